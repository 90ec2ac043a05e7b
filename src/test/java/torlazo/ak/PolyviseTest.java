/*
 * JUnit tests that build a Polyvise and drive it through its own widgets: synthetic mouse events
 * dispatched to buttons and panels, text typed into dial fields, and clicks on the tumble button.
 * They then check the shared solid's fields. Each test builds its own panel, reading the settings
 * under data/ak/datfiles in web mode or a temporary folder in local mode. The save test writes a
 * file to that folder and deletes it again.
 */
package torlazo.ak;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.Test;

import torlazo.util.Matrix;
import torlazo.widget.ControlDial;

public class PolyviseTest {
  /**
   * A file URI, so web mode reads the local data folder as if it were a URL.
   */
  static final String DATFILES = new File("data/ak/datfiles").toURI().toString();

  static void mouse(Component c, int id, int modifiers, int x, int y) {
    // dispatchEvent delivers the event straight to the component's listeners, with a click count
    // of 1.
    c.dispatchEvent(new MouseEvent(c, id, 0, modifiers, x, y, 1, false));
  }

  @Test
  public void appletBuildAppliesSettings() {
    Polyvise p = new Polyvise(DATFILES, true);
    // first.dat: the hypercube, size 2.5, w-stretch 0.4, squares not drawn
    assertEquals(1, p.solid.platonic);
    assertSame(p.solid.specialPoints[14], p.solid.definingPoint);
    assertSame(p.solid, p.rotator.rotatable);
    assertEquals(2.5, p.rotator.scale, 1e-9);
    assertEquals(0.4, p.solid.wMultipler, 1e-9);
    assertFalse(p.solid.drawing[0]);
    assertEquals("The hypercube: eight cubes.", p.comment.getText());

    // A different Platonic type forces a new solid; the checks confirm the rotator and previews
    // follow it.
    p.settingChoice.doSomething("snub.dat");
    assertEquals(3, p.solid.platonic);
    assertSame(p.solid, p.rotator.rotatable);
    assertSame(p.solid.specialOrient[2], p.views[2].orient);
    assertSame(p.solid.specialOrient[5], p.faces[5].orient);
    assertSame(p.solid.specialPoints[15], p.solid.definingPoint);
    assertEquals(Arch4D.SNUB_PT, p.solid.pointType);
    assertEquals(10, p.solid.percent_faces_drawn, 1e-9);
    assertArrayEquals(new int[] {0, 0, 0, 0}, p.solid.edges);

    p.settingChoice.doSomething("path.dat");
    // The path as stored, and the shortest word of the element it ends on.
    assertEquals("bcdcbcdcd", p.solid.path);
    assertEquals("dcb", p.solid.shortPath);
    assertTrue((p.solid.display & Arch4D.PATH) != 0 && (p.solid.display & Arch4D.SPATH) != 0);
  }

  @Test
  public void saveThenLoadGivesTheSameSetting() throws Exception {
    File dir = new File(System.getProperty("java.io.tmpdir"), "polyvise-test");
    dir.mkdirs();
    File file = new File(dir, "saved.dat");
    // Deleted first so the listing shows only the file this test saves.
    file.delete();
    Polyvise p = new Polyvise(dir.getPath(), false);
    PolyviseSetting s = new PolyviseSetting();
    s.vertexScope = 0.3;
    s.word = "ababab";
    s.comment = "a saved view";
    p.useSettings(s);
    // A vertexScope of 0.3 gives 115 drawn points for this solid.
    assertEquals(115, p.solid.num_points_drawn);
    assertEquals("ba", p.solid.shortPath);
    // A press and drag turn the solid, so the saved orientation differs from the default.
    mouse(p.rotator, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 10, 20);
    mouse(p.rotator, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, 30, 25);
    String saved = p.getSettings().toString();
    p.saveFileName.setText(file.getPath());
    p.save();
    // The setting list sits in a scroll pane, which is the chooser's second component.
    JList list = (JList) ((JScrollPane) p.settingChoice.getComponent(1)).getViewport().getView();
    assertEquals("saved.dat", list.getModel().getElementAt(0));

    // Resetting to defaults first means equal strings prove that loading restored everything.
    p.useSettings(new PolyviseSetting());
    p.settingChoice.doSomething(file.getPath());
    assertEquals(saved, p.getSettings().toString());
    assertEquals(115, p.solid.num_points_drawn);
    file.delete();
  }

