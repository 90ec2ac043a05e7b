/*
 * Applet entry point whose init places one new Kaleidoscope in the content pane.
 */
package torlazo.ak;

import javax.swing.JApplet;

public class AKApplet extends javax.swing.JApplet {
  public void init(){
    this.getContentPane().add(new Kaleidoscope());
  }
}
