/*
 * Loads the lattice examples from data/lattice into AutomataSetting objects, then checks the
 * lattices, word walks and saved views built from them. Automaton.metric is static and shared by
 * every test, so each test that depends on it sets it first. Several tests write a setting with
 * toString and read it back through the StringReader constructor, expecting the same text or
 * values. One test builds a LatticeNavigator on the Swing event thread and reads its controls
 * afterwards.
 */
package torlazo.lattice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;

import javax.swing.SwingUtilities;

import org.junit.Test;

import torlazo.util.GenVector;

public class LatticeNavigatorTest {
  /**
   * The path is relative, so it resolves against the working directory the tests run in.
   */
  static final String DATA = "data/lattice/";

  static AutomataSetting load(String name) throws Exception {
    // The file name becomes the setting's name, which examplesLoadIntoLattices checks.
    return new AutomataSetting(new FileReader(DATA + name), name);
  }

  static GenVector vector(double x, double y, double z) {
    return new GenVector(new double[] {x, y, z});
  }

  /** Under XYZ the origin of each example's lattice meets all its neighbours. */
  @Test
  public void examplesLoadIntoLattices() throws Exception {
    String[] names = {"cross", "fcc", "honeycomb"};
    int[] neighbours = {6, 6, 3};
    // The static metric is fixed before any lattice is built, so these neighbour counts are
    // measured under the sphere metric.
    Automaton.metric = Automaton.SPHERE;
    for (int i = 0; i < names.length; i++) {
      AutomataSetting setting = load(names[i]);
      assertEquals(names[i], setting.name);
      Lattice lattice = new Lattice(setting.automaton, 3);
      lattice.pointCount = 20;
      // Node 0 is expected to be at the origin, and its connections are the neighbours counted
      // below.
      lattice.remakeNodes(LatticeNavigator.MAX_BOUND);
      Node origin = (Node) lattice.nodes.elementAt(0);
      assertEquals(vector(0, 0, 0), origin.getLocation().position);
      // The example's name is passed as the message, so a failure says which file broke.
      assertEquals(names[i], neighbours[i], origin.connections.size());
    }
  }

  @Test
  public void navigationWordsEndWhereTheyShould() throws Exception {
    WordLattice cross = new WordLattice(load("cross").automaton, 3, "");
    // "abAB" returns to the origin, so a and b commute in the cross lattice. "aabC" ends at
    // (2,1,-1).
    assertEquals(vector(2, 1, -1), cross.getWordLocation("aabC").position);
    assertEquals(vector(0, 0, 0), cross.getWordLocation("abAB").position);
    Automaton honeycomb = load("honeycomb").automaton;
    WordLattice words = new WordLattice(honeycomb, 3, "aBcAbC ab");
    Location hexagon = words.getWordLocation("aBcAbC");
    assertEquals(vector(0, 0, 0), hexagon.position);
    // The six-letter hexagon word closes a loop both in space and in the automaton: it ends on the
    // very same start state object.
    assertSame(honeycomb.state, hexagon.state);
    // state 1 has no b: the word leaves the automaton
    assertNull(words.getWordLocation("ab").state);
    // With bound 3 and the words "aBcAbC ab", the word lattice holds 7 nodes.
    words.remakeNodes(3);
    assertEquals(7, words.nodes.size());
  }

