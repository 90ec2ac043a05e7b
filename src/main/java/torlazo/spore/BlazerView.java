/*
 * Paints the world's selection and keeps the title beside it in step with the view's shape. The
 * first paint runs the file control's seeChoice once, guarded by the boot flag. The title is added
 * east when the view is more than 100 pixels wider than tall and removed once the view is taller
 * than wide; in between, it stays as it was. Example: 700 by 500 adds it, 500 by 600 removes it,
 * and 550 by 500 leaves it unchanged.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

class BlazerView extends JComponent {
    private final TileBlazer blazer;

    BlazerView(TileBlazer b) {
        blazer = b;
    }

    public void paint(Graphics g) {
        // do a little startup stuff here
        if (blazer.boot) {
            blazer.boot = false;
            blazer.fileStuff.seeChoice();
        }

        Dimension d = getSize();
        blazer.cw.drawSelection(g, d);

        if (!blazer.titleThere) {
            if ((d.width - d.height) > 100) {
                blazer.centerPanel.add(blazer.tileLandTitle, BorderLayout.EAST);
                blazer.centerPanel.doLayout();
                blazer.titleThere = true;
            }
        } else if (d.width < d.height) {
            blazer.centerPanel.remove(blazer.tileLandTitle);
            blazer.centerPanel.doLayout();
            blazer.titleThere = false;

        }

    }
}
