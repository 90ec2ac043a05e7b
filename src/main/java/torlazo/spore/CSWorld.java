/*
 * World that advances one spore step per call. clearWorld must run first to build the spore list,
 * the claim list and the active queue. Each step polls the queue, runs the spore's current action,
 * picks its next action, and then requeues the spore or removes it once it is done.
 */
package torlazo.spore;

import java.util.LinkedList;

/**
 * This is a model of the world for us to play with.
 */
public class CSWorld extends TileWorld implements Processor {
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
	 * Variant where a Blockable action that is blocked is not executed and the spore is requeued
	 * as it is. A null action leaves the spore off the queue.
	 */
	public void processNextCommand2() {
		synchronized (activeSpores) {
			time++;
			Spore s = (Spore)(activeSpores.poll());
			if (s == null) return;
			SporeAction sa = s.getCurrentAction(this);
			if (sa != null) {
				if (sa instanceof Blockable && ((Blockable)sa).blocked(s, this) ) {
					addSpore(s);
				} else if (s.executeCurrentAction(this)) {
					s.setCurrentAction(this);
					if (s.nextTime != Spore.DONE) {
						addSpore(s);
					} else {
						spores.removeSpore(s);
					}
				}
			}
		}
	}
	
	public void processNextCommand() {
		synchronized (activeSpores) {
			time++;
			Spore s = (Spore)(activeSpores.poll());
			if (s == null) return;
			SporeAction sa = s.getCurrentAction(this);
			
			// When execution returns false, the spore is neither requeued nor removed from the
			// spore list.
			if (s.executeCurrentAction(this))  {
				s.setCurrentAction(this);
				if (s.nextTime != Spore.DONE) {
					// If and Rand go to the front of the queue, so the same spore acts again on
					// the very next call, as though no time passed.
					if (sa instanceof If || sa instanceof Rand) {
						//pseudo time.
						activeSpores.addFirst(s);
					} else {
						addSpore(s);
					}
				} else {
					spores.removeSpore(s);
				}
			}
			
		}
	}
	
	/**
	 * Refuses entry when checkCollision with argument 2 finds anything at all.
	 */
	public boolean checkEnter2(Spore s) {
		if (spores.checkCollision(s.polygon, 2).hasMoreElements()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Adds the spore only when checkSpore finds nothing; unlike BioWorld.enter, it removes nothing
	 * it meets.
	 */
	public boolean enter2(Spore s) {
		if (spores.checkSpore(s).hasMoreElements()) {
			return false;
		}

		spores.addSpore(s);
		return true;
	}
}
