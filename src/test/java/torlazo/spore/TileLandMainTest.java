/*
 * Drives TLMain with synthetic key presses on the world view, then checks the tiles claimed and
 * the challenge panel's drawing. Static setup empties the list icon tables. A fresh TLMain is
 * built for each test from the pattern and save folders in the data directory.
 */
package torlazo.spore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Test;

public class TileLandMainTest {
	static {
		// The list icons are drawn on a shown panel; headless the lists go without them.
		TLActionRender.icons = new Hashtable();
		TLActionRender.selectedIcons = new Hashtable();
	}
	TLMain app = new TLMain(29.0, "data/tileland/TLPatterns", "data/tileland/TestTLFiles");

	void type(String keys) {
		for (int i = 0; i < keys.length(); i++) {
			char c = keys.charAt(i);
			// Each character is sent straight to the key listener as a KEY_PRESSED event whose key
			// code comes from the character, so no focus or shown window is needed.
			app.keyControl.keyPressed(new KeyEvent(app.cwView, KeyEvent.KEY_PRESSED, 0, 0,
				KeyEvent.getExtendedKeyCodeForChar(c), c));
		}
	}

	@Test
	public void typedProgramRunsToTheTilesItNames() {
		// Five keys make a program of 5 actions: "4r" gives one red square (type 0) and "3b" one
		// type-2 triangle.
		type("4rt3b");
		assertEquals("5", app.progCount.getText());
		int squares = 0, triangles = 0;
		for (Enumeration e = app.cw.claims.rPolygons(); e.hasMoreElements(); ) {
			RPolygon p = (RPolygon)e.nextElement();
			if (p.sides == 4 && p.type == 0) squares++;
			if (p.sides == 3 && p.type == 2) triangles++;
		}
		assertEquals(1, squares);
		assertEquals(1, triangles);
	}

	/** The first challenge is the loop of eight red squares. */
	@Test
	public void challengeTurnsCorrectOnlyWhenTheBoardMatches() {
		ExamplePatternPanel challenges = (ExamplePatternPanel)app.examples;
		// This builds the eight-square loop but paints only seven of the squares red.
		type("4r4r4rt4r4rt4r4rt4");
		BufferedImage picture = draw(challenges);
		// The panel's top-left pixel takes the CORRECT colour only when the board matches the
		// challenge.
		assertNotEquals(TilePattern.CORRECT.getRGB(), picture.getRGB(0, 0));
		// the square still unpainted shows as a red tile whitened by the overlay
		assertTrue(holds(picture, 0xffffcccc));
		// Painting the eighth square completes the match.
		type("r");
		assertEquals(TilePattern.CORRECT.getRGB(), draw(challenges).getRGB(0, 0));
	}

	BufferedImage draw(ExamplePatternPanel panel) {
		BufferedImage picture = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
		// The view is sized before painting so it lays out its drawing for 150 × 150.
		panel.view.setSize(150, 150);
		Graphics g = picture.getGraphics();
		panel.view.paint(g);
		g.dispose();
		return picture;
	}

	boolean holds(BufferedImage picture, int rgb) {
		for (int x = 0; x < picture.getWidth(); x++)
			for (int y = 0; y < picture.getHeight(); y++)
				if (picture.getRGB(x, y) == rgb) return true;
		return false;
	}
}
