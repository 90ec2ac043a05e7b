/*
 * Shows a Rotatable with the origin at the component's centre and a scale proportional to its
 * smaller side, and turns it by the pixel distance of each mouse drag. A background thread
 * animates it, repainting every delay milliseconds while the figure keeps tumbling. start launches
 * that thread only if kicker is unset and spin is on. stop clears kicker and bumps version, which
 * makes any running loop exit.
 */
package torlazo.widget;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class Rotator extends JComponent implements Runnable, MouseListener, MouseMotionListener {

    protected int w = 100;
    protected int h = 100;
    protected int oldx, oldy;

    public int delay;
    public int version = 1;

    public double scale = 1.0;
    public double zEye = 10.0; // Default is a large number
    public boolean keep_going;
    public boolean spin = true;
    public Thread kicker;

    public Rotatable rotatable;

    public Rotator(Rotatable rotatable) {
        super();
        this.rotatable = rotatable;
        delay = 150;
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Height comes first in the argument list; paint overwrites both values with the real size
     * anyway.
     */
    public void setDimensions(int height, int width) {
         h = height; w = width;
    }

    public void paint(Graphics graphics) {
        Dimension size = getSize();

        if (w != size.width || h != size.height) {
            w = size.width;
            h = size.height;
        }

        graphics.translate(size.width / 2, size.height / 2);
        rotatable.draw(graphics, zEye, scale * Math.min(h, w));
    }

    public void run() {
        // Each loop owns the version it sets here; any later stop or run increments version, and
        // this loop then ends after its current sleep.
        version++;
        int vers = version;
        rotatable.startTumbling();

        while (vers == version) {
            if (!(rotatable.tumbling())) {
                stop();
            }
            repaint();
            // An interrupt only cuts the sleep short; the loop condition alone decides when to
            // finish.
            try{Thread.sleep(delay);}catch(InterruptedException ie) {}
        }

        // Only a loop that is still the current thread clears it. A loop that a later start()
        // replaced leaves the new one running.
        if (kicker == Thread.currentThread()) stop();
    }

    public void mouseExited(MouseEvent evt) {}

    public void mouseEntered(MouseEvent evt) {
        mouseMoved(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        mouseMoved(evt);
    }

    public void mouseClicked(MouseEvent evt) {
        mouseMoved(evt);
    }

    public void mousePressed(MouseEvent evt) {
        mouseMoved(evt);
    }

    public void mouseDragged(MouseEvent evt) {
        int x = evt.getX();
        int y = evt.getY();

        rotatable.dragging(x - oldx, y - oldy, w, h);

        oldx = x;
        oldy = y;
        repaint();
    }

    /**
     * Records the pointer so the next drag reports a delta from here rather than from a stale
     * position.
     */
    public void mouseMoved(MouseEvent evt) {
        int x = evt.getX();
        int y = evt.getY();

        oldx = x;
        oldy = y;
    }

    public void setSpin(boolean s) {spin = s;}

    public boolean getSpin() {return spin;}

    public void stop() {kicker = null; version++;}
    public void start() {
        if (kicker == null && spin) {
                kicker = new Thread(this);
                kicker.start();
        }
    }
}
