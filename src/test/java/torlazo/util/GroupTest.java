/*
 * Exercises the group and matrix code through its public entry points: the orders printed by
 * MGroup's main, reflection matrices built from a Schläfli symbol, Matrix main's handling of its
 * arguments, coset and cell sizes of the {4,3,3} group, matrices with unequal sides, and the
 * failure of inverse on a singular matrix. The run helper lets tests compare or search whatever a
 * main method prints.
 */
package torlazo.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GroupTest {

  /**
   * Sends System.out into a buffer while main runs and returns the captured text; the finally
   * block puts the old stream back even when main throws, so later tests still print normally.
   */
  public static String run(Runnable main) {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out));
    try { main.run(); } finally { System.setOut(old); }
    return out.toString();
  }

  @Test public void mgroupMainPrintsTheFourGroupOrders() {
    String out = run(() -> MGroup.main(new String[0]));
    int from = 0;
    // Each search starts where the previous match was found, so the four orders must appear in
    // this sequence and not merely somewhere.
    for (String order : new String[] {"MGroup 24 ", "MGroup 48 ", "MGroup 120 ", "MGroup 14400 "}) {
      from = out.indexOf(order, from);
      assertTrue(order + " in " + out, from >= 0);
    }
  }

  @Test public void tetrahedralReflectionsAreInvolutionsMeetingAtTheirSchlafliAngles() {
    Matrix[] r = Matrix.schlafliReflections(new int[] {3, 3});
    Matrix one = new Matrix(3);
    one.diagonal1();
    for (Matrix g : r) assertEquals(one, g.times(g));
    // Two reflections multiply to a rotation: ab and bc must have order 3 and ac order 2, and
    // neither ab nor ac may be the identity.
    Matrix ab = r[0].times(r[1]), bc = r[1].times(r[2]), ac = r[0].times(r[2]);
    assertEquals(one, ab.times(ab).times(ab));
    assertFalse(one.equals(ab));
    assertEquals(one, bc.times(bc).times(bc));
    assertEquals(one, ac.times(ac));
    assertFalse(one.equals(ac));
  }

  @Test public void matrixMainFallsBackToTetrahedralWithoutArguments() {
    // An argument that is not a number must give the same output as the symbol {3,3}.
    assertEquals(run(() -> Matrix.main(new String[] {"3", "3"})), run(() -> Matrix.main(new String[] {"x"})));
    // Splitting on "linalg" yields one more piece than there are matches, so the output must
    // contain the word exactly four times.
    assertEquals(4, run(() -> Matrix.main(new String[] {"4", "3", "3"})).split("linalg").length - 1);
  }

  @Test public void cosetsAndCellsOfTheHypercubeGroup() {
    MGroup g = new MGroup(Matrix.schlafliReflections(new int[] {4, 3, 3}));
    // 384 is 2^4 times 4!, the order of the symmetry group of the four-cube.
    assertEquals(384, g.numEl);
    g.computeParticularCosets();
    g.computeCells();
    // pairs ab, ac, ad, bc, bd, cd: ab turn by 4, bc and cd by 3, the rest commute
    assertArrayEquals(new int[] {8, 4, 4, 6, 4, 6}, g.cosetSize);
    // cells abc (cube group), abd, acd, bcd (tetrahedral)
    assertArrayEquals(new int[] {48, 16, 12, 24}, g.cellSize);
  }

  /** Two rows by three columns, built from rows or from column vectors, and a column replaced. */
  @Test public void nonSquareMatricesKeepTheirShape() {
    Matrix rows = new Matrix(new double[][] {{1, 3, 5}, {2, 4, 6}});
    // Each small matrix is one column, so the columns (1,2), (3,4) and (5,6) must give the same
    // matrix as the rows above.
    Matrix cols = new Matrix(new Matrix[] {new Matrix(1.0, 2), new Matrix(3.0, 4), new Matrix(5.0, 6)});
    assertEquals(rows, cols);
    // Multiplying by a column of ones sums each row: 1+3+5 = 9 and 2+4+6 = 12.
    assertEquals(new Matrix(9.0, 12), rows.times(new Matrix(1, 1, 1)));
    Matrix tall = new Matrix(3, 2);
    tall.replaceCol(1, new Matrix(7, 8, 9));
    assertEquals(9, tall.m[2][1], 0);
    // replaceCol takes a GenVector as well as a Matrix; entry m[2][0] is the last entry of that
    // column.
    tall.replaceCol(0, new GenVector(new double[] {4, 5, 6}));
    assertEquals(6, tall.m[2][0], 0);
  }

  @Test(expected = LinearException.class)
  public void singularMatrixHasNoInverse() throws LinearException {
    new Matrix(new double[][] {{1, 2}, {2, 4}}).inverse();
  }
}
