/*
 * Keeps an ordered list of Glyph objects and shows each one's component stacked vertically in a
 * white, scrollable panel. Callers fill the list with setList and then call setup to rebuild the
 * displayed components, because setList alone leaves the panel unchanged. getHash indexes the
 * glyphs by name. The name-based expand methods, the expanded-name listing and the choice copying
 * use the list or that index to carry expansion state and choices from one glyph set to another.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GlyphList extends JPanel {
    /**
     * Raw Vector that every reader casts to Glyph, so any other element type raises
     * ClassCastException when it is read.
     */
    Vector glyph = new Vector();
    Container intermediate;

    public GlyphList() {
	this.setLayout(new BorderLayout());

	JPanel container = new JPanel(new BorderLayout());
	container.setBackground(Color.white);
	this.intermediate = new Container();
	BoxLayout bl = new BoxLayout(this.intermediate, BoxLayout.Y_AXIS);
	this.intermediate.setBackground(Color.white);
	this.intermediate.setLayout(bl);
	// Placing the Y-axis box at NORTH of a BorderLayout panel keeps glyphs at their preferred
	// height, stacked at the top, instead of stretching them to fill the viewport.
	container.add(this.intermediate, BorderLayout.NORTH);
	JScrollPane sp = new JScrollPane(container);
	sp.setBackground(Color.white);


	sp.setMinimumSize(new Dimension(100,100));
	sp.setPreferredSize(new Dimension(200,140));
	this.add(sp);
	this.setBackground(Color.white);
    }
	
    public void setList(Enumeration e) {
	// Replaces the contents rather than appending, and drains the enumeration completely.
	this.glyph.clear();
	while (e.hasMoreElements()) {
	    this.glyph.add(e.nextElement());
	}
    }

    public Enumeration getList() {
	return this.glyph.elements();
    }

    public Hashtable getHash() {
	Hashtable result = new Hashtable();
	Enumeration e = this.getList();
	while (e.hasMoreElements()) {
	    Glyph currentGlyph = (Glyph)(e.nextElement());
	    // With duplicate names the later glyph overwrites the earlier one, so lookups through this
	    // table reach only the last glyph of a given name.
	    result.put(currentGlyph.getName(), currentGlyph);
	}
	return result;
    }

    public Enumeration getExpandList() {
	Vector result = new Vector();
	Enumeration e = this.glyph.elements();

	while (e.hasMoreElements()) {
	    Glyph current = (Glyph)e.nextElement();
	    if (current.isExpanded()) {
		result.add(current.getName());
	    }
	}
	return result.elements();
    }

    public void expand(String name) {
	Enumeration e = this.getList();
	while (e.hasMoreElements()) {
	    Glyph g = (Glyph)e.nextElement();
	    // Every glyph with a matching name is expanded, whereas expand(Enumeration) goes through
	    // getHash and reaches only the last duplicate; a null name throws NullPointerException
	    // here.
	    if (name.equals(g.getName())) {
		g.expand();
	    }
	}
    }

    public void updateGlyphs() {
	Enumeration e = this.getList();
	while (e.hasMoreElements()) {
	    Glyph current = (Glyph)(e.nextElement());
	    current.updateLook(current.getChoices());
	}
    }

    /**
     * Copies choices from each glyph in h to the same-named glyph here, skipping names not
     * present; the looks are not refreshed until updateGlyphs runs.
     */
    public void resetExecutionPaths(Hashtable h) {
	Hashtable g = this.getHash();
	Enumeration e = h.keys();
	while (e.hasMoreElements()) {
	    String name = (String)(e.nextElement());
	    Glyph current = (Glyph)(g.get(name));
	    if (current != null) {
		current.setChoices(((Glyph)(h.get(name))).getChoices());
	    }
	}
    }
	
    public void expand(Enumeration e) {
	Hashtable g = this.getHash();
	while (e.hasMoreElements()) {
	    Object name = e.nextElement();
	    Glyph current = (Glyph)(g.get(name));
	    if (current != null) {
		current.expand();
	    }
	}
    }
	
    public void setup() {
	// Clearing first keeps repeated setup calls from adding the same components twice.
	this.intermediate.removeAll();
	Enumeration e = this.getList();
	while (e.hasMoreElements()) {
	    Glyph current = (Glyph)(e.nextElement());
	    Component c = current.getGlyph();
	    this.intermediate.add(c);
	}
    }
}
