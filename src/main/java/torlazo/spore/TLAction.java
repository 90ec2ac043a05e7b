/*
 * Holds one history entry by name and builds, once, the pair of Swing components that show it
 * unselected and selected. Each component takes its icon by name from TLActionRender's tables. A
 * true fail gives both the blank icon and grey text. The components are cached on the first call,
 * so later changes to fail or to the icon tables do not reach them.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class TLAction implements Serializable {
  public static final Color LINE_BORDER=Color.lightGray;
  public static final Color FOCUS=CentralizedControlPanel.LINE_BORDER;
  String name;
  JComponent comp,selectComp,focusComp;
  public boolean fail=false;
  public TLAction(String name) {
    this.name=name;
  }
  public String toString() {return name;}
  public JComponent getComponent(boolean selected) {
    if (comp==null) {
      // The icon tables are built lazily, which needs TLActionRender.control to be set first.
      if (TLActionRender.icons==null)
	TLActionRender.setupIcons();
      if (fail)
	comp=new JLabel(name,(Icon)TLActionRender.icons.get("blank"),SwingConstants.LEFT);
      else
	comp=new JLabel(name,(Icon)TLActionRender.icons.get(name),SwingConstants.LEFT);
      comp.setBackground(TLActionRender.NORM_BACKGROUND);
      comp.setOpaque(true);
      comp.setForeground(Color.black);
      if (fail)
	comp.setForeground(Color.gray);
      if (fail)
	selectComp=new JLabel(name,
			      (Icon)TLActionRender.selectedIcons.get("blank"),
			      SwingConstants.LEFT);
      else
	selectComp=new JLabel(name,
			      (Icon)TLActionRender.selectedIcons.get(name),
			      SwingConstants.LEFT);
      selectComp.setBackground(TLActionRender.SELECTED_BACKGROUND);
      selectComp.setOpaque(true);
      selectComp.setForeground(Color.black);
      if (fail)
	selectComp.setForeground(Color.gray);
      // For "clear", each label is wrapped with an empty bordered panel below it, which draws a
      // divider line under that entry in both states.
      if ("clear".equals(name)) {
	JPanel p=new JPanel(new BorderLayout());
	JPanel q=new JPanel(new BorderLayout());
	q.setBorder(new LineBorder(LINE_BORDER, 1));
	p.add(q,BorderLayout.SOUTH);
	p.add(comp,BorderLayout.CENTER);
	p.setBackground(TLActionRender.NORM_BACKGROUND);
	comp=p;
	JPanel p2=new JPanel(new BorderLayout());
	JPanel q2=new JPanel(new BorderLayout());
	q2.setBorder(new LineBorder(LINE_BORDER, 1));
	p2.add(q2,BorderLayout.SOUTH);
	p2.add(selectComp,BorderLayout.CENTER);
	p2.setBackground(TLActionRender.NORM_BACKGROUND);
	selectComp=p2;
      }
    }
    if (selected) {
      return selectComp;
    } else {
      return comp;
    }
  }
}
