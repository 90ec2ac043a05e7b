/*
 * Draws an automaton as a clickable graph with one node per state and, for each positive-index
 * transition, a pair of linked edges: one labelled with the letter from getLetter and hung on the
 * source state's node, the other labelled with the negated letter and hung on the target state's
 * node. setup builds both item groups in a fixed order, and load, setPositions and printPositions
 * rely on that order to match saved positions to items. When the map is not movable, clicking an
 * edge whose clickOne is the selected node moves the selection across the pair, and resetSelected
 * replays a whole word this way from the start node.
 */
package torlazo.lattice;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import torlazo.widget.ClickableMap;
import torlazo.widget.GraphEdge;
import torlazo.widget.GraphNode;
import torlazo.widget.StringLabel;

/**
 * clickables[1] holds the state nodes, clickables[0] the transition edges.
 */
public class AutomatonMap extends ClickableMap {

    Automaton auto;
    /**
     * Node of state 0; begin and resetSelected both start from it.
     */
    GraphNode startNode;

    public AutomatonMap(Automaton auto, Reader file) {
        super(2);
        this.auto = auto;
        load(file);
    }

    public AutomatonMap(Automaton auto) {
        super(2);
        this.auto = auto;
        setup();
    }

    public void setup() {
        GraphNode[] nodes = new GraphNode[auto.states.length];
        Vector allEdges = new Vector();

        for (int i = 0; i < auto.states.length; i++) {
            nodes[i] = new GraphNode(new StringLabel(i + ""));
            addItem(nodes[i], 1);
        }
        startNode = nodes[0];
        for (int i = 0; i < auto.states.length; i++) {
            // Only transitions with a positive index are used, ordered by target state and then
            // index, so the edge order and the saved angle order stay the same between runs.
            Enumeration edges = getEdgeList(auto.states[i]);
            while (edges.hasMoreElements()) {
                Transition currentEdge = (Transition) edges.nextElement();
                GraphEdge newEdge = new GraphEdge(new StringLabel(getLetter(currentEdge.index)), nodes[i]);
                // The back edge takes the negated index, so transition 2 gives "b" forward and "B"
                // back.
                GraphEdge backEdge = new GraphEdge(new StringLabel(getLetter(-1 * currentEdge.index)), nodes[currentEdge.endState.index]);
                // Each edge points to its partner; mouseClicked and resetSelected follow this link
                // to reach the node an edge leads to.
                newEdge.clickTwo = backEdge;
                backEdge.clickTwo = newEdge;
                addItem(newEdge, 0);
                addItem(backEdge, 0);
                allEdges.add(newEdge);
                allEdges.add(backEdge);
            }
        }
    }
    void load(Reader file) {
        // setup must run first so the item vectors exist to receive the positions.
        setup();
        StreamTokenizer data = new StreamTokenizer(file);
        // An early end throws and is swallowed, so items already read keep their new values and
        // the rest keep their defaults.
        try {
            // Expects two numbers per node, x then y, in node order, then one angle per edge in
            // the order setup added them.
            for (int i = 0; i < clickables[1].size(); i++) {
                double xPos;
                double yPos;
                if (data.nextToken() == StreamTokenizer.TT_EOF) {
                    throw new IOException("unexpected end");
                }
                xPos = data.nval;
                if (data.nextToken() == StreamTokenizer.TT_EOF) {
                    throw new IOException("unexpected end");
                }
                yPos = data.nval;
                ((GraphNode) clickables[1].elementAt(i)).setPosition(xPos, yPos);
            }
            for (int i = 0; i < clickables[0].size(); i++) {
                GraphEdge edge = (GraphEdge) clickables[0].elementAt(i);

                if (data.nextToken() == StreamTokenizer.TT_EOF) {
                    throw new IOException("unexpected end");
                }
                edge.angle = data.nval;
            }
        } catch (IOException e) {
        }
    }
    /**
     * Each array needs at least as many entries as there are nodes or edges, indexed in setup's
     * order.
     */
    public void setPositions(double[][] nodePositions, double[] edgePositions) {
        for (int i = 0; i < clickables[1].size(); i++) {
            ((GraphNode) clickables[1].elementAt(i)).setPosition(nodePositions[i][0], nodePositions[i][1]);
        }
        for (int i = 0; i < clickables[0].size(); i++) {
            ((GraphEdge) clickables[0].elementAt(i)).angle = edgePositions[i];
        }
    }
    /**
     * Positive codes count from 'a' (1 gives "a", 3 gives "c"); other codes count from 'A' (-1
     * gives "A", -3 gives "C").
     */
    public static String getLetter(int code) {
        if (code > 0) {
            return "" + (char) ('a' + code - 1);
        } else {
            return "" + (char) ('A' - code - 1);
        }
    }
    /**
     * Inverse of getLetter: any character above the backtick, which comes just before 'a', counts
     * as lowercase, so 'b' gives 2 and 'B' gives -2.
     */
    public static int getIndex(char letter) {
        if (letter > '`') {
            return letter - 'a' + 1;
        } else {
            return -(letter - 'A' + 1);
        }
    }
    /**
     * Even codes pair with the next code and odd codes with the previous one: 2 gives "c", 3 gives
     * "b", and -1, whose remainder is -1, gives "B".
     */
    public static String getOtherLetter(int code) {
        if (code % 2 == 0) {
            return getLetter(code + 1);
        } else {
            return getLetter(code - 1);
        }
    }
    /**
     * Prints in the layout that load reads back, in plain decimals as the tokenizer reads no
     * exponents.
     */
    public void printPositions() {
        for (int i = 0; i < clickables[1].size(); i++) {
            double[] nodePositions = ((GraphNode) clickables[1].elementAt(i)).getPosition();
            System.out.println(BigDecimal.valueOf(nodePositions[0]).toPlainString() + " " + BigDecimal.valueOf(nodePositions[1]).toPlainString());
        }
        for (int i = 0; i < clickables[0].size(); i++) {
            GraphEdge edge = (GraphEdge) clickables[0].elementAt(i);
            System.out.println(BigDecimal.valueOf(edge.angle).toPlainString());
        }
    }
    /**
     * Presses reach the base class, and so can start a drag, only while the map is movable.
     */
    public void mousePressed(MouseEvent e) {
        if (movable) {
            super.mousePressed(e);
        }
    }
    /**
     * In movable mode clicks go to the base class; otherwise a click on an edge leaving the
     * selected node reports its label to putLetter and then selects its partner's clickOne.
     */
    public void mouseClicked(MouseEvent e) {
        if (movable) {
            super.mouseClicked(e);
        } else if (mouseOn != null && mouseOn instanceof GraphEdge) {
            GraphEdge edgeOn = (GraphEdge) mouseOn;
            if (edgeOn.clickOne == selected) {
                putLetter(mouseOn.toString());
                setSelected(((GraphEdge) edgeOn.clickTwo).clickOne);
                repaint();
            }
        }
    }
    public void begin() {
        setSelected(startNode);
        repaint();
    }
    /**
     * Receives each letter taken by a click; does nothing in this class.
     */
    public void putLetter(String whatToPrint) {
    }
    /**
     * If some letter has no edge from the current node, the method returns and the selection stays
     * as it was; an empty string selects the start node.
     */
    public void resetSelected(String oldState) {
        GraphNode newSelected = startNode;
        Vector edges = clickables[0];
        if (edges.size() == 0) {
            return;
        }
        for (int i = 0; i < oldState.length(); i++) {
            Enumeration edgeList = edges.elements();
            String nextLetter = "" + oldState.charAt(i);
            GraphEdge edge;
            do {
                edge = (GraphEdge) edgeList.nextElement();
            } while (edgeList.hasMoreElements() && (edge.clickOne != newSelected || !edge.toString().equals(nextLetter)));
            if (edge.clickOne != newSelected || !edge.toString().equals(nextLetter)) {
                return;
            }
            newSelected = (GraphNode) ((GraphEdge) edge.clickTwo).clickOne;
        }
        setSelected(newSelected);
    }
    public Enumeration getEdgeList(State thePart) {
        return new OrderedEdgeList(thePart);
    }
    
