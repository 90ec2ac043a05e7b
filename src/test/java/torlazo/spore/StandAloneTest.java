/*
 * Drives the StandAlone spore editor as a user would: program text goes into the coding pane and
 * the refresh button is clicked. The parsed programs, the labs' boards and the glyph previews are
 * then read back. Buttons are found by label through a depth-first search of the component tree,
 * so relabelling a button breaks these tests. Glyph tests expand a program and set the true/false
 * choice of each conditional, which fixes its linear path and the tiles its preview claims. From
 * PROGRAMS' outcomes, tile type 0 is red, 1 green, 2 blue and 3 yellow.
 */
package torlazo.spore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractButton;

import org.junit.Test;

public class StandAloneTest {
	// start marks its tile, creates a leaf ahead, turns round and walks until an edge stops it.
	static final String PROGRAMS =
		"start { sides 4 paint red create leaf right right 30 { forward paint blue } }\n"
		+ "leaf { sides 3 choose 0.5 { paint green } { paint yellow } }\n"
		+ "spare { use leaf }\n";

	/**
	 * JUnit builds a new instance per test method, so each test gets a fresh application.
	 */
	StandAlone app = new StandAlone();

	AbstractButton button(Container c, String text) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText()))
				return (AbstractButton) cs[i];
			// The search is depth-first: a match inside an earlier child wins over any later
			// sibling.
			AbstractButton b = cs[i] instanceof Container ? button((Container) cs[i], text) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	void load(String programs) {
		app.codingPane.setText(programs);
		button(app, "refresh").doClick();
	}

	Glyph glyph(String name) {
		return (Glyph) app.intermediate.getHash().get(name);
	}

	@Test
	public void fileParsesIntoNamedProgramsInExpandOrder() {
		load(PROGRAMS);
		// Each spore's command list starts with an Exist that prints as the spore's name.
		Exist head = (Exist) app.cpu.getSpore("leaf").commands.getFirst();
		assertEquals("leaf", head.toString());
		String order = "";
		for (int i = 0; i < app.combo.getItemCount(); i++)
			order += app.combo.getItemAt(i) + " ";
		assertEquals("start leaf spare ", order);
		// The third program in the file, spare, is given the index "c".
		assertEquals("c", app.cpu.getIndex("spare"));
		assertEquals(3, app.intermediate.glyph.size());
		// a start name the programs do not hold still gives each program once
		String all = "";
		// When the start name is absent, the order comes out as leaf, spare, start, with every
		// program still listed once.
		for (Iterator i = new ExpandOrderList(app.cpu.programs, "gone"); i.hasNext(); )
			all += i.next() + " ";
		assertEquals("leaf spare start ", all);
	}

	@Test
	public void eachLabClaimsThePaintedTilesAndAllStops() {
		load(PROGRAMS);
		for (int lab = 0; lab < 3; lab++) {
			// Selecting tab lab makes lab[lab] the current cpu, which the next line checks.
			app.worldPane.setSelectedIndex(lab);
			assertTrue(app.cpu == app.lab[lab]);
			app.cpu.startSpore("start");
			// "all" runs until no spore is active and processNext has nothing left to do.
			button(app, "all").doClick();
			assertEquals(0, app.cpu.numberOfActiveSpores());
			assertTrue(!app.cpu.processNext());
			int[] count = new int[4];
			for (Enumeration e = app.cpu.claims.rPolygons(); e.hasMoreElements(); )
				count[((RPolygon) e.nextElement()).type]++;
			// start paints one red tile. leaf's choose paints one tile green or yellow. The blue
			// walk of at most 30 steps gives more than 3 and fewer than 30 tiles, because an edge
			// stops it early.
			assertEquals(1, count[0]);
			assertEquals(1, count[1] + count[3]);
			assertTrue(count[2] > 3 && count[2] < 30);
		}
	}

	@Test
	public void glyphChoicesChangeTheLinearPath() {
		load(PROGRAMS);
		Glyph leaf = glyph("leaf");
		leaf.expand();
		// After expanding, the single choose defaults to its first arm, TRUE.
		assertEquals(Arrays.asList(Boolean.TRUE), leaf.getChoices());
		leaf.updateLook(Arrays.asList(Boolean.FALSE));
		assertEquals(Arrays.asList(Boolean.FALSE), leaf.getChoices());
		// With FALSE chosen, the preview paints its tile yellow, type 3.
		assertEquals(3, ((RPolygon) leaf.topSporeRep.claims.rPolygons().nextElement()).type);
		// refresh keeps what is expanded and chosen
		button(app, "refresh").doClick();
		assertTrue(glyph("leaf").isExpanded());
		assertEquals(Arrays.asList(Boolean.FALSE), glyph("leaf").getChoices());
	}

	@Test
	public void linearPathOfRepeatedRepeatsAndConditionals() {
		load("p { 2 3 forward left 2 choose 0.5 { paint red } { right } }");
		// 2 × 3 gives six forwards, then left. The choose is repeated twice: TRUE picks paint red
		// on the first pass and FALSE picks right on the second.
		LinkedList linear = SporeAction.getLinear(app.cpu.getSpore("p").commands.iterator(),
			Arrays.asList(Boolean.TRUE, Boolean.FALSE).iterator());
		assertEquals("[p, forward, forward, forward, forward, forward, forward, left, paint red, right]",
			linear.toString());
	}

	@Test
	public void branchesAndCallsAreDescribedByTheirOwnNames() {
		load("p { foeblocking 2 { } { } use q }");
		String p = app.cpu.getSpore("p").commands.toString();
		assertTrue(p.contains("foeblocking 2") && p.contains("use q"));
		// A node built with empty arms describes each branch kind by its own word.
		SporeAction[] branch = {new If(0), new Unblocked(2), new FoeBlocking(2)};
		String[] word = {"ifon", "unblocked", "foeblocking"};
		for (int i = 0; i < 3; i++) {
			SporeActionNode node = new SporeActionNode("", branch[i], app.cpu, new LinkedList(), false,
				app.background, new Glyph());
			assertTrue(node.toString().contains("?" + word[i] + " THEN what?"));
		}
	}

	@Test
	public void strayPunctuationAndAOneArmedConditionalStayInTheirSpore() {
		// q's one-armed ifon and r's stray semicolon stay inside their own spores, so exactly two
		// glyphs result.
		load("q { sides 4 ifon red { paint blue } }\nr { forward ; paint green }\n");
		assertEquals(2, app.intermediate.glyph.size());
		LinkedList linear = SporeAction.getLinear(app.cpu.getSpore("q").commands.iterator(),
			Arrays.asList(Boolean.FALSE).iterator());
		// Choosing FALSE where there is no else arm yields the missing-branch placeholder.
		assertEquals("[q, sides 4, ?*%&? ? missing branch ?]", linear.toString());
		assertTrue(app.cpu.getSpore("r").commands.toString().contains("? ; ?"));
	}

	@Test
	public void anEmptyQueueOrAMissingFileDoesNothing() {
		// Processing with nothing queued, and loading a missing file, must not throw, and no
		// programs result.
		new BioWorld().processNextCommand();
		CSWorld cs = new CSWorld();
		cs.processNextCommand();
		cs.processNextCommand2();
		TileWorld tw = new TileWorld(30);
		tw.load("no such file");
		assertTrue(!tw.getPrograms().hasMoreElements());
	}

	@Test
	public void areaGrowsWithTheSquareOfTheSide() {
		RPolygon p = new RPolygon(4);
		// Area goes with the square of the side, so scaling a unit-area square by 3 gives 3 × 3 =
		// 9.
		p.scale(3);
		assertEquals(9.0, p.area(), 1e-9);
	}

	// tiles of each colour in Paint.colourNames order
	String colours(ProximityList claims) {
		int[] count = new int[Paint.colourNames.length];
		for (Enumeration e = claims.rPolygons(); e.hasMoreElements(); )
			count[((RPolygon) e.nextElement()).type]++;
		return Arrays.toString(count);
	}

	BranchPanel branch(Container c) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// This is the same depth-first search as button, but it looks for a BranchPanel.
			BranchPanel b = cs[i] instanceof BranchPanel ? (BranchPanel) cs[i]
				: cs[i] instanceof Container ? branch((Container) cs[i]) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void repeatedConditionalRunsWithBothArmsAndItsArmsAreChosenInTheGlyph() {
		// a spore of one command without braces loads beside it
		load("start { sides 4 paint blue 3 ifon blue { forward paint red } { forward paint green } }\n"
			+ "one paint red\n");
		assertEquals(2, app.intermediate.glyph.size());
		app.cpu.startSpore("start");
		button(app, "all").doClick();
		String board = colours(app.cpu.claims);
		// ifon blue tests the tile underfoot. On the blue start tile it takes the first arm and
		// paints red. It then stands on red and then on green, so the else arm paints green twice.
		// That gives one red, two green and one blue.
		assertEquals("[1, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0]", board);
		Glyph start = glyph("start");
		start.expand();
		assertEquals(Arrays.asList(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE), start.getChoices());
		// TRUE, FALSE, FALSE is the path the real run took, so the preview board matches it.
		start.updateLook(Arrays.asList(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE));
		assertEquals(board, colours(start.topSporeRep.claims));
		// a click on the else arm chooses it for every repetition
		((SelectablePanel) branch((Container) start.getCodeComp()).getRight()).mouseClicked(null);
		assertEquals(Arrays.asList(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE), start.getChoices());
		assertEquals("[0, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0]", colours(start.topSporeRep.claims));
	}
}
