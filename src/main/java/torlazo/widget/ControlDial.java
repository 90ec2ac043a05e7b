package torlazo.widget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTextField;

import torlazo.util.JT;

/**
 * Container that displays a Dial with a text value and editable text field.
 * Has a default JTextField that allows users to enter values into it. To do any
 * operations with the setting of the Dial/JTextField, extend this class and
 * Override the two 'stub' methods: verify() and react(). verify() can be used
 * to check that the value lies within a wanted range. react()
 * operates using the newly set dial value as an argument.
 * 
 * 
 */
public class ControlDial extends Container implements BackComponent, MouseMotionListener, MouseListener
{
	static String Funct;

	/**
	 * The physical dial.
	 */
	public Dial dial;

	/**
	 * Displays dial value.
	 */
	JTextField value;

	/**
	 * Title label of dial.
	 */
	LightWeightLabel name;

	/**
	 * Sets the initial value of the dial. Also useful for reset() method () to
	 * get back to a specified value.
	 */
	double initVal;

	/**
	 * If inverse is true, the text field shows the reciprocal of the dial
	 * value (0 is shown for a dial value of 0).
	 */
	boolean inverse = false;

	/**
	 * Multiplier for changing the value of the dial.
	 */
	public double multiplier;

	/**
	 * Records the latest mouse point during a dragging action.
	 */
	int oldy;

	/**
	 * The total length of the String displayed in the JTextField (see
	 * <code>JT.format (double, int, int)</code>.
	 */
	public int formatLength;

	/**
	 * The total length of the String right of the decimal point.
	 */
	public int decimal;

