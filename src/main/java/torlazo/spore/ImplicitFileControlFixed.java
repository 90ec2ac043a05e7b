/*
 * Keeps a sequence of pattern settings in an in-memory vector, and lets the inherited file control
 * save, reload, add and delete them by the shared position index. Each setting is a program of
 * action words plus a comment. init fills the vector from the built-in table info, in reverse,
 * before the base init runs. startUp then sizes the files array from the vector and selects its
 * last slot. save, retrieve, deleteFile and ditto all work on the element at index, and after
 * every insert or removal updateList sets the length of files to the vector's size. main opens a
 * window holding a FixedTLMain, whose file control is a subclass of this one.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The overrides here accept the name and dir arguments but never read them. Every stored pattern
 * lives in fakeList for as long as this object does, and none of these methods reads or writes a
 * file.
 */
public class ImplicitFileControlFixed extends ImplicitFileControl {
	/**
	 * Only forwards to the base constructor. fakeList stays null until init runs, so any override
	 * below that touches it before then throws a NullPointerException.
	 */
	public ImplicitFileControlFixed(CentralizedWorld w, String dir) {
		super(w, dir);
	}
	/**
	 * Raw vector holding one TLSetting per pattern. save, retrieve, deleteFile and ditto treat
	 * index as a position in it, and updateList copies its size into the length of files. After
	 * init, position 0 holds the last row of info.
	 */
	Vector fakeList;
	
	public void init() {
		fakeList = new Vector();
		// Walks info from its last row down to row 0, appending each one, so the vector ends up in
		// reverse table order. With the fifteen rows in the table, row 14 (the collection of small
		// loops) lands at position 0 and row 0 (paths of polygons) at position 14.
		for(int i=info.length-1; i>=0; i--) {
			// Column 0 of a row is the program text, a space-separated run of action words such as
			// shape names, colours, turn and home. Column 1 is the comment. They are passed in
			// that order, as the table's heading comment gives.
			fakeList.add(new TLSetting(info[i][0], info[i][1]));
		}
		// Runs only after the vector is filled. If the base init reaches startUp, updateList or
		// retrieve, those overrides then find a populated list instead of null.
		super.init();
	}

	public void deleteFile() {
		// Vector.remove shifts every later entry down by one. An index outside the vector,
		// including any index on an empty one, throws ArrayIndexOutOfBoundsException.
		fakeList.remove(index);
		// Shrinks files so its length matches the vector again before the selection is shown.
		updateList(saveDir);
		// Moves the selection to the previous entry. At position 0 it stays put, so it lands on
		// the entry that followed the deleted one. Example: with 15 entries and index 14, removal
		// leaves 14 entries and index becomes 13, the new last entry. With index 0, the old entry
		// 1 becomes the selection.
		if(index>0)
			index--;
		// Called only after index has been adjusted, so it sees the final selection and a files
		// array of the right length.
		seeChoice();
	}
	
	public void ditto() {
		// Called while index still names the entry the user was on, before index is moved to the
		// new slot.
		saveCurrent();
		// The new blank TLSetting goes in at position 0, pushing every existing entry up by one,
		// so the entry that was at k is now at k+1. Example: with 15 entries, the blank one sits
		// at 0, the old first one at 1, and the vector holds 16.
		index = 0;
		fakeList.add(index, new TLSetting());
		// Grows files to the new size before seeChoice shows the freshly inserted blank entry.
		updateList(saveDir);
		seeChoice();
	}
	
	public void save(String name) {
		// Overwrites the entry at index in place, so the vector's length does not change and no
		// file is written. The program comes from getList, which in FixedFileControl returns the
		// owner's current action list as an array. The comment is the editor's current text. An
		// index outside the vector throws ArrayIndexOutOfBoundsException from Vector.set.
		fakeList.set(index, new TLSetting(getList(), editor.getText()));
	}
	
	public void retrieve(String name) {
		// The cast is needed because fakeList is a raw Vector. The entry loaded is chosen by index
		// alone, not by the name argument, and an out-of-range index throws
		// ArrayIndexOutOfBoundsException from get.
		TLSetting setting = (TLSetting)fakeList.get(index);
		// The editor's text is replaced by the stored comment before the program is loaded.
		editor.setText(setting.comment);
		setting.program.listIterator(0);
		// A fresh iterator starting at position 0 hands the world the stored program from its
		// first action, so the whole sequence is loaded each time the entry is retrieved.
		world.loadActions(setting.program.listIterator(0));
	}	

