/*
 * Holds one saved display setting and reads and writes it as text lines of the form name [ values
 * ]. toString writes each field this way. load scans for a word followed by '[' and passes it to
 * parse, which matches the name and reads values with getInt, getDouble, getBoolean, getWord or
 * Matrix.inMatrix. Unknown names read nothing, and fields absent from the input keep their
 * constructor defaults. main loads first.dat and prints the result.
 */
package torlazo.ak;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

import torlazo.util.Matrix;

public class PolyviseSetting {
  int plat, point;
  double vertexScope, edgeScope, faceScope;
  int metric;
  int view;
  double stretch;
  double size;
  boolean xyw;
  Matrix saved;
  Matrix orient;
  Matrix abc, abd, acd, bcd;
  /**
   * Four counts; parse reads exactly edges.length values.
   */
  int[] edges;
  /**
   * Six flags; parse reads exactly faces.length values.
   */
  boolean[] faces;
  int cell;
  boolean frame, vertex, path, shortPath;
  String word;
  String comment;

  /**
   * view and xyw are not set here, so they keep Java defaults 0 and false.
   */
  public PolyviseSetting() {
    plat = 1;
    point = 0;
    vertexScope = 1;
    edgeScope = 1;
    faceScope = 1;
    metric = 1;
    stretch = 0;
    size = 1;
    saved = new Matrix(4, 4);
    orient = new Matrix(4, 4);
    abc = new Matrix(4, 4);
    abd = new Matrix(4, 4);
    acd = new Matrix(4, 4);
    bcd = new Matrix(4, 4);
    faces = new boolean[6];
    for (int i = 0; i < faces.length; i++) {
      faces[i] = true;
    }
    edges = new int[4];
    for (int i = 0; i < edges.length; i++) {
      edges[i] = 2;
    }
    cell = 0;
    frame = true;
    vertex = false;
    path = true;
    shortPath = true;
    word = "";
    comment = "";
  }

  public void load(Reader in) {
    StreamTokenizer st = new StreamTokenizer(in);
    // Quoted text, as toString writes word and comment, comes back as one token with its spaces
    // kept.
    st.quoteChar('\"');
    // An IOException ends loading quietly; fields parsed before it keep their new values.
    try {
      while (st.nextToken() != StreamTokenizer.TT_EOF) {
        // skip ahead to the next parameter name
        while (st.ttype != StreamTokenizer.TT_WORD) {
          if (st.nextToken() == StreamTokenizer.TT_EOF) {
            return;
          }
        }
        String parameter = st.sval;
        // If the token after the name is not '[', nothing is parsed and that token is consumed.
        if (st.nextToken() != StreamTokenizer.TT_EOF &&
            st.ttype == '[') {
          parse(parameter, st);
        }
        // The token after the values is taken as the closing bracket. The message appears only
        // when that read reaches end of input.
        if (st.nextToken() == StreamTokenizer.TT_EOF &&
            st.ttype != ']')
          System.out.println("Problem with [" + parameter + "]");
      }
    } catch (IOException e) {
    }
  }

  /**
   * Names match exactly and are case-sensitive.
   */
  public void parse(String parameter, StreamTokenizer st) throws
      IOException {
    if (parameter.equals("plat"))
      plat = getInt(st);
    else if (parameter.equals("point"))
      point = getInt(st);
    else if (parameter.equals("vertexScope"))
      vertexScope = getDouble(st);
    else if (parameter.equals("edgeScope"))
      edgeScope = getDouble(st);
    else if (parameter.equals("faceScope"))
      faceScope = getDouble(st);
    else if (parameter.equals("metric"))
      metric = getInt(st);
    else if (parameter.equals("stretch"))
      stretch = getDouble(st);
    else if (parameter.equals("size"))
      size = getDouble(st);
    else if (parameter.equals("saved"))
      saved = Matrix.inMatrix(st);
    else if (parameter.equals("orient"))
      orient = Matrix.inMatrix(st);
    else if (parameter.equals("abc"))
      abc = Matrix.inMatrix(st);
    else if (parameter.equals("abd"))
      abd = Matrix.inMatrix(st);
    else if (parameter.equals("acd"))
      acd = Matrix.inMatrix(st);
    else if (parameter.equals("bcd"))
      bcd = Matrix.inMatrix(st);
    else if (parameter.equals("faces"))
      for (int i = 0; i < faces.length; i++) {
        // Each flag is true only for the word true.
        faces[i] = getBoolean(st);
      }
    else if (parameter.equals("edges"))
      for (int i = 0; i < edges.length; i++) {
        edges[i] = getInt(st);
      }
    else if (parameter.equals("view"))
      view = getInt(st);
    else if (parameter.equals("cell"))
      cell = getInt(st);
    else if (parameter.equals("frame"))
      frame = getBoolean(st);
    else if (parameter.equals("vertex"))
      vertex = getBoolean(st);
    else if (parameter.equals("path"))
      path = getBoolean(st);
    else if (parameter.equals("shortPath"))
      shortPath = getBoolean(st);
    else if (parameter.equals("xyw"))
      xyw = getBoolean(st);
    else if (parameter.equals("word"))
      word = getWord(st);
    else if (parameter.equals("comment"))
      comment = getWord(st);
  }

