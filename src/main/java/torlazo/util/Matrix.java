/*
 * Dense double matrices stored row-major in the public array m, with arithmetic, Gauss-Jordan
 * inversion, Gram-Schmidt orthonormalization and reflections, plus text input and output. Column
 * vectors are n-by-1 matrices. Most methods only print to standard error on a shape mismatch;
 * among the linear algebra, only reflection, orthonormalize, normalize and inverse throw
 * LinearException. schlafliPlanes builds unit normals from a list of integers,
 * reflectionsFromPlanes turns each normal into a reflection matrix, and main prints them.
 */
package torlazo.util;

import java.io.Serializable;
import java.io.StreamTokenizer;

/**
   Matrices of doubles.
   @see GenVector
*/

public class Matrix implements Serializable {
  /**
   * Indexed m[row][col]; columns() and most loops read m[0], so every method assumes at least one
   * row.
   */
  public double [][] m;

  /**
   * Every new matrix starts with ones where row equals column and zeros elsewhere, even when not
   * square, so callers that need zeros must clear them.
   */
  public Matrix(int rows,int cols) {
    m=new double [rows][cols];
    diagonal1();
  }

  /**
   * Each vs[l] is read as a column vector, using only its column 0, and becomes column l; the row
   * count comes from vs[0].
   */
  public Matrix(Matrix[] vs) {
    this(vs[0].m.length,vs.length);
    for (int j=0;j<m.length;j++)
        for (int l=0;l<m[0].length;l++)
           m[j][l]=vs[l].m[j][0];
 }
  public Matrix(double[][] d) {
    this(d.length,d[0].length);
    for (int j=0;j<m.length;j++)
        for (int l=0;l<m[0].length;l++)
           m[j][l]=d[j][l];
 }

  public Matrix(double a,double b) {
    this(2,1);
    m[0][0]=a; m[1][0]=b;
  }

  public Matrix(double a,double b,double c) {
    this(3,1);
    m[0][0]=a; m[1][0]=b; m[2][0]=c;
  }

  public Matrix(double a,double b,double c,double d) {
    this(4,1);
    m[0][0]=a; m[1][0]=b; m[2][0]=c; m[3][0]=d;
  }

  /**
   * Takes only the shape of a, and the entries keep the identity pattern, so orthonormalize
   * follows it with equal to copy the values.
   */
  public Matrix(Matrix a) {
    this(a.m.length,a.m[0].length);
  }
  
  public Matrix(int n) { this(n,n); }

  // Tolerances for comparison and pivoting, and constants for hashDouble.
  static final double TOO_BIG = 0.0001;
  /**
   * inverse fails when the largest available pivot is smaller than this in absolute value.
   */
  static final double THRESHOLD= 1e-10;
  static final double IRRAT=1.0471975511965976;
  /**
   * hashDouble scales each entry by this before rounding, e.g. 0.1234567 becomes 123457.
   */
  static final double TRUNC=1E06;

  public void random() {
    for (int j=0;j<m.length;j++)
        for (int l=0;l<m[0].length;l++)
           m[j][l]=Math.random();
  }

  public static Matrix random(int n) {
    Matrix res= new Matrix(n);
    res.random();
    return res;
  }

  public void diagonal1() {
    for (int j=0;j<m.length;j++)
        for (int l=0;l<m[0].length;l++)
           if (j==l) m[j][l]=1.0;
           else m[j][l]=0.0;
  }

  /**
   * Turns this matrix into a plane rotation in coordinates j and k: cos a on both diagonal
   * entries, sin a at (j,k) and its negative at (k,j), with every other row and column left as
   * identity.
   */
  public void rotation(int j,int k,double a) {
    diagonal1();
    if(j>=0 && j < m.length && k >= 0 && k < m[0].length) {
      m[j][j]=Math.cos(a);
      m[k][k]=m[j][j];
      m[j][k]=Math.sin(a);
      m[k][j]= -m[j][k];
    } 
    else System.err.println("rotation: wrong dimensions!!");
  }

