/*
 * Reads a lattice automaton description (location vectors, 3x3 orientation matrices, typed states
 * with plot points, and transitions with drawing angles), links the states through Transition, and
 * wraps the result in an Automaton and an AutomatonMap. Keyed input arrives one record at a time
 * through parse, which fills arrays sized by the "automaton" record; configureAutomaton then links
 * the transitions. The two positional formats, datInput (bidirectional) and uniInput
 * (unidirectional), fill the same arrays and link while reading. The flag bi, shared by every
 * path, sets the width of each trans row and whether each transition has one angle or two.
 * toString writes the keyed format back out, followed by any named LatticeSettings.
 */
package torlazo.lattice;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import torlazo.util.GenVector;
import torlazo.util.Matrix;
import torlazo.util.Setting;

public class AutomataSetting extends Setting {

  /**
   * LatticeSetting values keyed by their name, written out by toString and replaced when a new
   * setting has the same name.
   */
  Hashtable latSetting;

  //lattice variables
  Automaton automaton;
  /**
   * Trans rows are [s1, s2, dir, mat, renderType] when unidirectional and [s1, s2, dir] when
   * bidirectional; dir is a signed 1-based index into loc.
   */
  AutomatonMap map;
  State[] state;
  Location[] loc;
  int[][] trans;
  Matrix[] mat;
  String name;
  double[] angles, points[];

  /**
   * Fill positions for the keyed vec, mat and state records, reset to zero by each automaton
   * record.
   */
  private int locCount, matCount, stateCount, transCount;

  boolean bi;

  /**
   * Names ending in "ni" are read by uniInput, others by datInput; binary selects the keyed format
   * read through load. A file that cannot be opened or read prints a message and leaves automaton
   * null.
   */
  public AutomataSetting(String fileName, boolean binary) {
    name = fileName;
    boolean uni = name.endsWith("ni");
    bi = false;
    latSetting = new Hashtable();
    if (binary) {
      try {
	Reader in = new BufferedReader(new FileReader(fileName));
	load(in);
	in.close();
      } catch (IOException e) {
	System.out.println(e);
	return;
      }
    } else {
      try {
	Reader in = new BufferedReader(new FileReader(fileName));
	if (uni)
	  automaton = uniInput(in);
	else 
	  automaton = datInput(in);
	in.close();
      } catch (IOException e) {
	System.out.println(e);
	return;
      }
      // A positional read that fails has already printed its message and returned null, so
      // configuration is skipped.
      if (automaton == null)
	return;
    }
    configureAutomaton();
  }

  /**
   * The name given here is replaced if the input holds an automaton record.
   */
  public AutomataSetting(Reader in, String name) {
    this.name = name;
    bi = false;
    latSetting = new Hashtable();
    load(in);
    configureAutomaton();
  }

  /**
   * An automaton record must come first, because it allocates the arrays the other records fill; a
   * single trans record carries every transition, while vec, mat and state records each add one
   * entry in file order.
   */
  public void parse(String key, StreamTokenizer s) throws IOException {
    if (key.equals("automaton"))
      preAutomaton(s);
    if (key.equals("vec"))
      loc[locCount++] = new Location(GenVector.getVector(s,3),null,new Matrix(3,3));
    if (key.equals("mat"))
      mat[matCount++] = Matrix.inMatrix(s);
    if (key.equals("state"))
      loadState(stateCount++, s);
    if (key.equals("trans"))
      loadTrans(s);
    if (key.equals("latticeSetting")) {
      LatticeSetting ls = new LatticeSetting(s);
      addLatticeSetting(ls.name, ls);
    }
  }


