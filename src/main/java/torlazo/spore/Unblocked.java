/*
 * A conditional action that asks the processor whether the spore's facing side is blocked for a
 * polygon of the given side count, then keeps one of the two branches that follow it.
 */
package torlazo.spore;

public class Unblocked extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1;
    protected static final int COMPLEXITY = 1;
    protected final int sides;

    public Unblocked(int sides) {
        this.sides = sides;
        name = "unblocked";
    }

    public double getExecutionTime(Spore subject, Processor processor) {
        return EXECUTE;
    }

    public boolean executeAction(Spore subject, Processor processor) { //unblocked
        subject.commands.removeFirst(); //remove the unblocked action

        //keep either ifAction or elseAction
        if (!processor.checkBlocked(subject, sides)) {
            // Requires the if branch and then the else branch right behind this action; the else
            // branch is dropped and the if branch goes back in front to run next.
            SporeAction ifAction = (SporeAction) subject.commands.removeFirst();
            subject.commands.removeFirst(); //to remove elseAction
            subject.commands.addFirst(ifAction);
        } else {
            // When blocked, only the if branch is removed, leaving the else branch in front.
            subject.commands.removeFirst();
        }
        return true;
    }

    public String toString() {
        return name + " " + sides;
    }
}