	public void startUp() {
		// updateList must run first, because the selection chosen next comes from files.length.
		// With the fifteen built-in rows this sets index to 14, the last vector position, which
		// holds row 0 of info, so the first table entry is the one selected at start. On an empty
		// vector, index would become -1.
		updateList(saveDir); 
		index = files.length-1; 
	}
	
	public void updateList(String dir) {
		// A new array of fakeList.size() elements replaces files, and its entries stay null. In
		// this class files therefore carries only a count, which deleteFile, ditto and startUp
		// rely on matching the vector after each change.
		files = new String[fakeList.size()];
	}


	public static void main(String[] args) {
		// The side 29.0, pattern directory TLPatterns and save directory TestTLFiles go straight
		// to the TLMain constructor. FixedTLMain's createFileStuff then builds a FixedFileControl
		// over its world and save directory.
		final FixedTLMain tl = 
			new FixedTLMain(29.0, "TLPatterns", "TestTLFiles");
		
		
		JFrame frame = new JFrame("TileLand");
		// Closing the window ends the whole JVM with status 0 rather than only disposing the
		// frame.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		// tl is placed in the centre of the content pane's BorderLayout, so it takes all the space
		// the frame leaves, within a frame of 980 by 650 pixels including its border and title
		// bar.
		frame.getContentPane().add(tl, BorderLayout.CENTER);
		frame.setSize(980, 650);
		// Shown last, so the frame appears only once the panel, the close listener and the size
		// are in place.
		frame.setVisible(true);
	}
	