  /**
   * Reads the name, then the counts of locations, matrices, states and transitions, then the
   * bidirectional flag; for example "3 2 4 5 false" gives 3 locations, 2 matrices, 4 states, 5
   * rows of width 5 and 5 angles.
   */
  public void preAutomaton(StreamTokenizer s) throws IOException {
    name = getWord(s);
    loc = new Location[getInt(s)];
    mat = new Matrix[getInt(s)];
    state = new State[getInt(s)];
    points = new double[state.length][2];
    // Allocated here only to keep the count until bi is known, then replaced with rows of the
    // proper width.
    trans = new int[getInt(s)][];
    bi = getBoolean(s);
    if (bi)
      trans = new int[trans.length][3];
    else 
      trans = new int[trans.length][5];
    // bidirectional transitions carry two angles each
    angles = new double[bi ? trans.length*2 : trans.length];
    locCount = 0;
    matCount = 0;
    stateCount = 0;
    transCount = 0;
  }

  /**
   * Needs at least one state, since state[0] becomes the start state, and replaces any automaton
   * set earlier.
   */
  public void configureAutomaton() {
    for (int i = 0; i < trans.length; i++) {
      if (!bi) {
	Location location;
	// A negative dir uses the reversed location: dir -2 takes loc[1].back(), while dir 3 takes
	// loc[2]; in both cases the row's fourth value selects the orientation matrix.
	if (trans[i][2] < 0)
	  location = loc[-trans[i][2]-1].back().makeOrient(mat[trans[i][3]]);
	else 
	  location = loc[trans[i][2]-1].makeOrient(mat[trans[i][3]]);
	Transition.unidirectional(location, trans[i][4], state[trans[i][0]], state[trans[i][1]], trans[i][2]);
      } else
	Transition.bidirectional(Automaton.getTran(trans[i][2],loc), 0, state[trans[i][0]], state[trans[i][1]], trans[i][2]);
    }
    automaton = new Automaton(state[0], loc);
    automaton.states = state;
    if (!bi)
      map = new UniAutomatonMap(automaton) {
	public void putLetter(String let){ putLet(let);}
      };
    else
      map = new AutomatonMap(automaton) {
	public void putLetter(String let){ putLet(let);}
      };
    map.setPositions(points,angles);
  }

  /**
   * A state record holds its type followed by its x and y plot position; i is its index, in record
   * order.
   */
  public void loadState(int i, StreamTokenizer s) throws IOException {
    state[i] = new State(getInt(s), i);
    points[i][0] = getDouble(s);
    points[i][1] = getDouble(s);
  }

  /**
   * Each row is read as its integers followed by its angles; a bidirectional row "0 1 2 30 150"
   * gives s1=0, s2=1, dir=2, angles[2i]=30 and angles[2i+1]=150.
   */
  public void loadTrans(StreamTokenizer s) throws IOException {
    for (int i = 0; i < trans.length; i++) {
      for (int j = 0; j < trans[i].length; j++)
	trans[i][j] = getInt(s);
      if (!bi)
	angles[i] = getDouble(s);
      else {
	angles[i*2] = getDouble(s);
	angles[i*2+1] = getDouble(s);
      }
    }
  }

