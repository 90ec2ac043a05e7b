package torlazo.lattice;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import torlazo.util.GenVector;
import torlazo.util.Matrix;
import torlazo.widget.Rotatable;
import torlazo.widget.StringLabel;

/**
 * Lattice.java: A set of Nodes that represent a lattice - some portion of the
 * domain of an automaton (and rendered in 3-space - although only orthogonal
 * projections are shown in 2-space).
 */
public class Lattice implements Rotatable {

    /** The list of nodes*/
    protected Vector nodes;
    /** The amount to shift the shown image (in 3-space not screen coords */
    protected GenVector shift;
    /** The automaton we are sampling */
    protected Automaton automaton;
    /** How fast the pulse rotates */
    protected static final double ROTATION_SPEED = 0.0001;
    /** The maximum number of nodes - to prevent overflow*/
    protected static final int MAX_NODES = 10000;
    /** The last time we pulsed*/
    protected long lastTime;
    /** The first time we ever pulsed */
    protected long firstTime;
    /** The orientation of the axes*/
    public Matrix orient;
    /** The orientation of the axes when a pulse was started
     * Used as a "zero" to make the pulse work right.
     */
    public Matrix pulseOrient;
    /** The longest axis vector, used to tell the amount to zoom the picture. */
    double maxAxis;
    /** The maximum number of new connections sampled by "remake nodes". */
    public int pointCount;
    /** The number of points the lattice has. */
    public int totalCount;
    public int fudge;
    /** The amount to zoom the diagram. */
    public double multiplier;

    /**
     * Preferred constructor for creating a Lattice - does it's best to give
     * reasonably understandable defaults.
     * @param theAutomaton the automaton to look at
     * @param startDist currently unused
     */
    public Lattice(Automaton theAutomaton, double startDist) {
        // Order matters: orient must be set before startTumbling copies it, and automaton must be
        // set before computeMaxAxis reads its alphabet.
        automaton = theAutomaton;
        shift = new GenVector(3);
        nodes = new Vector();
        setOrient(new Matrix(3, 3));
        startTumbling();
        computeMaxAxis();
        // Caps the number of new forward connections that remakeNodes counts.
        pointCount = MAX_NODES;
    }

    /**
     * Sets the current rotation scheme to another.
     * Rotation must be a 3x3 rotation matrix. The matrix is used as is; a copy
     * of it is kept in pulseOrient.
     * @param order the new Rotation matrix
     */
    public void setOrient(Matrix order) {
        // A null matrix is ignored and the old orientation is kept.
        if (order != null) {
            orient = order;
            // pulseOrient is a separate Matrix made equal to orient; tumbling rotates from it.
            pulseOrient = new Matrix(orient);
            pulseOrient.equal(orient);
        }
    }

    /**
     * Gets the current rotation matrix (not a copy).
     * @return the current rotation matrix.
     */
    public Matrix getOrient() {
        return orient;
    }

    /**
     * Consructs a set of points that represent a "bird's eye view" of the
     * lattice to a given distance.
     * @param finalDist the maximum distance to sample.
     */
    public void remakeNodes(double finalDist) {
        remakeNodes(finalDist, "");
    }

