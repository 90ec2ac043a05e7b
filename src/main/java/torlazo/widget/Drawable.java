package torlazo.widget;

import java.awt.Graphics;

/**
 * Interface for objects that can draw themselves into a given area.
 *
 */

public interface Drawable {

    /**
    Draw yourself specifically.
    Push and pop any transformation matrices if necessary.
    @param g Graphics graphics to draw this object into.
    @param x x coordinate of where to draw this object in g
    @param y y coordinate of where to draw this object in g
    @param w width that is available to draw in g
    @param h height that is available to draw in g
        */
    public void draw (Graphics g, int x, int y, int w, int h);

}