  /**
   * The positional bidirectional layout: location count and three coordinates each, state count,
   * transition count and three integers each, two coordinates per state, then two angles per
   * transition. Every state has type 0 and there are no matrices.
   */
  public Automaton datInput(Reader in) {
    bi = true;
    mat = new Matrix[0];
    double[] d = new double[3];
    StreamTokenizer fs = new StreamTokenizer(in);
    try {
      if (fs.nextToken() == StreamTokenizer.TT_EOF)
        throw new IOException("unexpected end");
      loc = new Location[(int)fs.nval];
      for (int i = 0; i < loc.length; i++) {
	for (int j = 0; j < 3; j++) {
	  if (fs.nextToken() == StreamTokenizer.TT_EOF)
	    throw new IOException("unexpected end");
	  d[j] = fs.nval;
	}
	loc[i] = new Location(new GenVector(d),null);
      }

      if (fs.nextToken() == StreamTokenizer.TT_EOF)
        throw new IOException("unexpected end");
      state = new State[(int)fs.nval];
      for (int i = 0; i < state.length; i++) {
        state[i] = new State(0, i);
      }

      if (fs.nextToken() == StreamTokenizer.TT_EOF)
        throw new IOException("unexpected end");
      trans = new int[(int)fs.nval][3];
      for (int i = 0; i < trans.length; i++) {
        for (int j = 0; j < trans[i].length; j++) {
	  if (fs.nextToken() == StreamTokenizer.TT_EOF)
	    throw new IOException("unexpected end");
	  trans[i][j] = (int)fs.nval;
        }
	// Links are made while reading, so every state index and dir in a row must already be in
	// range.
	Transition.bidirectional(Automaton.getTran(trans[i][2],loc),0,state[trans[i][0]],state[trans[i][1]],trans[i][2]);
      }
      // A local that shadows the field; the constructor stores the return value.
      Automaton automaton = new Automaton(state[0], loc);
      automaton.states = state;

      points = new double[state.length][2];
      for (int i = 0; i < state.length; i++) {
	if (fs.nextToken() == StreamTokenizer.TT_EOF)
	  throw new IOException("unexpected end");
	points[i][0] = fs.nval;
	if (fs.nextToken() == StreamTokenizer.TT_EOF)
	  throw new IOException("unexpected end");
	points[i][1] = fs.nval;
      }

      // two angles per bidirectional transition
      angles = new double[trans.length*2];
      for (int i = 0; i < angles.length; i++) {
	if (fs.nextToken() == StreamTokenizer.TT_EOF)
	  throw new IOException("unexpected end");
	angles[i] = fs.nval;
      }

      return automaton;
    } catch (IOException e) {
      System.out.println("bad file/URL"); }
    return null;
  }


