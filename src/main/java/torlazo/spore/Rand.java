/*
 * Picks at random which one of the two commands after it in a spore's queue stays to run, and
 * drops the other.
 */
package torlazo.spore;

public class Rand extends SporeAction implements Cloneable {

  protected static final double EXECUTE = 1.0;
  protected static final int COMPLEXITY = 1;

  protected final double probability;

/**
 * Creates a Random Choice action
 * @param probability the probability that it's first command will be executed
 */
  public Rand(double probability) {
    this.probability = probability;
    name = "choose";
  }

  public double getExecutionTime(Spore spore, Processor world) {
    return EXECUTE;
  }

  public boolean executeAction(Spore spore, Processor world) {
    spore.commands.removeFirst();
    // Math.random() is in [0,1), so probability 0.3 keeps the first arm about 30% of the time; 1.0
    // or more always keeps it.
    if (Math.random() < probability) {
      SporeAction com = (SporeAction) spore.commands.removeFirst();
      spore.commands.removeFirst();
      spore.commands.addFirst(com);
    } else {
      spore.commands.removeFirst();
    }
    return true;
  }

  public String toString() {
    return new StringBuffer().append(name).append(" ").append(probability).toString();
  }
}
