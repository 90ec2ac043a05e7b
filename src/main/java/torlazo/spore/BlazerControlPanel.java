/*
 * Control panel for the blazer; its sendAction passes each command unchanged to the parent class.
 */
package torlazo.spore;

class BlazerControlPanel extends CentralizedControlPanel {
    private final TileBlazer blazer;

    BlazerControlPanel(TileBlazer b, CentralizedWorld cw) {
        super(cw);
        blazer = b;
    }

    public void sendAction(String command) {
        super.sendAction(command);
    }

}
