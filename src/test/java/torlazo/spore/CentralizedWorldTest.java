/*
 * Checks how CentralizedWorld loads program text, both from a string and from a URL, and how
 * TextList keeps its selection when rows are deleted. For the URL case a local HTTP server writes
 * the second line only after a pause. A reader that stopped at the first bytes available would
 * therefore return half the program.
 */
package torlazo.spore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Enumeration;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CentralizedWorldTest {
	@Test
	public void programTextSkipsNumbersAndPunctuation() {
		CentralizedWorld w = new CentralizedWorld();
		w.loadString("square red 2 turn ; blue");
		Enumeration e = w.claims.rPolygons();
		// Only one polygon results, of type 2. The number and the semicolon are passed over rather
		// than stopping the load.
		assertEquals(2, ((RPolygon) e.nextElement()).type);
		assertEquals(false, e.hasMoreElements());
	}

	@Test
	public void textAndListsFromAUrlWaitForTheirData() throws Exception {
		// the second line comes a moment after the first
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			// A response length of 0 makes the server send the body in chunks, so the two lines
			// can arrive separately.
			x.sendResponseHeaders(200, 0);
			OutputStream out = x.getResponseBody();
			out.write("square\n".getBytes());
			out.flush();
			try { Thread.sleep(300); } catch (InterruptedException ie) { }
			out.write("red\n".getBytes());
			out.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p";
			CentralizedWorld w = new CentralizedWorld();
			// The string must hold both lines, so the reader has to wait out the 300 ms pause.
			assertEquals("square\nred\n", w.getFileString(url));
			assertEquals(Arrays.asList("square", "red"), w.getFileList(url));
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the server bound.
			server.stop(0);
		}
	}

	@Test
	public void deletingAboveTheCursorKeepsTheSelectedRows() {
		TextList t = new TextList();
		for (String s : "a b c d e".split(" "))
			t.insert(s);
		t.moveCursorTo(2);
		// The cursor is on row 2 and rows 2 to 4 are selected before the delete. Afterwards the
		// range is 2 and the list shows rows 2 and 3 selected.
		t.setRange(2, 4);
		t.delete();
		assertEquals(2, t.range);
		assertArrayEquals(new int[] {2, 3}, t.graphicList.getSelectedIndices());
	}
}
