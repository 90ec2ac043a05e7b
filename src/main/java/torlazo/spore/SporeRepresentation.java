/*
 * Runs a spore's command list on a private board to build a picture of every path the program can
 * take, then draws that picture. The constructor passes a copy of the commands to runNewCode. That
 * method rebuilds the board, starts a spore on a short edge at the board centre, and steps it with
 * processNext up to MAX_STEPS times. Each conditional command splits the run: one path carries on
 * in code and the other is queued in branches, which codeReady takes from when the current path
 * runs out. Claimed polygons, recorded positions and spawn markers collect in claims, positions
 * and spawns, and the drawing methods read them while holding the claims lock.
 */
package torlazo.spore;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import torlazo.util.ConcatEnum;

public class SporeRepresentation implements Processor {
	public static final double BOARD_SIZE=29;
	public static final int MAX_STEPS=1000;
	public final double boardSize;
	
	//the world...
	public double time;
	protected ProximityList/*<RPolygon>*/ claims;
	protected Hashtable spawns;//RPolygon -> index of the spawned spore
	protected Vector positions;//PNOTE, clean up when drawing maybe
	protected LinkedList/*<Spore>*/ branches;
	protected RPolygon active;
	protected int activeColour;
	
	//code...
	protected LinkedList commands;
	protected Spore code;
	protected String spawnName;
	protected Processor realProcessor;

