package torlazo.spore;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

/**
 * This is the class for the geometry of the simulation world
 */
public class RPolygon implements Serializable, Cloneable {
  /**
   * Indexed by getColour as |type| mod 10, so types 0 and 10 share red.
   */
  protected static final Color[] colours;
  /**
   * Next serial ID to hand out; only read or advanced while holding the lock on serialLock.
   */
  protected static int highestSerialID = 0;
  /**
   * Shared lock object for highestSerialID, so polygons built on different threads never get the
   * same ID.
   */
  protected static Object serialLock = new Integer(1);
  protected int serialID;


/* ---------------------------------------------------------------------------*
 * stuff needed by both the Spore and presumably the display routines         *
 * ---------------------------------------------------------------------------*/
  // this should maybe be in the spore but it really should only be computed
  // once, rather than computing it once per spore.
  protected final static int NORTH = 0, WEST = 1, SOUTH = 2, EAST = 3;
  /**
   * The tables cover 3 to 22 sides (index = sides - 3); the static helpers compute anything larger
   * directly.
   */
  protected final static int MAX_NUM_REC = 20;
  /**
   * Apothems and corner radii are shrunk by this much so shapes that only touch are not reported
   * as colliding.
   */
  protected final static double RADBREATH = .000001; // small tolerance for collision tests
  protected static double[] knownAreas = new double[MAX_NUM_REC],
                          knownAngles = new double[MAX_NUM_REC],
                          knownRadii = new double[MAX_NUM_REC],
                          knownMinRadii = new double[MAX_NUM_REC];

/**
 * What kind of polygon this is
 */
  protected int type;
/**
 * What team it belongs to
 */
  protected int team;

/*---------------------------------------------------------------------------*
 * stuff used to initialize the above
 *---------------------------------------------------------------------------*/
  static {

    // precompute area stats for Regular polygons
    for (int i = 0; i < MAX_NUM_REC; i++) {
      // Area of a regular polygon with unit side, n / (4 tan(PI/n)); square: 4 / (4 * 1) = 1,
      // triangle: about 0.433.
      knownAreas[i] = ((i + 3) / Math.tan(Math.PI / (i + 3)) / 4.0); 
      // Centre-to-corner distance for a unit side, 0.5 / sin(PI/n); square: 0.5 / 0.7071 = 0.7071.
      knownRadii[i] = 0.5 / Math.sin(Math.PI / (i+3));
      // Centre-to-side distance (apothem) for a unit side; square: 0.5 / tan(PI/4) = 0.5.
      knownMinRadii[i] = .5 / Math.tan(Math.PI / (i+3));
      // i + 1 is n - 2, so this is PI(n-2)/(2n); square: PI/4.
      knownAngles[i] = Math.PI * (i + 1) / (i + 3) * 0.5; // half the interior angle
    }

    // set up some colors
    colours = new Color[10];
    colours[0] = Color.red;
    colours[1] = Color.blue;
    colours[2] = Color.yellow;
    colours[3] = Color.green;
    colours[4] = Color.gray;
    colours[5] = Color.white;
    colours[6] = Color.magenta;
    colours[7] = Color.pink;
    colours[8] = Color.cyan;
    colours[9] = Color.orange;

  }

 /**
  * this should be used only by spore simulations
  * The polygon is one unit long on its first side, and lies flat along the
  * x axis.
  */
  public RPolygon(int sides) {
    // Default first side runs from one=(1,0) to two=(0,0), so scale is 1.
    one[0] = 1.0; one[1] = 0.0; two[0] = 0.0; two[1] = 0.0;
    computeScale();
    this.sides = sides;
    type = 0;
    team = 0;
    // Even n starts at n/2, odd n at n/2 + 1; e.g. 4 sides gives 2, 5 sides gives 3. flip and
    // scale reset to the same value.
    if ((sides & 0x01) == 0)
      heading = (sides / 2); // see getRights
    else
      heading = sides / 2 + 1;
    // The serial ID is also the hash code and the equality key.
    getNewSerialID(); // sets serialID
  }

/**
 * Constructs a Regular Polygon
 * @param sides the number of sides to the polygon of this constructed
 *  <code>RPolygon</code>
 * @param one1 one end of the first side of the polygon
 * @param two1 the other end of that side 
 * @param team the team which has control over this polygon
 * @param type what type of polygon this is
 */
  public RPolygon(int sides, double[] one1, double[] two1, int team, int type){
    this(sides);
    // Coordinates are copied element by element, so later changes to the caller's arrays do not
    // move this polygon.
    one[0] = one1[0]; one[1] = one1[1]; two[0] = two1[0]; two[1] = two1[1];
    this.team = team;
    this.type = type;
    // Must run again because this(sides) measured the default unit side.
    computeScale();
  }

