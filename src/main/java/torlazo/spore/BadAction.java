/*
 * Placeholder for input that could not be parsed: it costs a fixed time of one unit and, when
 * executed, only drops the spore's first command.
 */
package torlazo.spore;

/**
 * Bad Actions to parse
 */
public class BadAction extends SporeAction implements Cloneable {
	protected static final double EXECUTE = 1;
	protected static final int COMPLEXITY = 1;
	String description;

	public BadAction(String description) {
		this.name = "?*%&?";
		this.description = description;
	}
	
	public double getExecutionTime(Spore s, Processor pr) {
		return EXECUTE;
	}

	public boolean executeAction(Spore s, Processor pr) {
		// Returns true, so the spore keeps running past the bad command.
		s.commands.removeFirst();
		return true;
	}
	
	public String toString() { return name + " " + description; }
}