	// Program, Comment
	final static String[][] info = {
			{
				"square yellow turn turn turn square yellow square yellow square yellow square yellow square yellow square yellow square yellow square yellow square yellow turn square yellow square blue square blue pentagon blue pentagon blue turn pentagon blue triangle blue turn pentagon pentagon blue turn pentagon blue square blue square blue turn turn turn square yellow turn turn turn square yellow turn octagon blue square blue turn square blue turn turn square square yellow turn square blue square blue square green blue turn turn square turn square blue turn turn square square blue square blue turn turn square square turn square square yellow triangle blue turn turn triangle blue turn turn square blue turn turn triangle triangle turn turn triangle blue triangle blue turn turn triangle blue triangle blue turn triangle turn turn triangle triangle square blue triangle blue triangle blue triangle blue turn turn triangle blue turn turn square yellow square yellow square yellow turn square yellow square yellow square yellow square yellow pentagon yellow triangle yellow square purple triangle purple turn turn pentagon purple turn turn turn turn square purple turn square yellow square purple turn square purple turn turn turn octagon purple square yellow turn turn turn square yellow turn square purple turn square purple square purple turn square purple turn turn square turn square purple turn turn square turn square purple turn square yellow turn turn turn square purple triangle purple triangle purple turn turn square purple pentagon purple turn turn turn turn pentagon purple turn turn turn pentagon purple turn turn turn turn pentagon purple pentagon purple turn pentagon purple square purple triangle purple triangle purple turn turn square purple ", 
				"Paths of polygons can trace out interesting shapes.  "
			},
			{
				"square blue square blue square blue square blue square blue square blue square blue square blue square blue turn square blue square blue turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green ", 
				"Polygons are not allowed to overlap in TileLand, instead the older polygons are removed.  For example, some of the initial blue squares are removed when the green triangles are placed."
			},
			{
				"square yellow turn square yellow square yellow square yellow square yellow hexagon green turn turn turn turn hexagon green turn hexagon green hexagon green turn hexagon green turn hexagon green turn hexagon green hexagon green turn hexagon square square square square square turn square yellow square yellow square yellow yellow square yellow square blue turn turn turn square blue turn square blue square blue square blue turn square blue square blue turn square blue square blue square blue turn square turn turn turn square square square square square turn square yellow square yellow square yellow square yellow octagon orange octagon orange turn octagon orange turn octagon orange turn turn octagon orange turn octagon orange ", 
				"Loops, paths that exactly line up themselves without the need for retracing, can be made by using the polygons of the same type.  Here,  loops of squares, hexagons, and octagons are formed by placing polygons and turning at specific times."
			},
			{
				"square yellow turn square yellow square yellow square yellow square yellow triangle green turn turn triangle green triangle green triangle green triangle green triangle green triangle turn turn square square square square square turn square yellow square yellow square yellow yellow square yellow pentagon blue turn turn turn turn pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon turn turn turn square square square square square turn square yellow heptagon orange turn turn turn turn turn heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange heptagon orange ", 
				"Turning is not required to make loops with polygons that have an odd number of sides.  This happens because in Tileland, these polygons have a twist to the right."
			},
			{
				"pentagon blue heptagon red octagon orange turn turn square yellow turn square yellow square yellow turn turn turn hexagon green turn turn square purple ", 
				"Using different shaped polygons to create loops can be difficult. For instance, there is no single polygon that will complete this path to form a loop.  However, there are many ways to create and think about polygon loops that combine different shapes."
			},
			{
				"pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange home square square square turn turn turn square square square square square square square square turn pentagon blue square orange pentagon blue pentagon blue pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue pentagon blue pentagon blue square orange pentagon blue square orange home turn square square square square square square square turn square square square square square square square square square turn pentagon blue pentagon blue pentagon blue pentagon blue square orange pentagon blue square orange pentagon blue pentagon blue pentagon blue pentagon blue square orange pentagon blue square orange home turn square square square square square square square turn turn turn square square square square square square square square turn turn turn pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue square orange square orange square orange pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue square orange square orange square orange home square square square square square square square square square square pentagon blue pentagon blue square orange pentagon blue square orange pentagon blue pentagon blue square orange pentagon blue pentagon blue square orange pentagon blue square orange pentagon blue pentagon blue square orange home square square square square square square square square square square turn turn turn square square square square square square square square square square square square turn pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue ", 
				"Existing loops can be elaborated by inserting spacers between the polygons.  Here are some examples of square spacers being inserted a loop of pentagons.  What is common among all the examples?"
			},
			{
				"turn pentagon orange turn turn turn square olive pentagon orange turn square olive pentagon orange turn turn turn turn square olive pentagon orange turn square olive pentagon orange turn turn turn turn square olive pentagon orange turn square olive pentagon orange turn turn turn turn square olive pentagon orange turn square olive pentagon orange turn turn turn turn square olive pentagon orange turn square olive pentagon orange pentagon turn pentagon turn triangle turn square turn triangle turn triangle olive turn triangle turn square square triangle turn triangle olive turn triangle turn square square turn turn turn triangle turn turn triangle olive turn triangle triangle turn square triangle turn turn triangle red home square square square square square square square square square turn turn pentagon orange turn pentagon orange turn turn turn pentagon orange pentagon orange turn turn turn pentagon orange pentagon orange turn turn turn pentagon orange pentagon orange turn turn turn pentagon orange pentagon orange ",
				"A pentagon loop with square spacers that has be decorated to resemble a lion."
			},
			{
				"pentagon blue triangle green pentagon blue triangle green turn turn pentagon blue triangle green pentagon blue triangle green turn turn pentagon blue turn triangle green pentagon blue turn turn turn turn triangle green turn turn pentagon blue turn triangle green pentagon blue turn turn turn turn triangle green home square square square square square square turn turn turn square square square square turn pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue turn pentagon blue turn turn turn turn pentagon blue turn pentagon blue turn turn turn turn home square square square square turn square square turn turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn ", 
				"Interlacing a loop of pentagons with a zigzag of triangles"
			},
			{
				"pentagon blue turn turn turn turn hexagon gray turn turn turn turn pentagon blue hexagon gray turn turn turn turn pentagon blue hexagon gray turn turn turn turn pentagon blue turn hexagon gray turn turn turn turn pentagon blue hexagon gray turn turn turn turn pentagon blue hexagon gray turn turn turn turn home square square square square square square turn turn turn square square square square square turn pentagon blue turn turn turn turn pentagon blue pentagon blue pentagon blue turn pentagon blue pentagon blue home square square square square square square square square hexagon gray turn turn turn turn hexagon gray turn turn turn turn hexagon gray turn turn turn turn square turn square square square square turn hexagon gray turn turn turn hexagon gray turn turn turn turn hexagon gray ", 
				"This loop of pentagons and hexagons is constructed by combining a clockwise pentagon loops and two counter-clockwise hexagon loops. "
			},
			{
				"turn pentagon blue turn triangle purple turn turn pentagon blue square purple turn turn turn pentagon blue triangle purple turn turn pentagon blue square purple turn turn turn pentagon blue triangle purple turn turn pentagon blue triangle purple turn turn pentagon blue square purple turn turn turn pentagon blue triangle purple turn turn pentagon blue square purple turn turn turn pentagon blue triangle purple turn turn home square square square square square square square turn turn turn square square square turn pentagon blue turn pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon blue pentagon turn square turn turn turn square square square square square purple turn square purple turn turn turn square purple turn turn turn square purple turn square square turn triangle purple turn turn triangle purple turn turn triangle purple turn turn triangle purple turn turn triangle purple turn turn triangle purple turn turn ", 
				"This loop of pentagons, squares and triangles constructed by combining a clockwise pentagon loops, counter-clockwise square loop and a counter-clockwise triangle loop. "
			},
			{
				"heptagon olive turn turn turn turn turn turn square orange turn turn turn heptagon green turn square orange turn turn turn heptagon green turn square orange turn turn turn heptagon green square orange turn turn turn heptagon green turn square orange turn turn turn heptagon olive turn square orange turn turn turn heptagon olive square orange turn turn turn heptagon green turn square orange turn turn turn heptagon green turn square orange turn turn turn heptagon green square orange turn turn turn heptagon green turn square orange turn turn turn heptagon olive turn square orange turn turn turn home square square square square square square square square square square turn square square square orange turn turn turn square orange turn turn turn square orange turn turn turn square orange turn turn turn square square square square orange turn turn turn square orange turn turn turn square orange turn turn turn square orange turn turn turn square square square square orange turn turn turn square orange turn turn turn square orange turn turn turn square orange turn turn turn home square square square square square square square square square turn turn turn square square square square square square square square square square turn heptagon olive heptagon green turn heptagon green turn heptagon green heptagon green turn heptagon olive home square square square square square square square square square turn turn turn square square square square turn heptagon olive heptagon green turn heptagon green turn heptagon green heptagon green turn heptagon olive home ", 
				"This loop of heptagons and squares is constructed by combining two clockwise heptagon loops and three counter-clockwise square loops. "
			},
			{
				"octagon orange turn turn triangle green octagon orange turn turn triangle green turn turn octagon orange turn turn triangle green octagon orange turn turn triangle green turn octagon turn turn triangle green turn turn octagon orange turn turn triangle green octagon orange turn turn triangle green turn octagon turn turn triangle green turn turn octagon orange turn turn triangle green octagon orange turn turn triangle green turn octagon turn turn triangle green turn turn octagon orange turn turn triangle green turn octagon turn turn triangle green octagon orange turn turn triangle green turn turn octagon orange turn turn triangle green turn octagon turn turn triangle green octagon orange turn turn triangle green turn octagon turn turn triangle green turn turn octagon orange turn turn triangle green octagon orange turn turn triangle green turn octagon turn turn triangle green turn turn octagon orange turn turn triangle green turn octagon turn turn triangle green octagon orange turn turn triangle green home square square square square turn turn turn square square square square square square square square square square square square turn octagon orange octagon orange octagon orange octagon orange turn turn octagon orange turn turn octagon orange octagon orange octagon orange turn turn turn turn turn turn octagon orange turn turn turn turn turn turn octagon orange octagon orange octagon orange turn turn octagon orange turn turn octagon orange octagon orange octagon orange home square square square square square square square turn turn turn square square turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green turn turn triangle green triangle green ", 
				"Interlacing a grid of octagons with a zig-zagged triangles"
			},
			{
				"triangle olive pentagon blue triangle green pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn triangle pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn triangle pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn turn turn triangle green pentagon blue turn turn triangle pentagon blue triangle green pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn triangle pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn turn turn triangle green pentagon blue turn turn triangle pentagon blue triangle green pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue turn turn triangle pentagon blue turn turn turn turn triangle green pentagon blue triangle green pentagon blue home square square square square square square square square square turn turn turn square square square square square square square square turn triangle green triangle green triangle green triangle green triangle green triangle green triangle turn triangle green triangle green triangle green triangle green turn turn triangle green triangle green triangle green triangle olive triangle green turn triangle turn turn triangle triangle green triangle green triangle green triangle green turn triangle triangle green triangle green triangle green triangle green turn turn turn turn triangle triangle green triangle green home square turn turn turn square square square square square square turn pentagon blue pentagon blue turn turn turn turn pentagon blue pentagon blue turn turn turn turn pentagon blue pentagon blue turn turn turn turn pentagon blue pentagon blue turn turn turn turn ", 
				"Interlacing a grid of triangles with zig-zagged pentagons"
			},
			{
				"square green turn heptagon red square green turn heptagon red turn turn turn turn turn turn square green turn heptagon red square green turn heptagon red turn turn turn turn turn turn square turn turn turn heptagon red square green turn heptagon red turn turn turn turn turn turn square green turn heptagon red square green turn heptagon red turn turn turn square turn heptagon red turn turn turn turn turn turn square green turn heptagon red turn turn turn square turn heptagon red square green turn heptagon red turn turn turn turn turn turn square green turn heptagon red turn turn turn square turn heptagon red square green turn heptagon red turn turn turn square turn heptagon red turn turn turn turn turn turn square green turn heptagon red square green turn heptagon red turn turn turn square turn heptagon red turn turn turn turn turn turn square green turn heptagon red turn turn turn square turn heptagon red square green turn heptagon red turn turn turn turn turn turn square green turn heptagon red turn turn turn square turn heptagon red home turn square turn square square square square square square square square turn heptagon red heptagon red turn turn turn turn turn turn heptagon red heptagon red turn turn turn turn turn turn heptagon red heptagon red turn turn turn turn turn turn home square turn turn turn square square square square square square square square square square square square turn square square square square square square green square green square green square green turn square green square green square green turn square green square green square green turn square green square green turn square green square green turn square green turn square green ", 
				"Interlacing a grid of squares with zig-zagged heptagons"
			},
			{
				"square square square square square square square square square square square square square turn turn turn square square square square square square square square square square square square square turn hexagon green turn turn hexagon green turn turn hexagon green turn turn home square square square square square square square square square square square square turn turn turn square square square square square square square square square turn octagon green turn turn turn square green turn octagon green turn turn turn home square square square square square square square square square square square square square turn turn turn square square square square square turn square red turn turn square red turn square red turn square red turn home square square square square square square square square square square square square turn square square square turn turn turn triangle turn octagon red turn turn octagon red turn turn octagon red turn turn octagon red turn turn home square square square square square square square square square square square square square turn turn turn square square hexagon red turn turn triangle red triangle red hexagon red turn turn home square square square square square square square square square square square square square turn square square square square square square turn octagon red turn turn turn square red turn octagon red turn turn square red turn home square square square square square square square square square square square square square turn square square square square square square square square square turn octagon red turn turn turn turn octagon red turn turn turn square red octagon red turn turn turn home square square square square square square square square turn turn turn square square square square square square square square square square square square triangle blue triangle blue triangle blue square blue turn square blue turn home square square square square square square square square turn turn turn square square square square square square square square square blue triangle blue triangle blue square blue turn triangle blue home square square square square square square square square turn turn turn square square square square square square triangle blue triangle blue triangle blue triangle blue hexagon blue turn turn home square square square square square square square square turn turn turn square square turn turn octagon blue turn turn octagon blue turn turn octagon blue turn square blue turn octagon blue turn home square square square square square square square square turn square square square square octagon blue turn turn octagon blue turn turn octagon blue turn turn turn square blue turn turn turn octagon blue turn turn turn home square square square square square square square square turn square square square square hexagon square square octagon blue turn square blue octagon blue turn turn square blue turn octagon blue turn home square square turn turn turn square square square square square square square square square square square triangle orange triangle orange triangle orange triangle orange triangle orange triangle orange home square square square turn turn turn square square square square square square square square hexagon orange turn turn turn triangle orange triangle orange hexagon orange turn triangle orange triangle orange home square turn turn turn square square square square square hexagon orange turn triangle orange hexagon orange turn hexagon orange turn triangle orange hexagon orange turn home turn hexagon square turn hexagon square turn turn square turn turn turn pentagon orange turn turn turn turn pentagon orange pentagon orange pentagon orange turn pentagon orange pentagon orange pentagon home square square turn square turn hexagon orange turn turn turn hexagon orange turn hexagon orange turn hexagon orange turn hexagon orange turn hexagon orange home turn square square square turn turn turn square square square square square square square square square turn turn turn heptagon orange turn turn turn turn turn heptagon orange turn heptagon orange turn heptagon orange heptagon orange turn heptagon orange turn home turn square square turn square square square square square square square square square square orange square orange square orange turn square orange turn square orange orange square orange home turn square square square square turn square square square square square octagon orange turn turn turn turn turn turn octagon orange turn turn octagon orange octagon orange turn turn octagon orange turn turn octagon orange home turn square square square square square square turn turn turn square square square triangle turn octagon orange turn turn turn turn turn turn turn octagon orange turn octagon orange turn octagon orange turn turn octagon orange turn octagon orange turn octagon orange home turn square square square square turn turn turn square square square square octagon orange octagon orange turn square orange turn octagon orange turn octagon orange turn square orange home turn square square square square square square square square square square square turn square square square square square square turn square square turn turn turn octagon orange turn turn turn turn turn turn octagon orange turn turn square orange octagon orange turn turn octagon orange turn turn square orange octagon orange home turn square square square square square square square square square square square square turn turn turn square square square square square square square square square triangle turn octagon orange turn square orange octagon orange turn turn square orange turn octagon orange square orange ", 
				"A collection of small loops: loops of three (green), loops of four (red), loops of five (blue), and loops of six (orange).  Grouping the loops by the number of involved polygons can aid in imagining possible combinations of loops. "
			}
	};
}
