/*
 * Scroll pane that always reports pCPanel's preferred size, so layouts size it to that panel
 * rather than to its own view.
 */
package torlazo.ak;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class PreviewScrollPane extends JScrollPane {
  private final Polyvise proprietor;

  PreviewScrollPane(Polyvise proprietor, Component view, int v, int h) {
    super(view, v, h);
    this.proprietor = proprietor;
  }

  public Dimension getPreferredSize() {
    return proprietor.pCPanel.getPreferredSize();
  }
}
