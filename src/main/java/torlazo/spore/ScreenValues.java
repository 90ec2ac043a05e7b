package torlazo.spore;

import java.awt.Dimension;
import java.util.Enumeration;

public class ScreenValues {
  // scales: screen side length is square AND square
  //   = #screen pixels x #screen pixels.
  int square;
  double sx, sy;
  // screen position of the origin.
  int cenx, ceny;

  static final int BORDER = 2;

  /**
   * square is the shorter board side less BORDER, so rx by ry world units fill a square; for
   * 400x300, square = 298.
   */
  public ScreenValues(Dimension boardS, double rx, double ry) {
    if (boardS.width < boardS.height)
      square = boardS.width - BORDER;
    else
      square = boardS.height - BORDER;
    sx = square / rx;
    // Negative because screen y grows downward while world y grows upward.
    sy = - square / ry;

    // Centres the square horizontally and puts the origin at the square's bottom edge; for 400x300
    // and square 298, cenx = 51 and ceny = 299.
    cenx = (boardS.width - square)/2;
    ceny = square + (boardS.height - square)/2;
  }

  public ScreenValues(Dimension screenSize, RPolygon poly) {
    double[][] bounds = new double[2][2];
    // Start inverted (low = MAX, high = -MAX) so the first point sets both ends; [axis][0] is low,
    // [axis][1] is high.
    bounds[0][1] = -Double.MAX_VALUE;
    bounds[0][0] = Double.MAX_VALUE;
    bounds[1][1] = -Double.MAX_VALUE;
    bounds[1][0] = Double.MAX_VALUE;
    updateBounds(bounds, poly);
    computeValues(bounds, 0.1, screenSize);
  }

  // get the boundaries of the set of RPolygons, convert them
  //   to screen coordinates.
  public ScreenValues(Dimension screenSize, Enumeration sporeSet) {
    computeValues(getBounds(sporeSet), 0.5, screenSize);
  }

  public ScreenValues(Dimension screenSize, Enumeration sporeSet, double border) {
    computeValues(getBounds(sporeSet), border, screenSize);
  }

  public ScreenValues(Dimension screenSize, double[][] bound, double border) {
    computeValues(bound, border, screenSize);
  }

  // copy the bounds so the caller's array is left unchanged.
  public ScreenValues(Dimension screenSize, double[][] bounds) {
    double[][] copy = new double[2][2];
    copy[0][0] = bounds[0][0];
    copy[1][0] = bounds[1][0];
    copy[0][1] = bounds[0][1];
    copy[1][1] = bounds[1][1];
    computeValues(copy, 0.1, screenSize);
  }

  /**
   * Changes the bounds in place. The smaller of the two scales is used for both axes so the whole
   * area fits. For x 0..10, y 0..5, border 0.5 on a 404x404 board: sx = 400/11 ≈ 36.4 and sy =
   * 400/6 ≈ 66.7, so sx is kept. A zero span with zero border divides by zero.
   */
  protected void computeValues(double[][] bounds, double border, Dimension boardS) {
    // add some border
    bounds[0][0] -= border; // leftX
    bounds[1][0] -= border; // lowY
    bounds[0][1] += border; // highX
    bounds[1][1] += border; // highY

    sx = (boardS.width -2.0 * BORDER)/(bounds[0][1] - bounds[0][0]);
    sy = (boardS.height -2.0 * BORDER)/(bounds[1][1] - bounds[1][0]);

    // Height is the limit here: use sy for both axes and centre the x range in the spare width.
    if (sx > sy) {
      // use sy to keep both dims in the window
      ceny = boardS.height - BORDER + (int) (sy * bounds[1][0]);
      cenx = (int) (((boardS.width -2.0 * BORDER)
		     - sy * (bounds[0][1]-bounds[0][0]))/2.0 - sy*bounds[0][0]);
      sx = sy;
      sy = -sy;
    } else {
      // use sx to keep both dims in the window
      cenx = (int) (- sx * bounds[0][0]);
      ceny = (int) (sx * bounds[1][0] + boardS.height - BORDER
		       - ((boardS.height -2.0 * BORDER) - sx * (bounds[1][1]-bounds[1][0]))/2.0);
      sy = -sx;
    }

  }

