/*
 * File control for the blazer's program list. getList returns the program's actions as an array,
 * and retrieve refills the list with its model detached, so no run fires per line. reset clears
 * both the base state and the list.
 */
package torlazo.spore;

class BlazerFileControl extends ImplicitFileControl {
    private final TileBlazer blazer;

    BlazerFileControl(TileBlazer b, CentralizedWorld cw, String s) {
        super(cw, s);
        blazer = b;
    }

    public Object[] getList() {
        return blazer.pList.actions.toArray();
    }

    public void retrieve(String s) {
        blazer.pList.graphicList.setListData(blazer.blank);
        blazer.pList.reset();
        super.retrieve(s);
        blazer.pList.graphicList.setModel(blazer.pList.actions);
        if (blazer.immediate.isSelected()) blazer.runThis();
    }

    public void reset() {
        super.reset();
        blazer.resetList();
    }
}
