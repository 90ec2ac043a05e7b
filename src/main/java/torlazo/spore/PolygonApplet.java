package torlazo.spore;

import javax.swing.JApplet;

/** Applet wrapper around a StandAlone panel loaded from the "data" parameter. */
public class PolygonApplet extends JApplet {

public void init() {    
    String urlName = getParameter("data");
    // Without a data parameter, a fixed default URL is loaded.
    if (urlName == null) 
	urlName = "http://spore.example/data/cogEng";
    getContentPane().add(new StandAlone(urlName));
}
}