  /**
   * Only lowers the scale, never raises it; recentres both axes at the capped scale, as
   * computeValues does.
   */
  public void capScale(double cap, Dimension boardS, double[][] bounds) {
    // check for sx going up to infinity!
    if (sx > cap) {
      cenx = (int) ( - cap* bounds[0][0] + ((boardS.width -2.0 * BORDER) 
		      - cap * (bounds[0][1]-bounds[0][0]))/2.0 );
      ceny = (int) ( cap * bounds[1][0] + boardS.height - BORDER
	 - ((boardS.height -2.0 * BORDER) - cap * (bounds[1][1]-bounds[1][0]))/2.0 );
      sx = cap;
      sy = -cap;
    }
  }

  // find out whether to decrease the window width or length
  //   and return a dimension to set the container to.
  public static Dimension getBetterFit(Enumeration sporeSet,
				       Dimension oldDim,
				       double border) {
    // Shrinks only the side with slack so the window takes the bounds' aspect ratio; the other
    // side is kept. The returned size leaves out the 2 * BORDER pixels.
    double[][] bounds = getBounds(sporeSet);

    // add some border
    bounds[0][0] -= border; // leftX
    bounds[1][0] -= border; // lowY
    bounds[0][1] += border; // highX
    bounds[1][1] += border; // highY

    double sx = (oldDim.width -2.0 * BORDER)/(bounds[0][1] - bounds[0][0]);
    double sy = (oldDim.height -2.0 * BORDER)/(bounds[1][1] - bounds[1][0]);

    if (sx > sy) {
      // use sy to let the bounds fit in the window
      return new Dimension((int) (sy * (bounds[0][1] - bounds[0][0])), oldDim.height);
    }
    else {
      // use sx to let the bounds fit in the window
      return new Dimension(oldDim.width, (int) (sx * (bounds[1][1] - bounds[1][0])));
    }
  }

  // get the screen dimension that the given bounds take up.
  //   This makes use of the sx and sy values and adds the border
  //   to the width and height.
  public Dimension getFit(double[][] bounds, double border) {
    // sy is negative after computeValues, hence -sy.
    return new Dimension( (int) (sx * (bounds[0][1] - bounds[0][0] + border)),
			  (int) (-sy * (bounds[1][1] - bounds[1][0] + border)) );
  }

  // enumerate through the polygons and widen the given bounds
  //   to cover them.
  public static double[][] getBounds(double[][] base, Enumeration sporeSet) {
    // Copied so base is unchanged; an empty enumeration returns a copy of base.
    double[][] bounds = new double[2][2];
    bounds[0][0] = base[0][0];
    bounds[1][0] = base[1][0];
    bounds[0][1] = base[0][1];
    bounds[1][1] = base[1][1];

    while (sporeSet.hasMoreElements())
      updateBounds(bounds, (RPolygon) sporeSet.nextElement());
    return bounds;
  }

  // enumerate through the polygons and get their bounds.
  public static double[][] getBounds(Enumeration sporeSet) {
    // An empty enumeration leaves the inverted start values, which give no usable scale.
    double[][] bounds = new double[2][2];
    bounds[0][1] = -Double.MAX_VALUE;
    bounds[0][0] = Double.MAX_VALUE;
    bounds[1][1] = -Double.MAX_VALUE;
    bounds[1][0] = Double.MAX_VALUE;

    while (sporeSet.hasMoreElements())
      updateBounds(bounds, (RPolygon) sporeSet.nextElement());
    return bounds;
  }

  /**
   * Only widens the bounds and reads the first two coordinates of each point. Both tests run for
   * every point because the first point must set low and high.
   */
  public static void updateBounds(double[][] bounds, RPolygon r) {
    double[][] pos = r.getPoints();
    for(int j=0; j<pos.length; j++) {
      for (int i=0; i<2; i++) {
	if (bounds[i][1] < pos[j][i])
	  bounds[i][1] = pos[j][i]; // sets the high value
	if (bounds[i][0] > pos[j][i])
	  bounds[i][0] = pos[j][i]; // sets the low value
      }
    }
  }

  public String toString() {
    return "sq " + square +" sx " + sx +" sy " + sy + " cenx " + cenx +" ceny " + ceny;
  }

}
