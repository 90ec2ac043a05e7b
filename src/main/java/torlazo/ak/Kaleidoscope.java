/*
 * Builds a Swing panel with a row of five thumbnail views of ArchWedgeSolid objects along the
 * bottom and a large Rotator view of the active solid above a row of toggle buttons. Each button
 * flips one boolean and then calls setActive. setActive rebuilds the active solid's display
 * bitmask from all of those booleans and hands the solid to the rotator. Pressing, clicking or
 * dragging on a thumbnail makes its solid the active one and repaints every thumbnail. The rotator
 * must exist before setActive runs, which is why it is created before the constructor's final
 * setActive call.
 */
package torlazo.ak;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import torlazo.util.Matrix;
import torlazo.widget.Rotator;

//======================================================================
//..........................Kaleidoscope..................................
//======================================================================
public class Kaleidoscope extends JPanel {

  ArchWedgeSolid[] wedge;
  ArchWedgeSolid active;
  ArchWedgeSolid tetra;

  NoWedge[] graphic;

  public final static Color BACKGROUND = new Color(255,255,255);
  public final static Color BUTTON_COLOR = new Color(230,230,180);

  Rotator rotator;

  JButton frameOnBut;
  JButton colourOnBut;
  JButton webOnBut;
  JButton triOnBut;
  JButton legOnBut;
  JButton dotOnBut;
  JButton dotsOnBut;
  JButton facesOnBut;
  JButton tranOnBut;

  boolean frameOn;
  boolean colourOn;
  boolean webOn;
  boolean triOn;
  boolean legOn;
  boolean dotOn;
  boolean dotsOn;
  boolean facesOn;
  boolean tranOn;

  /**
   * Row i of loc holds the three numbers passed with platonic[i] when wedge[i] is built, so both
   * arrays need the same length.
   */
  int[] platonic = {0,1,2,3,4};
  double[][] loc = {{0.1,0.6,0.45},
                    {0.1,0.9,0.80},
                    {0.1,0.7,0.45},
                    {0.1,0.9,0.80},
                    {0.1,0.7,0.45}};

