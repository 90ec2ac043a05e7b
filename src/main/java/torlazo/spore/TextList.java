package torlazo.spore;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** Class for the underlying data structure behind the TileLand Program.
   * Contains JLists for the Program and the Clipboard, and an internal
   * list model for the data manipulation.
   * The Clipboard is just another JList to utillize list selection.
   */
public class TextList {
   
   /** The look ahead when moving the cursor within the list the more the
      * faster the move.
      */
   public static int LOOK_AHEAD = 2;
   
   /** The internal data structure for the text list.
      */
   DefaultListModel actions;
   
   /** The graphical view of the data list.
      * A JList with actions as its data model.
      */
   JList graphicList;
    
   /** The graphical view of the clipboard.
      */
   JList clipboard;
   
   /** The location of the current cursor.
      */
   int current = 0;
   
   /** The number of highlighted items below the cursor.
      */
   int range = 0;
   
   /** The index where the mouse click occured.
      */
   int mouseIndex;
   
   /**
    * Last row index the drag passed over, or -1 if no row has been hit since the press.
    */
   int lastValidIndex;
   
   boolean inSinc = true;
 
   /** Create an empty text list with a second underlying Swing List for the Clip
      * Board.
      * The default mouse listeners are removed and replaced by our own.
      * @see makeUnresponsive
      */
   public TextList() {
      actions = new DefaultListModel();
      // Only touches actions, so it can run before graphicList exists.
      reset();
      graphicList = new JList(actions);
      clipboard = new JList();
      // Strips Swing's own mouse handling so selection changes only through the listeners added
      // below.
      makeUnresponsive(graphicList);
      makeUnresponsive(clipboard);
      graphicList.addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            mouseIndex = graphicList.locationToIndex(e.getPoint());
            moveCursorTo(mouseIndex);
            // Cleared so that a press with no drag does not set a range on release.
            lastValidIndex = -1;
         }
         
         public void mouseClicked(MouseEvent e) {
            mouseIndex = -1;
            range = 0;
            resetSelected();
            graphicList.addSelectionInterval(current,current);
         }
         
