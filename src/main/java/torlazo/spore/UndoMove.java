/*
 * Undo record for a move or turn that resets the world's active polygon to a saved clone; for
 * texts starting with "turn" the clone is turned left first.
 */
package torlazo.spore;

import java.io.Serializable;

public class UndoMove extends UndoAction implements Serializable {
    RPolygon oldRPolygon;

    public UndoMove(String text, RPolygon oldRPolygon) {
        super(text);
        this.oldRPolygon = (RPolygon) oldRPolygon.clone();
        if (text.startsWith("turn")) {
            this.oldRPolygon.left();
        }
    }

    void undo(UndoWorld world) {
        world.active = oldRPolygon;
    }
}
