/*
 * Label rotator for a view. A press calls doViewChange with this rotator's parent container rather
 * than the rotator itself.
 */
package torlazo.ak;

import java.awt.Color;
import java.awt.event.MouseEvent;

import torlazo.widget.LabelRotator;
import torlazo.widget.Rotatable;

class ViewRotator extends LabelRotator {
  private final Polyvise proprietor;

  ViewRotator(Polyvise proprietor, Rotatable con, Color col) {
    super(con, col);
    this.proprietor = proprietor;
  }

  public void mousePressed(MouseEvent e) {
    proprietor.doViewChange(getParent());
  }
}
