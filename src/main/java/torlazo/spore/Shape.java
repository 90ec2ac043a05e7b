package torlazo.spore;

public class Shape extends SporeAction implements Cloneable, Blockable {
  protected static final double EXECUTE = 1.0;

  protected final int sides;
  /**
   * Indexed by sides - 3: 3 gives triangle, 10 gives decagon.
   */
  public static final String[] polygonNames
    = {"triangle","square","pentagon","hexagon","heptagon",
            "octagon","nonagon","decagon"};

  public Shape(int numSides) {
    sides = numSides;
    name = "sides";
  }

  public double getExecutionTime(Spore spore, Processor proc) {
    return EXECUTE;
  }

  public boolean executeAction(Spore spore, Processor proc) {
    // The old shape leaves the processor before it is replaced; the result says whether the new
    // shape could enter.
    spore.commands.removeFirst();
    // preserve heading and centre.
    spore.polygon.correctHeading();
    proc.leave(spore);
    // two and one are the apex and centre.
    RPolygon newPoly = new RPolygon(sides, spore.polygon.two,
        spore.polygon.one, spore.polygon.getTeam(),
        spore.polygon.type);
    newPoly.type = spore.polygon.type;
    spore.polygon = newPoly;
    return proc.enter(spore);
  }

  public boolean blocked(Spore spore, Processor proc) {
    // centre location is preserved
    spore.polygon.correctHeading();
    RPolygon proposedPoly = new RPolygon(sides, spore.polygon.two,
        spore.polygon.one, spore.polygon.getTeam(),
        spore.polygon.type);
    // Tests a trial polygon without replacing the spore's own.
    return ! proc.checkEnter(new Spore(proposedPoly));
  }

  // name of a polygon with the given number of sides;
  //   null below 3, "<n>-gon" above 10.
  public static String getName(int sides) {
    if (sides < 3)
      return null;
    // 11 or more gives e.g. "11-gon".
    if (sides > 10)
      return sides + "-gon";
    return polygonNames[sides-3];
  }

  public String toString() {
    return name + " " + sides;
  }
}
