package torlazo.spore;

import java.util.Iterator;
import java.util.LinkedList;

public class Repeater extends SporeAction implements Cloneable {

  protected final int repetitions;

  public Repeater(int repetitions) { this.repetitions = repetitions; }

/**
 * Note this will execute the next <code>SporeAction</code>  
 * <code>repetitions</code>
 *  times, and returns the execution time of the command that is now first.
 */
  public double getExecutionTime(Spore spore, Processor world) {
    // Removes itself and rearranges the queue before asking for a time, so this call changes which
    // command runs next.
    spore.commands.removeFirst();
    if (repetitions != 1) {
      int reps = repetitions;
      SporeAction com = (SporeAction) spore.commands.getFirst();
      // Chained repeaters multiply: 2 then 3 then X gives 6 runs of X.
      while (com instanceof Repeater) {
        reps *= ((Repeater) com).repetitions;
        spore.commands.removeFirst();
        com = (SporeAction) spore.commands.getFirst();
      }
      // A conditional is repeated together with its two arms, folded into one block first.
      LinkedList body = new LinkedList();
      Iterator i = spore.commands.iterator();
      take(i.next(), i, body);
      if (body.size() > 1) {
        spore.commands.subList(0, body.size()).clear();
        com = new Sequence(body);
        spore.commands.addFirst(com);
      }
      if (reps != 0) {
        // Queue becomes X, Repeater(reps-1), X; the same object appears twice. It stops at a count
        // of 1, which just removes itself, so X runs reps times in all.
        spore.commands.addFirst(new Repeater(reps - 1));
        spore.commands.addFirst(com);
      } else {
        // A total count of 0 drops the repeated command entirely.
        spore.commands.removeFirst();
      }
    }
    return 
      ((SporeAction) spore.commands.getFirst()).getExecutionTime(spore, world);
  }

  public String toString() { return new StringBuffer("").append(repetitions).toString(); }

}