  /**
   * Scale is the length of the first side; all unit-side table values are multiplied by it. E.g.
   * one=(3,4), two=(0,0) gives 5.
   */
  public void computeScale() {
    double xs = one[0] - two[0];
    double ys = one[1] - two[1];
    scale = Math.sqrt(xs * xs + ys * ys);
  }

/**
 * Get the type this polygon
 */
  public int getType() { return type; }

/**
 * Set the type of this polygon
 * @param type the type to set this polygon to
 */
  public void setType(int type) { this.type = type; }

/**
 * Get the team this polygon belongs to
 */
  public int getTeam() { return team; }

/**
 * Set the team this polygon belongs to.
 * @param team the team number to set this to
 */
  public void setTeam(int team) { this.team = team; }

  protected int sides;
  protected double[] one = new double[2];
  protected double[] two = new double[2];
/**
 * Get the number of sides this polygon has
 * @return the number of sides
 */
  public int getSides() { return sides; }

/**
 * How much area does this polygon cover?
 * @returns the Area of this polygon
 */ 
  public double area() { return area(sides) * scale * scale; }
  /**
   * Unit-side area; sides of 2 or fewer get 0.0001 instead of a geometric value.
   */
  public static double area(int sides) {
    if ((sides - 3) >= MAX_NUM_REC)
      return (sides / (Math.tan(Math.PI / sides)) / 4.0);
    else if (sides > 2)
      return knownAreas[sides - 3];
    else
      return 0.0001;
  }

  protected double scale;
/**
 * What is the distance from one corner to the center of a Polygon?
 * @returns the distance from the center of this polygon to any of its corners
 */
  public double radius() { return radius(sides) * scale; }
  public static double radius(int sides) {
    if ((sides - 3) >= MAX_NUM_REC)
      return .5 / Math.sin(Math.PI / sides);
    else if (sides > 2)
      return knownRadii[sides - 3];
    else
      return 0.0001;
  }

/**
 * What is the shortest distance from one side to the center of a polygon?
 * @returns the minimum distance a point must be from this polygon in order
 *  to not intersect with it
 */
  public double minRadius() { return minRadius(sides) * scale; }
  public static double minRadius(int sides) {
    if ((sides - 3) >= MAX_NUM_REC)
      return .5 / Math.tan(Math.PI / sides);
    else if (sides > 2)
      return knownMinRadii[sides - 3];
    else
      return 0.0001;
  }

/**
 * Angle in radians between a side of the polygon and the line from one of
 * its corners to the center
 */
  public double angle() { return angle(sides); }
  public static double angle(int sides) {
    if ((sides - 3) >= MAX_NUM_REC)
      return Math.PI * (sides - 2) / sides * 0.5; // half the interior angle
    else if (sides > 2)
      return knownAngles[sides - 3];
    else
      return 0.0001;
  }

  /**
   * Direction from p1 to p2 in radians, in the range -PI to PI.
   */
  public static double findAngle(double[] p1, double[] p2) {
    return Math.atan2(p2[1] - p1[1], p2[0] - p1[0]);
  }
  
