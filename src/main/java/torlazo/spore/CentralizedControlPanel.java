/*
 * Builds a Swing control panel of drawn buttons and relays each button's choice to a
 * CentralizedWorld. The buttons are six polygon buttons (3 to 8 sides) in two rows of three, Turn,
 * Home and clear buttons, and a 3x3 grid of colour buttons. Each inner image class draws its own
 * picture, and its action() and prepare() methods pass a name to sendAction or ponderAction, which
 * forward it to the world's doAction or ponderAction. Separately, makeImages and makeIcons fill
 * name-keyed Hashtables that the get methods read; each table stays null until its make method has
 * run.
 */
package torlazo.spore;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import torlazo.util.PolyImage;
import torlazo.util.RenderButton;
import torlazo.util.StandardPolyImage;

public class CentralizedControlPanel extends JPanel {

	//STATIC VALUES
	public static final Color LINE_BORDER = new Color(145, 90, 80);
	/**
	 * Panel and label background shared by every sub-panel built in init and labelButton, so the
	 * nested panels look like one surface.
	 */
	public static final Color BACKGROUND = new Color(210, 196, 154);
	public static final  Color FOREGROUND = new Color(0, 0, 0);
	/**
	 * Parallel to capPolyNames: index i pairs a side count with its label and cache key, e.g.
	 * index 2 is 5 sides and "pentagon"; init assumes exactly six entries.
	 */
	public static  final  int[] POLY_SIDES = {3, 4, 5, 6, 7, 8};
	public static final String[] capPolyNames = { "triangle", "square", "pentagon", "hexagon", "heptagon", "octagon"};
	/**
	 * Button labels for the colour grid, indexed by colour number; init reads entries 0 to
	 * Paint.TLC_NUM - 1, so TLC_NUM must not exceed these nine names or the 3x3 grid.
	 */
	public static final String[] colourNames = { "Red", "greeN", "Blue", "Yellow", "Orange", "pinK", "Purple", "Gray", "oLive" };

	//GLOBAL OBJECTS
	public Hashtable icons, images, selectedIcons; // keyed by name
	/**
	 * Receives every action and preview name sent by the buttons; a null world would make
	 * sendAction and ponderAction fail.
	 */
	CentralizedWorld world;

	/**
	 * The world is stored before init runs so the buttons built there can reach it once they are
	 * pressed.
	 */
	public CentralizedControlPanel(CentralizedWorld aWorld){
		super(new BorderLayout(10,10));
		world = aWorld;
		init();
	}

