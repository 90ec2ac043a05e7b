/*
 * Draws an orientable arch solid with a rotation ring around it and turns mouse motion into one of
 * three edits. mouseMoved sets mode from where the pointer is: 2 over the defining point, 1 on the
 * ring, 0 anywhere else. mouseDragged then rotates the solid's orient, drags the solid, or shifts
 * the defining point. draw refreshes the cached size, the ring radius and the defining point's
 * screen position that the mouse handlers read.
 */
package torlazo.ak;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import torlazo.util.Matrix;
import torlazo.widget.Rotatable;
import torlazo.widget.Rotator;

public class AKRotator extends Rotator
{
  /**
   * Screen position of the defining point relative to the panel center; it is recomputed on each
   * draw and read by onSpecialPoint.
   */
  Point currentDefPt;
  /**
   * 0 drags the solid, 1 rotates with the ring, 2 moves the defining point; set only in
   * mouseMoved.
   */
  int mode = 0;
  /**
   * Screen angle of the ring marker in radians, measured from the center with y pointing down, so
   * it grows clockwise.
   */
  double angle = Math.PI / 4;
  int len;
  static final Stroke FAT = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  static final int RAD = 10;

  public AKRotator (Rotatable r)
  {
    super(r);
  }

  public void mouseDragged (final MouseEvent e)
  {
    int x = e.getX(), y = e.getY();
    int newMode = 0;
    final ArchWedgeSolid a = (ArchWedgeSolid) rotatable;

    if (mode == 1) { // flat
      // The rotation applied is the change in the pointer's angle about the center between the
      // previous event and this one.
      angle = Math.atan2( y-h/2.0, x-w/2.0 );
      Matrix M = Matrix.rotation( 3,0,1, Math.atan2( oldy-h/2.0,oldx-w/2.0) - angle );
      a.orient = M.times (a.orient);
    }
    else if (mode == 0) {		// interior do move ArchWedgeSolid
      a.dragging (x - oldx, y - oldy, w, h, ArchWedgeSolid.NORM_DRAG);
    }
    else // handle definingPoint
      a.shiftPoint (x, y, w, h, Math.min(h,w)*scale, zEye);

    // Storing the position makes the next drag measure its change from this event.
    oldx = x;
    oldy = y;
    repaint();
  }

  public boolean onSpecialPoint (int x, int y)
  {
    // The box is 2*RAD square around the pointer; half the size is added because currentDefPt is
    // relative to the center.
    return new Rectangle(x - RAD, y - RAD, 2 * RAD, 2 * RAD)
           .contains(currentDefPt.x + w/2, currentDefPt.y + h/2);
  }

  public void mouseMoved (final MouseEvent e)
  {
    int x = e.getX(), y = e.getY();
    int newMode = 0;
    // hit if over drawn curve or definition point
    oldx = x; oldy = y;
    if (onSpecialPoint (x, y)) {
      newMode = 2;    // move the point
    }
    else if (Math.abs (Math.sqrt ((x - w/2)*(x - w/2) + (y - h/2)*(y - h/2)) - len) < 7 ) {
      newMode = 1;
    }
    // The cursor and repaint change only when the mode changes, so motion inside one region does
    // not repaint.
    if (mode != newMode) {
      mode = newMode;
      if (mode == 0) {	     // its the ArchWedgeSolid
        setCursor (new Cursor (Cursor.MOVE_CURSOR));
        repaint ();
      }
      else if (mode == 1 )      // its the rotation ring
        setCursor (new Cursor (Cursor.DEFAULT_CURSOR)); // no cursor for dragging flatplane
      else 
        setCursor (new Cursor (Cursor.HAND_CURSOR)); // hand for definitionpoint
      repaint();
    }
  }
  
  public Dimension getPreferredSize ()
  {
    return new Dimension (400, 400);
  }
  
  public void paint (final Graphics g)
  {
    draw (g, this.getSize());
  }

  public void draw (Graphics G, Dimension d)
  {
    if (w != d.width || h != d.height) {
      w = d.width;
      h = d.height;
    }
    // The solid, ring and arrowheads are drawn with the origin at the panel center.
    G.translate (d.width/2, d.height/2);
    final ArchSolid p = (ArchSolid) rotatable;
    currentDefPt = (p.definingPoint.matTimes (p.orient)).toPoint(zEye, 2.0*scale*Math.min(h, w));
    p.draw (G, zEye, Math.min(h, w)*scale);
    if ((p.display & ArchSolid.LEGACY) == 0)
    {
      // The ring sits RAD pixels inside the smaller half-dimension.
      len = Math.min (d.width / 2, d.height / 2) - RAD;
      int sz = mode == 1? 7: 3;
      G.setColor (ArchWedgeSolid.HALO);
      final Graphics2D G2 = (Graphics2D) G;
      G2.setStroke (FAT);
      G2.drawArc (-len, -len, 2 * len, 2 * len, 0, 360);
      G2.setColor (Color.gray);
      // Java arcs use degrees counterclockwise with y up, so the screen angle is negated; for
      // angle PI/4 the start is -52 (-52.5 truncated) with a 15 degree extent, centering the gray
      // arc on the marker.
      G2.drawArc (-len, -len, 2 * len, 2 * len, (int) (-180 * (angle + Math.PI / 24) / Math.PI), 15);
      // The arrowheads sit 6 degrees to either side of the marker and point a further 7.2 degrees
      // outward.
      G2.fillPolygon (getPoly(angle + Math.PI/30, angle + Math.PI/30 + Math.PI/25, sz));
      G2.fillPolygon (getPoly(angle - Math.PI/30, angle - Math.PI/30 - Math.PI/25, sz));
    }
    // Undoing the translation leaves the caller's Graphics as it was.
    G.translate (-d.width/2, -d.height/2);
  }

  /**
   * The tip lies just outside the ring at a2; the base crosses the ring at a1, from radius len-ac
   * to len+ac+1.
   */
  Polygon getPoly (double a1, double a2, int ac)
  {
    final int[] x = new int[3], y = new int[3];
    x[0] = (int) ((len + 1) * Math.cos(a2));
    y[0] = (int) ((len + 1) * Math.sin(a2));
    x[1] = (int) ((len + ac + 1) * Math.cos(a1));
    y[1] = (int) ((len + ac + 1) * Math.sin(a1));
    x[2] = (int) ((len - ac) * Math.cos(a1));
    y[2] = (int) ((len - ac) * Math.sin(a1));
    return new Polygon (x, y, 3);
  }
}
