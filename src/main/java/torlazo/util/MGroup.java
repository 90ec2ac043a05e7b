package torlazo.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class MGroup implements Serializable{
    public MElement [] el;//actual group
    public int [][] cosets; 
    // cosets[c] lists element indices, one coset after the other,
    // for the c-th pair of generators
    public int [] cosetSize; // the size of the cosets for each pair

    public int [][][][] cells; // cells[cell kind][cell][coset pair] is an
    // array of coset start positions belonging to that cell
    public int [] cellSize;

    public int numEl, generators;

    static final int MAX_EL = 14402;
    static final char [] character
	= {'a','b','c','d','e','f','g','h'}; //8 letters at most

    /**
     * Breadth-first enumeration from the seed element. Left products by each generator become new
     * elements when their hashDouble key is unseen. At most 8 generators, since words use letters
     * a to h.
     */
    public MGroup(Matrix gens[]){
	Vector elements = new Vector ();
	Hashtable byHash = new Hashtable();
        generators = gens.length;
	Matrix I = new Matrix(gens[0].rows(), gens[0].columns());
	// assumes all matrices the same shape
	MElement identity = new MElement(generators, I, "");
	elements.addElement(identity);
	// Elements are identified only by hashDouble, so matrices sharing a key merge into one
	// element.
	byHash.put(I.hashDouble(),identity); //inserting newly gotten matrix
	// Growth stops once MAX_EL elements exist; unexpanded elements keep zero arrows.
	for(int ii=0;ii<elements.size() && elements.size() < MAX_EL ;ii++){
	    // go by reps passed to matrices by generators
	    MElement current = (MElement) elements.elementAt(ii);
	    for (int k=0; k<generators; k++){
		String word = character[k]+current.rep;
		current.arrows[k] =
		    addElement(elements, byHash, gens[k].times(current.m),word);}
	}
	numEl = elements.size();
	el = new MElement [numEl];
	for(int i=0;i<numEl;i++)el[i] =  (MElement) elements.elementAt(i);
	// Arrows are overwritten with right products. The loop stops as soon as a right product is not
	// already in the table.
	for(int ii=0;ii<numEl && elements.size() < numEl+1 ;ii++){
	    // now the arrows go by multiplication on the right
	    MElement current = el[ii];
	    for (int k=0; k<generators; k++){
		current.arrows[k] =
		    addElement(elements,byHash,current.m.times(gens[k]),"");}
	}
	computeParticularCosets();
}

    /**
     * Returns the index of the existing element, or appends a new one whose index is its position
     * in elements.
     */
    private int addElement(Vector elements, Hashtable byHash, Matrix product, String s){
	Double a = product.hashDouble();
	if (!byHash.containsKey(a)){
	    MElement newM = new MElement(generators, product, s);
	    elements.addElement(newM);
	    newM.index=elements.size()-1;
	    byHash.put(a, newM);}
	return ((MElement)(byHash.get(a))).index;
    }

    /**
     * For each generator pair i<j, splits the elements into orbits that alternate the two
     * generators. Each orbit is stored consecutively in cosets[c]. Example: 3 generators give 3
     * pairs.
     */
    public void computeParticularCosets(){
	int i,j,k,ii,cosetCount=0;
	int cosetNum=generators*(generators-1)/2;
	cosets = new int [cosetNum][el.length];
	boolean [] place = new boolean[el.length];
	cosetSize = new int [cosetNum];
	for(i=0;i<generators-1;i++)
	    for(j=i+1; j<generators; j++){
		// different cosets
		for (k=0; k<el.length; k++) place[k]=false;
		int pos=0,q2=0,q=0;
		int h,h2;
		// Starts with j only when i is 0 and j is even.
		if ((i + j%2)==0){h=j;h2=i;} else {h=i;h2=j;};
		while(q<el.length){
		    int gen=h;
		    k=q;
		    // Each walk begins on an even-length word, stepping once from an odd one.
		    if((el[k].rep.length()%2)!=0) k=el[k].arrows[gen];
		    place[k]=true;
		    q2=0;
		    ii=k;
		    do{
			// walk around the coset, alternating the two generators
			ii=el[ii].arrows[gen];
			cosets[cosetCount][pos]=ii;
			pos++;
			place[ii]=true;
			if (gen==h) gen=h2; else gen=h;
			q2++; // q2 is the number in this coset
		    }while(ii!=k); // while we can still go around
		    while(q<el.length && place[q]) q++;
		}			      
		// Only the last orbit's size is recorded. Consumers step through cosets[c] by this size,
		// so every orbit must share it.
		cosetSize[cosetCount] = q2;
		cosetCount++;
	    }
    }

    /**
     * For each generator triple, flood-fills the components reached through the three generators'
     * arrows. Example: 4 generators give 4 triples.
     */
    public void computeCells(){
	// this assumes that all cosets have been done
	// prerequisite: computeParticularCosets()
	int cellNum=generators*(generators-1)*(generators-2)/6;
	cells = new int [cellNum][][][];
	cellSize = new int [cellNum];
	boolean [] place = new boolean[el.length];
	// to keep tracks of found cells
	int [] comp = new int [3];
	boolean [] isInCoset = new boolean [generators*(generators-1)/2];
	// we're indexing cells here
	int cellCount=0;

	// components of cell
	// right now, brute force to do this
	for(comp[0]=0; comp[0]<(generators-2); comp[0]++){
	for(comp[1]=comp[0]+1; comp[1]<(generators-1); comp[1]++){
	for(comp[2]=comp[1]+1; comp[2]< (generators) ; comp[2]++){
	    // remember i<j<k for comp[*] values
	    for (int k=0; k<el.length; k++) place[k]=false;

	    int ii=0,curCell=0;
	    while(ii!=-1){ // ii will be set to -1 when it cannot be set to
		// legal value
		Set sofar = new HashSet();
		Set current = new HashSet();
		current.add(new Integer(ii));
		// The iterator is recreated each pass because current is modified inside the loop.
		for (Iterator iterate = current.iterator(); iterate.hasNext();
		     iterate = current.iterator()){
		    Integer temp = (Integer) iterate.next();
		    iterate.remove();
		    sofar.add(temp);
		    ii = temp.intValue();
		    place[ii]=true;
		    for(int aa=0;aa<3;aa++){
			int nextP = el[ii].arrows[ comp[aa] ];
			Integer temp1 = new Integer(nextP);
			if (!sofar.contains(temp1))
			    current.add(temp1);}
		}
		// that found all the elements of the cell
		// around a point
		if(cells[cellCount]==null){
		    // Sizes the cell array from the first cell, so all cells of a triple must share its
		    // size.
		    int count = el.length / sofar.size();
		    cells[cellCount] = new int [count][cosets.length][];
		    cellSize[cellCount] = sofar.size();
		}
		int countCC=0;  // a pair of indices for the coset
		for(int c1=0;c1<(generators-1);c1++)
		    for(int c2=c1+1;c2<generators;c2++){
			boolean has1=false, has2=false;
			for(int z=0;z<comp.length;z++){
			    if (c1==comp[z]) has1=true;
			    if (c2==comp[z]) has2=true;
			}
			isInCoset[countCC] = (has1&&has2);
			countCC++;
		    }
		for(int kk=0;kk<cosets.length;kk++){
		    if(isInCoset[kk]){
			// only to be done for points in the coset
			cells[cellCount][curCell][kk] =
			    new int [sofar.size()/cosetSize[kk]];
			int count=0;
			// f steps over the start offsets of the coset blocks in cosets[kk].
			for(int f=0;f<el.length;f=f+cosetSize[kk]){
			    if (sofar.contains
				(new Integer(cosets[kk][f]))){
				cells[cellCount][curCell][kk][count]=f;
				count++;
			    }
			}
		    }else{
			cells[cellCount][curCell][kk] = new int [0];
		    }
		}
		++curCell;
		// start the next cell on the first element not yet placed
	        int bi=-1;
		// The next cell starts on the first unplaced element; -1 ends the loop.
		for(int qq=0;qq<el.length && bi==-1;qq++) if (!place[qq]) bi=qq;
		ii=bi;
	    }
	    cellCount++;
	}}}
    }

    public String toString (){
	StringBuffer temp = new StringBuffer();
	temp.append("MGroup "+numEl+" >>\n ");
	if (cosets!=null){
	    temp.append("cosets");
	    for (int i=0; i<cosets.length; ++i)
		temp.append("\n"+ cosetSize[i]+" --");
	}
	return temp.toString();
    }

    public void dump(){
	System.out.print("MGroup "+numEl+"{ ");
	for(int i=0; i<numEl-1;i++)
	    System.out.print(el[i].rep+", ");
	System.out.print(el[numEl-1].rep+"} \n");
	if (cosets!=null){
	    System.out.print("cosets");
	    for (int i=0; i<cosets.length; ++i){
		System.out.print("\n"+ cosetSize[i]+" --");
		for(int q=0; q<cosets[0].length; q++) {
		    if(q%cosetSize[i]==0 && q != 0) System.out.print(",");
		    System.out.print(" "+cosets[i][q]);
		}}}
    }

    public static void main(String args[]){
	
	int sch1[]={3,3};
	int sch2[]={3,4};
	int sch3[]={3,5};
	int sch4[]={5,3,3};
	MGroup G3 = new MGroup (Matrix.schlafliReflections(sch1));
	G3.computeParticularCosets();
        System.out.println(G3);
	MGroup G5 = new MGroup (Matrix.schlafliReflections(sch2));
	G5.computeParticularCosets();
        System.out.println(G5);
	MGroup G8 = new MGroup (Matrix.schlafliReflections(sch3));
	G8.computeParticularCosets();
        System.out.println(G8);
	MGroup G13 = new MGroup (Matrix.schlafliReflections(sch4));
	G13.computeParticularCosets();
        System.out.println(G13);
    }
}