	/**
	 * Builds the whole layout: the polygon grid fills the centre, and below it sit the action row
	 * and then the colour grid.
	 */
	void init(){
		//labelled buttons
		//MAKE POLYGON IMAGES
		PolygonImage[] polys = new PolygonImage[POLY_SIDES.length];
		JPanel[] buttons = new JPanel[POLY_SIDES.length];
		for(int i = 0; i < POLY_SIDES.length; i ++){
			polys[i] = new PolygonImage(POLY_SIDES[i]);
			// Each RenderButton wraps its image, and labelButton adds the text caption underneath.
			buttons[i] = labelButton(new RenderButton(polys[i]), capPolyNames[i]);
		}
		//MAKE POLYGON GRID
		//make two rows of three
		JPanel pLine1 = new JPanel(new GridLayout(1,3, 0,0));
		pLine1.setBackground(BACKGROUND);
		pLine1.add(buttons[0]);
		pLine1.add(buttons[1]);
		pLine1.add(buttons[2]);
		JPanel pLine2 = new JPanel(new GridLayout(1,3, 0, 0));
		pLine2.setBackground(BACKGROUND);
		pLine2.add(buttons[3]);
		pLine2.add(buttons[4]);
		pLine2.add(buttons[5]);
		//group rows
		JPanel pGrid = new JPanel(new GridLayout(2,1,0,0));
		pGrid.add(pLine1);
		pGrid.add(pLine2);
		pGrid.setBackground(BACKGROUND);
		pGrid.setBorder(BorderFactory.createTitledBorder(""));
		//MAKE Action buttons
		JPanel aButtons = new JPanel(new GridLayout(1, 3, 0,0));
		aButtons.setBackground(BACKGROUND);
		aButtons.setBorder(BorderFactory.createTitledBorder(""));
		TurnImage turn = new TurnImage();
		aButtons.add(labelButton(new RenderButton(turn), "Turn"));
		HomeImage start = new HomeImage();
		aButtons.add(labelButton(new RenderButton(start), "Home"));
		ClearImage empty = new ClearImage();
		aButtons.add(labelButton(new RenderButton(empty), "clEar"));
		//MAKE COLOUR PANEL
		//make 3 rows of 3 colour-changing buttons
		GridLayout glayout = new GridLayout(3,3);
		glayout.setHgap(2);
		glayout.setVgap(2);
		JPanel pColour = new JPanel(glayout);
		pColour.setBorder(BorderFactory.createTitledBorder(""));
		pColour.setBackground(BACKGROUND);
		// One button per paint colour; with nine colours the 3x3 layout is exactly full.
		ColourImage[] colours = new ColourImage[Paint.TLC_NUM];
		for(int i = 0; i < Paint.TLC_NUM; i ++){
			colours[i] = new ColourImage(i);
			pColour.add(labelButton(new RenderButton(colours[i]), colourNames[i]));
		}
		//Lay everything out
		this.setBackground(BACKGROUND);
		aButtons.setBackground(BACKGROUND);
		JPanel container = new JPanel(new BorderLayout());
		container.setBorder(new LineBorder(LINE_BORDER, 4)); 
		add(container, BorderLayout.CENTER);
		container.add(pGrid, BorderLayout.CENTER);
		// Nesting bottomContainer and bottomBottomContainer keeps the action row at its preferred
		// height while the colour grid takes the rest of the southern area.
		JPanel bottomContainer = new JPanel(new BorderLayout());
		container.add(bottomContainer, BorderLayout.SOUTH);
		bottomContainer.add(aButtons, BorderLayout.NORTH);
		JPanel bottomBottomContainer = new JPanel(new BorderLayout());
		bottomContainer.add(bottomBottomContainer, BorderLayout.CENTER);
		bottomBottomContainer.add(pColour, BorderLayout.CENTER);
	}

	/**
	 * Returns a fresh panel with the component in the centre and a centred label below it, both on
	 * the shared background.
	 */
	public JPanel labelButton(JComponent component, String text){
		JLabel label = new JLabel(text, SwingConstants.CENTER);
		label.setForeground(FOREGROUND);
		JPanel p = new JPanel(new BorderLayout());
		p.setBackground(BACKGROUND);
		p.add(component, BorderLayout.CENTER);
		p.add(label, BorderLayout.SOUTH);
		return p;
	}
		
	/**
	 * Forwards a committed choice, such as "turn" or a colour name, to the world.
	 */
	public void sendAction(String action){
		world.doAction(action);
	}
	
	/**
	 * Forwards a preview of a choice to the world without committing it, using the same names as
	 * sendAction.
	 */
	public void ponderAction(String action){
		world.ponderAction(action);
	}

	//------------------------------  Icons ---------------------------------------------
	
	/**
	 * returns the icon from the table of cached icons
	 */
	public Icon getIcon(String whichIcon) {
		// Throws if makeIcons has not run, since icons is still null; an unknown name gives null.
		Object o = icons.get(whichIcon);
		if (o == null)
			return null;
		return (Icon) o;
	} 
	
	/**
	 * Reads the second table made by makeIcons, drawn on the selected background colour; like
	 * getIcon it needs makeIcons first.
	 */
	public Icon getSelectedIcon(String whichIcon){
		Object o = selectedIcons.get(whichIcon);
		if (o == null) {
			return null;
		}
		return (Icon) o;
	}
	
	/**
	 * returns an image from the table of cached images
	 */
	public PolyImage getImage(String whichImage) {
		// Needs makeImages to have run; keys are the capPolyNames, Paint.colourNames, "turn",
		// "home" and "clear".
		Object o = images.get(whichImage);
		if (o == null)
			return null;
		return (PolyImage) o;
	} 

