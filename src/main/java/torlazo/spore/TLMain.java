/*
 * Assembles TileLand's main panel: a CentralizedWorld view in the center, control and example
 * panels on the west, the program list with clipboard and edit buttons, and a file control below
 * the view. The world's doAction does not act on the world directly. Each command edits the
 * TextList program instead, by inserting, deleting, moving the cursor, changing the range or using
 * the clipboard. When the immediate checkbox is ticked, runThis resets the world and replays the
 * program from the list's elements, cursor and range. The constructor needs examples to exist
 * before init, and fileStuff, created inside init, before startUp.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

import torlazo.util.PolyImage;
import torlazo.util.RenderButton;
import torlazo.util.StandardPolyImage;

/**
 * Main applet or jframe.  Makes it possible to implicitly instantiate
 * the class to make a cut and paste world.  You can load files this way.
 *
 */
public class TLMain extends JPanel {
	final public static Color BACKGROUND = new Color(250,250,210);
	final public static Color LINE_BORDER = CentralizedControlPanel.LINE_BORDER;

	JComponent cwView;
	CentralizedWorld cw;
	TextList pList;
	JList program;
	JButton reset,runIt;
	JButton xButton,cButton,vButton;
	JPanel centerPanel;
	JCheckBox immediate;
	CentralizedControlPanel ccp;
	String exampleDir;
	String saveDir;
	/**
	 * An empty array given to setListData to detach graphicList from pList.actions while the list
	 * is rebuilt.
	 */
	public static final Object[] blank = new Object[0];

	KeyControl keyControl;
	Component examples;
	JTextField progCount;
	ImplicitFileControl fileStuff;
	
	/**
	 * Stays true until the first paint of cwView, which clears it and calls fileStuff.seeChoice
	 * exactly once.
	 */
	boolean boot = true;

	/**
	 * Records whether tileLandTitle is currently in centerPanel, so it is added or removed only
	 * when that changes.
	 */
	boolean titleThere;
	TileLandTitle tileLandTitle ;
	
