package torlazo.widget;

import java.awt.Color;
import java.awt.Graphics;

/**
 * An edge handle: a small disc kept OUT_RAD away from clickOne in the direction angle. It stores
 * only a direction, so it follows clickOne when clickOne moves. Every getPosition-based call needs
 * clickOne to be non-null.
 */
public class GraphEdge implements Clickable {

    protected static final double RAD = 0.02;  // Weird size for edge

    /**
     * In unit coordinates, where 1.0 is the full width or height. On a 500x500 panel the disc
     * centre sits 40 pixels from clickOne.
     */
    public static final double OUT_RAD = .08;  // Distance from node to edge
    public double angle;
    public double rad = RAD;
    protected boolean mouseOn = false; // True if mouse is over it
    protected boolean selected = false; // True if it is selected
    protected boolean movable = true; // True if the edge can be moved
    protected boolean selectable = true; // True if the edge can be selected
    public Color selectedColor = Color.red; // What colour is it when it is selected
    public Color standardColor = Color.lightGray; // What color is it when it is not selected
    public Color mouseOnColor = Color.green; // What color is it color when the mouse is on it
    public Color labelColor = Color.black; // What color is the label

  public Drawable label;

    // Each edge can be connected to maximum of two edge or node.
    public Clickable clickOne, clickTwo;

    public GraphEdge(Drawable l, Clickable click) {
        label = l;
        clickOne = click;
        // Random starting direction in [0, 2π).
        angle = Math.random() * 2 * Math.PI;
    }


    // Draw itself in a graphics

    public void draw(Graphics g, int width, int height) {
        Color c = g.getColor();
        // The size scales with the smaller side so the disc stays round. For 400x300 with rad
        // 0.02: min 300, r = 12 pixels, and x = p[0] - 6.
        double min = Math.min(width, height);
        int[] p = getIntPosition(width, height);
        int x = (int) (p[0] - rad * min);
        int y = (int) (p[1] - rad * min);
        int r = (int) (rad * min * 2);

        // First we draw the line

        g.setColor(labelColor);
        // Colour is set before each drawEdge. The line to clickOne is in labelColor; the line to
        // clickTwo and the disc take the state colour.
        drawEdge(g, clickOne, p[0], p[1], width, height);

        // Selection takes priority over mouse-over.
        if (selected) {
            g.setColor(selectedColor);
        } else {
            if (mouseOn) {
                g.setColor(mouseOnColor);
            } else {
                g.setColor(standardColor);
            }
        }
        drawEdge(g, clickTwo, p[0], p[1], width, height);

        // Then we draw the arch. For now it's always circular.

        g.fillArc(x, y, r, r, 0, 360);

        // Then we draw the label

        if (label != null) {
            g.setColor(labelColor);
            label.draw(g, x, y, r, r);
        }

        // Restore the caller's colour so later drawing is unaffected.
        g.setColor(c);
    }

    public void drawEdge(Graphics g, Clickable c, int px, int py, int width, int height) {
        if (c == null) {
            return;
        }
        int[] p = c.getIntPosition(width, height);
        // Toward another edge the line stops at the midpoint of the two positions, not at the
        // other handle.
        if (c instanceof GraphEdge) {
            g.drawLine(px, py, ((p[0] + px) / 2), ((p[1] + py) / 2));
        } else {
            g.drawLine(px, py, p[0], p[1]);
        }
    }


    // What happens when it is dragged

    public void dragging(int xN, int yN, int width, int height) {
        double x = xN;
        double y = yN;

        // Convert pixels to unit coordinates. Only the direction changes; the distance stays
        // OUT_RAD.
        x /= width;
        y /= height;
        double[] p = clickOne.getPosition();
        angle = Math.atan2(y - p[1], x - p[0]);
    }


    // Are we over it?

    public boolean isMouseOn(int xN, int yN, int width, int height) {
        double x = xN;
        double y = yN;
        double[] p = getPosition();
        // Offsets are in fractions of the smaller side, as draw sizes the disc.
        x = (p[0] * width - x) / Math.min(width, height);
        y = (p[1] * height - y) / Math.min(width, height);
        return (Math.sqrt(Math.abs((x * x) + (y * y))) < rad);
    }

    
    // Mouse on 

    public void setMouseOn(boolean b) {
        mouseOn = b;
    }


    // Selectable

    public void setSelectable(boolean b) {
        selectable = b;
    }

    public boolean isSelectable() {
        return selectable;
    }


    // Selected

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }


    // Set Position

    public void setPosition(double xd, double yd) {
        // Only the direction toward (xd, yd) is kept. The distance from clickOne is always
        // OUT_RAD.
        double[] p = clickOne.getPosition();
        angle = Math.atan2(yd - p[1], xd - p[0]);
    }

    public double[] getPosition() {
        double[] p = new double[2];
        double[] p2 = clickOne.getPosition();
        // With clickOne at (0.5, 0.5) and angle 0, this gives (0.58, 0.5).
        p[0] = p2[0] + Math.cos(angle) * OUT_RAD;
        p[1] = p2[1] + Math.sin(angle) * OUT_RAD;
        return p;
    }


    // get Position: for drawing

    public int[] getIntPosition(int width, int height) {
        int[] p = new int[2];
        double[] pd = getPosition();
        // The cast truncates toward zero.
        p[0] = (int) (pd[0] * width);
        p[1] = (int) (pd[1] * height);
        return p;
    }


    // Movable

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean b) {
        movable = b;
    }


    // Stringian

     public String toString() {
         // Needs a non-null label, unlike draw.
         return label.toString();
     }
}