	/**
	 * creates Polygon images to cache for later use.  They are stored in
	 * a table with a key (name) specifying which image is contained in each table
	 * entry.
	 */
	public void makeImages() {
		// Replaces any earlier table, so a second call discards the previously cached images.
		images = new Hashtable();
		for(int i = 0; i < this.POLY_SIDES.length; i ++){
			images.put(capPolyNames[i], new PolygonImage(POLY_SIDES[i]));
		}
		for(int i = 0; i < Paint.TLC_NUM; i ++){
			// Keys here come from Paint.colourNames, not this class's colourNames labels, so
			// lookups must use the Paint spelling.
			images.put(Paint.colourNames[i], new ColourImage(i));
		}
		images.put("turn", new TurnImage());
		// home
		images.put("home", new HomeImage());
		//clear
		images.put( "clear", new ClearImage()	{
			// Makes the cached clear image's active drawing the same as its plain one, the grid
			// alone without the outlines that ClearImage.drawActive adds.
			public void drawActive(Graphics g,	Dimension d) {
				draw(g, d);
			}
		});
	}
	
	/**
	 * Both tables are rebuilt on each call and use the same keys; only the background colour
	 * differs, c for normal and selectedC for selected.
	 */
	public void makeIcons(Dimension d, Color c, Color selectedC)
	{
		icons = new Hashtable();
		selectedIcons = new Hashtable();
		makeSomeIcons(icons, d, c);
		makeSomeIcons(selectedIcons, d, selectedC);
	}
	
	/**
	 * Adds "blank" and "line" beyond the keys used by makeImages; "line" is a two-sided
	 * PolygonImage.
	 */
	void makeSomeIcons(Hashtable theTable, Dimension d, Color c){
		for(int i = 0; i < POLY_SIDES.length; i ++){
			theTable.put(capPolyNames[i], makeAnIcon(new PolygonImage(POLY_SIDES[i]), d, c));
		}
		// Colour discs are drawn shorter than the icon: for a 40x50 icon, smallD is 40x24, since
		// 40 * 0.6 = 24 is below 50.
		Dimension smallD = new Dimension(d.width, (int)Math.min(d.height, d.width * 0.6));
		for(int i = 0; i < Paint.TLC_NUM; i ++){
			theTable.put(Paint.colourNames[i], makeAnIcon(new ColourImage(i), d, c, smallD));
		}
		theTable.put("blank", makeBlankIcon(d,c));
		theTable.put("line", makeAnIcon(new PolygonImage(2),d,c));
		theTable.put("turn", makeAnIcon(new TurnImage(), d, c));
		theTable.put("home", makeAnIcon(new HomeImage(), d, c));
		// The clear icon draws only its grid, in gray, instead of the outlines that
		// ClearImage.drawActive adds.
		theTable.put("clear" , makeAnIcon(new ClearImage()	{
			public void drawActive(Graphics g,	Dimension d) {
				g.setColor(Color.gray);
				draw(g, d);
			}} ,d,c));
	}
	
    public Icon makeAnIcon(PolyImage theImage, Dimension d, Color c)
    {
		// Component.createImage returns null while the panel is not displayable, so icons can only
		// be made after the panel is on screen.
		Image i = createImage(d.width, d.height);
		Graphics g = i.getGraphics();
		g.setColor(c);
		g.fillRect(0,0,d.width, d.height);
		// The image draws over the background just filled, at the full icon size.
		theImage.drawActive(g, d);
		return new ImageIcon(i);
    }
    
     public Icon makeBlankIcon(Dimension d, Color c)
    {
		// Same as makeAnIcon but without drawing an image, giving a plain square of colour c.
		Image i = createImage(d.width, d.height);
		Graphics g = i.getGraphics();
		g.setColor(c);
		g.fillRect(0,0,d.width, d.height);
		return new ImageIcon(i);
    }
	
	 //Draws the image at a smaller size, centred vertically in the icon
	public Icon makeAnIcon(PolyImage theImage, Dimension border, Color c, Dimension d)
    {
		// The off-screen image takes the full border size, while the picture is drawn at the
		// smaller size d.
		Image i = createImage(border.width, border.height);
		Graphics g = i.getGraphics();
		g.setColor(c);
		g.fillRect(0,0,border.width, border.height);
		// Shifts the drawing down by half the spare height: for border 40x50 and d 40x24 the
		// offset is (50 - 24) / 2 = 13 pixels.
		g.translate(0, ((border.height - d.height)/2));
		theImage.drawActive(g, d);
		return new ImageIcon(i);
    }
	
