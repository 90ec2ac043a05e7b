/*
 * A procedure call: when run it replaces itself at the front of the spore's command list with a
 * copy of the named program's commands.
 */
package torlazo.spore;

import java.util.LinkedList;

public class Use extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1;
    protected static final int COMPLEXITY = 8;
    protected String procedure;

    public Use(String procedure) {
        this.procedure = procedure;
        name = "use";
    }

    public double getExecutionTime(Spore subject, Processor processor) {
        return EXECUTE;
    }

    public boolean executeAction(Spore subject, Processor processor) { // use
        subject.commands.removeFirst(); //remove the use action

        //place new commands on in reverse order.
        LinkedList items = processor.getCommands(procedure);
        // Taking from the back and adding to the front keeps the order: a copy [a, b] ends as a,
        // b, then the rest. An unknown program gives null, adds nothing and the action returns
        // false.
        while (items != null && !items.isEmpty()) {
            subject.commands.addFirst(items.removeLast());
        }
        return items != null;
    }

    public String toString() {
        return name + " " + procedure;
    }
}
