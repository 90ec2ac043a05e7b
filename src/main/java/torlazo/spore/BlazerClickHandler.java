/*
 * Commits the move under the pointer when the world view is clicked in blaze mode. It appends the
 * move's code lines to the program, moves the real pointer to where the next move starts, and
 * reruns the program when the immediate box is ticked.
 */
package torlazo.spore;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

class BlazerClickHandler extends MouseAdapter {
    private final TileBlazer blazer;

    BlazerClickHandler(TileBlazer b) {
        blazer = b;
    }

    public void mouseEntered(MouseEvent e) {
        blazer.cwView.requestFocus();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        if (blazer.nextMove == null || blazer.cw.cursorPoly == null) return;
        // The model is swapped for the empty blank while lines go in, so runThis returns early on
        // each insert; the actions model is put back afterwards.
        blazer.pList.graphicList.setListData(blazer.blank);
        Iterator i = blazer.nextMove.getCode(blazer.cw.cursorPoly);
        while (i.hasNext()) blazer.pList.insert((String) i.next());
        blazer.pList.graphicList.setModel(blazer.pList.actions);
        blazer.pList.makeCurrentVisible();

        // The world's view coordinates for the next move are offset by the view's screen origin,
        // because Robot moves the pointer in screen coordinates.
        Point w = blazer.cwView.getLocationOnScreen();
        double d[] = blazer.nextMove.nextMouse(blazer.cw.cursorPoly);
        int i2[] = blazer.cw.getScreenCoord(blazer.cwView.getSize(), d);
        blazer.robot.mouseMove(i2[0] + w.x, i2[1] + w.y);
        if (blazer.immediate.isSelected()) blazer.runThis();
    }
}
