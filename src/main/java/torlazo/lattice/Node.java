/*
 * A lattice vertex tied to one Location, linked to neighbouring vertices through a table of
 * integer edge values and drawn at a screen point. Callers first position each node with reorient,
 * which fills scrPt, and then call draw or draw2. Those read scrPt at both ends of every edge, so
 * a node never reoriented is drawn at (0,0). Equality and hashing follow the Location, so two
 * nodes at equal locations act as one key in any connection table. unrealOut writes the node and
 * its edges as text records to standard output.
 */
package torlazo.lattice;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;

import torlazo.util.GenVector;
import torlazo.util.JT;
import torlazo.util.Matrix;

public class Node {
    protected Hashtable connections; // map from neighbors (Node's) to lengths (Integer's)
    protected Location location;
    
    public Node(Location l) {
        location = l;
        connections = new Hashtable();
        scrPt = new Point(0, 0);
    }
    
    public Location getLocation() { return location; }
    
    /**
     * Drops the link from both sides; a link that is not there is ignored.
     */
    public void removeConnection(Node n) {
        if (n.isConnected(this)) n.connections.remove(this);
        connections.remove(n);
    }
    
    /**
     * Links both ways with one shared Integer, and keeps any entry already on either side:
     * a.addConnection(b, 5) followed by b.addConnection(a, 7) leaves 5 at both ends.
     */
    public void addConnection(Node n, int len) {
        Integer i = new Integer(len);
        if (!n.isConnected(this)) n.connections.put(this, i);
        if (!isConnected(n)) connections.put(n, i);
    }
    
    public boolean isConnected(Node n) { return connections.containsKey(n); }
    
    // Drawstuff.
    protected static final float DASH[] = {3f, 5f};
    /**
     * Set by reorient and read by the draw methods, both for this node and from the neighbour's
     * side of each edge.
     */
    protected Point scrPt;
    /**
     * Marker radius in pixels; state types 2 and 3 in draw2 use twice this.
     */
    static final int RAD = 3;
    
    public static final int NORMAL = 0;
	public static final int ENHANCE = 1;
	
