/*
 * Passes each mouse click to the Polyvise's doFaceChange, with the clicked component.
 */
package torlazo.ak;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FaceMouse extends MouseAdapter {
  private final Polyvise proprietor;

  FaceMouse(Polyvise proprietor) {
    this.proprietor = proprietor;
  }

  public void mouseClicked(MouseEvent e) {
    proprietor.doFaceChange(e.getComponent());
  }
}