	//-------------------Polygon Image-------------------------
	/**
	 * Used in CentralizedControlPanel labelled polygon buttons
	 */

	public class PolygonImage extends StandardPolyImage implements PolyImage{

		/**
		 * Number of sides, used both as the drawn label and to look up the name sent to the world.
		 */
		int side;
		RPolygon poly;
		Vector p;
	
    /**
     * Keeps the polygon in a Vector because ScreenValues takes an enumeration of shapes to size
     * the drawing.
     */
    public PolygonImage(int side){
	// set the number of sides for the gadget and create a polygon
	// for it.
		this.side = side;
	  //prepare polygon
		double [] pxList = {1, -1};
		double [] pyList = {-1,-1};
		
		poly = new RPolygon(side, pxList, pyList, 0, 8);
		poly.correctHeading();
		p = new Vector(2);
		p.add(poly);
		
    }
    
    /**
     * Scales the polygon into d through ScreenValues and draws its outline with the side count
     * written as the label, e.g. "5" for a pentagon.
     */
    public void draw(Graphics g, Dimension d)	{
		ScreenValues s = new ScreenValues(d, p.elements(), 0.6);
		PolygonDraw.drawLabeledColourlessOutline(g, s.cenx, s.ceny, s.sx, s.sy, poly, "" + side); 
    } 
    
	/**
	 * sends the name of this polygon to the world
	 */
    public void action(){
			// The world receives the name Shape.getName gives for this side count, not the
			// capPolyNames label.
			CentralizedControlPanel.this.sendAction(Shape.getName(side));
		} 

		/**
		 * lets the world preview this polygon
		 */
	public void prepare(){
			CentralizedControlPanel.this.ponderAction(Shape.getName(side));
		}

    public Dimension getMinimumSize() { return new Dimension(10, 50); }
  } // PolygonImage

	//-------------Colour Image-----------------------------
	/**
	 * Colour images for colour choosing buttons
	 */

	public class ColourImage extends StandardPolyImage implements PolyImage{

		/**
		 * Insets of the outer and inner discs; the inner disc is drawn inside the outer one, so a
		 * thin edge of the first colour shows around it.
		 */
		static final int BORDER = 1;
		static final int BORDER2 = 2;
		int index;
		String name;
		Color colour;

    public ColourImage(int index){
		this.index = index;
		this.name = Paint.colourNames[index];
    }

    /**
     * Draws a disc in the colour already set on g, then the paint colour disc on top.
     */
    public void draw(Graphics g, Dimension d){
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// For d = 30x20 the outer disc is at (1,1) size 27x17 and the inner one at (2,2) size
		// 24x14, leaving a 1 pixel edge at top and left and 2 pixels at bottom and right.
		g2d.fillArc(BORDER,BORDER, d.width - (BORDER *3),d.height -(BORDER * 3),0, 360);
		g2d.setColor(Paint.colours[index]);
		g2d.fillArc(BORDER2,BORDER2, d.width - (BORDER2 *3),d.height -(BORDER2 * 3),0, 360);
    } // draw

	public void action(){
		CentralizedControlPanel.this.sendAction(name);
	}
	

	/**
	 * preview of the colour coming
	 */
	public void prepare(){
		CentralizedControlPanel.this.ponderAction(name);
	}

	public Dimension getMinimumSize() { return new Dimension(30, 20); }
  } // ColourImage


  //------------Home Image----------------------
	//Counts as a polygon, but is treated specially
	/**
	 * Returns to Home
	 */

	public class HomeImage extends StandardPolyImage implements PolyImage{

		int side;
		String polyname;
		RPolygon poly;
		Vector p;
	
    public HomeImage(){
		double [] pxList = {1, -1};
		double [] pyList = {-1,-1};
		poly = new RPolygon(2, pxList, pyList, 0, 8);
		poly.correctHeading();
		p = new Vector(2);
		p.add(poly);
		// Sets the inherited active colour to the panel's border colour for this button.
		active = LINE_BORDER;
    }
    
    public void draw(Graphics g, Dimension d)	{
		ScreenValues s = new ScreenValues(d, p.elements(), 0.6);
		PolygonDraw.drawStart(g, s.cenx, s.ceny, s.sx, s.sy, poly, null);
    } 

