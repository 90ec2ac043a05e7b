/*
 * Passes each mouse press to the Polyvise's doViewChange, with the pressed component.
 */
package torlazo.ak;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ViewMouse extends MouseAdapter {
  private final Polyvise proprietor;

  ViewMouse(Polyvise proprietor) {
    this.proprietor = proprietor;
  }

  public void mousePressed(MouseEvent e) {
    proprietor.doViewChange(e.getComponent());
  }
}
