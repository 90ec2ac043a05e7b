package torlazo.util;

import java.awt.Point;
import java.io.IOException;
import java.io.Serializable;
import java.io.StreamTokenizer;

/**
 * Fixed-length vector of doubles. equals treats vectors closer than EQUAL_THRESHOLD as equal, and
 * hashCode is the length, so vectors that are equal always share a hash code.
 */
public class GenVector implements Serializable, Cloneable, Comparable {

    public double [] v;

    static final double THRESHOLD = 1e-9, EQUAL_THRESHOLD=0.03;
// EQUAL_THRESHOLD is the distance below which vectors count as equal
    
    public final static double COPLANE_THRES=1e-6;

    public GenVector(int i){
	v = new double [i];
	for(int j=0;j<i;j++)v[j]=0.0;
    }

    public GenVector(double arg[]){
	this(arg.length);
	for(int i = 0; i < v.length; i++)v[i]=arg[i];
    }

    public GenVector(Matrix mat, int c){
	this(mat.m.length);
	for(int i = 0; i < v.length; i++)v[i]=mat.m[i][c];
    }

    public void random(){
	for(int i = 0; i < v.length; i++)v[i]=Math.random();
    }

    /**
     * A length mismatch only prints a warning. The loop runs over this vector's length, so a
     * shorter gen throws ArrayIndexOutOfBoundsException.
     */
    public double dot(GenVector gen){ // inner product
	double sum=0.0;
        if (gen.v.length != v.length)
	    System.err.println("dot: different vector lengths!!");
	for(int i = 0; i < v.length; i++)sum+=v[i]*gen.v[i];
	return sum;
    }
				 
    public void subFrom(GenVector gen){// this = this - gen
        if (gen.v.length != v.length)
	    System.err.println("subFrom: different vector lengths!!");
	for(int i = 0; i < v.length; i++)v[i]-=gen.v[i];
    }

    public GenVector add(GenVector gen){// gen + this
	GenVector answer = new GenVector(v.length);
        if (gen.v.length != v.length)
	    System.err.println("add: different vector lengths!!");
	for(int i = 0; i < v.length; i++)answer.v[i]=gen.v[i]+v[i];
	return answer;
    }

    public double angleBetween(GenVector gen){
	try {
	    // The result is in [0, pi]. A zero-length operand makes the quotient NaN, which acos
	    // returns without throwing.
	    return Math.acos(this.dot(gen)/(this.length()*gen.length()));}
	    catch(Exception e){return 0.0;}
    }


    public GenVector sub(GenVector gen){// this - gen
	GenVector answer = new GenVector(v.length);
        if (gen.v.length != v.length)
	    System.err.println("sub: different vector lengths!!");
	for(int i = 0; i < v.length; i++)answer.v[i]=v[i]-gen.v[i];
	return answer;
    }

    public GenVector scMul(double arg){
	GenVector answer = new GenVector(v.length);
	for(int i = 0; i < v.length; i++)answer.v[i]=v[i]*arg;
	return answer;
    }

    public void addTo(GenVector gen){
        if (gen.v.length != v.length)
	    System.err.println("addTo: different vector lengths!!");
	for(int i = 0; i < v.length; i++)v[i] += gen.v[i];
    }

    /**
     * Copies gen's entries into this vector in place. The length stays this vector's own.
     */
    public void equal(GenVector gen){
        if (gen.v.length != v.length)
	    System.err.println("addTo: different vector lengths!!");
	for(int i = 0; i < v.length; i++)v[i] = gen.v[i];
    }

    public void scale(double scal){
	for(int i = 0; i < v.length; i++)v[i] *= scal;
    }

    /**
     * Throws only on an exact zero length; tiny nonzero lengths are still divided through.
     */
    public void normalize() throws LinearException {
	double temp = Math.sqrt(dot(this));
	if(temp!=0.0)
	    for(int i = 0; i < v.length; i++)v[i] /= temp;
	else 
	    throw new LinearException("normalizing didn't work");
    }

    public double length(){ return Math.sqrt(dot(this)); }

    public double l1Length(){
	double sum = 0.0;
	for(int i = 0; i < v.length; i++)sum += Math.abs(v[i]);
	return sum;
    }

    public double maxLength(){
	double max = 0.0;
	for(int i = 0; i < v.length; i++)max = Math.max(max,Math.abs(v[i]));
	return max;
    }

