/*
 * Label rotator for a Polyvise.CellViewer. Drags change the viewer's 4D orientation, and clicks
 * call doCellChange with this rotator's parent container.
 */
package torlazo.ak;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import torlazo.util.Matrix;
import torlazo.widget.LabelRotator;
import torlazo.widget.Rotatable;

class CellRotator extends LabelRotator {
  private final Polyvise proprietor;

  CellRotator(Polyvise proprietor, Rotatable con, Color col) {
    super(con, col);
    this.proprietor = proprietor;
  }

  public void mouseDragged(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    // Ctrl, middle button, or left plus right rotates orient in the plane of axes 0 and 1 by the
    // change in pointer angle about the centre. Other drags pass pixel deltas to dragging.
    if (e.isControlDown() ||
        (e.getModifiers() & (InputEvent.BUTTON2_MASK)) != 0 ||
        ( (e.getModifiers() & (InputEvent.BUTTON1_MASK)) != 0 &&
                     (e.getModifiers() & (InputEvent.BUTTON3_MASK)) != 0)) {
      double angle = Math.atan2(y - h / 2.0, x - w / 2.0);
      double lastangle = Math.atan2(oldy - h / 2.0, oldx - w / 2.0);
      ( (Polyvise.CellViewer) rotatable).orient =
          Matrix.rotation(4, 0, 1, lastangle - angle).times( ( (Polyvise.CellViewer) rotatable).
          orient);
    } else {
      ( (Polyvise.CellViewer) rotatable).dragging(x - oldx, y - oldy, w, h);
    }
    // Later drags measure from this point.
    oldx = x;
    oldy = y;
    repaint();
  }

  public void mouseClicked(MouseEvent e) {
    proprietor.doCellChange(getParent());
  }
}
