package torlazo.lattice;

import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.TreeMap;

import torlazo.util.GenVector;
import torlazo.util.Matrix;

////////////////////////////////////////////////////////////////////////////////
/**
 * A subset automaton on a metric lattice.
 * <BR> Roles:
 *		<LI> a list of atoms placed on a lattice
 *		<LI> an entry point
 *		<LI> a traversal method
 *		<LI> a syntax recognizer
 * <BR> Minor controls:
 *		<LI> include metric lattice down to length x?
 *		<LI> include all atom orientations or one?
 *		<LI> any rethis looping?
 *		<LI> any nearest atom on subspaces?
 * <BR> Satellite concerns:
 *		<LI> mapping to reduced state diagrams?
 *		<LI> objects at nodes of the lattice
 *		<LI> transition action interfaces for search?
 */

public
class Automaton
{
    
    
    //////////////////////////////////////////////////////////////////////////////
    // fields
    
    
    /// the state at which the automaton is entered
    protected State			state;
    
    /// a list of the states
    protected State[]		states;
    
    /// a list of tiles, each with orientations
    public Location[]		alphabet;
    
    //////////////////////////////////////////////////////////////////////////////
    // metric constants
    
    
    public static final double[] 		ZERO  = { 0, 0, 0 };
    public static final double 		PREF  = 4.0;
    public static final double 		BACK  = 2.0;
    
    
    /**
     * This field is shared by every automaton and every enumeration. Left unset it is 0, which
     * selects STD2.
     */
    static int 	 		metric;
    
    public static final int STD = 9;
    public static final int SPHERE = 7;
    public static final int X = 1;
    public static final int Y = 2;
    public static final int Z = 3;
    public static final int XY = 4;
    public static final int XZ = 5;
    public static final int YZ = 6;
    public static final int MAX = 8;
    public static final int STD2 = 0;
    
    public static final String[] METRIC_NAMES = {
						"STD",
						"X",
						"Y",
						"Z",
						"XY",
						"XZ",
						"YZ",
						"XYZ",
						"MAX"
					};
    
    /**
     * When true, the word enumerators also queue the locations reached by each prefix of the word.
     */
    public static boolean backward = true;
    
    
    //////////////////////////////////////////////////////////////////////////////
    // factories
    
    /**
     * Generic constructor.
     * @param state the state at which the automaton is entered
     */
    
    public
    Automaton(State state)
    {
	this(state, null);
    }
    
    
    /**
     * Constructor.
     * @param state the state at which the automaton is entered
     * @param alphabet a list of tiles, each with orientations
     */
    
    public
    Automaton(State state, Location[] alphabet)
    {
	
	this.state = state;
	this.alphabet = alphabet;
    }
    
    
    //////////////////////////////////////////////////////////////////////////////
    
    /**
     * Look up an atom type in this automaton.
     * @param  num the catalog number (indexed from 1)
     * @return the location
     */
    
    public
    Location
    getTran( int num)
    { return getTran( num, alphabet);
    }
    
    
    /**
     * Look up an atom type in a hypothetical alphabet.
     * @param  num the catalog number (indexed from 1)
     * @param alphabet the atom tyxpes
     * @return the location
     */
    
    public static
    Location
    getTran( int num, Location[] alphabet)
    {
	
	// Catalog numbers are 1-based and signed. 2 gives alphabet[1] and -2 gives alphabet[1].back().
	// A number whose magnitude exceeds the alphabet length gives null.
	if (alphabet.length < Math.abs( num))
	    return null;
	
	if (num < 0)
	    return alphabet[ -num-1].back();
	
	return alphabet[ num-1];
    }
    
    
    //////////////////////////////////////////////////////////////////////////////
    // traversors
    
    /**
     * Expand breadth first without a visited list.
     */
    
    public
    Enumeration
    dumbBreadth()
    {
	
	return new DumbBreadthEnumeration( state);
    }
    
    
    /**
     * Expand in metric order.
     */
    