    /**
     * Computes mat times this, row by row, sized by mat's rows. Example: [[1,2],[3,4]] with (1,1)
     * gives (3,7).
     */
    public GenVector matTimes(Matrix mat){
	GenVector answer = new GenVector(mat.m.length);
        if (mat.m[0].length != v.length)
	    System.err.println("matTimes: different vector lengths!!");
	for(int i = 0; i < answer.v.length; i++)
	    for(int j = 0; j < v.length; j++)
		answer.v[i]+=v[j]*mat.m[i][j];
	return answer;
    }
    
    public static GenVector matCol(Matrix mat, int c){
	// returns the c column of mat
	GenVector answer = new GenVector(mat.m.length);
	// Wraps c, so c equal to the column count picks column 0. A negative c stays negative.
	c = c % mat.m[0].length;
	for(int i = 0; i < answer.v.length; i++)answer.v[i]=mat.m[i][c];
	return answer;
    }

    /**
     * Example: unit (1,0) and vect (3,4) give (0,4).
     */
    public static GenVector perpProj(GenVector unit, GenVector vect){
	// assumes unit has length 1
	// computes the part of vect which is perpendicular to unit
              return vect.sub(unit.scMul(unit.dot(vect)));
    }

    /**
     * Perspective divide by v[2]+eyePos. Example: (1,2,3), eyePos 7, scale 100 divides by 10,
     * giving (10,20). The int cast truncates toward zero.
     */
    public Point toPoint(double eyePos, double scale){
	// project a 3 vector onto a screen
	double third = v[2]+eyePos;
	// Keeps the divisor away from zero; small negative divisors become +1e-9, so their sign flips.
	if (Math.abs(third)<THRESHOLD) third = THRESHOLD;
	return new Point((int)((scale*v[0])/third),(int)((scale*v[1])/third));
    }

    public Point toPointSpecial(double eyePos, double scale, double distort){
	// project a 3 vector onto a screen, with an extra distortion by the
	// third coordinate
	double third = (v[2]+eyePos)*(v[2]*distort + 1);
	if (Math.abs(third)<THRESHOLD) third = THRESHOLD;
	return new Point((int)((scale*v[0])/third),(int)((scale*v[1])/third));
    }

    public Point simpleToPoint(double scale){
	return new Point((int)(scale*v[0]),(int)(scale*v[1])); }

    public Point toPoint4D(double eyePos, double scale, double distort){
	// project a 4 vector onto a screen
	// the fourth coordinate distorts the scale
	double third = (v[2]+eyePos)*(v[3]*distort + 1);
	if (Math.abs(third)<THRESHOLD) third = THRESHOLD;
	return new Point((int)((scale*v[0])/third),(int)((scale*v[1])/third));
    }

    public double [] toDoublePoint(double eyePos, double scale){
	// same as toPoint, but returns double [] sized 2
	double third = v[2]+eyePos;
	if (Math.abs(third)<THRESHOLD) third = THRESHOLD;
	double [] answer = new double [2];
	answer[0]=(scale*v[0])/third;
	answer[1]=(scale*v[1])/third;
	return answer;
    }

    /**
     * Gram-Schmidt that normalizes and reduces the input vectors in place. True when the last
     * vector lies in the span of the others. An empty array throws.
     */
    public static boolean coplaner(GenVector gv[]){
        // true if they are coplaner
	for(int i=0; i<gv.length-1; i++){
	    if(gv[i].dot(gv[i])<COPLANE_THRES) return false;
	    // can be normalized to unit vect
	    try {
	    // Cannot fail here, since the squared length is at least COPLANE_THRES.
	    gv[i].normalize();}
	    catch (LinearException e) {return false;};
	    for(int j=i+1; j<gv.length; j++){
		// subtract parts parallel to gv[i];
		gv[j].subFrom(gv[i].scMul(gv[j].dot(gv[i])));
	    }
	}
	return (gv[gv.length-1].dot(gv[gv.length-1]) < COPLANE_THRES);
    }

    /**
     * Only same-direction vectors count; opposite vectors give b1 = -1 and return false.
     */
    public boolean parallel(GenVector gv){
	// true if parallel
	try{
	    double b1 = this.dot(gv)/(this.length()*gv.length());
	    return Math.abs(b1-1.0)<1e-6;
	}catch (Exception e){return true;}
    }

