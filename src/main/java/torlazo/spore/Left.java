package torlazo.spore;

/** Turn the spore left.
 */
public class Left extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1.0;
    protected static final int COMPLEXITY = 1;

    public Left() { name = "left"; }
    
    /** Time to execute this action. */
    public double getExecutionTime(Spore spore, Processor processor) {return EXECUTE;}
        
    /** Execute the turn.
     */
    public boolean executeAction(Spore spore, Processor processor) {
	// The command is removed from the queue before turning, and the turn always reports success.
	spore.commands.removeFirst();
	spore.polygon.left();
	return true;
    }



}
