/*
 * Interprets the command words sent to the blazer's world. Navigation and clipboard words act on
 * the program list, and any other word is parsed as an action and inserted into the program. A
 * paint word with a polygon under the pointer only recolours that polygon. Afterwards the pointer
 * polygon is cleared unless that recolour kept it, and the program reruns unless skipRun was set.
 */
package torlazo.spore;

class BlazerWorld extends CentralizedWorld {
    private final TileBlazer blazer;

    BlazerWorld(TileBlazer b, double d) {
        super(d);
        blazer = b;
    }

    public void doAction(String command) {
        // newPoly decides whether the pointer polygon is dropped, and skipRun blocks the rerun.
        // RIGHT, LEFT, ALL, RUN and undo never set skipRun, so they always rerun; COPY and CUT
        // never rerun.
        boolean newPoly = true, skipRun = false;
        if (command.equals("DOWN")) {
            blazer.pList.moveCursorDown();
            blazer.pList.resetSelected();
            // Moving the cursor while a range is still selected does not rerun, even in immediate
            // mode.
            if (!blazer.immediate.isSelected() || blazer.pList.range > 0)
                skipRun = true;
        } else if (command.equals("UP")) {
            blazer.pList.moveCursorUp();
            blazer.pList.resetSelected();
            if (!blazer.immediate.isSelected() || blazer.pList.range > 0)
                skipRun = true;
        } else if (command.equals("NOACTION")) {
            if (!blazer.immediate.isSelected()) skipRun = true;
        } else if (command.equals("DELETE")) {
            blazer.pList.delete();
            if (!blazer.immediate.isSelected()) skipRun = true;
        } else if (command.equals("RIGHT")) {
            blazer.pList.moreRange();
        } else if (command.equals("LEFT")) {
            blazer.pList.lessRange();
        } else if (command.equals("COPY")) {
            blazer.pList.copy();
            skipRun = true;
        } else if (command.equals("CUT")) {
            blazer.pList.cut();
            blazer.pList.makeCurrentVisible();
            skipRun = true;
        } else if (command.equals("ALL")) {
            blazer.pList.all();
        } else if (command.equals("PASTE")) {
            // As in other bulk inserts, the model is swapped for blank during the paste, so the
            // list listeners' runs return early.
            blazer.pList.graphicList.setListData(blazer.blank);
            blazer.pList.paste();
            blazer.pList.graphicList.setModel(blazer.pList.actions);
            blazer.pList.makeCurrentVisible();
            if (!blazer.immediate.isSelected())
                skipRun = true;
        } else if (command.equals("RUN") ||
                command.equals("undo"))
            ;
        else {
            SporeAction action = parseWord(command);
            if (action instanceof Paint) {
                blazer.nextColour = ((Paint) action).type;
                // Recolouring the shown polygon is only a preview: nothing enters the program and
                // no run follows.
                if (blazer.cw.pointerPoly != null) {
                    blazer.cw.pointerPoly.type = blazer.nextColour;
                    newPoly = false;
                    skipRun = true;
                    blazer.cwView.repaint();
                } else {
                    // no poly under the pointer: the paint goes into the program
                    blazer.pList.insert(command);
                    newPoly = true;
                }
            } else {
                blazer.pList.insert(command);
            }
            if (!blazer.immediate.isSelected())
                skipRun = true;
        }
        // This clears the preview for every command except a paint applied to the shown polygon.
        if (newPoly) blazer.cw.pointerPoly = null;
        if (!skipRun) blazer.runThis();
    }

    public void ponderAction(String command) {

    }

}
