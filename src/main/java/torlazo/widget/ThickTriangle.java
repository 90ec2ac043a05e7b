/*
 * Maps points relative to a triangle: distort stretches the inner part outward from the centroid
 * and snaps points near or beyond the boundary onto the nearest edge segment. computeCentroid
 * derives the centroid, corner angles, unit edge directions, outward normals, centroid-to-edge
 * heights and edge extents from the corners. Every query finds a point's edge by its angle around
 * the centroid, then compares its perpendicular height with that edge's height. main opens a
 * window where dragging shows a point and its distorted image.
 */
package torlazo.widget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;

import torlazo.util.GenVector;
import torlazo.util.LinearException;

public class ThickTriangle {
    public double insetPercent = 0.9;

    public GenVector centroid;
    public double[] angle;
    public GenVector[] corner = new GenVector[3]; // taken to be in anti clockwise order
    public GenVector[] edge;
    public GenVector[] edgePerpOut;
    public double[] height;
    public double[] leftDist;
    public double[] rightDist;

    public static final double EDGE = 1.1;

    public boolean onEdge;

    public ThickTriangle(GenVector[] triangle) {
        // take the three vertices and then compute the centroid
        // and the concave triangle around it.
        for (int i = 0; i < corner.length; i++) {
            corner[i] = (GenVector)triangle[i].clone();
        }
        computeCentroid();
    }

    /**
     * Rebuilds every derived array from corner, so it must run again after a corner moves.
     */
    public void computeCentroid() {

        centroid = corner[0].add(corner[1].add(corner[2])).scMul(0.33333333);

        angle = new double[3];
        leftDist = new double[3];
        rightDist = new double[3];
        edge = new GenVector[3];
        edgePerpOut = new GenVector[3];
        height = new double[3];
        
        
        // Computing angles

        for (int i = 0; i < 3; i++) {
            // With the test corners the centroid is about (0.533, 0.633) and the angles come out
            // near -0.68, 0.79 and -3.04 radians; the unwrapping loop below lifts the last one to
            // about 3.24 so the three ascend.
            angle[i] =  Math.atan2(corner[i].v[1] - centroid.v[1], corner[i].v[0] - centroid.v[0]);
        }
        for (int i = 0; i < 3; i++) {
            // edge[i] points from corner i+1 to corner i, so projections onto it are larger at
            // corner i (rightDist) than at corner i+1 (leftDist).
            edge[i] = corner[i].sub(corner[(i + 1) % 3]);
            try{edge[i].normalize();} catch (LinearException le) {}
            // Corner i lies on edge i's line, so its offset from the centroid, with the along-edge
            // part removed, points straight out of that edge, and its length is the edge's height.
            edgePerpOut[i] = getPerpOut(corner[i].sub(centroid), i);
            try{edgePerpOut[i].normalize();} catch (LinearException le) {}
            height[i] = findHeight(corner[i].sub(centroid),i);
        }
        for (int i = 0; i < 3; i++) {
            rightDist[i] = findHorizontalDist(corner[i].sub(centroid), i);
            leftDist[i] = findHorizontalDist(corner[(i+1)%3].sub(centroid), i);
        }
        // Adding full turns makes the angles ascend, which findEdge relies on to map each sector
        // between consecutive corners to one edge.
        for (int i = 1;i < 3; i++) {
            while(angle[i - 1] > angle[i]) {
                angle[i] += 2*Math.PI;
            }
        }

    }

    public GenVector distort(GenVector _point) {
        GenVector point = _point.sub(centroid);
        int edge = findEdge(point);
        double height = findHeight(point,edge);
        onEdge = true;
        // Points below insetPercent of the edge's height are scaled by 1 / insetPercent, so the
        // inner triangle spreads to fill the whole: a point at 0.45 of the height moves to 0.5.
        if (height / this.height[edge] < insetPercent) {
            onEdge = false;
            return (point.scMul(1.0/insetPercent).add(centroid));
        } else {
            double horizontal = findHorizontalDist(point, edge);
            // Clamp the position along the edge to the edge's extent
            if (horizontal > rightDist[edge]) {
                horizontal = rightDist[edge];
            }
            if (horizontal < leftDist[edge]) {
                horizontal = leftDist[edge];
            }
            // Rebuilds the point as the edge height along the outward normal plus the clamped
            // offset along the edge, then shifts it back from centroid-relative coordinates.
            return (edgePerpOut[edge].scMul(this.height[edge]).add(this.edge[edge].scMul(horizontal)).add(centroid));
        }
        
    }

