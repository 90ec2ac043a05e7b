package torlazo.spore;

/**
 * if the world is a <code>CentralizedWorld</code>, it will restart it,
 *  otherwise it's just a waste of computing cycles.
 */
public class Restart extends SporeAction implements Cloneable {

  /**
   * Takes no simulated time.
   */
  protected static final double EXECUTE = 0.0;
  protected static final int COMPLEXITY = 1;

  public Restart() {
    name = "start";
  }

  public double getExecutionTime(Spore spore, Processor world) {
    return EXECUTE;
  }

  public boolean executeAction(Spore spore, Processor world) {
    spore.commands.removeFirst();
    // Any other world type just discards the command and still reports success.
    if (world instanceof CentralizedWorld) {
      ((CentralizedWorld) world).restart();
    }
    return true;
  }
}
