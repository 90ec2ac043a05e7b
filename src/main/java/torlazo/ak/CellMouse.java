/*
 * Passes each mouse click to the Polyvise's doCellChange, with the clicked component.
 */
package torlazo.ak;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CellMouse extends MouseAdapter {
  private final Polyvise proprietor;

  CellMouse(Polyvise proprietor) {
    this.proprietor = proprietor;
  }

  public void mouseClicked(MouseEvent e) {
    proprietor.doCellChange(e.getComponent());
  }
}
