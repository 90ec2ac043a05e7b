package torlazo.spore;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This is a model of the world for us to play with.
 */
public class BioWorld extends TileWorld implements Processor {
	/**
	 * Implementation of required abstract method.
	 * Sets up the spore lists.
	 */
	protected void clearWorld() {
		spores = new ProximityList(boardSize, boardSize, true);
		claims = new ProximityList(boardSize, boardSize, false);
		time = 0;
		activeSpores = new LinkedList();
	}

	public boolean processNext() {
		if (activeSpores.isEmpty()) return false;
		processNextCommand();
		return true;
	}
	
	/**
	 * Move the spore into the given location.
	 * returns false if something in the way.
	 */
	public boolean enter(Spore s) {
		boolean some = false;
		for (Enumeration e = spores.checkCollision(s.polygon, 3); e.hasMoreElements(); ) {
			Object o = e.nextElement();
			if (o instanceof Spore) {
				Spore os = (Spore)o;
				if (os != s) {
					// An overlapping spore is destroyed, but s is still not placed this turn and
					// enter returns false.
					some = true;
					//bio is what you'd expect
					//does they bounce, or does they explode?
					spores.removeSpore(os);
					activeSpores.remove(os);
				}
			} else {
				// Anything that is not a spore blocks entry without being removed.
				some = true;
			}
		}
		if (!some) {
			spores.addSpore(s);
		}
		
		return !some; //left is false.
	}
	

	public boolean claim(Spore s) {
		boolean some = false;
		RPolygon p = (RPolygon)s.polygon.clone();
		for (Enumeration e = claims.checkPolygon(p); e.hasMoreElements(); ) {
			RPolygon os = (RPolygon)e.nextElement();
			if (os.type != s.polygon.type) {
				some = true;
			}
			// Every overlapping claim is removed, whatever its type. A different type also stops p
			// being added, so neither side keeps the area.
			claims.removePolygon(os);
			// don't remove active spores....
		}
		if (!some) {
			claims.addPolygon(p);
		}
		
		return !some; //left is false.
	}
	
	public void processNextCommand() {
		synchronized (activeSpores) {
			time++;
			Spore s = (Spore)(activeSpores.poll());
			if (s == null) return;
			s.getCurrentAction(this);
			
			// A failed action takes the spore off the board and it is not queued again.
			if (!s.executeCurrentAction(this)) {
				spores.removeSpore(s);
			} else {
				s.setCurrentAction(this);
				// A nextTime of -1 means the spore has no further action, so it is taken off the
				// board.
				if (s.nextTime != Spore.DONE) {
					addSpore(s);
				} else {
					spores.removeSpore(s);
				}
			}
		}
	}
	
	public void debug() {
		Iterator i = activeSpores.listIterator(0);
		System.out.println("*************");
		while (i.hasNext()) {
			System.out.println("    " + i.next());
		}
	}

	public void startSpore(String name) {
		//if someone has started as #, don't start us.
		boolean started = false;
		// Each start spore that exists gets a fixed spot and team; with boardSize 100, start1 sits
		// at (50, 25). The named spore goes at the centre only if none of these exist.
		if (getSpore("start1") != null) {
			add(boardSize*0.5, boardSize*0.25, 0.0, "start1", 1);
			started = true;
		}
		if (getSpore("start2") != null) {
			add(boardSize*0.5, boardSize*0.75, 180.0, "start2", 2);
			started = true;
		}
		if (getSpore("start3") != null) {
			add(boardSize*0.25, boardSize*0.5, -90.0, "start3", 3);
			started = true;
		}
		if (getSpore("start4") != null) {
			add(boardSize*0.75, boardSize*0.5, 90.0, "start4", 4);
			started = true;
		}
		if (getSpore(name) != null && !started) {
			add(boardSize*0.5, boardSize*0.5, -90.0, name, 0);
		}
	}

	public void startSpore() {
		startSpore(startName);
	}
}
