/*
 * Builds a Swing panel around one Arch4D solid, drawn large by an ArcRotator and small in three
 * strips of previews: six views, six face types and four cell types. Clicks, dials and radio
 * buttons call back into the update methods here, which change fields of the shared solid and
 * repaint. A PolyviseSetting holds the whole state: useSettings pushes one into the solid and
 * widgets, getSettings reads it back, and save writes its text. useSettings touches nearly every
 * widget, so the constructor builds them all before applying the default setting and then
 * first.dat.
 */
package torlazo.ak;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import torlazo.util.Matrix;
import torlazo.widget.ControlDial;
import torlazo.widget.FileChoice;
import torlazo.widget.Rotatable;
import torlazo.widget.Rotator;

//======================================================================
//..........................Polyvise......................................
//======================================================================
/**
 * The 4-D polytope viewer: the solid in a large view with a ring for twisting, strips of view,
 * face-type and cell-type previews, dials for size and w-stretch, and a list of saved settings.
 */
public class Polyvise extends JPanel {

  static final Stroke FAT = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  public final static Color BACKGROUND = new Color(255,255,255);
  static final Border CHOSEN = new LineBorder(Color.red, 2);
  static final Border PLAIN = new LineBorder(Color.lightGray, 2);
  static final Font SMALL = new Font("Dialog", Font.PLAIN, 10);
  // Cell types follow the generator triples of MGroup.computeCells, so metric i orders the
  // vertices by the cells of type i; the last metric is the plain group order.
  static final String[] METRIC_NAMES = {"abc", "abd", "acd", "bcd", "group"};

  /**
   * True when files is a URL listing; false hides the save controls.
   */
  boolean web;
  String files;
  Arch4D solid;
  ArcRotator rotator;
  ControlDial expand;
  ControlDial expandW;
  JPanel pCPanel;
  JPanel mainPanel;
  /**
   * Mirrors solid.xyw: true when twisting turns the xw planes instead of xy.
   */
  boolean xyw;
  /**
   * Index into solid.specialPoints; the value Arch4D.NUM_NORMAL_POINTS stands for the snub.
   */
  int point;
  /**
   * Index of the chosen view preview, kept in step with the red border that mark draws.
   */
  int view;
  int cell;
  JTextField saveFileName;
  JTextArea comment;
  JButton tumble;
  SettingChoice settingChoice;
  JRadioButton[] metricButtons;
  JRadioButton[] xyButtons;
  JRadioButton[] frameButtons;
  /**
   * Parallel arrays: views[q] is drawn in viewPanels[q], and likewise for faces and cells.
   */
  Preview[] views = new Preview[6];
  FacePreview[] faces = new FacePreview[6];
  CellViewer[] cells = new CellViewer[4];
  JPanel[] viewPanels = new JPanel[6];
  JPanel[] facePanels = new JPanel[6];
  JPanel[] cellPanels = new JPanel[4];

