/*
 * Turns one parsed Spore instruction, and everything it contains, into a nested tree of Swing
 * panels that draw the program as blocks. The constructor tests the action's runtime type and
 * builds a matching panel, usually around one of the small painter classes nested below. Sequence,
 * Repeater and the branching actions build their child nodes the same way. Repeat and branch nodes
 * take their operands by removing items from the front of the shared restOfSpore list, so building
 * the tree uses up that list in program order. A child that reports a parse error sets its
 * parent's error flag, and toString returns a text description built alongside the panels.
 */
package torlazo.spore;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * A SporeActionNode is a graphical 'block' in a Spore,
 * representing a single Spore instruction or a substructure
 * (like a sequence of spores, if, or repeat).
 *
 */
public class SporeActionNode{

    protected static final Color SelectedBackgroundColor = Color.yellow;

    public static final Color COMMAND_COLOUR = Color.black;

    public static final Color LINE_COLOUR = Color.lightGray;

    public static final Color SELECTED_LINE_COLOUR =  Color.gray;

    public final int LAYOUT_TYPE = 1;

    public static final Color HIGHLIGHT_COLOUR = new Color(250, 250, 210);   /* light yellow */

    public static final Color NORMAL_COLOUR = Color.white;

    /**
     * Read by getColour when each panel is built, so reassigning it changes the background of
     * nodes created afterwards but does not recolour panels that already exist.
     */
    public static Color normalColour = NORMAL_COLOUR;


    protected boolean selected;

    /**
     * Root Swing component for this node. It is assigned by the constructor, or by branch for
     * branching actions; getComponent returns it and parent nodes embed it in their own panels.
     */
    protected Component component;
    public Component spagetti;
    /**
     * Text returned by toString. It starts as the action's own toString, is replaced in the Exist
     * case, and branch appends each arm's text after a line break.
     */
    protected String description;
    /**
     * Only the Sequence case of the constructor sets this to true; every other case leaves it
     * false.
     */
    public boolean listening;


    //error is set when this node or one of its children holds a parse error;
    //bad marks the spore program with an 'X'.
    public boolean error;
    /**
     * Set by setBad, which also passes the flag to the first SporeComponent found directly inside
     * this node's component.
     */
    public boolean bad;

    //the glyph this node belongs to
    public Glyph glyph;

