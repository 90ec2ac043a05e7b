/*
 * Undo record for clearing the world: it restores the removed claims through UndoPaint, then
 * resets the active polygon to the clone saved here.
 */
package torlazo.spore;

import java.io.Serializable;
import java.util.Enumeration;

public class UndoClear extends UndoPaint implements Serializable {
    RPolygon lastPosition;

    public UndoClear(String text, Enumeration before, RPolygon lastPosition) {
        super(text, before, null);
        this.lastPosition = (RPolygon) lastPosition.clone();
    }

    void undo(UndoWorld world) {
        super.undo(world);
        world.active = lastPosition;
    }
}
