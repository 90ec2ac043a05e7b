/*
 * A command that takes one time unit, removes itself from the spore's queue and steps the
 * polygon's heading by one side, wrapping modulo the side count.
 */
package torlazo.spore;

/**
 * Turns the spore's polygon one side to the right.
 */

public class Right extends SporeAction implements Cloneable {

  protected static final double EXECUTE = 1.0;
  protected static final int COMPLEXITY = 1;

  public Right() {
    name = "right";
  }

  public double getExecutionTime(Spore spore, Processor world) {
    return EXECUTE;
  }

  public boolean executeAction(Spore spore, Processor world) {
    spore.commands.removeFirst();
    spore.polygon.right();
    return true;
  }

}
