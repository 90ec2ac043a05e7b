/*
 * Default PolyImage drawing a rectangle outline inset by BORDER; drawOn shifts it down and right
 * by BORDER in the active colour, and the other states use grey.
 */
package torlazo.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class StandardPolyImage implements PolyImage {
	protected Color active=Color.black;
	protected Color inactive=Color.gray;
	public static final int BORDER=2;
	
	public void draw(Graphics g,Dimension dim) {
	  // For a width of 20, the outline spans x from 2 to 16.
	  g.drawRect(BORDER,BORDER,dim.width-2*BORDER-2,dim.height-2*BORDER-2);
	}
	
	public void drawOn(Graphics g,Dimension dim) {
		g.setColor(active);
		g.translate(BORDER,BORDER);
		draw(g,dim);
	}
	
	public void drawActive(Graphics g,Dimension dim) {
		g.setColor(inactive);
		draw(g,dim);
	}
	
	public void drawInactive(Graphics g,Dimension dim) {
	  g.setColor(inactive);
	  draw(g,dim);
	}
	
	public void action() {}
	
	public void prepare() {}
	
	public Dimension getMinimumSize() { return new Dimension(20,20); }
}