    /**
     * Builds the panel for one action. procedure is handed unchanged to every child node and is
     * displayed only by the Backward case. restOfSpore holds the actions that follow this one in
     * the enclosing sequence, and it is mutated: the Repeater and branch cases remove their
     * operands from its front. alternateColour picks between alternateColourColour and
     * normalColour for backgrounds, and glyph is shared by the whole tree. Exactly one case of the
     * instanceof chain runs for a given action.
     */
    public SporeActionNode(String procedure, SporeAction action, Processor processor,  LinkedList restOfSpore, boolean alternateColour,
                           Color alternateColourColour, Glyph glyph){
        this.glyph = glyph;
        listening = false;
        selected = true;
        error = false;

        // Default description; the Exist case overwrites it and branch extends it.
        description = action.toString();
        if(action instanceof Exist){
            // A top-level procedure: its command list becomes a Spore whose representation is
            // registered on the glyph and also handed to SporeComponent as the overlay drawn over
            // a faint copy. The 160 by 360 size is only a base that
            // SporeRepresentation.getDimension turns into the component's preferred size.
            Dimension preferredSize = new Dimension( 160, 360 );
            Spore spore = new Spore(processor.getCommands(((Exist) action).name), 0);
            SporeRepresentation sr = new SporeRepresentation(spore, processor);
            glyph.setTopSporeRep(sr);
            SporeComponent sporeComp = new SporeComponent(this, spore, preferredSize, processor, sr);
            String pointerCommand = processor.getIndex(((Exist) action).name);
            // The description joins the processor's index for the name with the name in single
            // quotes. The same index labels the panel on its west side.
            description = pointerCommand+" '"+((Exist) action).name+"'";
            JLabel label = new JLabel(pointerCommand);
            label.setFont(new Font("Serif",   Font.BOLD,   16));
            label.setForeground(COMMAND_COLOUR);
            JPanel sporePanel = new JPanel();
            sporePanel.setLayout(new BorderLayout(0, 0));
            sporePanel.setBackground(getColour(alternateColour, alternateColourColour));
            sporePanel.add(sporeComp, BorderLayout.CENTER);
            sporePanel.add(label, BorderLayout.WEST);
            component = sporePanel;
        }else if(action instanceof Claim){
            // Claim has no operands, so it is a single 13 by 13 cross in COMMAND_COLOUR, centred
            // by a FlowLayout with no gaps.
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            panel.add(new ClaimComponent(this, new Dimension(13, 13), COMMAND_COLOUR));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if( action instanceof Sequence){
            SelectablePanel panel;
            // The clone is a shallow copy of the list, so removing from it below leaves the
            // Sequence's own list intact.
            LinkedList commands = (LinkedList)((Sequence)action).sequence.clone();

            // The sequence panel and its children both use the inverted colour flag, so a whole
            // sequence shares one background and each nested sequence switches to the other. For
            // example, a sequence built with false gets alternateColourColour, and a sequence
            // inside it gets normalColour.
            panel = new SelectablePanel(getColour(!alternateColour,alternateColourColour),  glyph);
            panel.resetTickColour();
            panel.setBackground(getColour(!alternateColour, alternateColourColour));
            // Each pass removes one action, but a Repeater or branch child removes its operands
            // from the same list, so those never come round as separate children. For example,
            // with [repeat 3, forward, left] the first pass takes repeat, whose node takes forward
            // as its body. The second pass takes left, leaving two children on the panel.
            while(!commands.isEmpty()){
                SporeAction curAction = (SporeAction) commands.removeFirst();

                SporeActionNode child = new SporeActionNode(procedure, curAction, processor, commands, !alternateColour,
                                                          alternateColourColour, glyph);
                // An error in any child marks this sequence, and through it every enclosing
                // sequence, repeat or branch.
                if(!child.isErrorFree()){
                    error = true;
                }
                panel.add(child.getComponent());
            }
            listening = true;
            component =  panel;
            // A one-pixel LINE_COLOUR frame outside a two-pixel empty margin, so nested sequences
            // show as nested boxes.
            panel.setBorder(new CompoundBorder(new MatteBorder(1,1,1,1,LINE_COLOUR),
                                               new EmptyBorder(2,2,2,2)));
        }else if(action instanceof Repeater){ //repeat
            int reps = ((Repeater)action).repetitions;
            SporeAction body;
            // The body is the next item of restOfSpore. If none is left, a BadAction asking
            // "?repeat what?" is built in its place and the node is flagged.
            if(!restOfSpore.isEmpty()){
                body = (SporeAction) restOfSpore.removeFirst();
            }else{
                body = new BadAction("?repeat what?");
                error = true;
            }
            // The body gets the same restOfSpore, so a body that is itself a repeat or branch
            // keeps taking the actions that follow. It also gets the same colour flag, so it
            // shares the repeat's background.
            SporeActionNode bodyNode = new SporeActionNode(procedure, body, processor, restOfSpore, alternateColour,
                                                             alternateColourColour, glyph);
            if(!bodyNode.isErrorFree()){
                error = true;
            }

            JLabel label = new JLabel(""+reps);
            label.setForeground(COMMAND_COLOUR);

            // The count label, the body's panel and the count itself go to RepeaterPanel, which
            // does the arrangement.
            RepeaterPanel jpan = new RepeaterPanel(label, bodyNode.component, reps);
            jpan.setBackground(getColour(alternateColour, alternateColourColour));
            component = jpan;
        }else if(action instanceof Rand){ //random
            // The two arms are labelled with the probability and its complement; for example, 0.25
            // goes above the first arm and 0.75 above the second. rc becomes the sign on top of
            // the branch.
            JLabel trueLabel = new JLabel(""+ (((Rand)action).probability));
            JLabel falseLabel = new JLabel(""+ (1-((Rand)action).probability));

            String commandStr = "choose";
            RandComponent rc = new RandComponent(this, new Dimension(30, 30));
            branch(rc, trueLabel, falseLabel, commandStr, procedure, action,
                   processor, restOfSpore, alternateColour, alternateColourColour,
                   glyph);
        }else if(action instanceof IfSmall){
            // The labels read as below and above the scale; for example, a scale of 2 gives "<2"
            // over the first arm and ">2" over the second.
            JLabel trueLabel = new JLabel("<"+ ((IfSmall)action).scale);
            JLabel falseLabel = new JLabel(">"+ ((IfSmall)action).scale);

            String commandStr = "ifsmall";
            IfSmallComponent isc= new IfSmallComponent(this, new Dimension(30, 20));
            branch(isc, trueLabel, falseLabel, commandStr, procedure, action,
                   processor, restOfSpore, alternateColour, alternateColourColour,
                   glyph);
        }else if(action instanceof Scale){  //scale
            // Scale shows its factor as text inside a 25 by 13 framed sign, drawn by Scaling.
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            panel.add(new Scaling(this, ((Scale)action).scale, new Dimension(25, 13)));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof Paint){ //paint
            JPanel panel = new JPanel (new FlowLayout(FlowLayout.CENTER, 0,0));
            // Paint and Type both use ColourComponent; Paint's sign is larger, 25 by 15 against 20
            // by 10.
            panel.add(new ColourComponent(this, ((Paint)action).type, new Dimension(25, 15)));
            panel.setBackground(getColour(alternateColour,alternateColourColour));
            component = panel;
        }else if(action instanceof Backward){   //backup
            JPanel panel = new JPanel( new FlowLayout(FlowLayout.CENTER, 0,0));
            BackComponent bc = new BackComponent(this, new Dimension(25, 9));
            // A procedure that is empty or only whitespace becomes an invisible PadComponent as
            // wide as that text. Any other procedure is shown as a label before the back arrow.
            if(procedure.trim().length()==0){
                panel.add(new PadComponent(this, procedure));
            }else{
                panel.add(new JLabel(procedure));
            }
            panel.add(bc);
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof If){
            int type = ((If)action).type;
            JComponent circle;
            JComponent tick;
            Color col=Color.black;
            // type picks the condition sign. A value above If.NONE is a colour looked up in
            // PolygonDraw and gets a filled circle and a bold tick in that colour. If.NONE gets a
            // dashed empty circle with a thin black tick. A value below If.NONE gets the
            // overlapping-arcs sign with a thin black tick.
            if(type>If.NONE){
                col = PolygonDraw.getColour(type);
                circle = new IfComponent(this, new Dimension(20, 17) , col);
                tick = new CheckComponent(this, col, new Dimension(13, 13));
            }else if(type == If.NONE) {
                circle = new IfOnNoneComponent(this, new Dimension(20, 17));
                tick = new ThinCheckComponent(this, col, new Dimension(13,13));
            }else{
                circle = new IfOnManyComponent(this, new Dimension(25, 17));
                tick = new ThinCheckComponent(this, col, new Dimension(13,13));
            }
            // The then arm sits under the tick and the else arm under a grey cross.
            branch(circle, tick, new ClaimComponent(this, new Dimension(11, 13), Color.gray), "ifon", procedure, action,
                    processor, restOfSpore, alternateColour, alternateColourColour,
                    glyph);
        }else if(action instanceof Unblocked){
            int sides = ((Unblocked)action).sides;
            JComponent circle;
            JComponent tick;
            Color col=Color.black;
            // Unblocked shows a black question mark beside a polygon with the given number of
            // sides; the thin tick above the then arm is black as well.
            circle = new IfBlockedComponent(this, new Dimension(30, 17), sides, col);
            tick = new ThinCheckComponent(this, col, new Dimension(13,13));
            branch(circle, tick, new ClaimComponent(this, new Dimension(11, 13), Color.gray), "unblocked", procedure, action,
                    processor, restOfSpore, alternateColour, alternateColourColour,
                    glyph);
        }else if(action instanceof FoeBlocking){
            int sides = ((FoeBlocking)action).sides;
            JComponent circle;
            JComponent tick;
            // Same sign as Unblocked except that the question mark is red; the tick stays black.
            Color col=Color.red;
            circle = new IfBlockedComponent(this, new Dimension(30, 17), sides, col);
            tick = new ThinCheckComponent(this, Color.black, new Dimension(13,13));
            branch(circle, tick, new ClaimComponent(this, new Dimension(11, 13), Color.gray), "foeblocking", procedure, action,
                    processor, restOfSpore, alternateColour, alternateColourColour,
                    glyph);
        }else if(action instanceof Forward){ //forward
            // Forward, Left and Right take no operands; Right reuses LeftComponent with the
            // mirrored flag.
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            panel.add(new ForwardComponent(this, new Dimension(25, 9)));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if( action instanceof Left){ //left
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            panel.add(new LeftComponent(this, new Dimension(20, 21), true));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof Right){  //right
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            panel.add(new LeftComponent(this, new Dimension(20, 21), false));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof Spawn || action instanceof Use){ // use or spawn
            String procedureName;
            JLabel label;
            // Spawn shows the index plainly and Use shows it in single quotes, so the two read
            // differently beside the same kind of spore picture.
            if(action instanceof Spawn){
                procedureName = ((Spawn)action).toBeSpawned;
                label = new JLabel(processor.getIndex(procedureName));
            }else{
                procedureName = ((Use)action).procedure;
                label = new JLabel("'"+processor.getIndex(procedureName)+"'");
            }
            String pointerCommand = processor.getIndex(procedureName);
            LinkedList commands = processor.getCommands(procedureName);
            JComponent sporeComp;
            // A name with no command list is drawn as a red cross with the name between question
            // marks, replacing the label made above. The node is also flagged as an error.
            if(commands == null){
                sporeComp = new ClaimComponent(this, new Dimension(20, 20), Color.red);
                label = new JLabel("? "+procedureName+" ?");
                error = true; //contained use or spawn that wasn't defined.
            }else{
                Spore spore = new Spore(commands, 0);
                // A known procedure gets a miniature drawing of its own commands, built from a new
                // Spore over the processor's list.
                sporeComp = new SporeSpawnComponent(this, spore, pointerCommand, new Dimension(40, 40), processor);
            }
            label.setFont(new Font("Serif",   Font.BOLD,   16));
            label.setForeground(COMMAND_COLOUR);
            JPanel sporePanel = new JPanel();
            sporePanel.setLayout(new BorderLayout(0, 0));
            sporePanel.setBackground(getColour(alternateColour, alternateColourColour));
            sporePanel.add(sporeComp, BorderLayout.CENTER);
            sporePanel.add(label, BorderLayout.WEST);
            // sporeComp gets the same background so the miniature blends with its panel. The
            // FlowLayout wrapper below keeps sporePanel at its preferred size instead of letting
            // the parent's layout size it.
            sporeComp.setBackground(getColour(alternateColour, alternateColourColour));
            sporePanel.setBackground(getColour(alternateColour, alternateColourColour));

            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            panel.add(sporePanel);
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof Type){ //colour type
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            panel.add(new ColourComponent(this, ((Type)action).type, new Dimension(20,10)));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof Shape){   //shape
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            // Shape and Morph draw the same outline polygon, so the two actions look identical
            // here.
            panel.add(new PolygonShape(this, ((Shape)action).sides, new Dimension(20, 20)));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof Morph){
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            panel.add(new PolygonShape(this, ((Morph)action).sides, new Dimension(20, 20)));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
        }else if(action instanceof BadAction){ //parse error
            // A parse error shows a red cross followed by its own message, and sets error so every
            // enclosing node reports it.
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,0));
            panel.add(new ClaimComponent(this, new Dimension(20, 20), Color.red));
            panel.add(new JLabel (((BadAction)action).description));
            panel.setBackground(getColour(alternateColour, alternateColourColour));
            component = panel;
            error = true;
        }
    }

