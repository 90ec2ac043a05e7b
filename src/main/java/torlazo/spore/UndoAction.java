/*
 * Base undo record holding a label text; its undo does nothing, so subclasses restore UndoWorld
 * state.
 */
package torlazo.spore;

import java.awt.Color;
import java.io.Serializable;

public class UndoAction extends TLAction implements Serializable {
    public final static Color LINE_BORDER = Color.lightGray;

    public UndoAction(String text) {
        super(text);
    }

    void undo(UndoWorld world) {
    }
}
