/*
 * Formats doubles as fixed-point text padded with leading spaces, adds AWT components to a
 * GridBagLayout container with given grid constraints, and tests whether a double is within SMALL
 * of a whole number. The two shorter constrain overloads pass no fill, a centre anchor and zero
 * weights to the full one.
 */
package torlazo.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

// Utility functions

public final class JT{
    public static final double SMALL=1e-7; 

    public static String format(double val, int width, int digits)
	// needs some more check on format 
{
    // make a format work on the Mac
    // round to the given digits, then pad with leading spaces
    double tempR =val;
    long factor=1;

    if (digits > 0)
    {
      for (int i=0; i<digits; i++)
      {
	tempR *= 10;
	factor = factor*10;
      }

      // Rounds val times 10^digits, so the last digits characters become the fraction; 3.14159
      // with 2 digits gives 314.
      long left = Math.round(tempR);
      StringBuffer temp = new StringBuffer(Long.toString(left));
      int length = temp.length();
      if (left >= 0){
      // Pads with zeros so a digit precedes the point: 5 becomes 005, read as 0.05.
      if (length < digits + 1)
      {
	for (int j = 0; j < (1 + digits - length); j++)
	{
		temp.insert(0,"0");
	}
	length = 1+digits;
      }
    }else{ // negative number
      // Zeros go after the minus sign: -5 becomes -005, later -0.05.
      if (length < digits + 2)
      {
	for (int j = 0; j < (2 + digits - length); j++)
	{
		temp.insert(1,"0");}
	length = 2+digits;
      }
    }

      // Pads to width-1 characters, so adding the point makes exactly width: 314 at width 8 gives
      // "    3.14". Otherwise there is no padding, and the text may run past width.
      if (length < width - 1)
      {
	for (int j = 0; j < (width-1-length); j++)
	{
	  temp.insert(0," ");
	}
      temp.insert(width-digits-1,'.');
      return temp.toString();
      }

      temp.insert(length-digits,'.');

      return temp.toString();
    }
    else
    {
	// With no fraction digits the value is only rounded and padded to width.
	String tempSt = Long.toString(Math.round(tempR));
	int length = tempSt.length();
	if (length < width)
	{
	    for (int j = 0; j < (width - length); j++)
	    {
		tempSt = " " + tempSt;
	    }
	}
	return tempSt;
    }
  }

// the next are constraint functions
 public static void constrain(Container cont, Component comp, int x, int y,
		       int width, int height, int fill,
		       int anchor, double weightx, double weighty,
		       int top, int left, int bottom, int right){

    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = x;
    gc.gridy = y;
    gc.gridwidth = width;
    gc.gridheight = height;
    gc.fill = fill;
    gc.anchor = anchor;
    gc.weightx = weightx;
    gc.weighty = weighty;
    // Insets are set only when the four sum to a positive value; the container must already use a
    // GridBagLayout, or the cast below throws.
    if((top+left+bottom+right)>0)
	gc.insets = new Insets(top,left,bottom,right);
  ((GridBagLayout)cont.getLayout()).setConstraints(comp,gc);
  cont.add(comp);

  }

  public static void constrain(Container cont, Component comp, int x, int y, int width, int height)
  {
       constrain(cont,comp,x,y,width,height,GridBagConstraints.NONE,GridBagConstraints.CENTER,
                 0.0,0.0,0,0,0,0);
  }

  public static void constrain(Container cont, Component comp, int x, int y,
			       int width, int height, 	int top, int left,
			       int bottom, int right){
       constrain(cont,comp,x,y,width,height,GridBagConstraints.NONE,GridBagConstraints.CENTER,
                 0.0,0.0,top,left,bottom,right);}

    public static boolean isAnInt(double a) {
	return (SMALL > Math.abs(Math.round(a)-a));
    }

}
