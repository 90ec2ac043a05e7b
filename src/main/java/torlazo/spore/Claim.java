/*
 * A SporeAction that removes itself from the queue and claims the spore's current polygon, costing
 * EXECUTE times its area, e.g. 2.5 for area 2.5.
 */
package torlazo.spore;

public class Claim extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1.0;
    protected static final int COMPLEXITY = 4;


    public  Claim(){
	name = "mark";
    }

    public double getExecutionTime(Spore me,Processor p){
	return EXECUTE * me.polygon.area();
    }

    public boolean executeAction(Spore me,Processor p){
	me.commands.removeFirst();
	return p.claim(me);
    }
}