    public
    Enumeration
    breadth( double length)
    {
	
	return new BreadthEnumeration( this, state, length);
    }
    
    
    public
    Enumeration
    breadth( double length, String word)
    {
	
	return new BreadthEnumeration( this, state, length, word);
    }
    
    
    public
    Enumeration
    edgeBreadth( double length, String word)
    {
	
	return new EdgeBreadthEnumeration( this, state, length, word);
    }
    
    
    /**
     * Slow elements by doubling their sort key.
     * @param vector the vector whose components are doubled
     */
    
    public
    void
    slow( GenVector vector)
    {
	
	// Applied after the metric to fudge -1 locations, so (1, 2, 0) becomes (2, 4, 0).
	vector.v[0] *= 2;
	vector.v[1] *= 2;
	vector.v[2] *= 2;
    }
    
    
    /**
     * Tool method to find appropriate metric.
     * @param vector the vector whose norm to find
     * @param metric scale used by the STD metric
     * @param count expansion count added by the STD2 metric
     * @return the vector
     */
    
    public
    GenVector
    getMetric( GenVector vector, double metric, int count)
    {
	
	// The branches test the static metric field, not the parameter of the same name. The parameter
	// only scales the STD case, and count only feeds STD2. The vector is changed in place and
	// returned, so callers pass a clone.
	if (this.metric==MAX) {
	    // MAX scales the whole vector by the square of its largest absolute component. For (1, -3,
	    // 2) the factor is 9.
	    double maxy = Math.max( Math.abs( vector.v[0]), Math.max( Math.abs( vector.v[1]), Math.abs( vector.v[2])));
	    vector.scale( maxy * maxy);
	    return vector;
	}
	
	if (this.metric==STD) {
	    vector.scale( metric * metric);
	    return vector;
	}
	
	if (this.metric==STD2) {
	    // STD2 adds the square of the expansion count to the second component; a count of 3 adds
	    // 9.
	    vector.v[1] += count * count;
	    return vector;
	}
	
	if (this.metric==SPHERE) {
	    return vector;
	}
	
	// The axis metrics multiply the other components by PREF. Under Z the offset (1, 1, 1) becomes
	// (4, 4, 1), and only the named axis keeps its size.
	if (this.metric==Z) {
	    vector.v[0] *= PREF;
	    vector.v[1] *= PREF;
	    return vector;
	}
	
	if (this.metric==Y) {
	    vector.v[0] *= PREF;
	    vector.v[2] *= PREF;
	    return vector;
	}
	
	if (this.metric==X) {
	    vector.v[1] *= PREF;
	    vector.v[2] *= PREF;
	    return vector;
	}
	
	if (this.metric==Z) {
	    vector.v[0] *= PREF;
	    vector.v[1] *= PREF;
	    return vector;
	}
	
	if (this.metric==XY) {
	    vector.v[2] *= PREF;
	    return vector;
	}
	
	if (this.metric==XZ) {
	    vector.v[1] *= PREF;
	    return vector;
	}
	
	if (this.metric==YZ) {
	    vector.v[0] *= PREF;
	    return vector;
	}
	
	return vector;
    }
    
    
    //////////////////////////////////////////////////////////////////////////////
    // file file/URL reader for standard subset automaton format
    
    
    /**
     * Reads alphabet, explicitly duplicates all transitions.
     * <BR> File format:
     *		nalpha
     *		{ <x> <y> <z> }nalpha
     *		nstate
     *		nedge
     *		{ <from> <to> <transition> }nedge
     * @param  stream the reader to parse
     * @return an automaton with the alphabet installed
     */
    
