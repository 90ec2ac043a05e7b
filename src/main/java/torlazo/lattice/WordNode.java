/*
 * A lattice node for word paths that colours each link by the step number WordLattice stored on
 * it. draw gives every link its colour. draw2 also draws the links from stateless steps dashed and
 * the rest thick. Both skip the marker for nodes reached without a state.
 */
package torlazo.lattice;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Enumeration;

public class WordNode extends Node {
    public WordNode(Location l) {
        super(l);
    }
    
    public void draw(Graphics g) {
        Enumeration en = connections.keys();
        while (en.hasMoreElements()) {
            Node n = (Node)en.nextElement();
            // The raw signed number is passed on; getColor's wrap into [0,1) copes with negatives.
            int no = ((Integer)connections.get(n)).intValue();
            g.setColor(getColor(no));
            g.drawLine(scrPt.x, scrPt.y, n.scrPt.x, n.scrPt.y);
        }
        if (location.state == null) return ;
        if(location.state.type == 0) {
            g.fillArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
        } else if (location.state.type == 1)
            g.drawArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
    }
    
    public void draw2(Graphics2D g, Color color0, Color color1) {
    	draw2(g, NORMAL, color0, color1);
    }
    
    public void draw2(Graphics2D g, int type, Color color0, Color color1) {
        Enumeration en = connections.keys();
        while (en.hasMoreElements()) {
            Node n = (Node)en.nextElement();
            int len = ((Integer)connections.get(n)).intValue();
            g.setColor(getColor(Math.abs(len)));
            if (len < 0)
                g.setStroke(DASHED);
            else
            	g.setStroke(THICK);
            g.drawLine(scrPt.x, scrPt.y, n.scrPt.x, n.scrPt.y);
        }
        if (location.state == null) return ;
        if(location.state.type == 0) {
            g.fillArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
        } else if (location.state.type == 1)
            g.drawArc(scrPt.x - RAD, scrPt.y - RAD, 2 * RAD, 2 * RAD, 0, 360);
        else if (location.state.type == 2)
            g.fillArc(scrPt.x - 2 * RAD, scrPt.y - 2 * RAD, 4 * RAD, 4 * RAD, 0, 360);
        else if (location.state.type == 3)
            g.drawArc(scrPt.x - 2 * RAD, scrPt.y - 2 * RAD, 4 * RAD, 4 * RAD, 0, 360);
    }

    /**
     * Maps a step number to a hue: i*sqrt(2)/80 is wrapped into [0,1), and each third of that
     * range turns a quarter circle from red to green, green to blue, then blue to red. Because
     * sqrt(2) is irrational, distinct integers never share a frac. For i = 10, frac is about
     * 0.1768 and f2 about 0.2652, giving Color(171, 188, 0).
     */
    public Color getColor(int i) {
        double frac = (i * Math.sqrt(2.))/ 80.0;
        frac = frac - Math.floor(frac);
        double f2, cof, siof;
        if (frac < 1.0/3.0) {
            f2 = frac*3./2.;
            cof = Math.cos(f2*Math.PI);
            siof = Math.sin(f2*Math.PI);
            return new Color((int)(255.*cof), (int)(255.*siof), 0);
        } else if (frac < 2.0/3.0) {
            f2 = (3.*frac-1)/2.;
            cof = Math.cos(f2*Math.PI);
            siof = Math.sin(f2*Math.PI);
            return new Color(0, (int)(255.*cof), (int)(255.*siof));
        } else {
            f2 = (3.*frac-2)/2.;
            cof = Math.cos(f2*Math.PI);
            siof = Math.sin(f2*Math.PI);
            return new Color((int)(255.*siof), 0, (int)(255.*cof));
        }   
    }
}
