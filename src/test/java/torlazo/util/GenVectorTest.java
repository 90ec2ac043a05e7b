package torlazo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashSet;
import java.util.TreeMap;

import org.junit.Test;

public class GenVectorTest {

  /** Lattice neighbours of one length whose coordinates differ by less than 1 stay apart. */
  @Test
  public void closeVectorsOfOneLengthCompareUnequal() {
    GenVector a = new GenVector(new double[] {0.5, 0.5, 0});
    GenVector b = new GenVector(new double[] {0.5, 0, 0.5});
    assertNotEquals(0, a.compareTo(b));
    assertEquals(-Integer.signum(a.compareTo(b)), Integer.signum(b.compareTo(a)));
    TreeMap map = new TreeMap();
    map.put(a, "a");
    map.put(b, "b");
    assertEquals(2, map.size());
  }

  /** Vectors that are equal share a hash code, also where a weighted sum would cross an integer. */
  @Test
  public void equalVectorsAreFoundInHashSets() {
    GenVector a = new GenVector(new double[] {1, 0, 0});
    GenVector b = new GenVector(new double[] {1 - 1e-12, 0, 0});
    assertEquals(a, b);
    HashSet set = new HashSet();
    set.add(a);
    assertEquals(true, set.contains(b));
  }

  /** Two rows by three columns: the product has two entries and a column three. */
  @Test
  public void nonSquareMatricesGiveVectorsOfTheirRows() {
    Matrix m = new Matrix(new double[][] {{1, 2, 3}, {4, 5, 6}});
    GenVector p = new GenVector(new double[] {1, 1, 1}).matTimes(m);
    assertEquals(new GenVector(new double[] {6, 15}), p);
    GenVector column = GenVector.matCol(m.transpose(), 1);
    assertEquals(3, column.v.length);
    assertEquals(6, column.v[2], 0);
  }
}