    public static
    Automaton
    automatonInput( Reader stream)
    {
	double[]	
	    value = new double[3];
	
	int	
	    numstates, numatoms, numtrans;
	
	State[]	
	    statemap;
	
	Location[]	
	    atommap;
	
	
	StreamTokenizer streamy = new StreamTokenizer( stream);
	
	try {
	    
	    // atoms
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numatoms = (int) streamy.nval;
	    atommap = new Location[ numatoms];
	    
	    for (int atomy = 0;  atomy<numatoms;  ++atomy) {
		for (int j = 0;  j<3;  ++j) {
		    if (streamy.nextToken()==streamy.TT_EOF)
			throw new java.io.IOException( "unexpected end");
		    value[j] = streamy.nval;
		}
		atommap[ atomy] = new Location( new GenVector( value), null);
	    }
	    
	    // states
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numstates = (int) streamy.nval;
	    statemap = new State[ numstates];
	    for (int states = 0;  states<numstates;  ++states) {
		// States in this format all get 0 as their first argument; a state's index is its position
		// in the file.
		statemap[ states] = new State( 0, states);
		
	    }
	    // transitions
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numtrans = (int) streamy.nval;
	    State	
		statey, otherstatey;
	    Location	
		atomy;
	    for (int trans = 0;  trans<numtrans;  ++trans) {
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		// State numbers in an edge are 0-based indices into statemap. The atom number is the
		// signed 1-based catalog number of getTran.
		statey = statemap[ (int) (streamy.nval)];
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		otherstatey = statemap[ (int) (streamy.nval)];
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		atomy = getTran( (int) streamy.nval, atommap);
		// The same signed number is passed as the transition's label.
		Transition.bidirectional( atomy, 0, statey, otherstatey, (int) streamy.nval);
		
	    }
	}
	catch (java.io.IOException explain) {
	    // A short file prints a message and yields null, so callers must test the result.
	    System.out.println( "bad file/URL");
	    return null;
	}
	// The first state listed is the entry state.
	Automaton automaton = new Automaton( statemap[0], atommap);
	
	automaton.states = statemap;
	return automaton;
    }
    
    
    /**
     * Reads extended alphabet, duplicates named transitions.
     * <BR> File format:
     *		nalpha
     *		{{ <x> <y> <z> }<p> }nalpha
     *		northo
     *		{{ <m1,1> <m1,1> ... <m3,3> }<r> }northo
     *		nstate
     *		{{ <b> }<q> }nstates
     *		nedge
     *		{{ <from> <to> <m> <r> <n> }<s> }nedge
     * @param  stream the reader to parse
     * @return an automaton with the alphabet installed
     */
    
    public static
    Automaton
    chemInput( Reader stream)
    {
	double[]	
	    value = new double[3];

	Matrix[]	
	    matrixmap;
	
	int	
	    numstates, numatoms, nummatrices, trans, numtrans;
	
	State[]	
	    statemap;
	
	Location	
	    atomy;
	
	Location[]	
	    atommap;
	
	Matrix	
	    matrix;
	
	
	StreamTokenizer streamy = new StreamTokenizer( stream);
	
	try {
	    
	    // atoms
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numatoms = (int) streamy.nval;
	    atommap = new Location[ numatoms];
	    
	    for (int atomIndex = 0;  atomIndex<numatoms;  ++atomIndex) {
		for (int j = 0;  j<3;  ++j) {
		    if (streamy.nextToken()==streamy.TT_EOF)
			throw new java.io.IOException( "unexpected end");
		    value[j] = streamy.nval;
		}
		atommap[ atomIndex] = new Location( new GenVector( value), null, new Matrix( 3, 3));
	    }
	    
	    // rotations
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    nummatrices = (int)( streamy.nval);
	    
	    matrixmap = new Matrix[ nummatrices];
	    // Matrices are read as 3x3 blocks, and edges refer to them by 0-based position; a negative
	    // number -r takes the inverse of matrix r.
	    for (int index = 0;  index<nummatrices;  ++index)
		matrixmap[ index] = Matrix.getMatrix( streamy, 3, 3);
	    
	    // states
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numstates = (int) streamy.nval;
	    statemap = new State[ numstates];
	    for (int i = 0;  i<numstates;  ++i) {
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		// In this format each state carries its own leading number.
		statemap[ i] = new State( (int) streamy.nval, i);
	    }
	    // transitions
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    matrix = null;
	    numtrans = (int)( streamy.nval);
	    State	
		statey, otherstatey;
	    for (int i = 0;  i<numtrans;  ++i) {
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		statey = statemap[ (int) streamy.nval];
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		otherstatey = statemap[ (int) streamy.nval];
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		trans = (int) streamy.nval;
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		if ((int) streamy.nval<0) {
		    try {
			matrix = matrixmap[ -(int) streamy.nval].inverse();
		    }
		    catch (torlazo.util.LinearException except) {
			// On a singular matrix the message is printed and matrix keeps its value from the
			// previous edge, or null on the first.
			System.out.println( "huh trans not invertible");
		    }
		}
		else matrix = matrixmap[ (int) streamy.nval];
		// Negative atom numbers take back() before orienting. 3 uses atommap[2] and -3 uses
		// atommap[2].back().
		if (trans<0)
		    atomy = atommap[ -trans-1].back().makeOrient( matrix);
		else atomy = atommap[ trans-1].makeOrient( matrix);
		
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		// The fifth number of the edge goes in as the second argument, after the oriented atom.
		Transition.bidirectional( atomy, (int) streamy.nval, statey, otherstatey, trans);
	    }
	    

	}
	catch (java.io.IOException explain) {
	    System.out.println( "bad file/URL");
	    return null;
	}
	Automaton automaton = new Automaton( statemap[0], atommap);
	
	automaton.states = statemap;
	return automaton;
    }
    

