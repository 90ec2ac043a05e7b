package torlazo.spore;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The choices are kept as a list of Booleans, one per branch in depth-first order, true meaning
 * left.
 */
public class SelectablePanel extends JPanel implements MouseListener {
  // only ever have a top level Panel if there is to be some
  //   display format addendum at that level.

  // default if permission is not explicitly given is that it is
  //   not selected AND is not set.
  boolean selected = false, top = false;
  SelectedComponent on;
  // glyph whose look is updated when the choices change
  public Glyph glyph;

  public SelectablePanel(Color back, Glyph g) {
    glyph = g;
    // allow lower Panels to contain other panels.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    addMouseListener(this);

    // allow the tick to keep its position relative
    //   to the contained panel.
    JPanel pan = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    pan.setBackground(back);
    on = new SelectedComponent(this,
			       new Dimension(6, 6));
    pan.add(on);
    add(pan);
  }

  public void setTop() {
    top = true;
  }

  public void setSelected(boolean b) {
    // display will have to be reset outside.
    selected = b;
  }

  public boolean isSelected() {return selected;}

  public void mouseClicked(MouseEvent e) {
    // Only an unselected panel reacts. The path from here up is merged into the top's current
    // choices, applied, and shown on the glyph.
    if (!selected) {
      // call from the source container and find the top from there.
      List path = pathToTop();
      SelectablePanel top = (SelectablePanel) findTop(this);
      top.setChoices(top.mergeChoices(path));
      glyph.updateLook(top.getChoices());
    }
  }

  public void showList(List l, String s) {
    System.out.println("----"+s+"--"+l.size());
    Iterator i = l.iterator();
    while (i.hasNext()) {
      System.out.println(i.next());
    }
    System.out.println("      ----");
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent me) {}

  public void mousePressed(MouseEvent me) {}

  public void mouseReleased(MouseEvent me) {} 

  public void resetTickColour() {
    // these "on" things are ticked or not with a colour dependent on
    //   whether the outside Panel is selected .. etc
    on.selected = selected;
    if (selected)
      on.setForeground(Color.gray);
    else
      on.setForeground(Color.lightGray);
  }

  public void undoAll(Container s) {
    if (s == null)
      return;
    if (s instanceof SelectablePanel) {
      ((SelectablePanel) s).setSelected(false);
      ((SelectablePanel) s).resetTickColour();
    }
    Component[] c = s.getComponents();
    for (int i=0; i<c.length; i++) {
      if (c[i] instanceof Container) {
	undoAll((Container) c[i]);
      }
    }
  }

  // find the top container that shows this spore and its siblings.
  public Container findTop(Container c) {
    if (c == null) {
      return null;
    }
    if (c instanceof SelectablePanel && ( (SelectablePanel) c).top) {
      return c;
    }
    return findTop(c.getParent());
  }

  /**
   * Climbs to the top panel, inserting at the front so the list reads from the top down. The top
   * itself adds nothing. Each branch passed adds true if we came from its left side.
   */
  public void pathUp(Container c, List path) {
    if (c == null)
      return;
    if (c instanceof SelectablePanel && ( (SelectablePanel) c).top) {
      return;
    }
    Container parent = c.getParent();
    if (parent instanceof SelectablePanel) {
      insertPreSibs(c, path);
    }
    else if (parent instanceof BranchPanel) {
      // record whether we came up from the left.
      BranchPanel gp = (BranchPanel) parent;
      // Inserted at the front, so the list reads from the top down.
      path.add(0, new Boolean(gp.getLeft().getParent() == c));
    }
    pathUp(parent, path);
  }

  /**
   * Adds one "sib" marker for each BranchPanel placed before c in its parent, so merging leaves
   * those branches as they are.
   */
  private void insertPreSibs(Container c, List path) {
    // 1. add in branches that precede this sel. comp. in this box.
    Component[] siblings = c.getParent().getComponents();
    int i=0;
    for (i=0; i<siblings.length; i++) {
      if (siblings[i] == c) {
        return;
      }
      if (siblings[i] instanceof BranchPanel) {
        BranchPanel gp = (BranchPanel) siblings[i];
        path.add(0, "sib");
      }
    }
  }

  public List pathToTop() {
    List path = new LinkedList();
    pathUp(this, path);
    return path;
  }

  public List getChoices() {
    // find out which are set for this panel and it's
    //   subcomponents.
    List choice = new LinkedList();
    recursiveGet(this, choice);
    return choice;
  }

