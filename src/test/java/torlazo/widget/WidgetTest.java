/*
 * Checks Swing widgets: a ControlDial in reciprocal mode, FileChoice lists read from a listing
 * file or a directory, with and without an overridden filter, and a WireMesh drawn into an image
 * that is wider than it is tall. The shown helper reads the names a FileChoice displays from its
 * list model.
 */
package torlazo.widget;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListModel;

import org.junit.Test;

public class WidgetTest {

  static List<String> shown(FileChoice choice) {
    ListModel model = choice.fileList.getModel();
    List<String> names = new ArrayList<>();
    for (int i = 0; i < model.getSize(); i++) names.add(model.getElementAt(i).toString());
    return names;
  }

  /**
   * Keeps only names ending in ".dat", to show that the override applies to both listings and
   * directories.
   */
  static class DatChoice extends FileChoice {
    DatChoice(String ref, int form) { super(ref, null, form); }
    public boolean filter(String s) { return s.endsWith(".dat"); }
  }

  @Test public void inverseDialStoresTheReciprocalOfATypedNumber() {
    // After 4 is typed and the action fires, the dial must hold 0.25 while the field still reads
    // 4.
    ControlDial dial = new ControlDial("d", 0.5, true);
    dial.value.setText("4");
    dial.value.postActionEvent();
    assertEquals(0.25, dial.dial.value, 1e-12);
    assertEquals(4.0, Double.parseDouble(dial.value.getText()), 1e-9);
  }

  @Test public void listingWithNumbersAndPunctuationShowsItsNames() throws Exception {
    File listing = File.createTempFile("listing", "");
    listing.deleteOnExit();
    // The lines are out of order and carry a leading number or dash, yet the expected list holds
    // only the names, a.dat, b.dat and c.dat, in that order.
    Files.writeString(listing.toPath(), "b.dat\n24 a.dat\n- c.dat\n");
    FileChoice choice = new FileChoice(listing.toURI().toString(), null, 2);
    assertEquals(Arrays.asList("a.dat", "b.dat", "c.dat"), shown(choice));
  }

  @Test public void overriddenFilterHidesEntriesOfListingsAndDirectories() throws Exception {
    File dir = Files.createTempDirectory("choice").toFile();
    File dat = new File(dir, "a.dat"), notes = new File(dir, "notes");
    Files.writeString(dat.toPath(), "");
    Files.writeString(notes.toPath(), "a.dat notes\n");
    try {
      assertEquals(Arrays.asList("a.dat"), shown(new DatChoice(dir.getPath(), FileChoice.FILE_DIR)));
      assertEquals(Arrays.asList("a.dat"), shown(new DatChoice(notes.toURI().toString(), 2)));
    } finally {
      // The two files are deleted before the directory, since a directory that still has entries
      // is not removed.
      dat.delete(); notes.delete(); dir.delete();
    }
  }

  @Test public void wireMeshKeepsItsShapeOnAWideDisplay() {
    WireMesh mesh = new WireMesh(0.1, new double[][] {{-1, 0}, {1, 0}}, new int[][] {{0, 1}});
    mesh.setPosition(0.5, 0.5);
    mesh.standardColor = Color.white;
    BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    mesh.draw(image.createGraphics(), 200, 100);
    // The line spans 2 * 2 * rad of the shorter side, 40 px, around x = 100.
    assertNotEquals(0, image.getRGB(110, 50) & 0xffffff);
    assertEquals(0, image.getRGB(130, 50) & 0xffffff);
  }
}