    /**
     * Reads extended alphabet, duplicates named transitions.
     * <BR> File format:
     *		nalpha
     *		{{ <x> <y> <z> }<p> }nalpha
     *		northo
     *		{{ <m1,1> <m1,1> ... <m3,3> }<r> }northo
     *		nstate
     *		{{ <b> }<q> }nstates
     *		nedge
     *		{{ <from> <to> <m> <r> <n> }<s> }nedge
     * @param  stream the reader to parse
     * @return an automaton with the alphabet installed
     */
    
    public static
    Automaton
    uniInput( Reader stream)
    {
	double[]	
	    value = new double[3];

	Matrix[]	
	    matrixmap;
	
	int	
	    numstates, numatoms, nummatrices, trans, numlamella, numtrans;
	
	State[]	
	    statemap;
	
	Location	
	    atomy;
	
	Location[]	
	    atommap;
	
	
	StreamTokenizer streamy = new StreamTokenizer( stream);
	
	try {
	    
	    // atoms
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numatoms = (int) streamy.nval;
	    atommap = new Location[ numatoms];
	    
	    for (int atomIndex = 0;  atomIndex<numatoms;  ++atomIndex) {
		for (int j = 0;  j<3;  ++j) {
		    if (streamy.nextToken()==streamy.TT_EOF)
			throw new java.io.IOException( "unexpected end");
		    value[j] = streamy.nval;
		}
		atommap[ atomIndex] = new Location( new GenVector( value), null, new Matrix( 3, 3));
	    }
	    
	    // rotations
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    nummatrices = (int)( streamy.nval);
	    
	    matrixmap = new Matrix[ nummatrices];
	    for (int index = 0;  index<nummatrices;  ++index)
		matrixmap[ index] = Matrix.getMatrix( streamy, 3, 3);
	    
	    // states
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numstates = (int) streamy.nval;
	    statemap = new State[ numstates];
	    for (int i = 0;  i<numstates;  ++i) {
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		statemap[ i] = new State( (int) streamy.nval, i);
	    }
	    // transitions
	    
	    if (streamy.nextToken()==streamy.TT_EOF)
		throw new java.io.IOException( "unexpected end");
	    numtrans = (int)( streamy.nval);
	    State	
		statey, otherstatey;
	    for (int i = 0;  i<numtrans;  ++i) {
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		statey = statemap[ (int) streamy.nval];
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		otherstatey = statemap[ (int) streamy.nval];
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		trans = (int) streamy.nval;
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		// Here the fourth number indexes matrixmap directly, with no inverse step.
		numlamella = (int) streamy.nval;
		if (streamy.nextToken()==streamy.TT_EOF)
		    throw new java.io.IOException( "unexpected end");
		if (trans<0) {
		    atomy = atommap[ -trans-1].back().makeOrient( matrixmap[ numlamella]);
		}
		else atomy = atommap[ trans-1].makeOrient( matrixmap[ numlamella]);
		
		// Edges in this format are one-way.
		Transition.unidirectional( atomy, (int) streamy.nval, statey, otherstatey, trans);
	    }
	    

	}
	catch (java.io.IOException explain) {
	    System.out.println( "bad file/URL");
	    return null;
	}
	Automaton automaton = new Automaton( statemap[0], atommap);
	
	automaton.states = statemap;
	return automaton;
    }
	
    
    public
    String
    toString()
    { return "it would be nice to have the inverse of automatonInput()";
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // etc
    
    
    static
    double[][]	dirs = { 
			    {   1,  0, 0 },
			    {  -1,  0, 0 },
			    { 0.5, .866, 0 },
			    {-0.5,-.866, 0 },
			    {-0.5, .866, 0 },
			    { 0.5,-.866, 0 },
			};
    
    
    public static
    Automaton
    simpleExample()
    {
	// The six dirs entries are unit steps 60 degrees apart, with .866 approximating sqrt(3)/2.
	// atoms holds one location per direction.
	Location[]	atoms = new Location[6];
	
	for (int i = 0;  i<dirs.length;  ++i)
	    atoms[i] = new Location( new GenVector( dirs[i]), null);
	
	State	
	    first  = new State( 1, 1),
	    second = new State( 2, 2),
	    third  = new State( 3, 3);
	
	// Each pair is linked in both orders, so every edge is registered from each end.
	Transition.bidirectional( atoms[0], 0, first, second, 0);
	Transition.bidirectional( atoms[0], 0, second, first, 0);
	Transition.bidirectional( atoms[2], 1, first, third, 2);
	Transition.bidirectional( atoms[2], 1, third, first, 2);
	Transition.bidirectional( atoms[4], 1, third, second, 4);
	Transition.bidirectional( atoms[4], 1, second, third, 4);
	
	return new Automaton( first);
    }
    
    
    public static
    void
    main( String[] arg)
    {
	// Prints every location reached within length 4 of the entry state.
	Enumeration   babyIterator = simpleExample().breadth( 4);
	
	while (babyIterator.hasMoreElements())
	    System.out.print( babyIterator.nextElement());
    }
    
    
    //////////////////////////////////////////////////////////////////////////////
    //* private classes
    
    
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * A simple breadth first enumerator.
     */
    
    private
    class
    DumbBreadthEnumeration
    implements Enumeration
    {
	
	//////////////////////////////////////////////////////////////////////////////
	// fields
	
	
	/// list of synthesized atom locations yet unvisited
	private LinkedList toDo;
	
	
	//////////////////////////////////////////////////////////////////////////////
	//* methods
	
	
	/**
	 * Constructor.
	 * @param state the start state at which to start
	 */
	
	public
	DumbBreadthEnumeration( State state)
	{
	    
	    // With no visited list, any cycle in the automaton keeps the queue non-empty, so callers
	    // must decide when to stop.
	    toDo = new LinkedList();
	    toDo.addLast( new Location( state));
	}
	
	
	/**
	 * Whether any location remains to visit.
	 * @return true if must have another tile
	 */
	
	public
	boolean
	hasMoreElements()
	{ return toDo.size()>0;
	}
	
	
	/**
	 * Grab the next location.
	 * @return new location
	 */
	
	public
	Object
	nextElement()
	{
	    if (!hasMoreElements())
		return null;
	    
	    Location	location = (Location) toDo.removeFirst();
	    Enumeration	explode = location.getState().expand( location);
	    
	    /// queue every expansion
	    
	    while (explode.hasMoreElements())
		toDo.addLast( explode.nextElement());
	    
	    return location;
	}
	
    }
    
	
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * A simple lattice breadth first enumerator with a degenerate tree.
     */
    
    private
    class
    BreadthEnumeration
    implements Enumeration
    {
	
	//////////////////////////////////////////////////////////////////////////////
	// fields
	
	
	/// list of synthesized atom locations yet unvisited
	private TreeMap		toDo;
	
	/// atom locations visited
	private Hashtable	hitList;
	
	/// maximum toDo length in phantom units
	private double		length;
	
	/// starting location
	private GenVector	origin;
	
	/// expansion counter
	private int			count;

	
	//////////////////////////////////////////////////////////////////////////////
	//* methods
	
	
	/**
	 * Constructor starting at the end of a word.
	 * @param theAutomaton the parent machine
	 * @param state the start state at which to start
	 * @param length phantom atom distance to which to limit number of visits
	 * @param string the text to read
	 */
	
	public
	BreadthEnumeration( Automaton theAutomaton, State state, double length, String string)
	{
	    
	    // The counter starts at 2 and is raised before children are stamped, so the first children
	    // carry 3. Under STD2 that adds 9 to their key.
	    count = 2;

	    this.length = length;
	    hitList = new Hashtable();
	    toDo = new TreeMap();
	    Location	start = new Location( new GenVector( Automaton.ZERO), state, new Matrix( 3, 3));
	    
	    Location	updatedStart = WordLattice.getWordLocation( theAutomaton, start, string);
	    
	    // Keys are offsets from the word's end, so ordering starts there rather than at the zero
	    // start location.
	    origin = (GenVector) (updatedStart.position.clone());
	    
	    if (updatedStart.state!=null) {
		// fudge 2 marks an exact word match and 3 marks the best location when the word leaves the
		// automaton. Children inherit it in nextElement.
		updatedStart.fudge = 2;
		mustAddToList( updatedStart);
	    }
	    else {
		updatedStart = WordLattice.getBestWordLocation( theAutomaton, start, string);
		updatedStart.fudge = 3;
		mustAddToList( updatedStart);
	    }
	    
	    /// also schedule the locations along the word's prefixes, slowed

	    if (backward) {
		int lastMatchLength = 0;
		if (string!=null) {
		    Location	lastMatchLocation = WordLattice.getWordLocation( theAutomaton, start, string.substring( 0, lastMatchLength));
		    
		    // Walks the prefixes from the empty one upward until a prefix lands on the word's end
		    // location or the whole word is read.
		    while (!lastMatchLocation.equals( updatedStart)&&(lastMatchLength<string.length())) {
			// Prefix locations are marked -1, so slow doubles their keys. They go through
			// mustAddToList, which applies no length limit.
			lastMatchLocation.fudge = -1;
			if (lastMatchLocation.state!=null)
			    mustAddToList( lastMatchLocation);
			++lastMatchLength;
			lastMatchLocation = WordLattice.getWordLocation( theAutomaton, start, string.substring( 0, lastMatchLength));
			lastMatchLocation.fudge = -1;
		    }
		}
	    }	    
	}
	
	
	/**
	 * Constructor with an empty word.
	 * @param theAutomaton the parent machine
	 * @param state the start state at which to start
	 * @param length phantom atom distance to which to limit number of visits
	 */
	
	public
	BreadthEnumeration( Automaton theAutomaton, State state, double length)
	{
	    this( theAutomaton, state, length, "");
	}
	
	
	/**
	 * Whether any location remains to visit.
	 * @return true if must have another tile
	 */
	
	public
	boolean
	hasMoreElements()
	{ return toDo.size()>0;
	}
	
	
	/**
	 * Grab the next location.
	 * @return new location
	 */
	
	public
	Object
	nextElement()
	{
	    if (!hasMoreElements())
		return null;
	    
	    Location	location = (Location) toDo.remove( toDo.firstKey());
	    Enumeration	explode = location.getState().expand( location);
	    
	    ++count;
	    
	    while (explode.hasMoreElements()) {
		Location newLocation = (Location) explode.nextElement();
		newLocation.count = count;
		// A child inherits the parent's fudge only if it has outgoing transitions and is not yet
		// queued; otherwise it keeps what expand gave it.
		if ((newLocation.state.transitions.size()!=0)&&!hitList.containsKey( newLocation))
		    newLocation.fudge = location.fudge;
		addToList( newLocation);
	    }
	    
	    return location;
	}
	
	
	/**
	 * Adds a location to the tree.
	 *  @param toAdd the location to add
	 */
	
	public
	void
	addToList( Location toAdd)
	{
	    
	    /// if already scheduled to visit space, skip it
	    
	    if (!hitList.containsKey( toAdd)&&!(toAdd.getPosition().maxLength()>length)) {
		hitList.put( toAdd, toAdd);
		GenVector vector = getMetric( ((GenVector) (toAdd.position.clone())).sub( origin), toAdd.metric, toAdd.count);
		if (toAdd.fudge==-1)
		    slow( vector);
		toDo.put( vector, toAdd);
	    }
	}
	
	
	/**
	 * Adds a location to the tree without considering limits.
	 *  @param toAdd the location to add
	 */
	
	public
	void
	mustAddToList( Location toAdd)
	{
	    
	    /// if already scheduled to visit space, skip it
	    
	    if (!hitList.containsKey( toAdd)) {
		hitList.put( toAdd, toAdd);
		// Seeded locations pass 0 as the count and skip the length limit.
		GenVector vector = getMetric( ((GenVector) (toAdd.position.clone())).sub( origin), toAdd.metric, 0);
		if (toAdd.fudge==-1)
		    slow( vector);
		toDo.put( vector, toAdd);
	    }
	}
	
    }	    
    
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * A simple lattice breadth first enumerator with a degenerate tree.
     */
    
    private
    class
    EdgeBreadthEnumeration
    implements Enumeration
    {
	
	//////////////////////////////////////////////////////////////////////////////
	// fields
	
	
	/// list of synthesized atom locations yet unvisited
	private TreeMap		toDo;
	
	/// atom locations visited
	private Hashtable	hitList;
	
	/// maximum toDo length in phantom units
	private double		length;
	
	/// starting location
	private GenVector	origin;
	
	/// expansion counter
	private int			count;

	
	//////////////////////////////////////////////////////////////////////////////
	//* methods
	
	
	/**
	 * Constructor starting at the end of a word.
	 * @param theAutomaton the parent machine
	 * @param state the start state at which to start
	 * @param length phantom atom distance to which to limit number of visits
	 * @param string the text to read
	 */
	
	public
	EdgeBreadthEnumeration( Automaton theAutomaton, State state, double length, String string)
	{
	    
	    count = 2;

	    this.length = length;
	    hitList = new Hashtable();
	    toDo = new TreeMap();
	    Location	start = new Location( new GenVector( Automaton.ZERO), state, new Matrix( 3, 3));
	    
	    Location	updatedStart = WordLattice.getWordLocation( theAutomaton, start, string);
	    
	    origin = (GenVector) (updatedStart.position.clone());
	    
	    if (updatedStart.state!=null) {
		updatedStart.fudge = 2;
		mustAddToList( updatedStart);
	    }
	    else {
		updatedStart = WordLattice.getBestWordLocation( theAutomaton, start, string);
		updatedStart.fudge = 3;
		mustAddToList( updatedStart);
	    }
	    
	    /// also schedule the locations along the word's prefixes, slowed

	    if (backward) {
		int lastMatchLength = 0;
		if (string!=null) {
		    Location	lastMatchLocation = WordLattice.getWordLocation( theAutomaton, start, string.substring( 0, lastMatchLength));
		    
		    while (!lastMatchLocation.equals( updatedStart)&&(lastMatchLength<string.length())) {
			lastMatchLocation.fudge = -1;
			if (lastMatchLocation.state!=null)
			    mustAddToList( lastMatchLocation);
			++lastMatchLength;
			lastMatchLocation = WordLattice.getWordLocation( theAutomaton, start, string.substring( 0, lastMatchLength));
			lastMatchLocation.fudge = -1;
		    }
		}
	    }	    
	}
	
	
	/**
	 * Constructor with an empty word.
	 * @param theAutomaton the parent machine
	 * @param state the start state at which to start
	 * @param length phantom atom distance to which to limit number of visits
	 */
	
	public
	EdgeBreadthEnumeration( Automaton theAutomaton, State state, double length)
	{
	    this( theAutomaton, state, length, "");
	}
	
	
	/**
	 * Whether any edge remains to visit.
	 * @return true if must have another tile
	 */
	
	public
	boolean
	hasMoreElements()
	{ return toDo.size()>0;
	}
	
	
	/**
	 * Grab the next edge.
	 * @return the pair of locations
	 */
	
	public
	Object
	nextElement()
	{
	    if (!hasMoreElements())
		return null;
	    
	    // Each entry is a pair: [0] is the expanded location and [1] is the location reached from
	    // it.
	    Location[]	bothLocations = (Location[]) toDo.remove( toDo.firstKey());
	    
	    // Only the target is expanded, and only if it is not yet recorded; the pair itself is
	    // returned either way.
	    if (!hitList.containsKey( bothLocations[1]))
			putExpanded( bothLocations[1]);
			
	    return bothLocations;
	}
	
	
	/// adds all stuff onto todo list
	
	public
	void
	putExpanded( Location location)
	{		
		 Enumeration	explode = location.getState().expand( location);
	
	    ++count;
	    
	    while (explode.hasMoreElements()) {
		Location[] locationy = new Location[2];
		locationy[0] = location;
		locationy[1] = (Location) explode.nextElement();
		locationy[1].count = count;
		if ((locationy[1].state.transitions.size()!=0)&&!hitList.containsKey( locationy[1]))
		    locationy[1].fudge = locationy[0].fudge;
		// Every child ends with its parent's fudge.
		locationy[1].fudge = locationy[0].fudge;
		addToList( locationy);
	    }
	    
	    // Only locations with outgoing transitions are recorded, so a dead-end target is expanded
	    // again each time an edge reaches it.
	    if (location.state.transitions.size()!=0)
	    	hitList.put( location, location);	    
		}
	
	/**
	 * Adds an edge to the tree.
	 *  @param bothLocations the pair of locations to add
	 */
	
	public
	void
	addToList( Location[] bothLocations)
	{	    
	    // Edges whose target lies beyond length are skipped; the visited check happens only when an
	    // edge is taken in nextElement.
	    if (bothLocations[1].getPosition().maxLength()>length)
		return;
	    GenVector vector = getMetric( ((GenVector) (bothLocations[1].position.clone())).sub( origin), bothLocations[1].metric, bothLocations[1].count);
	    if (bothLocations[1].fudge==-1)
		slow( vector);
	    toDo.put( vector, bothLocations);
	}
	
	
	/**
	 * Expands a location without considering limits.
	 *  @param toAdd the location to expand
	 */
	
	public
	void
	mustAddToList( Location toAdd)
	{
		
		// The seed is expanded at once rather than queued, so it appears only as the first half of
		// pairs.
		putExpanded( toAdd);
	    
	}
	
    }	    
    
    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Breadth first enumerator limited by the number of visits.
     */
    
    private
    class
    WordLengthEnumeration
    implements Enumeration
    {
	
	//////////////////////////////////////////////////////////////////////////////
	// fields
	
	
	/// list of synthesized atom locations yet unvisited
	private LinkedList		toDo;
	
	/// atom locations visited
	private Hashtable	hitList;
	
	/// maximum number of visits
	private int			length;
	
	/// atoms visited so far
	private int			count;
	
	
	//////////////////////////////////////////////////////////////////////////////
	//* methods
	
	
	/**
	 * Constructor.
	 * @param state the state at which to start the automaton
	 * @param length number of visits to which to limit the enumeration
	 */
	
	public
	WordLengthEnumeration( State state, int length)
	{
	    
	    this.length = length;
	    count = 0;
	    hitList = new Hashtable();
	    toDo = new LinkedList();
	    addToList( new Location( new GenVector( Automaton.ZERO), state, new Matrix( 3, 3)));
	}
	
	
	/**
	 * Whether any location remains to visit within the limit.
	 * @return true if must have another tile
	 */
	
	public
	boolean
	hasMoreElements()
	{ return (toDo.size()>0) && (count<length);
	}
	
	
	/**
	 * Grab the next location.
	 * @return new location
	 */
	
	public
	Object
	nextElement()
	{
	    if (!hasMoreElements())
		return null;
	    
	    Location	location = (Location) toDo.removeFirst();
	    Enumeration	explode = location.getState().expand( location);
	    
	    while (explode.hasMoreElements())
		addToList( (Location) explode.nextElement());
	    // count counts returned locations, so the enumeration stops after length of them even with
	    // work still queued.
	    ++count;
	    
	    return location;
	}
	
	
	/**
	 * Adds a location to the tree.
	 *  @param toAdd the location to add
	 */
	
	public
	void
	addToList( Location toAdd)
	{
	    
	    /// if already scheduled to visit space, back off
	    
	    if (hitList.containsKey( toAdd))
		return;
	    
	    // Recorded when queued, so a location enters the queue once.
	    hitList.put( toAdd, toAdd);
	    toDo.addLast( toAdd);
	}
	
    }
    
    
}
////////////////////////////////////////////////////////////////////////////////
