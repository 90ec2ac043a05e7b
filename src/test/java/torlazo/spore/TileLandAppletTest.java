/*
 * Builds a TLListApplet with no display and checks two things. The board size must come from the
 * "size" parameter. The example panel must be the fixed kind holding four programs. The static
 * block empties the icon tables before any list is built.
 */
package torlazo.spore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JApplet;
import javax.swing.JRootPane;

import org.junit.Test;

import sun.misc.Unsafe;

public class TileLandAppletTest {
	static {
		// The list icons are drawn on a shown panel; headless the lists go without them.
		TLActionRender.icons = new Hashtable();
		TLActionRender.selectedIcons = new Hashtable();
	}

	@Test
	public void appletBoardHasTheSizeGivenAndTheFixedChallenges() throws Exception {
		// An applet can't be constructed headless, so it is allocated and handed a root pane.
		Field f = Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Unsafe unsafe = (Unsafe)f.get(null);
		TLListApplet applet = (TLListApplet)unsafe.allocateInstance(TLListApplet.class);
		// With no constructor run, rootPane stays unset, so it is written directly. getContentPane
		// reads it.
		unsafe.putObject(applet, unsafe.objectFieldOffset(JApplet.class.getDeclaredField("rootPane")),
			new JRootPane());
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			// Only "size" has a value, "15", which init turns into the board size; every other
			// parameter comes back null.
			public String getParameter(String name) { return name.equals("size") ? "15" : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		// The application panel is the first component in the content pane.
		TLMain app = (TLMain)applet.getContentPane().getComponent(0);
		assertEquals(15.0, app.cw.getBoardSize(), 0);
		assertTrue(app.examples instanceof ExamplePatternPanelFixed);
		assertEquals(4, ((ExamplePatternPanelFixed)app.examples).programs.size());
	}
}
