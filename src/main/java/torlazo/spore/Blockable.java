/*
 * Lets an action report that, for this spore and processor, it cannot run now.
 */
package torlazo.spore;

public interface Blockable {
	public boolean blocked(Spore s, Processor pr);
}
