/*
 * Lays two components side by side, centred with no gaps, and keeps the second as the repeated
 * part along with the repetition count the caller gives.
 */
package torlazo.spore;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

// exists to make it easy to repeat
public class RepeaterPanel extends JPanel {

  int reps;
  Component repeated;

  public RepeaterPanel(Component first, Component second, int reps) {
    this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    add(first);
    add(second);
    repeated = second;
    this.reps = reps;
  }

  public int getReps() {
    return reps;
  }

  public Component getRepeater() {
    return repeated;
  }

}
