/*
 * Keeps a fixed snapshot of tile polygons with their bounding box and optional start polygon, and
 * draws them scaled to a window. Bounds are computed once in the constructor. Each draw variant
 * widens those bounds by any overlay polygons, builds a ScreenValues, and hands it to a
 * drawWithScale method. That method fills the window with CORRECT when there are no overlays, then
 * draws tiles, overlays on top, and the start marker last.
 */
package torlazo.spore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

/** Class to hold a collection of RPolygons that is the output of
 * running a TLProgram.
 * @see torlazo.spore.TLProgram
 */

public class TilePattern {
    public static final Color WRONG = new Color(210,154,154);
    public static final Color CORRECT=  new Color(154,210,154);
    /* Cached data including old tiles*/
    Vector tiles;
    /**
     * Bounding box of the tiles, computed once in the constructor and reused by every draw call.
     */
    double[][] bound;
    /**
     * May be null, in which case no start marker is drawn.
     */
    RPolygon start;

    /**
     * Copies the enumeration into a Vector, so later draws do not depend on it and it is exhausted
     * afterwards.
     */
    public TilePattern (Enumeration pgs, RPolygon strt) {
        start = strt;
        tiles = new Vector();
        while (pgs.hasMoreElements())
            tiles.add(pgs.nextElement());
        bound = ScreenValues.getBounds(tiles.elements());
    }
    
    public TilePattern (Enumeration pgs) {
        this(pgs,null);
    }
    
    public Enumeration polygons() {
        return tiles.elements();   
    }
    
    public void draw(Graphics bg, Dimension windowSize) {
        drawWithScale(bg, windowSize,
            new ScreenValues(windowSize,bound));
    }
    
    /**
     * Fits the view to the window, then caps its scale with the x scale from sv, so this pattern
     * can share a scale with another view.
     */
    public void draw(Graphics bg, Dimension windowSize, ScreenValues sv) {
        ScreenValues vs = new ScreenValues(windowSize,bound);
        vs.capScale(sv.sx,windowSize,bound);
        drawWithScale(bg, windowSize,vs);
    }
    
    public void drawWithScale(Graphics bg, Dimension windowSize, ScreenValues vs) {
        PListDraw.drawRPolygons(bg,tiles.elements(),vs,TLHistory.BACKGROUND);
        if (start != null)
            PolygonDraw.oldDrawStart(bg,vs.cenx,
                                     vs.ceny,vs.sx,vs.sy,start,
                                     CentralizedWorld.START_COLOUR);
    }
    
    public void draw(Graphics bg, Dimension windowSize,
        Vector overlay) {
        // This local bound shadows the field and covers both the tiles and the overlay, so overlay
        // polygons outside the tiles stay in view.
        double[][] bound = ScreenValues.getBounds(this.bound,
            overlay.elements());
        drawWithScale(bg, windowSize,
            new ScreenValues(windowSize,bound),
            overlay);
    }
    
    public void draw(Graphics bg, Dimension windowSize,
        Vector overlay, Vector goodOverLay) {
        double[][] bound = ScreenValues.getBounds(this.bound,overlay.elements());
        bound = ScreenValues.getBounds(bound,goodOverLay.elements());
        drawWithScale(bg, windowSize,
            new ScreenValues(windowSize,bound),
            overlay,goodOverLay);
    }
    
    /**
     * The bounds passed to ScreenValues include the overlay, but capScale receives only the tile
     * bounds.
     */
    public void draw(Graphics bg, Dimension windowSize, 
        Vector overlay, ScreenValues sv) {
        double[][] bound = ScreenValues.getBounds(this.bound,
            overlay.elements());
        ScreenValues vs = new ScreenValues(windowSize,bound);
        vs.capScale(sv.sx,windowSize,this.bound);
        drawWithScale(bg, windowSize,vs,overlay);
    }
    
    public void drawWithScale(Graphics bg, Dimension windowSize,
        ScreenValues vs, Vector overlay) {
        // The green fill goes first so tiles and markers paint over it; it only appears when no
        // overlay polygons exist.
        if (overlay.size() == 0) {
            bg.setColor(CORRECT);
            bg.fillRect(0,0,windowSize.width,windowSize.height);
        }
        PListDraw.drawRPolygons(bg,tiles.elements(),vs,TLHistory.BACKGROUND);
        // Overlay polygons are drawn after the tiles so they appear on top of them.
        if (overlay.size() != 0    )
            PListDraw.drawOverLayPolygons(bg,overlay.elements(),
                                          vs,TLHistory.BACKGROUND);
        if (start != null)
            PolygonDraw.oldDrawStart(bg,vs.cenx,
                                     vs.ceny,vs.sx,vs.sy,start,
                                     CentralizedWorld.START_COLOUR);
    }
    
    public void drawWithScale(Graphics bg, Dimension windowSize,
                              ScreenValues vs, 
                              Vector overlay, Vector goodOverlay) {
        // Counts as correct only when both overlays are empty; one non-empty overlay suppresses
        // the green fill.
        boolean correct = overlay.size() == 0 && goodOverlay.size() == 0;
        if (correct) {
            bg.setColor(CORRECT);
            bg.fillRect(0,0,windowSize.width,windowSize.height);
        }
        PListDraw.drawRPolygons(bg,tiles.elements(),vs,TLHistory.BACKGROUND);
        // The last argument separates the two overlays: false for the first, true for goodOverlay.
        if (overlay.size() != 0    )
            PListDraw.drawOverLayPolygons(bg,overlay.elements(),
                                          vs,TLHistory.BACKGROUND,false);
        if ( goodOverlay.size() != 0)
            PListDraw.drawOverLayPolygons(bg,goodOverlay.elements(),
                                          vs,TLHistory.BACKGROUND,true);
        if (start != null)
            PolygonDraw.oldDrawStart(bg,vs.cenx,
                                     vs.ceny,vs.sx,vs.sy,start,
                                     CentralizedWorld.START_COLOUR);
    }
    
    /**
     * Reports only the tile count, for example "TilePattern 12".
     */
    public String toString() {
        return "TilePattern "+tiles.size();
    }
    
}
