/*
 * Adapter whose constant, bound to the Polyvise via the inner-class super call, goes to updateXy
 * on each press.
 */
package torlazo.ak;

import java.awt.event.MouseEvent;

class XyMouse extends Polyvise.ConstantMouseAdapter {
  private final Polyvise proprietor;

  XyMouse(Polyvise proprietor, int x) {
    proprietor.super(x);
    this.proprietor = proprietor;
  }

  public void mousePressed(MouseEvent e) {
    proprietor.updateXy(myConstant);
  }
}
