/*
 * Adapter whose constant, bound to the Polyvise via the inner-class super call, goes to
 * updatePolyFrame on each press.
 */
package torlazo.ak;

import java.awt.event.MouseEvent;

class PolyFrameMouse extends Polyvise.ConstantMouseAdapter {
  private final Polyvise proprietor;

  PolyFrameMouse(Polyvise proprietor, int x) {
    proprietor.super(x);
    this.proprietor = proprietor;
  }

  public void mousePressed(MouseEvent e) {
    proprietor.updatePolyFrame(myConstant);
  }

}
