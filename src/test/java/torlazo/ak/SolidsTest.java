/*
 * Exercises the polyhedron and polytope code in four ways. Arch4D cell counts are checked for a
 * chosen defining point. ArchSolid's OFF-style and PostScript text is captured through
 * GroupTest.run. The Kaleidoscope and AC views are checked by counting the coloured pixels they
 * paint into an off-screen image. Tests that compare exact text drop carriage returns first, so
 * line endings from any platform match.
 */
package torlazo.ak;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.image.BufferedImage;

import org.junit.Test;

import torlazo.util.GroupTest;

public class SolidsTest {

  @Test public void arch4dMainCountsTheHypercubesCells() {
    String out = GroupTest.run(() -> Arch4D.main(new String[0]));
    assertEquals("{\n{\n{8,0,0,0},\n}\n}\n", out.replace("\r", ""));
  }

  @Test public void omnitruncatedPointGivesEveryCellTypeOnlyTheRegularPointGivesOne() {
    Arch4D tesseract = new Arch4D(1);
    // Special point 0 of the tesseract gives a nonzero count for every k, namely 8, 24, 32 and 16.
    // The type-4 polytope with point 7 has cells only for k = 3, 120 of them.
    tesseract.definingPoint = tesseract.specialPoints[0];
    int[] counts = new int[4];
    for (int k = 0; k < 4; k++) counts[k] = tesseract.computeCellCount(k);
    assertArrayEquals(new int[] {8, 24, 32, 16}, counts);
    Arch4D cell600 = new Arch4D(4);
    cell600.definingPoint = cell600.specialPoints[7];
    for (int k = 0; k < 3; k++) assertEquals(0, cell600.computeCellCount(k));
    assertEquals(120, cell600.computeCellCount(3));
  }

  @Test public void archSolidMainListsTheTruncatedTetrahedronsFaces() {
    String out = GroupTest.run(() -> ArchSolid.main(new String[] {"0", "0"}));
    // Splitting on the marker leaves the text before the first polygon as piece 0, so 15 pieces
    // means 14 polygons. Piece 1 is the first polygon and must hold six Vertex entries.
    String[] polygons = out.split("Begin Polygon");
    assertEquals(15, polygons.length);
    assertEquals(6, polygons[1].split("Vertex").length - 1);
    assertTrue(out.trim().endsWith("End PolyList"));
  }

  @Test public void archSolidMainReportsMissingArguments() {
    // With a single argument, main prints its complaint instead of a solid.
    assertTrue(GroupTest.run(() -> ArchSolid.main(new String[] {"1"})).startsWith("huh? "));
  }

  @Test public void postScriptSolidIsNamedByItsTypeAndRoot() {
    String cube = GroupTest.run(() -> new ArchSolid(ArchSolid.CUBE).printPostScriptSolid(ArchSolid.PLATONIC, 0));
    assertTrue(cube.startsWith("% archimedian solid (Cube (Hexahedron) 6)"));
    String snub = GroupTest.run(() -> new ArchSolid(ArchSolid.TETRAHEDRON).printPostScriptSolid(ArchSolid.SNUB_LEFT, 0));
    assertTrue(snub.startsWith("% archimedian solid (Icosahedron 7)"));
  }

  /** The main views; the thumbnails draw through createImage, which needs a display. */
  static int inked(Component c) {
    c.setSize(400, 400);
    BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    c.paint(img.getGraphics());
    // Every second pixel is sampled in each direction, giving 200 × 200 = 40000 samples. Only
    // samples that are neither pure white nor pure black count, so blank background adds nothing.
    int n = 0;
    for (int x = 0; x < 400; x += 2)
      for (int y = 0; y < 400; y += 2) {
        int p = img.getRGB(x, y) & 0xffffff;
        if (p != 0xffffff && p != 0) n++;
      }
    return n;
  }

  @Test public void kaleidoscopeAndAcPaintTheirSolids() {
    // More than 300 of the 40000 samples must be coloured for each view.
    assertTrue(inked(new Kaleidoscope().rotator) > 300);
    assertTrue(inked(new AC().rotator) > 300);
  }
}
