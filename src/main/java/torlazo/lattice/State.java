/*
 * An automaton state that holds its outgoing Transitions keyed by the letter string for each
 * transition's index. It keeps at most one transition per letter, and a later add with the same
 * letter replaces the earlier one. getTransition and progress look up a letter to give the step
 * direction or the next state, and expand applies every transition to a Location.
 */
package torlazo.lattice;

import java.util.Enumeration;
import java.util.Hashtable;

public class State {
    protected Hashtable transitions;
    protected int type;
    protected int index;

    public State(int t, int i) {
        type = t;
        index = i;
        transitions = new Hashtable();
    }
    /**
     * Defaults to type 0 and index -1.
     */
    public State() { this(0, -1); }
    
    public void removeTransition(Transition t) {
        // The two-argument remove drops the entry only while the letter still maps to this very
        // transition.
        transitions.remove(AutomatonMap.getLetter(t.index), t);
    }

    public void addTransition(Transition t) {
    	transitions.put(AutomatonMap.getLetter(t.index), t);
    }

    public Location getTransition(String s) {
        // Null means this state has no transition for the letter.
        if (!transitions.containsKey(s)) return null;
        Transition t = (Transition)transitions.get(s);
        return t.dir;
    }

    public State progress(char c) {
        Transition t = (Transition)transitions.get(c+"");
        if (t == null) return null;
        return t.endState;
    }
    
    public Enumeration expand(Location l) {
        return new StateEnumeration(this, l, transitions.elements());
    }
    
    private class StateEnumeration implements Enumeration {
        private State state;
        private Enumeration transitionElements;
        private Location location;
        
        public StateEnumeration(State s, Location l, Enumeration e) {
            state = s;
            location = l;
            transitionElements = e;
        }
        
        public boolean hasMoreElements() { return transitionElements.hasMoreElements(); }
        
        public Object nextElement() {
            // Returns null, rather than throwing, once all transitions have been used.
            if (!transitionElements.hasMoreElements()) return null;
            return ((Transition)transitionElements.nextElement()).performTransition(location);
        }
    }
}
