/*
 * Draws ProximityList contents onto an AWT Graphics area and exports them to an EPS file. On
 * screen, list coordinates are mapped through a ScreenValues built from the list's width and
 * height. Its cenx,ceny is the lower-left corner of a square with sides of `square` pixels, and
 * each polygon is handed to a PolygonDraw routine. The export pass measures the extent of the
 * polygons, writes PostScript that fits that extent onto a 600-point page, and emits one claim
 * call per polygon.
 */
package torlazo.spore;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

/** General method for drawing ProximityLists. */
public class PListDraw {

    /**
     * The dash pattern is 3 units drawn and then 5 units skipped, used for the grid lines.
     */
    protected static final float DASH[] = {3,5};
    protected static final BasicStroke DASHED = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, DASH, 1);
    protected static final BasicStroke SIMPLE = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, null, 1);
    
   public PListDraw() { }
    



    
    /**
     * Same drawing with active2D set to true, so outlined polygons are used.
     */
    public static void draw(Graphics g, Dimension d, ProximityList l, ProximityList t, boolean active) {draw(g,d,l,t,active,true);}
    public static void draw(Graphics g, Dimension d, ProximityList list, ProximityList targetList, boolean active, boolean active2D) {
	// The scale comes from the panel size d and the list's width and height.
	ScreenValues sv = new ScreenValues(d, list.w, list.h); 
	outlineArea(g, sv);
	Enumeration e = list.rPolygons();
	if (active2D) while(e.hasMoreElements()) PolygonDraw.drawBasic(g,sv.cenx,sv.ceny, sv.sx, sv.sy,(RPolygon) e.nextElement());
	else while(e.hasMoreElements()) PolygonDraw.drawNoOutline(g,sv.cenx,sv.ceny, sv.sx, sv.sy,(RPolygon) e.nextElement());
	// Target polygons are drawn only for an active view.
	if (!active) return;
	// Shifts the origin 2 pixels right and 2 down so active targets stand out from the base
	// polygons. This mutates sv, which is local to this call.
	sv.cenx+=2; sv.ceny+=2;
	e = targetList.rPolygons();
	while(e.hasMoreElements()) PolygonDraw.drawActive(g,sv.cenx,sv.ceny, sv.sx, sv.sy,(RPolygon) e.nextElement());
    }


    /**
     * Grid-backed drawing that uses a caller-supplied ScreenValues instead of building one.
     */
    public static void draw(Graphics g, ProximityList list, ScreenValues sv) {
	gridArea(g, sv, list);
  	Enumeration e = list.rPolygons();
	while (e.hasMoreElements()) {
	    Object entity = e.nextElement();
	    PolygonDraw.drawBasic(g,sv.cenx,sv.ceny, sv.sx, sv.sy, (RPolygon) entity );
	}
    }
    


    /** Draw a square outlining the graph area.
     */
    public static void outlineArea(Graphics g, ScreenValues sv) { outlineArea(g, sv, Color.lightGray);}
    /** Draw a square outlining the graph area.
     */
    public static void outlineArea(Graphics g, ScreenValues sv, Color color) {
	if (color !=null) g.setColor(color);
	// ceny is the bottom edge because AWT y grows downward, so the square's top-left corner is at
	// ceny minus square.
	g.drawRect(sv.cenx, sv.ceny-sv.square, sv.square, sv.square);
    }


    /** Draw a dotted set of lines to demarcate a square space. The ProximityList argument contains the dimensions of the space.
     */
    public static void gridArea(Graphics g, ScreenValues sv, ProximityList p) {
	// Width and height are truncated to ints to give the division counts, so a width of 4.7 gives
	// 4 columns.
	gridArea(g, sv, (int) p.w, (int) p.h, Color.lightGray);
    }
    /** Draw a dotted grid to demarcate an area of square space.
     * @param horizontalDivisions The number of divisions across the square 
     * @param verticalDivisions The number of divisions along the vertical.
     */
    public static void gridArea(Graphics g, ScreenValues sv, int horizontalDivisions, int verticalDivisions, Color color) {
	int i;
	if (color !=null) g.setColor(color);
	Graphics2D g2 = (Graphics2D) g;
	g2.setStroke(DASHED);
	// Integer division places the lines. With square 300 and 3 divisions, lines fall at cenx+100
	// and cenx+200, and the edges are left to the outline.
	for (i=1;i<horizontalDivisions;i++) g2.drawLine(sv.cenx+i*sv.square/horizontalDivisions, sv.ceny, sv.cenx+i*sv.square/horizontalDivisions, sv.ceny - sv.square);
	for (i=1;i<verticalDivisions;i++) g2.drawLine(sv.cenx, sv.ceny - i*sv.square/verticalDivisions, sv.cenx+sv.square, sv.ceny - i*sv.square/verticalDivisions);
	// The solid stroke is restored before the outline so the border is not dashed and later
	// drawing on g2 is unaffected.
	g2.setStroke(SIMPLE);    
	outlineArea(g, sv, color);
    }
    
    
  

/** Create an encapsulated Postscript file of the list of RPolygons, complete with a wrapper file.
 */
