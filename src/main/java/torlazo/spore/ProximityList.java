/*
 * Keeps polygons, or spores that carry a polygon, in a uniform grid of square cells so that
 * collision queries only test items near the query polygon. Each added item is wrapped in a Link,
 * which is stored in the links table under its polygon and in every cell that the polygon's
 * bounding circle reaches. checkCollision scans the cells around a query polygon and reports
 * map-edge hits and overlapping items. equals and the difference methods build on checkCollision
 * to match two sets of polygons against each other. Because the grid and table are transient,
 * serialization writes the Links as an array and readObject rebuilds the grid from it.
 */
package torlazo.spore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ProximityList implements Serializable
{
	/**
	 * Side length of each grid cell, copied into dist by the constructor.
	 */
	protected static final double DIST=3;
    protected double dist; // fineness of uniform grid described below:
    protected transient Hashtable links; // Link entries keyed by their polygon
    protected transient Vector chart[][]; // cell sized dist x dist in map
    private Link[] serialLinks;
    protected double h,w; // dimensions of map
    /**
     * When true, the stored items are Spores, and rPolygons unwraps each one to its polygon.
     */
    protected final boolean spores;
    /**
     * Number of columns and rows, each rounded up so the grid covers the whole map. For example,
     * w=10 with dist=3 gives 4 columns, and the last column reaches past the map edge.
     */
    protected int xN;
    protected int yN;
	public static final int EDGE=1,POLYGON=2;

	public ProximityList( double w, double h, boolean spores )
	{
        this.w = w;
        this.h = h;
        this.spores = spores;
        dist = DIST;
        xN = (int) Math.ceil( w / dist );
        yN= (int) Math.ceil( h / dist );
        getBlankChart();
    }
    /**
     * Allocates both transient structures from scratch. The constructor and readObject both call
     * this, since deserialization leaves chart and links null.
     */
    protected void getBlankChart()
    {
        chart = new Vector[ xN ][ yN ];
        links = new Hashtable();
        for( int x = 0; x < chart.length; x++ )
        {
            for( int y = 0; y < chart[ 0 ].length; y++ )
            {
                chart[ x ][ y ] = new Vector();
            }
        }
    }
    /**
     * Empties every cell and the table but keeps the allocated grid.
     */
    public void clear()
    {
        for( int x = 0; x < chart.length; x++ )
        {
            for( int y = 0; y < chart[ 0 ].length; y++ )
            {
            	chart[ x ][ y ].clear();
            }
        }
        links.clear();
    }
    public void addSpore( Spore s )
    {
        addLink( new Link( s ) );
    }
	public void addPolygon( RPolygon polygon )
	{
		addLink(new Link(polygon));
	}
    /**
     * Looks the entry up by the spore's polygon because the table is keyed by polygon; a spore
     * that was never added is ignored.
     */
    public void removeSpore( Spore s )
    {
        Link l = (Link)links.get( s.polygon );
        if( l != null )
        {
        	removeLink(l);
        }
    }
	public void removePolygon( RPolygon polygon )
    {
		Link l = (Link) links.get(polygon);
		if(l!=null)
		{
			removeLink(l);
    	}
    }
	private void removeLink(Link l)
	{
		l.removeLink(); // delete links between polygons and prox list
		links.remove(l.polygon); // remove from links hash table
	}
    /**
     * Registers the Link in every cell overlapped by the square around its bounding circle (centre
     * ± radius), clamped to the grid. For example, centre (4,4) with radius 1 covers only cell
     * (1,1), while centre (2.5,2.5) with radius 1 spans columns and rows 0..1, which is four
     * cells.
     */
    private void addLink( Link l )
    {
        links.put( l.polygon, l ); // add to links to be held by the ProximityList
        double[] centre=l.polygon.getCentre();
        double radius=l.polygon.radius();
        for( int x = (int) Math.max( 0, Math.floor( ( centre[0] - radius ) / dist ) );
        x <= (int) Math.min( xN - 1D, Math.floor( ( centre[0] + radius ) / dist ) ); x++ )
        {
            for( int y = (int) Math.max( 0, Math.floor( ( centre[1] - radius ) / dist ) );
            y <= (int) Math.min( yN - 1D, Math.floor( ( centre[1] + radius ) / dist ) ); y++ )
            {
                // Each cell is also handed to the Link, so removeLink can later detach the Link
                // from exactly these cells.
                l.addLink( chart[ x ][ y ] );
                chart[ x ][ y ].addElement( l );
            }
        }
    }
    /**
     * Returns a mix of Integer edge codes (EDGE) and overlapping items (POLYGON). Edge codes are 1
     * for the x=0 side, 3 for x=w, 2 for y=0 and 0 for y=h, each reported only when
     * collisionBoundary confirms contact.
     */
    public Enumeration checkCollision( RPolygon polygon, int flags )
    {
    	double[] centre=polygon.getCentre();
        double radius=polygon.radius();
        Vector v=new Vector();
        int a=0,b=0,c=0,d=0;
        if( ( flags & EDGE ) != 0 || ( flags & POLYGON ) != 0 )
        {
	        a=(int)Math.floor((centre[0]-radius)/dist);
	        b=(int)Math.floor((centre[0]+radius)/dist);
	        c=(int)Math.floor((centre[1]-radius)/dist);
	        d=(int)Math.floor((centre[1]+radius)/dist);
		}
		if( ( flags & EDGE ) != 0 )
		{
			if(a<0)
			{
				a=0;
				if(polygon.collisionBoundary(1,0))
				{
					v.addElement(new Integer(1));
				}
			}
			// The EDGE test fires once the square reaches the last column or row, not only past
			// it, because the last cell may extend beyond the map. When both flags are set, this
			// clamping runs first and the POLYGON clamps below change nothing.
			if(b>=chart.length-1)
			{
				b=chart.length-1;
				if(polygon.collisionBoundary(3,w))
				{
					v.addElement(new Integer(3));
				}
			}
			if(c<0)
			{
				c=0;
				if(polygon.collisionBoundary(2,0))
				{
					v.addElement(new Integer(2));
				}
			}
			if(d>=chart[0].length-1)
			{
				d=chart[0].length-1;
				if(polygon.collisionBoundary(0,h))
				{
					v.addElement(new Integer(0));
				}
			}
		}
		if( ( flags & POLYGON ) != 0 )
		{
			if(a<0)
			{
				a=0;
			}
			if(b>=chart.length)
			{
				b=chart.length-1;
			}
			if(c<0)
			{
				c=0;
			}
			if(d>=chart[0].length)
			{
				d=chart[0].length-1;
			}
			for(int i=a;i<=b;i++)
			{
				for(int j=c;j<=d;j++)
				{
					for(int k=0;k<chart[i][j].size();k++)
					{
						Link l=(Link)chart[i][j].elementAt(k);
						// A Link registered in several scanned cells is met more than once, so the
						// contains test keeps each item to a single entry.
						if(polygon.collision(l.polygon,0,0)&&!v.contains(l.getItem()))
						{
							v.addElement(l.getItem());
						}
					}
                }
            }
        }
    	return v.elements();
    }
    public Enumeration checkPolygon( RPolygon polygon )
    {
        return checkCollision(polygon,POLYGON);
    }
    /**
     * Uses only EDGE, so the result holds edge codes and never other spores.
     */
    public Enumeration checkSpore( Spore spore )
    {
        return checkCollision( spore.polygon, EDGE );
    }
    /**
     * Yields the stored items (Spores or polygons), not the Links themselves.
     */
    public Enumeration elements()
    {
        return new LinkItems( links.elements() );
    }
    public Enumeration rPolygons()
    {
        if( spores )
        {
            return new LinkRPolygons( links.elements() );
        }
        return elements();
    }
    public String toString()
    {
        String s = "ProximityList\n";
        for( int x = 0; x < chart.length; x++ )
        {
            for( int y = 0; y < chart[ 0 ].length; y++ )
            {
                s += " " + chart[ x ][ y ].size();
            }
            s += '\n';
        }
        return s;
    }
    /**
     * Two lists are equal when they hold the same number of entries and each polygon of the other
     * list overlaps exactly one polygon here with the same side count. Also, a flipped copy of
     * that match, rotated once per side, must never collide with it. The other list's items are
     * cast to RPolygon, so it must hold polygons rather than spores.
     */
    public boolean equals( Object obj )
    {
        if( ! ( obj instanceof ProximityList ) )
        {
            return false;
        }
        ProximityList list = (ProximityList) obj;
        if( links.size() != list.links.size() )
        {
            return false;
        }
        Enumeration e = list.elements();
        while( e.hasMoreElements() )
        {
            RPolygon p =(RPolygon)e.nextElement();
            Enumeration e2 = checkPolygon(p);
            if(!e2.hasMoreElements())
            {
            	return false;
        	}
        	RPolygon p2=(RPolygon)e2.nextElement();
        	if(p2.sides!=p.sides)
        	{
            	return false;
        	}
            // Results are de-duplicated, so any further element is a different polygon, and a
            // second overlap means no unique match.
            while(e2.hasMoreElements())
            {
            	if(p2!=e2.nextElement())
            	{
                	return false;
            	}
            }
            RPolygon p3=(RPolygon)p2.clone();
        	for(int i=0;i<p3.sides;i++)
        	{
        		p3.right();
        		RPolygon p4=(RPolygon)p3.clone();
        		p4.flip();
        		if(p4.collision(p,0,0))
        		{
        			return false;
    			}
			}
        }
        return true;
    }
	/**
	 * Returns the polygons from f that lack a unique matching polygon here, followed by the
	 * polygons here that nothing in f matched. Matching uses the test from equals and also
	 * compares type.
	 */
	public Vector difference( Enumeration f)
	{
        Vector v = new Vector();
        Hashtable hash = new Hashtable();
        while( f.hasMoreElements() )
        {
            RPolygon p =(RPolygon)f.nextElement();
            Enumeration e2 = checkPolygon(p);
            boolean flag=true;
            if(!e2.hasMoreElements())
            {
            	flag=false;
        	}
            else
            {
	        	RPolygon p2=(RPolygon)e2.nextElement();
	        	if(p2.sides!=p.sides||p2.type!=p.type)
	        	{
	            	flag=false;
	        	}
	            if(e2.hasMoreElements())
	            {
	                flag=false;
	            }
				RPolygon p3=(RPolygon)p2.clone();
				// The rotation check runs only while the earlier tests have passed; p3 is a clone,
				// so the stored polygon is not turned.
				for(int i=0;i<p3.sides&&flag;i++)
				{
					p3.right();
					RPolygon p4=(RPolygon)p3.clone();
					p4.flip();
					if(p4.collision(p,0,0))
					{
	                    flag=false;
					}
				}
	            if(flag)
	            {
	            	hash.put(p2,p2); // match found in list, for filtering
	        	}
            }
            if(!flag)
            {
            	v.add(p);
            }
        }
        Enumeration e=links.elements();
        while(e.hasMoreElements())
        {
        	Link l=(Link)e.nextElement();
        	// The table is keyed by the matched stored polygon, so every stored polygon that no
        	// entry of f claimed is added to the result.
        	if(hash.get(l.polygon)==null)
        	{
				v.add(l.polygon);
        	}
        }
        return v;
	}
	/**
	 * Performs the same matching as difference but returns the two groups separately. Index 0
	 * holds the unmatched entries of f, and index 1 holds the unmatched stored polygons.
	 */
	public Vector[] difference2(Enumeration f)
	{
        Vector v = new Vector();
        Hashtable hash = new Hashtable();
        while(f.hasMoreElements())
        {
            RPolygon p =(RPolygon)f.nextElement();
            Enumeration e2 = checkPolygon(p);
            boolean flag=true;
            if(!e2.hasMoreElements())
            {
            	flag=false;
        	}
            else
            {
	        	RPolygon p2=(RPolygon)e2.nextElement();
	        	if(p2.sides!=p.sides||p2.type!=p.type)
	        	{
	            	flag=false;
	        	}
	            if(e2.hasMoreElements())
	            {
	                flag=false;
	            }
				RPolygon p3=(RPolygon)p2.clone();
				for(int i=0;i<p3.sides&&flag;i++)
				{
					p3.right();
					RPolygon p4=(RPolygon)p3.clone();
					p4.flip();
					if(p4.collision(p,0,0))
					{
	                    flag=false;
					}
				}
	            if(flag)
	            {
	            	hash.put(p2,p2); // match found in list, for filtering
	        	}
            }
            if(!flag)
            {
            	v.add(p);
            }
        }
        Enumeration e=links.elements();
		Vector v2=new Vector();
        while(e.hasMoreElements())
        {
        	Link l=(Link)e.nextElement();
        	if(hash.get(l.polygon)==null)
        	{
				v2.add(l.polygon);
        	}
        }
        Vector[] returns=new Vector[2];
        returns[0]=v;
        returns[1]=v2;
        return returns;
	}

    /**
     * Copies the Links into the non-transient array so default serialization writes them; links
     * and chart themselves are skipped.
     */
    private void writeObject(ObjectOutputStream os) throws IOException
    {
        serialLinks=new Link[links.size()];
        Enumeration e=links.elements();
        for(int i=0;i<serialLinks.length;i++)
        {
            serialLinks[i]=(Link)e.nextElement();
        }
        os.defaultWriteObject();
    }
    /**
     * After default reading, the grid and table are rebuilt empty. Each saved Link then gets
     * newEntries and is re-added so its cells are recomputed. The array is cleared afterwards
     * because it is only needed while reading.
     */
    private void readObject(ObjectInputStream is) throws IOException,ClassNotFoundException
    {
        is.defaultReadObject();
        getBlankChart();
        for(int i=0;i<serialLinks.length;i++)
        {
            serialLinks[i].newEntries();
            addLink(serialLinks[i]);
        }
        serialLinks=null;
    }
    /**
     * Demonstration that checks, adds and prints three polygons in a 10x10 map, printing cell
     * occupancy counts after each change and after a removal.
     */
    public static void main(String[] args)
	{
		ProximityList list=new ProximityList(10,10,false);
		RPolygon p=new RPolygon(6,new double[]{1.5,1.5},new double[]{1.5,2.5},0,0);
		RPolygon p2=new RPolygon(4,new double[]{-0.5,-0.5},new double[]{-0.5,0.5},0,0);
		RPolygon p3=new RPolygon(4,new double[]{9.5,9.5},new double[]{9.5,10.5},0,0);
		Enumeration e=list.checkPolygon(p);
		while(e.hasMoreElements())
		{
			System.out.println(e.nextElement());
		}
		list.addPolygon(p);
		System.out.println(list);
		e=list.checkPolygon(p2);
		while(e.hasMoreElements())
		{
			System.out.println(e.nextElement());
		}
		list.addPolygon(p2);
		System.out.println(list);
		e=list.checkPolygon(p3);
		while(e.hasMoreElements())
		{
			System.out.println(e.nextElement());
		}
		list.addPolygon(p3);
		System.out.println(list);
		list.removePolygon(p3);
		System.out.println(list);
	}
	/**
	 * Adapts an enumeration of Links into one of their items.
	 */
	private class LinkItems implements Enumeration
	{
		private Enumeration enumer;
	    public LinkItems(Enumeration enumer)
	    {
	        this.enumer=enumer;
	    }
	    public boolean hasMoreElements()
	    {
	        return enumer.hasMoreElements();
	    }
	    public Object nextElement()
	    {
			return ((Link)enumer.nextElement()).getItem();
	    }
	}
	/**
	 * Casts each item to Spore and yields its polygon, so it is only used when spores is true.
	 */
	private class LinkRPolygons implements Enumeration
	{
		private Enumeration enumer;
	    public LinkRPolygons(Enumeration enumer)
	    {
	        this.enumer=enumer;
	    }
	    public boolean hasMoreElements()
	    {
	        return enumer.hasMoreElements();
	    }
	    public Object nextElement()
	    {
	        return ((Spore)((Link)enumer.nextElement()).getItem()).polygon;
	    }
    }
}
