/*
 * Panel that keeps a left and a right container and reports whether either side is selected.
 * Setting a side only stores the reference and does not add it to the panel's layout.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

public class BranchPanel extends JPanel {
	Container left, right;
	public BranchPanel() { super(new BorderLayout()); }
	
/**
 * Set the right component.
 */
	public void setRight(Container c) {
		right = c;
	}
/**
 * @return right's component
 */	
	public Container getRight() {
		return right;
	}	

/**
 * Set the left component.
 */
	public void setLeft(Container c) {
		left = c;
	}
/**
 * @return left's component
 */	
	public Container getLeft() {
		return left;
	}	

	public boolean isLeftActive() {
		// A side that is not a SelectablePanel, including null, counts as inactive.
		if (left instanceof SelectablePanel) {
			return ((SelectablePanel)left).isSelected();
		}
		
		return false;
	}

	public boolean isRightActive() {
		if (right instanceof SelectablePanel) {
			return ((SelectablePanel)right).isSelected();
		}
		
		return false;
	}
	
	/**
	 * Active when at least one side is selected.
	 */
	public boolean isActive() {
		return(this.isLeftActive() || this.isRightActive());
	}
}