	/**
	 * Set label to null for no label.
	 * 
	 * @param label
	 *        Title for Dial (null if none)
	 * @param init
	 *        Initial value of dial
	 * @param inverse
	 *        Whether to invert the dial value or not when it is displayed
	 *        in value (assumes dial ranges between 0 and 1)
	 * @param formatLength
	 *        Displayed string length of the value (e.g., a maximum of
	 *        formatLength number of digits) See JT class for more info
	 * @param decimal
	 *        Displayed string length of the decimal part of the value (
	 *        e.g., a maximum of decimal number of digits) See JT
	 *        class for more info
	 */
	public ControlDial(String label, double init, boolean inverse, int formatLength, int decimal)
	{
		this.inverse = inverse;
		initVal = init;
		this.formatLength = formatLength;
		this.decimal = decimal;
		setLayout(new BorderLayout());
		setFont(new Font("TimesRoman", Font.PLAIN, 10));
		if (label != null)
		{
			name = new LightWeightLabel(label, LightWeightLabel.CENTER);
			add(name, BorderLayout.NORTH);
		}
		dial = new Dial();
		add(dial, BorderLayout.CENTER);
		dial.value = initVal;
		value = new JTextField("0.0");
		// The text field is built with a placeholder and then overwritten right away, so the
		// initial value is shown exactly as setValue would show it.
		value.setText(JT.format(dial.value, formatLength, decimal));
		add(value, BorderLayout.SOUTH);
		value.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				// Text that does not parse as a double falls back to initVal, so bad input resets
				// the dial instead of leaving the old value.
				double val = initVal;
				try
				{
					val = Double.parseDouble(value.getText());
					// With inverse set, the field shows 1/value, so a typed 4 is stored as 0.25 and
					// shown back as 4. A typed 0 stays 0, as setValue shows it.
					if (inverse && val != 0.0)
					{
						val = 1.0 / val;
					}
				}
				catch (NumberFormatException nfe)
				{
				}
				setVal(val);
				// verify runs before react, so a subclass can correct the value before it is acted
				// on.
				ControlDial.this.verify();
				ControlDial.this.react();
			} // actionPerformed
		}); // new ActionListener
		// Only drags that start on the dial itself turn it. Presses on the label or the field do
		// not.
		dial.addMouseMotionListener(this);
		dial.addMouseListener(this);
		multiplier = 1.0;
	} // constructor

	public ControlDial(double init, boolean inverse, int formatLength, int decimal)
	{
		this(null, init, inverse, formatLength, decimal);
	}

	/**
	 * A different constructor, formatLength is set to 9 and decimal to 4
	 * by default. 
	 * 
	 * @param label
	 *        Title for Dial (null if none)
	 * @param init
	 *        Initial value of dial
	 * @param inverse
	 *        Whether to invert the dial value or not when it is displayed
	 *        in value (assumes dial ranges between 0 and 1)
	 * 
	 */
	public ControlDial(String label, double init, boolean inverse)
	{
		this(label, init, inverse, 9, 4);
	}

	/**
	 * Sets dial.value to the value of <code>initVal</code>, sets dial.angle
	 * to 0, and dial is repainted with a setValue(dial.value)
	 */
	public void reset()
	{
		dial.value = initVal;
		dial.angle = 0.0;
		dial.repaint();
		// setValue works on initVal rather than on the text, so the field is rebuilt through the
		// same inverse and decimal rules as any other value.
		setValue(initVal);
		repaint();
	}

	public void setVal(double value)
	{
		dial.value = value;
		setValue(dial.value);
	}

	/**
	 * Sets the text field value to the correct value.
	 * 
	 * @param val
	 *        Value to set text field to
	 */
	public void setValue(double val)
	{
		if (inverse)
		{
			// A zero dial value shows 0 instead of 1/0, which would be Infinity.
			if (val == 0.0)
			{
				value.setText(JT.format(0.0, formatLength, decimal));
			}
			else
			{
				value.setText(JT.format(1.0 / val, formatLength, decimal));
			}
		}
		else
		{
			if (decimal == 0)
			{
				// With no decimals the value is floored, not rounded. 2.7 shows as 2 and -0.5 as
				// -1.
				value.setText(JT.format(Math.floor(val), formatLength, decimal));
			}
			else
			{
				value.setText(JT.format(val, formatLength, decimal));
			}
		}
	}

	/**
	 * Keeps track of wether the dial is being turned up or down, records the
	 * change in y value, updates the value of the dial accordingly.
	 */
	public void setDial(int y)
	{
		// dial.H is assigned only when the dial background is drawn. Before the first paint it is
		// 0, and diff becomes infinite or NaN.
		double diff = ((double) (y - oldy) / dial.H) * 3;
		dial.angle += diff;
		oldy = y;
		// The step is signed and quadratic in the drag speed. With H = 100 and a drag 10 px down,
		// diff = 0.3, angle grows by 0.3 and value drops by 0.09 times multiplier. Dragging up
		// raises the value.
		dial.value -= diff * Math.abs(diff) * multiplier;
		dial.repaint();
		setValue(dial.value);
	}

	/**
	 * Stub method for doing any checking on the data type the value of the dial
	 * range. Default result is no action, just return. For example, should
	 * value of the dial be a positive integer.
	 */
	public void verify()
	{
	}

	/**
	 * Stub method for doing any actions with the value of the dial.
	 */
	public void react()
	{
	}

	@Override
	public void drawBackground(Graphics g)
	{
		Point p = dial.getLocation();
		// The dial draws relative to its own origin, so g is moved to the dial's location and then
		// moved back, leaving the caller's origin unchanged.
		g.translate(p.x, p.y);
		dial.drawBackground(g);
		g.translate(-p.x, -p.y);
	}

	@Override
	public void mouseDragged(MouseEvent me)
	{
		setDial(me.getY());
		verify();
		react();
	}

	@Override
	public void mouseMoved(MouseEvent me)
	{}

	@Override
	public void mouseClicked(MouseEvent me)
	{}

	@Override
	public void mouseEntered(MouseEvent me)
	{}

	@Override
	public void mouseExited(MouseEvent me)
	{}

	@Override
	public void mousePressed(MouseEvent me)
	{
		// The press point is stored, so the first drag step is measured from where the press
		// happened.
		oldy = me.getY();
	}

	@Override
	public void mouseReleased(MouseEvent me)
	{}

	public void setLabelForeground(Color c)
	{
		value.setForeground(c);
		if (name != null)
		{
			name.setForeground(c);
		}
	}

	/**
	 * Sets the background of the Dial.
	 * 
	 * @param c
	 *        Color to use for Dial background
	 */
	public void setDialBackground(Color c)
	{
		dial.dial = c;
	}

	/**
	 * Sets the color for the ticks (and border) of the Dial.
	 * 
	 * @param c
	 *        Color to use for ticks
	 */
	public void setDialTicks(Color c)
	{
		dial.ticks = c;
	}

	/**
	 * Sets the font for the Dial label and the text field.
	 * 
	 * @param f
	 *        Font to set for label and text field (and title) to
	 */
	public void setLabelFont(Font f)
	{
		value.setFont(f);
		if (name != null)
		{
			// The font is written directly into the label's field, not set through a setter.
			name.font = f;
		}
		setFont(f);
	}
}
