/*
 * Checks that TLImmediate brings an example pattern into the world as history actions rather than
 * by replacing the board. The board must then match the pattern, and undo must remove its last
 * tile.
 */
package torlazo.spore;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.util.Vector;

import org.junit.Test;

public class TileLandImmediateTest {
	@Test
	public void examplePatternIsBroughtIntoTheWorldWithItsHistory() {
		TLImmediate app = new TLImmediate(19.0, "data/tileland/TLPatterns");
		ExamplePatternPanel examples = (ExamplePatternPanel)
			((BorderLayout)app.west.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		// a world with history throws on reset, so the pattern must come in through its actions
		app.cw.doAction("triangle");
		app.cw.doAction("red");
		// next moves to the second pattern, index 1, and use plays it onto the world.
		examples.next.doClick();
		examples.use.doClick();
		CentralizedWorld pattern = (CentralizedWorld)examples.patternWorlds.get(1);
		// Both vectors of differences are empty, so the board holds exactly the pattern's
		// polygons.
		Vector[] differences = app.cw.claims.difference2(pattern.getSnapShot().polygons());
		assertEquals(0, differences[0].size());
		assertEquals(0, differences[1].size());
		int tiles = app.cw.claims.links.size();
		// Undo removes one tile only because the pattern entered as actions.
		app.cw.doAction("undo");
		assertEquals(tiles - 1, app.cw.claims.links.size());
	}
}
