/*
 * An interactive world driving one shared code spore, where each command's text is appended to
 * previousActions and, once run, replaced by an UndoAction that can reverse it. runAction and
 * fastLoadString parse a word, push the action onto the front of code's commands and record its
 * text; attemptNext then runs it on the active polygon. A claim made during the step swaps the
 * text for an UndoPaint; otherwise attemptNext swaps it for an UndoMove. An "undo" word pops the
 * newest record and applies it to this world.
 */
package torlazo.spore;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class UndoWorld extends CentralizedWorld implements Processor {

    DefaultListModel previousActions; //action strings and UndoActions, most recent last


    public UndoWorld(double boardSize) {
        super(boardSize);
        display = GRID | OUTLINE;
        previousActions = new DefaultListModel();

    }

    /**
     * With a pending entry and an active polygon, the last text becomes an UndoMove that holds the
     * current position before the inherited restart runs.
     */
    public void restart() {
        if (active != null && !previousActions.isEmpty()) {
            String text = (String) removeLast();
            addLast(new UndoMove(text, active));
        }
        super.restart();
    }

    /**
     * With recorded actions, the claims about to be dropped and the active polygon are saved as an
     * UndoClear; the claim list is then replaced by a new empty one either way.
     */
    public void clearWorld() {
        if (previousActions != null && !previousActions.isEmpty()) {
            String text = (String) removeLast();
            addLast(new UndoClear(text, claims.rPolygons(), active));
            super.restart();

        }
        claims = new ProximityList(boardSize, boardSize, false);
        possible = null;
    }

    /**
     * Every claim overlapping the new one is removed and collected, and the current command's text
     * at the end of previousActions becomes an UndoPaint that deletes the clone and restores them;
     * a pending entry must exist.
     */
    public boolean claim(RPolygon subject) {
        Enumeration myEnum;
        RPolygon clone = (RPolygon) subject.clone();
        myEnum = claims.checkPolygon(clone);
        if (myEnum.hasMoreElements()) {
            Vector pAux = new Vector();
            while (myEnum.hasMoreElements()) {
                RPolygon foeClaim = (RPolygon) myEnum.nextElement();
                pAux.add(foeClaim);
                claims.removePolygon(foeClaim);
            }
            String text = (String) removeLast();
            addLast(new UndoPaint(text, pAux.elements(), clone));
        } //for foes in the area to be claimed
        else {
            String text = (String) removeLast();
            addLast(new UndoPaint(text, null, clone));
        }
        claims.addPolygon(clone);
        return true;
    }

    /**
     * Each token that parses is run at once: pushed to the front of code's cleared commands, its
     * text recorded, then executed, so the input replays step by step with undo records.
     */
    protected void fastLoadString(String input) {

        try {
            StreamTokenizer code = new StreamTokenizer(new
                    StringReader(input.trim()));
            this.code.commands.clear();
            for (; code.nextToken() != StreamTokenizer.TT_EOF; ) {
                // Numbers and punctuation carry no text and are skipped.
                if (code.sval == null) continue;
                SporeAction action = parseWord(code.sval);
                if (action != null) {
                    this.code.commands.addFirst(action);
                    addLast(code.sval);
                    processNext();
                }
            }
        }
        catch (IOException io) {
            System.out.println("loadString IO problem!!!");
        }
    }

    protected void doActions(Object[] actions) {
        for (int lpIndex = 0; lpIndex < actions.length; lpIndex++) {
            runAction(actions[lpIndex].toString());
        }
    }

    public void doAction(String action) {

        runAction(action);
    }

    /**
     * Undo with an empty history does nothing. Other words run immediately; the result is false
     * only when the step would leave the world, and words that do not parse return true with
     * nothing recorded.
     */
    public boolean runAction(String action) {
        //these don't use parseWord for command that is the undo symbol
        if (action.startsWith("undo")) {
            if (!previousActions.isEmpty()) {
                UndoAction undo = (UndoAction) removeLast();
                if (undo != null) {
                    undo.undo(this);
                }
            }
        } else {
            SporeAction newCommand = parseWord(action);
            if (newCommand != null) {
                code.commands.addFirst(newCommand);
                addLast(action);

                //process
                return attemptNext();
            }
        }
        return true;
    }

    public void ponderAction(String action) {
    }

    public void debug() {
        System.out.println("** debug  " + previousActions.size());
    }

    public void processNext() {
        attemptNext();
    }

    public boolean attemptNext() {
        //attempt to execute command

        if (!codeReady()) {
            return true;
        }
        code.polygon = active;

        synchronized (claims) {
            time++;

            // The step works on code.polygon, which starts as active; active is updated only after
            // the new position is checked to be inside the world.
            if (code.executeCurrentAction(this)) {
                code.setCurrentAction(this);

                if (!inWorld(code.polygon)) {
                    // The record this step added is dropped and active stays as it was.
                    removeLast(); //remove item added in
                    return false;
                }

                //add in the new UndoMove
                Object last = getLast();
                // An UndoPaint left by claim is kept; otherwise the UndoMove saves the position
                // from before the move.
                if (last instanceof String) { //only a plain action string is replaced
                    removeLast();
                    addLast(new UndoMove((String) last, active));
                }

                active = code.polygon;
            }
            return true;
        }
    }

    /**
     * The list must not be empty: with size 0 the index is -1 and the list model throws.
     */
    Object removeLast() { //string or gen undo action
        Object returnValue = getLast();
        previousActions.removeElementAt(previousActions.size() - 1);
        return returnValue;
    }

    Object getLast() { //string or gen undo action
        return previousActions.getElementAt(previousActions.size() - 1);
    }

    void addLast(Object action) { //string or gen undoaction
        previousActions.addElement(action);
    }

}
