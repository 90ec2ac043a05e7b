/*
 * Undo record for one claim: it keeps the claim that was added and a snapshot array of the claims
 * it displaced, and undo swaps them back in the world's claim list.
 */
package torlazo.spore;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class UndoPaint extends UndoAction implements Serializable {

    ///sub class of undoaction
    Object[] removed;
    RPolygon addedClaim;

    public UndoPaint(String text, Enumeration removedRPolygons, RPolygon addedClaim) {
        super(text);
        this.addedClaim = addedClaim;
        Vector removedP = new Vector();
        // A null enumeration, as when nothing was overwritten, leaves the array empty, so undo
        // only removes the added claim.
        if (removedRPolygons != null) {
            while (removedRPolygons.hasMoreElements()) {
                removedP.add(removedRPolygons.nextElement());
            }
        }
        removed = removedP.toArray();
    }

    void undo(UndoWorld world) {
        if (addedClaim != null) {
            world.claims.removePolygon(addedClaim);
        }
        for (int i = 0; i < removed.length; i++) {
            world.claims.addPolygon((RPolygon) removed[i]);
        }
    }
}
