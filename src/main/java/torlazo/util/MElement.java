package torlazo.util;

import java.io.Serializable;

/**
 * One group element: its matrix, its generator word, and its neighbour indices.
 */
public class MElement implements Serializable{
    public Matrix m;     // the actual matrix
    public String rep;   // a storable word for how you got there
    public int [] arrows;
    // arrows[0] = group number of product of this.m and group generator 0
    public int index;
// value you get in MGroup coset labels, and its place in the element array

    public MElement(int gens){
        // This constructor leaves m null.
        rep="";
	arrows = new int [gens];
    }

    public MElement (int gens, Matrix m, String rep){
	// MGroup function uses this
        this.m = m;
	this.rep = rep;
	arrows = new int[gens];
    }
}
