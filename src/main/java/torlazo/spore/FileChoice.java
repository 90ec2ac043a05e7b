/*
 * Shows a sorted, single-selection list of names in a panel and reacts once the user settles on
 * one. The names come from a local directory when type is FILE_DIR. For any other type they are
 * word tokens read from a URL, where '#' starts a comment. valueChanged passes the settled choice
 * to doSomething, which only prints it here.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FileChoice extends JPanel implements ListSelectionListener {
    public static final Color BACKGROUND = new Color(250,250,210);

    JList  fileList;
    String dirChoice;
    /**
     * Picks the source used by updateList: FILE_DIR reads dirChoice as a directory, and any other
     * value reads it as a URL.
     */
    int type;

    public static final int FILE_DIR = 0;

    public FileChoice(){
	this("./","Load File");
    }

    public FileChoice(String dir,String title){
	this(dir,title,FILE_DIR);
    }

    public FileChoice(String dir,String title,int itemKind){
	super(new BorderLayout());
	setBackground(BACKGROUND);
	dirChoice = dir;
	type = itemKind;

	JLabel cl = new JLabel(title,JLabel.CENTER);
	cl.setForeground(Color.black);
	add(cl,"North");	
	
	// this would be the list we get the correct file from
	fileList = new JList();
	fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	fileList.setCellRenderer(new SporeFileRender());
	fileList.addListSelectionListener(this);
	updateList(dir);
	fileList.setBackground(BACKGROUND);
	// 20 and 30 are the ScrollPaneConstants as-needed policies for the vertical and horizontal
	// scroll bars.
	add(new JScrollPane(fileList,20,30),"Center");
    }

    public void valueChanged(ListSelectionEvent e){
	// Waits until the selection stops changing, so a drag reports a single choice; a cleared
	// selection gives null and is ignored.
	if(!e.getValueIsAdjusting()){
	    Object o = fileList.getSelectedValue();
	    if(o != null){
		doSomething(o.toString());
	    }
	}
    }

    //for testing.
    public void doSomething(String s){
	System.out.println("do something with "+s);
    }

    public void updateList(){
	updateList(dirChoice);
    }

    public void updateList(String[] fileArrays){
	// Arrays.asList is backed by the array, so sorting it reorders the caller's fileArrays itself
	// before it is shown.
	Collections.sort(Arrays.asList(fileArrays));
	fileList.setListData(fileArrays);
    }

    public void updateList(String dir){
	String[] fileArrays = new String[2];
	fileArrays[0] = "huh";
	fileArrays[1] = "bbb huh";
	if(type == FILE_DIR){
	    // Entries are names relative to dir, not full paths.
	    fileArrays = new File(dir).list();
	    // A missing or unreadable directory lists as empty.
	    if(fileArrays == null)
		fileArrays = new String[0];
	}
	else {
	    InputStream inFile;
	    String[] names;
	    try{
		URL url = new URL(dir);
		inFile = url.openStream();
		StreamTokenizer st = new StreamTokenizer(inFile);
		// Digits, underscore, dot and plus are made word characters so that they can form part of
		// a name token.
		st.wordChars('0','9');
		st.wordChars('_','_');
		st.wordChars('.','.');
		st.wordChars('+','+');
		st.commentChar('#');
		int i = 0;
		Object o = null;
		//Get the list and store it where it belongs....
		Collection cl = new LinkedList();
		try{
		    while ( st.nextToken()!=st.TT_EOF){
			cl.add(st.sval);
			System.out.println(st.sval);
		    }
		} finally { inFile.close(); }
		names = new String[cl.size()];
		// Entries with no word text are skipped and are not counted by i; the array is cut to the
		// i names kept.
		while(!cl.isEmpty()){
		    o = ((LinkedList) cl).removeFirst();
		    if(o!=null)
			names[i++]=o.toString();
		}
		
		fileArrays = Arrays.copyOf(names, i);
	    }    catch(IOException e){
		System.out.println("Damn "+e);
		// On failure the list shows two entries instead, a placeholder and the error text; its
		// leading spaces make the placeholder sort first.
		fileArrays = new String[2];
		fileArrays[0] = "  huh";
		fileArrays[1] = "l..."+e;
	    }
	}
	Collections.sort(Arrays.asList(fileArrays));
	fileList.setListData(fileArrays);
    }

     public static void main(String[] args){
    	 FileChoice fc = new FileChoice();

         //To use some more simple building block
	 JFrame jf = new JFrame("FileChoice");

 	//To add a window to your java application.
 	jf.addWindowListener(new WindowAdapter(){
 		public void windowClosing(WindowEvent e){
 		    System.exit(0);
 		}
 	    });
	
 	jf.getContentPane().add(fc,"Center");
 	jf.setSize(140,490);
 	jf.setVisible(true);
    }

    
}
