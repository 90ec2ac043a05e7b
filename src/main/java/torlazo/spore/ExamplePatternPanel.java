package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * The example patterns beside the board. Each pattern is a TileLand program, run in a world of
 * its own to make its picture. The folder version reads the file named by kind in dir, which
 * lists the pattern files one a line.
 * With kind "challenges" the chosen pattern is drawn with the board's differences over it: the
 * pattern's tiles the board lacks plain, the board's tiles the pattern lacks crossed, and all of
 * it on the CORRECT fill once the board matches. The picture follows the board as it changes.
 * With kind "examples" the chosen pattern is shown and "use" brings it into the world.
 */
public class ExamplePatternPanel extends JPanel {
	public static final Color LINE_BORDER = CentralizedControlPanel.LINE_BORDER;
	public static final Color BACKGROUND = TLHistory.BACKGROUND;

	CentralizedWorld world;
	String kind;
	Vector programs = new Vector();
	Vector patternWorlds = new Vector();
	int index;
	JComponent view;
	JLabel count;
	JButton prev, next, use;

	public ExamplePatternPanel(String dir, String kind, CentralizedWorld w) {
		this(kind, w);
		Iterator names = w.getFileList(dir + "/" + kind).iterator();
		while (names.hasNext()) {
			String name = names.next().toString().trim();
			if (name.length() > 0)
				addPattern(w.getFileString(dir + "/" + name));
		}
		seeChoice();
	}

	ExamplePatternPanel(String kind, CentralizedWorld w) {
		super(new BorderLayout());
		this.kind = kind;
		world = w;
		setBackground(BACKGROUND);
		setBorder(new LineBorder(LINE_BORDER, 4));
		JLabel title = new JLabel(kind, SwingConstants.CENTER);
		title.setForeground(Color.black);
		add(title, BorderLayout.NORTH);

		view = new JComponent() {
			public void paint(Graphics g) {
				drawPattern(g, getSize());
			}
		};
		view.setPreferredSize(new Dimension(120, 120));
		add(view, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout());
		buttons.setBackground(BACKGROUND);
		prev = new JButton("<");
		prev.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				index = (index + programs.size() - 1) % Math.max(1, programs.size());
				seeChoice();
			}
		});
		next = new JButton(">");
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				index = (index + 1) % Math.max(1, programs.size());
				seeChoice();
			}
		});
		count = new JLabel("0 of 0");
		count.setForeground(Color.black);
		buttons.add(prev);
		buttons.add(count);
		buttons.add(next);
		if (kind.equals("examples")) {
			use = new JButton("use");
			use.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					bringIn();
				}
			});
			buttons.add(use);
		}
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Runs the program in a world of the board's size, so its tiles lie where the board's would.
	 */
	public void addPattern(String program) {
		CentralizedWorld own = new CentralizedWorld(world.getBoardSize());
		own.loadIterator(own.getStringList(program).iterator());
		programs.add(program);
		patternWorlds.add(own);
	}

	public void seeChoice() {
		count.setText(programs.isEmpty() ? "0 of 0" : (index + 1) + " of " + programs.size());
		view.repaint();
	}

	public void drawPattern(Graphics g, Dimension d) {
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, d.width, d.height);
		if (programs.isEmpty())
			return;
		CentralizedWorld own = (CentralizedWorld)patternWorlds.get(index);
		if (kind.equals("examples")) {
			own.drawTrim(g, d);
			return;
		}
		TilePattern pattern = own.getSnapShot();
		Vector[] differences = world.claims.difference2(pattern.polygons());
		pattern.draw(g, d, differences[0], differences[1]);
	}

	/**
	 * Goes through doAction, as the buttons do, so an UndoWorld keeps its history.
	 */
	public void bringIn() {
		world.doAction("clear");
		world.doAction("home");
		Iterator words = world.getStringList(programs.get(index).toString()).iterator();
		while (words.hasNext())
			world.doAction(words.next().toString());
	}
}
