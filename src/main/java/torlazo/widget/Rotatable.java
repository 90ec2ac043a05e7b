/*
 * Figure a Rotator draws around the origin, tumbles on a timer and turns by drag deltas.
 */
package torlazo.widget;

import java.awt.Graphics;

public interface Rotatable {

    public void startTumbling() ;

    public boolean tumbling();

    public void draw(Graphics g, double zEye, double scale) ;

    public void dragging(int xd, int yd, int x, int y);
}
