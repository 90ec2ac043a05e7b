package torlazo.widget;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Class for creating 3 dimensional effect dots on the
 * the ClickableMap class.
 *
 */

public class Dot3D implements Clickable
{

	/**
	 * Default radius of the dot.
	 */
	protected static final double RAD = .02;

	/**
	 * The x coordinate of the dot.
	 */
	protected double x;

	/**
	 * The y coordinate of the dot.
	 */
	protected double y;

	/**
	 * The radius of the Dot.
	 *
	 */
	protected double rad;

	/**
	 * Flag that this Circle has the mouse pointer on it.
	 *
	 */
	protected boolean mouseOn;

	/**
	 * Flag that this Circle is currently Selected by the user.
	 *
	 */
	protected boolean selected;

	/**
	 * Flag for wether or not this Circle is movable.
	 *
	 */
	protected boolean movable;

	/**
	 * Flag for wether or not this Circle is selectable.
	 *
	 */
	protected boolean selectable;

	/**
	 * Default Color for a selected Circle.
	 *
	 */
	public Color selectedColor = Color.red;

	/**
	 * Default Color for a standard Circle.
	 *
	 */
	public Color standardColor = Color.black;

	/**
	 * Default Color when mouse pointer is on this Circle.
	 *
	 */
	public Color mouseOnColor = Color.green;

	/**
	 * Default Constructor. Uses the default radius and a random position.
	 */
	public Dot3D()
	{
		this(RAD);
	}

	/**
	 * Constructor. Sets radius of circle and a random position.
	 *
	 * @param rad the radius of the Dot
	 */
	public Dot3D(double rad)
	{

		this.rad = rad;
		mouseOn = false;
		selected = false;
		movable = true;
		selectable = true;
		// Math.random() puts the dot anywhere in [0,1) on each axis until setPosition is called.
		x = Math.random();
		y = Math.random();
	}

	/**
	 * Draw the Circle in specified Graphics component. The
	 * height and width is needed.
	 *
	 * @param g the Graphics component to draw in
	 * @param W the available width of the JFrame window
	 * @param H the available height of the JFrame window
	 */
	@Override
	public void draw(Graphics g, int W, int H)
	{
		draw(g, W, H, rad, selected, mouseOn);
	}

	/**
	 * Draws the dot with the given radius and selection and
	 * mouse-on state.
	 */
	public void draw(Graphics g, int W, int H, double rad, boolean selected, boolean mouseOn)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The caller's color is saved and restored at the end, so drawing a dot does not change
		// the color of whatever is drawn next.
		Color c = g.getColor();
		// The radius is scaled by the smaller side, so the dot stays round in a non-square window.
		// With W = 500, H = 400 and rad 0.02, the radius is 8 px and size is 16.
		double minD = Math.min(W, H);
		getIntPosition(W, H);
		// Subtracting the radius turns the center at (x*W, y*H) into the top-left corner that
		// fillArc expects.
		int px = (int) (x * W - rad * minD);
		int py = (int) (y * H - rad * minD);
		int size = (int) (rad * minD * 2);
		// Selected wins over mouse-on. The plain dot is filled in the color g already had and
		// outlined in standardColor.
		if (selected)
		{
			g2.setColor(selectedColor);
			g2.fillArc(px, py, size, size, 0, 360);
		}
		else if (mouseOn)
		{
			g2.setColor(mouseOnColor);
			g2.fillArc(px, py, size, size, 0, 360);
		}
		else
		{
			g2.fillArc(px, py, size, size, 0, 360);
			g2.setColor(standardColor);
			g2.drawArc(px, py, size, size, 0, 360);
		}
		g2.setColor(c);
	}

	/**
	 * Drag the Circle around the specified Graphics
	 * component.
	 *
	 * @param x x coordinate of the mouse in the window
	 * @param y y coordinate of the mouse in the window
	 * @param W the width of the window that is being painted in
	 * @param H the height of the window that is being painted in
	 */
	@Override
	public void dragging(int x, int y, int W, int H)
	{
		// The dot's center jumps to the pointer. No grab offset is kept.
		this.x = (double) x / W;
		this.y = (double) y / H;
	}

	/**
	 * Return true if mouse is on this Circle.
	 *
	 * @param X x coordinate of the mouse in the window
	 * @param Y y coordinate of the mouse in the window
	 * @param W the width of the window that is being painted in
	 * @param H the height of the window that is being painted in
	 */
	@Override
	public boolean isMouseOn(int X, int Y, int W, int H)
	{
		// The distance is measured in fractions of the smaller side, as draw sizes the dot. With
		// W = H = 500, a pointer 9 px from the center is 0.018 away, which is under rad 0.02.
		double x1 = (x * W - X) / Math.min(W, H);
		double y1 = (y * H - Y) / Math.min(W, H);
		return (Math.sqrt(Math.abs(x1 * x1 + y1 * y1)) < rad);
	}

	/**
	 * Internal variable that governs how this Circle reacts to the mouse
	 * pointer. Sould this be true, then the draw() method will display
	 * the mouse is on circle as mouseOnColor - otherwise the
	 * standardColor will be used.
	 *
	 * @param use to turn on or off the use of mouse pointer
	 */
	@Override
	public void setMouseOn(boolean use)
	{
		mouseOn = use;
	}

	/**
	 * Returns whether this Circle has been selected.
	 */
	@Override
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Sets whether this Circle should be selected. When selected
	 * the Circle changes color to selectedColor and can be dragged
	 * by the mouse.
	 *
	 * @param select the flag to turn on selection of the Circle
	 */
	@Override
	public void setSelected(boolean select)
	{
		selected = select;
	}

	/**
	 * Returns flag of whether this Circle can be selected.
	 */
	@Override
	public boolean isSelectable()
	{
		return selectable;
	}

	/**
	 * Sets the selectablilty of this Circle.
	 *
	 * @param select the flag to set selectablity
	 */
	@Override
	public void setSelectable(boolean select)
	{
		selectable = select;
	}

	/**
	 * Sets the Circle's position in the JFrame window of
	 * the ClickableMap. The position is as follows: [0,1]
	 * for each coordinate.
	 *
	 * @param x value of the X axis
	 * @param y value of the Y axis
	 */
	@Override
	public void setPosition(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns the position of the Circle as a [0,1]) values.
	 *
	 * @return the position of the Circle
	 */
	@Override
	public double[] getPosition()
	{
		// A new array is returned on each call, so changing it does not move the dot.
		double[] pos = new double[2];
		pos[0] = x;
		pos[1] = y;
		return pos;
	}

	/**
	 * Returns the position of the Circle in absolute coordinates.
	 * The width and height must be passed.
	 *
	 * @param W the absolute width of the graphics window
	 * @param H the absolute height of the graphics window
	 * @return the position of the Circle in absolute pixel values
	 */
	@Override
	public int[] getIntPosition(int W, int H)
	{
		int[] pos = new int[2];
		pos[0] = (int) (x * W);
		pos[1] = (int) (y * H);
		return pos;
	}

	/**
	 * Like above, but uses the Dimension paramater as the W and H.
	 */
	public int[] getIntPosition(Dimension dim)
	{
		return getIntPosition(dim.width, dim.height);
	}

	/**
	 * Returns true if this Circle can be dragged.
	 *
	 * @return true if this Circle can be moved
	 */
	@Override
	public boolean isMovable()
	{
		return movable;
	}

	/**
	 * Sets the movabilty of this Circle.
	 *
	 * @param move the flag to set movabilty of the Circle
	 */
	@Override
	public void setMovable(boolean move)
	{
		movable = move;
	}
}