  /**
   * Only the active side of each branch is visited, and its choices follow the branch's Boolean.
   * This is the order recursiveSet reads. A repeater adds nothing unless its repeated part is a
   * Container.
   */
  private void recursiveGet(Container source, List choice) {
    // add the states of the branches ( shown by Boolean )
    if (source == null)
      return;
    Component[] c = source.getComponents();
    int i=0;
    for (i=0; i<c.length; i++) {
	if (c[i] instanceof BranchPanel) {
	  BranchPanel gp = (BranchPanel) c[i];
	  choice.add(new Boolean(gp.isLeftActive()));
	  if (gp.isLeftActive())
	    recursiveGet(gp.getLeft(), choice);
	  else
	    recursiveGet(gp.getRight(), choice);
	}
	else if (c[i] instanceof RepeaterPanel) {
	  RepeaterPanel rep = (RepeaterPanel) c[i];
	  // repeat the repeated part's choices once per repetition.
	  if (rep.getRepeater() instanceof Container) {
	    List l = new LinkedList();
	    recursiveGet(rep, l);
	    if (l.size() > 0)
	      for (int repInd=0; repInd<rep.getReps(); repInd++)
		for (Iterator it = l.iterator(); it.hasNext(); ) {
		  Object str = it.next();
		  choice.add(str);
		}
	  }
	}
	else if (c[i] instanceof Container)
	  recursiveGet((Container) c[i], choice);
    }
  }

  public List mergeChoices(List choices) {
    // 1. take any subcomponent with choices
    // 2. if that doesn't exist, take it from the current state of the branch.
    // return the list of choices.
    List choice = new LinkedList();
    recursiveMerge(this, choices.iterator(), choice);
    return choice;
  }

  /**
   * A Boolean from the path chooses the side. A "sib" marker keeps the branch's current side, and
   * recursiveGet fills in that side without using path entries. Once the path runs out, every
   * remaining branch keeps its current state.
   */
  private void recursiveMerge(Container source, Iterator mergeWith, List toWith) {
    if (source == null)
      return;
    Component[] c = source.getComponents();
    int i=0;
    for (i=0; i<c.length; i++) {
	if (c[i] instanceof BranchPanel) {
	  BranchPanel gp = (BranchPanel) c[i];
	  if (mergeWith.hasNext()) {
	    Object o = mergeWith.next();
	    if (o instanceof Boolean) {
	      toWith.add(o);
	      if (((Boolean) o).booleanValue())
		recursiveMerge(gp.getLeft(), mergeWith, toWith);
	      else
		recursiveMerge(gp.getRight(), mergeWith, toWith);
	    }
	    else {
	      // a sibling marker: keep the branch as it is
	      toWith.add(new Boolean(gp.isLeftActive()));
	      if (gp.isLeftActive())
		recursiveGet(gp.getLeft(), toWith);
	      else
		recursiveGet(gp.getRight(), toWith);
	    }
	  }
	  else { 
	    // nothing left to merge with
	    toWith.add(new Boolean(gp.isLeftActive()));
	    if (gp.isLeftActive())
	      recursiveGet(gp.getLeft(), toWith);
	    else
	      recursiveGet(gp.getRight(), toWith);
	  }
	}
	else if (c[i] instanceof Container)
	  recursiveMerge((Container) c[i], mergeWith, toWith);
    }
  }

  public void setChoices(List choice) {
    // set this and it's subcomponents according to the list
    // of booleans.
    undoAll(this);
    recursiveSet(this, choice.iterator());
  }

  private void recursiveSet(Container source, Iterator options) {
    if (source == null)
      return;
    if (source instanceof SelectablePanel) {
      ((SelectablePanel) source).setSelected(true);
      ((SelectablePanel) source).resetTickColour();
    }
    Component[] c = source.getComponents();
    int i=0;
    for (i=0; i<c.length; i++) {
      if (c[i] instanceof BranchPanel) {
	BranchPanel gp = (BranchPanel) c[i];
	// when options is exhausted we are at default value which is 
	//   to go left, NOT for repeaters..
	if (options.hasNext() && ! ((Boolean) options.next()).booleanValue()) {
	  recursiveSet(gp.getRight(), options);
	}
	else
	  recursiveSet(gp.getLeft(), options);
      }
      else if (c[i] instanceof Container)
	recursiveSet((Container) c[i], options);
    }
  }


  public String toString() {
    return "Sel.. "+selected;
  }

  static class SelectedComponent extends JComponent {
    private Dimension dim;
    private static final int seperator = 3;
    boolean selected;
    private final SelectablePanel owner;
    public SelectedComponent(SelectablePanel o, Dimension d) {
      super();
      owner = o;
      selected = false;
      dim = d;
    }

    public void paint(Graphics g) {
      super.paint(g);
      Graphics2D g2= (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
			   RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
      g2.setColor(getForeground());

      // Selected shows a filled downward triangle; otherwise a flat line.
      if (selected) {
	int[] xs = new int[3]; int[] ys = new int[3];
	xs[0] = 1;         ys[0] = 1;
	xs[1] = dim.width/2; ys[1] = dim.height;
	xs[2] = dim.width; ys[2] = 1;
	g2.fillPolygon(new Polygon(xs, ys, 3));
      }
      else
	g2.drawLine(1, 1, dim.width - 1, 1);
    }

    public Dimension getPreferredSize() {
      return dim;
    }

  }

}