    /**
     * Like coplaner, this modifies the inputs in place, but near-zero vectors are skipped instead
     * of ending the search. Example: (1,0), (2,0), (0,1) gives 2.
     */
    public static int spaceDimension(GenVector gv[]){
        // returns dimension of subspace gv spans
        // cribbed from coplaner
	int dim=0;
	for(int i=0; i<gv.length-1; i++){
	    if(gv[i].dot(gv[i])>COPLANE_THRES){
		++dim;
		// can be normalized to unit vect
		try {
		    gv[i].normalize();}
		catch (LinearException e) {};
		for(int j=i+1; j<gv.length; j++){
		    // subtract parts parallel to gv[i];
		    gv[j].subFrom(gv[i].scMul(gv[j].dot(gv[i])));
		}
	    }
	}
	if (gv[gv.length-1].dot(gv[gv.length-1]) > COPLANE_THRES) ++dim;
	return dim;
    }

    /**
     * The inputs fill the first n-1 columns, and a random last column is orthonormalized against
     * them. The last column of the result is the normal. The inputs get normalized in place.
     */
    public static GenVector normal(GenVector gv[]){
	// assumes input vectors are mutually independent over each other,
        // and the number is one less than the dimension
	// output lengths are undefined
	GenVector norm = new GenVector(gv[0].v.length);
	try{
	    Matrix basis2 = null;
	    Matrix randomFill;
	    Matrix basis =new Matrix(gv[0].v.length,gv[0].v.length);
	    for(int i=0;i<(gv[0].v.length-1);i++){
		gv[i].normalize();
		for(int j=0;j<gv[0].v.length;j++)basis.m[j][i] = gv[i].v[j];
	    }
	    boolean again=true;
	    // fill the last column with random values until orthonormalizing works
	    for(int p=0;p<gv[0].v.length&&again;p++){
		again=false;
		randomFill = new Matrix(gv[0].v.length);
		randomFill.random();
		basis.replaceCol(gv[0].v.length-1,randomFill); 
		try{
		    basis2 = basis.orthonormalize();
		}catch(LinearException e){again=true;}
	    }
	    norm = new GenVector(basis2,gv[0].v.length-1);
	}catch (Exception e){}
	return norm;
    }

    // methods for interfaces

    // equals

    public boolean equals(Object gv){
	if (!(gv instanceof GenVector)) return false;
	return (((GenVector)gv).sub(this).length()<EQUAL_THRESHOLD);
    }


    // clonable requires Object clone();

    public Object clone(){
	GenVector temp = new GenVector(v.length);
	temp.equal(this);
	return temp;
    }

/**
 * equals joins vectors closer than EQUAL_THRESHOLD, and a chain of such steps reaches any vector
 * of the same length, so no finer code agrees with equals: only the length is hashed, and a hash
 * table of vectors of one length compares its keys one by one.
 */
public int hashCode(){
    return v.length;
}

/**
 * Orders by squared length first, then by dimension with fewer coordinates sorting later, then by
 * the first differing coordinate. Any non-GenVector gives -1.
 */
public int compareTo(Object o){//makes no sense but lets see it work
    GenVector in;
    if (o instanceof GenVector) in = (GenVector) o;
    else return -1;
    double a = dot(this), b = in.dot(in);
    if (a!=b){ 
	if (a>b) return 1;
	return -1;}
    // so the same length -- what next?
    // easy -- order for shorter vectors are higher
    if (v.length != in.v.length) return in.v.length - v.length;
    for(int i=0;i<v.length;i++){
	if(v[i]!=in.v[i]) return Double.compare(in.v[i], v[i]);
    }
    return 0;
}

    /**
     * Needs at least three coordinates. Each is formatted to width 13 with 6 decimals.
     */
    public String unrealOut(){
	return JT.format(v[0],13,6)+","+JT.format(v[1],13,6)+","+
	    JT.format(v[2],13,6);
    }

    public String toString(){
	String temp = "[";
	for (int i=0; i<v.length; i++) temp += "  " +
	    JT.format(v[i],12,9);
	return temp + "]";
    }

    

/**
 * Reads i numeric tokens. Entries past end of file stay 0.
 */
public static GenVector getVector(StreamTokenizer st, int i) throws
    IOException{
	GenVector answer = new GenVector(i);
	for(int j = 0; j < answer.v.length; j++){
	    if(st.nextToken()!=StreamTokenizer.TT_EOF)
		answer.v[j]=st.nval;
	}
	return answer;
    }

}
