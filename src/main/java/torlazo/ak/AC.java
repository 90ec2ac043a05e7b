package torlazo.ak;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import torlazo.util.GenVector;
import torlazo.util.Matrix;

/** 
The AC class is the main class for Archimedian Confection.
<p> This defines a set of wedges (class ArchWedgeSolid) 
<p> and uses a set of graphic components to represent the wedges (inner class WedgeComponent).
<p> It also has a large graphic element and rotator to show 
<p> what is happening, and allow the wedges to be used and manipulated.  

 @see torlazo.ak.ArchWedgeSolid
 @see torlazo.ak.AC.WedgeComponent
*/

public class AC extends Container implements Printable {
  //a set of solid elements to be used for rotation
  // each of these is associated with one of the graphic components
  // of class WedgeComponent

  ArchWedgeSolid[] wedge;

  // the currently active wedge
  ArchWedgeSolid active;

  // this is the special Tetrahedral wedge that responds to wedge 0
  ArchWedgeSolid tetra; 

  /**
   * Lets the anonymous listeners and the nested WedgeComponent reach this instance for focus
   * requests.
   */
  AC me;
  WedgeComponent[] graphic; 

  public static final Color BACKGROUND = new Color(255,255,255);
  public static final Color BUTTON_COLOR = new Color(230,230,180);

  AKRotator rotator;


  JButton frameOnBut;
  JButton colourOnBut;

  boolean frameOn = true;
  boolean colourOn = true;

  Dimension size; 

  JButton psOut;

  /**
   * Each wedge is built from platonic[i], and graphic[] is later looked up by a wedge's platonic
   * value, so each entry must equal its own index.
   */
  int[] platonic = new int[]{0,1,2,3,4};

  // position of the dial wedges
  double[][] loc = new double[][]{ {0.1,0.55,0.45},
				   {0.1,0.9,0.8},
				   {0.1,0.6,0.45},
				   {0.15,0.9,0.8},
				   {0.10,0.6,0.45}
};

  public AC(){
  
    this.me=this;
    setBackground(AC.BACKGROUND);
    setForeground(Color.black);
    this.addKeyListener(new SpacebarToggle());
    this.addMouseListener( new MouseAdapter() {
      public void mouseEntered(MouseEvent e){
	me.requestFocus();
      }
    });

    // create the wedge representations for each of the 5 solids
    wedge = new ArchWedgeSolid[platonic.length];
    for (int i=0; i<platonic.length; i++) {
      // loc needs at least as many rows as platonic has entries, each holding x, y and scale.
      wedge[i]=new ArchWedgeSolid(platonic[i],loc[i][0],loc[i][1],loc[i][2]);
    }
    

    wedge[0].triangle = new Color(200,0,200);
    wedge[1].triangle = new Color(0,0,255);
    wedge[2].triangle = new Color(255,140,0);
    wedge[3].triangle = new Color(255,0,0);
    wedge[4].triangle = new Color(0,255,0);

    // Darkens all five triangle colours; the two lines below then put wedges 2 and 3 back to their
    // undarkened colours.
    for (int i=0; i<platonic.length; i++) {
      wedge[i].triangle=wedge[i].triangle.darker();      
    }

    wedge[2].triangle= new Color(255,140,0);
    wedge[3].triangle= new Color(255,0,0);



    wedge[0].frameColour = new Color(255,150,255).darker();
    wedge[1].frameColour = new Color(200,200,255).darker();
    wedge[2].frameColour = new Color(255,210,150).darker();
    wedge[3].frameColour = new Color(255,200,200).darker();
    wedge[4].frameColour = new Color(200,255,200).darker();

    // create the tetra wedge that responds to the 1st wedge 
    tetra = new ArchWedgeSolid(platonic[0],loc[0][0],loc[0][1],loc[0][2]);
    wedge[0].frameColour = new Color(255,100,255);    
    wedge[1].frameColour = new Color(150,150,255);
    wedge[2].frameColour = new Color(255,150,100);
    wedge[3].frameColour = new Color(255,150,150);
    wedge[4].frameColour = new Color(150,255,150);

    // The angle is pi/15 (12 degrees), applied as two rotations in turn on top of the wedge's
    // current orientation.
    wedge[1].standardOrient = Matrix.rotation(3,0,2,Math.PI/15)
      .times(Matrix.rotation(3,1,2,-Math.PI/15))
      .times(wedge[1].orient);

    // Now set the dual relationships for the wedges (some are self dual, some are in pairs)
    wedge[0].setDual(this.tetra);

    // The tetra wedge shares wedge 0's region[6] object rather than holding its own.
    this.tetra.region[6] = wedge[0].region[6];
    
     this.wedge[1].setDual(this.wedge[2]);
    this.wedge[2].setDual(this.wedge[1]);

    this.wedge[3].setDual(this.wedge[4]);
    this.wedge[4].setDual(this.wedge[3]);


    this.wedge[0].setSelected(true);
    this.wedge[0].setActive(true);
    this.active = wedge[0];


    // 30 is the same value setActive gives with both colour and frame on (2 + 8 + 16 + 4).
    this.active.display = ArchSolid.DOT+ArchSolid.COLOURED+ArchSolid.PLAT+ArchSolid.TRIANGLE;

    Dimension dim = new Dimension(100,100);
    wedge[0].setDual(wedge[0].specialPoints[3], false, dim);
    // Uses wedge[0].pt as it stands after the call above, so these two calls keep this order.
    this.tetra.setDual(wedge[0].pt, false, dim);

    // create the graphic components, one for each wedge
    graphic = new WedgeComponent[wedge.length];
    for (int i=0; i<graphic.length; i++) {
      graphic[i]=new WedgeComponent(this, 
				    wedge[i], loc[i][0],loc[i][1],loc[i][2]);
      this.add(graphic[i]);
    }
    // and set these dual relations to the graphic components
    graphic[0].dualWedge = graphic[0];
    graphic[1].dualWedge = graphic[2];
    graphic[2].dualWedge = graphic[1];
    graphic[3].dualWedge = graphic[4];
    graphic[4].dualWedge = graphic[3];

 
    rotator = new AKRotator(wedge[0]) {
	public void mouseDragged(MouseEvent m) {
	  super.mouseDragged(m);
	  // Rotation of the active wedge is on only while its state is 2.
	  active.rotate=(active.state==ArchSolid.SNUB_STATE);

	  // pass the rotated point on to the matching wedge component
	  if (mode==2) {
	    // Indexes graphic by platonic value, which relies on wedge i having platonic value i.
	    WedgeComponent osc = graphic[active.platonic];
	    Point osPt = osc.getPoint();
	    // Only the x and y of this event are used by the receiving handler.
	    osc.mouseDragged(new MouseEvent(this,0,0,0,osPt.x,osPt.y,0,true));
	  }
	}

    };
    rotator.scale = 2;
    this.add(rotator);


    
    for (int i=0; i<graphic.length; i++) {
      this.add(graphic[i]);
    }
  }