  public static Matrix rotation(int n,int j,int k,double a) {
    Matrix res=new Matrix(n,n);
    res.rotation(j,k,a);
    return res;
  }

  /**
   * Entry (j,k) sums row j of this against column k of v, so v needs as many rows as this has
   * columns.
   */
  public Matrix times(Matrix v) {
    Matrix res=new Matrix(m.length, v.m[0].length);
    if (m[0].length == v.m.length)
       for (int j=0; j<m.length; j++)
           for (int k=0; k<v.m[0].length; k++) {
              res.m[j][k]=0.0f;
              for (int l=0; l<m[0].length; l++)
                  res.m[j][k]+=m[j][l]*v.m[l][k];
           } 
    else System.err.println("times: wrong dimensions!!");
    return res;
  }

  public void subFrom(Matrix v) {
    if (m[0].length == v.m[0].length && m.length==v.m.length) 
        for (int j=0;j<m.length;j++)
           for (int l=0;l<m[0].length;l++)
              m[j][l]-=v.m[j][l];
    else System.err.println("sub: wrong dimensions!!");
  }

  public void addTo(Matrix v) {
    if (m[0].length == v.m[0].length && m.length==v.m.length) 
        for (int j=0;j<m.length;j++)
           for (int l=0;l<m[0].length;l++)
              m[j][l]+=v.m[j][l];
    else System.err.println("add: wrong dimensions!!");
  }

  /**
   * Unlike addTo, returns a new matrix and leaves this unchanged; gives null on a shape mismatch.
   */
  public Matrix add(Matrix v) {
    if (m[0].length == v.m[0].length && m.length==v.m.length) {
        Matrix res=new Matrix(m.length,m[0].length);
        for (int j=0;j<m.length;j++)
           for (int l=0;l<m[0].length;l++)
              res.m[j][l]=m[j][l]+v.m[j][l];
        return res; }
    else System.err.println("add: wrong dimensions!!");
    return null;
  }

  public Matrix sub(Matrix v) {
    if (m[0].length == v.m[0].length && m.length==v.m.length) {
        Matrix res=new Matrix(m.length,m[0].length);
        for (int j=0;j<m.length;j++)
           for (int l=0;l<m[0].length;l++)
              res.m[j][l]=m[j][l]-v.m[j][l];
        return res; }
    else System.err.println("sub: wrong dimensions!!");
    return null;
  }

  /**
   * Reallocates m when the shapes differ, so afterwards this has both the shape and the values of
   * v.
   */
  public void equal(Matrix v) {
    if (m[0].length != v.m[0].length || m.length != v.m.length) 
      m= new double[v.m.length][v.m[0].length];
    for (int j=0;j<m.length;j++)
       for (int l=0;l<m[0].length;l++)
          m[j][l]=v.m[j][l];
  }

  /**
   * Makes this the n-by-n reflection across the hyperplane orthogonal to the column vector v. A
   * random matrix with v as its first column is orthonormalized into U, whose first column is v
   * scaled to unit length; U times diag(-1,1,...,1) times U transposed reverses that direction and
   * keeps the rest.
   */
  public void reflection(Matrix v) throws LinearException{
    Matrix diag=new Matrix(v.m.length);
    // diag is square, sized by v like the result.
    diag.m[0][0]=-1.0;
    Matrix u=null;
    boolean flag=true;
    if (v.m[0].length != 1) throw new LinearException("reflection: can't you give me a vector");
    if(m[0].length != v.m.length || m.length != v.m.length) 
      m=new double[v.m.length][v.m.length];
    // Redraws the random columns whenever one of them reduces to zero length during Gram-Schmidt.
    while(flag) {
      flag=false;
      random();
      replace(v);
      try { u=orthonormalize(); }            // better luck next time
      catch (LinearException e) {flag=true;}
    }
    equal(u.times(diag.times(u.transpose())));
  }

