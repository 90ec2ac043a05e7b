/*
 * Cursor action for TreeList lists, shown as a panel with a two-pixel border in the FOCUS colour.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/** Cursor for lists of TreeList. */
public class ListCursor extends TLAction implements Serializable {
	public ListCursor() { super("cursor");} 
	
	/**
	 * Builds the panel once and then reuses it; refresh is not used.
	 */
	public JComponent getComponent(boolean refresh) {
		if (comp == null) {
			JPanel jp = new JPanel(new BorderLayout());
			jp.setBorder(new LineBorder(FOCUS,2));
			comp = jp;
		}
		return comp;
	}

}
