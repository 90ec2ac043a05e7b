/*
 * Handles presses, releases and clicks in highlight mode. A press records the tile index in
 * tempFind and puts the program cursor just after that tile's action. A release on a different
 * tile turns the pair into a range and reruns the program, while a release on the same tile only
 * moves the cursor. A click resets the range and moves the cursor again.
 */
package torlazo.spore;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BlazerPressSelector extends MouseAdapter {
    private final TileBlazer blazer;

    BlazerPressSelector(TileBlazer b) {
        blazer = b;
    }

    public void mouseEntered(MouseEvent e) {
        blazer.cwView.requestFocus();
    }

    public void mouseReleased(MouseEvent e) {
        int temp = blazer.cw.getIndex(blazer.cwView.getSize(), e.getX(), e.getY());
        if (temp != -1) {
            if (
                    blazer.tempFind != -1 &&
                            blazer.tempFind != temp) {
                // Example: press on 5, release on 2 gives range 5 - 2 - 1 = 2 with the cursor
                // moved to 3, the same as pressing on 2 and releasing on 5.
                if (temp > blazer.tempFind) {
                    blazer.pList.range = temp - blazer.tempFind - 1;
                } else {
                    blazer.pList.range = blazer.tempFind - temp -
                            1;
                    blazer.pList.moveCursorTo(temp + 1);
                }
                blazer.pList.resetSelected();
                blazer.runThis();

            } else {
                blazer.pList.range = 0;
                blazer.pList.moveCursorTo(temp + 1);
                blazer.cwView.repaint();
            }
        }
        // Cleared on every release, even off the world, so a later drag or release never pairs
        // with an old press.
        blazer.tempFind = -1;
    }

    public void mousePressed(MouseEvent e) {
        blazer.tempFind = blazer.cw.getIndex(blazer.cwView.getSize(), e.getX(), e.getY());
        if (blazer.tempFind != -1) {
            blazer.pList.range = 0;
            blazer.pList.moveCursorTo(blazer.tempFind + 1);
        }
        blazer.cwView.repaint();
    }

    public void mouseClicked(MouseEvent e) {
        int temp = blazer.cw.getIndex(blazer.cwView.getSize(), e.getX(), e.getY());
        if (temp != -1) {
            blazer.pList.range = 0;
            blazer.pList.moveCursorTo(temp + 1);
        }
        blazer.cwView.repaint();
    }
}
