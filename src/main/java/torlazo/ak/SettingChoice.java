package torlazo.ak;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import torlazo.widget.FileChoice;

/**
 * Loads a PolyviseSetting from the chosen name and applies it with useSettings.
 */
class SettingChoice extends FileChoice {
  private final Polyvise proprietor;

  SettingChoice(Polyvise proprietor, String title, String filename, int style) {
    super(title, filename, style);
    this.proprietor = proprietor;
  }

  public void doSomething(String s) {
    PolyviseSetting settings = new PolyviseSetting();
    try {
      // In web mode, s is resolved against the proprietor.files base URL. Otherwise s is shown in
      // saveFileName and read from the local file system.
      if (proprietor.web) {
        settings.load(new InputStreamReader(new URL(new URL(proprietor.files),
            s).openStream()));
      } else {
        proprietor.saveFileName.setText(s);
        settings.load(new FileReader(s));
      }
      proprietor.useSettings(settings);
    } catch (MalformedURLException e) {
      System.out.println("****" + e);
    } catch (IOException e) {
      System.out.println("****" + e);
    }
  }
}
