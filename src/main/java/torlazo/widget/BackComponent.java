package torlazo.widget;

import java.awt.Graphics;

/**
 * Same idea as Clickable but only has a drawBackground() method.
 *
 */

public interface BackComponent {

    /**
     * draw the background of the Component.
     */
    public void drawBackground(Graphics g);

}
