/*
 * Checks that the TLHistory window replays a selected range of past actions onto the world and
 * that reset clears it. Buttons are found by label through a recursive search of the window's
 * components.
 */
package torlazo.spore;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JButton;

import org.junit.Test;

public class TileLandHistoryTest {
	static {
		// The list icons are drawn on a shown panel; headless the lists go without them.
		TLActionRender.icons = new Hashtable();
		TLActionRender.selectedIcons = new Hashtable();
	}

	@Test
	public void selectedHistoryIsAppendedAndResetEmptiesIt() {
		TLHistory app = new TLHistory(19);
		String[] words = { "square", "red", "turn", "triangle", "blue" };
		for (int i = 0; i < words.length; i++)
			app.cw.doAction(words[i]);
		// The five actions build two tiles, a red square and a blue triangle; turn adds none.
		assertEquals(2, app.cw.claims.links.size());
		// Appending history entries 0 and 1, square and red, replays two actions: 5 + 2 = 7
		// actions and a third tile.
		app.history.setSelectionInterval(0, 1);
		button(app, "append").doClick();
		assertEquals(7, app.cw.previousActions.size());
		assertEquals(3, app.cw.claims.links.size());
		button(app, "reset").doClick();
		assertEquals(0, app.cw.previousActions.size());
		// Reset empties both the action history and the board.
		assertEquals(0, app.cw.claims.links.size());
	}

	JButton button(Container c, String text) {
		Component[] cc = c.getComponents();
		for (int i = 0; i < cc.length; i++) {
			if (cc[i] instanceof JButton && ((JButton)cc[i]).getText().equals(text))
				return (JButton)cc[i];
			// The match is searched a second time in order to return it.
			if (cc[i] instanceof Container && button((Container)cc[i], text) != null)
				return button((Container)cc[i], text);
		}
		return null;
	}
}
