/*
 * Turns a drag in highlight mode into a program selection: the tile under the pointer and the tile
 * recorded at press time bound a range of program lines, which is then rerun.
 */
package torlazo.spore;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BlazerDragSelector extends MouseMotionAdapter {
    private final TileBlazer blazer;

    BlazerDragSelector(TileBlazer b) {
        blazer = b;
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        int temp = blazer.cw.getIndex(blazer.cwView.getSize(), e.getX(), e.getY());
        if (temp != -1) {
            // Range counts the lines strictly between the two tiles. Example: pressed at 3 and
            // dragged to 6 gives range 2, with the cursor left at 4 by the press; dragged to 1
            // gives range 1 and moves the cursor to 2.
            if (blazer.tempFind != -1 && blazer.tempFind != temp) {
                if (temp > blazer.tempFind) {
                    blazer.pList.range = temp - blazer.tempFind - 1;
                } else {
                    blazer.pList.range = blazer.tempFind - temp - 1;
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
    }
}