	public TLMain(double scale,String dirName,String saveDir) {
		super(new BorderLayout());
		exampleDir = dirName;
		this.saveDir = saveDir;

		cw = new CentralizedWorld(scale) {
			public void doAction(String s) {
				if (s.equals("DOWN")) {
					pList.moveCursorDown();
					pList.resetSelected();
					// Cursor moves replay the program only when no range is selected (range not
					// positive). Moving while a range is selected only updates the list.
					if (immediate.isSelected() && (pList.range <= 0)) {
						runThis();
					}
				} else if (s.equals("UP")) {
					pList.moveCursorUp();
					pList.resetSelected();
					if (immediate.isSelected() && (pList.range <= 0)) {
						runThis();
					}
				} else if (s.equals("NOACTION")) {
					if (immediate.isSelected())
						runThis();
				} else if (s.equals("DELETE")) {
					pList.delete();
					if (immediate.isSelected())
						runThis();
				} else if (s.equals("RIGHT")) {
					pList.moreRange();
				} else if (s.equals("LEFT")) {
					pList.lessRange();
				} else if (s.equals("COPY")) {
					pList.copy();
				} else if (s.equals("CUT")) {
					pList.cut();
				} else if (s.equals("ALL")) {
					pList.all();
				} else if (s.equals("PASTE")) {
					// Paste detaches the list model the same way file loading does, so runThis is
					// skipped until the pasted program is back in place.
					pList.graphicList.setListData(blank);
					pList.paste();
					pList.graphicList.setModel(pList.actions);
					if (immediate.isSelected())
						runThis();
				} else if (s.equals("RUN")) {
					runThis();
				} else if (!s.equals("undo")) {
					pList.insert(s);
					if (immediate.isSelected())
						runThis();
				}
			}
			public void ponderAction(String s) {

			}
		};
		// Both display bits are set, so the world draws its grid and its outlines.
		cw.display = CentralizedWorld.GRID | CentralizedWorld.OUTLINE;
		createExample(dirName);
		init();
		fileStuff.startUp();
	}
	public void createExample(String dirName) {
		// Called from the constructor before init, because init places examples in the west panel;
		// subclasses override this to supply another panel.
		examples = new ExamplePatternPanel(dirName,"challenges",cw);
	}
	public void init() {
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBackground(BACKGROUND);
		ccp = new CentralizedControlPanel(cw) {
			public void sendAction(String s) {
				super.sendAction(s);
			}
		};
		// A static field, so every TLActionRender shares this control panel; a second TLMain would
		// replace it.
		TLActionRender.control = ccp;
		
		tileLandTitle = new TileLandTitle();
		tileLandTitle.setPreferredSize(new Dimension(100,100));
		titleThere = false;
		

		cwView = new JComponent() {
			public void paint(Graphics g) {
				if (boot) {
					boot = false;
					// seeChoice is deferred to the first paint, which happens only once the panel
					// is on screen.
					fileStuff.seeChoice();
				}
				Dimension d = getSize();
				cw.drawSelection(g,d);
				if (!titleThere) {
					// The title is added when the width exceeds the height by more than 100 and
					// removed only when the width drops below the height. For example, at 700x550
					// the difference of 150 adds it, and at 600x550 it stays, so it does not flip
					// on every paint.
					if (d.width-d.height > 100) {
						centerPanel.add(tileLandTitle,BorderLayout.EAST);
						centerPanel.doLayout();
						titleThere = true;
					}
				} else {
					if (d.width < d.height) {
						centerPanel.remove(tileLandTitle);
						centerPanel.doLayout();
						titleThere = false;
					}
				}
			}
		};
		keyControl = new KeyControl(cw);
		cwView.addKeyListener(keyControl);
		cwView.addMouseListener(new MouseAdapter() {
			// The cell index where the mouse was pressed, or -1 if the press missed every cell;
			// each release sets it back to -1.
			int tempFind = -1;
			public void mouseEntered(MouseEvent e) {
				// Focus is taken on hover so keyControl receives keystrokes without a click first.
				cwView.requestFocus();
			}
			public void mouseReleased(MouseEvent e) {
				int here = cw.getIndex(cwView.getSize(),e.getX(),e.getY());
				if (here == -1)
					;
				else if (tempFind==-1 || tempFind==here) {
					pList.range = 0;
					pList.moveCursorTo(here+1);
					cwView.repaint();
				} else {
					// A drag selects the cells between press and release in either direction.
					// Pressing on 2 and releasing on 5 gives range 5-2-1 = 2 with the cursor at 3,
					// set during the press. Pressing on 5 and releasing on 2 also gives range 2,
					// and the cursor is moved to 3, so the selection is the same.
					if (here > tempFind) {
						pList.range = here - tempFind - 1;
					} else {
						pList.range = tempFind - here - 1;
						pList.moveCursorTo(here+1);
					}
					pList.resetSelected();
					runThis();
				}
				tempFind = -1;
			}
			public void mousePressed(MouseEvent e) {
				tempFind = cw.getIndex(cwView.getSize(),e.getX(),e.getY());
				if (tempFind != -1) {
					pList.range = 0;
					pList.moveCursorTo(tempFind+1);
				}
				cwView.repaint();
			}
			public void mouseClicked(MouseEvent e) {
				int here = cw.getIndex(cwView.getSize(),e.getX(),e.getY());
				if (here != -1) {
					pList.range = 0;
					pList.moveCursorTo(here+1);
				}
				cwView.repaint();
			}
		});
		setBackground(BACKGROUND);
		cwView.setBackground(BACKGROUND);
		centerPanel.add(cwView,BorderLayout.CENTER);
		add(centerPanel,BorderLayout.CENTER);
		JPanel westWrap = new JPanel(new BorderLayout());
		JPanel west = new JPanel(new BorderLayout());
		westWrap.add(west,BorderLayout.WEST);
		
		west.add(ccp,BorderLayout.NORTH);
		
		west.add(examples,BorderLayout.CENTER);
		
		JPanel east = new JPanel(new BorderLayout());
		JPanel clip = new JPanel(new BorderLayout());
		clip.setBackground(BACKGROUND);
		JPanel littleClip = new JPanel(new BorderLayout());
		littleClip.setBackground(BACKGROUND);
		JPanel pNum = new JPanel(new FlowLayout());
		pNum.setBackground(BACKGROUND);
		JLabel programLabel = new JLabel("program",SwingConstants.CENTER);
		programLabel.setForeground(Color.black);
		pNum.add(programLabel);
		progCount = new JTextField("0",3);
		progCount.setEditable(false);
		progCount.setForeground(Color.black);
		pNum.add(progCount);
		littleClip.add(pNum, BorderLayout.NORTH);
		JLabel clipLabel = new JLabel("clipboard",SwingConstants.CENTER);
		clipLabel.setForeground(Color.black);
		clip.add(clipLabel,BorderLayout.NORTH);

		pList = new TextList();
		
		program = pList.graphicList;
		TLActionRender rp = new TLActionRender();
		program.setCellRenderer(rp);
		program.setForeground(Color.black);
		program.setBackground(BACKGROUND);
		program.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		JScrollPane pane = new JScrollPane(program,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Any selection change replays the program in immediate mode. The counter shows the model
		// size minus two, as resetList does.
		program.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				if (immediate.isSelected())
					runThis();
				program.repaint();
				progCount.setText(""+(pList.actions.getSize()-2));
			}
		});
		pList.actions.addListDataListener(new ListDataListener() {
			public void contentsChanged(ListDataEvent evt) {
				doit(evt);
			}
			public void intervalRemoved(ListDataEvent evt) { }
			public void intervalAdded(ListDataEvent evt) {
				doit(evt);
			}
			// runThis sets inSinc to true, so added or changed entries replay the program only
			// while that flag is false. Removals are ignored here.
			void doit(ListDataEvent evt) {
				if (!pList.inSinc && immediate.isSelected())
					runThis();
			}
		});
		pane.setPreferredSize(new Dimension(120,10));
		littleClip.add(pane,BorderLayout.CENTER);
		
		littleClip.setBorder(new LineBorder(LINE_BORDER,4));
		JList clipboard = pList.clipboard;
		TLActionRender rc = new TLActionRender();
		clipboard.setCellRenderer(rc);
		clipboard.setForeground(Color.black);
		clipboard.setBackground(BACKGROUND);
		clipboard.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		JScrollPane clipPane = new JScrollPane(clipboard,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		clipPane.setPreferredSize(new Dimension(120,100));
		clip.add(clipPane,BorderLayout.CENTER);
		littleClip.setBorder(new LineBorder(LINE_BORDER,4));
		
		JPanel lilButtonPanel = new JPanel();
		lilButtonPanel.setLayout(new BoxLayout(lilButtonPanel,BoxLayout.Y_AXIS));
		lilButtonPanel.setBorder(new EmptyBorder(0,0,0,0));
		lilButtonPanel.setBackground(BACKGROUND);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.setBorder(new EmptyBorder(0,0,0,0));
		lilButtonPanel.add(buttons);
		buttons.setBackground(BACKGROUND);
		JPanel buttons2 = new JPanel(new FlowLayout());
		buttons2.setBorder(new EmptyBorder(0,0,0,0));
		lilButtonPanel.add(buttons2);
		buttons2.setBackground(BACKGROUND);
		
		RenderButton rb[] = new RenderButton[4];
		// Each button's TextImage sends its command through cw.doAction, so clicks take the same
		// path as keys. The last argument is the button's minimum width.
		rb[0] = new RenderButton(new TextImage("CUT","cut","X",25));
		buttons.add(rb[0]);
		rb[1] = new RenderButton(new TextImage("COPY","copy","C",31));
		buttons.add(rb[1]);
		rb[2] = new RenderButton(new TextImage("PASTE","paste","V",34));
		buttons.add(rb[2]);
		
		rb[3] = new RenderButton(new TextImage("ALL","select all","A",55));
		buttons2.add(rb[3]);

		
		immediate = new JCheckBox("");
		immediate.setBackground(BACKGROUND);
		immediate.setSelected(true);
		immediate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The run button is enabled exactly when immediate mode is off, and switching
				// immediate mode on replays the program at once.
				runIt.setEnabled(!immediate.isSelected());
				if (immediate.isSelected())
					runThis();
			}
		});
		// Replacing the checkbox's own key listeners with keyControl lets keystrokes keep driving
		// the world while it has focus.
		makeKeysResponsive(immediate,keyControl);
		
		runIt = new JButton("run");
		runIt.setEnabled(false);
		makeKeysResponsive(runIt,keyControl);

		littleClip.add(lilButtonPanel,BorderLayout.SOUTH);
		east.add(littleClip,BorderLayout.CENTER);
		
		east.add(clip,BorderLayout.SOUTH);
		westWrap.add(east,BorderLayout.EAST);
		add(westWrap,BorderLayout.WEST);
		// Called near the end of init, so overrides can use pList and immediate, which are
		// assigned by this point.
		createFileStuff();
		fileStuff.setBackground(BACKGROUND);
		centerPanel.add(fileStuff,BorderLayout.SOUTH);
		// Gives every nested component of the file and example panels keyControl as its only key
		// listener, except editable text fields.
		removeJButtonKeyListeners(fileStuff,keyControl);
		removeJButtonKeyListeners(examples,keyControl);
	}
	public void createFileStuff() {
		fileStuff = new ImplicitFileControl(cw,saveDir) {
			public Object[] getList() {
				return pList.actions.toArray();
			}
			public void retrieve(String fileName) {
				pList.graphicList.setListData(blank);
				pList.reset();
				super.retrieve(fileName);
				pList.graphicList.setModel(pList.actions);
				if (immediate.isSelected())
					runThis();
			}
			public void reset() {
				super.reset();
				resetList();
			}
		};
	}
	public void runThis() {
		// A model other than pList.actions means the list is detached mid-rebuild (paste or file
		// load), so nothing is replayed.
		if (pList.actions != pList.graphicList.getModel())
			return;
		cw.reset();
		// The world is rebuilt from scratch each time, so its state depends only on the list
		// contents, the cursor and the range.
		cw.loadEnumeration(pList.elements(),pList.current,pList.range);
		cwView.repaint();
		examples.repaint();
		pList.inSinc = true;
	}
	public void resetList() {
		pList.reset();
		if (immediate.isSelected())
			runThis();
		// The counter is updated even when immediate mode is off, since the list itself has
		// changed.
		progCount.setText(""+(pList.actions.getSize()-2));
	}
	public void makeKeysResponsive(Component com,KeyListener listener) {
		// getListeners returns an array, so removing listeners while walking it does not disturb
		// the loop.
		KeyListener kd[] = com.getListeners(KeyListener.class);
		int i = 0, length = kd.length;
		while (i < length) {
			com.removeKeyListener(kd[i]);
			i++;
		}
		com.addKeyListener(listener);
	}
	public void removeJButtonKeyListeners(Component com,KeyListener listener) {
		// Editable text components keep their key listeners so typing in them still works. Any
		// other component gets keyControl, and its children are visited recursively.
		if (com instanceof JTextComponent&&((JTextComponent)com).isEditable()) return;
		makeKeysResponsive(com,listener);
		if (com instanceof Container) {
			Component[] cc = ((Container)com).getComponents();
			for (int i=0;i<cc.length;i++)
				removeJButtonKeyListeners(cc[i],listener);
		}
	}

	public static void main(String[] args) {
		TLMain app;
		// Any command-line argument selects the smaller scale of 19 instead of 29.
		if (args.length < 1) {
			app = new TLMain(29.0,"TLPatterns","TestTLFiles");
		} else {
			app = new TLMain(19.0,"TLPatterns","TestTLFiles");
		}
		JFrame frame = new JFrame("TileLand");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		frame.getContentPane().add(app, BorderLayout.CENTER);
		frame.setSize(980, 650);
		frame.setVisible(true);
	}
	/**
	 * A button face that draws a frame, a large letter and a small bold caption, and sends its
	 * command to the world when pressed.
	 */
	public class TextImage extends StandardPolyImage implements PolyImage {
		String command;
		String title;
		String letter;
		int width;
		public TextImage(String action,String howto, String button,int buttonWidth) {
			command = action;
			title = howto;
			letter = button;
			width = buttonWidth;
		}
		public void draw(Graphics cG,Dimension d) {
			Graphics2D g = (Graphics2D)cG;
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
			g.drawRect(0,0,(int)(d.getWidth()-4),(int)(d.getHeight()-4));
			Font f = g.getFont();
			Font lilF = f.deriveFont(Font.BOLD,10f);
			Font letterFont = f.deriveFont((float)15);
			FontRenderContext frC = g.getFontRenderContext();
			Rectangle2D rC = letterFont.getStringBounds(letter,frC);
			// The text is centered horizontally, then shifted 2 pixels left. For a 34-wide button
			// and a 10-wide letter, xAt = ceil(12) - 2 = 10. The baseline sits half the text
			// height below the vertical center, raised by 4.
			int xAt = (int)Math.ceil((d.getWidth()-rC.getWidth())/2.0)-2;
			int yAt = (int)Math.round((d.getHeight()/2.0+rC.getHeight()/2.0))-4;
			g.setFont(letterFont);
			g.drawString(letter,xAt,yAt);
			
			g.setFont(lilF);
			g.setColor(LINE_BORDER);
			rC = lilF.getStringBounds(title,frC);
			xAt = (int)Math.ceil((d.getWidth()-rC.getWidth())/2.0)-2;
			yAt = (int)Math.round((d.getHeight()/2.0+rC.getHeight()/2.0))-4;
			g.drawString(title,xAt,yAt);
		}
		public void action() {
			cw.doAction(command);
		}
		public void prepare() {}
		public Dimension getMinimumSize() {
			// Reports the minimum width passed to the constructor and a fixed minimum height of
			// 20.
			return new Dimension(width,20);
		}
	}
}
