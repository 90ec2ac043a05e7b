package torlazo.util;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

public class SettingTest {

  /** Input ending in a number after a block is read to its end. */
  @Test(timeout = 5000)
  public void trailingNumberEndsLoading() {
    new Setting().load(new StringReader("a [ ] 5"));
  }

  @Test
  public void listKeepsNumbersAndPunctuation() throws Exception {
    assertEquals(Arrays.asList("square", "3", "turn,"), Setting.getList("square 3 turn,"));
  }
}