  /** Web mode loads by URL; a view is applied to the controls, then saved and read back. */
  @Test
  public void namedViewIsAppliedAndSaved() throws Exception {
    final LatticeNavigator[] navigator = new LatticeNavigator[1];
    // Zero is the starting value. Applying the hexagon view changes it to MAX, which is checked
    // afterwards.
    Automaton.metric = 0; // as at start: the metric is static
    // invokeAndWait blocks until the event-thread work is done, so the assertions see the finished
    // state. The one-element array carries the navigator out of the anonymous class.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        navigator[0] = new LatticeNavigator(new File(DATA + "datfiles").toURI().toString());
        // Choosing "missing" must leave honeycomb loaded, since that file cannot be opened.
        navigator[0].fileChoice.doSomething("honeycomb");
        navigator[0].fileChoice.doSomething("missing"); // cannot be opened: honeycomb stays
        navigator[0].employSettings("hexagon");
      }
    });
    LatticeNavigator nav = navigator[0];
    assertEquals("honeycomb", nav.autoSetting.name);
    assertEquals(Automaton.MAX, Automaton.metric);
    assertEquals(60, nav.scope.dial.value, 0);
    assertEquals(0.02, nav.stretch.dial.value, 0);
    assertEquals("aBcAbC", nav.first);
    assertEquals("aBcAbC aBaB ab", nav.wordList.getText());
    // The current controls are captured as a view named "again". After the round trip it is listed
    // before hexagon, even though it was added later.
    LatticeSetting view = nav.getSettings("again");
    nav.autoSetting.addLatticeSetting(view.name, view);
    AutomataSetting saved = new AutomataSetting(new StringReader(nav.autoSetting.toString()), "x");
    assertEquals("honeycomb", saved.name);
    assertArrayEquals(new String[] {"again", "hexagon"}, saved.getLatticeSettingNames());
    LatticeSetting back = saved.getLatticeSetting("again");
    assertEquals(view.toString(), back.toString());
    assertEquals(view.comment, back.comment);
  }

  @Test
  public void converterOutputReadsBack() throws Exception {
    for (String file : new String[] {"tri.dat", "screw.uni"}) {
      // The false flag reads the old file format. Writing it in the keyed form and reading that
      // back must give identical text.
      AutomataSetting old = new AutomataSetting(DATA + "old/" + file, false);
      AutomataSetting keyed = new AutomataSetting(new StringReader(old.toString()), "x");
      assertEquals(old.toString(), keyed.toString());
    }
    // the screw's matrix turns a by a quarter each step
    WordLattice screw = new WordLattice(new AutomataSetting(DATA + "old/screw.uni", false).automaton, 3, "");
    // The first a steps (1,0,0) and the quarter turn makes the second (0,1,0), giving (1,1,0).
    // Four a steps go round a square back to the origin, then b adds (0,0,1).
    assertEquals(vector(1, 1, 0), screw.getWordLocation("aa").position);
    assertEquals(vector(0, 0, 1), screw.getWordLocation("aaaab").position);
  }

  @Test
  public void unreadableOldFilesLeaveNoAutomaton() throws Exception {
    // A missing file and a file cut off after its first numbers both leave the automaton null
    // rather than throwing.
    assertNull(new AutomataSetting(DATA + "old/missing.dat", false).automaton);
    File cut = File.createTempFile("cut", ".dat");
    cut.deleteOnExit();
    FileWriter out = new FileWriter(cut);
    out.write("2\n1 0 0\n");
    out.close();
    assertNull(new AutomataSetting(cut.getPath(), false).automaton);
  }

  /** The lattice and its edge enumeration keep to the sampling distance. */
  @Test
  public void latticeKeepsToItsDistance() throws Exception {
    Automaton.metric = Automaton.SPHERE;
    Automaton cross = load("cross").automaton;
    // The edge enumeration for distance 2 must end. The loop is capped at 10000 so an endless
    // enumeration fails the assertion instead of hanging the test.
    Enumeration edges = cross.edgeBreadth(2, "");
    for (int i = 0; i < 10000 && edges.hasMoreElements(); i++)
      edges.nextElement();
    assertFalse(edges.hasMoreElements());
    Lattice lattice = new Lattice(cross, 3);
    lattice.remakeNodes(2);
    assertEquals(125, lattice.nodes.size());
  }

  @Test
  public void chemistryEdgeMayTurnByAnInverse() throws Exception {
    // one atom, identity and a quarter turn, one state, an edge a by the inverse of the turn
    Automaton chem = Automaton.chemInput(new StringReader(
        "1 1 0 0 2 1 0 0 0 1 0 0 0 1 0 -1 0 1 0 0 0 0 1 1 0 1 0 0 1 -1 0"));
    // The first a steps (1,0,0). The edge's inverse quarter turn sends the second step to
    // (0,-1,0), so the two sum to (1,-1,0).
    assertEquals(vector(1, -1, 0), new WordLattice(chem, 3, "").getWordLocation("aa").position);
  }

  @Test
  public void removedTransitionIsGoneAndStatelessNodesDraw() throws Exception {
    State state = new State();
    Transition a = new Transition(new Location(vector(1, 0, 0), null), 0, state, 1);
    state.addTransition(a);
    state.removeTransition(a);
    // After removal, progress on 'a' finds no transition and returns null.
    assertNull(state.progress('a'));
    WordNode outside = new WordNode(new Location(vector(0, 0, 0), null));
    // A node whose location has a null state must draw without throwing. There is no assertion, so
    // an exception is the only way this fails.
    outside.draw(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  /** A view without orient, words or comment, and one with quotes, save and read back. */
  @Test
  public void viewsWithMissingKeysOrQuotesReadBack() throws Exception {
    String cross = new String(Files.readAllBytes(Paths.get(DATA + "cross")));
    AutomataSetting setting = new AutomataSetting(
        new StringReader(cross + "latticeSetting [ name [ \"bare\" ] scope [ 40 ] ]"), "cross");
    LatticeSetting quoted = new LatticeSetting();
    quoted.name = "say \"hi\"";
    // A backslash and a newline in the comment, and quotes in the name, must all survive being
    // written and read back.
    quoted.comment = "a \\ b\nc";
    setting.addLatticeSetting(quoted.name, quoted);
    AutomataSetting saved = new AutomataSetting(new StringReader(setting.toString()), "x");
    assertNull(saved.getLatticeSetting("bare").orient);
    assertEquals(40, saved.getLatticeSetting("bare").scope, 0);
    assertEquals(quoted.comment, saved.getLatticeSetting(quoted.name).comment);
  }
}
