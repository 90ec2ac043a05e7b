/*
 * Static helpers that draw an RPolygon onto an AWT Graphics in many styles: filled, outlined,
 * dashed, translucent, textured, labelled, or marked with a heading edge or arrow. Each polygon
 * drawer asks rp.getPolygon for screen coordinates from offset x, y and scale sx, sy, casts g to
 * Graphics2D, and most turn on anti-aliasing. They then set colour, stroke and composite before
 * filling or stroking. None of these settings is restored, so later drawing with the same g
 * inherits them. Fill and line colours come from the polygon's type through getColour, and the
 * heading styles call rp.correctHeading before using the polygon.
 */
package torlazo.spore;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;

public class PolygonDraw
implements Serializable, Cloneable
{

	/**
	 * Widths of 3, 5 and 1 pixels, with round caps and joins (1 is CAP_ROUND and JOIN_ROUND).
	 */
	static final Stroke FAT = new BasicStroke(3.0F, 1, 1);
	static final Stroke HUGE = new BasicStroke(5.0F, 1, 1);
	static final Stroke THIN = new BasicStroke(1.0F, 1, 1);
	
	/**
	 * Dash patterns as on/off lengths: DASH is 3 on and 2 off, DASH3 is 1 on and 3 off, DASH2 is 5
	 * on and 5 off.
	 */
	protected static final float DASH[] = {
		3F, 2F
	};
	protected static final float DASH3[] = {
		1F, 3F
	};
	protected static final float DASH2[] = {
		5F, 5F
	};
	protected static final BasicStroke DASHED = new BasicStroke(1.0F, 1,
			1, 1.0F, DASH, 1.0F);
	/**
	 * DASHEDFAT and DASHEDFATTHIN share pattern and phase, so on the same path their dashes fall
	 * in the same places and only the width differs.
	 */
	protected static final BasicStroke DASHEDFAT = new BasicStroke(3.0F, 1,
			1, 1.0F, DASH2, 1.0F);
	protected static final BasicStroke DASHEDFATTHIN = new BasicStroke(1.0F, 1,
			1, 1.0F, DASH2, 1.0F);
	
	protected static final BasicStroke DASHEDTHIN = new BasicStroke(1.0F, 1,
			1, 1.0F, DASH3, 1.0F);
	
	protected static final Color [] colours;
	
	static{
		colours = new Color[10];
		
		colours[0] = Color.red;
		colours[1] = Color.blue;
		colours[2] = Color.yellow;
		colours[3] = Color.green;
		colours[4] = Color.orange;
		colours[5] = Color.white;
		colours[6] = Color.magenta;
		colours[7] = Color.pink;
		colours[8] = Color.cyan;
		colours[9] = Color.lightGray;
	}

	public static final Color HEADING = new Color(190, 30, 0);

	public static void drawBasic(Graphics g, int x, int y, double sx, double sy, RPolygon rp, Color c)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);

		// A two-point polygon has no area, so it is drawn as a 3-pixel line in the type colour
		// instead of being filled; the FAT stroke stays set on g.
		if(poly.npoints != 2)
		{
			g.setColor(getColour(rp.type));
			g.fillPolygon(poly);
			
			// The fill comes first and the outline in c second, so the edge sits over the fill.
			g.setColor(c);
			g.drawPolygon(poly);
		}
		else
		{   g2.setStroke(FAT);
		    g.setColor(getColour(rp.type));
		    g.drawPolygon(poly);
		}
	}
	
	public static void drawNoOutline(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);

		// Two-point polygons draw nothing here, because they have no area to fill.
		if(poly.npoints != 2)
		{
			g.setColor(getColour(rp.type));
			g.fillPolygon(poly);
		}
	}
	
	public static void drawOverLay(Graphics g, int x, int y, double sx, double sy, RPolygon rp, Color c)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
		// The fill is drawn at 80% opacity so what lies beneath shows faintly through the texture;
		// opacity goes back to full before the black outline.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
		g2.setColor(Color.red);
	    g2.setPaint(getGeomTexture());
		g2.fillPolygon(poly);
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

	    g2.setColor(Color.black);
	    g2.drawPolygon(poly); 
	}
	
    public static TexturePaint getGeomTexture()
    {
	// A 5 by 5 tile: a white background with a light-grey circle filling it, so the repeated tiles
	// give a dot pattern. The image has no alpha channel, so the colour's alpha of 200 only blends
	// it over the white.
	BufferedImage bi = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
	Graphics2D ig2 = bi.createGraphics();

	ig2.setBackground(Color.white);
	ig2.clearRect(0, 0, 5, 5);

	ig2.setColor(new Color(211, 211, 211, 200));
	ig2.fill(new Ellipse2D.Float(0.0F, 0.0F, 5.0F, 5.0F));
	Rectangle r = new Rectangle(0, 0, 5, 5);
	return new TexturePaint(bi, r);
    }
	
	public static void drawBlaze(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);

		// Half-opacity fill and fat dashed outline in the type colour are skipped when the type
		// equals Paint.colours.length - 2; the thin black dashed line is drawn over the outline in
		// every case.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		if(rp.type!= Paint.colours.length-2)
		{
			g2.setColor(getColour(rp.type));
			g2.fillPolygon(poly);
					// Opacity returns to full so the dashed outline is solid.
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		    g2.setColor(getColour(rp.type));
		    g2.setStroke(DASHEDFAT);
		    g2.drawPolygon(poly); 
		}
		g2.setColor(Color.black);
		g2.setStroke(DASHEDFATTHIN);
		g2.drawPolygon(poly); 
		
	}

    public static TexturePaint getGeomTexture2()
    {
	BufferedImage bi = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
	Graphics2D ig2 = bi.createGraphics();

	ig2.setBackground(Color.white);
	ig2.clearRect(0, 0, 5, 5);

	// A circle of diameter 3 at (0,1), drawn in the context's current colour, since no colour is
	// set here.
	ig2.fill(new Ellipse2D.Float(0.0F, 1.0F, 3F, 3F));
	Rectangle r = new Rectangle(0, 0, 5, 5);
	return new TexturePaint(bi, r);
    }
	
	public static void drawOverLay(Graphics g, int x, int y, double sx, double sy, RPolygon rp, Color c, boolean crossed)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
		g2.setColor(Color.red);
	    // The tile depends on crossed: an X pattern or plain white, built by
	    // getGeomTexture(boolean).
	    g2.setPaint(getGeomTexture(crossed));
		g2.fillPolygon(poly);
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

	    g2.setColor(Color.black);
	    g2.drawPolygon(poly); 
	}
	
    public static TexturePaint getGeomTexture(boolean crossed)
    {
    	// The lines run from (0,0) to (8,8) and from (0,8) to (8,0), forming an X. Each 12-pixel
    	// tile leaves a 4-pixel white gap before the next X. With crossed false the tile is plain
    	// white.
    	int length = 12;
    	int offset = 4;
	BufferedImage bi = new BufferedImage(length, length, BufferedImage.TYPE_INT_RGB);
	Graphics2D ig2 = bi.createGraphics();

	ig2.setBackground(Color.white);
	ig2.clearRect(0, 0, length, length);

	if(crossed)
	{
		ig2.setColor(new Color(170, 170, 170, 200));
		ig2.setStroke(FAT);
		ig2.drawLine(0, 0, length-offset, length-offset);
		ig2.drawLine(0, length-offset, length-offset, 0);
	}
	
	Rectangle r = new Rectangle(0, 0, length, length);
	return new TexturePaint(bi, r);
    }
	
	public static void drawBasic(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		// The outline colour defaults to light grey.
		drawBasic(g, x, y, sx, sy, rp, Color.lightGray);
	}
	
	public static void drawHollow(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);

		
			// The black 3-pixel pass goes first and the type colour at 1 pixel goes on top,
			// leaving a coloured line with a black border; reversing the order would hide the
			// colour.
			g.setColor(Color.black);
			g2.setStroke(FAT);
			g2.drawPolygon(poly);
			
			g2.setColor(getColour(rp.type));
			g2.setStroke(THIN);
			g2.drawPolygon(poly);
		
	}
	
	public static void drawActive2(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		// Called before getPolygon, so the polygon is built after whatever correctHeading changes
		// on rp.
		rp.correctHeading();
		
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
	
			g.setColor(Color.black);
			g2.setStroke(FAT);
			// The edge from vertex 0 to vertex 1 is drawn thick to mark it; this needs at least
			// two vertices.
			g2.drawLine(poly.xpoints[0], poly.ypoints[0], poly.xpoints[1], poly.ypoints[1]);
			g2.setStroke(THIN);
			g2.drawPolygon(poly);
			
	}
	
	public static void drawActive(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		rp.correctHeading();
		
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
	
			g.setColor(Color.black);
			g2.setStroke(FAT);
			g2.drawPolygon(poly);
			// The first edge is overdrawn 5 pixels wide in HEADING so it stands out against the
			// black outline.
			g2.setStroke(HUGE);
			g2.setColor(HEADING);
			g2.drawLine(poly.xpoints[0], poly.ypoints[0], poly.xpoints[1], poly.ypoints[1]);
	}
	
	public static void drawOutline(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
		
			g.setColor(Color.gray);
			g2.setStroke(THIN);
			g2.drawPolygon(poly);
	}

	public static void drawColourlessOutline(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
				
			// No colour is set, so the outline uses whatever colour g already has.
			g2.setStroke(FAT);
			g2.drawPolygon(poly);
	}
	
	public static void drawLabeledColourlessOutline(Graphics g, int x, int y, double sx, double sy, RPolygon rp, String name)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
				
			g2.setStroke(FAT);
			g2.drawPolygon(poly);
			double [] d = rp.getCentre();
			
		    FontRenderContext frc = g2.getFontRenderContext();
		    Rectangle2D r2d = g2.getFont().getStringBounds(name, frc);
			// The label is centred on the scaled centre: x subtracts half the text width, y adds a
			// quarter of its height. With centre (10,20), sx = sy = 2, x = y = 5, width 30 and
			// height 16, it lands at (ceil(20+5-15), round(40+5+4)) = (10, 49).
			g2.drawString(name, (int)Math.ceil(d[0]*sx+x-r2d.getWidth()/2.0)  , (int)Math.round(d[1]*sy+y+r2d.getHeight()/4.0));
	}
	
	public static void drawOutlineShape(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
		
			g.setColor(Color.black);
			g2.setStroke(THIN);
			g2.drawPolygon(poly);
	}
	
	public static void drawDash(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
		
			g2.setColor(getColour(rp.type));
			g2.setStroke(DASHED);
			g2.drawPolygon(poly);
	}
	
	public static void oldDrawStart(Graphics g, int x, int y, double sx, double sy, RPolygon rp, Color c)
	{
		rp.correctHeading();
		
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
	
			g2.setColor(Color.black);
			g2.setStroke(FAT);
			g2.drawPolygon(poly);
			g2.setStroke(HUGE);
			// A 5-pixel black first edge gets a 1-pixel white line along its middle, so the edge
			// shows as a white stripe bordered in black.
			g2.drawLine(poly.xpoints[0], poly.ypoints[0], poly.xpoints[1], poly.ypoints[1]);
			g2.setStroke(THIN);
			g2.setColor(Color.white);
			g2.drawLine(poly.xpoints[0], poly.ypoints[0], poly.xpoints[1], poly.ypoints[1]);
	}
	
	public static void drawStart(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		drawStart(g, x, y, sx, sy, rp, HEADING);
	}
	
	public static void drawStart(Graphics g, int x, int y, double sx, double sy, RPolygon rp, Color c)
	{
		rp.correctHeading();
		
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(
		           RenderingHints.KEY_ANTIALIASING,
		           RenderingHints.VALUE_ANTIALIAS_ON);
		
			// A null c keeps g's current colour.
			if( c != null)
				g2.setColor(c);
			g2.setStroke(FAT);
			g2.drawPolygon(poly);
			g2.setStroke(HUGE);
			g2.drawLine(poly.xpoints[0], poly.ypoints[0], poly.xpoints[1], poly.ypoints[1]);
	}
	
	public static void drawSpawn(Graphics g, int x, int y, double sx, double sy, RPolygon rp, String name)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;
		
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

			// Dashed outline in one colour and the label in another, placed the same way as in
			// drawLabeledColourlessOutline.
			g2.setColor(SporeActionNode.LINE_COLOUR);
			g2.setStroke(DASHED);
			g2.drawPolygon(poly);
			
			g2.setColor(SporeActionNode.COMMAND_COLOUR);
			double [] d = rp.getCentre();
			
		    FontRenderContext frc = g2.getFontRenderContext();
		    Rectangle2D r2d = g2.getFont().getStringBounds(name, frc);
			
			g2.drawString(name, (int)Math.ceil(d[0]*sx+x-r2d.getWidth()/2.0)  , (int)Math.round(d[1]*sy+y+r2d.getHeight()/4.0));
	}
	
	public static void drawSpawn2(Graphics g, int x, int y, double sx, double sy, RPolygon rp, String name)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);
		Graphics2D g2 = (Graphics2D)g;
		
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Only the dashed outline, in the type colour, is drawn; no label.
		g2.setColor(getColour(rp.type));
		g2.setStroke(DASHED);
		g2.drawPolygon(poly);
	}

	public static void drawText(Graphics g, String name, int x, int y, Color c)
	{
			Graphics2D g2 = (Graphics2D)g;
			FontRenderContext frc = g2.getFontRenderContext();
		    Rectangle2D r2d = g2.getFont().getStringBounds(name, frc);
			// The translate stays on g after return, so later drawing on g is shifted too. With x
			// = 100, y = 50, width 40 and height 12, the shift is (ceil(80), round(53)) = (80,
			// 53).
			g2.translate((int)Math.ceil(x-r2d.getWidth()/2.0)  , (int)Math.round(y+r2d.getHeight()/4.0));
			g2.setColor(c);
			g2.drawString(name, 0, 0);
	}
	
	public static void drawHead(Graphics g, int x, int y, double sx, double sy, RPolygon rp)
	{
		Polygon poly = rp.getPolygon(x, y, sx, sy);

		// Filled light grey with a type-coloured edge in the current stroke; drawHeading then
		// draws in that same colour, since nothing resets it.
		g.setColor(Color.lightGray);
		g.fillPolygon(poly);

		{
			g.setColor(getColour(rp.type));
			g.drawPolygon(poly);
		}
		
		rp.correctHeading();
		
		drawHeading(g, x, y, sx, sy, rp.heading, rp);
	}

	public static void drawHeading(Graphics g, int x, int y, double sx, double sy, int head, RPolygon rp)
	{
		rp.correctHeading();
		double [] d = rp.getCentre();
		// The arrow's half-length is three quarters of rp.minRadius().
		double radius = ((rp.minRadius())*0.75); 
		// This is the direction from the centre to the midpoint of rp.one and rp.two: the sums
		// minus twice the centre give twice that vector, and the factor of two does not change
		// atan2.
		double a = Math.atan2(rp.one[1]+rp.two[1]-2*d[1],rp.one[0]+rp.two[0]-2*d[0]);
		// odd-sided shapes only turn by whole pairs of headings
		if(rp.sides % 2 == 0)
			a += head*rp.angle()*2;
		else
			a += (head/2)*rp.angle()*2;
		// Point 0 is the tip and point 3 the opposite end; points 1 and 2 lie 0.3 radius out at
		// 0.45 radians either side, so the barbs run from the tip back toward the centre. With
		// radius 10, a = 0, centre (0,0), unit scale and zero offset, the tip is (10,0), the tail
		// (-10,0) and the barbs (3,1) and (3,-1).
		int xx[] = new int[4]; 
		int yy[] = new int[4]; 
		xx[0] = (int)Math.round((d[0]+Math.cos(a)*radius)*sx+x); 
		xx[3] = (int)Math.round((d[0]-Math.cos(a)*radius)*sx+x);
		yy[0] = (int)Math.round((d[1]+Math.sin(a)*radius)*sy+y);
		yy[3] = (int)Math.round((d[1]-Math.sin(a)*radius)*sy+y);

		xx[2] = (int)Math.round((d[0]+Math.cos(a+0.45)*radius*0.3)*sx+x);
		yy[2] = (int)Math.round((d[1]+Math.sin(a+0.45)*radius*0.3)*sy+y);
		xx[1] = (int)Math.round((d[0]+Math.cos(a-0.45)*radius*0.3)*sx+x);
		yy[1] = (int)Math.round((d[1]+Math.sin(a-0.45)*radius*0.3)*sy+y);
		// The arrow is drawn in g's current colour and stroke.
		g.drawLine(xx[0], yy[0], xx[3], yy[3]);
		g.drawLine(xx[0], yy[0], xx[1], yy[1]);
		g.drawLine(xx[0], yy[0], xx[2], yy[2]);
	}
	
	public static Color getColour(int type)
	{
		// The index is the absolute type modulo the length of Paint.colours, so a negative type
		// maps into the array too; with ten colours, type -13 gives index 3.
		return Paint.colours[Math.abs(type) % Paint.colours.length];
	}

}
