package torlazo.widget;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A Dial drawing.
 * The dial drawing assumes that drawing area is a tall rectangle (can be a 
 * square) with the height being greater than width.
 * The Dial's value defaults to 0 and can be changed by setting the
 * public data variable. Whenever the value is changed,
 * repaint() must be called to update the Dial's display.
 *
 */

public class Dial extends JComponent implements BackComponent
{

	/**
	 * The value of the dial.
	 */
	public double value = 0;

	/**
	 * The angle of the dial, used to place the ticks in
	 * the <code>update()</code> method.
	 */
	public double angle = 0;

	/**
	 * Height of the dial.
	 */
	public int H;

	/**
	 * Primary color of dial.
	 */
	public Color dial;

	/**
	 * Color of the ticks and the border.
	 */
	public Color ticks;

	/**
	 * The maximum angle of the dial, 150 degrees.
	 */
	static final double BIG_ANGLE = 150 * (Math.PI / 180);

	/**
	 * Angle between ticks of the dial (a thirteenth of BIG_ANGLE).
	 */
	static final double TICK_ANGLE = BIG_ANGLE / 13;

	/**
	 * Ratio of diameter to the minimum of width and height.
	 */
	static final double RATIO = .10;

	/**
	 * Used to record mouse drag values
	 */
	int oldy;

	/**
	 *	Used to set value of cut out for bottle.
	 */
	int w0;

	/**
	 * Used to change value of ratio
	 */
	double ratio;

	/**
	 * aspect of the circluar figure of the dial
	 */
	double w;

	/**
	Default constructor sets colors to normal dial colors.
	 */
	public Dial()
	{
		dial = Color.white;
		ticks = Color.black;
	}

	/**
	Constructor with parameters specifies backgroundColor
	and color of ticks.
	@param dial the color of the dial.
	@param ticks the color of the ticks in the dial.
	 */
	public Dial(Color dial, Color ticks)
	{
		this.dial = dial;
		this.ticks = ticks;
	}

	/**
	 * Draws the background of the component. Colors the area and
	 * draws the border arcs. It uses getSize() so the drawing follows
	 * the current size.
	 * @param g Graphics2D to draw the background into
	 */
	public void drawBackground(Graphics2D g)
	{
		// H is kept in the field because ControlDial.setDial divides by it.
		H = getSize().height;
		int W = getSize().width - 1;
		// W / 2 is integer division. With H = 200 and W = 99, 20 < 49, so ratio is 0.10. A
		// narrower dial uses W/H instead.
		if ((RATIO * H) < W / 2)
			ratio = RATIO;
		else
			ratio = (double) W / H;
		// H / 2 is integer division before the widening, so H = 201 gives H2 = 100.0.
		double H2 = H / 2;
		// The arc spans +/-75 degrees, matching the -75..150 arc calls. For H2 = 100, H3 = 100 /
		// sin 75deg, about 103.
		int H3 = (int) (H2 / Math.sin(BIG_ANGLE / 2));
		// For H2 = 100 and ratio 0.10, w = 10 / (1 - cos 75deg), about 13.5, and w0 = 10.
		w = (H2 * ratio / (1 - Math.cos(BIG_ANGLE / 2)));
		w0 = (int) (H2 * ratio);
		g.setColor(dial);
		g.fillRect(0, 0, W - w0, H);
		g.fillArc((int) (-2 * w + W), (int) (H2) - H3, (int) (2 * w), 2 * (H3), -75, 150);
		g.setColor(ticks);
		g.drawArc((int) (-2 * w + w0), (int) (H2) - H3, (int) (2 * w), 2 * (H3), -75, 150);
		g.drawArc((int) (-2 * w + W), (int) (H2) - H3, (int) (2 * w), 2 * (H3), -75, 150);
	}

	@Override
	public void drawBackground(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		drawBackground(g2);
	}

	@Override
	public void paint(Graphics g)
	{
		// paint delegates to update, so both paths draw the same picture.
		update(g);
	}

	@Override
	public void update(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int H = getSize().height;
		int W = getSize().width - 1;
		if ((RATIO * H) < W / 2)
			ratio = RATIO;
		else
			ratio = (double) W / H;
		double H2 = H / 2;
		w = (H2 * ratio / (1 - Math.cos(BIG_ANGLE / 2)));
		w0 = (int) (H2 * ratio);
		drawBackground(g2);
		g2.setColor(ticks);
		int x;
		int y;
		// This reduces the angle into [0, TICK_ANGLE). Because of the floor, a negative angle also
		// lands in that range, so the ticks scroll steadily as the angle changes.
		double a = angle - (TICK_ANGLE * Math.floor(angle / TICK_ANGLE));
		while (a < BIG_ANGLE)
		{
			// a from 0 to BIG_ANGLE maps to y from 0 to H, with a = BIG_ANGLE/2 at H/2.
			y = (int) (H * 0.5 * (1 + Math.sin(a - BIG_ANGLE / 2) / Math.sin(BIG_ANGLE / 2)));
			// x is never positive, so ticks near the top and bottom start further left and follow
			// the curve of the face.
			x = (int) (w * (Math.cos(a - BIG_ANGLE / 2) - 1));
			g2.drawLine(x + w0, y, x + W - 2, y);
			a += TICK_ANGLE;
		}
		// every fifth tick is drawn thick
		a = angle - (5 * TICK_ANGLE * Math.floor(angle / TICK_ANGLE / 5));
		// A stroke 3 wide with butt caps and round joins.
		g2.setStroke(new BasicStroke(3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
		while (a < BIG_ANGLE)
		{
			y = (int) (H * 0.5 * (1 + Math.sin(a - BIG_ANGLE / 2) / Math.sin(BIG_ANGLE / 2)));
			x = (int) (w * (Math.cos(a - BIG_ANGLE / 2) - 1));
			g2.drawLine(x + w0, y, x + W - 2, y);
			a += 5 * TICK_ANGLE;
		}
		// The thin stroke is restored, so later drawing into g2 is not 3 px wide.
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	}
}
