package torlazo.ak;

import javax.swing.JApplet;

// ----- Applet to invoke AC as a stand-alone applet -----
public class MapApplet extends JApplet {

  public void init () {

    // The applet's whole content is a single AC panel.
    getContentPane().add(new AC());
  }
}
