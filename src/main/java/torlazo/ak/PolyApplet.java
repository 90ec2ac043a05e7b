/*
 * Hands the applet's data parameter, or a fixed default address when it is absent, to a new
 * Polyvise.
 */
package torlazo.ak;

import javax.swing.JApplet;

public class PolyApplet extends JApplet{

  public void init () {

    String par = getParameter("data");
    System.out.println(par);
    if (par == null)
      par = "http://data.example/datfiles";

    getContentPane().add(new Polyvise(par, true));
  }
}
