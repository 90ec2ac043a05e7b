package torlazo.spore;

/**
 * This class scales a spore's polygon by a fixed factor, taking the spore
 * out of the world and putting it back in around the change.
 */
public class Scale extends SporeAction implements Cloneable {
  protected final static double EXECUTE = 1.0;
  protected final static int COMPLEXITY = 1;
  protected final double scale;

  public Scale(double scale) {
    this.scale  = scale;
    name = "scale";
  }

  public double getExecutionTime(Spore spore, Processor world) {
    return EXECUTE;
  }

  public boolean executeAction(Spore spore, Processor world) {
    spore.commands.removeFirst();

    // take us out
    world.leave(spore);
    spore.polygon.scale(scale);

    // and put us back in
    return world.enter(spore);
  }

  public boolean blocked(Spore spore, Processor world) {
    // Tests a copy so the spore's own polygon stays unscaled; blocked when the scaled shape could
    // not enter.
    RPolygon poly = (RPolygon) spore.polygon.clone();
    poly.scale(scale);
    return !world.checkEnter(new Spore(poly));
  }

  public String toString() {
    return new StringBuffer().append(name).append(" ").append(scale).toString();
  }
}