	protected static final BasicStroke 
	    BASIC = new BasicStroke(),
		DASHED = new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, DASH, 1f), 
		THICK_DASHED = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, DASH, 1f), 
		THICK = new BasicStroke(2f);
    
    /**
     * Draws only the edges whose value decodes to 0, then a filled marker for state type 0 or a
     * hollow one for type 1; other state types get no marker.
     */
    public void draw(Graphics g) {
        Enumeration en = connections.keys();
        while (en.hasMoreElements()) {
            Node n = (Node)en.nextElement();
            int len = ((Integer)connections.get(n)).intValue();
            if (len < 0) {
                System.out.print(len);
                // Negative values encode -(len+1): -1 decodes to 0 and -3 to 2, and each decoding
                // is printed.
                len = (len * -1) - 1;
                System.out.println(" -> " + len);
            }
            if (len == 0)
                g.drawLine(scrPt.x, scrPt.y, n.scrPt.x, n.scrPt.y);
        }
        if(location.state.type == 0) {
            g.fillArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
        } else if (location.state.type == 1)
            g.drawArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
    }
    
    public void draw2(Graphics2D g, Color color0, Color color1) {
    	draw2(g, NORMAL, color0, color1);
    }
    
    /**
     * Scale factor applied to positions before unrealOut prints them.
     */
    static final int DIST = 3000;
    
    /**
     * For every neighbour, prints a connection record at the midpoint of the scaled edge with the
     * edge's yaw and pitch. It then prints one node record at this node's scaled position.
     */
    public void unrealOut() {
    	Enumeration en = connections.keys();
    	GenVector v0 = location.position.scMul(DIST);
    	while (en.hasMoreElements()) {
    		Node n = (Node)en.nextElement();
    		System.out.println("(connection.head) run");
    		GenVector v1 = n.location.position.scMul(DIST);
    		GenVector v = v0.add(v1).scMul(0.5);
    		System.out.print("Location=(X=" + JT.format(v.v[0], 13, 6));
    		System.out.print(",Y=" + JT.format(v.v[1], 13, 6));
    		System.out.println(",Z=" + JT.format(v.v[2], 13, 6) + ")");
    		GenVector d0 = v1.sub(v0);
    		GenVector d = v1.sub(v0);
    		d.v[2] = 0.;
    		// Pitch is the edge's angle above its horizontal projection, whose z was zeroed on the
    		// line before.
    		double ps = Math.atan2(d0.v[2], d.length());
    		double ys = Math.atan2(d.v[1], d.v[0]);
    		// Radians become 65536 units per full turn, then are wrapped into [0, 65536): a yaw of
    		// -pi/2 gives -16384, then 49152.
    		int p = (int)(65536.*ps/Math.PI/2.);
    		int y = (int)(65536.*ys/Math.PI/2.);
    		while (p < 0) p +=65536;
    		while (y < 0) y +=65536;
    		System.out.print("Rotation=(Yaw=" + y);
    		System.out.println(",Pitch=" + p + ")");
    		System.out.println("(connection.tail) run");
    	}
    	System.out.println("(node.head) run");
    	System.out.print("Location=(X=" + JT.format(v0.v[0], 13, 6));
		System.out.print(",Y=" + JT.format(v0.v[1], 13, 6));
		System.out.println(",Z=" + JT.format(v0.v[2], 13, 6) + ")");
    	System.out.println("(node.tail) run");
    }
    
    public void unrealOutold() {
    	Enumeration en = connections.keys();
    	GenVector v0 = location.position;
    	while (en.hasMoreElements()) {
    		Node n = (Node)en.nextElement();
    		System.out.println("(connection.head) run");
    		GenVector v1 = n.location.position;
    		GenVector v = v0.add(v1).scMul(0.5);
    		System.out.print("Location=(X=" + JT.format(v.v[0], 13, 6));
    		System.out.print(",Y=" + JT.format(v.v[1], 13, 6));
    		System.out.println(",Z=" + JT.format(v.v[2], 13, 6) + ")");
    		GenVector d0 = v1.sub(v0);
    		GenVector d = v1.sub(v0);
    		d.v[2] = 0.;
    		double ps = d0.angleBetween(d);
    		double ys = Math.atan2(d.v[1], d.v[0]);
    		int p = (int)(0.*ps/Math.PI/2.);
    		int y = (int)(0.*ys/Math.PI/2.);
    		System.out.print("Rotation=(Pitch=" + JT.format(p, 13, 6));
    		System.out.println(",Roll=" + JT.format(y, 13, 6) + ")");
    		System.out.println("(connection.tail) run");
    	}
    	System.out.println("(node.head) run");
    	System.out.print("Location=(X=" + JT.format(v0.v[0], 13, 6));
		System.out.print(",Y=" + JT.format(v0.v[1], 13, 6));
		System.out.println(",Z=" + JT.format(v0.v[2], 13, 6) + ")");
    	System.out.println("(node.tail) run");
    }
    
    /**
     * Negative values are coloured color1 and decoded as -(len+1); the rest are coloured color0.
     * The node marker takes color0 if at least one edge was non-negative, otherwise color1.
     */
    public void draw2(Graphics2D g, int type, Color color0, Color color1) {
        Enumeration en = connections.keys();
        boolean largerThanZero = false;
        while (en.hasMoreElements()) {
            Node n = (Node)en.nextElement();
            int len = ((Integer)connections.get(n)).intValue();
            if (len < 0) {
                len = (len * -1) - 1;
                g.setColor(color1);
            } else {
            	g.setColor(color0);
            	largerThanZero = true;
            }
            
            // Under NORMAL a decoded 0 is solid, 2 is dashed, 3 is thick and 4 is dashed; under
            // ENHANCE every edge is dashed. Each special stroke is put back to BASIC so later
            // drawing is unaffected.
            if (len == 0 && type == NORMAL)
                g.drawLine(scrPt.x, scrPt.y, n.scrPt.x, n.scrPt.y);
            else if (len == 2 || type == ENHANCE) {
                g.setStroke(DASHED);
                g.drawLine(scrPt.x, scrPt.y, n.scrPt.x, n.scrPt.y);
                g.setStroke(BASIC);
            } else if (len == 3) {
                g.setStroke(THICK);
                g.drawLine(scrPt.x, scrPt.y, n.scrPt.x, n.scrPt.y);
                g.setStroke(BASIC);
            } else if (len == 4 || type == ENHANCE) {
                g.setStroke(DASHED);
                g.drawLine(scrPt.x, scrPt.y, n.scrPt.x, n.scrPt.y);
                g.setStroke(BASIC);
            }
        }
        if (largerThanZero)
        	g.setColor(color0);
        else
        	g.setColor(color1);
        if(location.state.type == 0) {
            g.fillArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
        } else if (location.state.type == 1) {
            g.drawArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
        } else if (location.state.type == 2) {
            g.fillArc(scrPt.x - 2 * RAD, scrPt.y - 2 * RAD, 4 * RAD, 4 * RAD, 0, 360);
        } else if (location.state.type == 3) {
            g.drawArc(scrPt.x - 2 * RAD, scrPt.y - 2 * RAD, 4 * RAD, 4 * RAD, 0, 360);
        }
    }

    /**
     * Must run before drawing, since the draw methods read the scrPt stored here.
     */
    public void reorient(Matrix m, GenVector v, double w, double h) {
        scrPt = reorient(location, m, v, w, h);
    }

    public void reorient(Matrix m, GenVector v, double w, double h, double d) {
        scrPt = reorient(location, m, v, w, h, d);
    }
    
    /**
     * Static so that a bare Location can be projected the same way a Node is: multiply by m,
     * offset by v, then convert with w and h.
     */
    public static Point reorient(Location l, Matrix m, GenVector v, double w, double h) {
        return l.position.matTimes(m).add(v).toPoint(w, h);
    }

    public static Point reorient(Location l, Matrix m, GenVector v, double w, double h, double d) {
        return l.position.matTimes(m).add(v).toPointSpecial(w, h, d);
    }

    /**
     * Matches equals, since both defer to the Location.
     */
    public int hashCode() { return location.hashCode(); }

    public boolean equals(Object o) {
        if (!(o instanceof Node)) return false;
        Node n = (Node)o;
        return location.equals(n.location);
    }
}
