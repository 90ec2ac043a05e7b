/*
 * Paints one line of text in a component: left-aligned, right-aligned or horizontally centred, and
 * always vertically centred. It uses the component's font, or a 12-point serif fallback when that
 * is null. getPreferredSize reports the text's size plus padding so layouts can fit it.
 */
package torlazo.widget;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LightWeightLabel extends myComponent {

    // This class is responsible for drawing just a string.

    public static final int CENTER = 0;
    public static final int RIGHT = 1;
    public static final int LEFT = 2;

    public String label;
    private int alignment;
    private int x, y;

    private int width;

    public Font font;

    public LightWeightLabel(String label_text) {
        label = label_text;
        alignment = CENTER;
        font = new Font("Serif", Font.PLAIN, 12);
    }

    public LightWeightLabel(String label_text, int _alignment) {
        label = label_text;
        alignment = _alignment;
        font = new Font("Serif", Font.PLAIN, 12);
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int _alignment) {
        alignment = _alignment;
    }

    public String getText() {
        return label;
    }

    public void setText(String label_text) {
        label = label_text;
        invalidate();
        repaint();
    }

    public void setup() {
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        Font font = getFont();
        if (font == null) {
            font = this.font;
        }
        FontMetrics fm = getFontMetrics(font);
        width = fm.stringWidth(label);
        // Vertical centring works on the baseline. For height 20, ascent 10 and descent 2, y = (20
        // + 10 - 2) / 2 = 14, which puts the glyphs' extent midway.
        x = (d.width - width) / 2;
        y = (d.height + fm.getAscent() - fm.getDescent()) / 2;
        g.setFont(font);
        g.setColor(getForeground());
        // Any alignment other than LEFT or RIGHT, including unknown values, falls through to
        // centred; the LEFT and RIGHT cases keep a 2-pixel margin.
        if (alignment == LEFT)
            g.drawString(label, 2, y);
        else if (alignment == RIGHT)
            g.drawString(label, getSize().width - width - 2, y);
        else
            g.drawString(label, x, y);
    }

    public void update(Graphics g) {
        // Skip background clearing and go straight to the paint method.
        paint(g);
    }

    public Dimension getPreferredSize() {
        Font font = getFont();
        if (font == null) {
            font = this.font;
        }
        FontMetrics fm = getFontMetrics(font);
        // The 4 added pixels leave room for the 2-pixel margins that paint keeps on either side.
        int width = fm.stringWidth(label) + 4;
        int height = fm.getAscent() + fm.getDescent() + 4;
        return new Dimension(width, height);
    }
}
