/*
 * Ties a spore, or a bare polygon, to the chart entry vectors that hold it. addLink records each
 * vector, and removeLink takes this link out of every recorded vector.
 */
package torlazo.spore;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** Connect Spores <-> chart entries. 
 */
public class Link implements Serializable {
    /**
     * Transient, so it is not serialized; newEntries gives a fresh empty vector.
     */
    private transient  Vector chartEntries;
    protected RPolygon polygon;
    protected Spore spore;
    
    public Link(RPolygon rp) {
	spore = null;
	newEntries();
	polygon = rp;
    }
    public Link(Spore s) {
	spore = s;
	newEntries();
	polygon = s.polygon; 
    }
    public void newEntries() { chartEntries = new Vector();}
    public void removeLink() {
	Enumeration e = chartEntries.elements();
	while (e.hasMoreElements()) ((Vector)e.nextElement()).removeElement(this);

    }
    public void addLink(Vector v) { chartEntries.addElement(v);}    
    /**
     * Returns the spore when one was given, else the polygon.
     */
    public Object getItem() { return spore ==null ? polygon : spore ; }
    /**
     * The hash comes from the polygon, so links sharing a polygon hash alike.
     */
    public int hashCode() { return polygon.hashCode(); }

}