    /**
     * Takes up to pointCount locations breadth first. It then links each one to those of its
     * neighbours that were also sampled, matched by position.
     */
    public void remakeNodesOld(double finalDist, String homeLoc) {
        /* We keep a reference to all locations that we've positioned in the
         * 3-space. The keys are locations, the data is the node that is
         * associated with it.
         */
        nodes = new Vector();
        Hashtable done = new Hashtable();
        Enumeration toDo = automaton.breadth(finalDist, homeLoc);
        int count = 0;
        while (toDo.hasMoreElements() && count < pointCount) {
            count++;
            Location newPlace = (Location) toDo.nextElement();
            Node newNode = new Node(newPlace);
            nodes.add(newNode);
            // Keyed by the position vector, so two locations at the same point share one node.
            done.put(newPlace.position, newNode);
        }
        /* Assosicate all nodes to each other that are within one edge of one
         * another.
         */
        Enumeration todo2 = nodes.elements();
        while (todo2.hasMoreElements()) {
            Node currentNode = (Node) todo2.nextElement();
            Enumeration neighbors = currentNode.getLocation().expand();
            while (neighbors.hasMoreElements()) {
                Location currentNeigh = (Location) neighbors.nextElement();
                if (done.containsKey(currentNeigh.position)) {
                    currentNode.addConnection((Node) done.get(currentNeigh.position),
                            currentNeigh.lastTrans);
                }
            }
        }
    }
    /**
     * In edge mode, this computes a set of points that represents a bird's
     * eye view of the lattice - to a given distance.
     * The points are inserted into the nodes vector and connected along the
     * sampled edges.
     * @param finalDist the maximum distance to sample to 
     */
    public void remakeNodes(double finalDist, String homeLoc) {
        /* We keep a reference to all locations that we've positioned in the
         * 3-space. The keys are locations, the data is the node that is
         * associated with it.
         */
        nodes = new Vector();
        Hashtable done = new Hashtable();
        Enumeration toDo = automaton.edgeBreadth(finalDist, homeLoc);
        int count = 0;
        int counter = 0;
        // Stops at pointCount new forward connections or after MAX_NODES pairs, whichever comes
        // first; edgeBreadth keeps to finalDist.
        while (toDo.hasMoreElements() && count < pointCount && counter < MAX_NODES) {
            counter++;
            Location[] newPlace = (Location[]) toDo.nextElement();
            Node[] newNode = new Node[2];
            for (int i = 0; i < newPlace.length; i++) {
                newNode[i] = new Node(newPlace[i]);
                // A location at a position already seen reuses that node.
                if (done.containsKey(newPlace[i].position)) {
                    newNode[i] = (Node) done.get(newPlace[i].position);
                } else {
                    nodes.add(newNode[i]);
                    done.put(newPlace[i].position, newNode[i]);
                }
            }
            int fudge = newPlace[1].lastTrans;
            // A fudge of -1 on the source maps t to -t-1: 2 becomes -3, and -1 becomes 0.
            if (newPlace[0].fudge == -1) {
                fudge = fudge * -1 - 1;
            }
            // Only new connections with a non-negative label count toward pointCount.
            if (!newNode[0].isConnected(newNode[1]) && fudge >= 0) {
                count++;
            }
            newNode[0].addConnection(newNode[1], fudge);
        }
    }

    /**
     * We reposition the points in 3 space, then move them over to where they
     * belong in a projection view.
     * orientation is the rotation to apply before putting in shift.
     * @param g the graphics to draw to (must be a Graphics2D).
     * @param stretch An amount to "stretch" the picture. This shrinks as the
     * distance is greater than one (loosely bounding the coordinates in a circle
     * of this radius). This only stretches as a curve (or a tree).
     * @param size The dimensions of the picture in real coordinates
     */
    public void draw(Graphics g, double stretch, double size) {
        // All nodes are repositioned in a first pass, then drawn in a second.
        Enumeration reorienter = nodes.elements();
        while (reorienter.hasMoreElements()) {
            Node nextNode = (Node) reorienter.nextElement();
            nextNode.reorient(orient, shift, stretch, size, multiplier);
        }
        Graphics2D g2 = (Graphics2D) g;
        Enumeration nextNode = nodes.elements();
        int count = 0;
        int maxCount = nodes.size();
        while (nextNode.hasMoreElements()) {
            count++;
            double dCount = count * 1.0;
            // Gray rises from 0 to 210 and the second channel from 180 to 255 along the list, so
            // later nodes are lighter. For example, node 5 of 10 gets 105 and 217. Neither value
            // passes 255, so the modulus never wraps.
            double transed = 210.0 * (dCount / maxCount);
            int color1 = ((int) transed) % 256;
            transed = (75.0 * (dCount / maxCount) + 180.0);
            int color2 = ((int) transed) % 256;

            ((Node) nextNode.nextElement()).draw2(g2, new Color(color1, color1, color1),
                    new Color(color1, color2, color2));            
        }
    }

    /**
     * Writes out the points in a rather Unreal-based format.
     * @param stretch An amount to "stretch" the picture. This shrinks as the
     * distance is greater than one (loosely bounding the coordinates in a circle
     * of this radius). This only stretches as a curve (or a tree).
     * @param size The dimensions of the picture in real coordinates
     */
    public void unrealOut(double stretch, double size) {
        Enumeration reorienter = nodes.elements();
        while (reorienter.hasMoreElements()) {
            Node nextNode = (Node) reorienter.nextElement();
            // Unlike draw, this uses the reorient form without a multiplier.
            nextNode.reorient(orient, shift, stretch, size);
        }
        // The header and tail lines bracket one output per node.
        System.out.println("(file.head) run");
        Enumeration nextNode = nodes.elements();
        while (nextNode.hasMoreElements()) {
            (((Node) nextNode.nextElement())).unrealOut();
        }
        System.out.println("(file.tail) run");
    }

