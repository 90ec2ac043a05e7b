package torlazo.util;

import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Setting {
  
  public void load (Reader r) {
    StreamTokenizer st=new StreamTokenizer(r);
    // Quoted text comes back as a single token in sval.
    st.quoteChar('"');
    readTokens(st);
  }
  
  /**
   * Reads name[...] blocks. Non-word tokens before a name are skipped, up to the end of input. A
   * ']' is pushed back and ends the loop, so a caller reading a nested block can consume it.
   */
  public void readTokens(StreamTokenizer st) {
    try {
      while(st.nextToken()!=StreamTokenizer.TT_EOF) {
        while(st.ttype!=StreamTokenizer.TT_WORD) {
          if(st.ttype==']') {
            st.pushBack(); return;
          }
          if(st.nextToken()==StreamTokenizer.TT_EOF) return;
        }
        String s=st.sval;
        if(st.nextToken()!=StreamTokenizer.TT_EOF && st.ttype=='[')
          parse(s,st);
        // Consumes the token after the block. The message appears when the input ends there.
        if(st.nextToken()==StreamTokenizer.TT_EOF  && st.ttype!=']')
          System.out.println("Problem with ["+s+"]");
      }
    } catch(java.io.IOException e){}
  }

  /**
   * Called once per named block. Here the block's contents are ignored.
   */
  public void parse(String name,StreamTokenizer st) throws java.io.IOException {
    
  }
  
  public String getWord(StreamTokenizer st) throws java.io.IOException {
    st.nextToken();
    return st.sval;
  }
  
  public int getInt(StreamTokenizer st) throws java.io.IOException {
    st.nextToken();
    return (int)(st.nval);
  }
  
  public double getDouble(StreamTokenizer st) throws java.io.IOException {
    st.nextToken();
    return st.nval;
  }
  
  public boolean getBoolean(StreamTokenizer st) throws java.io.IOException {
  	st.nextToken();
  	// Only the exact word "true" gives true.
  	return st.sval.equals("true");
  }
  
  public List getList(StreamTokenizer st) throws java.io.IOException {
    st.nextToken();
    return getList(st.sval);
  }

  /* this should be changed so it doesn't depend on this tokenizer */
  public static List getList(String s) throws java.io.IOException{
  	StreamTokenizer st=new StreamTokenizer(new StringReader(s));
  	// Each run of non-blank characters is one item, as putList writes them, so numbers and
  	// punctuation come back as words too.
  	st.resetSyntax();
  	st.wordChars('!',255);
  	st.whitespaceChars(0,' ');
  	List ret= new LinkedList();
  	while(st.nextToken()!=StreamTokenizer.TT_EOF)
  	   ret.add(st.sval.trim());
  	return ret;
  }
  
  /**
   * Space-separated and trimmed, with no trailing space. An empty list gives an empty buffer.
   */
  public StringBuffer putList(List l) {
	StringBuffer sb=new StringBuffer();	  
	Iterator i=l.listIterator(0);
	while(i.hasNext())
  	   sb.append(i.next().toString().trim()+" ");
  	if(sb.length()>0)
  	  sb.deleteCharAt(sb.length()-1);
  	return sb;
  }

  /**
   * Turns each newline into the two characters backslash and n, so the value stays on one line.
   */
  public String fixString(String s) {
    StringBuffer sb=new StringBuffer(s);
    int a=sb.toString().indexOf("\n");
    while(a!= -1) {
      sb.replace(a,a+1,"\\n");
      a=sb.toString().indexOf("\n");
    }
    return sb.toString();
  }

  public String toString() {
    StringBuffer sb= new StringBuffer();
    return sb.toString();
  }

  public static void main(String [] argv) {
    Setting set=new Setting();
    try {
      set.load(new java.io.FileReader("set.dat"));
    } catch (java.io.FileNotFoundException e) {
      System.out.println("Problem with LOAD!");
    }
    System.out.println(set);
  }
}