  public static double distance(double[] p1, double[] p2) {
    double x = p2[0] - p1[0];
    double y = p2[1] - p1[1];
    return Math.sqrt(x * x + y * y);
  }

/** 
 * Finds the centre of the polygon from the two points of its first side
 */
  public double[] getCentre() {
    double[] centre = new double[2];
    // note two -> one is a vector representing the first side of the polygon
    double angle = findAngle(two, one) + angle(sides);
    double radius = radius();
    centre[0] = Math.cos(angle) * radius + two[0];
    centre[1] = Math.sin(angle) * radius + two[1];
    return centre;
  }

/**
 * Does this polygon intersect another?
 * @param other another polygon with which to try intersection with
 * @param xMove how much this polygon is worrying that 'other' will move
 *  to the right
 * @param yMove how much this polygon is worrying that 'other' will move
 *  up
 */
  public boolean collision(RPolygon other, double xMove, double yMove) {
    double[][] centres = new double[2][], corners = new double[2][2];
    double[] angles = new double[2];

    // basically, I recenter the polygon/coordinates to 0,0
    centres[0] = getCentre();
    centres[1] = other.getCentre();
    // check the angle we are coming from, and shift the other polygon
    double offAngle = findAngle(centres[1], other.one);
    centres[1][0] += xMove;
    centres[1][1] += yMove;
    // If the centres are closer than the sum of both apothems, the shapes must overlap whatever
    // their rotation.
    double centreDist = minRadius() + other.minRadius() - 2 * RADBREATH;
    if (distance(centres[0], centres[1]) < centreDist)
      return true; // collision, no angles needed

    // assume that the center points are already on the right orientation
    double centreAngle = findAngle(centres[0], centres[1]);
    // between us and other middle polygon
    angles[0] = centreAngle - findAngle(centres[0], one);
    // maps it to the nearest corner
    double dangle = Math.PI * 2 / sides;
    // Snaps to the corner whose direction is closest to the line between centres; the result is
    // that corner's offset from the line.
    angles[0] = Math.round(angles[0] / dangle) % sides * dangle - angles[0];
    angles[0] -= Math.round(angles[0] / (Math.PI * 2)) * Math.PI * 2; // shift to -pi to pi
    // finally put it back to where it started
    corners[0][0] = Math.cos(angles[0] + centreAngle) * (radius() - RADBREATH)
                    + centres[0][0];
    corners[0][1] = Math.sin(angles[0] + centreAngle) * (radius() - RADBREATH)
                    + centres[0][1];

    // Seen from the other centre, this polygon lies in the opposite direction.
    centreAngle += Math.PI; // pretend we're coming from the other side
    angles[1] = centreAngle - offAngle;
    dangle = Math.PI * 2 / other.sides;
    angles[1] = Math.round(angles[1] / dangle) % other.sides * dangle - angles[1];
    angles[1] -= Math.round(angles[1] / (Math.PI * 2)) * Math.PI * 2;
    corners[1][0] = Math.cos(angles[1] + centreAngle) 
                    * (other.radius() - RADBREATH) + centres[1][0];
    corners[1][1] = Math.sin(angles[1] + centreAngle) 
                    * (other.radius() - RADBREATH) + centres[1][1];

    // so now I know the radii of both polygons and the distance between them
    // (and the desired angle of approach), if angle[0] from 0th to corner
    // and angle from 0th corner to other center is less than the angle of the
    // polygon then we have a defined collision.  That should do it.
    angles[0] = Math.abs(findAngle(corners[1], centres[1]) 
                         - findAngle(corners[1], corners[0]));
    angles[1] = Math.abs(findAngle(corners[0], centres[0]) 
                         - findAngle(corners[0], corners[1]));
    return (angles[0] < other.angle(other.sides) || angles[1] < angle(sides));
  }

/**
 * Find how many to the right each polygon is of the dimension given
 * @param dimension - the angle in radians to find which part of the plane
 *  each part of the polygon lies on
 * @returns the number of sides to the right the pivot would be
 */
  public int getRights(double dimension) {
    // With dimension within -PI to PI, one wrap puts linAngle in 0 to 2*PI, so the count runs from
    // 0 to sides.
    double linAngle = findAngle(getCentre(), one) - dimension;
    if (linAngle < 0.0)
      linAngle += Math.PI * 2;
    return (int) (linAngle / (Math.PI * 2 / sides));
  }

/**
 * a test to find whether the polygon would be outside the dimension given
 * @param dimension - the dimension to check - 0 = NORTH, 1 = WEST, 2 = SOUTH,
 *  3 = EAST
 * @param boundary - a floating point number to check where the boundary is
 */
  public boolean collisionBoundary(int dimension, double boundary) {
    // super-magic voodoo time to keep trig times the minimum possible
    final double[] offAngle = {Math.PI / 2, Math.PI, -Math.PI / 2, 0.0};
    double[] centre = getCentre();
    double linAngle = offAngle[dimension];
    linAngle -= findAngle(centre, one);
    double dangle = Math.PI * 2 / sides;
    // Same nearest-corner snapping as in collision, but with the full corner radius and no
    // tolerance.
    linAngle = Math.round(linAngle / dangle) % sides * dangle - linAngle;
    linAngle -= Math.round(linAngle / (Math.PI * 2)) * Math.PI * 2; // -PI to PI
    if (dimension == NORTH || dimension == SOUTH) {
      linAngle = Math.sin(linAngle + offAngle[dimension]) * radius()
                   + centre[1];
      if (dimension == SOUTH)
        return (linAngle < boundary);
      else // dimension == NORTH
        return (linAngle > boundary);
    } else { // dimension == WEST or EAST
      linAngle = Math.cos(linAngle + offAngle[dimension]) * radius()
                   + centre[0];
      if (dimension == WEST)
        return (linAngle < boundary);
      else // dimension = EAST
        return (linAngle > boundary);
    }
  }

/**
 * Rotates the displayed and enclosed area counterclockwise by 1/sides of the
 * various polygon
 */
  protected int heading;
  /**
   * heading only records a pending rotation; one and two are not moved until correctHeading runs.
   */
  public void right() { heading = (heading + 1) % sides; }

