/*
 * A Swing panel that keeps the world's action history as a folder of setting files and steps
 * between them. updateList loads the file names, index selects one, and seeChoice shows its
 * position and loads it into the editor and world through retrieve. Navigation, new, delete and
 * exit first call saveCurrent, which writes previousActions and the editor text back to the
 * current file through TLSetting. files stays null until updateList runs, and saveCurrent and
 * seeChoice read files.length, so startUp has to come before any of them.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

public class ImplicitFileControl extends JPanel {
    public static final Color LINE_BORDER = CentralizedControlPanel.LINE_BORDER;
    public static final Color BACKGROUND= TLHistory.BACKGROUND;
    public static final Color FOREGROUND= CentralizedControlPanel.FOREGROUND;

    CentralizedWorld world;

    JFileChooser chooser;
    JButton print, exit, retrieve, save, prev, next;

    JPanel me;

    String saveDir;
    /**
     * Position in files, shown to the user as files.length - index; with names in descending
     * order, index 0 is shown as the highest number.
     */
    int index;
    String[] files;
    String name;

    /**
     * When true, updateList reads names from a listing at the saveDir URL instead of the local
     * folder.
     */
    boolean web= false;

    JTextPane editor;
    JTextField fileLabel, fileLabelNum;

    public ImplicitFileControl(CentralizedWorld w, String s) {
	super(new BorderLayout(10,10));
	world= w;
	saveDir= s;
	me= this;
	init();
    }

    public void init() {
	JPanel container= new JPanel(new BorderLayout());
	JPanel buttons= new JPanel(new GridLayout(2,2));
	container.setBorder(new LineBorder(LINE_BORDER, 4));
	this.add(container, BorderLayout.EAST);
	container.setBackground(BACKGROUND);
	buttons.setBackground(BACKGROUND);

	JPanel prevNext= new JPanel(new BorderLayout());
	prevNext.setBackground(BACKGROUND);

	container.add(buttons, BorderLayout.EAST);
	container.add(prevNext, BorderLayout.WEST);

	// Despite its label, this steps index forward to the next file in descending order and wraps
	// to 0 past the end, so the shown number drops by one.
	prev= new JButton("<");
	prev.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    saveCurrent();
		    index++;
		    if (files!= null && index >= files.length) index= 0;
		    seeChoice();
		}
	    });

	next= new JButton(">");
	next.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    saveCurrent();
		    // Steps index back and wraps to the last file below 0, so the shown number rises by
		    // one.
		    index--;
		    if (files!= null && index < 0) index= files.length- 1;
		    seeChoice();
		}
	    });



	print= new JButton("print");
	container.add(print);
	print.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    printIt();
		}
	    });
	print.setEnabled(false);
		
	JButton newButton= new JButton("new");
	newButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    ditto();
		}
	    });



	JButton delete= new JButton("delete");
	delete.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // With several files the current one is deleted. With exactly one, its comment is
		    // cleared and the file is rewritten rather than removed, so this button never empties
		    // the folder.
		    if (files!= null) {
			if (files.length > 1)
			    deleteFile();
			else {
			    reset();
			    saveCurrent();
			}
		    }
		    seeChoice();
		}
	    });

	exit= new JButton("exit");


	prevNext.add(prev, BorderLayout.WEST);
	prevNext.add(next, BorderLayout.EAST);

	buttons.add(newButton);
	buttons.add(print);
	buttons.add(delete);
	buttons.add(exit);

	exit.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    saveCurrent();
		    System.exit(0);
		}
	    });
	exit.setEnabled(false);


	editor= new JTextPane();
	editor.setPreferredSize(new Dimension(90, 30));
	editor.setBackground(BACKGROUND);

	JPanel pane= new JPanel(new BorderLayout());
	pane.setBackground(BACKGROUND);
	JScrollPane scroller= new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	scroller.getViewport().add(editor);


	JPanel fileDisplay= new JPanel(new FlowLayout());
	fileDisplay.setBackground(BACKGROUND);
	pane.add(scroller, BorderLayout.CENTER);
	prevNext.add(fileDisplay, BorderLayout.NORTH);
	fileDisplay.add(fileLabelNum= new JTextField(2));
	fileLabelNum.setHorizontalAlignment(JTextField.RIGHT);
	fileLabelNum.setEditable(true);
	fileLabelNum.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    try {
			// The typed number uses the displayed numbering: with 5 files, 5 maps to index 0 and 1
			// to index 4. A negative number prints the current setting to standard output and then
			// falls to the else branch, which restores the field.
			int x= Integer.parseInt(fileLabelNum.getText());
			if (x< 0) {
			    TLSetting ts= 
				new TLSetting(Arrays.asList(getList()), editor.getText());
			    System.out.println(ts.toFixedString());
			}
			if (x > 0 && x<= files.length) {
			    saveCurrent();
			    index= files.length- x;
			    seeChoice();
			}
			else 
			    fileLabelNum.setText((files.length- index) + "");
			
		    }
		    catch (NumberFormatException nfe) {
			fileLabelNum.setText((files.length- index) +"");
		    }
		}
	    });
	fileDisplay.add(fileLabel= new JTextField(4));
	fileLabel.setHorizontalAlignment(JTextField.LEFT);
	fileLabel.setEditable(false);
	fileLabel.setBackground(BACKGROUND);
	this.add(pane, BorderLayout.CENTER);
		
    }

    public void deleteFile() {
	String delName= saveDir+ "/"+ files[index];
	File f= new File(delName);
	f.delete();
	updateList(saveDir);
	// Moves to the entry before the deleted one. For example, [c, b, a] with b deleted becomes [c,
	// a] with index 0; deleting index 0 wraps to the last file.
	index--;
	if (index < 0) index= files.length- 1;
    }

    public void ditto() {

	// After saving the current file, the editor is cleared and a new file named from the current
	// time is written with the same actions and an empty comment.
	saveCurrent();
	save(files[index]);
	reset();


	SimpleDateFormat sdf= new SimpleDateFormat("yy_MM_dd@HH_mm_ss");
	Date date= new Date();
	save(new StringBuffer().append("TL").append(sdf.format(date)).toString());
	updateList(saveDir);
	// Assumes the new name sorts first in the descending list, which holds only when no existing
	// name sorts after it.
	index= 0;
	seeChoice();
    }

    public void save(String name) {
	// Writes to saveDir/name, overwriting any existing file, and try-with-resources closes the
	// writer. Failures are only printed.
	try (FileWriter out= new FileWriter(new StringBuffer().append(saveDir).append("/").append(name).toString())) {
	    TLSetting ts=  new TLSetting(Arrays.asList(getList()), editor.getText());
	    String states= ts.toString();
	    out.write(states, 0, states.length());
	} catch (IOException e) {
	    System.out.println("save failed "+e);
	} catch (SecurityException e) {
	    System.out.println("save failed "+e);
	}
    }

    public void saveCurrent() {
	// An empty or missing folder has no current file to write.
	if (files.length > 0) save(files[index]);
    }

    public void printIt() {
	world.printIt();
    }

    public void seeChoice() {
	// Shows 0 of 0 for an empty folder, and then nothing is loaded.
	fileLabel.setText(" of "+files.length);
	fileLabelNum.setText(new StringBuffer().append(files.length- index).append("").toString());
	if (files.length > 0) retrieve(new StringBuffer().append(saveDir).append("/").append(files[index]).toString());
    }

    public void reset() {
	editor.setText("");
    }

    public Object[] getList() {
        // Requires world to be an UndoWorld; otherwise the cast throws ClassCastException.
        return((UndoWorld)world).previousActions.toArray();
    }

    public void retrieve(String name) {
	try {
	    Reader r=  new FileReader(name);
	    // The file is parsed into a comment, which goes to the editor, and a program list, which
	    // is replayed into the world from its start. IOException is only printed.
	    TLSetting ts= new TLSetting(r);
	    r.close();
	    editor.setText((ts.comment));
	    world.loadActions(ts.program.listIterator(0));
	} catch (IOException e) {
	    System.out.println(new StringBuffer().append("****").append(e).toString());
	}
    }

    public void startUp() {
	updateList(saveDir);
    }

    /**
     * The web branch reads the field this.saveDir, while the local branch uses this parameter.
     */
    public void updateList(String saveDir) {
	if (web) {
	    try {
		URL url;
		url = new URL(new StringBuffer().append(this.saveDir).append("/files").toString());
		InputStream inStream= url.openStream();

		StreamTokenizer st= new StreamTokenizer(inStream);
		// Digits and underscore become word characters and '#' starts a comment line, so each
		// remaining word token is taken as a file name.
		st.wordChars('0', '9');
		st.wordChars('_', '_');
		st.commentChar('#');
		LinkedList filesL= new LinkedList();
		try {
		    while (st.nextToken() != StreamTokenizer.TT_EOF)
			filesL.add(st.sval);
		} finally { inStream.close(); }
		files= new String[filesL.size()];
		int count= 0;
		while (!filesL.isEmpty()) {
		    Object token= filesL.removeFirst();
		    // Tokens without a string value are skipped, and files is cut to the count names kept.
		    if (token != null) {
			files[count++]= token.toString();
		    }
		}
		files= Arrays.copyOf(files, count);
	    } catch (IOException e) {
		System.out.println(new StringBuffer().append("ow ").append(e).toString());
	    }
	}
	else {
	    File folder= null;
	    try {
		folder= new File(saveDir);
	    }
	    catch (NullPointerException npe) {
	    }
	    if (folder != null) {
		files= folder.list();
		// A missing or unreadable folder lists as empty.
		if (files == null) files= new String[0];
		// Arrays.asList views files itself, so sorting it sorts files in place in ascending order.
		// toArray takes a separate copy, which lets the loop write files back in reverse without
		// overwriting entries it has yet to read; for example, [a, b, c] becomes [c, b, a].
		List filesL= Arrays.asList(files);
		Collections.sort(filesL);
		Object[] sortedFiles= filesL.toArray();
		for (int i= 0; i< files.length; i++) {
		    files[i]= (String)sortedFiles[files.length- i- 1];
		}
		
	    }
	}
    }
}
