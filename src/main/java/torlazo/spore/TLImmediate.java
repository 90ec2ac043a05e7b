/*
 * Builds a Swing panel with an UndoWorld drawing in the center and a CentralizedControlPanel on
 * the west side. Every action the world performs through doAction is followed by a repaint of the
 * view. The two-argument constructor also puts an example pattern panel under the controls, and
 * main shows the panel in a fixed-size frame.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TLImmediate extends JPanel {
	final public static Color BACKGROUND = new Color(250,250,210);

	JComponent cwView;
	JPanel west;
	UndoWorld cw;
	public TLImmediate(double scale,String exampleDir) {
		this(scale);
		// The one-argument constructor creates west, so the example panel can only be added after
		// the chained call. It is given cw, so choosing an example acts on the same world the view
		// paints.
		west.add(new ExamplePatternPanel(exampleDir,"examples",cw),BorderLayout.CENTER);
	}
	public void dumb(String s) {
		System.out.println("("+s+")");
	}
	TLImmediate(double scale) {
		super(new BorderLayout());
		
		// super.doAction runs before the repaint, so the view always paints the state after the
		// action. ponderAction is overridden to do nothing.
		cw = new UndoWorld(scale) {
			public void doAction(String s) {
				super.doAction(s);
				cwView.repaint();
			}
			public void ponderAction(String s) {
				
			}
		};
		CentralizedControlPanel ccp = new CentralizedControlPanel(cw);
		cwView = new JComponent() {
			public void paint(Graphics g) {
				// Painting is left entirely to the world, which is given the component's current
				// size so the drawing follows window resizes.
				cw.draw(g,getSize());
			}			
		};
		setBackground(BACKGROUND);
		cwView.setBackground(BACKGROUND);
		add(cwView,BorderLayout.CENTER);
		west = new JPanel(new BorderLayout());
		west.setBackground(BACKGROUND);
		west.add(ccp,BorderLayout.NORTH);
		
		add(west,BorderLayout.WEST);
	}
	public static void main(String[] args) {
		TLImmediate app = new TLImmediate(19.0,"TLPatterns");
		
		JFrame frame = new JFrame("Immediate");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		frame.getContentPane().add(app, BorderLayout.CENTER);
		frame.setSize(800, 630);
		frame.setVisible(true);
	}
}