	public void action(){
	CentralizedControlPanel.this.sendAction("home");	
	} // action

	public void prepare(){
			CentralizedControlPanel.this.ponderAction("home");
		}
  } // HomeImage

  //------------Clear Image----------------------
	//Counts as a polygon, but is treated specially
	/**
	 * clears any lines in the area
	 */

	public class ClearImage extends StandardPolyImage implements PolyImage{

		int side;
		String polyname;
		RPolygon[] polys; //outlines drawn over the grid
		Vector p;
	
	/**
	 * Builds three outlines by cloning: the second is the first changed to 4 sides and flipped,
	 * the third is the second turned right, set back to 3 sides and flipped; correctHeading is
	 * called after each change to sides or direction.
	 */
	public ClearImage(){
	double [] pxList = {1.7, 1.7};
	double [] pyList = {2.7, 1.7};
	polys = new RPolygon[3];
	polys[0] = new RPolygon(3, pxList, pyList, 0, 8);
	polys[1] = (RPolygon)polys[0].clone();
	polys[1].correctHeading();
	polys[1].sides = 4;
	polys[1].correctHeading();
	polys[1].flip();
	polys[2] = (RPolygon)polys[1].clone();
	polys[2].right();
	polys[2].correctHeading();
	polys[2].sides = 3;
	polys[2].correctHeading();
	polys[2].flip();
	}
    
    /**
     * Plain drawing is just a 3x3 grid, inset by 2 pixels so it does not touch the edges.
     */
    public void draw(Graphics g, Dimension d)	{
		Dimension noBorders = new Dimension(d.width - 2, d.height - 2);
		ScreenValues s = new ScreenValues(noBorders, 3.0, 3.0);
		PListDraw.gridArea(g, s, 3, 3, null);

    } 
	
	/**
	 * Draws the grid in the inactive colour and then the three outlines over it, all with the same
	 * scaling as draw.
	 */
	public void drawActive(Graphics g, Dimension d)	{
		Dimension noBorders = new Dimension(d.width - 2, d.height - 2);
		ScreenValues s = new ScreenValues(noBorders, 3.0, 3.0);
		g.setColor(inactive);
		PListDraw.gridArea(g, s, 3, 3, null);
		for(int i = 0; i < polys.length; i ++){
		PolygonDraw.drawOutline(g, s.cenx, s.ceny, s.sx, s.sy, polys[i]);
		}
	}

	public void action(){
	CentralizedControlPanel.this.sendAction("clear");	
	} // action

	public void prepare(){
			CentralizedControlPanel.this.ponderAction("clear");
		}

	public Dimension getMinimumSize() { return new Dimension(40, 40); }
  } // ClearImage

  //------------Undo Image----------------------
	//Counts as a polygon, but is treated specially
	/**
	 * Undoes the last action
	 */

	public class UndoImage extends StandardPolyImage implements PolyImage{

   		/**
   		 * Pixels kept clear between the cross and the nearer edge.
   		 */
   		static final int BORDER = 5;

	public UndoImage(){
	active = Color.red; 
	}
    
