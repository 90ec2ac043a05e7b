/*
 * Stand-in for a browser's applet viewer, which this JDK no longer has.
 * It is not part of torlazo: it only hosts one of torlazo's applets in a frame.
 *
 *   java -cp target/classes stubs/AppletHost.java CLASS [name=value ...]
 *
 * The pairs are the applet's parameters; code and document base are the
 * working directory. init() and start() run before the frame shows,
 * stop() and destroy() when it closes.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JFrame;

public class AppletHost implements AppletStub {
  Map<String, String> params = new HashMap<>();
  URL base;
  boolean active;
  JFrame frame;

  public static void main(String[] args) throws Exception {
    AppletHost host = new AppletHost();
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      host.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    host.base = new File(".").getCanonicalFile().toURI().toURL();
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    applet.setStub(host);
    host.frame = new JFrame(args[0]);
    host.frame.setSize(800, 600);
    applet.init();
    applet.start();
    host.active = true;
    host.frame.add(applet);
    host.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    host.frame.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        host.active = false;
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    host.frame.setVisible(true);
  }

  public boolean isActive() { return active; }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String name) { return params.get(name); }
  public AppletContext getAppletContext() { return null; }
  public void appletResize(int width, int height) { frame.setSize(width, height); }
}
