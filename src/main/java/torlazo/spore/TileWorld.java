package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Runs spores from a queue of active spores, keeps named programs that spores can call, and tracks
 * spores and claimed polygons on the board.
 */
public class TileWorld implements Processor {
    public static final double BOARD_SIZE = 50.0;
    /**
     * Distance from base to tip of a new spore in add(). With a heading of -90 degrees, base (.5,
     * .5499999) gets a tip at about (.5, .5).
     */
    public static final double START_SIZE = 0.0499999;
    public double boardSize;
    protected Hashtable programs; //for String to Spore
    protected Hashtable orderedSpores; //for String to String
    protected double time;
    protected LinkedList activeSpores;
    protected ProximityList spores;
    protected ProximityList claims;
    public boolean showActive = true;
    public boolean outline = true;
    public int numIterations;
    /**
     * Marker that processNextAll puts in the active queue to show where one round ends.
     */
    protected Integer SIGNAL = new Integer(1);
    protected String startName; //name of the first loaded spore

    public TileWorld(double boardSize) {
        this.boardSize = boardSize;
        reset();
        clearWorld();
    }

    public TileWorld() {
        boardSize = 1;
        reset();
        clearWorld();
    }

    protected void reset() {
        programs = new Hashtable();
    }

    //clear the claims and spores from the world
    protected void clearWorld() {
        spores = new ProxList(true);
        claims = new ProxList(false);
        time = 0;
        activeSpores = new LinkedList();
    }

    public void processNextCommand() {

        synchronized (activeSpores) {
            time++;
            // A spore whose action returns false leaves the queue here but stays on the board.
            Spore spore = (Spore) activeSpores.poll();
            if (spore == null) {
                return;
            }

            if (spore.executeCurrentAction(this)) {
                spore.setCurrentAction(this);
                // A nextTime of -1 means the spore has finished and is taken off the board.
                if (spore.nextTime != Spore.DONE) {
                    addSpore(spore); //still active
                } else {
                    spores.removeSpore(spore); //die
                }
            }
        }
    }

    public boolean processNext() {
        if (activeSpores.isEmpty()) {
            return false;
        }
        processNextSpore();
        return true;
    }

    public void processNextAll() {
        // Clear any old markers so the loop below stops at this round's marker.
        for (int i = activeSpores.indexOf(SIGNAL); i != -1; i = activeSpores.indexOf(SIGNAL)) {
            activeSpores.remove(i);
        }
        // Spores queued during this round go behind the marker, so they run on the next call.
        activeSpores.addLast(SIGNAL);
        // Runs spores until the marker reaches the front.
        for (Object item = activeSpores.getFirst(); item instanceof Spore; item = activeSpores.getFirst()) {
            processNext();
        }
        // Drops the marker.
        activeSpores.removeFirst();
    }

    public void processNextSpore() {

        synchronized (activeSpores) {
            time++;
            Spore spore = (Spore) activeSpores.poll();
            if (spore == null) {
                return;
            }
            boolean moved = false;
            // Runs this spore's actions until one returns false or the spore finishes. The time
            // counts one step per spore, not per action.
            for (; spore.nextTime != Spore.DONE && moved == false; ) {
                if (spore.executeCurrentAction(this)) {
                    spore.setCurrentAction(this);
                } else {
                    moved = true;
                }
            }
            // The spore always leaves the board afterwards, whichever way the loop ended.
            spores.removeSpore(spore); //die
        }
    }

    public double getTime() {
        return time;
    }

    public boolean claim(Spore subject) {
        Enumeration myEnum;
        RPolygon clone = (RPolygon) subject.polygon.clone();
        // Every claim overlapping the new polygon is removed first, so claims never overlap.
        for (myEnum = claims.checkPolygon(clone); myEnum.hasMoreElements(); ) {
            RPolygon foeClaim = (RPolygon) myEnum.nextElement();
            claims.removePolygon(foeClaim);
        } //for foes in the area to be claimed
        // Type -1 only erases: the area is cleared and no claim is added. The stored claim is the
        // clone, not the spore's own polygon.
        if (subject.polygon.type != Paint.ERASE) {
            claims.addPolygon(clone);
        } //the claim added
        return true;
    }