         public void mouseReleased(MouseEvent e) {
            if(mouseIndex != -1 && lastValidIndex != -1) {
               int tempInt = 
                  graphicList.locationToIndex(e.getPoint());
               // Released off every row: the range runs to the last row if the drag was heading
               // below the cursor, otherwise to the top.
               if(tempInt == -1) {
                  if(lastValidIndex>current) 
                     tempInt = actions.size() - 1;
                  else 
                     tempInt =0;
               }
               setRange(mouseIndex,tempInt);
            }
            mouseIndex	= -1;
            lastValidIndex = -1;
         }
      });
      graphicList.addMouseMotionListener(new MouseMotionAdapter() {
         public void mouseDragged(MouseEvent e) {
            if(mouseIndex != -1) {
               int tempInt = 
                  graphicList.locationToIndex(e.getPoint());
               // Off any row: keep the last valid index and leave the range unchanged.
               if(tempInt != -1) lastValidIndex = tempInt;
               else return;
               setRange(mouseIndex,lastValidIndex);
               inSinc = false;
            }
         }
      });			
   }
   
   /** Utility method used in the constructor to disable any mouse input
      * to the underlying Swing components.
      * We do this by removing all listeners.
      * @param list Any JList who's listeners should be removed.
      */
   private void makeUnresponsive(JList list) {
      MouseListener[] mouseS = list.getListeners(MouseListener.class);
      for(int i = 0; i < mouseS.length; i++) 
         list.removeMouseListener(mouseS[i]);
      MouseMotionListener[] mouseMotionS = list.getListeners(MouseMotionListener.class);
      for(int i = 0; i < mouseMotionS.length; i++) 
         list.removeMouseMotionListener(mouseMotionS[i]);
   }
   
   /** Returns all elements in the actions List.
      */
   public Enumeration elements(){ return actions.elements();}
 
   /** Clear the program and inset the cursor as the top item.
      */
   public void reset() {
      actions.clear();
       current = 0;
      range = 0;
      // Invariants: the ListCursor always sits at index current, and a Blank is always the last
      // element. The cursor therefore never goes past size-2.
      actions.insertElementAt(new ListCursor(),0);
      actions.insertElementAt(new Blank(), 1);
      inSinc = false;
   }
   
   /** Insert string before current and move down.
      */
   public void insert(String tab) {
      actions.insertElementAt(new TLAction(tab),current);
      moveDown();
      resetSelected();
   }
  
   
   /** Remove element just above current.
      * Does not delete the cursor.
      */
   public void delete() {
      // current != 0 means there is an item above the cursor. The cursor itself is never removed.
      if(actions.getSize() > current) {
         if(current != 0) { //CURSOR TEST
            actions.removeElementAt(current-1);
            // The selected rows move up with the cursor, so the range keeps its size.
            int keep = range;
            range = 0;
            moveUp();
            range = keep;
         }
      }
   }
 
   /** Move cursor to position i.
      * I.e. when the mouse clicks an element,
      * make sure the current is at the index i.
      * Called from the listners to make sure the cursor follows.
      * @param i the new index of current
      */
   public void moveCursorTo(int i) {
      if(i < actions.getSize() && i>=0) {
         if(i != current) {
            // Removing the cursor shifts later rows up by one. In both directions the cursor lands
            // just above the clicked item. Cursor at 1, click at 4: it is reinserted at 3.
            if(current < i) 
               i--;
            Object hold = actions.getElementAt(current);
            actions.removeElementAt(current);
            current = i;
            actions.insertElementAt(hold,current);
            graphicList.ensureIndexIsVisible(current);
            resetSelected();
         }
      }
    }
   
   /** Sets the selected range and ensures that it is visable to the user.
      */
   public void setRange(int a, int b) {
      // When the cursor starts below a, reinserting it above a pushes a down one row, hence the
      // +1. Cursor 6, a=4, b=2: range 4-2+1=3 selects rows 3 to 5.
      if(b<a) { // The cursor has gone past a
         moveCursorTo(b);
         range = a - current + 1;
         resetSelected();
         // Keeps up to LOOK_AHEAD rows above the cursor in view, stopping at row 0.
         graphicList.
            ensureIndexIsVisible(current-Math.min(LOOK_AHEAD,current));
      }
      else {
         range = b - current;
         graphicList.ensureIndexIsVisible
             (b+Math.min(LOOK_AHEAD,actions.getSize()-1-b)); 
         resetSelected();
      }
   }
   
   /** If the user moves the cursor, make sure it is still
      * visable in the list.
      */
   public void makeCurrentVisible () {
      graphicList.ensureIndexIsVisible(current);
   }

   /** Move Current down.
      * Called from insert.
      * Keeps current at most one before the end (on the cursor).
      */
   public void moveDown() {
      current++;
      // Clamps to size-2, the slot just before the trailing Blank. With size 5, current stops at
      // 3.
      if(current >= actions.getSize() - 1)
         current = actions.getSize() - 2;
      else if(range > 0) lessRange();
      graphicList.ensureIndexIsVisible(current+
            Math.min(LOOK_AHEAD,actions.getSize()-1-current));
   }
   
   /** Move Current up.
      * Called from delete.
      */
   public void moveUp() {
      current--;
       if(current < 0) current = 0; 
      else if(range > 0) moreRange();
      graphicList.ensureIndexIsVisible(current-Math.min(LOOK_AHEAD,current));
   }
   
   
   /** Extend the selected range by one item.
      */
   public void moreRange() {
       range++;
       // current+range must stay below size-1 so the Blank is never selected.
       if(range + current >= actions.getSize() - 1) range--;
       else resetSelected();
       graphicList.ensureIndexIsVisible(current+range+
        Math.min(LOOK_AHEAD,actions.getSize()-1-(current+range)));
   }
 
   /** Move the highlighted elements into the clip board.
      */
   public void moveToClip() {
      Object[] copyHolder = graphicList.getSelectedValues();
      if(copyHolder.length != 0) {
         clipboard.setListData(copyHolder);
         clipboard.setSelectionInterval(0,copyHolder.length-1); 
      }
   }
   
   /** Make sure the Range is within the program.
      * Returns range to be 0 if range only cursor.
      * Otherwise set the range of items highlighted.
      */
   public void verifySelection() {
      // Trims the range so it ends before the trailing Blank. Zero or negative means nothing is
      // selected.
      while(range + current >= actions.getSize() - 1) 
         range--;
      if(range <= 0) {
         range = 0;
         return;
      }
      graphicList.setSelectionInterval(current+1,current+range);
   }
   
   /** Put the elements in the range in the clip board.
      * Does not move them out of the range.
      */
   public void copy() {
      verifySelection();
      if(range == 0) return;
      moveToClip(); //set the clip board
      range = 0;
      resetSelected();
   }
   
   /** Put the elements in the range in the clip board
   * and remove them from the program.
   * Set range to none.
   */
   public void cut() {
      verifySelection();
      if(range == 0) return;
      moveToClip();
      // removeRange is inclusive at both ends, so exactly range items below the cursor are
      // removed.
      actions.removeRange(current +1, current + range);
      range = 0;
      resetSelected();
   }
   
   /** insert the elements in the clip board at current
   * and move current past them.
   */
   public void paste() {
      range = 0;
      Object[] copyHolder = clipboard.getSelectedValues();
      // Each insert leaves the cursor below the new item, so pasted items keep the clipboard's
      // order.
      for(int i = 0; i < copyHolder.length; i++) 
         insert(copyHolder[i].toString());
      graphicList.addSelectionInterval(current,current);
   }
    
   /** Shrink the selected range by one item.
   */
   public void lessRange() {
      range--;
      if(range < 0) range = 0;
      else resetSelected();
      graphicList.ensureIndexIsVisible(current+
            range-Math.min(LOOK_AHEAD,current+range));
   }
   
   /** Actually set the ranged to be highlighted.
   * Called by insert (paste) and by lessRange
   */
   public void resetSelected() {
      graphicList.clearSelection();
      if(range == 0) 
         graphicList.addSelectionInterval(current,current);
      else  
         graphicList.setSelectionInterval(current+1,current+range);
   }
   
    /** Select All.
   * Moves the cursor to the top and selects everything below it.
   */
   public void all() {
      Object hold = actions.remove(current);
      actions.insertElementAt(hold,0);
      current = 0;
      // This selection reaches the trailing Blank. copy and cut trim it through verifySelection.
      range = actions.getSize() - 1; //already at current
      if(range == 0) 
         graphicList.addSelectionInterval(current,current);
      else 
         graphicList.setSelectionInterval(current+1,current+range);
   }
   
/** Move the cursor element down one position,
   * swapping it with the element below.
   */
   public void moveCursorDown() {
      int oldCurrent = current;
      moveDown();
      // moveDown leaves current unchanged when it is already at size-2. Only a real move swaps the
      // two elements.
      if(current != oldCurrent) {
         Object temp = actions.getElementAt(current);
         actions.setElementAt(
         actions.getElementAt(current-1),current);
         actions.setElementAt(temp,current-1);
      }
   }
   
   /** Move the cursor element up one position,
   * swapping it with the element above.
   */
   public void moveCursorUp() {
      int oldCurrent = current;
      moveUp();
      if(current != oldCurrent) {
         Object temp = actions.getElementAt(current);
         actions.setElementAt(
         actions.getElementAt(current+1),current);
         actions.setElementAt(temp,current+1);
      }
   }
}
