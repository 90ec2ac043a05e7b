package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * One program in the GlyphList: its label, the index letter and a miniature of what it draws,
 * and below it, when expanded, its code. A click on the label expands or collapses the glyph. A
 * click on an arm of a branch in the code chooses that arm, and the miniature then draws the path
 * chosen in full over the faded picture of all paths.
 */
public class Glyph {
    protected String name;
    protected JPanel glyph, code;
    protected boolean expanded = false;
    // the top block of the code, which holds the choices; null for a program without code
    protected SelectablePanel top;
    protected SporeRepresentation topSporeRep;

    public void fixIt(String name, SporeActionNode label, SporeActionNode start) {
	this.name = name;
	glyph = new JPanel(new BorderLayout());
	glyph.setBackground(Color.white);
	glyph.setBorder(new MatteBorder(0, 0, 1, 0, SporeActionNode.LINE_COLOUR));
	glyph.add(label.getComponent(), BorderLayout.NORTH);
	code = new JPanel(new BorderLayout());
	code.setBackground(Color.white);
	if (start != null) {
	    code.add(start.getComponent(), BorderLayout.CENTER);
	    Component[] c = ((Container) start.getComponent()).getComponents();
	    for (int i = 0; i < c.length; i++)
		if (c[i] instanceof SelectablePanel)
		    top = (SelectablePanel) c[i];
	}
	label.getComponent().addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    if (expanded) {
			expanded = false;
			glyph.remove(code);
			glyph.revalidate();
			glyph.repaint();
		    }
		    else
			expand();
		}
	    });
    }

    public String getName() { return name; }

    public boolean isExpanded() { return expanded; }

    public void expand() {
	expanded = true;
	glyph.add(code, BorderLayout.CENTER);
	glyph.revalidate();
	glyph.repaint();
    }

    // the Booleans of the branch arms that the code shows as chosen
    public List getChoices() {
	if (top == null)
	    return new LinkedList();
	return top.getChoices();
    }

    public void setChoices(List choices) {
	if (top != null)
	    top.setChoices(choices);
    }

    /**
     * Shows the choices in the code and has the top representation run the one path they choose
     * through the program.
     */
    public void updateLook(List choices) {
	setChoices(choices);
	if (topSporeRep != null)
	    topSporeRep.runNewCode(SporeAction.getLinear(topSporeRep.savedCommands.iterator(),
							 choices.iterator()));
	glyph.repaint();
    }

    public Component getGlyph() { return glyph; }

    public Component getCodeComp() { return code; }

    public void setTopSporeRep(SporeRepresentation sr) { topSporeRep = sr; }
}
