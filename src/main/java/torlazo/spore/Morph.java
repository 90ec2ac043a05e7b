package torlazo.spore;

/** Morph the Spore into another polygon.
 */
public class Morph extends SporeAction implements Cloneable, Blockable {
    protected static final double EXECUTE = 1;
    protected final int sides;
    
    public Morph(int side) {
    sides = side;
	name = "shape";
    }
    
    /** Time to execute this action. */
    public double getExecutionTime(Spore spore, Processor processor) {
	return EXECUTE;
    }
    
    /** Make this action happen.
     */
    public boolean executeAction(Spore spore, Processor processor) {
	spore.commands.removeFirst();
	// Leaves the processor before swapping polygons; the result is whether the new shape could
	// enter.
	processor.leave(spore);
	RPolygon rp = spore.polygon;

	rp.reverse();	 		// flip back to original location
	rp.correctHeading();

	// Built from the restored polygon's one and two points, so the new shape keeps the original
	// position and heading.
	rp = new RPolygon(sides,rp.one,rp.two, rp.getTeam(), rp.type); // get a new polygon.
	rp.type = spore.polygon.type;       // morph polygons retain type.	
	spore.polygon = rp;
	return processor.enter(spore);
    }
   
    /** Check whether the morph is blocked by testing if the morphed polygon could enter.
     */
    public boolean blocked(Spore spore, Processor processor) {
    // The spore is out of the processor during the check and is put back before returning.
    processor.leave(spore);
    // Works on a clone so the spore's own polygon is not reversed.
    RPolygon tarP = (RPolygon) spore.polygon.clone(); // create new clone of the polygon.    
    tarP.reverse();
    tarP.correctHeading();
    tarP = new RPolygon(sides,tarP.one,tarP.two, tarP.getTeam(), tarP.type);
    boolean ret = ! processor.checkEnter(new Spore(tarP));
    processor.enter(spore);
    return ret;
 
    }

    public static String getName(int n) {
	// Below three sides gives null, above ten gives e.g. "12-gon", and 3 to 10 index polygonNames
	// from 0.
	if (n < 3) return null;
	if (n > 10) return n+"-gon"; 
	return Shape.polygonNames[n-3];
    }
    public String toString() {return name + " " + sides;}



}
