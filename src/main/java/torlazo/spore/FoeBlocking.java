/*
 * Chooses between the two commands queued after it: when a foe blocks within sides, the second is
 * dropped, otherwise the first, so [self, A, B, C] becomes [A, C] or [B, C]; at least two commands
 * must follow it.
 */
package torlazo.spore;

public class FoeBlocking extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1.0;
    protected static final int COMPLEXITY = 1;

    protected final int sides;

    public  FoeBlocking(int vision){
	sides = vision;
	name = "foeblocking";
    }

    public double getExecutionTime(Spore me,Processor p){
	return EXECUTE;
    }

    public boolean executeAction(Spore me,Processor p){
	me.commands.removeFirst();
	if (p.foeBlocking(me,sides)){
	    SporeAction sa = (SporeAction)me.commands.removeFirst();
	    me.commands.removeFirst();
	    me.commands.addFirst(sa);
	}else{ 
	    me.commands.removeFirst();
	}
	return true;
    }

    public String toString(){
	return name+" "+sides;
    }

}
