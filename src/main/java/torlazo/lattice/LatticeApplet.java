/*
 * Applet that reads the "data" parameter, uses a fixed address when it is absent, and shows a
 * LatticeNavigator built from it.
 */
package torlazo.lattice;

import java.awt.Container;

import javax.swing.JApplet;

public class LatticeApplet extends JApplet {

    public void init() {
        String dataFile = getParameter("data");
        System.out.println(dataFile);

        if (dataFile == null) {
            dataFile = "http://lattice.example/latticeDat/datfiles";
        }
        Container pane = getContentPane();
        pane.add(new LatticeNavigator(dataFile));
    }
}