  // lays out the components for the current size
  public void validate() {
    // Lays the children out by hand from the current size instead of using a layout manager.
    this.setup(this.getSize());    
  }

  // initial and dynamic setup functions that are moved out of 
  // paint so can be used for printing.
  //
  public void setup(Dimension size) {
    double f1=0.45;
    // With f1 = 0.45 the margin is 0.275 on each side, so a 900-wide area gives a 405-wide rotator
    // at x = 247, centred.
    double f2 = (1-f1)/2;
    this.rotator.setSize((int)(size.width*f1),(int)(size.height*f1));
    this.rotator.setLocation((int)(size.width*f2),(int)(size.height*f2));

    // set the size and location of each wedge component
    graphic[0].setSize((int)(size.width*0.33),(int)(size.height*0.33));
    graphic[0].setLocation((int)(size.width*0.35),(int)(size.height*0));
    
    graphic[1].setSize((int)(size.width*0.3),(int)(size.height*0.3));
    graphic[1].setLocation((int)(size.width*0.0),(int)(size.height*0.275));
    
    graphic[2].setSize((int)(size.width*0.35),(int)(size.height*0.35));
    graphic[2].setLocation((int)(size.width*0.13),(int)(size.height*0.7));
    
    graphic[4].setSize((int)(size.width*0.35),(int)(size.height*0.35));
    graphic[4].setLocation((int)(size.width*0.55),(int)(size.height*0.7));
    
    graphic[3].setSize((int)(size.width*0.33),(int)(size.height*0.33));
    graphic[3].setLocation((int)(size.width*0.7),(int)(size.height*0.25));
  }
  
  public void paint(Graphics g) {    
    // redo the layout whenever the size has changed
    if (size==null || !size.equals(this.getSize())) {
      size=this.getSize();
      this.setup(size);
    }

    g.setColor(AC.BACKGROUND);
    g.fillRect(0,0,size.width,size.height);
    for (int i=0; i<graphic.length; i++) {
      Point location = graphic[i].getLocation();
      // Each child is painted at its own location, and the translation is undone before the next
      // one.
      g.translate(location.x,location.y);
      graphic[i].paint(g);
      g.translate(-location.x,-location.y);
    }


    Point location = rotator.getLocation();
    g.translate(location.x,location.y);
    rotator.paint(g); 
  }




