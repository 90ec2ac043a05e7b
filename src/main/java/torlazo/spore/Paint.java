/*
 * Paint action that sets the spore polygon's type to a colour index and then claims it through the
 * processor. Its time grows with the polygon's area.
 */
package torlazo.spore;

import java.awt.Color;

/** Colour the Spore.
 */
public class Paint extends SporeAction implements Cloneable {
    protected static final double EXECUTE = 1;
    protected static final int COMPLEXITY = 4;
    protected final int type;
    
    protected static final String ERASE_NAME = "erase";
    /**
     * colourNames and colours are parallel by index, so 0 is "red" and Color.red.
     */
    public static final String colourNames[] = {"red","green","blue","yellow","orange","pink","purple","gray","olive","white", "black"};
    public static final int TLC_NUM = 9;// Number of tlc colours.
    
    /**
     * ERASE is the type that prints as "erase" rather than a colour name.
     */
    public static final int ERASE = -1;
    public static final Color colours[] = {Color.red, new Color(67,204,0), Color.blue, Color.yellow,
					   new Color(255,170,0), new Color(255,165,253), new Color(153,0,153),
					   Color.lightGray, new Color(141,153,38), Color.white, Color.black}; 
    
    
    public Paint(int colour) {
	type = colour;
	name = "paint";
    }

    
    /** Time to execute this action. */
    public double getExecutionTime(Spore spore, Processor processor) {
	// A polygon of area 2.5 takes 2.5 time units.
	return EXECUTE * spore.polygon.area();
    }
  
    /** Execute the paint action.
     */
    public boolean executeAction(Spore spore, Processor processor) {
	// The command is removed before the claim, whether or not the claim succeeds.
	spore.commands.removeFirst();
	spore.polygon.type = type;
	return processor.claim(spore);
    }

    /**
     * Any non-ERASE type is used as an index into colourNames.
     */
    public String toString() { return type== ERASE ? name+" "+ERASE_NAME : name + " " + colourNames[type];}


}