  /**
   * Like datInput, but it also reads a matrix count with 3x3 matrices, one type per state, five
   * integers per transition and one angle per transition.
   */
  public Automaton uniInput(Reader in) {
    bi = false;
    double[] d = new double[3];
    StreamTokenizer fs = new StreamTokenizer(in);
    try {

      if (fs.nextToken() == StreamTokenizer.TT_EOF)
        throw new IOException("unexpected end");
      loc = new Location[(int)fs.nval];
      for (int i = 0; i < loc.length; i++) {
	for (int j = 0; j < 3; j++) {
	  if (fs.nextToken() == StreamTokenizer.TT_EOF)
	    throw new IOException("unexpected end");
	  d[j] = fs.nval;
	}
	loc[i] = new Location(new GenVector(d),null,new Matrix(3,3));
      }
      if (fs.nextToken() == StreamTokenizer.TT_EOF)
        throw new IOException("unexpected end");
      mat = new Matrix[(int)fs.nval];
      for (int i = 0; i < mat.length; i++)
	mat[i] = Matrix.getMatrix(fs,3,3);

      if (fs.nextToken() == StreamTokenizer.TT_EOF)
        throw new IOException("unexpected end");
      state = new State[(int)fs.nval];
      for (int i = 0; i < state.length; i++) {
	if (fs.nextToken() == StreamTokenizer.TT_EOF)
	  throw new IOException("unexpected end");
        state[i] = new State((int)fs.nval, i);
      }

      if (fs.nextToken() == StreamTokenizer.TT_EOF)
        throw new IOException("unexpected end");
      trans = new int[(int)fs.nval][5];
      for (int i = 0; i < trans.length; i++) {
        for (int j = 0; j < trans[i].length; j++) {
	  if (fs.nextToken() == StreamTokenizer.TT_EOF)
	    throw new IOException("unexpected end");
	  trans[i][j] = (int)fs.nval;
        }
        Location location;
        if (trans[i][2] < 0)
	  location = loc[-trans[i][2]-1].back().makeOrient(mat[trans[i][3]]);
        else 
	  location =   loc[trans[i][2]-1].makeOrient(mat[trans[i][3]]);
        Transition.unidirectional(location, trans[i][4], state[trans[i][0]], state[trans[i][1]], trans[i][2]);
      }
      Automaton automaton = new Automaton(state[0], loc);
      automaton.states = state;

      points = new double[state.length][2];
      for (int i = 0; i < state.length; i++) {
	if (fs.nextToken() == StreamTokenizer.TT_EOF)
	  throw new IOException("unexpected end");
	points[i][0] = fs.nval;
	if (fs.nextToken() == StreamTokenizer.TT_EOF)
	  throw new IOException("unexpected end");
	points[i][1] = fs.nval;
      }

      angles = new double[trans.length];
      for (int i = 0; i < trans.length; i++) {
	if (fs.nextToken() == StreamTokenizer.TT_EOF)
	  throw new IOException("unexpected end");
	angles[i] = fs.nval;
      }

      return automaton;
    } catch (IOException e) {
      System.out.println("bad file/URL"); }
    return null;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // The output is the keyed format read back through parse, so the order of records matters.
    sb.append("// name, vectors,  matrices, states, transistions, bidirectional !!!!\n");
    sb.append("automaton [ \"" + name + "\" ");
    sb.append(loc.length + " " + mat.length + " " + state.length + " " + trans.length + 
	      " " + bi);
    sb.append(" ]\n"); 
    for (int i = 0; i < loc.length; i++) {
      sb.append("vec  " + loc[i].position);
      // The letter comment uses i+1 to match the 1-based dir values in trans rows.
      sb.append("  // " + AutomatonMap.getLetter(i+1) + "\n");
    }
    sb.append("\n");
    for (int i = 0; i < mat.length; i++) {
      sb.append("mat [ " + mat[i].outMatrix() + " ]");
      sb.append("  // " + i + "\n");
    }
    sb.append("\n");
    // Plain decimals, as the tokenizer reads no exponents.
    for (int i = 0; i < state.length; i++) {
      sb.append("state [ " + state[i].type + "  " + BigDecimal.valueOf(points[i][0]).toPlainString() + " " + 
		BigDecimal.valueOf(points[i][1]).toPlainString() + " ]");
      sb.append("  // " + i + "\n");
    }
    sb.append("\n");
    if (bi) {
      sb.append("// s1 s2 dir angle1 angle2\n");
    } else {
      sb.append("// s1 s2 dir mat renderType angle\n");
    }
    sb.append("trans [\n");
    for (int i = 0; i < trans.length; i++) {
      for (int j = 0; j < trans[i].length; j++)
	sb.append("  " + trans[i][j]);
      // Angles follow the integers on each row, as loadTrans expects to read them.
      if (bi)
	sb.append("  " + BigDecimal.valueOf(angles[i*2]).toPlainString() + "  " + BigDecimal.valueOf(angles[i*2+1]).toPlainString() + "\n");
      else 
	sb.append("  " + BigDecimal.valueOf(angles[i]).toPlainString() + "\n");
    }
    sb.append("]\n\n");
    Enumeration e;
    // Hashtable enumeration order is unspecified, so lattice settings may be written in any order.
    e = latSetting.elements();
    while(e.hasMoreElements()) {
      LatticeSetting ls = (LatticeSetting) e.nextElement();
      sb.append("latticeSetting [ \\----------------\n" + ls + " ]\n");
    }
    return sb.toString();
  }

  public void putLet(String let){}

  /**
   * Putting under an existing name replaces the earlier setting.
   */
  public void addLatticeSetting(String name, LatticeSetting ls) {
    if(ls != null)
      latSetting.remove(name);
    latSetting.put(name,ls);
  }

  public void removeLatticeSetting(String name) {
    latSetting.remove(name);
  }

  public LatticeSetting getLatticeSetting(String name) {
    return (LatticeSetting) latSetting.get(name);
  }

  public String[] getLatticeSettingNames() {
    String[] names = new String[latSetting.size()];
    Enumeration e = latSetting.keys();
    int i = 0;
    while(e.hasMoreElements())
      names[i++] = (String) e.nextElement();
    // Arrays.asList is backed by names, so sorting the list sorts the returned array in place.
    Collections.sort(Arrays.asList(names));
    return names;
  }

  public static void main(String[] args) {
    // Reads a positional file and prints it in the keyed format, which converts the old layouts to
    // the new one.
    AutomataSetting setting = new AutomataSetting(args[0],false);
    if (setting.automaton != null)
      System.out.println(setting);
  }
}