    public boolean contains(GenVector p) {
        return inRegion(p);
    }

    public boolean inRegion(GenVector p) {
        GenVector point = p.sub(centroid);
        int edge = findEdge(point);
        double height = findHeight(point,edge);
        // EDGE lets points up to 10% beyond the edge line count as inside.
        return ( (height / this.height[edge]) < EDGE);
    }

    public double distance(GenVector p) {
        GenVector point = p.sub(centroid);
        int edge = findEdge(point);
        double height = findHeight(point,edge);
        // Negative inside the edge line, zero on it, positive beyond it.
        return (height - this.height[edge]);
    }

    public double relativeDistance(GenVector p) {
        GenVector point = p.sub(centroid);
        int edge = findEdge(point);
        double height = findHeight(point,edge);
        return ((height ) / this.height[edge]);
    }

    public GenVector getPerpOut(GenVector _point, int edgeNum) {
        return _point.sub(edge[edgeNum].scMul(edge[edgeNum].dot(_point)));
    }

    /**
     * Gives the length of the part of _point perpendicular to the edge; for a centroid-relative
     * point, that is its distance from the line through the centroid parallel to the edge.
     */
    public double findHeight(GenVector _point, int edgeNum) {
        return _point.sub(edge[edgeNum].scMul(edge[edgeNum].dot(_point))).length();
    }

    public double findHorizontalDist(GenVector _point, int edgeNum) {
        return edge[edgeNum].dot(_point);
    }

    /**
     * Unwraps the point's angle to at least angle[0], then picks the sector: up to angle[1] gives
     * edge 0, below angle[2] gives edge 1, and the rest gives edge 2.
     */
    public int findEdge(GenVector _point) {
        int result;
        double p = Math.atan2(_point.v[1], _point.v[0]);
        while (angle[0] > p)  {
            p += 2*Math.PI;
        }
        if (p <= angle[1]) {
            result = 0;
        } else if (p < angle[2]) {
            result = 1;
        } else {
            result = 2;
        }
        return result;
    }

    public static final double[][] PT = {{.7, .5}, {.7, .8}, {.2, .6}};
    /**
     * p is the dragged point and pd its distorted image, both in unit coordinates, shared by the
     * drag listener and paint.
     */
    public static GenVector p, pd;

    public static JComponent thing;
    public static ThickTriangle tt;

    public static void main(String[] args) {
  // here is a testing framework

        JFrame frame = new JFrame("Lattice");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {System.exit(0);}
        });

       // Test ThickTriangle;

        GenVector[] f = new GenVector[3];

        p = new GenVector(2);
        pd = new GenVector(2);

        f[0] = new GenVector(2); f[0].v[0] = PT[0][0]; f[0].v[1] = PT[0][1];
        f[1] = new GenVector(2); f[1].v[0] = PT[1][0]; f[1].v[1] = PT[1][1];
        f[2] = new GenVector(2); f[2].v[0] = PT[2][0]; f[2].v[1] = PT[2][1];

        tt = new ThickTriangle(f);
            
        thing = new JComponent() {
            public void paint(Graphics g) {
                Dimension d = getSize();
                for (int i = 0;i < 3; i++) {
                    g.drawLine((int)(PT[i][0]*d.width),(int)(PT[i][1]*d.height),(int)( PT[(i+1)%3][0]*d.width),(int)(PT[(i+1)%3][1]*d.height));
                }
                g.fillArc((int)(tt.centroid.v[0]*d.width),(int)(tt.centroid.v[1]*d.height),10,10,0,360);
                g.setColor(Color.red);
                g.fillArc((int)(p.v[0]*d.width),(int)(p.v[1]*d.height),10,10,0,360);
                g.setColor(Color.green);
                g.fillArc((int)(pd.v[0]*d.width),(int)(pd.v[1]*d.height),5,5,0,360);
            }
        };
        thing.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                Dimension d = evt.getComponent().getSize();
                // Converts the pointer to unit coordinates so it matches the triangle's space
                // before distorting.
                p.v[0] = (double)evt.getX()/d.width;
                p.v[1] = (double)evt.getY()/d.height;
                pd = tt.distort(p);
                thing.repaint();
            }
        });
        frame.getContentPane().add(thing, BorderLayout.CENTER);
        frame.setSize(500,530);

        frame.setVisible(true);
    }
   
}
