package torlazo.spore;

/**
 * Heads the command list of every program and carries the program's name. A spore that runs it
 * only takes it off its list, at no cost in time.
 */
public class Exist extends SporeAction implements Cloneable {

    public Exist(String name) {
	this.name = name;
    }

    public double getExecutionTime(Spore s, Processor p) {
	return 0;
    }

    public boolean executeAction(Spore s, Processor p) {
	s.commands.removeFirst();
	return true;
    }
}