  /** Puts v in the top left corner of the matrix. */
  public void replace(Matrix v) {
    if(m[0].length < v.m[0].length || m.length < v.m.length)
       System.err.println("replace: doesn't fit!!");
    for (int j=0;j<v.m.length;j++)
       for (int k=0;k<v.m[0].length;k++)
          m[j][k]=v.m[j][k];
  }
 
  public Matrix transpose() {
    Matrix res= new Matrix(m[0].length,m.length);
    for (int j=0;j<m.length;j++)
       for (int k=0;k<m[0].length;k++)
          res.m[k][j]=m[j][k];
    return res;
  }
  
  /** For this to work, the length of of the columns must be
	    exactly equal to the number of columns. */
  public Matrix orthonormalize() throws LinearException{
    // The columns of res are normalized in turn, and every later column has its projection onto
    // the current one subtracted, so column j ends orthogonal to all earlier columns. A column
    // that reduces to zero makes normalize throw.
    Matrix res=new Matrix(this);
    res.equal(this);
    for (int j=0;j<m[0].length;j++) {
      res.normalize(j);
      for (int k=j+1;k<m[0].length;k++) {
        double d=res.dot(j,k);
        for (int l=0;l<m[0].length;l++)
           res.m[l][k]=res.m[l][k]-d*res.m[l][j];
      }
    }
    return res;
  }

  public void scale(double alpha) {
    for (int i=0;i<m.length;i++)
       for (int j=0;j<m[0].length;j++)
          m[i][j]*=alpha;
  }

  /**
   * Divides column k by its Euclidean length from dot(k,k); a zero column throws.
   */
  public void normalize(int k) throws LinearException {
    double alpha=Math.sqrt(dot(k,k));
    if (alpha != 0.0) 
      for (int j=0;j<m.length;j++)
         m[j][k]/=alpha;
    else throw new LinearException("normalizing didn't work");
  }

  public double dot(int a,int b) {
    double d=0.0f;
    for (int j=0;j<m.length;j++)
       d+=m[j][b]*m[j][a];
    return d;
  }

  public void normalize() throws LinearException {
    normalize(0);
  }

  /**
   * Gauss-Jordan elimination on the augmented matrix [this | I]. For column j, the pivot is the
   * row with the largest absolute entry among rows j onward; the pivot row is scaled to put 1
   * there, every other row subtracts a multiple of it to clear column j, and the pivot row is
   * swapped into row j. Example [[0,2],[1,0]]: j=0 picks row 1, then after the swap j=1 scales row
   * 1 by one half, leaving [[0,1],[0.5,0]] on the right.
   */
  public Matrix inverse() throws LinearException{
    if (m.length !=m[0].length)
      throw new LinearException("inverse: not square");
    // Twice as wide: replace puts this on the left, and the loop below writes the identity on the
    // right.
    Matrix res=new Matrix(m.length,m[0].length*2);
    res.replace(this);
    int pivot;
    for(int i=0;i<m.length;i++)
       res.m[i][i+m.length]=1.0f;
    for(int j=0;j<m[0].length;j++) {
      pivot=j;
      for(int k=j+1;k<m.length;k++)
         if(Math.abs(res.m[pivot][j])<Math.abs(res.m[k][j]))
            pivot=k;
      if(Math.abs(res.m[pivot][j])<THRESHOLD)
        throw new LinearException("inverse: pivot is too small");
      res.addRow(pivot,1.0f/res.m[pivot][j],0,0.0f);
      for(int k=0;k<m.length;k++) {
         if(k!=pivot)
         res.addRow(k,1.0,pivot,-res.m[k][j]); }
      if(pivot !=j) res.exRow(pivot,j);
    }
    // Keeps columns n through 2n-1, the right half that now holds the inverse.
    res=res.submatrix(0,m.length,m.length-1,2*m.length-1);
    return res;
  }

// Interchanges rows a and b.
  public void exRow(int a,int b) {
    double d;
    for(int j=0;j<m[0].length;j++) {
      d=m[a][j];
      m[a][j]=m[b][j];
      m[b][j]=d;
    }
  }

//  Row a=alpha(row a)+beta(row b).
  public void addRow(int a,double alpha,int b,double beta) {
  for(int j=0;j<m[0].length;j++)
    m[a][j]=m[a][j]*alpha+m[b][j]*beta;
  }

