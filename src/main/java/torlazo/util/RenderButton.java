/*
 * A Swing component that hands its painting and behaviour to a PolyImage. paint picks
 * drawInactive, drawOn or drawActive from the enabled and onButton flags, which mouse entry and
 * exit set. Entering calls prepare before repainting, and pressing runs the image's action, both
 * only while enabled.
 */
package torlazo.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class RenderButton extends JComponent implements MouseListener {
	PolyImage poly;
	/**
	 * While false, mouse events are ignored and paint always uses drawInactive.
	 */
	boolean enabled=true;
	boolean onButton=false;
	
	public RenderButton(PolyImage poly) {
		this.poly=poly;
		addMouseListener(this);
	}
	
	public void mouseClicked(MouseEvent e) {}
	
	public void mouseEntered(MouseEvent e) {
		if(enabled) {
		  setOnButton(true);
		  prepare();
		  repaint();
		}
	}
	
	public void mouseExited(MouseEvent e) {
		if(enabled) {
		  setOnButton(false);
		  repaint();
		}
	}
	
	public void setEnabled(boolean e) {
	  enabled=e;
	  repaint();
	}
	
	public void setOnButton(boolean b) {
	  onButton=b;
	  repaint();
	}
	
	public void mouseReleased(MouseEvent e) {}
	
	public void mousePressed(MouseEvent e) {
	  if(enabled) action();
	}
	
	public void paint(Graphics g) {
		Dimension dim=getSize();
		if(!enabled)
		  poly.drawInactive(g,dim);
		else if (onButton)
		  poly.drawOn(g,dim);
		else
		  poly.drawActive(g,dim);
	}
	
	public void action() { poly.action(); }
	
	public void prepare() { poly.prepare(); }
	
	public Dimension getMinimumSize() { return poly.getMinimumSize(); }

	public Dimension getPreferredSize() { return poly.getMinimumSize(); }
}
