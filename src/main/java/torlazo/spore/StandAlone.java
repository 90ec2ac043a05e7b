/*
 * Builds a Swing workbench around three simulation worlds held in lab, one of which is the active
 * world cpu, chosen by the tab selected in worldPane. Program text in codingPane is loaded into
 * cpu, shown as glyphs in intermediate, and its spore names fill the combo from which a start
 * spore is picked. Running happens on a background thread in run(), which calls cpu.processNext in
 * batches of numberOfSteps until no spores are active or runVersion changes; stop() bumps
 * runVersion to end any such loop, and the shared readyToRun flag keeps start from launching a
 * second loop. Files are read from a local path or a URL and saved locally with an extension
 * chosen by the selected tab.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
StandAlone acts as a container for TileWorld objects, each of which
has a screen interface (a JComponent). StandAlone provides
functionality for running the TileWorld, loading and saving TileWorld files,
interfaces for setting parameters of the TileWorld, and program editing.
*/
public class StandAlone extends JPanel implements Runnable, Printable {
	/**
	 * Indexed by tab number 0 to 2, like lab; setupCpu gives components listed in highLightedComp
	 * the BACKGROUND entry and every other component the matching HIGH_LIGHT entry, which also
	 * colours each tab.
	 */
	public static final Color BACKGROUND[] ={new Color(250,250,210),
																					 new Color(240,240,255),
																					 new Color(235,255,235)};
	public static final Color HIGH_LIGHT[] ={new Color(230,230,170),
														new Color(190,190,230),
														new Color(154,210,154)};
	public static final Color BACKGROUND2 = new Color(220,220,170);


	public static final Color STOP_COLOUR = Color.red;

	//Colour of the panel borders.
	public static final Color LINE_COLOUR = new Color(110,110,210);
	/** Screen of the current world and the screens of all labs */
	JComponent tileWorldScreen, labScreen[];

	/**
	 * cpu always refers to one of the lab entries; lab order (TileWorld, CSWorld, BioWorld) must
	 * match the tab order ArtLab, CSLab, BioLab and the colour arrays.
	 */
	TileWorld cpu,lab[];
	JTextField saveFileName;

	/**
	 * Holds the program text that refresh and upload parse into cpu and that save writes out.
	 */
	JTextPane codingPane;
	/** Glyph view of the loaded spore programs */
	GlyphList intermediate;
	/** Button whith which one can start running spores. */
	JButton start;
	/** Button whith which one can stop running spores. */
	JButton stop;

	/**
	 * Its selected index picks cpu through setupCpu and the extension used by save and delete.
	 */
	JTabbedPane worldPane;

	//Split pane containing the text editing window and the file panel.
	JSplitPane editPanel;
	/**
	Home URL setting. Allows to determine if I am running as an applet or not.
	*/
	String home;

	/**
	Whether or not the TileWorld is ready to be run.
	*/
	boolean readyToRun =true;
	/**
	 * scrollLabel shows numberOfSteps; label shows the current base file name, which delete also
	 * uses as the file to remove.
	 */
	JLabel scrollLabel, label;

	/**
	 * Membership is tested with lastIndexOf, so only the exact component objects added here get
	 * the listed colour in recursiveSetBackground.
	 */
	Vector highLightedComp;

	/**
	 * Its doSomething callback passes the chosen entry to upload.
	 */
	FileChoice fileChoice;

	/**
	 * Lets anonymous listeners hand this panel to a Thread or a PrinterJob, where this would mean
	 * the listener.
	 */
	StandAlone me;
	/**
	Number of steps to tick the TileWorld when it is being run.
	*/
	public int numberOfSteps = 1;

	/**
	 * Current world's background, also used to colour glyphs built in updateProgram.
	 */
	Color background;

	JPanel loadPanel;
	JComboBox combo;
	JButton refresh;
	JCheckBox showActive, outline;
	/**
	 * Generation counter: each run loop records the value it incremented and exits once the
	 * counter moves on, so stop() or a newer run ends older loops.
	 */
	protected int runVersion = 0;