    /**
     * Lays out a two-armed construct in a BranchPanel. trueSign sits on top, sign heads the left
     * (then) column, falseSign heads the right (else) column, and a small spacer sits between
     * them. The method takes the then action and then the else action from the front of
     * restOfSpore. It replaces component with the new panel and appends each arm's text to
     * description after a line break.
     */
    public void branch(JComponent trueSign, JComponent sign, JComponent falseSign,
                       String commandStr,    String procedure, SporeAction action,
                       Processor processor,  LinkedList restOfSpore,  boolean alternateColour,
                       Color alternateColourColour,
                       Glyph glyph){
        /* TOP */
        JPanel top = new JPanel( new FlowLayout(FlowLayout.CENTER, 0,0));
        top.add(trueSign);
        top.setBackground(getColour(alternateColour, alternateColourColour));


        /* CENTER */
        JPanel center = new BranchPanel();

        // The then arm is built completely before the else arm is taken, so a then arm that is
        // itself a repeat or branch takes its own operands first. For example, with [repeat 2,
        // forward, left, right] the then arm is repeat 2 over forward and the else arm is left.
        // right stays in the list for the enclosing sequence.
        SporeAction trueNext;
        if(!restOfSpore.isEmpty()){
            trueNext = (SporeAction) restOfSpore.removeFirst();
        }else{
            // With commandStr "ifon" the message reads "?ifon THEN what?". The flag is set here
            // and again because the child's BadAction case reports an error.
            trueNext = new BadAction("?"+commandStr+" THEN what?");
            error = true;
        }
        SporeActionNode trueNextNode = new SporeActionNode(procedure, trueNext, processor, restOfSpore, alternateColour, alternateColourColour, glyph);
        if(!trueNextNode.isErrorFree()){
            error = true;
        }
        center.add(trueNextNode.getComponent(), BorderLayout.WEST);
        description +="\n"+trueNext.toString();

        SporeAction falseNext;
        if(!restOfSpore.isEmpty()){
            falseNext = (SporeAction) restOfSpore.removeFirst();
        }else{
            falseNext = new BadAction("?"+commandStr+" ELSE what?");
            error = true;
        }

        description +="\n"+falseNext.toString();
        SporeActionNode falseNextNode = new SporeActionNode(procedure, falseNext, processor, restOfSpore, alternateColour, alternateColourColour, glyph);
        if(!falseNextNode.isErrorFree()){
            error = true;
        }
        // Empty centre cell between the arms, padded 2 pixels at the top and left and 1 at the
        // bottom.
        JPanel spacer = new JPanel(new BorderLayout());
        spacer.setBorder(new EmptyBorder(2, 2, 1, 0));
        spacer.setBackground(getColour(alternateColour, alternateColourColour));

        // tick centres the sign in a row, and tick2 stacks that row above the then arm. falseTick
        // and claim below do the same for the else arm.
        JPanel tick = new JPanel( new FlowLayout(FlowLayout.CENTER, 0,0));
        JPanel tick2 = new JPanel(new BorderLayout());
        tick.add(sign);
        tick.setBackground(getColour(alternateColour, alternateColourColour));
        tick2.add(tick, BorderLayout.NORTH);
        tick2.setBackground(getColour(alternateColour, alternateColourColour));


        JPanel falseTick = new JPanel( new BorderLayout());
        JPanel claim = new JPanel( new FlowLayout(FlowLayout.CENTER, 0,0));
        claim.add(falseSign);
        claim.setBackground(getColour(alternateColour, alternateColourColour));
        falseTick.add(claim, BorderLayout.NORTH);
        falseTick.setBackground(getColour(alternateColour, alternateColourColour));

        center.add(top, BorderLayout.NORTH);
        center.add(spacer, BorderLayout.CENTER);
        // Adding an arm's component to tick2 moves it out of any container it was in before, since
        // a Swing component has only one parent. The WEST slot of center is then taken over by
        // tick2.
        tick2.add(trueNextNode.getComponent(), BorderLayout.CENTER);
        falseTick.add(falseNextNode.getComponent(), BorderLayout.CENTER);
        center.add(falseTick, BorderLayout.EAST);
        center.add(tick2, BorderLayout.WEST);

        // for layout purposes
        ((BranchPanel)center).setLeft((Container)trueNextNode.getComponent());
        ((BranchPanel)center).setRight((Container)falseNextNode.getComponent());
        // From here on getComponent returns the branch panel; the constructor cases that call
        // branch assign nothing after it.
        component = center;

    }

