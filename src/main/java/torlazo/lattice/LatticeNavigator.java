/*
 * Builds a Swing panel that loads an automaton description from local files or from locations
 * relative to a base URL. It shows the automaton's state map, a text area of navigation words, and
 * a rotatable 3D lattice drawn by a Rotator. Editing the words, ticking check boxes, choosing a
 * metric or turning a dial rebuilds the lattice nodes and the word path through redoLattice or
 * redoWords and then repaints. Named settings (orientation, dial values, words, comment) are
 * stored in the current AutomataSetting and, when running locally, written back to its file. The
 * fields autoSetting, words and first and the rotator's Lattice are replaced as files load, and
 * loadFile keeps the view orientation across each swap.
 */
package torlazo.lattice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import torlazo.util.GenVector;
import torlazo.util.Matrix;
import torlazo.widget.ControlDial;
import torlazo.widget.FileChoice;
import torlazo.widget.Rotatable;
import torlazo.widget.Rotator;

/**
 * Component with the automaton, the word list and the 3D lattice. The constructor order matters:
 * redoWords and getAutomaton read wordList, drawFirst, expand, scope and settingList, so those
 * must exist before the Rotator is built.
 */
public class LatticeNavigator extends JComponent {
  /**
   * Lower clamp for the stretch dial, so its value stays above zero.
   */
  static final double THRESHOLD = 1E-8;
  /**
   * Serves both as the scope dial's upper clamp and as the bound passed to every
   * Lattice.remakeNodes call.
   */
  public static final double MAX_BOUND = 10000;
  public static final Color BACKGROUND = new Color(255,255,255); 
  public static final Color LINE_COLOUR = new Color(180,180,210);
  
  /**
   * Replaced on each getAutomaton call; listeners read through this field, so they always act on
   * the automaton that was loaded most recently.
   */
  AutomataSetting autoSetting;
  WordLattice words;
  Rotator rotator;
  JButton startStop, clearButton;
  /**
   * Reset to 50 by setStretch; the rotator's scale is scale * 3 / distance, so distance 3 gives 50
   * and distance 6 gives 25.
   */
  double scale = 1;
  /**
   * Toggled by the grid button; when false, paint skips the lattice but still draws the words, the
   * ball and the axis.
   */
  boolean gridOn = true;
  ControlDial expand;	// determines distance between nodes and color mapping
  ControlDial scope;	// determines number of nodes 
  ControlDial stretch;
  JPanel automatonPanel;
  JLabel fileName;
  File lastChoice = null;
  JTextArea wordList;
  String web;
  FileChoice fileChoice;
  
  Border border;
  /**
   * First whitespace-separated token of the word list; the caret listener compares against it to
   * detect a change, and paint places the ball where this word leads.
   */
  String first;
  String filename;
  JList metricList;
  JList settingList;
  JCheckBox drawFirst;
  JCheckBox backGrowth;
  JTextPane comment;
  JTabbedPane whatPane;
  JTextField saveFileName;
  JPanel settingPanel;

