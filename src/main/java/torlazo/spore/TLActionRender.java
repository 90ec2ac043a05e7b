/*
 * Renders history list cells by asking each TLAction for its selected or normal component. It also
 * holds the shared icon tables those components use.
 */
package torlazo.spore;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class TLActionRender implements ListCellRenderer {
  public static Color NORM_BACKGROUND=StandAlone.BACKGROUND[0];
  public static Color SELECTED_BACKGROUND=CentralizedControlPanel.BACKGROUND;
  public static Hashtable icons,selectedIcons;
  public static CentralizedControlPanel control;
  /**
   * control must be set before this runs; TLHistory.init sets it. The icons are built at 20 by 20
   * for both backgrounds.
   */
  public static void setupIcons() {
    control.makeIcons(new Dimension(20,20),NORM_BACKGROUND, SELECTED_BACKGROUND);
    icons=control.icons;
    selectedIcons=control.selectedIcons;
  }
  public Component getListCellRendererComponent(JList list,
						Object value,
						int index,
						boolean isSelected,
						boolean cellHasFocus) {
    return ((TLAction)value).getComponent(isSelected);
  }
}