  public void reverse() {
    if ((sides & 0x01) == 0)
      heading = (heading + sides / 2) % sides;
    else
      heading = (heading + sides / 2) % sides;
  }

  /**
   * Adds sides - 1 rather than subtracting 1, so % never sees a negative value.
   */
  public void left() { heading = (heading + sides - 1) % sides; }

/**
 * Flips the two points which constitute the first side of the polygon, giving
 * a new serial hash, and setting the heading, too.
 */
  public void flip() {
    // Bakes any pending rotation into one and two first, so the side that gets swapped is the
    // current one.
    correctHeading();
    if ((sides & 0x01) == 0)
      heading = sides / 2;
    else
      heading = sides / 2 + 1;
    double[] temp = new double[2];
    // Swapping the end points puts the centre on the other side of the edge.
    temp[0] = one[0]; temp[1] = one[1]; one[0] = two[0]; one[1] = two[1];
    two[0] = temp[0]; two[1] = temp[1];
    getNewSerialID();
  }

/** 
 * Scales the polygon by the given factor about the first point of its
 * current side, giving a new serial hash, and setting the heading, too.
 */
  public void scale(double scale) {
    // reverse, then correctHeading: the first side becomes the one half a turn from the current
    // heading, and scaling happens about its start.
    reverse();
    correctHeading();
    if ((sides & 0x01) == 0)
      heading = sides / 2;
    else
      heading = sides / 2 + 1;
    // two = one + scale * (two - one); one=(0,0), two=(1,0), scale 2 gives two=(2,0) and a new
    // scale of 2.
    two[0] = scale * (two[0] - one[0]) + one[0];
    two[1] = scale * (two[1] - one[1]) + one[1];
    computeScale();
    getNewSerialID();
  }

  public void correctHeading() {
    if (heading == 0)
      return;

    // Makes side n the first side and sets heading back to 0; the wrap on the next line covers the
    // last side, which closes back to point 0.
    int n = (heading % sides);
    heading = 0;
    double[][] points = getPoints();
    one[0] = points[n][0];
    one[1] = points[n][1];
    n = ((n + 1) % sides);
    two[0] = points[n][0];
    two[1] = points[n][1];
  }

