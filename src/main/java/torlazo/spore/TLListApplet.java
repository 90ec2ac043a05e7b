/*
 * Starts TileLand either as an applet or as a standalone frame, both built on TLMain. Each variant
 * overrides TLMain's createExample and createFileStuff factory hooks to put in the fixed example
 * panel and the fixed file control. Loading a file detaches the program list from its model,
 * rebuilds it, reattaches it and replays it when immediate mode is on. The applet reads its scale
 * from the "size" parameter, while the frame always uses 29.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Applet and frame version of TileLand.
 * Lists work, and programming is responsive.
 * 
 * Uses the fixed file control and example panel.
 *
 */
public class TLListApplet extends JApplet {
	public void init() {
		int size;
		try {
			// parseInt throws on a missing or non-numeric parameter, and the catch falls back to
			// 21. The int is widened to the double scale TLMain expects.
			size = Integer.parseInt(getParameter("size"));
		} catch (Exception e) { size = 21; }
		String dataBase = getParameter("data");

		if (dataBase == null)
			dataBase = "http://courses.example/CogEng/TileLand";
		TLMain app = new TLMain(size,"TLPatterns","TestTLFiles") {
			public void createExample(String s) {
				examples = new ExamplePatternPanelFixed("challenges",cw);
			}
			public void createFileStuff() {
				fileStuff = new ImplicitFileControlFixed(cw,saveDir) {
					public Object[] getList() {
						return pList.actions.toArray();
					}
					public void retrieve(String fileName) {
						// Setting blank data replaces the list's model, so runThis returns early
						// while the file loads. setModel then reattaches pList.actions, so only
						// the finished program is replayed.
						pList.graphicList.setListData(blank);
						pList.reset();
						super.retrieve(fileName);
						pList.graphicList.setModel(pList.actions);
						if (immediate.isSelected())
							runThis();
					}
					public void reset() {
						// The applet's reset does not call super.reset. It clears the editor text
						// and then lets resetList empty the program and rerun it.
						editor.setText("");
						resetList();
					}
					public void init() {
						super.init();
					}
				};
			}
		};
		getContentPane().add(app);
	}
	public static void main(String[] args) {
		TLMain app = new TLMain(29.0,"TLPatterns","TestTLFiles") {
			public void createExample(String s) {
				examples = new ExamplePatternPanelFixed("challenges",cw);
			}
			public void createFileStuff() {
				fileStuff = new ImplicitFileControlFixed(cw,saveDir) {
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
						// The frame variant keeps the base reset and then empties the program list
						// through resetList.
						super.reset();
						resetList();
					}
				};
			}
		};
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
}
