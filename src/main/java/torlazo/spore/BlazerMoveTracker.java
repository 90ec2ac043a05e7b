/*
 * In blaze mode, asks the world on each pointer move for the move at that point in the chosen
 * colour. It stores that move for a click to commit and shows its polygon as the pointer polygon.
 */
package torlazo.spore;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BlazerMoveTracker extends MouseMotionAdapter {
    private final TileBlazer blazer;

    BlazerMoveTracker(TileBlazer b) {
        blazer = b;
    }

    public void mouseMoved(MouseEvent e) {
        // Nothing is tracked until the world has a cursor polygon to build from.
        if (blazer.cw.cursorPoly == null) return;
        blazer.nextMove = blazer.cw.getMove(blazer.cwView.getSize(), e.getX(), e.getY(), blazer.nextColour);
        blazer.cw.pointerPoly = blazer.nextMove.getPoly(blazer.cw.cursorPoly);
        blazer.cwView.repaint();
    }

    public void mouseDragged(MouseEvent e) {
    }
}
