/*
 * A conditional spore command that keeps one of the two commands queued after it, depending on
 * Processor.check for its colour selector. The selector is -1 for none, -2 for many, or otherwise
 * an index into Paint.colourNames.
 */
package torlazo.spore;

public class If extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1.0;
    protected static final int COMPLEXITY = 1;

    // colour selector
    protected static final int NONE = -1;
    protected static final int MANY = -2;
    // otherwise: an index into Paint.colourNames

    protected static final String NONE_NAME = "none";
    protected static final String MANY_NAME = "many";

    protected final int type;

    public If(int type) {
	this.type = type;
	this.name = "ifon";
    }

    public double getExecutionTime(Spore s, Processor p) {
	return 1.0;
    }

    /**
     * Expects the queue head to be this command, followed by a success command and a failure
     * command. For example, [if, A, B, C] becomes [A, C] when the check passes and [B, C] when it
     * fails; it always returns true.
     */
    public boolean executeAction(Spore s, Processor p) {
	// remove "if"
	s.commands.removeFirst();

	if (p.check(s, type)) {
	    // execute commands following ifs, and skip over the failure
	    SporeAction executeMe = (SporeAction)s.commands.removeFirst();
	    s.commands.removeFirst();
	    // A goes back to the front so it runs next, with B already discarded behind it.
	    s.commands.addFirst(executeMe);
	} else {
	    // remove first command of action
	    s.commands.removeFirst();
	}
	return true;
    }

    public String toString() {
	if (this.type == If.NONE) {
	    return new StringBuffer().append(this.name).append(" ")
		.append(If.NONE_NAME).toString();
	} else if (this.type == If.MANY) {
	    return new StringBuffer().append(this.name).append(" ")
		.append(If.MANY_NAME).toString();
	} else {
	    // Any type other than the two negative selectors is used directly as an array index, so it
	    // must lie within colourNames.
	    return new StringBuffer().append(this.name).append(" ")
		.append(Paint.colourNames[this.type]).toString();
	}
    }
}