 public void setActive(ArchWedgeSolid wedge) {
    this.active = wedge;
    // Display is built from flags: 2 always, 8 for colour, 16 + 4 for the frame.
    wedge.display = ArchSolid.DOT;
    if(colourOn) wedge.display+=ArchSolid.COLOURED;
    if(frameOn) wedge.display+=ArchSolid.PLAT+ArchSolid.TRIANGLE;
    // The rotator switches to the newly active wedge and redraws.
    this.rotator.rotatable = wedge;
    this.rotator.repaint();
  }


  public void toggle() {
    int cnt=0;
    for (int i=0; i<wedge.length; i++) {
      if(wedge[i] == active) cnt = i;
    }
    // step on to the next active wedge
    while (!(wedge[++cnt%wedge.length].active));

    // when cycling back to the first wedge, reset it and the tetra wedge
    // to the current point
    if (cnt%wedge.length == 0) {
      // Runs only when the cycle lands on wedge 0; wedge 0 and tetra are both reset using wedge
      // 0's rotate flag and component size.
      wedge[0].setDual(wedge[0].pt, wedge[0].rotate, graphic[0].getSize());
      this.tetra.setDual(tetra.pt, wedge[0].rotate, graphic[0].getSize());
      wedge[0].definingPoint = wedge[0].pt;
    }

    graphic[cnt%wedge.length].setupRelations();
  }