  public void replaceCol(int a,Matrix v) {
    if(m.length !=v.m.length) System.err.println("replaceCol: not the same column length");
    for(int j=0;j<m.length;j++)
        m[j][a]=v.m[j][0];
  }

  public void replaceCol(int a,GenVector v) {
    if(m.length !=v.v.length) System.err.println("replaceCol: not the same column length");
    for(int j=0;j<m.length;j++)
        m[j][a]=v.v[j];
  }

  /**
   This takes all the double components and multiplies them by
   different powers of IRRAT (pi/3). The sum is returned with a nice hashCode.
  */
  public Double hashDouble() {
    double res=0.0f;
    double total=1.0f;
    // Rounding first means entries that agree after scaling by TRUNC and rounding give the same
    // sum.
    for (int j=0;j<m.length;j++)
       for (int k=0;k<m[0].length;k++) {
       res+=Math.round(TRUNC*m[j][k])*total;
       total*=IRRAT; 
    }
   return new Double(res);
 }

  public int rows() { return m.length;}

  public int columns() { return m[0].length;}

  /**
   * Corners are inclusive: rows a through c and columns b through d, so submatrix(0,2,1,3) of a
   * 2-by-4 matrix is its right 2-by-2 half.
   */
  public Matrix submatrix(int a,int b,int c,int d) {
    if (a>c || a< 0 || c>= m.length || b>d || b < 0 || d >= m[0].length)
       System.err.println("submatrix: not a submatrix");
    Matrix v= new Matrix(c-a+1,d-b+1);
    for(int j=0;j<v.m.length;j++)
       for (int k=0;k<v.m[0].length;k++)
          v.m[j][k]=m[j+a][k+b];
    return v;
  }

  /**
   * Builds unit normals n_0 to n_k, with k = sch.length, in k+1 dimensions, where n_(j-1)·n_j
   * equals -cos(pi/sch[j-1]). Each new normal is nonzero only at entries j-1 and j, so normals
   * that are not adjacent are orthogonal, and e divides by the previous normal's entry j-1 so that
   * the dot product comes out right. Example sch={3,3}: (1,0,0), (-0.5,0.866,0), (0,-0.577,0.816).
   */
  public static Matrix [] schlafliPlanes(int [] sch) {
    double e;
    Matrix [] planes= new Matrix[sch.length+1];
    Matrix current=new Matrix(sch.length+1,1);
    current.m[0][0]=1.0f;
    planes[0]=current;
    for (int j=1;j<sch.length+1;j++) {
      e= -Math.cos(Math.PI/sch[j-1])/current.m[j-1][0];
      current=new Matrix(sch.length+1,1);
      // Clears the 1 in row 0 that the constructor put there.
      for(int k=0;k<sch.length+1;k++)
        current.m[k][0]=0.0f;
      current.m[j-1][0]=e;
      // Gives the vector unit length; when |e| exceeds 1 the square root is NaN.
      current.m[j][0]=Math.sqrt(1.0f-e*e);
      planes[j]=current;
    }
    return planes;
  }

  /**
   * Makes one n-by-n reflection per normal; a LinearException ends the loop and leaves the
   * remaining entries null.
   */
  public static Matrix [] reflectionsFromPlanes(Matrix[] planes) {
     Matrix [] reflections=new Matrix[planes.length];
     try {
        for (int j=0;j<planes.length;j++) {
           reflections[j]=new Matrix(planes.length,planes.length);
           reflections[j].reflection(planes[j]);
        }
     } catch(LinearException e) {}
     return reflections;
  }