	/**
	Constuctor for a standalone world.
	*/
	public StandAlone(){this(null);}
	/**
	Constructor for a world whose files are found under the given home.
	*/
	public StandAlone(String hom){
		super(new BorderLayout());
		home = hom;

		// The three labs are created before init, which draws them and selects lab[0].
		lab = new TileWorld[3];
		lab[0] = new TileWorld();
		lab[1] = new CSWorld();
		lab[2] = new BioWorld();
		me = this;
		init();
	}

	/**
	Builds the user interface; called from the constructor.
	*/
	public void init(){
		highLightedComp = new Vector();
		setBorder(new EmptyBorder(1,1,1,1));
		Insets inst = new Insets(1, 3,1, 3);
		worldPane = new JTabbedPane(JTabbedPane.BOTTOM);
		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel topLeft = new JPanel(new BorderLayout());
		JPanel topRight = new JPanel(new BorderLayout());
		JPanel bottomLeft = new JPanel(new BorderLayout());
		JPanel controls = new JPanel(new FlowLayout());
		JPanel middleLeft = new JPanel(new BorderLayout());
		JPanel bottomRight = new JPanel(new FlowLayout());

		// With a home, the list comes from home plus "/files"; its preferred height follows
		// loadPanel, e.g. a 200 pixel tall loadPanel gives 190.
		if(home!=null)
			fileChoice= new FileChoice(home+"/files","Examples",1){
				public void doSomething(String txt){
					upload(txt);
				}
				//The preferred height is determined by the load panel.
				public Dimension getPreferredSize(){
					Dimension s = super.getPreferredSize();
					Dimension tmp = loadPanel.getSize();
					return new Dimension(s.width+10,tmp.height-10);
				}
			};

		else fileChoice= new FileChoice("./","Files",0){
			public void doSomething(String txt){
					upload(txt);
				}

			};

		loadPanel = new JPanel(new FlowLayout());
		loadPanel.add(fileChoice);
		middleLeft.add(loadPanel,BorderLayout.CENTER);
		// Save and delete controls exist only in local mode, so saveFileName stays null when a
		// home is given.
		if(home==null){
			JPanel fileIO = new JPanel(new BorderLayout());
			JButton write = new JButton("save as");
			write.setMargin(inst);
			// Save appends the tab's extension, e.g. "bub" on the CSLab tab is written as
			// "bub.cs"; label is set to the base name so a later delete targets the same file.
			write.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						String name = saveFileName.getText();
						label.setText(name);
						int index = worldPane.getSelectedIndex();
						if(index==0)name += ".art";
						if(index==1)name += ".cs";
						if(index==2)name += ".bio";
						saveFile(name,codingPane.getText());
						fileChoice.updateList();
					}
				});
			JButton del = new JButton("delete");
			del.setMargin(inst);
			JPanel fileButtons = new JPanel(new FlowLayout());
			fileIO.add(fileButtons,BorderLayout.NORTH);
			fileButtons.add(write);
			fileButtons.add(del);
			// Delete takes the name from label rather than the text field, adds the current tab's
			// extension, and refreshes the file list.
			del.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						String name = label.getText();
						int index = worldPane.getSelectedIndex();
						if(index==0)name += ".art";
						if(index==1)name += ".cs";
						if(index==2)name += ".bio";
						new File(name).delete();
						fileChoice.updateList();
					}
				});
			fileIO.add(saveFileName=new JTextField("bub",12),BorderLayout.SOUTH);
			highLightedComp.add(saveFileName);
			bottomLeft.add(fileIO);
			JPanel fileBox = new JPanel(new FlowLayout());
			fileBox.setBorder(new EmptyBorder(2,2,2,2));
			fileBox.add(bottomLeft);
			middleLeft.add(fileBox,BorderLayout.SOUTH);
			highLightedComp.add(fileButtons);
			highLightedComp.add(fileBox);
		}
		intermediate = new GlyphList();
		intermediate.setBackground(Color.WHITE);
		codingPane = new JTextPane();
		// Any caret move, not only an edit, re-enables refresh, since updateRefresh(false) enables
		// the button.
		codingPane.addCaretListener(new CaretListener() {
				public void caretUpdate(CaretEvent e) {
					updateRefresh(false);
				}
			});
		topLeft.add(new JScrollPane(codingPane),BorderLayout.CENTER);
		refresh = new JButton("refresh");
		refresh.setMargin(inst);
		// Resets cpu and reparses the pane before rebuilding glyphs and the combo; updateProgram
		// then disables refresh again.
		refresh.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					cpu.reset();
					cpu.loadString(codingPane.getText());
					updateProgram();
					updateRefresh(true);
				}
			});
		JPanel left = new JPanel(new FlowLayout());
		left.setBorder(new LineBorder(LINE_COLOUR));
		JPanel top = new JPanel(new FlowLayout());
		JButton copy = new JButton("copy");
		copy.setMargin(inst);
		top.add(copy);
		copy.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					codingPane.copy();
				}
			});
		JButton cut = new JButton("cut");
		cut.setMargin(inst);
		top.add(cut);
		cut.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					codingPane.cut();
				}
			});
		JButton paste = new JButton("paste");
		paste.setMargin(inst);
		top.add(paste);
		paste.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					codingPane.paste();
				}
			});
      JPanel bottom = new JPanel(new FlowLayout());
      bottom.add(refresh);
      JPanel top2 = new JPanel(new BorderLayout());
		left.add(top);
		top2.add(left,BorderLayout.NORTH);
		top2.add(bottom,BorderLayout.SOUTH);
		topLeft.add(top2,BorderLayout.SOUTH);
		editPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
										topLeft,
										middleLeft);
		editPanel.setOneTouchExpandable(true);
		editPanel.setContinuousLayout(true);
		editPanel.setResizeWeight(.5);
		JSplitPane codePanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
										editPanel,
										intermediate);
		codePanel.setBackground(Color.white);
		codePanel.setOneTouchExpandable(true);
		codePanel.setContinuousLayout(true);
		codePanel.setResizeWeight(0);
		JPanel playerSelect = new JPanel(new BorderLayout());
		JPanel playerButton = new JPanel(new FlowLayout());
		playerSelect.add(combo = new JComboBox(),BorderLayout.CENTER);
		playerSelect.setBorder(new EmptyBorder(1,1,1,1));
		combo.setEditable(false);
		highLightedComp.add(combo);
		playerSelect.add(playerButton,BorderLayout.SOUTH);
		JButton step = new JButton("step");
		step.setMargin(inst);
		playerButton.add(step);
		// Step first ends any running loop, starts the selected spore if none is active, then runs
		// one processNext on its own thread with readyToRun false so start is ignored meanwhile,
		// restoring the prior value afterwards.
		step.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					stop();
					readyToRun=true;
					if(cpu.numberOfActiveSpores()==0)
							cpu.startSpore((String)combo.getSelectedItem());

					Thread t = new Thread(){
							public void run(){
								boolean tmp = readyToRun;
								readyToRun = false;
								cpu.processNext();
								readyToRun = tmp;
								repaint();
							}
						};
					t.start();
				}
			});
		JButton all = new JButton("all");
		all.setMargin(inst);
		playerButton.add(all);
		// Runs every remaining step on the event thread until processNext returns false, so the
		// interface does not repaint until it finishes.
		all.addActionListener(new ActionListener(){
				public void	actionPerformed(ActionEvent e){
					stop();
					readyToRun = true;
					while(cpu.processNext());
					repaint();
				}
			});
		JPanel stepsAndStopCont = new JPanel(new BorderLayout());
		JPanel east = new JPanel(new BorderLayout());
		east.add(playerSelect,BorderLayout.WEST);
		stepsAndStopCont.setBorder(new LineBorder(LINE_COLOUR));
		east.setBorder(new LineBorder(LINE_COLOUR));
		JPanel stepCont=new JPanel(new BorderLayout());
		stepCont.setBorder(new EmptyBorder(2,2,2,2));

		// Value 1, extent 10, range 1 to 510: a scrollbar's reachable value tops out at maximum
		// minus extent, so numberOfSteps ranges from 1 to 500.
		JScrollBar stepSize = new JScrollBar(JScrollBar.HORIZONTAL,1,10,1,510);
		stepSize.addAdjustmentListener(new ScrollAdapter() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					numberOfSteps = e.getValue();
					scrollLabel.setText(" "+numberOfSteps);
				}
			});
		// Paints the step count, then outlines the label with a gray oval fitted to its bounds.
		scrollLabel = new JLabel("1",SwingConstants.CENTER){
				public void paint(Graphics g){
					super.paint(g);
					g.setColor(Color.gray);
					g.drawOval(0,0,getWidth(),getHeight());
				}
			};
		stepCont.add(stepSize,BorderLayout.CENTER);
		stepCont.add(scrollLabel,BorderLayout.WEST);
		scrollLabel.setForeground(Color.black);
		stepsAndStopCont.add(stepCont,BorderLayout.CENTER);
		east.add(stepsAndStopCont,BorderLayout.EAST);
		controls.add(east);
		JPanel goStop = new JPanel(new FlowLayout());
		start = new JButton("start");
		start.setMargin(inst);
		goStop.add(start);
		// Only acts when readyToRun is true; clearing it before starting the thread stops a second
		// press from launching another loop.
		start.addActionListener(new ActionListener() {
				public void	actionPerformed(ActionEvent e) {
					if (readyToRun){
						readyToRun = false;
						if(cpu.numberOfActiveSpores()==0)
							cpu.startSpore((String)combo.getSelectedItem());
						(new Thread(me)).start();
					}
				}
			});
		stop = new JButton("stop");
		stop.setMargin(inst);
		goStop.add(stop);
		// readyToRun is set before stop() so a run thread that has not yet reached its check
		// returns at once.
		stop.addActionListener(new ActionListener() {
			public void	actionPerformed(ActionEvent e){
				readyToRun = true;
				stop();
			}
		});
		stepsAndStopCont.add(goStop,BorderLayout.SOUTH);
		JPanel buttons = new JPanel(new GridLayout(2,1));
		JButton clear = new JButton("clear");
		clear.setMargin(inst);
		buttons.add(clear);
		clear.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					cpu.clearWorld();
					tileWorldScreen.repaint();
				}
			});
		JButton pr = new JButton("print");
		pr.setMargin(inst);
		buttons.add(pr);
		pr.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					try{
						PrinterJob job= PrinterJob.getPrinterJob();
						job.setPrintable(me);
						if(job.printDialog())
							job.print();
					}catch(AccessControlException e1){
                e1.printStackTrace();
              }
					catch(Exception e2){
						e2.printStackTrace();
					}
				}
			});
		// Any key typed or pressed on the print button sets cpu.numIterations to 20, clears the
		// world and repaints it.
		pr.addKeyListener(new KeyAdapter(){
				public void keyTyped(KeyEvent e){
					cpu.numIterations = 20;
					cpu.clearWorld();
					tileWorldScreen.repaint();
				}
				public void keyPressed(KeyEvent e){
					cpu.numIterations = 20;
					cpu.clearWorld();
					tileWorldScreen.repaint();
				}
			});
		controls.add(buttons);
		JPanel showAndOutline = new JPanel(new GridLayout(2,1));
		showActive = new JCheckBox("show");
		highLightedComp.add(showActive);
		showActive.setSelected(true);
		// Writes the checkbox state into the current world; setupCpu copies showActive into a
		// newly selected world.
		showActive.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					cpu.showActive = showActive.isSelected();
					tileWorldScreen.repaint();
				}
			});
		outline = new JCheckBox("outline");
		highLightedComp.add(outline);
		outline.setSelected(true);
		outline.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					cpu.outline = outline.isSelected();
					tileWorldScreen.repaint();
				}
			});
		showAndOutline.add(showActive);
		showAndOutline.add(outline);
		controls.add(showAndOutline);
		labScreen = new JComponent [3];
		// Each lab screen draws its own lab at the component's current size, so an unselected lab
		// keeps its image.
		labScreen[0] = new JComponent(){
				public void paint(Graphics g){
					lab[0].draw(g,getSize());
				}
			};
		labScreen[1] = new JComponent(){
				public void paint(Graphics g){
					lab[1].draw(g,getSize());
				}
			};
		labScreen[2] = new JComponent(){
				public void paint(Graphics g){
					lab[2].draw(g,getSize());
				}
			};
		worldPane.add("ArtLab",labScreen[0]);
		worldPane.add("CSLab",labScreen[1]);
		worldPane.add("BioLab",labScreen[2]);
		worldPane.setSelectedIndex(0);
		// Every tab change reruns setupCpu, which swaps cpu and recolours the panel.
		worldPane.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e){
					setupCpu(worldPane.getSelectedIndex());
				}
			});
		topRight.add(worldPane,BorderLayout.CENTER);
		topRight.add(controls,BorderLayout.SOUTH);
		highLightedComp.add(controls);
		highLightedComp.add(topRight);
		JPanel left2 = new JPanel(new BorderLayout());
		left2.add(codePanel,BorderLayout.CENTER);
		label = new JLabel("Work Area",SwingConstants.CENTER);
		label.setFont(new Font("Serif",Font.BOLD,18));
		label.setForeground(Color.black);
		left2.add(label,BorderLayout.NORTH);
		JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
										 left2,
										 topRight);
		mainSplit.setOneTouchExpandable(true);
		mainSplit.setContinuousLayout(true);
		mainSplit.setResizeWeight(0);
		add(mainSplit,BorderLayout.CENTER);
		// cpu must be set before setupCpu, which reads the program table from the outgoing cpu.
		cpu= lab[0];
		highLightedComp.add(loadPanel);
		highLightedComp.add(fileChoice);
		setupCpu(0);
	}

	/**
	Loads a program file, selecting the lab from its extension.
	*/
	public void upload(String coding){
		String base=coding;
		// The extension starts at the last dot: "foo.cs" gives base "foo" and selects tab 1,
		// and "a.b.art" gives base "a.b" and selects tab 0.
		int ext = base.lastIndexOf('.');
		String extName ="";
		if(ext!=-1){
			base = coding.substring(0,ext);
			extName = coding.substring(ext+1);
		}
		// startsWith matches any extension beginning with these letters; with no extension the
		// selected tab stays as it is.
		if(extName.startsWith("art"))worldPane.setSelectedIndex(0);
		if(extName.startsWith("cs"))worldPane.setSelectedIndex(1);
		if(extName.startsWith("bio"))worldPane.setSelectedIndex(2);
		label.setText(base);
		// In home mode the name is resolved under home, which getFile then opens as a URL if it is
		// not a local file.
		if(home!=null)
			getFile(home+"/"+coding);
		else getFile(coding);
		// Selecting the tab above has already switched cpu, so the text is loaded into the
		// matching lab.
		cpu.reset();
		cpu.loadString(codingPane.getText());
		// Clearing the combo first means comboStart has no previous selection to restore, so the
		// new list starts fresh.
		combo.removeAllItems();
		updateProgram();
		if(saveFileName!=null)
			saveFileName.setText(base);
	}
	/*
	 *disabled/enables the refresh button depending on wherther or not the
	 *player program is the same then what is found in the coding window.
	 **/
	public void updateRefresh(boolean up){refresh.setEnabled(!up);}
	/**
	Extract the name of a player from the player statement found in a tile
	world program.
	*/
	public String getName(String playStatement){
		// Returns the text after the first quote, dropping the final character, e.g. "play 'bob'"
		// gives "bob"; null if there is no quote.
		if(playStatement==null||playStatement.indexOf("'")==-1) return null;
		return playStatement.substring(playStatement.indexOf("'")+1,
									   playStatement.length()-1);
	}
	/*
	 * sets up the data structures associated with the current drawing world.
	 **/
	public void setupCpu(int num){
		// Colours are applied to this panel's tree first, then glyph components are recoloured
		// separately because recursiveSetBackground skips intermediate.
		background = BACKGROUND[num];
		recursiveSetBackground(this, background, HIGH_LIGHT[num]);
		Enumeration e = intermediate.getList();
		while(e.hasMoreElements()){
			recursiveSetColourCode(((Glyph)e.nextElement()).getCodeComp(),
								   background);
		}
		// Restores the editor's white background after the recursive pass recoloured it.
		codingPane.setBackground(Color.white);

		worldPane.setBackgroundAt(0,HIGH_LIGHT[0]);
		worldPane.setBackgroundAt(1,HIGH_LIGHT[1]);
		worldPane.setBackgroundAt(2,HIGH_LIGHT[2]);
		tileWorldScreen = labScreen[num];
		// The program table is taken from the outgoing world and handed to the new one, so a
		// loaded program carries over between labs.
		Hashtable programs = cpu.programs;
		cpu = lab[num];
		cpu.showActive = showActive.isSelected();
		cpu.programs = programs;
		cpu.orderedSpores = null;
	}

	/**
	 * Resizes and clears every lab, but repaints only the screen currently shown.
	 */
	public void setBoardSize(int size){
		for(int i = 0;i<lab.length;i++){
			lab[i].boardSize =size;
			lab[i].clearWorld();
		}
		tileWorldScreen.repaint();
	}
	/**
	The background of this component and its subcomponents is set to either
	the first or the second colour argument. This depends on whether or not
	the component is listed in highLightedComp.
	*/
	public void recursiveSetBackground(Component comp, Color listed,Color normal){
		//don't want a recursive expansion of the glyph engine here.
		if(comp==intermediate)return;
		// Children are coloured before the component itself; intermediate and everything inside it
		// is left alone.
		if(comp instanceof Container){
			Component c[] = ((Container) comp).getComponents();
			for(int i = 0;i<c.length;i++)
				recursiveSetBackground(c[i],listed,normal);
		}
		if(highLightedComp.lastIndexOf(comp)!=-1)
			comp.setBackground(listed);
		else comp.setBackground(normal);
	}
	/**
	The background of this component and its subcomponents is set to the
	fill colour.
	*/
	public void recursiveSetColourCode(Component comp,Color fill){
		// Recurses into every child first, then decides the component's own colour.
		if(comp instanceof Container){
			Component c[] = ((Container) comp).getComponents();
			for(int i = 0;i<c.length;i++)
				recursiveSetColourCode(c[i],fill);
		}
		if(comp.getBackground()!=Color.white||
			 comp.getBackground()!=SporeActionNode.normalColour)
			comp.setBackground(fill);
	}

	/**
	Updates the program shown in the angel glyph
	code from what is currently in the program.
	*/
	public void updateProgram(){
		Hashtable expandList =new Hashtable();
		// Expanded glyphs and execution progress are captured before the list is replaced so they
		// can be restored on the new glyphs.
		Enumeration expanded = intermediate.getExpandList();
		Hashtable executionProgressHash = intermediate.getHash();
		// One glyph is built for each spore in cpu's order, each with a fresh empty choice list.
		Iterator keys = cpu.getOrderedSpores();
		Vector v = new Vector();
		while(keys.hasNext()){
			String spore = (String)keys.next();
			expandList.put(spore,spore);
			Glyph g =SporeAction.
				getGlyph(cpu.getSpore(spore),spore,cpu, background);
			g.setChoices(new LinkedList());
			v.add(g);
		}
		// Order matters: the new list is installed and set up before the saved expansion and
		// execution paths are reapplied and the glyphs updated.
		intermediate.setList(v.elements());
		intermediate.setup();
		intermediate.expand(expanded);
		intermediate.resetExecutionPaths(executionProgressHash);
		intermediate.updateGlyphs();
		comboStart();
		updateRefresh(true);
	}
	/**
	Update the possible start spores.
	*/
	public void comboStart(){
		// Remembers the current choice, refills from cpu's spores, and reselects an equal item if
		// one exists; setting o to null stops the search after the first match.
		Object o = combo.getSelectedItem();
		combo.removeAllItems();
		Iterator names = cpu.getOrderedSpores();
		while(names.hasNext())
			combo.addItem(names.next());
		for(int k = 0;k<combo.getItemCount()&&o!=null;k++){
			Object tmp = combo.getItemAt(k);
			if(tmp.equals(o)){
				combo.setSelectedItem(tmp);
				o = null;
			}
		}
	}
	/**
	Reads a local file or a URL into the coding pane.
	*/
	public void getFile(String fileName){
		InputStreamReader f = null;
		String s = "";
		try{
			// A missing or forbidden local file falls through to trying the name as a URL.
			try{ f = new FileReader(fileName);}
			catch(FileNotFoundException e){}
			catch(SecurityException e){}

			if(f==null) try{
				f = new InputStreamReader(new URL(fileName).openStream());
			}
			catch(MalformedURLException e){
				// A name that is neither a readable file nor a valid URL leaves the pane
				// unchanged.
				System.out.println("huh?");
			}
			if(f==null) return;

			BufferedReader d = new BufferedReader(f);
			// The pane is cleared only once a reader exists, and the reader is closed even if
			// reading fails.
			codingPane.setText("");
			try{ codingPane.read(d,null);}
			finally{ d.close();}
		}
		catch(IOException e){
			System.out.println("IO what!!!");
		}
	}
	/**
	Saves text to a local file.
	*/
	public void saveFile(String filename,String save){
		Writer w = null;
		try{
			// Overwrites any existing file; if it cannot be opened nothing is written, and write
			// errors are only printed.
			try{w =new FileWriter(filename);}
			catch(FileNotFoundException e){}
			catch(SecurityException e){}
			if(w==null) return;
			try{ w.write(save);}
			finally{ w.close();}
		}
		catch(IOException e){
			System.out.println("IO what!!!");
		}
	}
	/**
	Adjustment listener that does nothing; meant to be overridden.
	*/
	class ScrollAdapter implements AdjustmentListener {
		public void adjustmentValueChanged(AdjustmentEvent e) {}
	};
	/**
	Run loop. Runs the programs of the current world.
	*/
	public void run(){
		// A fresh version is claimed on entry, which also ends any older loop still running.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		int version = ++runVersion;
		// A stop pressed before this thread began has already set readyToRun back, so the run ends
		// here.
		if(readyToRun) return;
		while(!cpu.activeSpores.isEmpty()&&runVersion==version){
			// Each pass holds activeSpores while running up to numberOfSteps steps, repaints once,
			// then sleeps 50 ms; e.g. 25 steps give 25 processNext calls per repaint.
			synchronized(cpu.activeSpores){
				int i = 0;
				while(i<numberOfSteps&&!cpu.activeSpores.isEmpty()
							&&runVersion==version){
					cpu.processNext();
					i++;
				}
				tileWorldScreen.repaint();
			}
			try{
				Thread.sleep(50);
			}
			catch(InterruptedException e){}
		}

		// Whether the loop ran out of spores or was stopped, start becomes usable again.
		readyToRun = true;
	}
	/**
	Stop command for the run loop.
	*/
	public void stop(){
		runVersion++;
	}
	/**
	Prints the image of the current world.
	*/
	public int print(Graphics g, PageFormat pf, int pageIndex)
		throws PrinterException{
		// Only one page exists; any index from 1 up ends the job.
		if(pageIndex>=1)return Printable.NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D)g;
		// The origin moves to the centre of the printable area, and the world is drawn as a 1200
		// by 1200 image, shrunk only if it does not fit: a 468 by 648 point area gives a scale of
		// 0.39, about 468 points wide.
		g2.translate(pf.getImageableX(),pf.getImageableY());
		g2.translate(pf.getImageableWidth()/2,pf.getImageableHeight()/2);
		Dimension s = new Dimension(1200,1200);
		double minScaleFactor= Math.min(pf.getImageableWidth()/s.width,
										 pf.getImageableHeight()/s.height);

		if(minScaleFactor<1)
			g2.scale(minScaleFactor,minScaleFactor);
		// Shifting back by half the image size centres it on the page in scaled units.
		g2.translate(-s.width/2.0,-s.height/2.0);
		cpu.draw(g2,new Dimension(s.width,s.height));
		g2.dispose();
		return Printable.PAGE_EXISTS;
	}

	/**
	Main method for starting up StandAlone.
	*/
	public static void main(String args[]){
		StandAlone cl=null;
		// Any argument selects home mode with a remote file base; none gives local mode.
		if(args.length>0)
			cl = new StandAlone("http://files.example/codeExt");
		else cl = new StandAlone();

		try { UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) { System.err.println("Error loading L&F: " + e); }

		GraphicsEnvironment graphicsEnvironment =
		GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = graphicsEnvironment.getDefaultScreenDevice();
		GraphicsConfiguration config=device.getDefaultConfiguration();
		// The frame opens at the origin of the default screen, 800 by 750 pixels, and closing it
		// exits the program.
		JFrame f = new JFrame("  PolygonR&D",config);
		f.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		Rectangle bounds = config.getBounds();
		int x = bounds.x;
		int y = bounds.y;
		f.getContentPane().add(cl,BorderLayout.CENTER);
		f.setLocation(x,y);
		f.setSize(800,750);
		f.show();
	}
}
