/*
 * Runs one spore's command list against a single shared board and draws the result. Words from a
 * string, file, URL or list are turned into SporeActions by parseWord. Each action is pushed onto
 * the front of the spore's command queue and run at once by processNext. processNext moves the
 * active polygon only when the new position does not collide with claimed territory. Every update
 * and every draw locks the ProximityList of claims, so painting never sees a half-applied step.
 * getAngle and getMove use the same size-based scaling as the draw methods, and they read the
 * cursorPoly that drawSelection leaves.
 */
package torlazo.spore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class CentralizedWorld implements Processor,java.awt.print.Printable{

    /**
     * Bit flags for display, each tested with a bitwise and, so they combine: GHOST is 1, GRID is
     * 2 and OUTLINE is 4, and a value of 6 shows the grid and outline but no dashed ghost.
     */
    public static final int
        GHOST = (1 << 0),
        GRID = (1 << 1),
        OUTLINE = (1 << 2);

    public static final Color START_COLOUR = CentralizedControlPanel.LINE_BORDER;
    public static final Color BACKGROUND = TLImmediate.BACKGROUND;
    protected int display;

    public static final double BOARD_SIZE = 19.0;
    public final double boardSize;

    public double time;

    /**
     * Holds the claimed polygons and is also the lock taken by every drawing and update method.
     */
    protected ProximityList claims;
    /**
     * Filled by the ranged loadEnumeration; drawSelection treats the first element as the cursor
     * and overlays the rest.
     */
    protected Vector selected;
    /**
     * Maps each claimed polygon to the index of the word that claimed it; entries are added only
     * while instructionCount is not -1.
     */
    protected Hashtable orderedClaimList;
    /**
     * Index of the word being run by the ranged loadEnumeration, or -1 outside it so that ordinary
     * claims are not indexed.
     */
    private int instructionCount = -1;

    protected RPolygon pointerPoly; //for selected spot.
    protected RPolygon start;
    protected RPolygon active; //display this.
    protected RPolygon cursorPoly; //in case we are selecting.
    protected RPolygon possible; //maybe do something here.
    protected int activeColour;
    protected int possibleState;

    /**
     * The single spore whose command queue and polygon every load and process method works on.
     */
    protected Spore code;


    //Set up home spore and clear ProximityList.
    public CentralizedWorld(double boardSize){
	this.boardSize = boardSize;
	claims = new ProximityList(boardSize,boardSize,false);
	selected = new Vector();
	orderedClaimList = new Hashtable();
	// reset uses claims, selected and orderedClaimList, so it must run after they are created.
	reset();
    }

    public CentralizedWorld(){
	this(BOARD_SIZE);
    }

    protected void reset(){
	setActiveLine();
	clearWorld();
    }

    /**
     * Builds the start marker in colour 8 and the active polygon in activeColour as two-sided
     * shapes on points one unit apart in x near the board centre, e.g. (10,9) and (9,9) if w and h
     * are 19, then gives the spore a new empty command list.
     */
    public void setActiveLine(){
	double[] c = new double[2];
	double[] s = new double[2];
	c[0] = (claims.w+1)/2.0;
	c[1] = (claims.h-1)/2.0;
	s[0] = (claims.w-1)/2.0;
	s[1] = (claims.h-1)/2.0;
	start = new RPolygon(2,c,s,0,8);
	active = new RPolygon(2,c,s,0,activeColour);
	LinkedList l = new LinkedList();
	code = new Spore(active);
	code.commands = l;
    }

    /**
     * Puts a fresh active line back at the centre and points the spore at it, leaving the start
     * marker and the command queue untouched.
     */
    public void restart(){
	//need to clear out the active line anyways...
	double[] c = new double[2];
	double[] s = new double[2];
	c[0] = (claims.w+1)/2.0;
	c[1] = (claims.h-1)/2.0;
	s[0] = (claims.w-1)/2.0;
	s[1] = (claims.h-1)/2.0;
	active = new RPolygon(2,c,s,0,activeColour);
	code.polygon = active;
    }

    /**
     * Empties the claims, the selection and the claim index and drops the ghost before sending the
     * active line home; queued commands are kept.
     */
    public void clearWorld(){
	claims.clear();
	selected.clear();
	orderedClaimList.clear();
	possible = null;
	restart();
    }

    // Claims a copy of the polygon, removing any claims it overlaps.
    // Always returns true.
    public boolean claim(RPolygon p){
	// The clone keeps later moves of the spore's polygon from changing the stored claim; every
	// overlapping claim is removed first, so the newest claim wins.
	RPolygon selectedPoly, r = (RPolygon)p.clone();
	Enumeration colls = claims.checkPolygon(r);
	while(colls.hasMoreElements()){
	    selectedPoly = (RPolygon)colls.nextElement();
	    claims.removePolygon(selectedPoly);
	}
	//Store the claiming command index with the polygon.
	if(instructionCount != -1)
	    orderedClaimList.put(r,new Integer(instructionCount));
	claims.addPolygon(r);
	return true;
    }


    public boolean claim(Spore me){
	return claim(me.polygon);
    }

    /**
     * Here these Processor queries have fixed answers: checks and entries succeed, nothing is
     * reported blocked, and lookups by name or location return null.
     */
    public boolean check(Spore me,int vision){
	return true;
    }

    public boolean enter(Spore me){
	return true;
    }

    public boolean checkEnter(Spore me){
	return true;
    }

    public boolean checkBlocked(Spore me,int vision){
	return false;
    }

    public boolean foeBlocking(Spore me,int vision){
	return false;
    }

    public String getIndex(String loc){
	return null;
    }

    public void leave(Spore me){
    }

	public void addSpore(Spore me) {

	}

    public double getTime(){
	return time;
    }

    public LinkedList getCommands(String name){
	return null;
    }

    public Spore getSpore(String name){
	return null;
    }

    // Returns true if polygon does not collide with claimed territory.
    public boolean inWorld(RPolygon p){
	// Any claim reported by checkCollision, called with 1 as its second argument, makes this
	// false.
	return (!claims.checkCollision(p,1).hasMoreElements());
    }

    public double getBoardSize(){
	return boardSize;
    }

    /**
     * Paints in layers so later ones sit on top: the optional grid and outline, the claims, the
     * start marker, the active polygon, and then the dashed ghost when one exists and GHOST is
     * set.
     */
    public void draw(Graphics g2, Dimension size){
	synchronized(claims){
	    ScreenValues sv = new ScreenValues(size,claims.w,claims.h);
	    if((display & GRID) > 0){
		PListDraw.gridArea(g2,sv,claims);
	    }
	    if((display & OUTLINE)>0){
		PListDraw.outlineArea(g2,sv);
	    }
	    
	    //First paste RPolygons
	    PListDraw.drawRPolygons(g2,claims.rPolygons(),sv,BACKGROUND);
	    PolygonDraw.oldDrawStart(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,start,START_COLOUR);
	    PolygonDraw.drawActive(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,active);
	    if((possible != null) && ((display & GHOST)>0))
		PolygonDraw.drawDash(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,possible);
	}
    }

    //Bold the controlled tile...
    public void drawSelection(Graphics g2,Dimension size){
	synchronized(claims){
	    ScreenValues sv = new ScreenValues(size,claims.w,claims.h);
	    if((display & GRID) > 0){
		PListDraw.gridArea(g2,sv,claims);
	    }
	    if((display & OUTLINE)>0){
		PListDraw.outlineArea(g2,sv);
	    }
	    
	    //First paste RPolygons
	    PListDraw.drawRPolygons(g2,claims.rPolygons(),sv,BACKGROUND);
	    
	    //Second paste selected polygons, the first one is the cursor.
	    Enumeration selectPts = selected.elements();
	    // Reset on every paint so that an emptied selection leaves no stale cursor; getAngle and
	    // getMove read the value set here.
	    cursorPoly = null;
	    if(selectPts.hasMoreElements()){
		cursorPoly = (RPolygon)selectPts.nextElement();
	    }
	    // The enumeration has already moved past the cursor, so only the remaining selected
	    // polygons are overlaid.
	    PListDraw.drawOverLayPolygons(g2,selectPts,sv,BACKGROUND);
	    PolygonDraw.oldDrawStart(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,start,START_COLOUR);
	    if(cursorPoly!=null){
		PolygonDraw.drawActive(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,cursorPoly);
	    }
	    if(pointerPoly!=null)
		PolygonDraw.drawBlaze(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,pointerPoly);
	}
    }

    //Bold the controlled tile...
    public void drawTrim(Graphics g2,Dimension size){
	synchronized(claims){
	    // The scaling is built from the claimed polygons rather than the board width and height;
	    // no grid, outline or ghost is drawn.
	    ScreenValues sv = new ScreenValues(size,claims.rPolygons());
	    //First paste RPolygons
	    PListDraw.drawRPolygons(g2,claims.rPolygons(),sv,BACKGROUND);
	    PolygonDraw.oldDrawStart(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,start,START_COLOUR);
	    PolygonDraw.drawActive(g2,sv.cenx,sv.ceny,sv.sx,sv.sy,active);
	}
    }

    public void drawTrimPrint(Graphics g2,Dimension size){
	synchronized(claims){

	    // Uses the same polygon-based scaling as drawTrim but draws the claims hollow, with no
	    // start or active marker, for the printed page.
	    ScreenValues sv = new ScreenValues(size,claims.rPolygons());

	    PListDraw.drawHollowRPolygons(g2,claims.rPolygons(),sv);
	}
    }

    public double getAngle(Dimension size,int x,int y){
	synchronized(claims){
	    ScreenValues sv = new ScreenValues(size,claims.w,claims.h);
	    // cursorPoly must have been set by an earlier drawSelection.
	    double[] c = cursorPoly.getCentre();
	    double[] s = new double[2];
	    // Converts pixels to board units by subtracting the screen centre and dividing by the
	    // per-unit scale.
	    s[0] = ((double)(x - sv.cenx))/sv.sx;
	    s[1] = ((double)(y - sv.ceny))/sv.sy;
	    return RPolygon.findAngle(c,s);
	}
    }

    public int[] getScreenCoord(Dimension size,double[] n){
	synchronized(claims){
	    ScreenValues sv = new ScreenValues(size,claims.w,claims.h);
	    int[] loc = new int[2];
	    // Reverses the conversion in getAngle: board units are scaled to pixels and truncated,
	    // then shifted by the screen centre.
	    loc[0] = (int)(n[0] * sv.sx) + sv.cenx;
	    loc[1] = (int)(n[1] * sv.sy) + sv.ceny;
	    return loc;
	}
    }


    public TBMove getMove(Dimension size,int x,int y,int angle){
	synchronized(claims){
	    ScreenValues sv = new ScreenValues(size,claims.w,claims.h);
	    
	    double[] s = new double[2];
	    double[] c = cursorPoly.getCentre();
	    
	    s[0] = ((double)(x - sv.cenx))/sv.sx;
	    s[1] = ((double)(y - sv.ceny))/sv.sy;
	    
	    double newAngle = RPolygon.findAngle(c,s);
	    // Distance from the cursor's centre beyond its own minimum radius, so a click on the
	    // cursor's edge gives about zero.
	    double radius = RPolygon.distance(c,s)
		- cursorPoly.minRadius();
	    //Pick the number of sides from the distance to the cursor.
	    int sides = 3;
	    // Stops at the first side count whose minimum radius times 2.1 is not exceeded, with a cap
	    // of 8, so the result runs from 3 to 8 and a click close to the cursor gives 3.
	    for(; (sides < 8) && (radius>(2.1*(RPolygon.minRadius(sides)))) ; sides++);
	    return new TBMove(sides,newAngle,angle);
	}
    }

    public int getIndex(Dimension size,int x,int y){
	synchronized(claims){
	    ScreenValues sv = new ScreenValues(size,claims.w,claims.h);
	    double[][] s = new double[2][2];
	    //For the magic number, the collision is not perfect.
	    // the point is being blocked be the edge of the square.
	    s[0][0] = (x-.5-sv.cenx)/sv.sx;
	    s[0][1] = (y-.5-sv.ceny)/sv.sy;
	    s[1][0] = (x+.5-sv.cenx)/sv.sx;
	    s[1][1] = (y-.5-sv.ceny)/sv.sy;
	    // A four-sided probe on the one-pixel edge from (x-0.5, y-0.5) to (x+0.5, y-0.5) in board
	    // units; the first claim it touches is taken.
	    RPolygon rp = new RPolygon(4,s[0],s[1],0,0);
	    Enumeration selectPts = claims.checkPolygon(rp);
	    if(selectPts.hasMoreElements()){
		// The hit is kept so that drawSelection can blaze it; its number is the word index stored
		// when it was claimed.
		pointerPoly = (RPolygon)selectPts.nextElement();
		return ((Integer)orderedClaimList.get(pointerPoly)).intValue();
	    }else {
		return -1;
	    }
	}
    }

    protected void loadString(String code){
	StreamTokenizer t;
	try{
	    t = new StreamTokenizer(new java.io.StringReader(code.trim()));
	    // The queue is emptied first, and doAction then runs each word alone as soon as it is
	    // read.
	    this.code.commands.clear();
	    while(t.nextToken() != t.TT_EOF){
		// Numbers and punctuation carry no text and are skipped.
		if(t.sval != null)
		    doAction(t.sval);
	    }
	}catch(IOException ioe){
	    System.out.println("loadString IO problem!!!");
	}
    }
    
    /**
     * Each recognised word is pushed and run at once, so the queue holds little more than the
     * current command; words parseWord does not know are ignored.
     */
    protected void loadEnumeration(Enumeration e){
	SporeAction sa;
	code.commands.clear();
	while(e.hasMoreElements()){
	    if((sa = parseWord(e.nextElement().toString()))!=null){
		code.commands.addFirst(sa);
		processNext();
	    }
	}
    }

     /**
      * Elements must be Strings because they are cast rather than converted with toString.
      */
     protected void loadActions(Iterator e){
 	code.commands.clear();
 	while(e.hasNext()){
	    doAction((String)e.next());
 	}
     }

    /**
     * Behaves like loadEnumeration but takes an Iterator.
     */
    protected void loadIterator(Iterator it){
	SporeAction sa;
	code.commands.clear();
	while(it.hasNext()){
	    if((sa = parseWord(it.next().toString()))!=null){
		code.commands.addFirst(sa);
		processNext();
	    }
	}
	
    }


    // Runs the commands while recording the instruction index of each claim,
    // and collects the polygons from just before cmdPos through cmdPos+nI
    // into the selection.
    protected void loadEnumeration(Enumeration e,int cmdPos,int nI){
	SporeAction sa;
	code.commands.clear();
	int i=0;
	// With cmdPos 0 the state before any word is captured here, since the loop's cmdPos-1 check
	// can never match -1.
	if(i==cmdPos) selected.add(active.clone());
	// Set before each word so that claims made while running word i are keyed with i.
	instructionCount = i;
	while(e.hasMoreElements()){
	    if((sa = parseWord(e.nextElement().toString()))!=null){
		code.commands.addFirst(sa);
		processNext();
		// For example, with cmdPos 2 and nI 1 a clone of active is taken after word 1, and active
		// itself is added after words 2 and 3 only if they are Shape commands.
		if((i>=(cmdPos-1))&&(i<=(cmdPos+nI))){
		    if(i==(cmdPos-1)) selected.add(active.clone());
		    else if(sa instanceof Shape ){
			selected.add(active);
		    }
		}
	    }
	    // i counts every element, recognised or not, so the indices match positions in the source
	    // list.
	    i++;
	    instructionCount = i;
	}
	// Reset so that claims made later get no index.
	instructionCount =-1;
    }

    //returns the contents of the file, or of the url if no such file.
    public String getFileString(String file){
	java.io.BufferedReader readerIn;
	java.io.Reader urlIn = null;
	StringBuffer code = new StringBuffer();
	try{
	    try{
	        // A missing or forbidden local file leaves urlIn null, and the name is then read as a
	        // URL.
	        urlIn = new java.io.FileReader(file.toString());
	    } catch (FileNotFoundException fnfe){
	    } catch (SecurityException se){
    	};
	    if(urlIn == null){
		urlIn = new InputStreamReader(new URL(file).openStream());
	    }
	    
	    readerIn = new java.io.BufferedReader(urlIn);
	    String line;
	    while((line = readerIn.readLine()) != null){
		// readLine strips line ends, so each line gets a \n whatever the source used.
		code.append(line+"\n");
	    }

	    urlIn.close();

	}catch(MalformedURLException me){
	    System.out.println("huh?");
	}catch(IOException ioe){
	    System.out.println("IO what!!!");
	}
	// After a bad URL or a read error, whatever was read so far is returned, possibly empty.
	return code.toString();
    }

    //may want to just read files ...
    public LinkedList getFileList(String file){
	java.io.BufferedReader readerIn;
	java.io.Reader urlIn = null;
	LinkedList fileList = new LinkedList();
	try{
	    try{
		urlIn = new java.io.FileReader(file.toString());
		readerIn = new java.io.BufferedReader(urlIn);
		while(readerIn.ready()){
		    fileList.add(readerIn.readLine());
		}
	    } catch (FileNotFoundException fnfe){
	    } catch (SecurityException se){
    	};
	    // The name is tried as a URL only when the local file could not be opened; URL errors are
	    // printed, and the list is returned empty or partly filled.
	    if(urlIn== null){
		try{
		    urlIn = new InputStreamReader(new URL(file).openStream());
		    readerIn = new java.io.BufferedReader(urlIn);
		    String line;
		    while((line = readerIn.readLine()) != null){
			fileList.add(line);
		    }
		}catch(MalformedURLException me){
		    System.out.println("huh?");
		}catch(IOException ioe){
		    System.out.println("hmmmm?"+ioe);
		}
	    }
	    if(urlIn != null)
		urlIn.close();
	}catch(IOException ioe){
	    System.out.println("IO what!!!");
	}
	return fileList;
    }

    //may want to just read files ...
    public LinkedList getStringList(String str){
	LinkedList list = new LinkedList();
	// Splits on each single whitespace character, so runs of spaces give empty entries; e.g. "red
	// line" gives red, an empty string and line, while split drops trailing empties.
	String[] a = str.split("\\s");
	for(int i=0; i<a.length; i++)
	    list.add(a[i]);
	return list;
    }

    /**
     * Matches by prefix in the order shown, so "reddish" gives Paint(0) and "squares" gives
     * Shape(4); matching is case-sensitive and any other word gives null. Colour words map to
     * Paint 0 to 8, polygon names to a Shape with that many sides (line is 2), turn to Right,
     * start or home to Restart, and clear to ClearWorld.
     */
    public static SporeAction parseWord(String word){
	if(word.startsWith("red"))
	    return new Paint(0);
	else if(word.startsWith("green"))
	    return new Paint(1);
	else if(word.startsWith("blue"))
	    return new Paint(2);
	else if(word.startsWith("yellow"))
	    return new Paint(3);
	else if(word.startsWith("orange"))
	    return new Paint(4);
	else if(word.startsWith("pink"))
	    return new Paint(5);
	else if(word.startsWith("purple"))
	    return new Paint(6);
	else if(word.startsWith("gray"))
	    return new Paint(7);
	else if(word.startsWith("olive"))
	    return new Paint(8);
	else if(word.startsWith("line"))
	    return new Shape(2);
	else if(word.startsWith("triangle"))
	    return new Shape(3);
	else if(word.startsWith("square"))
	    return new Shape(4);
	else if(word.startsWith("pentagon"))
	    return new Shape(5);
	else if(word.startsWith("hexagon"))
	    return new Shape(6);
	else if(word.startsWith("septagon")||
		word.startsWith("heptagon"))
	    return new Shape(7);
	else if(word.startsWith("octagon"))
	    return new Shape(8);
	else if(word.startsWith("nonagon"))
	    return new Shape(9);
	else if(word.startsWith("decagon"))
	    return new Shape(10);
	else if(word.startsWith("turn"))
 	    return new Right();
	else if(word.startsWith("start")||
		word.startsWith("home"))
	    return new Restart();
	else if(word.startsWith("clear"))
	    return new ClearWorld();
	return null;
    }

    public boolean codeReady(){
	return (!code.commands.isEmpty());
    }


    // Execute the next command and update the active polygon.
    public void processNext(){
	if(!codeReady()) return; //Just skip if no commands.
	// Each action starts from the current active polygon, because after a rejected move the
	// spore's polygon may differ from it.
	code.polygon = active;
	synchronized(claims){
	    // time goes up by one for each attempted action.
	    time +=1.0;
	    if( code.executeCurrentAction(this) ){
		code.setCurrentAction(this);
		// A move onto claimed territory is rejected: active keeps its old position even though the
		// spore's polygon has moved.
		if (inWorld(code.polygon))
		    active = code.polygon;
	    }
	}
    }

    public void doAction(String code){
	SporeAction sa;
	if((sa = parseWord(code))!=null){
	    this.code.commands.addFirst(sa);
	    processNext();
	}
    }
    public void ponderAction(String code){
	// Only echoes the word in parentheses; nothing is parsed or run.
	System.out.println("("+code+")");
    }

    public TilePattern getSnapShot(){
	// Pairs the current claims with the start marker.
	return new TilePattern(claims.rPolygons(),start);
    }

    public void printIt(){
	try{
	    java.awt.print.PrinterJob job = java.awt.print.PrinterJob.getPrinterJob();
	    
	    //Have the printer call us
	    job.setPrintable(this);		
	    
	    // Printing runs only if the user confirms the dialog; every failure is printed rather than
	    // thrown.
	    if( job.printDialog() ){
		job.print();
	    }
	}catch (java.security.AccessControlException ace){
	    ace.printStackTrace();
	}catch (Exception e) { e.printStackTrace();  }
	
    }
    
    public int print(Graphics g,java.awt.print.PageFormat pageFormat,int pageIndex)
	throws java.awt.print.PrinterException {
	
	// Everything fits on one page, so any index from 1 on ends the job.
	if ( pageIndex >= 1 )
	    return Printable.NO_SUCH_PAGE;
	
	// Set the drawing area inside the margins set in the PageFormat.
	java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
	g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());   
	g2.translate(pageFormat.getImageableWidth() / 2.0, pageFormat.getImageableHeight() / 2.0);
	// The view is drawn at 1200 by 1200 and shrunk to fit, never enlarged; e.g. a 468 by 648
	// imageable area gives factors 0.39 and 0.54, and the smaller one, 0.39, is used.
	Dimension s = new Dimension(1200,1200);
	double sh = pageFormat.getImageableWidth() / s.width;
	double sv = pageFormat.getImageableHeight() / s.height;
	sh= Math.min(sh,sv);	
	if (sh < 1.) g2.scale(sh, sh);
	// Together the translations put the view's centre at the centre of the imageable area.
	g2.translate(-s.width / 2.0, -s.height / 2.0);
	
	// Paint the view into the rectangle defined by the ImageableWidth,
	// ImageableHeight, ImageableX and ImageableY.
	drawTrimPrint(g2 ,new Dimension(s.width,s.height));
	
	// ...Clean up and give the Graphics object back.
	g2.dispose();
        return Printable.PAGE_EXISTS;
    }
	
    /**
     * Shared with the anonymous component below; test stays false, so drawTrim is what gets
     * painted.
     */
    static CentralizedWorld cwTest;
    static JComponent thing;
    static boolean test;

    public static void main(String[] args){
	// Opens an empty world of board size 30 in a window to try the painting.
	cwTest = new CentralizedWorld(30);
	JFrame jf = new JFrame("CentralizedWorld");

	//To add a window to your java application.
	jf.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		    System.exit(0);
		}
	    });

	//To use some more simple building block
	// We will use a blank JComponent for simplicity
	thing = new JComponent(){
		public void paint(Graphics g){
		    super.paint(g);
		    if(test)
			cwTest.draw(g,getSize());
		    else cwTest.drawTrim(g,getSize());
		}
	    };
	
        thing.setBackground(new Color(255,255,200));

        jf.getContentPane().add(thing,"Center");

        jf.setSize(500,530);

        jf.setVisible(true);

	System.out.println("Done.");
   }



}