    /**
     * Yields a state's positive-index transitions in ascending order of target state, then of
     * transition index. Each call scans the whole remaining list for the least item, so n
     * transitions cost about n squared comparisons.
     */
    private class OrderedEdgeList implements Enumeration {

        private LinkedList stuff;
        private LinkedList holder;

        public OrderedEdgeList(State it) {
            stuff = new LinkedList();
            // holder is scratch space for one call and is emptied back into stuff before each
            // return.
            holder = new LinkedList();
            Enumeration allTrans = it.transitions.elements();
            while (allTrans.hasMoreElements()) {
                Transition next = (Transition) allTrans.nextElement();
                if (next.index > 0) {
                    stuff.addLast(next);
                }
            }
        }

        public boolean hasMoreElements() {
            return (stuff.size() > 0);
        }

        public Object nextElement() {
            if (!hasMoreElements()) {
                return null;
            }
            Transition least = (Transition) stuff.removeFirst();
            while (stuff.size() > 0) {
                Transition next = (Transition) stuff.removeFirst();
                // Strict comparisons keep the earlier of two equal transitions as the least.
                if (next.endState.index < least.endState.index || next.endState.index == least.endState.index && next.index < least.index) {
                    holder.addLast(least);
                    least = next;
                } else {
                    holder.addLast(next);
                }
            }
            // Puts the remaining transitions back in the order they were scanned.
            while (holder.size() > 0) {
                stuff.addLast(holder.removeFirst());
            }
            return least;

        }
    }
}
