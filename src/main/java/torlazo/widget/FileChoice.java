package torlazo.widget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * To be used in a JSplitPane or put into a Pane container or
 * Scrollable Pane container. FileChoice has a background title and
 * format the list box to display every file in the passed String ref
 * parameter of the constructor.<p>
 *
 */

public class FileChoice extends JPanel implements ListSelectionListener {

    /**
    Default background color of drawing area.
    */
    public static final Color BACKGROUND = new Color(250,250,210);

    /**
    Type constant for string references that refer to a
    directory path.
    */
    public static final int FILE_DIR = 0;

    /**
        list that all files in passed directory 
        will be displayed in
    */
    JList fileList;

    /**
        Default directory to list files in.
    */
    String dirChoice;

    /**
        Determines how to examine dirChoice String reference.
    */
    int type;

    /**
        Background label to title this FileChoice canvas.
    */
    JLabel label;

    /**
        Default directory listed and title are used.
    */
    public FileChoice() {
        // "./" is the directory the program runs in.
        this ("./", "Load File");
    }

    /**
        Initializes JList and other
        graphical components as well formats the JList object
        to display the files and directories
        in the directory passed in the ref parameter.
        @param ref path of the directory to list.
        @param title Title to use for the JLabel object of this FileChoice
        panel.
    */
    public FileChoice (String ref, String title) {
        this (ref, title, FILE_DIR);
    }

    /**
        Constructor that can take 3 parameters.
        @param ref a directory path, or a URL whose content lists the
        entries to display.
        @param title Title to use for the JLabel object of this FileChoice
        panel.
        @param form the type of reference this is. FILE_DIR for a
        directory, anything else for a URL.
    */
    public FileChoice (String ref, String title, int form) {
        super (new BorderLayout());
        dirChoice = ref;
        // Any form other than FILE_DIR makes updateList read ref as a URL.
        type = form;
        if (title != null) {
            label = new JLabel (title, SwingConstants.CENTER);
            this.add (label, BorderLayout.NORTH);
        }
        fileList = new JList();
        fileList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        fileList.addListSelectionListener (this);
        updateList (ref);
        JScrollPane scpane = new JScrollPane (fileList, 
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Only the width of 146 matters in practice. The height of 10 leaves the BorderLayout
        // center free to stretch the list.
        scpane.setPreferredSize (new Dimension (146,10));
        this.add (scpane, BorderLayout.CENTER);
        setForegroundColor (Color.black);
        setBackgroundColor (BACKGROUND);
    }

    /**
        Set foreground color of internal components.
    */
    public void setForegroundColor (Color color) {
        super.setForeground (color);
        if (label != null) label.setForeground (color);
        fileList.setForeground (color);
    }

    /**
        Set background color of internal components.
    */
    public void setBackgroundColor (Color color) {
        super.setBackground (color);
        if (label != null) label.setBackground (color);
        fileList.setBackground (color);
    }

    // Implementation of ListSelectionListener.
    // When this called, the selected object is retrieved and 
    // the method doSomething is called with its String form.
    // Override doSomething to react to a selection.
    public void valueChanged (ListSelectionEvent l) {
        // Events fired while a selection is still adjusting are skipped, so doSomething runs once
        // per final choice.
        if (!l.getValueIsAdjusting()) { 
            Object o = fileList.getSelectedValue();
            if (o != null) doSomething (o.toString());
        }
    }

    /**
        Override this method of FileChoice to define code for 
        what the action the user takes when they select a file/directory
        in
        the list  in the valueChanged method. Default action is to just
        System.out.println the file reference.
        @param fileRef the file reference that was selected in the list box
        that was created by FileChoice.
    */
    public void doSomething (String fileRef) {
        System.out.println ("do something with "+fileRef);
    }

    /**
        Override this method to define your own filter for displaying files.
        @param s String 
        file reference that may be added to the list box
        @return true to show s in the list; by default every entry is shown.
    */
    public boolean filter (String s) {
        return true;
    }

    /**
        Update the list. This can be called manually by the user.
    */
    public void updateList() {
        // updateList(String) never changes dirChoice, so this always reloads the reference given
        // to the constructor.
        updateList (dirChoice);
    }

    /**
        Update the list. This can be called manually by the user.
    */
    public void updateList (String ref) {
        // These placeholder entries are always replaced below, by the directory listing, the URL
        // tokens or the error entries.
        String[] files = new String[2];
        files[0] = "huh";
        files[1]="bbb huh";
        if (type == FILE_DIR) {
            // File.list returns null when ref is not a readable directory. An empty array is used
            // instead, so the list just shows nothing.
            files = new File (ref).list (new FilenameFilter() {
                public boolean accept (File dir, String name) {
                    return filter (name);
                }
            });
            if (files == null) {
                files = new String[0];
            }
        } else {
            try {
                LinkedList list = new LinkedList();
                InputStream input = (new URL(ref)).openStream();
                StreamTokenizer st = new StreamTokenizer (input);
                // Digits, '_', '.' and '+' are added as word characters so names like a_1.dat stay
                // one token. '#' starts a comment that runs to the end of the line.
                st.wordChars ('0','9');
                st.wordChars ('_','_');
                st.wordChars ('.','.');
                st.wordChars ('+','+');
                st.commentChar ('#');
                while (st.nextToken() != StreamTokenizer.TT_EOF) {
                    // Tokens with no string value are stored as null here and skipped, with the
                    // entries that filter rejects, when the array is filled below.
                    list.add (st.sval);
                }
                input.close();
                files = new String[list.size()];
                int i = 0;
                while (!list.isEmpty()) {
                    Object p = list.removeFirst();
                    if (p != null && filter (p.toString())) {
                        files[i] = p.toString();
                        i++;
                    }
                }
                files = Arrays.copyOf (files, i);
            } catch (IOException e) {
                System.out.println ("Damn "+e);
                files = new String[2];
                files[0] = "  huh";
                files[1] = "l..."+ e;
            }
            
        }
        // Arrays.asList is a view backed by the array, so sorting it sorts files itself before it
        // is handed to the list.
        Collections.sort (Arrays.asList (files));
        fileList.setListData (files);
    }

    // Test of FileChoice
    public static void main (String[] args) {
        // A listing URL given as the argument replaces the default one.
        FileChoice choice = new FileChoice (args.length > 0 ? args[0] : "http://files.example/datFiles", 
            "Oh my god!", 2);
        JFrame f = new JFrame ("FileChoice");
        f.addWindowListener (new WindowAdapter () {
            public void windowClosing (WindowEvent we) {
                System.exit (0);
            }
        });
        f.getContentPane().add (choice, BorderLayout.CENTER);
        f.setSize (140, 490);
        f.setVisible (true);
    }
}
