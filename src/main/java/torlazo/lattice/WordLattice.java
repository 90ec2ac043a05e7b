/*
 * Builds a lattice from words by walking each one through the automaton from the origin, creating
 * a WordNode at every location reached and linking consecutive locations. Each letter's step comes
 * from the current state's transition while that state is known, otherwise from the automaton's
 * direction for the letter. Once a state has no way forward, the walk goes on without a state. The
 * static getWordLocation helpers follow a single word the same way and return the Location where
 * it ends.
 */
package torlazo.lattice;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import torlazo.util.GenVector;
import torlazo.util.Matrix;
import torlazo.widget.Rotatable;

public class WordLattice extends Lattice implements Rotatable {
    String words[]; // combination of strings to make lattice
    public WordLattice(Automaton t, double r, String s) {
        this(t, r, new StringTokenizer(s));
    }
    
    /**
     * Copies every token into words; each token must be a String.
     */
    public WordLattice(Automaton a, double r, Enumeration en) {
        super(a, r);
        
        Vector w = new Vector();
        while (en.hasMoreElements()) 
            w.add(en.nextElement());
        words = new String[w.size()];
        for (int i = 0; i < words.length; i++)
            words[i] = (String)w.elementAt(i);
    }
    
    public void remakeNodes(double r) {
        // Keyed by Location, so words that pass through the same point share one node.
        Hashtable ht = new Hashtable();
        // A step counter shared across all words, so every link gets a distinct magnitude, which
        // WordNode uses for its colour.
        int no = 0;
        try {
	        for (int i = 0; i < words.length; i++) {
	            char wo[] = words[i].toCharArray();
	            State s = automaton.state;
	            Location l = new Location(new GenVector(Automaton.ZERO), s, new Matrix(3, 3));
	            if (!ht.containsKey(l)) ht.put(l, new WordNode(l));
	            boolean prog = true;
	            Location dir = null;
	            for (int j = 0; j < wo.length; j++) {
	                Location dir2 = null;
	                if (prog) dir2 = s.getTransition(wo[j]+"");
	                // The fallback for letters the current state cannot take, and for every letter
	                // once the state is lost.
	                if (dir2 == null) dir2 = automaton.getTran(AutomatonMap.getIndex(wo[j]));
	                    if (dir2 != null) {
	                        if (prog) s = s.progress(wo[j]);
	                        // After progress returns null the walk stays stateless: later letters
	                        // skip progress and s stays null.
	                        if (s == null) prog = false;
	                        if (dir2 != null) {
	                            dir = dir2.transformState(l, s, Node.NORMAL);
	                            if (!ht.containsKey(dir)) ht.put(dir, new WordNode(dir));
	                            no++;
	                        }
	                        ((Node)ht.get(dir)).addConnection((Node)ht.get(l), prog ? no : -no);
	                    if (dir != null) l = dir;
	                }
	            }
	        }
	        nodes = new Vector();
	        Enumeration en = ht.elements();
	        while (en.hasMoreElements())
	            nodes.add(en.nextElement());
	    } catch (Exception e) {
	    	String s = e.toString();
	    	System.out.println(s.substring(0, Math.min(100, s.length())));
	    }
    }
    
    /**
     * Starts at the origin in the automaton's start state.
     */
    public Location getWordLocation(String s) {
        Location l = new Location(new GenVector(Automaton.ZERO), automaton.state, new Matrix(3, 3));
        return getWordLocation(automaton, l, s);
    }
    
    public static Location getWordLocation(Automaton t, Location l, String w) {
        char wo[] = w.toCharArray();
        State s = l.state;
        boolean prog = true;
        Location dir = null;
        for (int j = 0; j < wo.length; j++) {
            Location dir2 = null;
            if (prog) dir2 = s.getTransition(w.charAt(j) + "");
            if (dir2 == null) dir2 = t.getTran(AutomatonMap.getIndex(wo[j]));
            if (dir2 != null) {
                if (prog) s = s.progress(wo[j]);
                if (s == null) prog = false;
                if (dir2 != null) {
                    dir = dir2.transformState(l, s, Node.NORMAL);
                }
                // If no letter moves, l is still the caller's own Location, and its state is
                // overwritten below.
                if (dir != null) l = dir;
            }
        }
        // A word that left the automaton ends with a null state.
        if (prog) l.state = s;
        else l.state = null;
        return l;
    }
    
    
    /**
     * Stops after the first letter that loses the state, and skips letters the current state has
     * no transition for, with no fallback direction. The state set on the result may therefore be
     * null.
     */
    public static Location getBestWordLocation(Automaton t, Location l, String w) {
        char wo[] = w.toCharArray();
        State s = l.state;
        boolean prog = true;
        Location dir = null;
        for (int j = 0; j < wo.length; j++) {
            if (!prog) break;
            Location dir2 = null;
            if (prog) dir2 = s.getTransition(w.charAt(j) + "");
            if (dir2 != null) {
                if (prog) s = s.progress(wo[j]);
                if (s == null) {prog = false;}
                if (dir2 != null) {
                    dir = dir2.transformState(l, s, Node.NORMAL);
                }
                if (dir != null) l = dir;
            }
        }
        l.state = s;
        return l;
    }
}
