/*
 * Shows an automaton as a clickable graph: setup turns each state into a node labelled with its
 * index and each transition into an edge labelled with its letter. After begin selects the start
 * node, clicking an edge that leaves the selected node passes its letter to putLetter and selects
 * the edge's target. resetSelected replays a whole word the same way. The static helpers map
 * signed transition indexes to letters and back.
 */
package torlazo.lattice;

import java.awt.event.MouseEvent;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

import torlazo.widget.GraphEdge;
import torlazo.widget.GraphNode;
import torlazo.widget.StringLabel;

public class UniAutomatonMap extends AutomatonMap {
	public UniAutomatonMap(Automaton a, Reader r) {
		super(a, r);
	}
	public UniAutomatonMap(Automaton a) {
		super(a);
	}
	public void setup() {
		GraphNode gn[] = new GraphNode[auto.states.length];
		Vector edges = new Vector();
		for (int i = 0; i < auto.states.length; i++) {
			gn[i] = new GraphNode(new StringLabel(i + ""));
			addItem(gn[i], 1);
		}
		startNode = gn[0];
		for (int i = 0; i < auto.states.length; i++) {
			Enumeration en = auto.states[i].transitions.elements();
			while (en.hasMoreElements()) {
				Transition t = (Transition) en.nextElement();
				GraphEdge ge = new GraphEdge(new StringLabel(getLetter(t.index)), gn[i]);
				// Targets are found by their index field, so each state's index must equal its
				// position in auto.states.
				ge.clickTwo = gn[t.endState.index];
				addItem(ge, 0);
				edges.add(ge);
			}
		}
	}
	
	/**
	 * Positive indexes give lower case and negative ones upper case: 3 gives "c" and -2 gives "B".
	 */
	public static String getLetter(int i) {
		if (i > 0) 
			return (char)(i-1+'a')+"";
		else
			return (char)(-i-1+'A')+"";
	}
	public static int getIndex(char c) {
		int i = c;
		// '`' comes just before 'a', so lower-case letters count as positive: 'c' gives 3 and 'B'
		// gives -2, reversing getLetter.
		if (i > '`') 
			return (i-'a'+1);
		else
			return -(i-'A'+1);
	}
	/**
	 * Pairs indexes by parity: 2 gives getLetter(3) and 3 gives getLetter(2).
	 */
	public static String getOtherLetter(int i) {
		if (i%2 == 0)
			return getLetter(i+1);
		else return getLetter(i-1);
	}
	/**
	 * Prints each node position, then each edge angle, as plain decimals without exponents.
	 */
	public void printPositions() {
		for (int i = 0; i < clickables[1].size(); i++) {
			double pos[] = ((GraphNode) clickables[1].elementAt(i))
				.getPosition();
			System.out.println(BigDecimal.valueOf(pos[0]).toPlainString() + " " + BigDecimal.valueOf(pos[1]).toPlainString());
		}
		for (int i = 0; i < clickables[0].size(); i++) {
			GraphEdge ge = (GraphEdge) clickables[0].elementAt(i);
			System.out.println(BigDecimal.valueOf(ge.angle).toPlainString());
		}
	}
	
	public void mouseClicked(MouseEvent me) {
		// In movable mode clicks go to the parent's handling instead of stepping through the
		// graph.
		if (movable) {
			super.mouseClicked(me);   
			return ;
		}
		if (mouseOn != null && mouseOn instanceof GraphEdge) {
			GraphEdge ge = (GraphEdge) mouseOn;
			if (ge.clickOne == selected) {
				putLetter(mouseOn.toString());
				setSelected(ge.clickTwo);
				repaint();
			}
		}   
	}
	
	public void begin() {
		setSelected(startNode);
		repaint();
	}
	
	public void putLetter(String s) {
		
	}
	
	public void resetSelected(String s) {
		GraphNode gn = startNode;
		Vector edges = clickables[0];
		if (edges.size() == 0) return ;
		for (int i = 0; i < s.length(); i++) {
			String letter = s.charAt(i) + "";
			Enumeration en;
			GraphEdge ge = null;
			// Stops at the first edge that leaves gn with this letter, or else at the last edge;
			// the check below tells the two cases apart.
			for (en = edges.elements();;) {
				ge = (GraphEdge) en.nextElement();     
				if (!en.hasMoreElements() || ge.clickOne == gn && ge.toString().equals(letter))
					break;
			}
			if (ge.clickOne == gn && ge.toString().equals(letter))
				gn = (GraphNode) ge.clickTwo;
			else
				return ;
		}
		setSelected(gn);
	}
}
