/*
 * Renders each list entry as a file name without its extension, on a background colour chosen by
 * the extension. Each call builds a new outer panel holding a right-flowing inner panel with the
 * label; the inner panel copies the outer background and carries the selection border.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class SporeFileRender implements ListCellRenderer
{

	public SporeFileRender()
	{
		super();
	}


   public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
		JPanel renderer = new JPanel( new FlowLayout( FlowLayout.RIGHT, 1, 1 ) );
		JPanel moveSpore = new JPanel( new BorderLayout() );
		JLabel commandLabel = new JLabel();
		commandLabel.setHorizontalAlignment( SwingConstants.LEFT );
		renderer.add( commandLabel );
		moveSpore.add( renderer, BorderLayout.WEST );

		// value is read through toString, so any object can be shown.
		String filename = value.toString();
		// The split is at the last dot, so "a.b.art" shows "a.b" and "maze.art" shows "maze", both
		// on HIGH_LIGHT[0].
		int dot = filename.lastIndexOf( '.' );
		// With no dot the suffix stays empty, matches no branch, and the name shows on light gray.
		String suffix = "";
		if (dot != -1) {
			suffix = filename.substring(dot+1);
			commandLabel.setText(filename.substring(0, dot));
		}
		else
			commandLabel.setText( filename );

		// Matching is by prefix, so an artwork suffix counts as art and cs2 as cs.
		if (suffix.startsWith("art")) {
			moveSpore.setBackground(StandAlone.HIGH_LIGHT[0]);
			commandLabel.setForeground( list.getForeground() );
		}
		else if (suffix.startsWith("cs")) {
			moveSpore.setBackground(StandAlone.HIGH_LIGHT[1]);
			commandLabel.setForeground( list.getForeground() );
		}
		else if (suffix.startsWith("bio")) {
			moveSpore.setBackground(StandAlone.HIGH_LIGHT[2]);
			commandLabel.setForeground( list.getForeground() );
		}
		else {
			moveSpore.setBackground( Color.lightGray );
			commandLabel.setForeground( list.getForeground() );
		}

		// Selection draws the border on the inner panel; the outer panel is new on every call, so
		// clearing its border changes nothing visible.
		if (isSelected)
			renderer.setBorder( new LineBorder( StandAlone.LINE_COLOUR ) );
		else
			moveSpore.setBorder( null );

		// Done after the suffix branches so the inner panel matches whichever colour they set.
		renderer.setBackground( moveSpore.getBackground() );
		commandLabel.setEnabled( list.isEnabled() );
		commandLabel.setFont( list.getFont() );

		return  moveSpore;
	}

}
