/*
 * A Rotator that first writes the rotatable's toString text in a fixed colour near the top-left
 * corner, then lets the inherited paint draw the turning figure over it.
 */
package torlazo.widget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class LabelRotator extends Rotator implements Runnable, MouseListener, MouseMotionListener {
    Color colour;
    public LabelRotator(Rotatable rotatable, Color c) {
        super(rotatable);
        colour = c;
    }

    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(colour);
        g2d.drawString(rotatable.toString(), 1, 9);
        super.paint(g);
    }
}