  @Test
  public void selectorsChangeTheSolid() {
    Polyvise p = new Polyvise(DATFILES, true);
    // Metric, mode and frame buttons react to a press; face and cell panels, further down, react
    // to a click.
    mouse(p.metricButtons[3], MouseEvent.MOUSE_PRESSED, 0, 1, 1);
    assertEquals(3, p.solid.metric);
    mouse(p.xyButtons[1], MouseEvent.MOUSE_PRESSED, 0, 1, 1);
    assertTrue(p.xyw && p.solid.xyw);
    mouse(p.frameButtons[0], MouseEvent.MOUSE_PRESSED, 0, 1, 1);
    assertEquals(0, p.solid.display & Arch4D.PLAT);

    mouse(p.viewPanels[2], MouseEvent.MOUSE_PRESSED, 0, 1, 1);
    assertSame(p.views[2].orient, p.solid.orient);
    assertEquals(2, p.view);
    // Pressing the rotator inside a preview panel must choose the view as pressing the panel does.
    mouse(p.viewPanels[4].getComponent(0), MouseEvent.MOUSE_PRESSED, 0, 5, 5);
    assertSame(p.views[4].orient, p.solid.orient);

    boolean drawn = p.solid.drawing[1];
    mouse(p.facePanels[1], MouseEvent.MOUSE_CLICKED, 0, 1, 1);
    assertEquals(!drawn, p.solid.drawing[1]);
    // A second click, on the inner rotator, toggles the face back.
    mouse(p.facePanels[1].getComponent(0), MouseEvent.MOUSE_CLICKED, 0, 5, 5);
    assertEquals(drawn, p.solid.drawing[1]);

    mouse(p.cellPanels[3], MouseEvent.MOUSE_CLICKED, 0, 1, 1);
    assertEquals(3, p.solid.cell);
    mouse(p.cellPanels[1].getComponent(0), MouseEvent.MOUSE_CLICKED, 0, 5, 5);
    assertEquals(1, p.cell);
  }

  static void type(ControlDial dial, String text) {
    // The dial's second component is its text field; postActionEvent fires its listeners as Enter
    // would.
    JTextField field = (JTextField) dial.getComponent(1);
    field.setText(text);
    field.postActionEvent();
  }

  @Test
  public void dialsAreClampedAndFollowed() {
    Polyvise p = new Polyvise(DATFILES, true);
    // Out-of-range values are clamped: 20 gives 10, 0 gives .01, and -3 gives 0 for w.
    type(p.expand, "20");
    assertEquals(10, p.rotator.scale, 1e-9);
    type(p.expand, "0");
    assertEquals(.01, p.rotator.scale, 1e-9);
    type(p.expandW, "-3");
    assertEquals(0, p.solid.wMultipler, 1e-9);
    type(p.expandW, "0.7");
    assertEquals(0.7, p.solid.wMultipler, 1e-9);
  }

  @Test
  public void grabbingStopsTheTumbleAndTwistTurnsThePlanes() throws Exception {
    Polyvise p = new Polyvise(DATFILES, true);
    p.tumble.doClick();
    assertTrue(p.rotator.getSpin());
    // The tumble runs on the rotator's kicker thread, which the twist press must end.
    Thread tumbling = p.rotator.kicker;
    Thread.sleep(300);
    int twist = InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
    mouse(p.rotator, MouseEvent.MOUSE_PRESSED, twist, 100, 50);
    // Waits up to two seconds for that thread to stop.
    tumbling.join(2000);
    assertFalse(tumbling.isAlive());
    assertFalse(p.rotator.getSpin());
    assertEquals("tumble", p.tumble.getText());

    // a quarter turn about the centre of the 100 by 100 view
    Matrix before = p.solid.orient;
    // From (100,50) to (50,100) around the centre (50,50) is a quarter turn, applied in the 0–1
    // plane.
    mouse(p.rotator, MouseEvent.MOUSE_DRAGGED, twist, 50, 100);
    assertEquals(Matrix.rotation(4, 0, 1, -Math.PI / 2).times(before), p.solid.orient);
    mouse(p.xyButtons[1], MouseEvent.MOUSE_PRESSED, 0, 1, 1);
    before = p.solid.orient;
    // After switching to xw, the same quarter-turn twist turns the 2–3 plane instead.
    mouse(p.rotator, MouseEvent.MOUSE_DRAGGED, twist, 0, 50);
    assertEquals(Matrix.rotation(4, 2, 3, -Math.PI / 2).times(before), p.solid.orient);
  }
}
