/*
 * A zero-cost SporeAction that pops itself off the queue and wipes the board only when the
 * processor is a CentralizedWorld; every processor gets true.
 */
package torlazo.spore;

public class ClearWorld extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 0.0;
    protected static final int COMPLEXITY = 1;

    public  ClearWorld(){
	name = "clear";
    }

    public double getExecutionTime(Spore me,Processor p){
	return EXECUTE;
    }

    public boolean executeAction(Spore me,Processor p){
	me.commands.removeFirst();
	if (p instanceof CentralizedWorld)
	    ((CentralizedWorld) p).clearWorld();
	return true;
    }
}
