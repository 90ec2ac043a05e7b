/*
 * Binds the in-memory pattern store to a FixedTLMain. Saving reads the owner's action list.
 * Retrieving clears and refills that list, then runs it if immediate is selected. Reset clears
 * both the editor and the list.
 */
package torlazo.spore;

class FixedFileControl extends ImplicitFileControlFixed {
	// add ability to retrieve list from TLMain
	private final FixedTLMain owner;
	FixedFileControl(FixedTLMain owner, CentralizedWorld w, String dir) {
		super(w, dir);
		this.owner = owner;
	}

	public Object[] getList() {
		return owner.pList.actions.toArray();
	}
	
	public void retrieve(String name) {
		owner.pList.graphicList.setListData(TLMain.blank);
		owner.pList.reset();
		super.retrieve(name);
		owner.pList.graphicList.setModel(owner.pList.actions);
		if(owner.immediate.isSelected())
			owner.runThis();
	}
	
	public void reset() {
		editor.setText("");
		owner.resetList();
	}
}
