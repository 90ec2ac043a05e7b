/*
 * Builds and runs the TileBlazer window: the world view in the centre, the control panel,
 * examples, program list and clipboard on the left, and the file controls below the view. The
 * program list's actions are what the world replays. runThis resets the world and loads those
 * actions with the list's cursor and range, and edits call it whenever the immediate box is
 * ticked. The blaze box switches the view between two sets of mouse handlers: one builds moves by
 * pointing and clicking, and the other selects program ranges by pressing and dragging. The
 * handler classes share state through this panel's package fields.
 */
package torlazo.spore;

import java.awt.AWTException;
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
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

public class TileBlazer extends JPanel {

    public static final Color BACKGROUND = new Color(250, 250, 210);
    public static final Color LINE_BORDER = CentralizedControlPanel.LINE_BORDER;

    JComponent cwView;
    CentralizedWorld cw;
    /**
     * Holds the program actions, the clipboard, the cursor and the selected range. Its graphicList
     * normally shows the actions model, and runThis does nothing while that model is swapped out.
     */
    TextList pList;
    JList program;
    JButton reset;
    JButton runIt;
    JPanel centerPanel;
    JCheckBox immediate;
    JCheckBox blaze;
    CentralizedControlPanel ccp;
    String exampleDir, saveDir;

    // to signal a list of length zero
    public static final Object[] blank = new Object[0];

    KeyControl keyControl;
    Component examples;
    JTextField progCount;
    ImplicitFileControl fileStuff;

    /**
     * Whether tileLandTitle is currently in centerPanel; after init only BlazerView changes it.
     */
    boolean titleThere;
    TileLandTitle tileLandTitle;

    /**
     * The two handler pairs that blazing swaps: mouseCommit and mouseBlaze for blaze mode,
     * mouseHighLight and mouseHL for highlight mode.
     */
    MouseListener mouseHighLight, mouseCommit;
    MouseMotionListener mouseBlaze, mouseHL;

    /**
     * Tile index under the pending highlight-mode press, or -1 when none is pending.
     * BlazerPressSelector sets it on press and clears it on release, and BlazerDragSelector reads
     * it.
     */
    int tempFind = -1;
    /**
     * Set by BlazerMoveTracker; while it is null, clicks do nothing.
     */
    TBMove nextMove;
    /**
     * Stays null if a Robot cannot be created.
     */
    Robot robot;
    /**
     * Colour index for the next move, changed by the wheel and by paint commands.
     */
    int nextColour;
    static TileBlazer tl;
    boolean boot = true;

    /**
     * The order matters: cw must exist before the examples and init use it, init builds fileStuff
     * and the handlers that blazing(true) attaches, and startUp runs on the finished panel.
     */
    public TileBlazer(double startSize, String exampleDir, String saveDir) {
        super(new BorderLayout());
        this.exampleDir = exampleDir;
        this.saveDir = saveDir;

        try {
            robot = new Robot();
        } catch (AWTException ae) {
        }

        cw = new BlazerWorld(this, startSize);
        createExample(exampleDir);
        init();
        blazing(true);
        fileStuff.startUp();
    }

    public void createExample(String s) {
        examples = new ExamplePatternPanelFixed("challenges", cw);
    }

