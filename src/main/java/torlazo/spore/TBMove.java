/*
 * Describes one drawing move as a count of right turns, a shape's side count and a colour. It
 * turns that move into either a polygon or the command names that produce it. getPoly and getCode
 * both take the turn count from getRights(angle) on the given polygon, and both treat fewer than 3
 * sides as no move.
 */
package torlazo.spore;

import java.util.Iterator;
import java.util.LinkedList;

public class TBMove {
  double angle;
  int sides;
  int colour;
  public TBMove() {this(-1,0.0,1);}
  public TBMove(int s, double a, int c) {
    sides=s; angle=a; colour=c;
  }  
  public RPolygon getPoly(RPolygon in) {
    if (sides<3) return null;
    int rights=in.getRights(angle);
    RPolygon ret=(RPolygon)in.clone();
    for (int i=0;i<rights;i++) ret.right();
    ret.correctHeading();
    // The new shape is built on the turned edge with its two ends swapped.
    ret= new RPolygon(sides,ret.two,ret.one,0,0);
    ret.type=colour;
    return ret;
  }
  public Iterator getCode(RPolygon placeholder) {
    LinkedList ret=new LinkedList();
    if (sides<3) return ret.listIterator();
    int rights=placeholder.getRights(angle);
    for (int i=0;i<rights;i++)
      ret.add("turn");
    ret.add(Shape.getName(sides));
    // The last two colour entries add no colour command.
    if (colour<Paint.colours.length-2)
      ret.add(Paint.colourNames[colour]);
    return ret.listIterator();
  }
  public String toString() {
    return ""+sides+" "+angle+" "+Paint.colours[colour];
  }
  /**
   * Returns the midpoint of the first edge of a shape rebuilt on getPoly's swapped edge. It needs
   * sides of 3 or more, since getPoly returns null otherwise.
   */
  public double[] nextMouse(RPolygon placeholder) {
    RPolygon temp=getPoly(placeholder);
    temp.correctHeading();
    temp= new RPolygon(sides,temp.two,temp.one,0,0);
    temp.correctHeading();
    double[] ret=new double[2];
    ret[0]=(temp.two[0]+temp.one[0])/2;
    ret[1]=(temp.two[1]+temp.one[1])/2;
    return ret;
   }
}