  public static Matrix [] schlafliReflections(int [] sch) {
   return reflectionsFromPlanes(schlafliPlanes(sch));
  }

  /**
   * Fills rows*cols values in row-major order from numeric tokens; once the input ends, the
   * remaining entries keep the identity pattern.
   */
  public static Matrix getMatrix(java.io.StreamTokenizer st,int rows,int cols) throws java.io.IOException {
    Matrix res=new Matrix(rows,cols);
    for(int j=0;j<res.m.length;j++)
       for(int l=0;l<res.m[0].length;l++)
          if(st.nextToken()!=StreamTokenizer.TT_EOF)
            res.m[j][l]=st.nval;
    return res;
  }


  /* Equality is unpleasant to define for floating point. */
  public boolean equals(Object o) {
    if (!(o instanceof Matrix)) return false;
    Matrix a=(Matrix)o;
    if (m[0].length != a.m[0].length || m.length != a.m.length) return false;
     double d=0.0;
     // Sums the absolute differences of entries and stops as soon as the sum reaches TOO_BIG; the
     // matrices count as equal only when the total stays below it.
     for(int j=0;j<m.length && d<TOO_BIG;j++)
        for(int k=0;k<m[0].length && d<TOO_BIG;k++)
           d+=Math.abs(m[j][k]-a.m[j][k]);
     return d<TOO_BIG;
   }


  public String toString() {
     String res="";
     for(int j=0;j<m.length;j++) {
       res=res.concat("[");
       for (int k=0;k<m[0].length;k++) {
           res=res.concat("  "+JT.format(m[j][k],12,9));
       }
       res=res.concat("]\n");
     }
     return res;
  }

  public String outMatrix() {
    // The first line gives the row and column counts, the layout inMatrix reads back, and the
    // values follow row by row.
    String res=m.length+" "+m[0].length+"\n";
    for(int j=0;j<m.length;j++) {
       for (int k=0;k<m[0].length;k++) {
           res=res.concat(" "+JT.format(m[j][k],12,9));
           if (!(k==m[0].length-1 && j==m.length-1)) res=res.concat(" ");
       }
       res=res+"\n";
    }
     return res;
  }

 /** Loads in  the array from a StreamTokenizer. Sizes are specified.*/ 
 public static Matrix inMatrix(java.io.StreamTokenizer st) throws java.io.IOException {
   // The defaults of 3 apply only when the input ends before the counts.
   int rows=3;
   int cols=3;
   if(st.nextToken()!=StreamTokenizer.TT_EOF)
     rows= (int)st.nval;
   if(st.nextToken()!=StreamTokenizer.TT_EOF)
     cols= (int)st.nval;
   return getMatrix(st,rows,cols);
 }

  public String mapleOut() {
    // Writes the shape, then all entries as one comma-separated list in row-major order, with a
    // newline after each row.
    String res="linalg[matrix]("+m.length+","+m[0].length+",[";
    for(int j=0;j<m.length;j++) {
       for (int k=0;k<m[0].length;k++) {
           res=res.concat(" "+JT.format(m[j][k],12,9));
           if (!(k==m[0].length-1 && j==m.length-1)) res=res.concat(",");
       }
       res=res+"\n";
    }
       return res+"]);\n";
  }


  /**
   * Reads integers from the arguments; if any fails to parse or none are given, {3,3} is used, and
   * each resulting reflection is printed.
   */
  public static void main(String argv[]) {
    int [] sch;
    try {
      sch= new int[argv.length];
      for(int j=0;j<sch.length;j++)
         sch[j]= Integer.parseInt(argv[j]);
    } catch (Exception e){sch=null;}
    if (sch==null || sch.length == 0) {
      sch=new int[2];
      sch[0]=3; sch[1]=3;
    }
    Matrix [] planes=schlafliPlanes(sch);
    Matrix [] refs=reflectionsFromPlanes(planes);
    for(int j=0;j<refs.length;j++)
      System.out.println(refs[j].mapleOut());
  }
}
