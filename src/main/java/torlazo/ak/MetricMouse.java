/*
 * Adapter whose constant, bound to the Polyvise via the inner-class super call, goes to
 * updateMetric on each press.
 */
package torlazo.ak;

import java.awt.event.MouseEvent;

class MetricMouse extends Polyvise.ConstantMouseAdapter {
  private final Polyvise proprietor;

  MetricMouse(Polyvise proprietor, int x) {
    proprietor.super(x);
    this.proprietor = proprietor;
  }

  public void mousePressed(MouseEvent e) {
    proprietor.updateMetric(myConstant);
  }
}