  public class SpacebarToggle implements KeyListener {
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_SPACE) {
	toggle();
      }
    }
    public void keyTyped(KeyEvent k){

    }
    public void keyReleased(KeyEvent k){
    }
  }

  /**
   * Shows one wedge, keeping two cached background images (plain and selected) with the drag
   * marker drawn over them.
   */
  static class WedgeComponent extends JComponent implements MouseMotionListener, MouseListener {
    
    /**
     * Distance below which a point is treated as lying on a special point or on its dual's point.
     */
    static final double CLOSE_ENOUGH = 0.05;
    ArchWedgeSolid solid;
    final private AC ac;
    double x,y,scale;

    WedgeComponent(AC ac, ArchWedgeSolid solid, double x, double y, double scale) {
      this.ac=ac;
      this.solid=solid;
      this.x=x;
      this.y=y;
      this.scale=scale;
      addMouseMotionListener(this);
      addMouseListener(this);
    }

    Dimension size;
    Image backImage;
    Image backSelectedImage;
    Graphics bg;
    Graphics sbg;
    WedgeComponent dualWedge;

    public Point getPoint() {
      // Depends on size set by paint, so this must not be called before the component has been
      // painted once.
      double length = Math.min(size.width,size.height);
      return solid.getPoint(solid.pt,solid.scale*length,size.width*solid.x,size.height*solid.y);
    }

    public void paint(Graphics g) {
      Dimension dim = getSize(null);
      // rebuild the cached background images when the size changes
      if(backImage==null || !size.equals(dim)){
	size=dim;
	backImage = createImage(dim.width,dim.height);
	bg = backImage.getGraphics();
	bg.setColor(AC.BACKGROUND);
	bg.fillRect(0,0,dim.width,dim.height);

	this.solid.drawWedge(bg,dim,false);
	backSelectedImage = createImage(dim.width,dim.height);
	sbg = backSelectedImage.getGraphics();
	sbg.setColor(AC.BACKGROUND);
	sbg.fillRect(0,0,dim.width,dim.height);

	this.solid.drawWedge(sbg,dim,true);

      }
      if(this.solid.selected){
	g.drawImage(backSelectedImage,0,0,null);
      }else{
	g.drawImage(backImage,0,0,null);
      }
      this.solid.drawDrag(g,dim);
    }

    /**
     * Always rebuilds both images at the given size and draws the selected one; print uses this.
     */
    public void draw(Graphics g,Dimension dim) {
      size=dim;
      backImage = createImage(dim.width,dim.height);
      bg = backImage.getGraphics();
      bg.setColor(AC.BACKGROUND);
      bg.fillRect(0,0,dim.width,dim.height);

      this.solid.drawWedge(bg,dim,false);
      backSelectedImage = createImage(dim.width,dim.height);
      sbg = backSelectedImage.getGraphics();
      sbg.setColor(AC.BACKGROUND);
      sbg.fillRect(0,0,dim.width,dim.height);

      this.solid.drawWedge(sbg,dim,true);

      g.drawImage(backSelectedImage,0,0,null);
      this.solid.drawDrag(g,dim);
   }

    
    public void mouseClicked(MouseEvent m) {
    }

    public void mouseDragged(MouseEvent m) {
      // Related wedges are updated only when checkPoint accepts the drag position.
      if(this.solid.checkPoint(getSize(),m.getX(),m.getY())) this.setupRelations();
    }

    public void mouseEntered(MouseEvent m) {
      ac.me.requestFocus();
    }

    public void mouseExited(MouseEvent m) {
    }
    public void mouseMoved(MouseEvent m) {
    }
    public void mousePressed(MouseEvent m) {
      // A press is handled as a drag, so a single click moves the point.
      mouseDragged(m);
    }

    public void mouseReleased(MouseEvent m) {
    }

    public void setupRelations() {

      // The dual follows this wedge's point, scaled to the dual's own component size.
      this.solid.dual.setDual(this.solid.pt, this.solid.rotate,dualWedge.getSize());

      for (int i=0; i<ac.graphic.length; i++) {
	// Clears every wedge's active flag; the cases below set some back, and toggle steps only among
	// those.
	ac.wedge[i].setActive(false);
      }
      ac.setActive(this.solid);
      this.solid.setSelected(true);

      if (this.solid.platonic==0) {
	// when the point is close to special point 7,
	// wedges 3 and 4 are set to their matching special points
	if(this.solid.pt.sub(this.solid.specialPoints[7]).length() < CLOSE_ENOUGH) {
	  ac.wedge[3].setDual(ac.wedge[4].specialPoints[6], false,ac.graphic[3].getSize());
	  ac.wedge[4].setDual(ac.wedge[3].specialPoints[3], false,ac.graphic[4].getSize());
	  ac.wedge[3].setActive(true);
	  ac.wedge[4].setActive(true);
	}

	// when the point meets its dual, wedges 1 and 2 are placed
	// at the same ratio along the edge between special points 5 and 6
	if (!this.solid.rotate && this.solid.pt.sub(this.solid.dual.pt).length() < CLOSE_ENOUGH) {
	  
	  // Fraction of the way from special point 5 toward special point 2; at 0.25 the new point is
	  // 0.75 of point 6 plus 0.25 of point 5.
	  double ratio = this.solid.pt.sub(this.solid.specialPoints[5]).length()/this.solid.specialPoints[2].sub(this.solid.specialPoints[5]).length();

	  GenVector newPt = ac.wedge[2].specialPoints[6].scMul(1-ratio).add(ac.wedge[2].specialPoints[5].scMul(ratio));	  
	  ac.wedge[1].setDual(newPt, false,ac.graphic[1].getSize());
	  ac.wedge[2].setDual(ac.wedge[1].pt, false,ac.graphic[2].getSize());
	  ac.wedge[2].setActive(true);
	  ac.wedge[1].setActive(true);
	}


      }

      
      // to make sure that the platonic 1 location makes sense

      if (this.solid.platonic==1 && !this.solid.rotate && this.solid.pt.v[0] < 0.05*0.05) {
	  double ratio = this.solid.dual.pt.sub(this.solid.dual.specialPoints[5]).length()/this.solid.dual.specialPoints[6].sub(this.solid.dual.specialPoints[5]).length();

	  GenVector newPt = ac.wedge[0].specialPoints[2].scMul(1-ratio).add(ac.wedge[0].specialPoints[5].scMul(ratio));	  
	  ac.wedge[0].setDual(newPt, false,ac.graphic[0].getSize());
	  ac.tetra.setDual(newPt, false,ac.graphic[0].getSize());
	  ac.wedge[0].setActive(true);
      }

      // if you move wedge 2 onto the edge
      // between 5 and 6 then wedge 0 must be moved
      if (this.solid.platonic==2 && !this.solid.rotate) {

	// The difference is signed, so any point with v[1] above special point 5's, or within 0.0025
	// below it, passes.
	if (this.solid.specialPoints[5].v[1]-this.solid.pt.v[1] < 0.05*0.05) {
	  double ratio = this.solid.pt.sub(this.solid.specialPoints[5]).length()/this.solid.specialPoints[6].sub(this.solid.specialPoints[5]).length();

	  GenVector newPt = ac.wedge[0].specialPoints[2].scMul(1-ratio).add(ac.wedge[0].specialPoints[5].scMul(ratio));	  
	  ac.wedge[0].setDual(newPt, false,ac.graphic[0].getSize());
	  ac.tetra.setDual(newPt, false,ac.graphic[0].getSize());
	  ac.wedge[0].setActive(true);
	} 
      }	

      // move wedge 0 to its special point 7
      // when this point is close to special point 3
      if (this.solid.platonic==3) {
	if(this.solid.pt.sub(this.solid.specialPoints[3]).length() < CLOSE_ENOUGH) {
	  ac.wedge[0].setDual(ac.wedge[0].specialPoints[7], true,ac.graphic[0].getSize());
	  // Tetra is given wedge 0's point after wedge 0 has been moved, so the order matters.
	  ac.tetra.setDual(ac.wedge[0].pt, true,ac.graphic[0].getSize());
	  ac.wedge[0].setActive(true);
	}  
      }

      // move wedge 0 to its special point 7
      // when this point is close to special point 6
      if (this.solid.platonic==4) {
	if(this.solid.pt.sub(this.solid.specialPoints[6]).length() < CLOSE_ENOUGH) {
	  ac.wedge[0].setDual(ac.wedge[0].specialPoints[7], true,ac.graphic[0].getSize());
	  ac.tetra.setDual(ac.wedge[0].pt, true,ac.graphic[0].getSize());
	  ac.wedge[0].setActive(true);
	}  
      }

      for (int i=0; i<ac.graphic.length; i++){
	ac.graphic[i].repaint();
      }
    }


    public void mouseClickedOld(MouseEvent m) {
      if(!this.solid.contains(getSize(),m.getX(),m.getY())) return;
      if(this.solid.active && this.solid!=ac.active) {
	for (int i=0; i<ac.graphic.length; i++) {
	  ac.wedge[i].setSelected(false);
	}
	ac.setActive(this.solid);
	this.solid.setSelected(true);
	for (int i=0; i<ac.graphic.length; i++) {
	  ac.graphic[i].repaint();
	}
      }else if (this.solid == ac.active && this.solid.platonic == 0) {
	ac.wedge[0].setDual(ac.wedge[0].pt, ac.wedge[0].rotate, ac.graphic[0].getSize());
	ac.tetra.setDual(ac.tetra.pt, ac.wedge[0].rotate, ac.graphic[0].getSize());
	ac.wedge[0].definingPoint = ac.wedge[0].pt;

	ac.graphic[0].repaint();
	ac.rotator.repaint();
      }else if (!this.solid.active){
	this.solid.definingPoint=this.solid.specialPoints[6];
	this.solid.pt=this.solid.specialPoints[6];
	this.solid.resetOrient();
	this.solid.setPoint(getSize());
	this.setupRelations();
      }
    }




  }

  // Printing.

  public int print (Graphics g, PageFormat format, int index) throws PrinterException {

    // Page indices start at 0, so only page 0 is printed.
    if (index >= 1) {//Only one page.
      return NO_SUCH_PAGE;
    } else {
      Graphics2D g2d = (Graphics2D)g;

      // To get the origin to the imageable area of the 
      // page, not into the margins.
      g2d.translate(format.getImageableX(),format.getImageableY());

      // To shift the origin to the centre of the page:
      g2d.translate (format.getImageableWidth()/2.0, 
		     format.getImageableHeight()/2.0);
      // The diagram is drawn at a fixed 600 by 600 and shrunk to fit; 468 imageable points wide
      // gives zoom 0.78.
      Dimension size = new Dimension(600,600);

      // Scale if bigger than the Printable area
      double zoom = Math.min(format.getImageableWidth()/size.width,
			     format.getImageableHeight()/size.height);

      // Never scaled up, only down.
      if (zoom < 1.0) {
	// Only do this if the the space available
	// is less than needed. 
	g2d.scale(zoom,zoom);
      }
      // To shift the origin so that the diagram is centered in the
      // Printable area.
      g2d.translate(-size.width/2.0,-size.height/2.0);

      // Only graphic[1]'s wedge is drawn on the printed page.
      graphic[1].draw(g2d,new Dimension(size.width,size.height));

      g2d.dispose();
      return PAGE_EXISTS;
    }
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("Archimedian Confection");

    frame.addWindowListener( new WindowAdapter() {
	public void windowClosing(WindowEvent e){System.exit(0);}
      });

    JPanel panel = new JPanel(new BorderLayout());

    AC ac = new AC();
    panel.add(ac,BorderLayout.CENTER);
    frame.getContentPane().add(ac,BorderLayout.CENTER);

    frame.setSize(900,900);
    // paint calls setup again whenever the real size differs from this one.
    ac.setup(new Dimension(910,900));
    frame.setVisible(true);
  }

}