  public Kaleidoscope() {

    this.setLayout(new BorderLayout());
    this.setBackground(BACKGROUND);
    this.setForeground(Color.black);

    wedge = new ArchWedgeSolid[platonic.length];
    for (int i = 0; i < platonic.length; i++)
      wedge[i] = new ArchWedgeSolid(platonic[i],loc[i][0],loc[i][1], loc[i][2]);

    // Set up the dual to wedge[0], which is tetra.
    // Set up dual star polyhedra.
    tetra = new ArchWedgeSolid(platonic[0],loc[0][0],loc[0][1], loc[0][2]);
    // Two rotations of pi/15 (12 degrees) each, with opposite signs, are multiplied and then
    // applied to wedge[1].orient to give its standard orientation.
    wedge[1].standardOrient = Matrix.rotation
      (3,0,2,-Math.PI/15.0).times
      (Matrix.rotation(3,1,2,+Math.PI/15.0)).times
       (wedge[1].orient);
    wedge[0].setDual(tetra);
    // Gives tetra the same region[6] entry as wedge[0].
    tetra.region[6] = wedge[0].region[6];
    wedge[1].setDual(wedge[2]);
    wedge[2].setDual(wedge[1]);
    wedge[3].setDual(wedge[4]);
    wedge[4].setDual(wedge[3]);

    wedge[0].setSelected(true);
    wedge[0].setActive(true);
    this.active = wedge[0];
    // setActive(active) at the end of the constructor clears and rebuilds this value from the
    // toggle flags.
    active.display = ArchSolid.DOT + ArchSolid.COLOURED + ArchSolid.PLAT + ArchSolid.TRIANGLE;

    Dimension dim = new Dimension(100,100);
    // The 100 by 100 size matches the preferred size of each thumbnail.
    wedge[0].setDual(wedge[0].specialPoints[3], false,dim);
    tetra.setDual(wedge[0].pt,false,dim);

    graphic = new NoWedge[wedge.length];
    for (int i = 0; i < graphic.length; i++) {
      graphic[i] = new NoWedge(this,wedge[i]);
    }

    JPanel graphicPanel = new JPanel();
    // One row of five cells, matching the five thumbnails added below.
    graphicPanel.setLayout(new GridLayout(1,5));
    graphicPanel.setBackground(BACKGROUND);
    graphicPanel.setForeground(Color.black);

    graphicPanel.add(graphic[0]);
    graphicPanel.add(graphic[1]);
    graphicPanel.add(graphic[2]);
    graphicPanel.add(graphic[3]);
    graphicPanel.add(graphic[4]);

    add(graphicPanel, "South");

    rotator = new AKRotator(wedge[0]);

    JPanel rotatePanel = new JPanel();
    JPanel butPanel = new JPanel();

    rotatePanel.setBackground(BACKGROUND);
    rotatePanel.setForeground(Color.black);
    butPanel.setBackground(BUTTON_COLOR);
    butPanel.setForeground(Color.black);

    rotatePanel.setLayout(new BorderLayout());
    butPanel.setLayout(new FlowLayout());

    frameOnBut = new JButton("frame");  butPanel.add(frameOnBut);
    // Frame and web exclude each other: turning frame on also turns web off and resets the web
    // button's label.
    frameOnBut.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        if (frameOn) {
          frameOn = false;
          frameOnBut.setLabel("frame");
          setActive(active);
        } else {
          webOn = false;
          webOnBut.setLabel("web");
          frameOn = true;
          frameOnBut.setLabel("no frame");
          setActive(active);
        }
      }});
    // Each button's label names the action a click will take, so "frame" goes with frameOn false
    // and "no web" goes with webOn true.
    frameOn = false;

    webOnBut = new JButton("no web");  butPanel.add(webOnBut);
    webOnBut.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        if (webOn) {
          webOn = false;
          webOnBut.setLabel("web");
          setActive(active);
        } else {
          frameOn = false;
          frameOnBut.setLabel("frame");
          webOn = true;
          webOnBut.setLabel("no web");
          setActive(active);
        }
      }});
    webOn = true;
    // These flags have no buttons, so they keep these values for the whole session.
    facesOn = true;
    dotOn = true;
    dotsOn = false;
    legOn = false;
    triOn = true;

    colourOnBut = new JButton("no Colour");  butPanel.add(colourOnBut);
    colourOnBut.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        if (colourOn) {
          colourOn = false;
          colourOnBut.setLabel("Colour");
          setActive(active);
        } else {
          colourOn = true;
          colourOnBut.setLabel("no Colour");
          setActive(active);
        }
      }});
    colourOn = true;

    tranOnBut = new JButton("no transparent");  butPanel.add(tranOnBut);
    tranOnBut.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        if (tranOn) {
          tranOn = false;
          tranOnBut.setLabel("transparent");
          setActive(active);
        } else {
          tranOn = true;
          tranOnBut.setLabel("no transparent");
          setActive(active);
        }
      }});
    tranOn = true;

    rotatePanel.add(rotator, BorderLayout.CENTER);
    rotatePanel.add(butPanel, BorderLayout.SOUTH);

    add(rotatePanel, BorderLayout.CENTER);
    rotator.scale = 2.0;

    setActive(active);
  }

  public void setActive(ArchWedgeSolid w) {

    // display is reset to zero before the flags are added, so bits from an earlier call cannot
    // pile up. Each flag adds at most one constant. For example, the defaults (dot, colour,
    // triangle, web, transparent and faces on) give DOT + COLOURED + TRIANGLE + FRAME + BACK_FACE.
    active = w;
    // Build the display flags from the toggle states.
    w.display = 0;
    if (dotOn) w.display += ArchSolid.DOT;
    if (colourOn) w.display += ArchSolid.COLOURED;
    if (triOn) w.display += ArchSolid.TRIANGLE;
    if (frameOn) w.display += ArchSolid.PLAT;
    if (webOn) w.display += ArchSolid.FRAME;
    if (legOn) w.display += ArchSolid.LEGACY;
    if (dotsOn) w.display += ArchSolid.DOTS;
    if (tranOn) w.display += ArchSolid.BACK_FACE;
    if (!facesOn) w.display += ArchSolid.NO_FACE;
    rotator.rotatable = w;
    rotator.repaint();

  }

  /**
   * Thumbnail for one solid that turns mouse presses, clicks and drags into a change of the active
   * solid.
   */
  static class NoWedge extends JComponent
                             implements MouseMotionListener, MouseListener {

    static final double CLOSE_ENOUGH = 0.05;

    ArchWedgeSolid solid;

    Dimension size;
    Image backImage;
    Image backSelectedImage;
    Graphics bg;
    Graphics sbg;
    private final Kaleidoscope kaleidoscope;

    NoWedge(Kaleidoscope k, ArchWedgeSolid s) {

      this.kaleidoscope = k;
      solid = s;
      addMouseMotionListener (this);
      addMouseListener (this);
    }

    public void paint (Graphics g) {

      Dimension size = getSize(null);

      // backImage is null on the first paint, so the size comparison, which needs this.size, is
      // reached only after a first build. Both images are redrawn only when the component's size
      // changes.
      if (backImage == null || !this.size.equals(size)) {
        this.size = size;
        backImage = createImage (size.width,size.height);
        bg = backImage.getGraphics();
        bg.setColor(Kaleidoscope.BACKGROUND);
        bg.fillRect(0,0,size.width,size.height);
        // The plain image is drawn with false and the selected image with true. paint then chooses
        // between them from solid.selected without redrawing the solid.
        solid.drawSingle(bg,size,false);

        backSelectedImage = createImage (size.width,size.height);
        sbg = backSelectedImage.getGraphics();
        sbg.setColor(Kaleidoscope.BACKGROUND);
        sbg.fillRect(0,0,size.width,size.height);
        solid.drawSingle(sbg,size,true);
      }
      if (solid.selected)
        g.drawImage(backSelectedImage,0,0,null);
      else
        g.drawImage(backImage,0,0,null);
    }

    public void mouseDragged(MouseEvent e) {

      // This indexes wedge by graphic.length, which holds because graphic was sized from wedge in
      // the constructor.
      for (int i = 0; i < kaleidoscope.graphic.length; i++)
        kaleidoscope.wedge[i].setActive(false);
      kaleidoscope.setActive(solid);
      solid.setSelected(true);

      for (int i = 0; i < kaleidoscope.graphic.length; i++) {
        kaleidoscope.graphic[i].repaint();
      }
    }


    /**
     * Left empty, so entering, exiting, releasing and plain movement do nothing.
     */
    public void mouseMoved(MouseEvent e) {

    }  // mouseMoved

    public void mouseEntered(MouseEvent e) { mouseMoved(e); }
    /**
     * Routing clicks and presses to mouseDragged lets a single press select a thumbnail without
     * any drag.
     */
    public void mouseClicked(MouseEvent e) { mouseDragged(e); }
    public void mouseExited(MouseEvent e) { mouseMoved(e); }
    public void mouseReleased(MouseEvent e) { mouseMoved(e); }
    public void mousePressed(MouseEvent e) { mouseDragged(e); }

    public Dimension getPreferredSize() {
      return new Dimension(100,100);
    }

  }  // end class NoWedge

  public static void main(String args[]) {

    JFrame frame = new JFrame("AK");
	frame.addWindowListener(new WindowAdapter() {
		// Closing the window ends the whole JVM.
		public void windowClosing(WindowEvent e) {System.exit(0);}
		});

	JPanel panel = new JPanel(new BorderLayout());

	Kaleidoscope kaleidoscope = new Kaleidoscope();
	panel.add(kaleidoscope, BorderLayout.CENTER);

	frame.getContentPane().add(panel, BorderLayout.CENTER);
	frame.setSize(600, 850);

	frame.setVisible(true);
  }
}
