/*
 * Label rotator for a face view. A click calls doFaceChange with this rotator's parent container
 * rather than the rotator itself.
 */
package torlazo.ak;

import java.awt.Color;
import java.awt.event.MouseEvent;

import torlazo.widget.LabelRotator;
import torlazo.widget.Rotatable;

class FaceRotator extends LabelRotator {
  private final Polyvise proprietor;

  FaceRotator(Polyvise proprietor, Rotatable con, Color col) {
    super(con, col);
    this.proprietor = proprietor;
  }

  public void mouseClicked(MouseEvent e) {
    proprietor.doFaceChange(getParent());
  }
}
