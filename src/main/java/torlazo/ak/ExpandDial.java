/*
 * Dial that holds proprietor.expand.dial.value between 0.01 and 10 and, when it changes, rescales
 * and repaints the rotator.
 */
package torlazo.ak;

import torlazo.widget.ControlDial;

class ExpandDial extends ControlDial {
  private final Polyvise proprietor;

  ExpandDial(Polyvise proprietor, double x, boolean cheat, int cols, int res) {
    super(x, cheat, cols, res);
    this.proprietor = proprietor;
  }

  public void verify() {
    if (proprietor.expand.dial.value < .01) {
      setVal(.01);
    }
    if (proprietor.expand.dial.value > 10) {
      setVal(10);
    }
  }

  public void react() {
    // Rescaling comes first so the repaint uses the new scale.
    proprietor.resetRotatorScale();
    proprietor.rotator.repaint();
  }
}
