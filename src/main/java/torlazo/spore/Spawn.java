/*
 * Spawns a new spore from the command list named by toBeSpawned, placed at the parent polygon's
 * apex (two) and centre (one). Timing and blocking look the template up with proc.getSpore, while
 * executeAction takes the commands from proc.getCommands. The child's nextTime is the processor's
 * current time, and it is queued only if proc.enter accepts it.
 */
package torlazo.spore;

import java.util.LinkedList;

public class Spawn extends SporeAction implements Cloneable, Blockable {
  protected static final double EXECUTE = 1.0;
  protected static final int COMPLEXITY = 8;

  protected final String toBeSpawned;

  public Spawn(String b) {
    // b names the sequence of commands of the spore to be made.
    toBeSpawned = b;
    name = "create";
  }

  public double getExecutionTime(Spore spore, Processor proc) {
    // include in time the time spent to process the new Spore.
    Spore test = proc.getSpore(toBeSpawned);
    if (test == null)
      return EXECUTE;
    // Cost grows with the template's complexity and its area relative to the parent's: complexity
    // 8 and equal areas give 1.0 * 8 * (1 + 1) = 16.
    return EXECUTE * test.complexity
        * (1 + RPolygon.area(test.sides) / RPolygon.area(spore.polygon.sides));
  }

  public boolean executeAction(Spore spore, Processor proc) {
    spore.commands.removeFirst();
    LinkedList commands = proc.getCommands(toBeSpawned);
    spore.polygon.correctHeading();
    if (commands != null) {
      Spore newSpore = new Spore(commands, spore.polygon.two,
          spore.polygon.one, spore.polygon.team,
          spore.polygon.type);
      newSpore.nextTime = proc.getTime();
      if (proc.enter(newSpore))
        proc.addSpore(newSpore); // enter Queue
     }
    // Returns true even if no commands were found or entry was refused; the action has already
    // been removed from the list.
    return true;
  }

  public boolean blocked(Spore spore, Processor proc) {
    spore.polygon.correctHeading();
    Spore toQuestion = proc.getSpore(toBeSpawned);
    // we need to know its size
    int sides = 2;
    if (toQuestion != null)
      sides = toQuestion.sides;
    RPolygon proposedPoly = new RPolygon(sides, spore.polygon.two,
        spore.polygon.one, spore.polygon.getTeam(),
        spore.polygon.type);
    return ! proc.checkEnter(new Spore(proposedPoly));
  }

  public String toString() {
    return name + " " + toBeSpawned;
  }


}
