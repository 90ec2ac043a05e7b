/*
 * Builds a panel around an UndoWorld: its drawing in the centre, a CentralizedControlPanel on the
 * left, and a list of past actions on the right with append and reset buttons. The world is
 * subclassed so every doAction repaints the view and selects and scrolls to the newest entry of
 * previousActions, which is also the list's data. Append replays the selected actions. Reset
 * clears the world, sends it home and empties the history. The list's own mouse handling is
 * replaced by code that selects a contiguous range by press, drag and release, with mouseIndex and
 * lastValidIndex shared between the listeners.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class TLHistory extends JPanel {
  public static int LOOK_AHEAD = 2;
  public static final Color BACKGROUND=new Color(250,250,210);
  public static final Color LINE_BORDER=CentralizedControlPanel.LINE_BORDER;
  JComponent cwView;
  UndoWorld cw;
  JList history;
  CentralizedControlPanel ccp;

  int mouseIndex,lastValidIndex;

  public TLHistory(double boardSize) {
    super(new BorderLayout());
    cw=new UndoWorld(boardSize) {
      public void doAction(String action) {
	super.doAction(action);
	cwView.repaint();
	history.setSelectedIndex(previousActions.size()-1);
	history.ensureIndexIsVisible(previousActions.size()-1);
	history.repaint();
      }
      // Left empty, so pondering an action changes nothing shown.
      public void ponderAction(String action) {}
    };
    init();
  }
  public void init() {
    ccp=new CentralizedControlPanel(cw);
    // Set here so that TLAction components can build their icons from this panel.
    TLActionRender.control=ccp;
    cwView=new JComponent() {
	public void paint(Graphics g) {
	  cw.draw(g,getSize());
	}};
    this.setBackground(BACKGROUND);
    cwView.setBackground(BACKGROUND);
    this.add(cwView,BorderLayout.CENTER);

    add(ccp,BorderLayout.WEST);
    JPanel actionPanel=new JPanel(new BorderLayout());
    actionPanel.setBackground(BACKGROUND);
    JLabel l=new JLabel("history",SwingConstants.CENTER);
    l.setForeground(Color.black);
    actionPanel.add(l,BorderLayout.NORTH);
    history=new JList(cw.previousActions);
    changeJListUI(history);
    history.setCellRenderer(new TLActionRender());
    history.setForeground(Color.black);
    history.setBackground(BACKGROUND);
    // Single-interval selection matches the contiguous ranges that append replays.
    history.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    JScrollPane sp=new JScrollPane(history,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    sp.setPreferredSize(new Dimension(100,10));
    actionPanel.add(sp,BorderLayout.CENTER);
    actionPanel.setBorder(new LineBorder(LINE_BORDER,4));

    JPanel directive=new JPanel(new GridLayout(2,1,0,0));
    directive.setBackground(BACKGROUND);
    JPanel actFloat=new JPanel(new FlowLayout());
    actFloat.setBackground(BACKGROUND);
 
    actionPanel.add(directive,BorderLayout.SOUTH);
    JButton append=new JButton("append");
    actFloat.add(append);
    directive.add(actFloat);
    append.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  // After replaying, it selects from size minus the number of replayed actions up to size
	  // minus one. For example, size 8 with 3 replayed selects 5 to 7.
	  Object[] actions=history.getSelectedValues();
	  cw.doActions(actions);
	  cw.doAction("nothing");
	  history.setSelectionInterval(cw.previousActions.size()-actions.length,cw.previousActions.size()-1);
	  history.ensureIndexIsVisible(cw.previousActions.size()-1);
	}});
    JButton reset=new JButton("reset");
    JPanel actFloatB=new JPanel(new FlowLayout());
    actFloatB.add(reset);
    actFloatB.setBackground(BACKGROUND);
    directive.add(actFloatB);
    reset.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  // The history is emptied after "clear" and "home", so those two actions do not stay listed.
	  cw.doAction("clear");
	  cw.doAction("home");
	  cw.previousActions.clear();

	}});

    add(actionPanel,BorderLayout.EAST);
  }
  /**
   * The JList's default mouse listeners are removed so its own press and drag selection does not
   * compete with the range selection below.
   */
  public void changeJListUI(JList list) {
    // Store default listener info temporarily
    MouseListener[ ] listeners = list.getListeners(MouseListener.class);
    
    // Remove default listeners
    for (int i = 0; i < listeners.length; i++)
      list.removeMouseListener(listeners[i]);
    // Motion listeners are removed as well, so the list's own drag selection cannot fight the
    // handler below.
    MouseMotionListener[ ] motionListeners = list.getListeners(MouseMotionListener.class);
    // Remove default listeners
    for (int i = 0; i < motionListeners.length; i++)
      list.removeMouseMotionListener(motionListeners[i]);
    list.addMouseListener(new MouseAdapter() {
	public void mousePressed(MouseEvent e) {
	  // A press selects one row. Setting lastValidIndex to -1 marks that no drag has happened yet.
	  mouseIndex=history.locationToIndex(e.getPoint());
	  moveCursorTo(mouseIndex);
	  lastValidIndex=-1;
	}
	public void mouseClicked(MouseEvent e) {
	  mouseIndex=-1;
	}
	public void mouseReleased(MouseEvent e) {
	  // A range is applied only if a drag occurred. When the release point gives -1, the end is
	  // clamped to the last row if the drag went down, otherwise to row 0.
	  if (mouseIndex!=-1 && lastValidIndex!=-1) {
	    int lastIndex=history.locationToIndex(e.getPoint());	    
	    if (lastIndex==-1) {
	      // going off the end
	      if (lastValidIndex>mouseIndex) 
		lastIndex=cw.previousActions.size()-1;
	      else
		lastIndex=0;
	    }
	    setRange(mouseIndex,lastIndex);
	  }
	  mouseIndex=-1;
	  lastValidIndex=-1;
	}
      });
    list.addMouseMotionListener(new MouseMotionAdapter() {
	public void mouseDragged(MouseEvent e) {	    
	  // Press on 3 and drag to 7 selects 3 to 7. If the point then gives -1 after a downward drag,
	  // the end jumps to the last row.
	  if (mouseIndex!=-1) {
	    int lastIndex=history.locationToIndex(e.getPoint());	    
	    if (lastIndex!=-1) {
	      lastValidIndex=lastIndex;
	      setRange(mouseIndex,lastValidIndex);
	    }else {
	      if (lastValidIndex>mouseIndex) 
	      	lastValidIndex=cw.previousActions.size()-1;
	      else
		lastValidIndex=0;
	      setRange(mouseIndex,lastValidIndex);
	    }
	  }
	}
      });
  }
  public void moveCursorTo(int i) {
    history.ensureIndexIsVisible(i);
    history.setSelectedIndex(i);
  }
  /**
   * min may exceed max, since setSelectionInterval covers the rows between its two ends either
   * way. The view scrolls to max, the dragged end.
   */
  public void setRange(int min,int max) {
    history.ensureIndexIsVisible(max);    
    history.setSelectionInterval(min,max);
  }
  public void dumb(String s){System.out.println("("+s+")");}
  public static void main(String[] args) {
    // Opens a standalone window on a board of size 19; closing it exits the program.
    final TLHistory tl=new TLHistory(19);
    JFrame frame=new JFrame("History");
    frame.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  System.exit(0);}});
    frame.getContentPane().add(tl,BorderLayout.CENTER);
    frame.setSize(740,490);
    frame.setVisible(true);
  }
}