    /* Accessors */
    public Component getComponent(){
        return component;
    }

    public boolean isErrorFree(){
        return !error;
    }

    /**
     * Marks the node, passes the flag to the first SporeComponent among the direct children of
     * component, then stops. Only the Exist case puts a SporeComponent directly into its panel, so
     * for other nodes only bad is set. The red cross appears the next time that component paints.
     */
    public void setBad(){
        bad = true;
        Component[] comps = ((Container)component).getComponents();
        for(int i=0; i<comps.length; i++){
            if (comps[i] instanceof SporeComponent){
                ((SporeComponent)comps[i]).bad = true;
                return;
            }
        }
    }



    /**
     * Returns alternateColour when the flag is set, and otherwise the current value of the static
     * normalColour.
     */
    private Color getColour(boolean alternate, Color alternateColour){
        if(alternate){
            return alternateColour;
        }
        return normalColour;
    }

    /* PRINTING */
    public String toString(){
        //return the description of this node
        return description;
    }


    /* NESTED CLASSES */

    // a sign next to a Scale that tells you the amount scaled
    static class Scaling extends JComponent{
        /**
         * dim is the size the frame is drawn at. padded adds 2 pixels each way so that a frame
         * drawn from (1,1) stays inside the component.
         */
        private Dimension dim;
        private Dimension padded;
        private double scale;
        private final SporeActionNode owner;

        public Scaling( SporeActionNode owner, double scale,  Dimension size ) {
            this.owner = owner;
            dim = size;
            padded = new Dimension(size.width+2, size.height+2);
            this.scale = scale;
        }


        public void paint( Graphics g )  {
            super.paint(g);

            // For a 25 by 13 sign, the grey frame spans 25 by 13 from (1,1), the filled corner is
            // 12 by 6, and the text baseline is at y 11.
            g.setColor(Color.lightGray);
            g.drawRect(1,1,dim.width, dim.height);
            g.fillRect(1, 1, dim.width/2, dim.height/2);

            g.setColor(Color.black);
            // scale is a double, so the text comes from Double.toString; for example, 2 is shown
            // as 2.0.
            String ds = ""+scale;
            g.drawString(ds, 4, dim.height-2);
        }

        public Dimension getPreferredSize(){
            return padded;
        }
    }


    // a sign outline of a polygon
    static class PolygonShape extends JComponent{
        private RPolygon rp;
        private Dimension dim;
        private Dimension padded;
        private double radius;
        private final SporeActionNode owner;

        public PolygonShape( SporeActionNode owner, int sides,  Dimension size ) {
            this.owner = owner;
            // Built from the side count alone; paint maps it into the current component size
            // through ScreenValues.
            rp = new RPolygon( sides);
            dim = size;
            padded =  new Dimension(size.width+2, size.height+2);

            radius = rp.radius()*2;
        }


        public void paint( Graphics g )  {

            super.paint(g);

            // Screen values come from the real size at paint time, not from dim. The one-pixel
            // shift matches the two-pixel padding of the preferred size.
            ScreenValues sv = new ScreenValues(this.getSize(), rp);
            PolygonDraw.drawOutlineShape( g, sv.cenx+1, sv.ceny+1, sv.sx, sv.sy, rp );
        }

        public Dimension getPreferredSize(){
            return padded;
        }
    }



    static class SporeComponent extends JComponent{
        /**
         * sr is this component's own representation of the spore. srTop is the one passed in,
         * which the Exist case also registers on the glyph.
         */
        private SporeRepresentation sr;
        private Dimension dim;
        public boolean bad; // when set, an X is drawn over the spore
        private SporeRepresentation srTop;
        private final SporeActionNode owner;

        public SporeComponent( SporeActionNode owner, Spore sporeIn, Dimension size, Processor processor, SporeRepresentation srTop ) {
            this.owner = owner;
            this.srTop = srTop;
            sr = new SporeRepresentation(sporeIn, processor);
            // The preferred size is whatever the representation derives from the requested size.
            dim = sr.getDimension(size);
            setFont(  new Font("Serif",   Font.BOLD,   14) );
        }

        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;