  public String getWord(StreamTokenizer st) throws IOException {
    st.nextToken();
    return st.sval;
  }

  /**
   * The cast truncates toward zero, so 2.9 becomes 2.
   */
  public int getInt(StreamTokenizer st) throws IOException {
    st.nextToken();
    return (int)st.nval;
  }

  /**
   * A value that toString wrote with an exponent, such as 1.0E-4, arrives as the number 1.0 and
   * the word E-4; the two are read back as one.
   */
  public double getDouble(StreamTokenizer st) throws IOException {
    st.nextToken();
    double value = st.nval;
    if (st.nextToken() == StreamTokenizer.TT_WORD && st.sval.matches("E-?[0-9]+"))
      return Double.parseDouble(value + st.sval);
    // Pushing back lets load read the following token, normally ']', as the closing bracket.
    st.pushBack();
    return value;
  }

  /**
   * Anything other than the exact word true gives false.
   */
  public boolean getBoolean(StreamTokenizer st) throws IOException {
    st.nextToken();
    return st.sval.equals("true");
  }

  /**
   * Output order is fixed, but load accepts names in any order. Spaces around the brackets let the
   * tokenizer split the values.
   */
  public String toString() {
    StringBuffer answer = new StringBuffer();
    answer.append("plat [ " + plat + " ]\n");
    answer.append("point [ " + point + " ]\n");
    answer.append("vertexScope [ " + vertexScope + " ]\n");
    answer.append("edgeScope [ " + edgeScope + " ]\n");
    answer.append("faceScope [ " + faceScope + " ]\n");
    answer.append("metric [ " + metric + " ]\n");
    answer.append("stretch [ " + stretch + " ]\n");
    answer.append("size [ " + size + " ]\n");
    answer.append("saved [ " + saved.outMatrix() + " ]\n");
    answer.append("orient [ " + orient.outMatrix() + " ]\n");
    answer.append("abc [ " + abc.outMatrix() + " ]\n");
    answer.append("abd [ " + abd.outMatrix() + " ]\n");
    answer.append("acd [ " + acd.outMatrix() + " ]\n");
    answer.append("bcd [ " + bcd.outMatrix() + " ]\n");
    answer.append("faces [ ");
    for (int i = 0; i < faces.length; i++) {
      answer.append(faces[i] + " ");
    }
    answer.append("]\n");
    answer.append("edges [ ");
    for (int i = 0; i < edges.length; i++) {
      answer.append(edges[i] + " ");
    }
    answer.append("]\n");
    answer.append("cell [ " + cell + " ]\n");
    answer.append("view [ " + view + " ]\n");
    answer.append("xyw [ " + xyw + " ]\n");
    answer.append("frame [ " + frame + " ]\n");
    answer.append("vertex [ " + vertex + " ]\n");
    answer.append("path [ " + path + " ]\n");
    answer.append("shortPath [ " + shortPath + " ]\n");
    answer.append("word [ \"" + word + "\" ]\n");
    answer.append("comment [ \"" + comment + "\" ]\n");
    return answer.toString();
  }

  /**
   * Reads first.dat from the working directory. If the file is missing, a message is printed and
   * the defaults are shown.
   */
  public static void main(String argv[]) {
    PolyviseSetting setting = new PolyviseSetting();
    try {
      FileReader in = new FileReader("first.dat");
      setting.load(in);
      in.close();
    } catch (FileNotFoundException e) {
      System.out.println("Problem with LOAD!");
    } catch (IOException e) {
    }
    System.out.println(setting);
  }
}
