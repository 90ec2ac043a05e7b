/*
 * Works like If, but the test is whether the spore polygon's scale is strictly below the threshold
 * given at construction, and it keeps the first or second following command accordingly.
 */
package torlazo.spore;

public class IfSmall extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1.0;
    protected static final int COMPLEXITY = 1;

    protected final double scale;

    public IfSmall(double scale) {
	this.scale = scale;
	this.name = "ifsmall";
    }

    public double getExecutionTime(Spore s, Processor p) {
	return 1.0;
    }

    public boolean executeAction(Spore s, Processor p) {
	// remove "if"
	s.commands.removeFirst();

	// The comparison is strict: with a threshold of 0.5 and a scale of 0.5, the else branch runs
	// and the second command is kept.
	if (s.polygon.scale < this.scale) {
	    // execute commands following ifs, and skip over the failure
	    SporeAction executeMe = (SporeAction)s.commands.removeFirst();
	    s.commands.removeFirst();
	    s.commands.addFirst(executeMe);
	} else {
	    // remove first command of action
	    s.commands.removeFirst();
	}
	return true;
    }

    public String toString() {
	return new StringBuffer().append(this.name).append(" ")
	    .append(this.scale).toString();
    }
}
