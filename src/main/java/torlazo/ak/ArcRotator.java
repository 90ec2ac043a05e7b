/*
 * Draws a ring with two arrowheads on top of a Rotator panel, and turns mouse drags into turns of
 * the 4D view. mouseMoved and mousePressed record the pointer and set arrowSize to 7 when it is on
 * the ring near the current angle. That value then makes mouseDragged rotate owner.solid.orient
 * about the panel centre until mouseReleased resets arrowSize to 3 and angle to 0. Other drags go
 * to the Arch4D rotatable. paint reads the same angle and arrowSize.
 */
package torlazo.ak;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import torlazo.util.Matrix;
import torlazo.widget.Rotatable;
import torlazo.widget.Rotator;

class ArcRotator extends Rotator {
  /**
   * Pointer angle in radians around the panel centre during a ring drag; drawCircle places the
   * arrowheads there.
   */
  double angle;
  /**
   * Arrowhead size; 7 marks the ring as active and also keeps later drags in ring mode.
   */
  int arrowSize;
  private final Polyvise owner;

  ArcRotator(Polyvise proprietor, Rotatable con) {
    super(con);
    owner = proprietor;
    arrowSize = 3;
  }

  public void mouseDragged(MouseEvent e) {
    owner.reallyStop();
    int x = e.getX();
    int y = e.getY();
    // Shift, or right button without left, calls dragging2. Ctrl, middle button, left plus right,
    // or an active ring rotates about the centre. Anything else is a plain drag, whose kind
    // depends on xyw.
    if (e.isShiftDown() ||
        (e.getModifiers() & (InputEvent.BUTTON3_MASK)) != 0 &&
        (e.getModifiers() & (InputEvent.BUTTON1_MASK)) == 0) {
      ((Arch4D) rotatable).dragging2(x - oldx, y - oldy, w, h);
    } else if (e.isControlDown() ||
        (e.getModifiers() & (InputEvent.BUTTON2_MASK)) != 0 ||
        (e.getModifiers() & (InputEvent.BUTTON1_MASK)) != 0 &&
        (e.getModifiers() & (InputEvent.BUTTON3_MASK)) != 0 ||
        arrowSize == 7) {
      arrowSize = 7;
      // The turn is the change in pointer angle. Moving from right of centre (0) to below it (π/2,
      // since y grows downward) gives lastangle - angle = -π/2.
      angle = Math.atan2(y - h / 2.0, x - w / 2.0);
      double lastangle = Math.atan2(oldy - h / 2.0, oldx - w / 2.0);
      // xyw picks the plane of axes 2 and 3 instead of 0 and 1. The rotation multiplies orient on
      // the left, so it is applied after all earlier turns.
      if (owner.xyw) {
        owner.solid.orient =
            Matrix.rotation(4, 2, 3, lastangle - angle).times(owner.solid.orient);
      } else {
        owner.solid.orient =
            Matrix.rotation(4, 0, 1, lastangle - angle).times(owner.solid.orient);
      }
    } else {
      if (owner.xyw) {
        ((Arch4D) rotatable).dragging2(x - oldx, y - oldy, w, h);
      } else {
        ((Arch4D) rotatable).dragging(x - oldx, y - oldy, w, h);
      }
    }
    // Each drag then measures its deltas from this event.
    oldx = x;
    oldy = y;
    repaint();
  }

  public void mouseMoved(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    oldx = x;
    oldy = y;
    int s = 3;
    double angle1 = Math.atan2(y - h / 2.0, x - w / 2.0);
    // Active when the pointer is within 7 pixels of the ring radius min(w/2,h/2)-10 and within
    // 0.22 rad of angle. With w=h=200 the radius is 90, so (190,100) qualifies after a release has
    // set angle to 0.
    if (Math.
        abs(Math.sqrt((x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2)) -
            (Math.min(w / 2, h / 2) - 10)) < 7 &&
        Math.abs(angle - angle1) < 0.22)
      s = 7;
    // Repaints only when the size actually changes.
    if (arrowSize != s) {
      arrowSize = s;
      repaint();
    }
  }

  public void mousePressed(MouseEvent e) {
    owner.reallyStop();
    int x = e.getX();
    int y = e.getY();
    oldx = x;
    oldy = y;
    double angle1 = Math.atan2(y - h / 2.0, x - w / 2.0);
    if (Math.
        abs(Math.sqrt((x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2)) -
            (Math.min(w / 2, h / 2) - 10)) < 7 &&
        Math.abs(angle - angle1) < 0.22)
      arrowSize = 7;
  }

  public void mouseReleased(MouseEvent e) {
    arrowSize = 3;
    angle = 0;
    repaint();
  }

  public void paint(Graphics g) {
    super.paint(g);
    drawCircle(g, angle, arrowSize);
  }

  /**
   * The ring is drawn around g's origin; the full halo circle appears only while active. The
   * 15-degree gray arc starts at -(angle+7.5°) because drawArc angles run the other way from atan2
   * with y down, so the arc is centred on angle.
   */
  public void drawCircle(Graphics g, double angle, int arrow) {
    int r = Math.min(w / 2, h / 2) - 10;
    g.setColor(ArchWedgeSolid.HALO);
    Graphics2D ng = (Graphics2D) g;
    ng.setStroke(Polyvise.FAT);
    if (arrow == 7)
      ng.drawArc(-r, -r, 2 * r, 2 * r, 0, 360);
    g.setColor(Color.gray);
    ng.drawArc(-r, -r, 2 * r, 2 * r,
               (int) ( -180 * (angle + 7.5 * Math.PI / 180) / Math.PI), 15);
    // Arrowheads sit 6° either side of angle, with tips 7.2° further out along the ring.
    Polygon p = getPoly(angle + 6 * Math.PI / 180,
                        angle + 6 * Math.PI / 180 + 7.2 * Math.PI / 180,
                        arrow, r);
    // Filled gray normally; with xyw, filled with the background colour and outlined gray.
    if (!owner.xyw)
      ng.fillPolygon(p);
    else {
      ng.setColor(Polyvise.BACKGROUND);
      ng.fillPolygon(p);
      ng.setColor(Color.gray);
      ng.drawPolygon(p);
    }
    p = getPoly(angle - 6 * Math.PI / 180,
                angle - 6 * Math.PI / 180 - 7.2 * Math.PI / 180,
                arrow, r);
    if (!owner.xyw)
      ng.fillPolygon(p);
    else {
      ng.setColor(Polyvise.BACKGROUND);
      ng.fillPolygon(p);
      ng.setColor(Color.gray);
      ng.drawPolygon(p);
    }
  }

  /**
   * Point 0 at angle b on radius r+1 is the tip. Points 1 and 2 at angle a, on radii r+arrow+1 and
   * r-arrow, form a base across the ring. For r=90 and arrow=3 the base runs from radius 94 to 87.
   */
  Polygon getPoly(double a, double b, int arrow, int r) {
    int x[] = new int[3];
    int y[] = new int[3];
    x[0] = (int) ( (r + 1) * Math.cos(b));
    y[0] = (int) ( (r + 1) * Math.sin(b));
    x[1] = (int) ( (r + arrow + 1) * Math.cos(a));
    y[1] = (int) ( (r + arrow + 1) * Math.sin(a));
    x[2] = (int) ( (r - arrow) * Math.cos(a));
    y[2] = (int) ( (r - arrow) * Math.sin(a));
    return new Polygon(x, y, 3);
  }
}
