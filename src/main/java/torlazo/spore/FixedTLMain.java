package torlazo.spore;

// TLMain whose file control keeps the patterns in memory
class FixedTLMain extends TLMain {
	FixedTLMain(double side, String dir, String saveDir) {
		super(side, dir, saveDir);
	}
	/**
	 * Passes this as owner so the file control can reach pList and runThis.
	 */
	public void createFileStuff() {
		fileStuff = new FixedFileControl(this, cw, saveDir);		
	}
}
