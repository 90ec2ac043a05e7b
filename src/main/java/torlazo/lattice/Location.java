package torlazo.lattice;

import java.util.Enumeration;

import torlazo.util.GenVector;
import torlazo.util.LinearException;
import torlazo.util.Matrix;

/**
 * Location.java: A location in a higher dimensional space with a metric by
 * which the vectors can be orderable.
 *
 * This has a reference to a state of an automaton  as well as it's orientation.
 */
public class Location implements Comparable {

    /** The vecotr representation of the position */
    protected GenVector position;
    /** The automaton state at this location */
    protected State state;
    /** The orientation matrix of the automaton */
    protected Matrix orient;
    /** A reference to the other side of the link*/
    protected Location reverse;
    /** the last transition that created this state */
    protected int lastTrans;
    /** An amount you can change this so that reverse locations are shown
     * stagglered
     **/
    public int fudge;
    /** The metric length */
    public double metric;
    /** Number of times we've been touched */
    public int count;

    /**
     * Most expansive constructor
     * @param theLoc the vector representation (not cloned!!!)
     * @param theState the state we point to
     * @param theOrient the orientation matrix
     */
    public Location(GenVector theLoc, State theState, Matrix theOrient,
    int theLast) {
        // The vector is shared, so changing the caller's vector moves this location too.
        position = theLoc;
        state = theState;
        orient = theOrient;
        lastTrans = theLast;
        // Each location starts with metric 1; transformState adds metrics along a path.
        metric = 1;
    }

    /**
     * Creates a "last trans" as 0 (which should not happen)
     *
     * @param theLoc the vector representation (not cloned!!!)
     * @param theState the state we point to
     * @param theOrient the orientation matrix
     */
    public Location(GenVector theLoc, State theState, Matrix theOrient) {
        this(theLoc, theState, theOrient, 0);
    }

    /**
     * A wrapper constructor - only specifies a state, at the origin and with
     * no orientation (good place to start).
     * @param theState the state we point to
     */
    public Location(State theState) {
        this(new GenVector(3), theState, null, 0);
    }

    /**
     * A wrapper constructor - does not have an orientation
     *
     * theLoc the vector representation (not cloned)
     * theState the state we point to
     */
    public Location(GenVector theLoc, State theState) {
        this(theLoc, theState, null, 0);
    }

    /**
     * Retrieves the position of the state in it's internal "innocent" state.
     * @return the position of the state (not a copy).
     */
    public GenVector getPosition() {
        return position;
    }

    /**
     * This is similar to transformState in that it rotates the current position
     * given to another frame of reference. It has the side effect of making
     * a new position.
     * @param axes the orientation to apply - should probably be 3X3)
     * @return a Location that looks into the frame of reference specified.
     */
    public Location makeOrient(Matrix axes) {
        // The result has no reverse, lastTrans 0 and metric 1, whatever this location had.
        return new Location(position.scMul(1.0), state, axes);
    }

    /**
     * @return the state (not a copy).
     */
    public State getState() {
        return state;
    }

    /**
     * Returns the location in the opposite direction (in the same weird space
     * as ever) that you came - ONLY CALL THIS IF YOU KNOW THERE IS A ADJOINT!!!
     * @return A location that is the "back" of the current position (if exists)
     */
    public Location back() {
        // The result is cached in reverse, so later calls return the same object. A non-invertible
        // orient returns this and caches nothing. A computed back location has no state.
        Location back;
        if (reverse != null) {
            back = reverse;
        } else if (orient != null) {
            try {
                Matrix inOrient = orient.inverse();
                back = new Location(position.scMul(-1).matTimes(inOrient),
                        null, inOrient);
            } catch (LinearException e) {
                return this;
            }
        } else {
            // With no orient, position (1,2,0) gives a back location at (-1,-2,0).
            back = new Location(position.scMul(-1), null);
        }
        reverse = back;
        return back;
    }

    /**
     * This is the key to implimenting the dynamical system. It basically steps
     * along the orientation specified (with the size specifed as well) and
     * returns an absolute Location - loosely represented in a space that is
     * similar to the original (of course the orient reveals the actual rotation
     * in that space... will work on that when understand more).
     * The "position" of the location is absolute.
     * @param axes the orientation of the lattice
     * @return the location in absolute 3-space
     */
    public Location transformState(Location axes, State newState,
    int trans) {
        Location flat;
        // Without an orient this is a plain translation. Otherwise position is rotated by
        // axes.orient and then translated, and the orientations compose as axes.orient times
        // orient, so axes.orient must be non-null.
        if (orient == null) {
            flat = new Location(axes.position.add(position), newState, null, trans);
        } else {
            flat = new Location(
                    position.matTimes(axes.orient).add(axes.position),
                    newState, null, trans);
            flat.orient = axes.orient.times(orient);
        }
        // Metrics add along a path: one step from a fresh location gives 1 + 1 = 2.
        flat.metric = metric + axes.metric;
        return flat;
    }

    /**
     * Expands this location through its state into the neighbouring locations.
     */
    public Enumeration expand() {
        return state.expand(this);
    }

    /**
     * @return (position.toString) + (orient.toString)
     */
    public String toString() {
        if (orient != null) {
            return position.toString() + orient.toString();
        }
        return position.toString();
    }

    /**
     * position.hashCode()
     */
    public int hashCode() {
        // Equal locations share a position, so this agrees with equals.
        return position.hashCode();
    }

    /**
     * Compares by position only, like GenVector.
     */
    public int compareTo(Object f) {
        // Ignores state, so two locations at one position compare as 0 even when equals is false.
        // This location is treated as less than any non-Location.
        if (!(f instanceof Location)) {
            return -1;
        }
        Location other = (Location) f;
        return position.compareTo(other.position);
    }

    /**
     * Like a GenVector equals, but also includes state
     */
    public boolean equals(Object b) {
        if (!(b instanceof Location)) {
            return false;
        }
        Location other = (Location) b;
        // A null state only matches another null state.
        if (state == null) {
            return position.equals(other.position)
            && other.state == null;
        }
        return position.equals(other.position) && state.equals(other.state);
    }
}
