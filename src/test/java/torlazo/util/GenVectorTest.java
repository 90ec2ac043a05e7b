package torlazo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
}
