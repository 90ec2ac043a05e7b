package torlazo.widget;

import java.awt.Graphics;

/**
 * Interface for creating objects that can be contained in a ClickableMap.
 *
 * Most methods were not designed to be called directly.
 *
 */

public interface Clickable {

        /**
        * draw() is called each time repaint() is called in
        * ClickableMap. It should paint a representation of this object in
        * the Graphics parameter.<p>
        * 
        * @param g Object to be drawn into
        * @param W the width of the window that is being painted in
        * @param H the height of the window that is being painted in
        */
    public void draw (Graphics g, int W, int H);

        /**
        * This method is called whenever the mouse is dragged across
        * the ClickableMap window while this Clickable is selected.
        * @param x x coordinate of the mouse in the window
        * @param y y coordinate of the mouse in the window
        * @param W the width of the window that is being painted in
        * @param H the height of the window that is being painted in
        */
    public void dragging (int x, int y, int W, int H);

        /**
        * @return whether this object is currently "selected" by the 
        *   mouse (by being clicked).
        */
    public boolean    isSelected();

        /**
        * @param b whether this object is currently "selected" by the 
        *   mouse (by being clicked).
        */
    public void       setSelected(boolean b);

        /**
        * @return whether this object can be selected or not
        */
    public boolean    isSelectable();

        /**
        * @param b whether this object can be selected or not
        */
    public void       setSelectable(boolean b);

        /**
        * @param x x coodinate of the mouse in the window
        * @param y y coordinate of the mouse in the window
        * @param W the width of the window that is being painted in
        * @param H the height of the window that is being painted in
        * @return whether this object has the mouse pointer "on" it.
        * For example, this would return true if the mouse pointer is inside
        * of a rectangle.
        */
    public boolean    isMouseOn (int x, int y, int W, int H);

        /**
        * We de-mystify parameters for this method. Keep in mind that 
        * the window upper left corner is (0,0).  <p>
        * We leave it up to you to estimate the actual point in the
        * ClickableMap window that this object should be placed at.
        * Are you looking to the right border or the center? What
        * dimensions does this object occupy?<p>
        * @param x x value in [0,1]. 0 is left border 1 is right border
        * @param y y value in [0,1]. 0 is upper border, 1 is bottom border
     */
    public void setPosition  (double x, double y);

    /**
     * Returns the position of the Object.
     *
     * @return the position of the Object.
     */
    public double[]   getPosition   ();

        /**
        * @param W the width of the window that is being painted in
        * @param H the height of the window that is being painted in
        * @return the position of the Object in pixel coordinates.
        */
    public int[]      getIntPosition (int W, int H);

        /**
        * Called automatically by ClickableMap. This method should
        * set true when mouse enters the drawing area of this object,
        * and false when mouse exit.
        * @param b whether mouse is in over this object in the ClickableMap
        * window.
        */
    public void setMouseOn (boolean b);

    /**
     * Returns the movable status.
     *
     * @return the movable status.
     */
    public boolean isMovable();

    /**
     * Sets the movable status.
     *
     * @param b the movable status.
     */
    public void setMovable(boolean b);

}