	/**
	 * Two separate clones are taken, so savedCommands and the list handed to runNewCode are
	 * distinct objects.
	 */
	protected LinkedList savedCommands;	
	public SporeRepresentation(double boardSize,
							   Spore spore,
							   Processor p) {
		this.boardSize=boardSize;
		realProcessor=p;		
		savedCommands=(LinkedList)spore.commands.clone();
		runNewCode((LinkedList)spore.commands.clone());
	}	
	public SporeRepresentation(Spore s,Processor p) {
		this(BOARD_SIZE,s,p);
	}	
	/**
	 * Order matters here: reset builds an empty world and the start spore, and run executes the
	 * commands. setActiveLine then makes code the start spore again, so drawStart outlines the
	 * starting edge and not wherever the last path stopped.
	 */
	public void runNewCode(LinkedList c) {
		commands=c;
		reset();
		run();
		setActiveLine();
	}
	protected void reset() {		
		clearWorld();
		setActiveLine();
	}	
	/**
	 * The loop ends after MAX_STEPS steps or when neither the current path nor any queued branch
	 * has commands. The first check returns before branches are consulted, so an empty start list
	 * runs nothing.
	 */
	protected void run() {	
		if (code.commands.isEmpty()) return;
		for (int i=0;i<MAX_STEPS && codeReady();i++) {
			if (code.commands.isEmpty()) return;
			processNext();
		}
	}
	//#############  data
	public void setActiveLine() {
		// For a board of 29, one is (14.5, 14) and two is (14.5, 15): a unit edge across the
		// centre. enter then records it in positions.
		double[] one= new double[2];
		double[] two= new double[2];		
		one[1]=(claims.w-1)/2;
		one[0]=claims.h/2;
		two[1]=(claims.w+1)/2;
		two[0]=claims.h/2;
		code=new Spore(commands,one,two,0,9);		
		active=code.polygon;
		enter(code);
	}
	protected void clearWorld() {		
		claims=new ProximityList(boardSize,boardSize,false);
		spawns=new Hashtable();
		branches=new LinkedList();
		positions=new Vector();
	}
	/**
	 * Every claimed polygon that checkPolygon reports against the copy is removed before the copy
	 * is stored. An ERASE polygon therefore only clears the area it covers. The result is always
	 * true.
	 */
	public boolean claim(RPolygon p) {
		RPolygon copy=(RPolygon)p.clone();
		Enumeration e=claims.checkPolygon(copy);
		RPolygon reject;
		while(e.hasMoreElements()) {
			reject=(RPolygon)e.nextElement();
			claims.removePolygon(reject);
		}
		if (p.type!=Paint.ERASE) claims.addPolygon(copy);
		return true;
	}
	public boolean claim(Spore s) {return claim(s.polygon);}
	/**
	 * These fixed answers model no obstruction, so every move and branch proceeds.
	 */
	public boolean check(Spore s,int dim) {return true;}
	public boolean checkBlocked(Spore spore,int dim) {
		return false;
	}
	public boolean foeBlocking(Spore spore,int dim) {
		return false;
	}	
	public boolean enter(Spore s) {
		// Only the polygon of the spore now running is recorded.
		if (s.polygon==code.polygon) positions.add(s.polygon.clone());
		return true;
	}
	public boolean checkEnter(Spore s) {return true;}//True for whether we know what goes on near you RIGHT NOW
	public void leave(Spore s) {}
	/**
	 * The marker copies the spore's polygon and takes its side count from computeFirstSides,
	 * raised to at least 2. It is labelled with the index of spawnName, which processNext sets
	 * just before the action runs.
	 */
	public void addSpore(Spore spore) {		
		RPolygon p2 = (RPolygon) spore.polygon.clone();
		p2.sides=spore.computeFirstSides();
		if (p2.sides<2) p2.sides=2;
		p2.type=9;
		spawns.put(p2,getIndex(spawnName));
	}////////////////////PROCESSOR////////////////////////////
	public double getTime(){return time;}
	public String getIndex(String s) {return realProcessor.getIndex(s);}
	public LinkedList getCommands(String s) {return realProcessor.getCommands(s);}
	public Spore getSpore(String s) {return realProcessor.getSpore(s);}	
	public void colour(int c) {
		activeColour=c;
		active.type=activeColour;
	}	
	//#############  displays
	public double getBoardSize() {return boardSize;} 
	/**
	 * The bounds cover claims, spawn markers and positions together, and the scale is capped at
	 * 30.
	 */
	public ScreenValues getScreenValues(Dimension d) {
		ScreenValues values=null;
		synchronized(claims) {
			double[][] r=ScreenValues.getBounds(
					new ConcatEnum(claims.rPolygons(),
								   new ConcatEnum(spawns.keys(),
												  positions.elements())));
			values=new ScreenValues(d,r);
			values.capScale(30.0,d,r);
		}
		return values;
	}
	//#############  displays
	public void drawTrim(Graphics g, ScreenValues values) {
		synchronized(claims) {
			PListDraw.draw(g,claims,values);
			
			Enumeration hist=positions.elements();
			while(hist.hasMoreElements()) {
				RPolygon pos=(RPolygon)hist.nextElement();
				PolygonDraw.drawOutline(g,values.cenx,values.ceny,
					        values.sx,values.sy,
			 		  		pos);
			}
			hist=spawns.keys();
			while(hist.hasMoreElements()) {
				RPolygon p=(RPolygon)hist.nextElement();
				String name=(String)spawns.get(p);
				PolygonDraw.drawSpawn(g,values.cenx,values.ceny,
					          values.sx,values.sy,
			 		  		  p,name);
			}       
			PolygonDraw.drawStart(g,values.cenx,values.ceny,
								  values.sx,values.sy,
								  code.polygon);
			//PNOTE should finish the spore...
		}
	}
	/**
	 * Computes its ScreenValues the same way getScreenValues does, then draws the same layers as
	 * the other drawTrim.
	 */
	public void drawTrim(Graphics g,Dimension d) {
		synchronized(claims) {
			double[][] r=ScreenValues.getBounds(
					new ConcatEnum(claims.rPolygons(),
								   new ConcatEnum(spawns.keys(),
												  positions.elements())));
			ScreenValues values=new ScreenValues(d,r);
			values.capScale(30.0,d,r);
			
			PListDraw.draw(g,claims,values);
			
			Enumeration hist=positions.elements();
			while(hist.hasMoreElements()) {
				RPolygon pos=(RPolygon)hist.nextElement();
				PolygonDraw.drawOutline(g,values.cenx,values.ceny,
					        values.sx,values.sy,
			 		  		pos);
			}
			hist=spawns.keys();
			while(hist.hasMoreElements()) {
				RPolygon p=(RPolygon)hist.nextElement();
				String name=(String)spawns.get(p);
				PolygonDraw.drawSpawn(g,values.cenx,values.ceny,
					          values.sx,values.sy,
			 		  		  p,name);
			}       
			PolygonDraw.drawStart(g,values.cenx,values.ceny,
								  values.sx,values.sy,
								  code.polygon);
			//PNOTE should finish the spore...
		}		
	}
	/**
	 * Same as drawTrim, except spawn markers are drawn as plain outlines with no name.
	 */
	public void drawTrimSpawn(Graphics gg,Dimension d,String name) {
		synchronized(claims) {
			double[][] r=ScreenValues.getBounds(
					new ConcatEnum(claims.rPolygons(),
								   new ConcatEnum(spawns.keys(),
												  positions.elements())));
			ScreenValues values=new ScreenValues(d,r);
			values.capScale(30.0,d,r);
			Graphics2D g=(Graphics2D)gg;
			
			PListDraw.draw(g,claims,values);
			
			Enumeration hist=positions.elements();
			while(hist.hasMoreElements()) {
				RPolygon pos=(RPolygon)hist.nextElement();
				PolygonDraw.drawOutline(g,values.cenx,values.ceny,
					        values.sx,values.sy,
			 		  		pos);
			}
			hist=spawns.keys();
			while(hist.hasMoreElements()) {
				RPolygon p=(RPolygon)hist.nextElement();
				PolygonDraw.drawOutline(gg,values.cenx,values.ceny,
					         	        values.sx,values.sy,
			 		         		    p);
			}       
			PolygonDraw.drawStart(gg,values.cenx,values.ceny,
								  values.sx,values.sy,
								  code.polygon);
			//PNOTE should finish the spore...
		}
		
	}
	/**
	 * Unlike the drawTrim methods, the scale fits the whole board (claims.w by claims.h) rather
	 * than the content bounds. Spawns are drawn before positions, and no start polygon is drawn.
	 */
	public void draw(Graphics g, Dimension d) {
		synchronized(claims) {
		ScreenValues values=new ScreenValues(d,claims.w,claims.h);
			PListDraw.draw(g,claims,values);
			RPolygon p;
			Enumeration hist=spawns.keys();
			while(hist.hasMoreElements()) {
				p=(RPolygon)hist.nextElement();
				String name=(String)spawns.get(p);
				PolygonDraw.drawSpawn(g,values.cenx,values.ceny,values.sx,values.sy,
					  	    p,name);
			}
			hist=positions.elements();
			while(hist.hasMoreElements()) {
				p=(RPolygon)hist.nextElement();
				PolygonDraw.drawOutline(g,values.cenx,values.ceny, values.sx,values.sy,p);
			}
		}
	}
	/**
	 * Fits the content bounds with a factor of 0.5. Unlike the drawing methods, it does not lock
	 * claims.
	 */
	public Dimension getDimension(Dimension d) {
		double[][] r=ScreenValues.getBounds(
				new ConcatEnum(claims.rPolygons(),
							   new ConcatEnum(spawns.keys(),
											  positions.elements())));
		ScreenValues values=new ScreenValues(d,r);
		values.capScale(30.0,d,r);
		return values.getFit(r,.5);
	}
	//#################### code ####################
	public boolean codeReady() {
		if (!code.commands.isEmpty()) return true;
		if (branches.size()==0) return false;
		code=(Spore)branches.removeFirst();
		active=code.polygon;
		return codeReady();
	}
	public void processNext() {
		if (!codeReady()) return;
		// Restores the working polygon into code, since colour and the previous step change
		// active.
		code.polygon=active;
		synchronized (claims) {	
			// time grows by one for every step processed.
			time+=1.0;
			Object c=code.commands.getFirst();
			// Trace for [If, A, B, C]: the If is dropped and c becomes A. A branch with [B, C] is
			// queued first, and the main list becomes [A, C]. Both outcomes are therefore run, the
			// queued one right after the current path ends. At least two commands must follow the
			// condition.
			if (c instanceof If || c instanceof Rand
					|| c instanceof Unblocked
					|| c instanceof FoeBlocking
					|| c instanceof IfSmall) {				
				code.commands.removeFirst();
				c=code.commands.removeFirst();

				Spore s2=new Spore((LinkedList)code.commands.clone(),code.polygon);	
				branches.addFirst(s2);
				code.commands.removeFirst();
				//PNOTE this is wrong if If is chained, but that's the user's problem
				code.commands.addFirst(c);
			}
			// The name is set before execution, so an addSpore call made while this action runs
			// labels its marker with it.
			if (c instanceof Spawn) spawnName=((Spawn)c).toBeSpawned;
			// code and active advance only when executeCurrentAction reports success.
			if (code.executeCurrentAction(this)) {
				code.setCurrentAction(this);
				active=code.polygon;
			}
		}
	
	}   
	
}
