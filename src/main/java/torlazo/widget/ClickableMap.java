package torlazo.widget;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * ClickableMap is a generic class for visualizing "Wide Graph"-like
 * objects (see GraphNode and GraphEdge classes) on a scalable graphics
 * screen. Objects are instances of Clickable's.
 * Special features include defining order layering for Clickables. The
 * organization of Clickables is based on layers. Each layer has a
 * priority to it that determines wether it should be drawn on top
 * or on bottom of layers.
 * <p>
 * The mouse events that are handled here are: mouse clicks, 
 * mouse dragging, and mouse "moving" (when mouse is moved but not
 * clicked). When any of these events are encountered, a check is made to see
 * whether or not the current state (i.e., position of mouse) merits what it
 * must be done.
 * <p>
 * For example, during mouse drag events a check is made to see if the
 * selected Clickable is movable. If it is, then it is called with the x,y
 * parameters of dragging(int,int,int,int). The same occurs for mouse moves
 * (see isMouseOn(int,int,int,int)), and for mouse clicks (see
 * isSelectable()).
 * <p>
 *
 * The main method provides a simple example of creating a
 * ClickableMap object that contains four GraphNode objects labelled
 * with StringLabels and two GraphEdge objects linked to each other.
 * <p>
 *
 */

public class ClickableMap extends JComponent
    implements MouseListener, MouseMotionListener
{
    /**
    The Clickable which is currently selected by the user.
    */
    protected Clickable selected;

    /**
    The Clickable which currently has the mouse "on" top of it.
    */
    protected Clickable mouseOn;

    /**
    Flag to turn on or off mouse movability.
    */
    public boolean movable = true;

    /**
    Container for all Clickables. The first coordinate refers to
    the depth level or layer; the second coordinate is the index
    for the item in the layer. The first coordinate is important
    because it determines the order of drawing of all items (i.e., 
    layering). The higher the layer number, the closer to the top of
    the ClickableMap window it is painted.
    <p><em>NOTE: The mouse will operate on the top-most item first, and
    go down the list from there. So, a mouse check will
    iterate through the highest layer first, then move down to the
    lower layers.</em>
    */
    public Vector[] clickables;

    /**
    Create a new ClickableMap with num number of layers. Passing a
    integer value as an argument is necessary.
    <p>
    @param num Number of layers for ClickableMap - must pass, no default
    */
    public ClickableMap(int num) {
        // Every layer gets its own empty Vector, so paint and checkOn never meet a null layer. A
        // negative num throws NegativeArraySizeException, and with 0 no layers exist, so addItem
        // adds nothing.
        super();
        clickables = new Vector[num];
        for (int i = 0; i < clickables.length; i++) {
            clickables[i] = new Vector();
        }
        // The map listens to its own mouse events, so a subclass gets clicks, moves and drags
        // without any extra wiring.
        this.addMouseListener (this);
        this.addMouseMotionListener (this);
    }

    /**
        Adds the specified <code>Clickable</code> to the specified layer 
        (<code>index</code>).
        If the <code>index</code> is out of bounds then the 
        Clickable is not added at all.
        @param cl Clickable to add
        @param index Layer to add Clickable to (0 <= index < num parameter passed to constructor)
        <p>
    */
    public void addItem(Clickable cl, int index ) {
        // An index outside 0..clickables.length-1 is dropped without any error, so a Clickable
        // added to a wrong layer never appears and never gets mouse events.
        if (index >= clickables.length) return;
        if (index < 0) return;
        clickables[index].add (cl);
    }

    /**
        Default paint() method that just paints the contents of clickables.
        This method can be overridden by
        inheriting classes, although this is not necessary.
        Just a convenience
        method. In this method, the <code>draw</code> method for every Clickable
        is called.
    */
    public void paint (Graphics g) {
        // The size is read on every paint, so Clickables always receive the current pixel size.
        // Their stored [0,1] positions therefore follow a window resize.
        Dimension dim = this.getSize();
        // This only sets the current color and clears nothing. A Clickable that draws without
        // choosing a color of its own paints in the background color.
        g.setColor (this.getBackground());
        // Layer 0 is drawn first and the highest layer last, so higher layers end up on top.
        // checkOn walks the layers in the opposite order to match.
        for (int j = 0; j < clickables.length; j++) {
            Enumeration en = clickables[j].elements();
            while (en.hasMoreElements()) {
                Clickable cl = (Clickable) en.nextElement();
                cl.draw (g, dim.width, dim.height);
            }
        }
    }

    /**
        Called when mouse leaves JFrame window that this ClickableMap is contained in.
        Resets the mouseOn variable to null.
    */
    public void mouseExited (MouseEvent m) {
        if (mouseOn != null) {
            mouseOn.setMouseOn (false);
            mouseOn = null;
        }
        repaint();
    }

    /**
        Called when mouse enters JFrame window that this ClickableMap is contained 
        in. Basically make calls to <code>mouseMoved</code>.
    */
    public void mouseEntered (MouseEvent m) {
        mouseMoved (m);
    }

    /**
        Called when mouse is released in JFrame window that this 
        ClickableMap is contained in.
    */
    public void mouseReleased (MouseEvent m) { }
    public void mouseClicked  (MouseEvent m) { }

    /**
        When a mouse is pressed in this ClickableMap, this method is called and
        handles setting selected and anything else.
    */
    public void mousePressed  (MouseEvent m) { 
        // A press on empty space drops the current selection. The repaint happens only if
        // something was actually selected.
        if (mouseOn == null) {
            if (selected != null) {
                unselect();
                repaint();
            }
            return;
        }
        // A press on the item that is already selected changes nothing and needs no repaint.
        if (mouseOn == selected) return;
        // A press on a non-selectable item keeps whatever was selected before.
        if (mouseOn.isSelectable()) {
            setSelected (mouseOn);
            repaint();
        }
    }

    /**
        Handle this mouse dragging event.
    */
    public void mouseDragged (MouseEvent m) { 
        int x = m.getX();
        int y = m.getY();
        Dimension dim = this.getSize();
        // The dragged item moves only if the map-wide movable flag and the item's own isMovable
        // both allow it. The repaint below runs on every drag either way.
        if ((selected != null) && (selected.isMovable()) && movable) {
           selected.dragging (x, y, dim.width, dim.height);
        }
        repaint();
    }

    /**
        Handle this mouse moved event.
    */
    public void mouseMoved (MouseEvent m) {
        int x = m.getX();
        int y = m.getY();
        boolean changed = false;
        Clickable cl = checkOn (x, y);
        // When the pointer stays on the same item, it gets setMouseOn(false) and then
        // setMouseOn(true), and the map repaints on each move.
        if (cl != null) {
            if (mouseOn != null) mouseOn.setMouseOn (false);
            mouseOn = cl;
            mouseOn.setMouseOn (true);
            changed = true;
        } else {
            if (mouseOn != null) {
                mouseOn.setMouseOn (false);
                mouseOn = null;
                changed = true;
            }
        }
        if (changed) repaint();
    }

    /**
        Check for mouse on this object and if so, return a pointer to it.
        @param x x coordinate of mouse
        @param y y coordinate of mouse
        @return Clickable the mouse in on (null if mouse is not on any Clickable).
    */
    public Clickable checkOn (int x, int y) {
        boolean flag = false;
        Clickable cl = null;
        Dimension dim = this.getSize();
        // The search starts at the top layer and stops at the first hit, so an item on a higher
        // layer hides the items below it. Within one layer, the earliest added item wins.
        for (int j = clickables.length-1; (j > -1) && (!flag); j--) {
           Enumeration en = clickables[j].elements();
           while (en.hasMoreElements() && (!flag)) {
              cl = (Clickable) en.nextElement();
              if (cl.isMouseOn (x, y, dim.width, dim.height)) {
                  flag = true;
              }
           }
        }
        return flag ? cl : null;
    }

    /**
        Make passed object the selected Clickable (after calling <code>unselect</code>
        to unselect any currently selected Clickable)
        @param cl Clickable to make selected one
    */ 
    public void setSelected (Clickable cl) {
        // cl must not be null. The old selection is cleared first, and the call on null below then
        // throws NullPointerException.
        unselect();
        selected = cl;
        selected.setSelected (true);
    }

    private void unselect() {
        if (selected != null) {
            selected.setSelected (false);
            selected = null;
        }
    }

    public static void main (String[] args) {
        JFrame f = new JFrame ("ClickableMap");
        f.addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent we) {
                System.exit (0);
            }
        });
        ClickableMap cmap = new ClickableMap (2);
        GraphNode node1 = new GraphNode (new StringLabel ("1"));
        node1.setPosition (.25, .25);
        cmap.addItem (node1, 1);
        GraphNode node2 = new GraphNode (new StringLabel ("2"));
        node2.setPosition (.75, .25);
        cmap.addItem (node2, 1);
        GraphNode node3 = new GraphNode (new StringLabel ("3"));
        node3.setPosition (.25, .75);
        cmap.addItem (node3, 1);
        GraphNode node4 = new GraphNode (new StringLabel ("4"));
        node4.setPosition (.75, .75);
        cmap.addItem (node4, 1);
        // The edges go on layer 0, below the nodes, so the nodes are drawn over the edges and are
        // hit-tested before them.
        GraphEdge edge1 = new GraphEdge (new StringLabel("a"), node1);
        GraphEdge edge2 = new GraphEdge (new StringLabel("A"), node2);
        // Each edge's clickTwo refers to the other edge, linking them in both directions.
        edge1.clickTwo = edge2;
        edge2.clickTwo = edge1;
        cmap.addItem (edge1, 0);
        cmap.addItem (edge2, 0);
        f.getContentPane().add (cmap, BorderLayout.CENTER);
        f.setSize (500, 530);
        f.setVisible (true);
    }

}