            // The component's own representation is drawn at 30 percent opacity and srTop over it
            // at full opacity. Both use the same screen values, so they line up.
            g2.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)0.3) );

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

            ScreenValues sv = sr.getScreenValues(this.getSize());
            sr.drawTrim(g2, sv);

            g2.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0) );
            if(srTop!=null) {
                srTop.drawTrim(g2, sv);
            }

            // The diagonals are inset 3 pixels from each corner of the preferred size. For 40 by
            // 40 they run from (3,3) to (37,37) and from (3,37) to (37,3).
            if(bad){
                g2.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)1.0) );
                g2.setColor(Color.RED);
                //show an X
                //points 3,3 and dim.width, dim.height
                //points 3,dim.height and dim.width,3
                g2.drawLine(3, 3, dim.width-3, dim.height-3);
                g2.drawLine(3, dim.height-3, dim.width-3, 3);
            }
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to represent 'claim'
    static class ClaimComponent extends JComponent{
        private Dimension dim;
        private Color colour;
        private final SporeActionNode owner;

        public ClaimComponent( SporeActionNode owner, Dimension size, Color col ) {
            this.owner = owner;
            dim = size;
            colour = col;
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            // Uses a round-capped 3-pixel stroke. For the 13 by 13 claim sign the diagonals run
            // from (3,3) to (10,10) and from (3,10) to (10,3).
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);

            g2.setColor(colour);
            //points 3,3 and dim.width, dim.height
            //points 3,dim.height and dim.width,3
            g2.drawLine(3, 3, dim.width-3, dim.height-3);
            g2.drawLine(3, dim.height-3, dim.width-3, 3);
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to represent 'paint x'
    static class ColourComponent extends JComponent{
        private Dimension dim;
        private Color colour;
        private int index;
        private final SporeActionNode owner;

        public ColourComponent( SporeActionNode owner, int ind, Dimension size ) {
            this.owner = owner;
            dim = size;
            index = ind;
            // The colour is looked up only for real colours. For Paint.ERASE it stays null and
            // paint uses a texture instead.
            if(ind != Paint.ERASE){
                colour = PolygonDraw.getColour(ind);
            }
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            if(index != Paint.ERASE){
                g2.setColor(colour);
                // The ellipse starts at (1,1) and is 3 pixels smaller than the sign each way, so a
                // 25 by 15 sign gets a 22 by 12 ellipse with a dark grey outline.
                g2.fillArc(1, 1, dim.width-3, dim.height-3, 0, 360);
                g2.setColor(Color.darkGray);
                g2.drawArc(1, 1, dim.width-3, dim.height-3, 0, 360);
            }else{
                g2.setColor(Color.lightGray);
                // Erase fills the ellipse with PolygonDraw's geometric texture instead of a flat
                // colour, and the outline is drawn with the same paint.
                g2.setPaint(PolygonDraw.getGeomTexture());
                g2.fillArc(1, 1, dim.width-3, dim.height-3, 0, 360);
                g2.drawArc(1, 1, dim.width-3, dim.height-3, 0, 360);
            }
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to represent 'sight if x'
    static class CheckComponent extends JComponent{
        private Dimension dim;
        private Color colour;
        private final SporeActionNode owner;

        public CheckComponent( SporeActionNode owner, Color col, Dimension size ) {
            this.owner = owner;
            dim = size;
            colour = col;
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);

            // The tick runs from (3, height/2 - 1) down to (width/3, height - 3) and up to (width
            // - 3, 3), using integer division. For 13 by 13 that is (3,5) to (4,10) to (10,3).
            g2.setColor(colour);
            //draw that left-to-right check 'progress' bar...

            //points 3, dim.height / 2 and dim.width/3, dim.height
            //points dim.width/3, dime.height and dim.width-3, 3
            g2.drawLine(3, dim.height / 2-1, dim.width/3, dim.height-3);

            g2.drawLine(dim.width/3, dim.height-3, dim.width-3, 3);
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }


    // a faded sign to represent 'sight if x'
    static class ThinCheckComponent extends JComponent{
        private Dimension dim;
        private Color colour;
        private final SporeActionNode owner;

        public ThinCheckComponent( SporeActionNode owner, Color col, Dimension size ) {
            this.owner = owner;
            dim = size;
            colour = col;
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

            // Same tick geometry as CheckComponent, drawn with a 1-pixel stroke.
            Stroke str = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);

            g2.setColor(colour);
            //draw that left-to-right check 'progress' bar...

            //points 3, dim.height / 2 and dim.width/3, dim.height
            //points dim.width/3, dime.height and dim.width-3, 3
            g2.drawLine(3, dim.height / 2-1, dim.width/3, dim.height-3);

            g2.drawLine(dim.width/3, dim.height-3, dim.width-3, 3);
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to represent 'sight if many'
    static class IfOnManyComponent extends JComponent{
        private Dimension dim;
        private final SporeActionNode owner;

        public IfOnManyComponent( SporeActionNode owner, Dimension size ) {
            this.owner = owner;
            dim = size;
            setFont(  new Font("Serif",   Font.BOLD,   22) );
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

            g2.setColor(Color.lightGray);
            // Draws three light grey arcs, each shifted 4 pixels right of the last: two left
            // halves from 90 to 270 degrees, then one full ellipse. Each is 9 pixels narrower than
            // the sign and starts 5 pixels down, so on the 25 by 17 sign each is 16 by 6.
            int edgeWidth = 5;
            g2.drawArc(0, edgeWidth, dim.width-9, dim.height-1-edgeWidth*2, 90, 180);
            g2.drawArc(4, edgeWidth, dim.width-9, dim.height-1-edgeWidth*2, 90, 180);
            g2.drawArc(8, edgeWidth, dim.width-9, dim.height-1-edgeWidth*2, 0, 360);
            g2.setColor(Color.black);
            String ct = "?";
            FontRenderContext frc = g2.getFontRenderContext();
            java.awt.geom.Rectangle2D bounds =  g2.getFont().getStringBounds(ct, frc);

            // The question mark is centred horizontally from the font's string bounds, and
            // dim.width/2 is an integer division done before the subtraction. Vertically it sits
            // at the middle plus a quarter of the text height.
            g2.drawString(ct, (int)Math.ceil(dim.width/2 - bounds.getWidth()/2),
                          (int)Math.round(dim.height/2 + bounds.getHeight()/4)
                          );

        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to represent 'sight if none'
    static class IfOnNoneComponent extends JComponent{
        private Dimension dim;
        private final SporeActionNode owner;

        public IfOnNoneComponent( SporeActionNode owner, Dimension size ) {
            this.owner = owner;
            dim = size;
            setFont(  new Font("Serif",   Font.BOLD,   22) );
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            g2.setColor(Color.lightGray);
            // Draws a dashed thin outline across the full width, with the same 5-pixel top inset
            // and centred question mark as IfOnManyComponent.
            g2.setStroke(PolygonDraw.DASHEDTHIN);
            int edgeWidth = 5;
            g2.drawArc(0, edgeWidth, dim.width-1, dim.height-1-edgeWidth*2, 0, 360);


            g2.setColor(Color.black);
            String ct = "?";
            FontRenderContext frc = g2.getFontRenderContext();
            java.awt.geom.Rectangle2D bounds =  g2.getFont().getStringBounds(ct, frc);

            g2.drawString(ct, (int)Math.ceil(dim.width/2 - bounds.getWidth()/2),
                          (int)Math.round(dim.height/2 + bounds.getHeight()/4)
                          );

        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to represent 'sight if c'
    static class IfComponent extends JComponent{
        private Dimension dim;
        private Color colour;
        private final SporeActionNode owner;

        public IfComponent( SporeActionNode owner, Dimension size, Color col ) {
            this.owner = owner;
            dim = size;
            colour = col;
            setFont(  new Font("Serif",   Font.BOLD,   22) );
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

            g2.setColor(colour);
            int edgeWidth = 5;
            // Fills the ellipse with the condition colour. The question mark is drawn first in
            // white one pixel down and right, then in black, which gives it a light shadow on the
            // fill.
            g2.fillArc(0, edgeWidth, dim.width-1, dim.height-1-edgeWidth*2, 0, 360);


            String ct = "?";
            FontRenderContext frc = g2.getFontRenderContext();
            java.awt.geom.Rectangle2D bounds =  g2.getFont().getStringBounds(ct, frc);

            int startX = (int)Math.ceil(dim.width/2 - bounds.getWidth()/2);
            int startY = (int)Math.round(dim.height/2 + bounds.getHeight()/4);
            g2.setColor(Color.white);
            g2.drawString(ct, startX+1, startY+1);

            g2.setColor(Color.black);
            g2.drawString(ct, startX, startY);

        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }


    // a sign to represent 'if blocked'
    static class IfBlockedComponent extends JComponent{
        private Dimension dim;
        private int sides;
        private RPolygon rp;
        private Color colour;
        private final double[] start ;
        private final double[] end;
        private final SporeActionNode owner;

        public IfBlockedComponent( SporeActionNode owner, Dimension size, int numSides, Color col ) {
            this.owner = owner;
            // start and end are passed to RPolygon together with the side count and two 1s; both
            // arrays are fixed at construction.
            start = new double[] {0.0, 0.0};
            end = new double[] {0.0, 1.0};

            dim = size;
            sides = numSides;
            colour = col;

            rp = new RPolygon( sides, start, end,1,1);
            setFont(  new Font("Serif",   Font.BOLD,   22) );
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            g2.setColor(Color.lightGray);
            int edgeWidth = 5;


            String ct = "?";
            FontRenderContext frc = g2.getFontRenderContext();
            java.awt.geom.Rectangle2D bounds =  g2.getFont().getStringBounds(ct, frc);

            int startX = (int)Math.ceil(dim.width/2 - bounds.getWidth()/2);
            int startY = (int)Math.round(dim.height/2 + bounds.getHeight()/4);

            // The polygon gets the component's width minus the question mark's width plus 4, and
            // its height plus 2. Its centre is moved right by the question mark's width, so the
            // polygon sits to the right of the mark drawn at x 0.
            double newWidth = getSize().getWidth() - bounds.getWidth() + 4;
            Dimension dimens = new Dimension((int)newWidth, (int)getSize().getHeight()+2);
            ScreenValues sv = new ScreenValues(dimens, rp);


            // g and g2 are the same object, so the dashed stroke, light grey colour and 12-point
            // font set here apply to drawSpawn. drawSpawn also gets the side count as its label.
            g2.setStroke(PolygonDraw.DASHEDTHIN);

            Font oldFont = g2.getFont();
            Font derFont = oldFont.deriveFont((float)12);
            g2.setFont(derFont);

            PolygonDraw.drawSpawn(g, (int)(sv.cenx+bounds.getWidth()), sv.ceny-2, sv.sx, sv.sy, rp, sides+"");

            g2.setStroke(PolygonDraw.THIN);

            // The given colour and the old font are restored before the question mark is drawn at
            // the left edge.
            g2.setColor(colour);
            g2.setFont(oldFont);
            g2.drawString(ct, 0, startY );

        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }


    // a sign to represent 'forward'
    static class ForwardComponent extends JComponent{
        private Dimension dim;
        private final SporeActionNode owner;

        public ForwardComponent( SporeActionNode owner, Dimension size ) {
            this.owner = owner;
            dim = size;
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);
            g2.setColor(SporeActionNode.COMMAND_COLOUR);
            // A zero-length line with a round 3-pixel cap draws a dot at x 3. The shaft runs from
            // x 9 to width - 6 on the middle row, so for 25 by 9 it runs from 9 to 19 on row 4.
            g2.drawLine(3, dim.height /2, 3, dim.height/2);
            g2.drawLine(9, dim.height /2, dim.width-6, dim.height/2);


            str = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);

            int[] xPoints = new int[3];
            int[] yPoints = new int[3];
            // Draws a filled arrowhead with its tip at the right edge and its base 10 pixels in
            // from it; for 25 by 9 the points are (24,4), (15,0) and (15,8).
            xPoints[0] = dim.width-1; yPoints[0] =  dim.height/2;
            xPoints[1] = dim.width-10; yPoints[1] = 0;
            xPoints[2] = dim.width-10; yPoints[2] = dim.height-1;
            g2.fillPolygon(  new Polygon(xPoints, yPoints, 3) );
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to represent 'backup'
    static class BackComponent extends JComponent{
        private Dimension dim;
        private final SporeActionNode owner;

        public BackComponent( SporeActionNode owner, Dimension size ) {
            this.owner = owner;
            dim = size;
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);
            g2.setColor(SporeActionNode.COMMAND_COLOUR);
            // Mirror of ForwardComponent: the dot is at width - 4 and the shaft runs from 6 to
            // width - 10. For 25 by 9 the dot is at x 21 and the shaft runs from 6 to 15.
            g2.drawLine(dim.width-4, dim.height /2, dim.width-4, dim.height/2);
            g2.drawLine(6, dim.height /2, dim.width-10, dim.height/2);


            str = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);

            int[] xPoints = new int[3];
            int[] yPoints = new int[3];
            // The arrowhead tip is at x 0 and its base at x 10; for 25 by 9 the points are (0,4),
            // (10,0) and (10,8).
            xPoints[0] = 0; yPoints[0] =  dim.height/2;
            xPoints[1] = 10; yPoints[1] = 0;
            xPoints[2] = 10; yPoints[2] = dim.height -1;
            g2.fillPolygon(  new Polygon(xPoints, yPoints, 3) );
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }


    // a sign to represent 'left (or right)'
    public static double LOW_ANGLE = 0.4363323129985824;
    /**
     * LOW_ANGLE and HIGH_ANGLE are angles in radians used by LeftComponent for its arrowhead.
     * RAD_ADD sets how far the arrowhead's vertices sit inside and outside the arc's radius. All
     * three are public non-final statics shared by every instance.
     */
    public static double HIGH_ANGLE = 1.7453292519943295;
    public static int RAD_ADD = 4;
    static class LeftComponent extends JComponent{
        private Dimension dim;
        private int sign;
        private final SporeActionNode owner;

        public LeftComponent( SporeActionNode owner, Dimension size, boolean left  ) {
            this.owner = owner;
            dim = size;
            // sign is -1 for left and +1 for right. It flips the arc's start and extent and
            // mirrors the arrowhead's y offsets, because sine changes sign with the angle while
            // cosine does not.
            if(left){
                sign = -1;
            }else{
                sign =1;
            }
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);
            // With w = 9 the arc's ellipse is 27 wide and 18 high. Its box starts at x -15 (-15.5
            // truncated), so only its right side falls inside the sign; on a 20 by 21 sign the box
            // top is at y 1. A start of 40*sign with extent -80*sign covers the same span for both
            // signs, so the arc looks the same for left and right.
            int w = 9;
            g2.setColor(SporeActionNode.COMMAND_COLOUR);

            //draw the bar
            g2.drawLine(3, dim.height /2, 3, dim.height/2);


            /*the arc*/
            // (int x, int y, int width, int height, int startAngle, int arcAngle)
            //>> starts at 3 o'clock position, increases in anti-clockwise direction
            g2.drawArc( (int)(-2 - w*1.5), dim.height /2 - w, 3 *w, 2*w, 40*sign, -80*sign);

            // The arrowhead is a triangle around (3, height/2). One vertex is w - 2 = 7 pixels out
            // at HIGH_ANGLE, one is 4 pixels out at 0.8 of LOW_ANGLE and shifted a pixel right,
            // and one is 13 pixels out at 1.7 of LOW_ANGLE. Multiplying each angle by sign puts
            // the head above the middle for left and below it for right.
            str = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);

            int[] xPoints = new int[3];
            int[] yPoints = new int[3];
            xPoints[0] = (int)( 3 + (w-2)    * Math.cos(     HIGH_ANGLE*sign     ));
            yPoints[0] = (int)( dim.height/2  + (w-2)    * Math.sin(   HIGH_ANGLE*sign  ));

            xPoints[1] = (int)( 3 + (w-SporeActionNode.RAD_ADD-1)    * Math.cos(     LOW_ANGLE*0.8*sign     ) ) + 1;
            yPoints[1] = (int)( dim.height/2  + (w-SporeActionNode.RAD_ADD-1)    * Math.sin( LOW_ANGLE*0.8*sign  ) );

            xPoints[2] = (int)( 3 + (w+SporeActionNode.RAD_ADD)    * Math.cos(     LOW_ANGLE*1.7*sign     ) );
            yPoints[2] = (int)( dim.height/2  + (w+SporeActionNode.RAD_ADD)    * Math.sin(   LOW_ANGLE*1.7*sign  ) );

            g2.fillPolygon(  new Polygon(xPoints, yPoints, 3) );

        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }


    // a sign to represent 'random'
    public static double ANGLE_UP = 0.6108652381980153;
    /**
     * ANGLE_UP sets how far each dashed prong of the fork turns from straight down, and ANGLE_HEAD
     * sets the half-width of each arrowhead. RandComponent and IfSmallComponent both read them.
     * Inside their paint methods the static RAD is hidden by a local of the same name.
     */
    public static double ANGLE_HEAD = -0.2617993877991494;
    public static int RAD = 4;
    static class RandComponent extends JComponent{
        private Dimension dim;
        private int sign;
        private final SporeActionNode owner;

        public RandComponent( SporeActionNode owner, Dimension size) {
            this.owner = owner;
            dim = size;
        }


        public void paint( Graphics g )  {
            super.paint(g);

            Graphics2D g2 =  (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);
            // These locals fix the fork. The bar runs from y 3 to y 8 on the centre column, the
            // prongs are 14 long, and the arrowhead tips sit 14 + 7 = 21 pixels from the fork
            // point; the local RAD of 7 hides the static one.
            int w = 8;
            int rad = 14;
            int RAD = 7;

            g2.setColor(SporeActionNode.COMMAND_COLOUR);

            //the bar
            g2.drawLine(dim.width/2, 3, dim.width/2, w);


            g2.setStroke(PolygonDraw.DASHED);
            double currentAngle = ANGLE_UP;
            // One dashed prong is rotated by +ANGLE_UP from straight down and the next by
            // -ANGLE_UP, so the two prongs splay symmetrically.
            g2.drawLine( dim.width/2, w, dim.width/2+
              (int) ( rad*Math.cos( currentAngle + Math.PI/2)),
                                              w+ (int)(rad*Math.sin( currentAngle + Math.PI/2)));

        //the one below
        currentAngle *= -1;
        g2.drawLine( dim.width/2, w, dim.width/2+
          (int) ( rad*Math.cos( currentAngle + Math.PI/2)),
                                          w+ (int)(rad*Math.sin( currentAngle + Math.PI/2)));

        g2.setStroke(PolygonDraw.THIN);

        //increasing, segments covered
        currentAngle = ANGLE_UP;
        // Draws one arrowhead per prong, with the tip at radius 21 and the two base points at
        // radius 14 turned by plus and minus ANGLE_HEAD. Negating currentAngle after the first
        // head puts the second on the other prong.
        for(int i=0; i<2; i++){
            int[] xPoints = new int[3];
            int[] yPoints = new int[3];
            xPoints[0] = (int)( dim.width/2 + (rad+RAD)      * Math.cos(     currentAngle + Math.PI/2    ));
            yPoints[0] = (int)( w + (rad+RAD)    * Math.sin(   currentAngle + Math.PI/2  ));


            xPoints[1] = (int)( dim.width/2 + (rad) * Math.cos(     currentAngle + Math.PI/2 - ANGLE_HEAD   ));
            yPoints[1] = (int)( w + (rad) * Math.sin( currentAngle + Math.PI/2 - ANGLE_HEAD  ));

            xPoints[2] = (int)( dim.width/2 + (rad) * Math.cos(     currentAngle + Math.PI/2 + ANGLE_HEAD  ));
            yPoints[2] = (int)( w + (rad) * Math.sin(   currentAngle + Math.PI/2 + ANGLE_HEAD ));

                g2.fillPolygon(  new Polygon(xPoints, yPoints, 3) );
                currentAngle *= -1;
            }

        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }




    // a sign to represent 'ifsmall'
    static class IfSmallComponent extends JComponent{
        private Dimension dim;
        private int sign;
        private final SporeActionNode owner;

        public IfSmallComponent( SporeActionNode owner, Dimension size) {
            this.owner = owner;
            dim = size;
        }


        public void paint( Graphics g )  {
            super.paint(g);
            Graphics2D g2 =  (Graphics2D) g;

            // Draws the same framed box with a filled top-left corner as Scaling. On the 30 by 20
            // sign the frame is 28 by 18 from (1,1) and the corner is 13 by 8.
            g2.setColor(Color.lightGray);
            g2.drawRect(1,1,dim.width-2, dim.height-2);
            g2.fillRect(1, 1, dim.width/2-2, dim.height/2-2);

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            Stroke str = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            g2.setStroke(str);
            // w is 0, so the fork point is on the top edge and the bar from y 3 to y 0 is a short
            // stub. The prong length and arrowhead radii match RandComponent.
            int w = 0;
            int rad = 14;
            int RAD = 7;

            g2.setColor(SporeActionNode.COMMAND_COLOUR);

            //the bar
            g2.drawLine(dim.width/2, 3, dim.width/2, w);


            g2.setStroke(PolygonDraw.DASHED);
            double currentAngle = ANGLE_UP;
            g2.drawLine( dim.width/2, w, dim.width/2+
              (int) ( rad*Math.cos( currentAngle + Math.PI/2)),
                                              w+ (int)(rad*Math.sin( currentAngle + Math.PI/2)));

        //the one below
        currentAngle *= -1;
        g2.drawLine( dim.width/2, w, dim.width/2+
          (int) ( rad*Math.cos( currentAngle + Math.PI/2)),
                                          w+ (int)(rad*Math.sin( currentAngle + Math.PI/2)));

            g2.setStroke(PolygonDraw.THIN);

            //decreasing, segments covered
            currentAngle = -ANGLE_UP;
            double angleScale = 1;
            for(int i=0; i<2; i++){
                int[] xPoints = new int[3];
                int[] yPoints = new int[3];
                xPoints[0] = (int)( dim.width/2 + (rad+RAD)      * Math.cos(     currentAngle + Math.PI/2    ));
                yPoints[0] = (int)( w + (rad+RAD)    * Math.sin(   currentAngle + Math.PI/2  ));


                xPoints[1] = (int)( dim.width/2 + (rad) * Math.cos(     currentAngle + Math.PI/2 - ANGLE_HEAD*angleScale   ));
                yPoints[1] = (int)( w + (rad) * Math.sin( currentAngle + Math.PI/2 - ANGLE_HEAD*angleScale  ));

                xPoints[2] = (int)( dim.width/2 + (rad) * Math.cos(     currentAngle + Math.PI/2 + ANGLE_HEAD*angleScale  ));
                yPoints[2] = (int)( w + (rad) * Math.sin(   currentAngle + Math.PI/2 + ANGLE_HEAD*angleScale ));

                g2.fillPolygon(  new Polygon(xPoints, yPoints, 3) );
                currentAngle *= -1;
                angleScale *= 0.5;
            }

        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }

    // a sign to spaces, for backward(id)
    static class PadComponent extends JComponent{
        private Dimension dim;
        private String pad;
        private final SporeActionNode owner;

        public PadComponent( SporeActionNode owner, String pad) {
            this.owner = owner;
            dim = new Dimension(pad.length()*4, 1);
            this.pad =pad;
        }


        public void paint( Graphics g )  {
            super.paint(g);
        }

        public Dimension getPreferredSize(){
            // The preferred width is the rendered width of pad in this component's font, measured
            // with the render context of its current graphics. The 1-pixel height means it takes
            // only horizontal space, and paint draws nothing of its own.
            java.awt.geom.Rectangle2D bounds = getFont().getStringBounds(pad, ((Graphics2D) getGraphics()).getFontRenderContext());
            return new Dimension((int)(bounds.getWidth()), 1);
        }
    }


    // a sign to represent a spawned or used Spore
    static class SporeSpawnComponent extends JComponent{
        private SporeRepresentation sr;
        private Dimension dim;
        private String index;
        private final SporeActionNode owner;

        public SporeSpawnComponent( SporeActionNode owner, Spore sporeIn, String index, Dimension size, Processor processor ) {
            this.owner = owner;
            // A separate representation is built from the spawned or used procedure's commands;
            // getDimension derives the preferred size from the requested size.
            sr = new SporeRepresentation(sporeIn, processor);
            dim = sr.getDimension(size);
            this.index = index;
            setFont(  new Font("Serif",   Font.BOLD,   14) );
        }


        public void paint( Graphics g )  {
            super.paint(g);

            // Painting is delegated to the representation, passing the actual size and the
            // procedure's index string.
            sr.drawTrimSpawn(g, this.getSize(), index);
        }

        public Dimension getPreferredSize(){
            return dim;
        }
    }


}
