/*
 * Callbacks RenderButton uses to draw its disabled, hovered and normal states and to react to
 * presses.
 */
package torlazo.util;

import java.awt.Dimension;
import java.awt.Graphics;

public interface PolyImage {
	public void drawActive(Graphics g,Dimension dim);
	public void drawInactive(Graphics g, Dimension dim);
	public void drawOn(Graphics g,Dimension dim);
	public void action();
	public void prepare();
	public Dimension getMinimumSize();
}
