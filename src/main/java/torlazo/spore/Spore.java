package torlazo.spore;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Ordered by nextTime.
 */
public class Spore implements Comparable {
  protected static final int DONE = -1;

  protected RPolygon polygon;
  protected double nextTime;
  protected LinkedList commands;
  protected int complexity, sides, maxSides;

  public Spore(LinkedList c, double[] apex,
      double[] centre, int team, int type) {
    // use team since the type of a sprout depends only on its  parent.
    commands = (LinkedList) c.clone();
    polygon = new RPolygon(2, apex, centre, team, type);
    sides = 2;
    nextTime = 0.0;
  }

  /**
   * Leaves polygon null; this spore carries only commands, sides and complexity.
   */
  public Spore(LinkedList c, int size) {
    commands = (LinkedList) c.clone();
    sides = 2;
    complexity = size;
  }

  public Spore(LinkedList c, RPolygon spiral) {
    commands = (LinkedList) c.clone();
    polygon = (RPolygon) spiral.clone();
    sides = spiral.sides;
  }

  public Spore(RPolygon spiral) {
    commands = null;
    polygon = spiral;
    sides = spiral.sides;
  }

  /**
   * getExecutionTime may change commands, since a Sequence expands itself. Only a Sequence
   * returning 0 loops again. A found time is made absolute by adding the current time. An empty
   * list gives DONE (-1).
   */
  public void setCurrentAction(Processor proc) {
    // go over the commands in the list and use the first
    //   action that does not have a 0.0 execution time
    boolean flag = false;
    while (! commands.isEmpty() && ! flag) {
        SporeAction commander = ((SporeAction) commands.getFirst());
        nextTime = commander.getExecutionTime(this, proc);
        // an empty sequence has been expanded, look at the next action
        if (commander instanceof Sequence && nextTime == 0.0)
          continue;
        flag = true;
        // valid
        nextTime += proc.getTime();
    }
    if (! flag) {
      nextTime = DONE;
    }
  }

  public SporeAction getCurrentAction(Processor proc) {
    if (commands.isEmpty())
      return null;
    return (SporeAction) commands.getFirst();
  }

  public boolean executeCurrentAction(Processor proc) {
    if (! commands.isEmpty())
      return ((SporeAction) commands.getFirst())
        .executeAction(this, proc);
    return false;
  }

  protected void setSides() {
    // 1. go through commands looking for shapes or morphs
    sides = 2;
    // Only looks at the second command, and only when it is a Sequence starting with a Shape or
    // Morph; otherwise 2.
    if (commands.size() < 2)
      return;
    Object c = commands.get(1); // first can be branch
    if (c instanceof Sequence) {
      Object e = ((Sequence) c).sequence.getFirst();
      if (e instanceof Shape) {
	sides = ((Shape) e).sides;
	return;
      }
      if (e instanceof Morph) {
	sides = ((Morph) e).sides;
	return;
      }
    }
  }

  protected int computeFirstSides() {
    return computeFirstSides(commands.listIterator(0));
  }

  /**
   * Returns 0 if no Shape or Morph is found, even nested. A nested sequence that returns 0 lets
   * the scan go on.
   */
  protected int computeFirstSides(Iterator i) {
    int sides = 2;
    while (i.hasNext()) {
      Object c = i.next();
      if (c instanceof Sequence) {
	sides = computeFirstSides(((Sequence) c).sequence
				  .listIterator(0));
	if (sides != 0)
	  return sides;
      }
      if (c instanceof Shape)
	return ((Shape) c).sides;
      if (c instanceof Morph)
	return ((Morph) c).sides;
    }
    return 0;
  }

  /**
   * Never returns 0: equal times give 1. Any other kind of object sorts after this spore.
   */
  public int compareTo(Object o) {
    if (o instanceof Spore)
      return (((Spore) o).nextTime > nextTime ? -1 : 1);
    // if given a different object for comparison...
    return -1;
  }

  public String toString() {
    return nextTime + super.toString();
  }

  // list the commands followed by the points of the polygon.
  public String debugString() {
    String out = "";
    ListIterator iter = commands.listIterator();
    while (iter.hasNext())
      out = out+iter.next() + "\n";
    out = out + this.polygon.thePoints();
    return out;
  }
}