    /**
     * Draws an X across a square centred in d, whose half-side is half the shorter dimension minus
     * BORDER.
     */
    public void draw(Graphics g, Dimension d)	{
		//Make sure it fits
		int radius; //mid to edge
		//calculate radius
		if(d.width < d.height){
			radius = (d.width/2) - BORDER;
		}
		else{
			radius = (d.height/2) - BORDER;
		}
		int x = d.width/2;
		int y = d.height/2; 
		//Set the line thickness
		float size = 4;
		// For a 40x50 area the half-side is 15 and the stroke stays 4; for 30x30 it is 10 and the
		// stroke drops to 2.
		if(radius < 15){
			size = 2;
		}
		//Make the picture
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke(new BasicStroke(size, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
		g2d.drawLine(x - radius, y- radius, x + radius, y + radius);
		g2d.drawLine(x - radius, y+radius, x + radius, y - radius);

    } 
	
	
	public void action(){
	CentralizedControlPanel.this.sendAction("undo");	
	} // action

	public void prepare(){
			CentralizedControlPanel.this.ponderAction("undo");
		}
  } // UndoImage

  //------------Turn Image----------------------
	//Counts as a polygon, but is treated specially
	/**
	 * Changes turn
	 */

	public class TurnImage extends StandardPolyImage implements PolyImage{

		/**
		 * Only BORDER2 is used in draw, as the gap between the arc and the nearer edge.
		 */
		static final int BORDER = 1;
		static final int BORDER2 = 2;
		static final double LOW_ANGLE = - Math.PI / 6.0;
		static final double HIGH_ANGLE = 0;
		static final double OVAL = 1.0;
		static final int RAD_ADD = 4;
    
    /**
     * Draws a clockwise arc with an arrow head, centred horizontally and placed low in the area so
     * that its upper arc fits.
     */
    public void draw(Graphics g, Dimension d)	{
		//Make sure it fits
		double radius; //mid to edge
		//calculate radius
		if(d.width < d.height){
			// Integer division happens before the value becomes a double, so odd sizes round down:
			// 41 gives 20 - 2 = 18.
			radius = (d.width/2) - BORDER2;
		}
		else{
			radius = (d.height/2) - BORDER2;
		}
		//Set the line thickness
		float size = 4;
		if(radius < 15){
			size = 2;
		}
		//Make the picture
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke(new BasicStroke(size, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
		// For a 40x40 area: radius 18, rad 17, d3 6, centre (20, 28), because y sits at 70% of the
		// height.
		int rad = (int)radius - (int)OVAL; // oval radius
		int d1 = 1; //arc direction
		double d3 = OVAL * 6;
		int x = (int)(d.width * 0.5);
		int y =(int)(d.height * 0.7);
		if(radius > 15){
			g2d.drawLine(x,y, x,y); // dot at the centre
		}

		// Java arc angles run counter-clockwise from 3 o'clock, so starting at 210 and sweeping
		// -180 goes clockwise over the top and ends at 30 degrees.
		g2d.drawArc((int)(x -(rad * OVAL)), y - rad, 2*rad, 2*rad, 210 * d1, -180 * d1);

		// arrow head at the end of the arc
		g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
		int[] xarr = new int[3];
		int[] yarr = new int[3];
			// Tip at angle 0 on the circle; the two base points lie at 30 degrees up (negative
			// sine is upward on screen), one 6 pixels inside and one 6 outside, straddling the
			// arc's end. For 40x40 the points are (37,28), (29,22) and (39,16).
			xarr[0] = (int)(x + (rad * Math.cos(HIGH_ANGLE)));
			yarr[0] = (int)(y + (rad * Math.sin(HIGH_ANGLE)));
			xarr[1] = (int)(x + ((rad - d3) * Math.cos(LOW_ANGLE)));
			yarr[1] = (int)(y + ((rad-d3) * Math.sin(LOW_ANGLE)));
			xarr[2] = (int)(x + ((rad + d3) * Math.cos(LOW_ANGLE)));
			yarr[2] = (int)(y + ((rad + d3) * Math.sin(LOW_ANGLE)));
		Polygon rect = new Polygon(xarr, yarr, 3);
		g2d.fillPolygon(rect);
    } 
	
	
	public void action(){
		CentralizedControlPanel.this.sendAction("turn");	
	} // action

	public void prepare(){
			CentralizedControlPanel.this.ponderAction("turn");
		}
		
	public Dimension getMinimumSize() { return new Dimension(40, 40); }
  } // TurnImage
	 
	//----------------------------------------------Main------------------------------------------
  /** 
   * tests just the menu
   */

  public static void main(String[] args)
  {
    // Builds the panel with a new world and shows it alone in a 220x480 frame; closing the window
    // exits the JVM.
    CentralizedControlPanel p = new CentralizedControlPanel(new CentralizedWorld());
    final  JFrame f = new JFrame("CentralizedWorldPanel");
    f.addWindowListener(new WindowAdapter(){
		    public void windowClosing(WindowEvent e) {
			    System.exit(0);
				}
	    }); 
    f.getContentPane().add(p, BorderLayout.CENTER);
    f.setSize(220, 480);
    f.setVisible(true);
    // Runs as soon as setVisible returns, while the window stays open.
    System.out.println("Done");

  } // main
} // CentralizedControlPanel
