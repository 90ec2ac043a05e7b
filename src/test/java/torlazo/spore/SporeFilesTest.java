/*
 * Checks three file outputs. A FileChoice reads a name listing from a file URL or lists an absent
 * folder as empty. PListDraw writes an EPS file that opens a PostScript dictionary. Every file
 * lives in a JUnit temporary folder.
 */
package torlazo.spore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SporeFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listingSkipsTokensWithoutAName() throws Exception {
		File listing = folder.newFile("files");
		// The bare number has no name and is skipped, leaving two entries. flower.art comes first,
		// so entries are not kept in file order.
		Files.write(listing.toPath(), "walkers.cs\n3\nflower.art\n".getBytes());
		FileChoice choice = new FileChoice("file:" + listing.getPath(), "Examples", 1);
		assertEquals(2, choice.fileList.getModel().getSize());
		assertEquals("flower.art", choice.fileList.getModel().getElementAt(0));
	}

	@Test
	public void missingFolderListsEmpty() {
		// A folder that does not exist gives an empty list, not an exception.
		FileChoice choice = new FileChoice(folder.getRoot() + "/missing", "Files");
		assertEquals(0, choice.fileList.getModel().getSize());
	}

	@Test
	public void postscriptBeginsADictionary() throws Exception {
		ProximityList list = new ProximityList(10, 10, false);
		String name = folder.getRoot() + "/board";
		// The name has no extension; the .eps file read below is the one the writer produced from
		// it.
		PListDraw.toPostscript(name, list, list, false);
		String eps = new String(Files.readAllBytes(new File(name + ".eps").toPath()));
		assertTrue(eps.contains("\n300 dict begin\n"));
	}
}
