/*
 * Dial that holds proprietor.expandW.dial.value between 0 and 10. Each change copies it into
 * solid.wMultipler, then repaints the views and the rotator.
 */
package torlazo.ak;

import torlazo.widget.ControlDial;

class PolyviseWDial extends ControlDial {
  private final Polyvise proprietor;

  PolyviseWDial(Polyvise proprietor, double x, boolean cheat, int cols, int res) {
    super(x, cheat, cols, res);
    this.proprietor = proprietor;
  }

  public void verify() {
    if (proprietor.expandW.dial.value < 0) {
      setVal(0);
    }
    if (proprietor.expandW.dial.value > 10) {
      setVal(10);
    }
  }

  public void react() {
    // The value is copied before the repaints so they use the new multiplier.
    proprietor.solid.wMultipler = proprietor.expandW.dial.value;
    proprietor.repaintViews();
    proprietor.rotator.repaint();
  }
}
