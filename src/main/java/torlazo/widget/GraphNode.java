package torlazo.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A node disc whose centre (x, y) is in unit coordinates. It starts at a random point in [0, 1) on
 * each axis.
 */
public class GraphNode implements Clickable {

    protected static final double RAD = 0.05;
    protected double x, y;
    protected double rad = RAD;
    protected boolean mouseOn = false; // True if mouse is over it
    protected boolean selected = false; // True if it is selected
    protected boolean movable = true; // True if the node can be moved
    protected boolean selectable = true; // True if the node can be selected
    public Color selectedColor = Color.red; // What colour is it when it is selected
    public Color standardColor = Color.black; // What color is it when it is not selected
    public Color mouseOnColor = Color.green; // What color is it color when the mouse is on it

    public Drawable label;

    public GraphNode(Drawable l) {
        label = l;
        x = Math.random();
        y = Math.random();
    }


    // Draw itself in a graphics

    public void draw(Graphics g, int width, int height) {
        Color c = g.getColor();
        double min = Math.min(width, height);
        int[] p = getIntPosition(width, height);
        // Top-left of the bounding square. With x = 0.5 on a 400x300 panel and rad 0.05: min 300,
        // r = 30, x1 = 185.
        int x1 = (int) (x * width - rad * min);
        int y1 = (int) (y * height - rad * min);
        int r = (int) (rad * min * 2);

        // The fill uses whatever colour the Graphics holds on entry. Only the outline and the
        // label get the state colour.
        g.fillArc(x1, y1, r, r, 0, 360);

        if (selected) {
            g.setColor(selectedColor);
        } else {
            if (mouseOn) {
                g.setColor(mouseOnColor);
            } else {
                g.setColor(standardColor);
            }
        }

        g.drawArc(x1, y1, r, r, 0, 360);
        if (label != null) {
            label.draw(g, x1, y1, r, r);
        }

        // Restore the caller's colour.
        g.setColor(c);
    }

    public void dragging(int xN, int yN, int width, int height) {
          double x = xN;
          double y = yN;
          // Dragging sets an absolute position, unlike GraphEdge, which only turns around its
          // anchor.
          this.x = x / width;
          this.y = y / height;
    }

    public boolean isMouseOn(int xN, int yN, int width, int height) {
        double x = xN;
        double y = yN;
        // Offsets are in fractions of the smaller side, as draw sizes the disc.
        x = (this.x * width - x) / Math.min(width, height);
        y = (this.y * height - y) / Math.min(width, height);
        return (Math.sqrt(Math.abs((x * x) + (y * y))) < rad);
    }

    public void setMouseOn(boolean b) {
        mouseOn = b;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean b) {
        selectable = b;
    }

    public void setPosition(double a, double b) {
        x = a;
        y = b;
    }

    /**
     * Affects both the drawn size and the hit radius.
     */
    public void setRadius(double b) {
        rad = b;
    }

    public double[] getPosition() {
        double[] p = new double[2];
        p[0] = x;
        p[1] = y;
        return p;
    }

    public int[] getIntPosition(int width, int height) {
        int[] p = new int[2];
        p[0] = (int) (x * width);
        p[1] = (int) (y * height);
        return p;
    }

    public int[] getIntPosition(Dimension size) {
        return getIntPosition(size.width, size.height);
    }

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean b) {
        movable = b;
    }

    public String toString() {
        // Needs a non-null label, unlike draw.
        return label.toString();
    }
}
