/*
 * An automaton edge: move by the Location dir and enter endState, with type handed on to
 * transformState. bidirectional registers a pair whose reverse uses l.back() and the negated
 * index, and links each to the other; unidirectional registers only the forward edge.
 */
package torlazo.lattice;

public class Transition {
    protected Location dir;
    protected State endState;
    protected Transition reverse;
	protected int type;
	protected int index;
    public Transition(Location d, int t, State s, int i) { //i is an integer representing the transition
        dir = d;
        type = t;
        endState = s;
        index = i;
    }
    
    public Location performTransition(Location l) {
        return dir.transformState(l, endState, type);
    }
    
    public void setReverse(Transition t) {
        reverse = t;
    }

    public Transition getReverse() {
        return reverse;
    }
    
    public static void bidirectional(Location l, int t, State s1, State s2, int i) {
        Transition t1 = new Transition(l, t, s2, i);
        s1.addTransition(t1);
        // The negated index keys the reverse under its own letter in s2.
        Transition t2 = new Transition(l.back(), t, s1, -i);
        s2.addTransition(t2);
        t1.setReverse(t2);
        t2.setReverse(t1);
    }
    
    public static void unidirectional(Location l, int t, State s1, State s2, int i) {
        Transition t1 = new Transition(l, t, s2, i);
        s1.addTransition(t1);
    }
}