public static void toPostscript(String filename, ProximityList list, ProximityList pl, boolean active) {
    int i;
    try (Writer out = new FileWriter(filename + ".eps")) {
    out.write("%!PS-Adobe-3.0 EPSF-3.0\n");
	// The extent starts inverted, with left and bottom at 1000 and right and top at 0, so the
	// first point seen sets every bound.
	double left = 1000;
	double bottom = 1000;
	double right = 0;
	double top = 0;

	Enumeration en = list.elements();
	while (en.hasMoreElements()) {
	    Object o = en.nextElement();
	    if (!(o instanceof RPolygon)) continue;
	    double points[][] = ((RPolygon) o).getPoints();
	    for (i=0;i<points.length;i++) {
		if (left > points[i][0])   left = points[i][0];
		if (bottom > points[i][1]) bottom = points[i][1];
		if (right < points[i][0])    right = points[i][0];
		if (top  < points[i][1])      top = points[i][1];
	    } 
	}
	en = pl.elements();
	// Because active is tested in the loop condition, target spores widen the extent only in an
	// active export.
	while (en.hasMoreElements() && active) {
	    Object o = en.nextElement();
	    if (!(o instanceof Spore)) continue;
	    double points[][] = ((Spore) o).polygon.getPoints();
	    for (i=0;i<points.length;i++) {
		if (left > points[i][0])   left = points[i][0];
		if (bottom > points[i][1]) bottom = points[i][1];
		if (right < points[i][0])    right = points[i][0];
		if (top  < points[i][1])       top = points[i][1];
	    } 
	}
	// The extent is scaled to a 600 range using the list's width and height, with a 5-unit margin.
	// With w 10, left 2 and right 6, leftBox is 115 and rightBox is 365.
	int rightBox = (int) (right/list.w * 600.0)+5;
	int leftBox =  (int) (left /list.w * 600.0)-5;
	int topBox =   (int) (top  /list.h * 600.0)+5;
	int bottomBox= (int) (bottom/list.h* 600.0)-5;
	out.write("%%BoundingBox: 0 0 600 600\n");
	out.write("%%EndComments\n");
	out.write("300 dict begin\n");
	// pageSetup and claim, used below, are procedures expected from the run file spore.inc.
	out.write("(spore.inc) run\n");
	out.write("pageSetup\n");
	double sideLR = topBox-bottomBox;
	double sideTB = rightBox-leftBox;
	double side;
	// The longer side of the box is used for both axes so the output stays square.
	if ( sideLR > sideTB) side = sideLR;
	else side = sideTB;
	// Combined with the two scales below, a point's page position is its 600-scaled coordinate
	// minus leftBox, times 600/side. With the numbers above and side 250, leftBox lands at 0 and
	// rightBox at 600.
	out.write( (-leftBox*600/side) + " " + (-bottomBox*600/side) + " translate\n");
	out.write(600.0/list.w +" " + 600.0/(list.h) +" scale"+"\n");
	out.write(600/side +" dup "+" scale\n"); // make sure it is square.
	en = list.rPolygons();
	while (en.hasMoreElements()) {
	    Object o = en.nextElement();
	    // Base polygons are written with argument 0; target polygons use 1.
	    out.write( ((RPolygon) o).toPostscript(0) + " claim\n");
	}
	// Offsets targets by 0.1 list units, like the 2-pixel shift on screen.
	out.write("0.1 0.1 translate\n");
	en = pl.rPolygons();
	while (en.hasMoreElements() && active) {
	    Object o = en.nextElement();
	    out.write( ((RPolygon) o).toPostscript(1) + " claim\n");
	}
	out.write("end\n");
	out.write("showpage\n");
	out.write("%------------------------------------\n");
    }catch (IOException e) { System.out.println("postscript failed "+e); }
 }


    /**
     * Draws each polygon from the enumeration in colour c; the enumeration must hold only
     * RPolygons, or the cast fails.
     */
    public static void drawRPolygons(Graphics g, Enumeration e, ScreenValues sv, Color c) {
	while (e.hasMoreElements()) {
	    Object entity = e.nextElement();
	    PolygonDraw.drawBasic(g,sv.cenx,sv.ceny, sv.sx, sv.sy, (RPolygon) entity, c);
	}
    }
    /**
     * Draws each polygon as an overlay in colour c.
     */
    public static void drawOverLayPolygons(Graphics g, Enumeration e, ScreenValues sv, Color c) {
	while (e.hasMoreElements()) PolygonDraw.drawOverLay(g, sv.cenx, sv.ceny, sv.sx, sv.sy, (RPolygon) e.nextElement(), c);
    }
    /**
     * Same overlay drawing, with an active flag passed through to PolygonDraw.
     */
    public static void drawOverLayPolygons(Graphics g, Enumeration e, ScreenValues sv, Color c, boolean active) {
	while (e.hasMoreElements()) PolygonDraw.drawOverLay(g, sv.cenx, sv.ceny, sv.sx, sv.sy, (RPolygon) e.nextElement(), c, active);
    }
    /**
     * Draws outline-only shapes for each polygon.
     */
    public static void drawHollowRPolygons(Graphics g, Enumeration e, ScreenValues sv) {
	while (e.hasMoreElements()) PolygonDraw.drawOutlineShape(g, sv.cenx, sv.ceny, sv.sx, sv.sy, (RPolygon) e.nextElement());
    }
    /**
     * Defaults the colour to light gray.
     */
    public static void drawRPolygons(Graphics g, Enumeration e, ScreenValues sv) {drawRPolygons(g,e,sv,Color.lightGray);}
}
