/*
 * Holds one saved program as a list of tokens plus a comment, and turns it to and from the text
 * format read through the Setting superclass. The instance can be built from a Reader, a ready
 * list, a string handed to getList, or an array of list items from which ListCursor and Blank
 * entries are dropped. toString writes keyed "program [ ... ]" and "comment [ ... ]" entries,
 * while toFixedString writes the same two values as a quoted pair. main rewrites each file listed
 * from the TLFiles directory into TestTLFiles through one shared instance.
 */
package torlazo.spore;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import torlazo.util.Setting;

public class TLSetting extends Setting {
   String comment;
   List program;
   
   public TLSetting() {
      comment = "";
      program = new LinkedList();
   }
   
   public TLSetting(Reader in) {
      this();
      load(in);
    }
   
   public TLSetting(List p, String v) {
      comment = v;
      program = p;
   }
   
   /**
    * If getList throws an IOException while reading p, the program falls back to an empty list
    * instead of failing construction.
    */
   public TLSetting(String p, String v) {
      comment = v;
      try {
         program = getList(p);
      } catch(IOException e) { program = new LinkedList(); }
   }
   
   public TLSetting(Object[] list, String v) {
      comment = v;
      program = clean(list);
   }
   
   /**
    * Keys other than program and comment are ignored, leaving the current values in place.
    */
   public void parse(String s, StreamTokenizer in) throws IOException {
      if(s.equals("program")) 
         program = getList(in);
      else if(s.equals("comment") ) 
         comment = getWord(in);
   }
   
   /**
    * Each item is trimmed, items starting with "cursor" are skipped and the rest are joined by
    * single spaces, so ["F ", "cursor", "L"] gives "F L".
    */
   public StringBuffer putListNoCursor(List s) {
      StringBuffer o = new StringBuffer();
      Iterator p = s.listIterator(0);
      String item;
      while(p.hasNext()) {
         item = (p.next().toString()).trim();
         if(item.startsWith("cursor")) continue;
         o.append(item+" ");
      }
      // Removes the trailing space, and the length check keeps an empty list from throwing.
      if( o.length() > 0) o.deleteCharAt(o.length()-1);
      return o;
   }
   
   /**
    * Keeps the toString text of every element except ListCursor and Blank markers, so the result
    * holds only program actions.
    */
   public static List clean(Object[] list) {
      List o = new LinkedList();
      for(int i = 0; i < list.length; i++) {
         if((list[i] instanceof ListCursor) || (list[i] instanceof Blank))
            continue;
         o.add(list[i].toString());
      }
      return o;
   }

   public String toString() {
      StringBuffer o = new StringBuffer();
      o.append("program [ \""+putListNoCursor(program)+"\" ]\n");
      o.append("comment [ \""+fixString(comment)+"\" ]\n");
      return o.toString();
   }
   
   /**
    * Writes the program and comment as a brace-wrapped, comma-terminated quoted pair rather than
    * keyed entries.
    */
   public String toFixedString() {
      StringBuffer o = new StringBuffer();
      o.append("{ \""+putListNoCursor(program)+"\",\n");
      o.append(" \""+fixString(comment)+"\" },\n");
      return o.toString();
   }
   
   static TLSetting ps = new TLSetting();
  
   /** Test Method for class TLSetting
       Load a TLSetting from a list of TL Files
       @param args the command line arguments
       */
   public static void main(String[] args) {
      ps = new TLSetting();
      CentralizedWorld testWorld = new CentralizedWorld(19.0);
      ImplicitFileControl testControl = 
            new ImplicitFileControl(testWorld,"TLFiles");
      testControl.updateList("TLFiles");
      // Reuses the shared ps for each file, so only program changes and every output carries the
      // same empty comment.
      for(int i = testControl.files.length-1; i >= 0; i--) {
         LinkedList file = 
         testWorld.getFileList("TLFiles/"+testControl.files[i]);
         ps.program = file;
         save("TestTLFiles/"+testControl.files[i],ps.toString());
      }
   }
   
   /**
    * Write failures are printed rather than thrown, so the caller cannot tell whether the file was
    * written.
    */
   public static void save (String fileName, String theSetting) { 
	  try (FileWriter fr = new FileWriter (fileName)) { 
		  fr.write(theSetting,0,theSetting.length()); 		  
	  }
      catch (IOException e) { System.out.println("save failed "+e); }
      catch (SecurityException e) {System.out.println("save failed "+e); } 
   } 
}