  public Polygon getPolygon(int xo, int yo, double xscale, double yscale) {
    int[] x = new int[sides], y = new int[sides];
    double[][] points = getPoints();
    for (int i = 0; i < sides; i++) {
      // Scaled first, then offset, then rounded to whole pixels.
      x[i] = (int) Math.round(points[i][0]  * xscale + xo);
      y[i] = (int) Math.round(points[i][1]  * yscale + yo);
    }

    return new Polygon(x, y, sides);
  }

/**
 * This moves it around the screen, used when the screen resolution doesn't 
 * match the actual display dimentions.
 */
  public void drawNice(Graphics g, int xo, int yo, 
                       double xscale, double yscale) {
    Polygon poly = getPolygon(xo, yo, xscale, yscale);
    g.setColor(getColour(type));
    g.fillPolygon(poly);
    // Outline drawn after the fill so it stays visible on top of it.
    g.setColor(Color.black);
    g.drawPolygon(poly);
  }

/**
 * This moves it around the screen, used when the screen resolution doesn't 
 * match the actual display dimentions.
 */
  public void drawPlain(Graphics g, int xo, int yo, 
                       double xscale, double yscale) {
    Polygon poly = getPolygon(xo, yo, xscale, yscale);
    g.setColor(Color.lightGray);
    g.fillPolygon(poly);
    g.setColor(getColour(type));
    g.drawPolygon(poly);
  }

  /**
   * Point 0 is one, point 1 is two; each further edge is the previous edge turned by 2*PI/sides.
   * The default unit square gives (1,0), (0,0), (0,1), (1,1). Rounding error builds up with each
   * turn.
   */
  public double[][] getPoints() {
    double[][] points;
    double[][] matrix;
    double[][] Ai;

    points = new double[sides][2];
    Ai = new double[2][2];
    matrix = new double[2][2];
    double d = 2 * Math.PI / sides;
    matrix[0][0] = Math.cos(d);
    matrix[0][1] = Math.sin(d);
    matrix[1][0] = -matrix[0][1];
    matrix[1][1] = matrix[0][0];
    // matrix = [[cos(a), sin(a)],[-sin(a), cos(a)]]
    // which is the rotational matrix to rotate the Ai vector by d radians

    Ai[0][0] = two[0] - one[0];
    Ai[1][0] = two[1] - one[1];
    points[0][0] = one[0];
    points[0][1] = one[1];
    points[1][0] = two[0];
    points[1][1] = two[1];
    for (int i = 2; i < sides; i++) {
      // by rotating Ai by d and multiplying by the matrix, get new Ai + 1
      Ai[0][1] = Ai[0][0] * matrix[0][0] + Ai[1][0] * matrix[0][1];
      Ai[1][1] = Ai[0][0] * matrix[1][0] + Ai[1][0] * matrix[1][1];
      Ai[0][0] = Ai[0][1];
      Ai[1][0] = Ai[1][1]; // set up for next round
      // note both Ai[0][1] & [1][1] will be recomputed next iteration
      points[i][0] = points[i - 1][0] + Ai[0][0];
      points[i][1] = points[i - 1][1] + Ai[1][0];
    }

    return points;
  }

  /**
   * Leaves serialID, and so hashCode and equality, unchanged, unlike flip and scale.
   */
  public void translate(double[] delta) {
    for (int i = 0; i < 2; i++) {
      one[i] += delta[i];
      two[i] += delta[i];
    }
  }

/* ------------------------------------------------------------------------- *
 * Methods to make Java's default deletion occur automatically when a Sporel  *
 * Is removed from the universe or otherwise does Large Evil Acts on the      *
 * World -- we want to destroy the old computed data hence the hashcode for  *
 * the Polygon's cell should change                                           *
 * ------------------------------------------------------------------------- */