  public LatticeNavigator(String web) {
    super();
    this.web = web;
    first = "";
	LineBorder line = new LineBorder(LINE_COLOUR, 2, true);
	EmptyBorder gap = new EmptyBorder(1,1,1,1);
	border = new CompoundBorder(line, gap);
	
    removeAll();
    setLayout(new GridLayout(1,2));
    setForeground(Color.black);
    automatonPanel = new JPanel(new BorderLayout());
    automatonPanel.setBackground(BACKGROUND);
    automatonPanel.setBorder(new TitledBorder(border, "automaton"));
    JPanel controlsPanel = new JPanel(new FlowLayout());
    controlsPanel.setBackground(BACKGROUND);
    JButton startOver = new JButton("begin");
    // Resets the map, then makes sure the text ends in a newline, so letters appended later by
    // putLet start a new whitespace-separated word.
    startOver.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        autoSetting.map.begin();
        String s = wordList.getText();
        if(s.length() == 0 || s.charAt(s.length() - 1) != '\n') {
          wordList.append("\n");
        }
      }
    });
    controlsPanel.add(startOver);
    JButton undo = new JButton("delete");
    undo.addActionListener(new ActionListener() {
      // Removes only the last character, which may be a letter or a separating newline, then
      // rebuilds the word path.
      public void actionPerformed(ActionEvent e) {
        String s = wordList.getText();
        if(s.length() != 0) {
		wordList.setText(s.substring(0,s.length() - 1));
		}
	redoWords();
	rotator.repaint();
      }
    });
    controlsPanel.add(undo);
	JPanel wordsPanel = new JPanel(new BorderLayout());
	wordsPanel.setBackground(BACKGROUND);
	wordsPanel.setBorder(new TitledBorder(border, "navigation words"));
	wordList = new JTextArea("", 10, 10);
	wordList.addCaretListener(new CaretListener() {
	  // Runs on every edit or caret move; when the first word changed, the whole lattice is
	  // rebuilt from it, otherwise only the word path is rebuilt. Empty text yields "" as the
	  // first word.
	  public void caretUpdate(CaretEvent ce) {
	    String s = "";
		Enumeration en = new StringTokenizer(wordList.getText());
		if (en.hasMoreElements()) {
		  s = (String) en.nextElement();
		}
		if (!s.equals(first)) {
		  first = s;
		  new Thread() {
		    public void run() {
              redoLattice();
              redoWords();
              rotator.repaint();
             }
		  }.run();
		}
		else {
		  new Thread() {
		    public void run() {
              redoWords();
              rotator.repaint();
             }
		  }.run();
		}
	  }
	});
	wordsPanel.add(new JScrollPane(wordList), "North");
	clearButton = new JButton("clear");
	clearButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent ae) {
	    wordList.setText("");
	    redoWords();
		rotator.repaint();
	  }
	});
	automatonPanel.add(controlsPanel,"South");
	JPanel wordsPanel2 = new JPanel(new FlowLayout());
	wordsPanel2.setBackground(BACKGROUND);
	JPanel buttonPanel = new JPanel(new GridLayout(2,1));
	buttonPanel.setBackground(BACKGROUND);
	drawFirst = new JCheckBox("draw 1st");
	drawFirst.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent ae) {
	    redoWords();
		rotator.repaint();
	  }
	});
	backGrowth = new JCheckBox("context");
	backGrowth.setBackground(BACKGROUND);
	backGrowth.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent ae) {
	    // The context box feeds Automaton.backward, which redoLattice reads, so a full lattice
	    // rebuild is needed instead of redoWords alone.
	    redoLattice();
		rotator.repaint();
	  }
	});
	// Ticked by default, so redoWords includes the first word in the drawn path.
	drawFirst.setSelected(true);
	drawFirst.setBackground(BACKGROUND);
	buttonPanel.add(drawFirst);
	buttonPanel.add(backGrowth);
	wordsPanel2.add(buttonPanel);
	wordsPanel2.add(clearButton);
	wordsPanel.add(wordsPanel2, "South");

	whatPane = new JTabbedPane(JTabbedPane.TOP);
	whatPane.setBackground(BACKGROUND);

	String path = web;
	// file choice mode: 2 for web, 0 for local files
	int mode = 2;
	// Without a base URL the chooser lists local files starting in the working directory.
	if (web == null) {
	  mode = FileChoice.FILE_DIR;
	  path = "./";
	}
	fileChoice = new FileChoice(path, null, mode) {
	  // The name is stored in the field before loading; if getReader fails it returns null and
	  // loadFile leaves the current automaton in place.
	  public void doSomething(final String filename) {
	    LatticeNavigator.this.filename = filename;
        new Thread() {
		  public void run() {
		    LatticeNavigator.this.loadFile(LatticeNavigator.this.getReader(LatticeNavigator.this.filename), LatticeNavigator.this.filename);
		  }
      }.run();
	  }
	};
	fileChoice.setBackgroundColor(BACKGROUND);
	fileChoice.setForegroundColor(Color.black);
	whatPane.addTab("examples", fileChoice);
	
	JPanel commentPanel = new JPanel(new BorderLayout());
	commentPanel.setBorder(new TitledBorder(border, "comments"));
	comment = new JTextPane();
	comment.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent ce) {
	    updateCommentTab();
	  }
	});
	commentPanel.add(new JScrollPane(comment, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
	  // Matches the examples tab's size so that switching tabs does not resize the pane.
	  public Dimension getPreferredSize() {
	    return fileChoice.getPreferredSize();
	  }
    }, "Center");
    commentPanel.setBackground(BACKGROUND);
	// The comments tab is index 1; updateCommentTab and setBackgroundAt rely on that index.
	whatPane.addTab("*", commentPanel);
	whatPane.setBackgroundAt(0, BACKGROUND);
	// Must come after tab 1 exists, since it retitles that tab.
	updateCommentTab();
	whatPane.setBackgroundAt(1, BACKGROUND);
	
	JPanel bottomPanel = new JPanel(new BorderLayout());
	
	JPanel wordsAndWhatPane = new JPanel(new BorderLayout());
	JPanel whatAndSettings = new JPanel(new GridLayout(2,1));
	whatAndSettings.setBackground(BACKGROUND);
	wordsAndWhatPane.add(wordsPanel, "South");
	whatAndSettings.add(whatPane, "Center");
	wordsAndWhatPane.add(whatAndSettings, "Center");
	bottomPanel.add(wordsAndWhatPane, "West");
	bottomPanel.add(automatonPanel, "Center");
    this.add(bottomPanel, "West");
    
	settingPanel = new JPanel(new BorderLayout());
	settingPanel.setBackground(BACKGROUND);
	settingPanel.setBorder(new TitledBorder(border, "settings"));
	whatAndSettings.add(settingPanel, "South");
	settingList = new JList();
	settingList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	settingList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent lse) {
        // The index is -1 when the selection is cleared, in which case there is nothing to apply.
        if (settingList.getSelectedIndex() != - 1) {
          saveFileName.setText((String)settingList.getSelectedValue());
          employSettings(saveFileName.getText());
        }
      }
	});
	JScrollPane scroller = new JScrollPane(settingList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	scroller.setPreferredSize(new Dimension(40, 100));
	settingPanel.add(scroller, "Center");
	
	JPanel settingNamePanel = new JPanel(new BorderLayout());
	settingNamePanel.setBackground(BACKGROUND);
	JPanel buttonSettingPanel = new JPanel(new FlowLayout());
	buttonSettingPanel.setBackground(BACKGROUND);
	JButton addButton = new JButton("add");
	buttonSettingPanel.add(addButton);
	settingNamePanel.add(buttonSettingPanel, "North");
	addButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent ae){
	    // Snapshots the current view under the name in the text field, refreshes the list, and
	    // when local rewrites the whole setting text to the file named by autoSetting.name; write
	    // errors are only printed.
	    LatticeSetting saveFile = getSettings(saveFileName.getText());
		autoSetting.addLatticeSetting(saveFile.name,saveFile);
		setupSettings();
		if (web == null) {
		  try{
            FileWriter fileWriter = new FileWriter(autoSetting.name);
	        try {
	          fileWriter.write(autoSetting.toString().toCharArray());
	        } finally {
		      fileWriter.close();
	        }
		  }
	      catch (IOException e){
	        System.out.println("****" + e);
	      }
		}
	  }
	});
	JButton deleteSettingButton = new JButton("delete");
	buttonSettingPanel.add(deleteSettingButton);
	deleteSettingButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae){
	    // Only a selected setting is removed, but the list refresh and the file rewrite run even
	    // when nothing is selected.
	    if (settingList.getSelectedIndex() != - 1) {
          autoSetting.removeLatticeSetting((String)settingList.getSelectedValue());
		}
	    setupSettings();
	    if (web == null) {
		  try{
            FileWriter fileWriter = new FileWriter(autoSetting.name);
	        try {
	          fileWriter.write(autoSetting.toString().toCharArray());
	        } finally {
		      fileWriter.close();
	        }
	      }
		  catch (IOException e){
	        System.out.println("****" + e);
	      }
		}
	  }
	});
	saveFileName = new JTextField("name", 12);
	settingNamePanel.add(saveFileName, "South");
	settingPanel.add(settingNamePanel, "South");

	JPanel distPanel = new JPanel(new BorderLayout());
	distPanel.setBackground(BACKGROUND);
	distPanel.setBorder(new TitledBorder(border, "crystal lattice"));
	JPanel commandPanel = new JPanel(new BorderLayout());
	commandPanel.setBackground(BACKGROUND);
	
	distPanel.add(commandPanel, "East");
	JPanel rightPanel = new JPanel(new GridLayout(3,1));
        rightPanel.setBackground(BACKGROUND);
    expand = new ControlDial("distance", 3.0, false) { 
      public void verify() {
	    // Distance is kept within [1, 20]; react rescales the rotator, e.g. a value of 20 gives 50
	    // * 3 / 20 = 7.5.
	    if(expand.dial.value < 1.0) setVal(1.0);
	    if(expand.dial.value > 20.0) setVal(20.0);
	  }
      public void react() {
	    rotator.scale = scale * 3.0 / expand.dial.value;
	    rotator.repaint();
	  }
	};
	expand.setLabelForeground(Color.black);
	expand.setDialBackground(Color.lightGray);
    expand.setLabelFont(new Font("TimesRoman",Font.PLAIN,14));
	scope = new ControlDial("scope", 20, false, 5, 0) {
	  public void verify() {
	    // Scope is kept within [1, MAX_BOUND], and its truncated value becomes the lattice's node
	    // count.
	    if(scope.dial.value < 1.0) setVal(1.0);
	    if(scope.dial.value > MAX_BOUND) setVal(MAX_BOUND);
	  } 
      public void react() {
		// The busy flag stops a second rebuild from starting while one is already in progress.
		if (!busy) {
		  busy = true;
		  new Thread() {
            public void run() {
              ((Lattice)rotator.rotatable).pointCount = (int)scope.dial.value;
  	          // Reads the first word directly from the text instead of the first field, then
  	          // rebuilds the lattice nodes from it.
  	          String s = "";
			  Enumeration en = new StringTokenizer(wordList.getText());
			  if (en.hasMoreElements()) {
	 			s = (String) en.nextElement();
			  }
	          ((Lattice)rotator.rotatable).remakeNodes(MAX_BOUND, s);
	          rotator.repaint();
			  busy = false;
			}
		  }.run();
		}
	  }
	};
	scope.multiplier = 10;
	scope.setLabelForeground(Color.black);
	scope.setDialBackground(Color.lightGray);
    scope.setLabelFont(new Font("TimesRoman",Font.PLAIN,14));
    rightPanel.add(scope);
	stretch = new ControlDial("stretch", 0, false) {
	  public void verify() {
	    // Stretch is kept within [THRESHOLD, 0.18]; paint copies the value into both the lattice
	    // and the word multipliers on every repaint.
	    if(stretch.dial.value < THRESHOLD) setVal(THRESHOLD);
	    if(stretch.dial.value > 0.18) setVal(0.18);
	  } 
      public void react() {
	      setStretch();
		  rotator.repaint();
	}
    };
	stretch.multiplier = 0.5;
	stretch.setLabelForeground(Color.black);
	stretch.setDialBackground(Color.lightGray);
    stretch.setLabelFont(new Font("TimesRoman",Font.PLAIN,14));
    rightPanel.add(stretch);
    rightPanel.add(expand);
	commandPanel.add(rightPanel, "Center");
	JPanel metricPanel = new JPanel(new BorderLayout());
	metricPanel.setBackground(BACKGROUND);
	metricPanel.setBorder(new TitledBorder(border, "metric"));
	commandPanel.add(metricPanel,"North");
	metricList = new JList(Automaton.METRIC_NAMES);
	metricList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	metricList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent lse) {
        int pos = metricList.getSelectedIndex();
        // The selected index becomes the static Automaton.metric, and a rebuild happens only when
        // it differs from the current value.
        if (pos != Automaton.metric) {
	      Automaton.metric = pos;
		  new Thread() {
            public void run() {
	          redoLattice();
              rotator.repaint();
			}
		  }.run();
	    }
	  }
	});
	// Selecting index 0 fires the listener, which rebuilds only if Automaton.metric is not already
	// 0.
	metricList.setSelectedIndex(0);
	metricPanel.add(metricList, "Center");

    JPanel buttons = new JPanel(new FlowLayout());
	buttons.setBackground(BACKGROUND);
    JButton gridButton = new JButton("grid");
    gridButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        gridOn = !gridOn;
        rotator.repaint();
      }
    });
    buttons.add(gridButton);
    startStop = new JButton("rock");
    buttons.add(startStop);
    startStop.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { 
		// Toggles rocking: stopping turns spin off and halts the rotator; starting does the
		// reverse, and the label names the next action.
		if(rotator.getSpin()) {
          rotator.setSpin(false);
          rotator.stop();
          startStop.setLabel("rock");
		}
        else {
          rotator.setSpin(true);
          rotator.start();
          startStop.setLabel("stop"); 
		}
      }
    });
    distPanel.add(buttons, "South");
	// Builds the initial "cross" lattice first; getAutomaton also sets autoSetting, whose map is
	// added to the panel further down.
	rotator = new Rotator(getAutomaton(getReader("cross"), "cross")) {
      public void paint(Graphics g) {
	Dimension d = getSize();						// get the physical size of panel
	if(w != d.width || h != d.height){			// check whether frame has changed size since last paint
		w = d.width;
		h = d.height;
	}
	// Moves the origin to the panel centre, since node screen points are computed around the
	// origin.
	g.translate(d.width / 2, d.height / 2); 								// transform origin 
	g.setColor(Color.lightGray);
	((Lattice)rotatable).multiplier = stretch.dial.value;
	words.multiplier = stretch.dial.value;
	if(gridOn) rotatable.draw(g, zEye, Math.min(h,w) * scale);
	// The words reuse the lattice orientation so the path overlays the grid exactly.
	words.orient = ((Lattice)rotatable).orient;
	g.setColor(Color.red);
	words.draw(g, zEye, Math.min(h,w) * scale);
	// Walks the first word from the origin in the automaton's current state to find where the ball
	// goes.
	Location start = new Location(new GenVector(Automaton.ZERO), words.automaton.state, new Matrix(3,3));
	Node astart = new Node(WordLattice.getWordLocation(words.automaton, start, first));
	g.setColor(Color.red); // draw the ball
	((Graphics2D)g).setStroke(Node.BASIC);
	astart.reorient(words.orient, words.shift, zEye, Math.min(h,w) * scale, words.multiplier);
	// An 18-pixel circle centred on the screen point of that end node.
	g.drawArc(astart.scrPt.x - 9, astart.scrPt.y - 9, 18, 18, 0, 360);
	// Shifts the origin to 10% of the size from the top-left corner, where the axis is drawn.
	g.translate((int)(-d.width * 0.4), (int)(-d.height * 0.4));
	((Graphics2D)g).setStroke(Node.BASIC);
	words.drawAxis(g, 10, Math.min(h,w) * 0.9);
      } // end of paint()
      public void mouseDragged(MouseEvent e) {
	int x = e.getX();
	int y = e.getY();
	// Control or middle-button drags rotate by the change in angle around the panel centre; e.g.
	// moving from right of centre (angle 0) to below it (angle π/2, since y grows downward) passes
	// -π/2.
	if(e.isControlDown() || (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {// control or middle button: rotate in the screen plane
	  double angle = Math.atan2(y - h/2.0, x - w/2.0);
	  double oldangle = Math.atan2(oldy - h/2.0, oldx - w/2.0);
	  ((Lattice)rotatable).dragging2(oldangle - angle, w, h);
	}
	else{
	  // Any other drag rotates by the pixel movement since the previous event.
	  rotatable.dragging(x - oldx, y - oldy, w, h);
	}
	oldx = x;
	oldy = y;
	repaint();
      }
		};
	// setStretch must run first because it resets scale to 50, which the next line uses: default
	// distance 3 gives 50 * 3 / 3 = 50.
	setStretch();
	rotator.scale = scale * 3.0 / expand.dial.value;
	rotator.repaint();
	rotator.setSpin(false);
	// Started with spin off, so nothing moves until the rock button is pressed.
	rotator.start();
	distPanel.add(rotator, "Center");
    this.add(distPanel, "Center");
    // Adds the map of the "cross" automaton; loading "cross" again on the next line removes it and
    // adds the freshly built map.
    automatonPanel.add(autoSetting.map, "Center");
    // Loading through the chooser path also sets the settings title, clears the comment and resets
    // the save name.
    fileChoice.doSomething("cross");
  }
 
  /**
   * Sets a fixed scale and eye distance; the stretch dial value is applied separately, in paint.
   */
  public void setStretch() {
    scale = 50;
	rotator.zEye = 500;
  }
  /**
   * Paints directly without clearing the background first.
   */
  public void update(Graphics g){paint(g);}
  
  /**
   * The comments tab reads "-" when there is no comment and "+" otherwise.
   */
  void updateCommentTab() {
    if (comment.getText().equals("")) {
	  whatPane.setTitleAt(1, "-");
    }
    else {
	  whatPane.setTitleAt(1, "+");
    }
  }
  	  
  /**
   * With a base URL the file name is resolved relative to it; otherwise it is opened as a local
   * path. Errors are printed and null is returned.
   */
  public Reader getReader(String file) {
	    InputStreamReader streamreader = null;
		try {
          if (web != null) {
		    streamreader = new InputStreamReader((new URL(new URL(web), file)).openStream());
		  }
		  else {
		    streamreader = new FileReader(file);
		  }
        }
        catch (MalformedURLException e) {
          System.out.println("****" + e);
        }
        catch (IOException e) {
          System.out.println("****" + e);
        }
		return streamreader;
  }
  
  public void loadFile(Reader streamreader, String name) {
	// getReader has printed why the file cannot be opened; the current automaton stays.
	if (streamreader == null) return;
	// The old map must be removed before getAutomaton replaces autoSetting, since after that the
	// field refers to the new one.
	automatonPanel.remove(autoSetting.map);
	// The orientation is saved here and restored on the new lattice, so the view angle survives a
	// file change.
	Matrix orient = ((Lattice)rotator.rotatable).getOrient();
	rotator.rotatable = getAutomaton(streamreader, name);
	((Lattice)rotator.rotatable).setOrient(orient);
    comment.setText("");
	saveFileName.setText("name");
    settingPanel.setBorder(new TitledBorder(border, "settings \"" + name + "\""));
    // Rebuilds with the current first word and context flag, since the new lattice was made
    // without a start word.
    redoLattice();
	rotator.repaint();
    automatonPanel.add(autoSetting.map, "Center");
    // Revalidation lays out the newly added map.
    automatonPanel.validate();	  
  }
  
  public void stop() {
    if(rotator != null) rotator.stop();
  }

  public void start() {
    if(rotator != null) rotator.start();
  }
  
  boolean busy = false;

  /**
   * Replaces autoSetting and builds a new lattice; putLet appends each letter chosen on the map to
   * the word list and redraws the path.
   */
  public Rotatable getAutomaton(Reader streamreader, String name) {
    BufferedReader bufferedreader = new BufferedReader(streamreader);
    autoSetting = new AutomataSetting(bufferedreader, name) {
      public void putLet(String let) {
        wordList.append(let);
        redoWords();
        rotator.repaint();
      }
    };
	autoSetting.map.movable = false;
	// These two calls depend on the new autoSetting: the words are rebuilt for the new automaton
	// and the settings list is refilled from it.
	redoWords();
	setupSettings();
	// Built with the current distance and scope, but with no start word; callers that need one
	// call redoLattice afterwards.
	Lattice lattice = new Lattice(autoSetting.automaton, expand.dial.value);
	lattice.pointCount = (int)scope.dial.value;
    lattice.remakeNodes(MAX_BOUND);
    return lattice;
  }
  
  public void redoWords() {
	Enumeration en = new StringTokenizer(wordList.getText());
		// When draw 1st is off and there is at least one word, the first token is skipped; e.g.
		// "ab ba" then draws only "ba".
		if (!en.hasMoreElements() || drawFirst.isSelected()) { 
		}
		else {
		  en.nextElement();
		}
		words = new WordLattice(autoSetting.automaton, expand.dial.value, en);
		// The map highlights the last drawn word, or nothing when there are no words.
		if (words.words.length > 0) {
		  autoSetting.map.resetSelected(words.words[words.words.length -1]);
		}
		else {
		  autoSetting.map.resetSelected("");
		}
	    autoSetting.map.repaint();
		words.remakeNodes(expand.dial.value);
  }
  
  public void redoLattice() {
    // The static backward flag must be set before either rebuild, because both read it.
    Automaton.backward = backGrowth.isSelected();
    redoWords();
	((Lattice)rotator.rotatable).remakeNodes(MAX_BOUND, first);
  }
  
 /**
  * Fills the list with the setting names of the current automaton.
  */
 public void setupSettings() {
	String[] array = autoSetting.getLatticeSettingNames();
	settingList.setListData(array);
  }
  
  /**
   * Takes a snapshot of the view: orientation, dials, metric, check boxes, grid, words and
   * comment, stored under the given name.
   */
  public LatticeSetting getSettings(String name) {
    LatticeSetting saveFile = new LatticeSetting();
	saveFile.orient = ((Lattice)rotator.rotatable).getOrient();
	saveFile.scope = scope.dial.value;
	saveFile.stretch = stretch.dial.value;
	saveFile.distance = expand.dial.value;
	saveFile.metric = metricList.getSelectedIndex();
	saveFile.draw1st = drawFirst.isSelected();
	saveFile.backs = backGrowth.isSelected();
	saveFile.grid = gridOn;
	saveFile.words = wordList.getText();
	saveFile.name = name;
	saveFile.comment = comment.getText();
	return saveFile;
  }
  
  public void employSettings(String name) {
    LatticeSetting saveFile = autoSetting.getLatticeSetting(name);
	  ((Lattice)rotator.rotatable).setOrient(saveFile.orient);
      // Each dial is set and then verified, so stored values outside the range are clamped, and
      // the node count takes the clamped scope.
      scope.dial.value = saveFile.scope;
	  scope.setVal(saveFile.scope);
	  scope.verify();
	  ((Lattice)rotator.rotatable).pointCount = (int)scope.dial.value;
      stretch.dial.value = saveFile.stretch;
	  stretch.setVal(saveFile.stretch);
	  stretch.verify();
      // setStretch resets scale to 50, so the rotator scale is recomputed after it from the
      // restored distance.
      setStretch();
      expand.dial.value = saveFile.distance;
	  expand.setVal(saveFile.distance);
	  expand.verify();
      rotator.scale = scale * 3.0 / expand.dial.value;
      // Changing the metric selection may already trigger its own lattice rebuild through the list
      // listener.
      metricList.setSelectedIndex(saveFile.metric);
      drawFirst.setSelected(saveFile.draw1st);
	  backGrowth.setSelected(saveFile.backs);
      gridOn = saveFile.grid;
      wordList.setText(saveFile.words);
      comment.setText(saveFile.comment);
      // A final rebuild applies the restored context flag, first word and words.
      redoLattice();
      redoWords();
 	  rotator.repaint();
  }
  
 public static void main(String[] argv) {
   JFrame f = new JFrame("Lattice");
   f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {System.exit(0);}
   });
   LatticeNavigator navigator;
   // With any argument, files are read from the working directory; otherwise they are read
   // relative to the built-in base URL.
   if(argv.length > 0) navigator = new LatticeNavigator(null); 
   else navigator = new LatticeNavigator("http://lattice-data.example/latticeDat/datfiles");
   f.getContentPane().add(navigator, "Center");
   f.setSize(1000,530);
   f.setVisible(true);
  } 
  
}