    /**
     * Test the state of the example. Return true if the example is in the that
     * status such as foe?, empty?, and have? It may return false in a few
     * cases.
     *
     * @param subject the spore that is being tested
     * @param type the claim type being looked for, -1 for empty, -2 for foe
     */
    public boolean check(Spore subject, int type) {
        Enumeration myEnum;
        RPolygon clone = (RPolygon) subject.polygon.clone();
        // The loop body runs once; each branch returns.
        for (myEnum = claims.checkPolygon(clone); true; ) {
            if (type == If.NONE) {
                return (!myEnum.hasMoreElements());
            } else if (type == If.MANY) {
                if (!myEnum.hasMoreElements()) {
                    return false;
                }
                // The first overlapping claim is taken to be the spore's own, so a foe means a
                // second claim.
                myEnum.nextElement(); //skip our claim
                return myEnum.hasMoreElements();

            } else {
                //checks any type
                while (myEnum.hasMoreElements()) {
                    if (((RPolygon) myEnum.nextElement()).type == type) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Checks if looking at the side of a given type is blocked
     *
     * @param subject the spore doing the checking
     * @param sides the number of sides on the polygon to be looked for
     */
    public boolean checkBlocked(Spore subject, int sides) {
        RPolygon clone = (RPolygon) subject.polygon.clone();
        // Builds a polygon with the given number of sides on the current edge, with its ends
        // swapped.
        RPolygon side = new RPolygon(sides, clone.two, clone.one,
                clone.getTeam(), clone.type);
        // A collision counts as blocked whatever team it is.
        if (spores.checkCollision(side, 1).hasMoreElements()) {
            return true;
        }
        return spores.checkPolygon(side)
                .hasMoreElements();
    }

    /**
     * Returns true if facing a polygon of a given length that has sides that
     * are a different team.
     *
     * @param subject the spore being checked
     * @param sides the number of sides that must be traversed
     */
    public boolean foeBlocking(Spore subject, int sides) {
        RPolygon clone = (RPolygon) subject.polygon.clone();
        int team = clone.getTeam();
        RPolygon side = new RPolygon(sides, clone.two, clone.one,
                team, clone.type);
        if (spores.checkCollision(side, 1).hasMoreElements()) {
            return true;
        }
        Enumeration myEnum = spores.checkPolygon(side);
        // Overlapping spores block only if they are on another team.
        while (myEnum.hasMoreElements()) {
            if (((Spore) myEnum.nextElement()).polygon.getTeam() != team) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the example out of the world.
     */
    public void leave(Spore subject) {
        if (subject != null) {
            spores.removeSpore(subject);
        }
    }

    /**
     * Attempts to add the example to the world but might also be destroyed by
     * doing so.
     */
    public boolean enter(Spore subject) {
        if (checkEnter(subject)) {
            spores.addSpore(subject);
            return true;
        }
        return false;
    }

    public boolean checkEnter(Spore subject) {
        Enumeration myEnum;
        // checkSpore gives the edges of the board that the spore crosses; any one stops entry.
        for (myEnum = spores.checkSpore(subject); myEnum.hasMoreElements(); ) {
            Object edge = myEnum.nextElement();
            return false; //an edge refuses entry
        }
        return true;
    }

    /**
     * Return the next action of a particular program
     *
     * @param name the name of the program to retrieve
     */
    public LinkedList getCommands(String name) {
        Spore prog = getSpore(name);
        // Returns a copy because callers consume the list. Returns null for an unknown name.
        return (prog != null) ? (LinkedList) prog.commands.clone() : null;
    }

    public Spore getSpore(String name) {
        return (Spore) programs.get(name);
    }

    public Enumeration getPrograms() {
        return programs.keys();
    }

    public Iterator getSortedSpores() {
        ArrayList names = new ArrayList(programs.keySet());
        Collections.sort(names);
        return names.iterator();
    }

    public Iterator getOrderedSpores() {
        return getOrderedSpores(startName);
    }

    public Iterator getOrderedSpores(String startName) {
        return new ExpandOrderList(programs, startName);
    }

    public String getIndex(String name) {

        // Labels are built lazily in ExpandOrderList order. putProgram resets the cache.
        if (orderedSpores == null) {
            Iterator spores = new ExpandOrderList(programs, startName);
            orderedSpores = new Hashtable();
            int lpIndex = 0;
            while (spores.hasNext()) {
                orderedSpores.put(spores.next(), label(lpIndex++));
            }
        }
        if (name != null && orderedSpores.get(name) != null) {
            return (String) orderedSpores.get(name);
        } else {
            return null;
        }
    }

    /**
     * Base 26 with the lowest digit first: 0 gives "a", 25 gives "z", 26 gives "ab", 27 gives
     * "bb".
     */
    public String label(int value) {
        String result = ("" + ((char) (value % 26 + 'a')));
        for (int lpIndex = value / 26; lpIndex > 0; lpIndex /= 26) {
            result += (char) (lpIndex % 26 + 'a');
        }
        return result;
    }

    /**
     * Used to take a Spore and place it in the world so all example in the
     * world can see it
     *
     * @param name the name of the stored spore
     * @param spore the spore holding the actions to execute
     * @param replace true if old example should be replaced. If false attempts
     * to add example that exists will return an exception
     */
    public void putProgram(String name, Spore spore, boolean replace)
            throws DuplicateCodeException {
        // Clear the label cache before the duplicate check, so it is dropped even when this
        // throws.
        orderedSpores = null;
        if (programs.containsKey(name) && !replace) {
            throw new DuplicateCodeException("The name " + name
                    + " is already used.");
        } else {
            programs.put(name, spore);
        }
    }

    public void removePrograms() {
        orderedSpores = null;
        programs.clear();
    }

    public void addSpore(Spore prog) {

        if (prog != null) {
            activeSpores.add(prog);
        }
    }

    public double getBoardSize() {
        return boardSize;
    }

    protected void addCode(StreamTokenizer st) {
        try {
            startName = null;
            for (; st.nextToken() != StreamTokenizer.TT_EOF; ) {
                // Put the token back so parseSpore reads it from the start.
                st.pushBack();
                Spore spore = SporeAction.parseSpore(st);
                if (spore != null) {
                    // A spore's name comes from its first command, which must be an Exist.
                    String name = ((Exist) spore.commands.getFirst()).name;
                    // Replace is true, so a later spore with the same name overrides an earlier
                    // one.
                    putProgram(name, spore, true);
                    // The first spore loaded becomes the start program.
                    if (startName == null) {
                        startName = name;
                    }
                }
            }
        } catch (DuplicateCodeException duplicate) {
            System.out.println("BAD " + duplicate.toString());
        } catch (IOException io) {
            System.out.println("Next token?");
        }
    }

    protected void load(String filename) {
        Reader reader = null;
        try {
            try {
                reader = new FileReader(filename);
            } catch (FileNotFoundException fnf) {
            } catch (SecurityException se) {
            }
            // Falls back to reading filename as a URL when it cannot be opened as a file.
            if (reader == null) {
                try {
                    reader = new InputStreamReader(new URL(filename).openStream());
                } catch (MalformedURLException e) {
                    System.out.println("huh?");
                    return;
                }
            }
            addCode(new StreamTokenizer(new BufferedReader(reader)));
            reader.close();
        }
        catch (IOException io) {
            System.out.println("IO what!!!");
        }
    }


    protected void loadString(String actions) {
        addCode(new StreamTokenizer(new StringReader(actions)));
    }

    public int numberOfActiveSpores() {
        synchronized (activeSpores) {
            return activeSpores.size();
        }
    }

    public void add(double x, double y, double direction, String name, int index) {
        double[] base = {x, y};
        // Degrees to radians. The tip lies START_SIZE from the base in that direction.
        direction = direction * Math.PI / 180;
        double[] tip = {base[0] + START_SIZE * Math.cos(direction),
            base[1] + START_SIZE * Math.sin(direction)};
        Spore starter = new Spore(getCommands(name), tip, base, index, index);
        starter.polygon.type = index;
        // The new spore is ready to act at the current time.
        starter.nextTime = getTime();
        synchronized (activeSpores) {
            // The spore is queued only if it overlaps no spore already on the board.
            if (enter(starter)) {
                addSpore(starter);
            }
        }
    }

    public void startSpore() {

        if (getSpore(startName) != null) {
            // Base (0, 1) heading -90 degrees puts the tip at about (0, 0.9500001).
            add(0, 1, -90, startName, 0);
        }
    }

    public void startSpore(String name) {

        if (getSpore(name) != null) {
            add(.5, .5499999, -90, name, 0);
        }
    }

    public void draw(Graphics g, Dimension size) {
        synchronized (activeSpores) {
            PListDraw.draw(g, size, claims, spores, showActive, outline);
        }
    }

    public void toPostscript(String filename) {
        PListDraw.toPostscript(filename, claims, spores, showActive);
    }

    static TileWorld twTest;


    public static void main(String arg[]) {
        twTest = new TileWorld(30);
        twTest.load("test");

        for (Iterator myList = twTest.getOrderedSpores();
             myList.hasNext(); ) {
            System.out.println("" + myList.next());
        }

        JFrame frame = new JFrame("TileWorld");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        JComponent square = new JComponent() {
            public void paint(Graphics g) {
                twTest.draw(g, getSize());
            }
        };
        frame.getContentPane().add(square, BorderLayout.CENTER);
        frame.setSize(500, 530);
        frame.setVisible(true);

        twTest.add(.5, .5, 0, "start", 0);
        System.out.println("" + twTest.spores);
        // Runs one spore per line read from standard input, then repaints.
        for (; twTest.numberOfActiveSpores() > 0; ) {
            twTest.processNext();
            try {
                System.in.read();
            } catch (IOException e) {
            }
            square.repaint();
        }
        System.out.println("" + twTest.claims);
        System.out.println("Done");
    }

}
