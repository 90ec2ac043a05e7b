/*
 * Empty history entry: it builds a panel with a four-pixel border in the history background colour
 * once, and returns that same panel on every later call whatever the selection flag.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class Blank extends TLAction implements Serializable {
	public static final Color BACKGROUND = TLHistory.BACKGROUND;
	
	public Blank() { super(""); }
	
	public JComponent getComponent(boolean selected) {
		if (comp == null) {
			JPanel p = new JPanel(new BorderLayout());
			p.setBorder(new LineBorder(BACKGROUND, 4));
			comp=p;
		}
		return comp;
	}
}
