/*
 * A colour action: when run it drops itself from the front of the spore's command list and sets
 * the spore polygon's type to the stored value, always reporting success.
 */
package torlazo.spore;

public class Type extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1;
    protected final int type;

    public Type(int type) {
        this.type = type;
        name = "colour";
    }

    public double getExecutionTime(Spore subject, Processor processor) {
        return EXECUTE;
    }

    public boolean executeAction(Spore subject, Processor processor) { //colour
        subject.commands.removeFirst(); //remove colour action
        //alter type
        subject.polygon.setType(type); //try to colour

        return true;
    }

    public String toString() {
        return name + " " + type;
    }
}
