/*
 * Drawable that holds a mutable string and draws it centred in a given box, using the graphics'
 * current font.
 */
package torlazo.widget;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class StringLabel implements Drawable {

    public String label;

    public StringLabel(String _label) {
        label = _label;
    }

    public String getText() {
        return label;
    }

    public void setText(String _label) {
        label = _label;
    }

    public void draw(Graphics g, int x, int y, int width, int height) {
        draw(g, label, x, y, width, height);
    }

   public static void draw(Graphics g, String message, int x, int y, int width, int height) {
     FontMetrics fm= g.getFontMetrics();
     // Example: a box at x = 10 with width 100 and a 40-pixel string start the text at 10 + (100 -
     // 40) / 2 = 40; y uses the same baseline centring.
     g.drawString(message, x + (width - fm.stringWidth(message)) / 2,
                  y + (height + fm.getAscent() - fm.getDescent()) / 2);
   }


    // Stringian

    public String toString() {
        return label;
    }
}