  /**
   * files is the URL of the settings listing in web mode, or the directory listed in local mode.
   * The settings in first.dat are applied at the end, when they can be read.
   */
  public Polyvise(String files, boolean web) {
    this.files = files;
    this.web = web;
    setLayout(new BorderLayout());
    setBackground(BACKGROUND);

    // settings: the list, the comment and, in local mode, the save controls
    JPanel settingPanel = new JPanel(new BorderLayout());
    settingPanel.setBackground(BACKGROUND);
    // The last argument picks how files is listed; local mode lists it as a directory.
    settingChoice = new SettingChoice(this, files, "settings", web ? 2 : FileChoice.FILE_DIR);
    settingPanel.add(settingChoice, BorderLayout.CENTER);
    JPanel commentPanel = new JPanel(new BorderLayout());
    commentPanel.setBackground(BACKGROUND);
    comment = new JTextArea(8, 12);
    comment.setLineWrap(true);
    comment.setWrapStyleWord(true);
    commentPanel.add(new JScrollPane(comment), BorderLayout.CENTER);
    // Built in both modes so save and the tests can read it, but added to the panel only in local
    // mode.
    saveFileName = new JTextField("name", 10);
    if (!web) {
      JPanel savePanel = new JPanel(new BorderLayout());
      savePanel.setBackground(BACKGROUND);
      savePanel.add(saveFileName, BorderLayout.CENTER);
      JButton saveButton = new JButton("save");
      saveButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          save();
        }
      });
      savePanel.add(saveButton, BorderLayout.EAST);
      commentPanel.add(savePanel, BorderLayout.SOUTH);
    }
    settingPanel.add(commentPanel, BorderLayout.SOUTH);
    add(settingPanel, BorderLayout.WEST);

    // the main view
    rotator = new ArcRotator(this, null);
    rotator.zEye = 5;
    // The solid starts still; only the tumble button sets spin.
    rotator.setSpin(false);
    mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBackground(BACKGROUND);
    mainPanel.add(rotator, BorderLayout.CENTER);
    add(mainPanel, BorderLayout.CENTER);

    // the controls: dials, metric, xy or xw, frame and tumble
    pCPanel = new JPanel(new GridLayout(1, 4));
    pCPanel.setBackground(BACKGROUND);
    expand = new ExpandDial(this, 1.0, false, 5, 2);
    expandW = new PolyviseWDial(this, 0.0, false, 5, 2);
    expandW.multiplier = 0.2;
    pCPanel.add(titled(expand, "size"));
    pCPanel.add(titled(expandW, "w"));
    JPanel metricPanel = titled(new JPanel(new GridLayout(5, 1)), "metric");
    metricButtons = choices(metricPanel, METRIC_NAMES, 0);
    pCPanel.add(metricPanel);
    JPanel modePanel = titled(new JPanel(new GridLayout(5, 1)), "mode");
    xyButtons = choices(modePanel, new String[] {"xy", "xw"}, 1);
    frameButtons = choices(modePanel, new String[] {"no frame", "frame"}, 2);
    tumble = new JButton("tumble");
    tumble.setFont(SMALL);
    tumble.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Toggles, so the button label always names what the next click does.
        if (rotator.getSpin()) {
          reallyStop();
        } else {
          rotator.setSpin(true);
          rotator.start();
          tumble.setText("stop");
        }
      }
    });
    modePanel.add(tumble);
    pCPanel.add(modePanel);

    // the previews, each strip scrolling in a pane the size of pCPanel
    JPanel viewStrip = strip();
    JPanel faceStrip = strip();
    JPanel cellStrip = strip();
    // Each preview object must exist before its rotator, which draws it; the panel gets the mouse
    // adapter.
    for (int q = 0; q < views.length; q++) {
      views[q] = new Preview(q);
      viewPanels[q] = preview(viewStrip, new ViewRotator(this, views[q], Color.gray),
          new ViewMouse(this));
    }
    for (int q = 0; q < faces.length; q++) {
      faces[q] = new FacePreview(q);
      facePanels[q] = preview(faceStrip, new FaceRotator(this, faces[q], Color.gray),
          new FaceMouse(this));
    }
    for (int q = 0; q < cells.length; q++) {
      cells[q] = new CellViewer(q);
      cellPanels[q] = preview(cellStrip, new CellRotator(this, cells[q], Color.gray),
          new CellMouse(this));
    }
    JPanel eastPanel = new JPanel(new GridLayout(4, 1));
    eastPanel.setBackground(BACKGROUND);
    eastPanel.add(scroller(viewStrip, "views"));
    eastPanel.add(scroller(faceStrip, "faces"));
    eastPanel.add(scroller(cellStrip, "cells"));
    eastPanel.add(pCPanel);
    add(eastPanel, BorderLayout.EAST);

    // solid is still null here, so useSettings builds a solid from the default setting, and the
    // previews and borders are marked before first.dat is asked for.
    useSettings(new PolyviseSetting());
    settingChoice.doSomething("first.dat");
  }

  static TitledBorder title(String title) {
    TitledBorder border = new TitledBorder(title);
    border.setTitleFont(SMALL);
    return border;
  }

  /**
   * A JPanel gets the border itself, so the metric and mode panels keep their grids; any other
   * component, such as a dial, is wrapped first.
   */
  JPanel titled(Component c, String title) {
    JPanel p = c instanceof JPanel ? (JPanel) c : new JPanel(new BorderLayout());
    if (p != c) p.add(c, BorderLayout.CENTER);
    p.setBackground(BACKGROUND);
    p.setBorder(title(title));
    return p;
  }

  /**
   * One radio button per name, in one group. kind picks the mouse adapter that each button gets
   * with its index: 0 metric, 1 xy or xw, 2 frame.
   */
  JRadioButton[] choices(JPanel panel, String[] names, int kind) {
    ButtonGroup group = new ButtonGroup();
    JRadioButton[] buttons = new JRadioButton[names.length];
    for (int i = 0; i < names.length; i++) {
      buttons[i] = new JRadioButton(names[i]);
      buttons[i].setFont(SMALL);
      buttons[i].setBackground(BACKGROUND);
      if (kind == 0) buttons[i].addMouseListener(new MetricMouse(this, i));
      else if (kind == 1) buttons[i].addMouseListener(new XyMouse(this, i));
      else buttons[i].addMouseListener(new PolyFrameMouse(this, i));
      group.add(buttons[i]);
      panel.add(buttons[i]);
    }
    return buttons;
  }

  JPanel strip() {
    // One row and any number of columns, so each preview added becomes a new column.
    JPanel p = new JPanel(new GridLayout(1, 0));
    p.setBackground(BACKGROUND);
    return p;
  }

  JScrollPane scroller(JPanel strip, String title) {
    // Scrolls sideways only; the strip is one row high.
    JScrollPane pane = new PreviewScrollPane(this, strip, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    pane.setBorder(title(title));
    return pane;
  }

  /**
   * The preview's panel is the component that the mouse adapters and doViewChange,
   * doFaceChange and doCellChange see.
   */
  JPanel preview(JPanel strip, Rotator r, MouseListener m) {
    JPanel p = new JPanel(new BorderLayout());
    p.setBackground(BACKGROUND);
    p.setBorder(PLAIN);
    // Every preview asks for 90 by 90 and draws at 0.8 of the main view's scale.
    p.setPreferredSize(new Dimension(90, 90));
    r.zEye = 5;
    r.scale = 0.8;
    p.add(r, BorderLayout.CENTER);
    p.addMouseListener(m);
    strip.add(p);
    return p;
  }

  /**
   * A new solid goes to the rotator, and the view and face previews take its special views.
   */
  void newSolid(int plat) {
    // The face and view previews share the special orientations; the cell viewers keep theirs
    // until useSettings sets them.
    solid = new Arch4D(plat);
    solid.animate = Arch4D.TUMBLE;
    solid.startTumbling();
    rotator.rotatable = solid;
    for (int q = 0; q < views.length; q++) {
      views[q].orient = solid.specialOrient[q];
      faces[q].orient = solid.specialOrient[q];
    }
  }

  /**
   * Stops the tumble for good: a later tumble needs the tumble button.
   */
  public void reallyStop() {
    rotator.setSpin(false);
    rotator.stop();
    tumble.setText("tumble");
  }

  /**
   * The view previews draw at the size dial's scale too.
   */
  public void resetRotatorScale() {
    rotator.scale = expand.dial.value;
    repaintViews();
  }

  public void repaintViews() {
    for (int q = 0; q < views.length; q++) viewPanels[q].repaint();
    for (int q = 0; q < faces.length; q++) facePanels[q].repaint();
    for (int q = 0; q < cells.length; q++) cellPanels[q].repaint();
  }

  /**
   * If c is none of the view panels, view and the orientation stay as they were; only the marks
   * are redrawn.
   */
  public void doViewChange(Component c) {
    for (int q = 0; q < viewPanels.length; q++) {
      if (viewPanels[q] == c) {
        view = q;
        // The main view takes the preview's own matrix, so it starts from exactly what the preview
        // shows.
        solid.orient = views[q].orient;
      }
    }
    mark(viewPanels, view);
    rotator.repaint();
  }

  public void doFaceChange(Component c) {
    for (int q = 0; q < facePanels.length; q++) {
      // Only the clicked panel toggles, but every border is reset from drawing, so borders match
      // even after useSettings changed it.
      if (facePanels[q] == c) solid.drawing[q] = !solid.drawing[q];
      facePanels[q].setBorder(solid.drawing[q] ? CHOSEN : PLAIN);
    }
    rotator.repaint();
    // The previews draw faces too, so they repaint along with the main view.
    repaintViews();
  }

  public void doCellChange(Component c) {
    for (int q = 0; q < cellPanels.length; q++) {
      if (cellPanels[q] == c) {
        cell = q;
        solid.cell = q;
      }
    }
    mark(cellPanels, cell);
  }

  void mark(JPanel[] panels, int chosen) {
    for (int q = 0; q < panels.length; q++) {
      panels[q].setBorder(q == chosen ? CHOSEN : PLAIN);
    }
  }

  /**
   * m indexes metricButtons, 0 to 4; selecting the button keeps the radio group right when a
   * setting, not a click, changes the metric.
   */
  public void updateMetric(int m) {
    solid.metric = m;
    metricButtons[m].setSelected(true);
    rotator.repaint();
    repaintViews();
  }

  /**
   * x is 0 for xy and 1 for xw.
   */
  public void updateXy(int x) {
    xyw = x == 1;
    solid.xyw = xyw;
    xyButtons[x].setSelected(true);
    rotator.repaint();
  }

  public void updatePolyFrame(int f) {
    // Only f == 1 turns the frame bit on.
    setDisplay(Arch4D.PLAT, f == 1);
    frameButtons[f].setSelected(true);
    rotator.repaint();
    repaintViews();
  }

  /**
   * Sets or clears one bit. With display 0b0101 and bit 0b0100, on false leaves 0b0001 and on true
   * leaves 0b0101.
   */
  void setDisplay(int bit, boolean on) {
    if (on) solid.display |= bit;
    else solid.display &= ~bit;
  }

  /**
   * The path follows the word's letters from element 0; its shortest form is the word of the
   * element it ends on.
   */
  void setWord(String word) {
    int idx = 0;
    // Each letter names an arrow from 'a' as 0; a letter past the arrows' length throws. An empty
    // word stays on element 0, so shortPath becomes its rep.
    for (int i = 0; i < word.length(); i++) {
      idx = solid.group.el[idx].arrows[word.charAt(i) - 'a'];
    }
    solid.path = word;
    // For example, "ababab" ends on the element whose rep is "ba".
    solid.shortPath = solid.group.el[idx].rep;
  }

  public void useSettings(PolyviseSetting s) {
    // A solid is rebuilt only when there is none or the Platonic type changes; otherwise the same
    // solid is reused and its fields are overwritten below.
    if (solid == null || s.plat != solid.platonic) newSolid(s.plat);
    point = s.point;
    solid.definingPoint = solid.specialPoints[point];
    // The snub point has no name of its own, so its title prefixes "snub " to the name of the last
    // normal point.
    solid.pointType = point == Arch4D.NUM_NORMAL_POINTS ? Arch4D.SNUB_PT : Arch4D.NORMAL_PT;
    mainPanel.setBorder(new TitledBorder(point < Arch4D.NUM_NORMAL_POINTS ?
        Arch4D.getPolytopeLongName(s.plat, point) :
        "snub " + Arch4D.getPolytopeLongName(s.plat, Arch4D.NUM_NORMAL_POINTS - 1)));
    // vertexScope is a fraction of the group's elements, rounded; 0.3 of 380 elements would draw
    // 114 points.
    solid.num_points_drawn = (int) Math.round(s.vertexScope * solid.group.el.length);
    // Scopes are stored as fractions and drawn as percents: 0.1 becomes 10.
    solid.percent_edges_drawn = 100 * s.edgeScope;
    solid.percent_faces_drawn = 100 * s.faceScope;
    solid.orient = s.orient;
    solid.pulseOrient = s.saved;
    cells[0].orient = s.abc;
    cells[1].orient = s.abd;
    cells[2].orient = s.acd;
    cells[3].orient = s.bcd;
    for (int q = 0; q < s.faces.length; q++) {
      solid.drawing[q] = s.faces[q];
      facePanels[q].setBorder(solid.drawing[q] ? CHOSEN : PLAIN);
    }
    solid.edges = s.edges;
    view = s.view;
    mark(viewPanels, view);
    // Passing the panel reuses the click path, which sets cell, solid.cell and the marks together.
    doCellChange(cellPanels[s.cell]);
    // These go through the update methods so the radio buttons follow the setting.
    updateXy(s.xyw ? 1 : 0);
    updatePolyFrame(s.frame ? 1 : 0);
    setDisplay(Arch4D.POINT, s.vertex);
    setDisplay(Arch4D.PATH, s.path);
    setDisplay(Arch4D.SPATH, s.shortPath);
    // Runs after newSolid, because it walks the new solid's group.
    setWord(s.word);
    comment.setText(s.comment);
    // After setting the value, verify and react pass it on the same way the dial's own input does,
    // so it reaches the rotator's scale and the w multiplier.
    expand.setVal(s.size);
    expand.verify();
    expand.react();
    expandW.setVal(s.stretch);
    expandW.verify();
    expandW.react();
    // Last, since it repaints the main view and every preview once the rest is in place.
    updateMetric(s.metric);
  }

  public PolyviseSetting getSettings() {
    PolyviseSetting s = new PolyviseSetting();
    s.plat = solid.platonic;
    s.point = point;
    // The inverse of useSettings: points drawn become a fraction again, and percents become
    // fractions.
    s.vertexScope = (double) solid.num_points_drawn / solid.group.el.length;
    s.edgeScope = solid.percent_edges_drawn / 100;
    s.faceScope = solid.percent_faces_drawn / 100;
    s.metric = solid.metric;
    s.stretch = expandW.dial.value;
    s.size = expand.dial.value;
    s.saved = solid.pulseOrient;
    s.orient = solid.orient;
    s.abc = cells[0].orient;
    s.abd = cells[1].orient;
    s.acd = cells[2].orient;
    s.bcd = cells[3].orient;
    // The arrays are cloned so that later face or edge toggles do not change a setting already
    // taken.
    s.faces = solid.drawing.clone();
    s.edges = solid.edges.clone();
    s.cell = cell;
    s.view = view;
    s.xyw = xyw;
    s.frame = (solid.display & Arch4D.PLAT) != 0;
    s.vertex = (solid.display & Arch4D.POINT) != 0;
    s.path = (solid.display & Arch4D.PATH) != 0;
    s.shortPath = (solid.display & Arch4D.SPATH) != 0;
    s.word = solid.path;
    s.comment = comment.getText();
    return s;
  }

  /**
   * Local mode: writes the current state to the file named in saveFileName, and lists it.
   */
  void save() {
    try {
      FileWriter fileWriter = new FileWriter(saveFileName.getText());
      fileWriter.write(getSettings().toString());
      fileWriter.close();
    } catch (IOException e) {
      System.out.println("****" + e);
    }
    settingChoice.updateList();
  }

  /**
   * Carries the index that the subclass's mouse handling acts on.
   */
  class ConstantMouseAdapter extends MouseAdapter {
    int myConstant;

    ConstantMouseAdapter(int x) {
      myConstant = x;
    }
  }

  /**
   * The whole solid in an orientation of its own, turned by dragging like the solid.
   */
  class Preview implements Rotatable {
    Matrix orient;
    int which;

    Preview(int which) {
      this.which = which;
    }

    public void startTumbling() {}

    public boolean tumbling() {
      return false;
    }

    public void draw(Graphics g, double zEye, double scale) {
      // The whole solid, with the main view's display bits but this preview's orientation, scaled
      // by the size dial as well.
      solid.draw(g, zEye, scale * expand.dial.value, solid.display, orient);
    }

    public void dragging(int x, int y, int w, int h) {
      // Turns in the 0–2 plane by -πx/w and the 1–2 plane by -πy/h, then applies the old
      // orientation; for example, x = w/2 gives a quarter turn.
      orient = Matrix.rotation(4, 0, 2, -Math.PI * x / w)
          .times(Matrix.rotation(4, 1, 2, -Math.PI * y / h).times(orient));
    }

    public String toString() {
      return "view " + which;
    }
  }

  /**
   * One face of type which, flat on the preview.
   */
  class FacePreview extends Preview {
    FacePreview(int which) {
      super(which);
    }

    public void draw(Graphics g, double zEye, double scale) {
      // Drawn at the rotator's scale only, without the size dial's factor.
      solid.drawSingleFace(g, zEye, scale, solid.display, orient, solid.definingPoint, which);
    }

    public String toString() {
      // A type with at most two vertices has no polygon, so it shows "--".
      int n = solid.polygonType(which);
      return n > 2 ? n + "-gon" : "--";
    }
  }

  /**
   * One cell of type which, its faces filled where their type is drawn in the main view.
   */
  class CellViewer extends Preview {
    CellViewer(int which) {
      super(which);
    }

    public void draw(Graphics g, double zEye, double scale) {
      solid.drawSingleCell(g, zEye, scale, Arch4D.FACE, orient, solid.definingPoint, which);
    }

    public String toString() {
      // Snub cells have no names from getName, so the metric's letters label them.
      return point < Arch4D.NUM_NORMAL_POINTS ? solid.getName(which, point) : METRIC_NAMES[which];
    }
  }

  public static void main(String argv[]) {
    JFrame f = new JFrame("Polyvise");
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {System.exit(0);}
    });
    Polyvise polyvise;
    // Any argument switches to local files in the working directory.
    if (argv.length > 0) polyvise = new Polyvise("./", false);
    else polyvise = new Polyvise("http://data.example/datfiles", true);
    f.getContentPane().add(polyvise, BorderLayout.CENTER);
    f.setSize(900, 620);
    f.setVisible(true);
  }
}
