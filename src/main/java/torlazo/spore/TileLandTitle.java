/*
 * Paints a title string rotated to run vertically and stretched to fill the component. The text is
 * static, so every instance paints whatever the last constructor set.
 */
package torlazo.spore;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class TileLandTitle extends JComponent {
      private static String title = "TileLand";
   
   public TileLandTitle() {title = "TileLand";}
   public TileLandTitle(String s) {title = s;}
   
   public void paint(Graphics g) { draw((Graphics2D) g, getSize() );}
    
   public static void draw(Graphics2D graphics, Dimension size) {
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_ON);
      float fontSize = 28f;
      Font font = graphics.getFont().deriveFont(fontSize);
      Rectangle2D fontBounds = 
      font.getStringBounds(title, graphics.getFontRenderContext());
         
      double destX = size.getWidth();
      int x = (int) (Math.ceil((destX - fontBounds.getWidth())/2)) - 2;
      int y = (int) 
        Math.round(size.getHeight()/2 +fontBounds.getHeight()/2) - 4;
 
      // scaleX stretches the font height across the width minus 10 px; scaleY stretches the text
      // width down the height minus 20 px.
      double scaleX = (size.getWidth() - 10)/(double)fontSize;
      double scaleY = (size.getHeight() - 20)/fontBounds.getWidth();
         
      graphics.setFont(font);
      // rotate the text to run vertically, scaled to fill the component
      AffineTransform aff = new 
      AffineTransform(0f,(float) (1 * scaleY),(float) (-1 * scaleX),
         0f,(float) destX,0f );
      // The matrix sends text x down the screen scaled by scaleY and text y leftward from the
      // right edge scaled by scaleX.
      graphics.transform(aff);
         
      graphics.setColor(CentralizedControlPanel.BACKGROUND);
      // Dividing by the scales cancels them, so the text starts 5 px below the top with its
      // baseline fontSize+50 px left of the right edge.
      graphics.drawString(title, (int) (5/scaleY), 
      (int) (fontSize/scaleX + 50/scaleX));
   }
      
}