    /**
     * This finds the longest axis-vector and places this in maxAxis. This is
     * used to compute scaling factors for the axes.
     */
    public void computeMaxAxis() {
        // Stays 0 when the alphabet is empty or all its vectors are zero; drawAxis then divides by
        // it.
        maxAxis = 0;
        for (int i = 0; i < automaton.alphabet.length; i++) {
            double myNorm = automaton.alphabet[i].position.length();
            if (myNorm > maxAxis) {
                maxAxis = myNorm;
            }
        }
    }
    
    /**
     * Draws the lettered axes onto the graph (in 3 space).
     * @param g the graphics to draw to (must be a Graphics2D).
     * @param stretch the stretch applied when projecting
     * @param size the length of the longest axis in the picture (sets the scale).
     */
    public void drawAxis(Graphics g, double stretch, double size) {
        // Scales so the longest letter vector spans size: size 100 with maxAxis 2 gives 50.
        double realStretch = size / maxAxis;
        Point[] axisPoints = new Point[automaton.alphabet.length];
        for (int i = 0; i < axisPoints.length; i++) {
            axisPoints[i] = Node.reorient(automaton.alphabet[i], orient,
                    shift, stretch, realStretch);
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.lightGray);
        // Axis lines are drawn before the labels so the labels sit on top.
        for (int i = 0; i < axisPoints.length; i++) {
            g.drawLine(axisPoints[i].x, axisPoints[i].y, 0, 0);
        }
        g2.setColor(Color.black);
        for (int i = 0; i < axisPoints.length; i++) {
            // Axis i is labelled with letter i+1, matching getLetter: axis 0 is "a".
            StringLabel.draw(g, AutomatonMap.getLetter(i + 1), axisPoints[i].x, axisPoints[i].y, 0, 0);
        }
    }
    /**
     * Forgets the current state of the GUI rotation scheme and stores what was
     * once orient in pulseOrient - this prevents dragging interruption.
     */
    public void startTumbling() {
        lastTime = System.currentTimeMillis();
        // Resetting firstTime restarts the wobble at zero angle.
        firstTime = lastTime;
        pulseOrient = new Matrix(orient);
        pulseOrient.equal(orient);
    }
    /**
     * Performs one time tick on the tumble.
     * @return always true.
     */
    public boolean tumbling() {
        long currentTime = System.currentTimeMillis();
        double elapsed = currentTime - lastTime;
        // The wobble angle is 0.1*sin(t*0.0005*pi) for t milliseconds since startTumbling, so one
        // cycle takes 4000 ms.
        double takingTime = (currentTime - firstTime) * ROTATION_SPEED;
        Matrix zDrag = Matrix.rotation(3, 1, 0, 1);
        Matrix timeDrag = Matrix.rotation(3, 0, 2,
            Math.sin(takingTime * Math.PI * 5) * .1);
        Matrix between = zDrag.times(timeDrag);
        Matrix most = Matrix.rotation(3, 1, 0, -1);
        // Rebuilt from pulseOrient on each tick rather than from orient, so the wobble never
        // accumulates. It sits between two rotations with the same arguments and opposite angles.
        orient = between.times(most.times(pulseOrient));
        lastTime = currentTime;
        return true;
    }
    /**
     * Makes rotation matrices from the drag specified - then applies them to
     * the rotation matrix. pulseOrient is reset to the result.
     * @param x the x drag (screen coords)
     * @param y the y drag
     * @param width of the image (screen coords)
     * @param height of the image
     */
    public void dragging(int x, int y, int width, int height) {
        // A drag across the full width turns by -pi; x = width/2 gives -pi/2.
        double xAngle = -x * Math.PI / width;
        double yAngle = -y * Math.PI / height;
        Matrix xDrag = Matrix.rotation(3, 0, 2, xAngle);
        Matrix yDrag = Matrix.rotation(3, 1, 2, yAngle);
        orient = xDrag.times(yDrag.times(orient));
        // pulseOrient follows the drag, so the next tumble starts from the new orientation.
        pulseOrient = new Matrix(orient);
        pulseOrient.equal(orient);
    }

    public void dragging2(double xAngle, int x, int y) {
        // One rotation by xAngle; x and y are not used. As in dragging, pulseOrient is reset
        // afterwards.
        Matrix xDrag = Matrix.rotation(3, 0, 1, xAngle);
        orient = xDrag.times(orient);
        pulseOrient = new Matrix(orient);
        pulseOrient.equal(orient);
    }
}
