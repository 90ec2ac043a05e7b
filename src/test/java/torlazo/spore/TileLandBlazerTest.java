/*
 * Tests TileBlazer's implicit file control in three cases. It saves and reloads a program in a
 * save folder, copes with a missing folder, and reads a web list of names. Static setup empties
 * the icon tables first, and every folder is temporary.
 */
package torlazo.spore;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TileLandBlazerTest {
	static {
		// The list icons are drawn on a shown panel; headless the lists go without them.
		TLActionRender.icons = new Hashtable();
		TLActionRender.selectedIcons = new Hashtable();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedProgramReloads() throws Exception {
		// The shipped saves are copied to a temporary folder so saving never changes the data
		// directory.
		File saves = folder.newFolder("TestTLFiles");
		File[] shipped = new File("data/tileland/TestTLFiles").listFiles();
		for (int i = 0; i < shipped.length; i++)
			Files.copy(shipped[i].toPath(), new File(saves, shipped[i].getName()).toPath());
		TileBlazer blazer = new TileBlazer(29.0, "data/tileland/TLPatterns", saves.getPath());
		// seeChoice loads the current saved program into the world. Two actions are then added and
		// saveCurrent writes the result.
		blazer.fileStuff.seeChoice();
		blazer.cw.doAction("octagon");
		blazer.cw.doAction("purple");
		blazer.fileStuff.saveCurrent();

		TileBlazer again = new TileBlazer(29.0, "data/tileland/TLPatterns", saves.getPath());
		again.fileStuff.seeChoice();
		// The reloaded actions are the shipped program followed by the octagon and purple just
		// added. clean turns the action objects into words for comparison.
		assertEquals(Arrays.asList("triangle", "yellow", "triangle", "yellow", "triangle", "yellow",
			"triangle", "yellow", "turn", "turn", "triangle", "orange", "triangle", "orange",
			"octagon", "purple"), TLSetting.clean(again.pList.actions.toArray()));
		// The rebuilt board must have as many tiles as the one that was saved.
		assertEquals(blazer.cw.claims.links.size(), again.cw.claims.links.size());
	}

	@Test
	public void missingSaveFolderListsEmpty() {
		TileBlazer blazer = new TileBlazer(29.0, "data/tileland/TLPatterns", folder.getRoot() + "/missing");
		assertEquals(0, blazer.fileStuff.files.length);
		// the first paint shows the choice and closing saves it; neither has a file to use
		blazer.fileStuff.seeChoice();
		blazer.fileStuff.saveCurrent();
		// The file number label stays "0" because there is no file to show.
		assertEquals("0", blazer.fileStuff.fileLabelNum.getText());
	}

	@Test
	public void webListSkipsTokensWithoutAName() throws Exception {
		File saves = folder.newFolder("web");
		// The dash carries no name and is skipped, leaving the two names in order.
		Files.write(new File(saves, "files").toPath(), "TL09_01_05 - TL09_01_06\n".getBytes());
		ImplicitFileControl control = new ImplicitFileControl(null, "file:" + saves.getPath());
		// Setting web before startUp makes the list come from the "files" listing under the URL.
		control.web = true;
		control.startUp();
		assertEquals(Arrays.asList("TL09_01_05", "TL09_01_06"), Arrays.asList(control.files));
	}
}