  public Object clone() {
    // Goes through the constructor, so the counter still advances, but the copy then takes this
    // serialID and equals the original.
    RPolygon poly = new RPolygon(sides, one, two, team, type);
    poly.heading = heading;
    poly.serialID = serialID;
    return poly;
  }

  public String toString() {
    return new StringBuffer("poly ").append(sides).append("- (").append(one[0])
        .append(",").append(one[1]).append(")").append("(").append(two[0])
        .append(",").append(two[1]).append(") heading").append(heading)
        .append(" type").append(type).append(" team").append(team).toString();
  }

  /**
   * Produces [sides type+group[[x y]...]], each coordinate 8 characters wide with 3 decimals.
   */
  public String toPostscript(int group) {
    String result = "[";
    result += (sides + " " + (type + group));
    result += "[";

    double[][] points = getPoints();
    for (int i = 0; i < points.length; i++) {
      result += ("[" + format(points[i][0], 8, 3) + " " 
                 + format(points[i][1], 8, 3) + "]");
    }
    result += "]]";
    return result;
  }

  public String thePoints() {
    String result = "";
    double[][] points = getPoints();
    for (int i = 0; i < sides; i++) {
      result += (points[i][0] + ", " + points[i][1] + "\n");
    }
    return result;
  }

  public static Color getColour(int type) {
    return (colours[Math.abs(type) % colours.length]);
  }

  /**
   * Polygons with the same shape but different serial IDs are unequal and hash apart.
   */
  public int hashCode() { return serialID; } 

// so basically if I make a change, I want to modify the hashcode, 
// therefore, everytime I modify a spore, I should change its hash code and
// chuck out the area it intersects with, in order to make the SporeUniverse
// newer.  I assume nobody messes with the lists directly.
  public void getNewSerialID() {
    synchronized (serialLock) {
      serialID = highestSerialID++;
    }
  }

  public boolean equals(Object o) {
    if (o instanceof RPolygon)
      return (o.hashCode() == serialID); // no double equals here
    else
      return false;
  }

  /**
   * Return a string representing the double in the specified
   * format.  The width counts space for the decimal point.
   * If the result is longer than width, it is not truncated.
   */
  public static String format(double d, int width, int rightOfDecimal) {
    // handle fixed point
    if (rightOfDecimal > 0) {
      double t = d;
      long exp = 1;

      // t becomes d * 10^rightOfDecimal so the decimals can be rounded as one long.
      for (int i=0; i<rightOfDecimal; i++) {
        exp*=10;
        t*=10;
      }

      long rounded = Math.round(t);
      StringBuffer buff = new StringBuffer(Long.toString(rounded));
      int len = buff.length();
  
      // Zero-pads so there is at least one digit before the point; for negatives the zeros go
      // after the sign. 0.05 at 3 places: "50" becomes "0050", and -0.05: "-50" becomes "-0050".
      if (rounded>=0) {
		if (len < rightOfDecimal+1) {
		  for (int i=0; i<rightOfDecimal-len+1; i++) {
			buff.insert(0,"0");
		  }
		  len = rightOfDecimal+1;
		}
	  } else {
		if (len < rightOfDecimal+2) {
		  for (int i=0; i<rightOfDecimal-len+2; i++) {
			buff.insert(1,"0");
		  }
		  len = rightOfDecimal+2;
		}
      }

      // Left-pads to width - 1, leaving room for the point. format(3.14159, 8, 3): "3142" becomes
      // "   3142", then "   3.142".
      if (len < width-1) {
        for (int i = 0; i<width-len-1; i++) {
		  buff.insert(0," ");          
		}
		buff.insert(width-rightOfDecimal-1,'.');
		return buff.toString();
      } else {
		buff.insert(len-rightOfDecimal,'.');
		return buff.toString();
      }
	} else {
      // With no decimals, rounds to a whole number and left-pads to width.
      String string = Long.toString(Math.round(d));
      int len = string.length();

      if (len < width) {
        for (int i=0; i<width-len; i++)
          string = " " + string;
      }
      return string;
    }
  }
}