    /**
     * Builds every widget and listener from cw and examples, leaving the mouse handlers unattached
     * for blazing.
     */
    public void init() {
        centerPanel = new JPanel(new BorderLayout());
        centerPanel.setBackground(BACKGROUND);
        ccp = new BlazerControlPanel(this, cw);

        // Static, so every TLActionRender reaches this panel's control panel; a later TileBlazer
        // would replace it.
        TLActionRender.control = ccp;

        tileLandTitle = new TileLandTitle("TileBlazer");
        tileLandTitle.setPreferredSize(new Dimension(100, 100));
        titleThere = false;

        cwView = new BlazerView(this);
        // This one KeyControl later replaces the key listeners on the immediate box, the run
        // button, the file controls and the examples, so keys pressed there still reach the world.
        keyControl = new KeyControl(cw);
        cwView.addKeyListener(keyControl);

        cwView.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                // Steps the colour index against the wheel direction, wrapping within 0 to
                // colours.length - 2; adding colours.length - 1 keeps the sum non-negative for one
                // notch. Example with 5 colours: from 2, rotation 1 gives (2 + 4 - 1) % 4 = 1 and
                // rotation -1 gives 3; from 0, rotation 1 wraps to 3.
                nextColour = (nextColour + Paint.colours.length - 1 - e.getWheelRotation()) % (Paint.colours.length - 1);
                // Only in blaze mode with a polygon under the pointer are the preview and the
                // pending move recoloured; otherwise just the next colour changes.
                if (blaze.isSelected() && cw.pointerPoly != null) {
                    cw.pointerPoly.type = nextColour;
                    nextMove.colour = nextColour;
                    cwView.repaint();
                }
            }
        });

        mouseBlaze = new BlazerMoveTracker(this);
        mouseHL = new BlazerDragSelector(this);
        mouseCommit = new BlazerClickHandler(this);
        mouseHighLight = new BlazerPressSelector(this);

        setBackground(BACKGROUND);
        cwView.setBackground(BACKGROUND);

        centerPanel.add(cwView, BorderLayout.CENTER);
        add(centerPanel, BorderLayout.CENTER);

        // contains cwControls and program control
        JPanel programControlPanel = new JPanel(new BorderLayout());
        JPanel extra = new JPanel(new BorderLayout());
        programControlPanel.add(extra, BorderLayout.WEST);
        extra.add(ccp, BorderLayout.NORTH);
        extra.add(examples, BorderLayout.CENTER);

        // contains list and clipboard
        JPanel sp = new JPanel(new BorderLayout());
        JPanel slp = new JPanel(new BorderLayout());
        slp.setBackground(BACKGROUND);
        JPanel pp = new JPanel(new BorderLayout());
        pp.setBackground(BACKGROUND);
        JPanel countPanel = new JPanel(new FlowLayout());
        countPanel.setBackground(BACKGROUND);

        JLabel label = new JLabel("program", JLabel.CENTER);
        label.setForeground(Color.black);
        countPanel.add(label);

        progCount = new JTextField("0", 3);
        progCount.setEditable(false);
        progCount.setForeground(Color.black);
        countPanel.add(progCount);
        pp.add(countPanel, BorderLayout.NORTH);

        label = new JLabel("clipboard", JLabel.CENTER);
        label.setForeground(Color.black);
        slp.add(label, BorderLayout.NORTH);

        pList = new TextList();
        program = pList.graphicList;
        program.setCellRenderer(new TLActionRender());
        program.setForeground(Color.black);
        program.setBackground(BACKGROUND);
        program.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        JScrollPane programSlider = new JScrollPane(program,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        program.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (immediate.isSelected()) runThis();
                program.repaint();
                // The count shown is the model size less 2, so the model holds two entries beyond
                // the program lines counted.
                progCount.setText("" + (pList.actions.getSize() - 2));
            }
        });
        // Additions and changes rerun the program only when the list is out of sync and immediate
        // mode is on; runThis sets inSinc, so replayed changes start no further run, and removals
        // are ignored.
        pList.actions.addListDataListener(new ListDataListener() {
            public void contentsChanged(ListDataEvent e) {
                doit(e);
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void intervalAdded(ListDataEvent e) {
                doit(e);
            }

            void doit(ListDataEvent e) {
                if (!pList.inSinc && immediate.isSelected()) runThis();
            }
        });

        programSlider.setPreferredSize(new Dimension(120, 10));
        pp.add(programSlider, BorderLayout.CENTER);
        pp.setBorder(new LineBorder(LINE_BORDER, 4));

        JList clipboard = pList.clipboard;
        clipboard.setCellRenderer(new TLActionRender());
        clipboard.setForeground(Color.black);
        clipboard.setBackground(BACKGROUND);
        clipboard.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        JScrollPane clipboardSlider = new JScrollPane(clipboard,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        clipboardSlider.setPreferredSize(new Dimension(120, 100));
        slp.add(clipboardSlider, BorderLayout.CENTER);
        slp.setBorder(new LineBorder(LINE_BORDER, 4));

        JPanel fbPanel = new JPanel();
        fbPanel.setLayout(new BoxLayout(fbPanel, BoxLayout.Y_AXIS));
        fbPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        fbPanel.setBackground(BACKGROUND);
        JPanel ballPanel = new JPanel(new FlowLayout());
        ballPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        fbPanel.add(ballPanel);
        ballPanel.setBackground(BACKGROUND);
        JPanel b2Panel = new JPanel(new FlowLayout());
        b2Panel.setBorder(new EmptyBorder(0, 0, 0, 0));
        fbPanel.add(b2Panel);
        b2Panel.setBackground(BACKGROUND);
        // Each TextImage carries the command word its action sends to cw.doAction, a title, the
        // letter drawn large and a minimum width.
        RenderButton b[] = new RenderButton[4];
        b[0] = new RenderButton(new TextImage("CUT", "cut", "X", 25));
        ballPanel.add(b[0]);

        b[1] = new RenderButton(new TextImage("COPY", "copy", "C", 31));
        ballPanel.add(b[1]);
        b[2] = new RenderButton(new TextImage("PASTE", "paste", "V", 34));
        ballPanel.add(b[2]);
        b[3] = new RenderButton(new TextImage("ALL", "select all", "A", 55));
        b2Panel.add(b[3]);


        immediate = new JCheckBox("");
        immediate.setBackground(BACKGROUND);
        immediate.setSelected(true);
        // Ticking the box reruns the program at once to catch up on edits made while it was off;
        // the run button is enabled only while the box is off.
        immediate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runIt.setEnabled(!immediate.isSelected());
                if (immediate.isSelected()) runThis();
            }
        });

        blaze = new JCheckBox("blaze");
        blaze.setBackground(BACKGROUND);
        blaze.setSelected(true);
        blaze.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // blazing also changes the display mode, hence the repaint.
                blazing(blaze.isSelected());
                cwView.repaint();
            }
        });

        makeKeysResponsive(immediate, keyControl);

        runIt = new JButton("run");
        runIt.setEnabled(false);
        makeKeysResponsive(runIt, keyControl);

        pp.add(fbPanel, BorderLayout.SOUTH);


        sp.add(blaze, BorderLayout.NORTH);
        sp.add(pp, BorderLayout.CENTER);
        sp.add(slp, BorderLayout.SOUTH);
        programControlPanel.add(sp, BorderLayout.EAST);
        add(programControlPanel, BorderLayout.WEST);
        createFileStuff();
        fileStuff.setBackground(BACKGROUND);
        centerPanel.add(fileStuff, BorderLayout.SOUTH);

        // Gives every component of the file controls and examples, except editable text, the
        // world's key listener in place of its own.
        removeJButtonKeyListeners(fileStuff, keyControl);
        removeJButtonKeyListeners(examples, keyControl);
    }

    /**
     * Each call removes the other mode's handlers and adds this mode's; removing one that is not
     * attached does nothing, so the first call works with none attached.
     */
    public void blazing(boolean blaze) {
        // display is rebuilt from OUTLINE each time, so GRID is added at most once.
        cw.display = CentralizedWorld.OUTLINE;
        cw.pointerPoly = null;
        if (!blaze) {
            cw.display = cw.display + CentralizedWorld.GRID;
            cwView.removeMouseMotionListener(mouseBlaze);
            cwView.removeMouseListener(mouseCommit);
            cwView.addMouseListener(mouseHighLight);
            cwView.addMouseMotionListener(mouseHL);
        } else {
            cwView.removeMouseListener(mouseHighLight);
            cwView.removeMouseMotionListener(mouseHL);
            cwView.addMouseMotionListener(mouseBlaze);
            cwView.addMouseListener(mouseCommit);
        }
    }

    public void createFileStuff() {
        fileStuff = new BlazerFileControl(this, cw, saveDir);
    }

    /**
     * Replays the program into a freshly reset world, passing the list's elements with its current
     * position and range, then repaints the view and the examples and marks the list in sync.
     */
    public void runThis() {
        // A bulk edit that has swapped the model for blank skips the run here; those callers
        // restore the model and then run.
        if (pList.actions != pList.graphicList.getModel()) return;
        cw.reset();
        cw.loadEnumeration(pList.elements(),
                pList.current, pList.range);
        cwView.repaint();
        examples.repaint();
        pList.inSinc = true;
    }

    /**
     * Empties the program, reruns it in immediate mode and refreshes the count.
     */
    public void resetList() {
        pList.reset();
        if (immediate.isSelected()) runThis();
        progCount.setText("" + (pList.actions.getSize() - 2));
    }


    // replaces all key listeners of the component with the given one
    public void makeKeysResponsive(Component command,
                                   KeyListener listener) {

        KeyListener[] l = command.getListeners(KeyListener.class);
        for (int i = 0; i < l.length; i++)
            command.removeKeyListener(l[i]);

        command.addKeyListener(listener);
    }

    /**
     * Walks the component tree depth first; an editable text component stops the walk, so its
     * children are not visited.
     */
    public void removeJButtonKeyListeners(Component comp,
                                          KeyListener listener) {
        // an editable JTextComponent needs its own key handling, so it is left alone
        if (comp instanceof JTextComponent &&
                ((JTextComponent) comp).isEditable()) return;

        makeKeysResponsive(comp, listener);

        if (comp instanceof Container) {
            Component[] clist = ((Container) comp).getComponents();
            for (int i = 0; i < clist.length; i++)
                removeJButtonKeyListeners(clist[i], listener);
        }
    }

    /**
     * Button face for a clipboard command: a border, a large letter and a small bold title, each
     * centred, while its action sends the command word to the world.
     */
    public class TextImage extends StandardPolyImage implements PolyImage {
        String command, title, letter;
        int width;

        public TextImage(String c, String t, String l, int w) {
            command = c;
            title = t;
            letter = l;
            width = w;
        }

        public void prepare() {
        }

        public void draw(Graphics g, Dimension d) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            // Drawn 4 pixels short of each extent, leaving a margin on the right and bottom.
            g2.drawRect(0, 0, (int) (d.getWidth() - 4), (int) (d.getHeight() - 4));

            Font base = g2.getFont();
            Font sub = base.deriveFont(Font.BOLD, 10.0f);
            // The letter uses the current font at 15 points, and the title uses it bold at 10
            // points.
            base = base.deriveFont(15.0f);

            Rectangle2D bb = base.getStringBounds(letter,
                    g2.getFontRenderContext());

            // kluge warning
            int start1 = (int) (Math.ceil((d.getWidth() - bb.getWidth()) / 2.0) - 2);

            // Each string is centred by its bounds: x is half the spare width rounded up, less 2,
            // and y is half the height plus half the text height, rounded, less 4. Example: width
            // 31 and a letter 9 wide give x = 11 - 2 = 9.
            int startY = (int)
                    (Math.round(d.getHeight() / 2.0 +
                            bb.getHeight() / 2.0) - 4);

            g2.setFont(base);
            g2.drawString(letter, start1, startY);

            g2.setFont(sub);
            g2.setColor(LINE_BORDER);

            Rectangle2D cc = sub.getStringBounds(title,
                    g2.getFontRenderContext());
            int start2 = (int)(Math.ceil((d.getWidth() - cc.getWidth()) / 2.0) -2);
            int startY2 = (int)
                    (Math.round(d.getHeight() / 2.0 +
                            cc.getHeight() / 2.0) - 4);
            g2.drawString(title, start2, startY2);
        }

        /**
         * Buttons thus reach BlazerWorld.doAction like any other command word.
         */
        public void action() {
            cw.doAction(command);
        }

        public Dimension getMinimumSize() {
            return new Dimension(width, 20);
        }
    }

    /**
     * Uses size 29 without an argument; a non-integer argument prints a message and returns before
     * any window is made.
     */
    public static void main(String[] args) {
        if (args.length < 1)
            tl = new TileBlazer(29.0, "TLPatterns",
                    "TestTLFiles");
        else
            try {
                tl = new TileBlazer(Integer.parseInt(args[0]), "TLPatterns",
                        "TestTLFiles");
            } catch (NumberFormatException e) {
                System.out.println("The size must be an integer, not " + args[0]);
                return;
            }

        JFrame jf = new JFrame("TileBlazer");
        jf.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Saves the current program before the process exits.
                tl.fileStuff.saveCurrent();
                System.exit(0);
            }
        });
        jf.getContentPane().add(tl, BorderLayout.CENTER);
        jf.setSize(980, 650);
        jf.setVisible(true);
    }
}
