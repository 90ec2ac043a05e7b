/*
 * Declares what a Spore asks of the world around it: claims, range and blocking checks, entering
 * and leaving, adding spores, the current time, and lookups by string.
 */
package torlazo.spore;

import java.util.LinkedList;

public interface Processor
{
	public boolean claim(Spore s);
	public boolean check(Spore s, int range);
	public boolean checkBlocked(Spore s, int range);
	public boolean foeBlocking(Spore s, int range);
	public void leave(Spore me);
	public boolean enter(Spore me);
	public boolean checkEnter(Spore me);
	public void addSpore(Spore me);
	public double getTime();
	public LinkedList getCommands(String me);
	public String getIndex(String me);
	public Spore getSpore(String me);
	
}
