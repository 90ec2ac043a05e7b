package torlazo.spore;

import java.util.LinkedList;

public class Sequence extends SporeAction implements Cloneable {
  protected LinkedList sequence;

  public Sequence(LinkedList c) {
    sequence = c;
  }

  /**
   * Replaces itself with its contents in order: [{a,b}, c] becomes [a, b, c]. The list is copied
   * so this sequence can run again. Returns 0 when nothing is left, which setCurrentAction takes
   * as "look again".
   */
  public double getExecutionTime(Spore spore, Processor proc) {
    // return 0 to ask for the next action to be looked at.
    //  or the matching execution time for this sequence.
    spore.commands.removeFirst();
    // go through the next list in order: sequence.
    LinkedList seq = (LinkedList) sequence.clone();
    // put the sequence onto the front of the beginning.
    while (! seq.isEmpty())
      spore.commands.addFirst(seq.removeLast());
    if (spore.commands.isEmpty())
      return 0.0;
    return ((SporeAction) spore.commands.getFirst())
        .getExecutionTime(spore, proc);
  }

  public String toString() {
    return "{\n"+stringList(sequence, "   ")+"}\n";
  }

  public static String stringList(LinkedList in, String pre) {
    // Copied so the caller's list is not emptied.
    LinkedList toString = (LinkedList) in.clone();
    String output = "";
    while (! toString.isEmpty()) {
      SporeAction com = (SporeAction) toString.removeFirst();
      if (com instanceof Sequence)
        output = output + pre+"{\n"
            + stringList((((Sequence) com).sequence), pre+"   ")
            + pre+"}\n";
      else
        output = output + pre+com.toString()+"\n";
    }
    return output;
  }

}
