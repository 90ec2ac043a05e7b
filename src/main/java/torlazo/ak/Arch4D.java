/*
 * Builds and draws a four-dimensional polytope generated by the reflection group of one of six
 * regular polytopes, picked by a row of schaf. The constructor turns the Schläfli symbol into
 * mirror planes and builds the group. It then derives 15 seed points and a snub point, and from
 * them fills the vertex orderings (metrics) and the wire frame; this order matters because each
 * step reads what the earlier ones set. Drawing multiplies a seed point by every group element's
 * matrix and by orient, projects the result to the screen, and joins the images along generator
 * arrows and around coset polygons. Mouse drags and the tumble timer change orient, and static
 * tables plus hash-based counting methods give names and vertex, edge, face and cell counts per
 * polytope and seed point.
 */
package torlazo.ak;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import torlazo.util.GenVector;
import torlazo.util.LinearException;
import torlazo.util.MGroup;
import torlazo.util.Matrix;
import torlazo.widget.Rotatable;

/**
 * Holds one polytope's group, seed points and drawing state; the static tables are indexed first
 * by the platonic index (a row of schaf) and then, mostly, by a special point number from 0 to 14.
 */
public class Arch4D
                  implements Rotatable, Serializable
{
    /**
     * Reflection group built from the mirror planes; its el array (elements with matrix m and
     * generator arrows), cosets, cosetSize, cells and cellSize drive every drawing and counting
     * method.
     */
    public MGroup        group;
    /**
     * Seed point whose images under all group elements are the polytope's vertices; the counting
     * methods and polygonType read it, while draw uses it only through the overloads that pass it
     * as baseOrient.
     */
    public GenVector     definingPoint;
    protected int []     faceNormals;
    public GenVector []  specialPoints;
    /**
     * Row index into schaf and into every per-polytope table (CELL4, HYPERCUBE, CELL16, CELL24,
     * CELL600, CELL120).
     */
    public int           platonic;

    /**
     * Five orderings of the group elements: rows 0 to 3 list elements face by face in the order of
     * the cells of each type, and row 4 is the identity order 0, 1, 2 and so on.
     */
    public int [][]      metrics;
    /**
     * Inverse of each metrics row: metricsInverse[r][e] is the position of element e in
     * metrics[r], used to test whether an element lies inside a drawing limit.
     */
    public int [][]      metricsInverse;
    /**
     * Selects which metrics row orders the vertices in draw; it must stay between 0 and 4.
     */
    public int           metric;
    
    /**
     * Element index of one group element per distinct image of special point 14, indexed by frame
     * vertex number as built in createFrame.
     */
    public int []        frameIndices;
    /**
     * Pairs of frame vertex numbers (indices into frameIndices) joined by a line when PLAT is
     * drawn.
     */
    public int [][]      frameEdges;
    
    /**
     * Current 4x4 orientation applied before projection; dragging, dragging2 and tumbling replace
     * it with a product of rotations.
     */
    public Matrix        orient;
    /**
     * Snapshot of orient taken by startTumbling; PULSE mode rebuilds orient from it each frame, so
     * it must be set before tumbling runs in that mode.
     */
    public Matrix        pulseOrient;
    /**
     * Time of the previous tumbling call in milliseconds, used for the per-frame step in TUMBLE
     * mode.
     */
    long                 lastTime;
    /**
     * Time of startTumbling in milliseconds, used as the phase origin in PULSE mode.
     */
    long                 firstTime;
    
    public int           state=REFLECTION_STATE;
      protected static final int   REFLECTION_STATE=0;
      protected static final int   SNUB_STATE=1<<0;
    
      
    // Drawing options for arch4d code 
    protected static final int   FRAME           = 1 << 0;         
    protected static final int   DOT             = 1 << 1;           
    protected static final int   TRIANGLE        = 1 << 2;           
    protected static final int   COLOURED        = 1 << 3;           
    protected static final int   PLAT            = 1 << 4;           
    protected static final int   FACE            = 1 << 5;           
    protected static final int   POINT           = 1 << 6;           
    protected static final int   CELL            = 1 << 7;           
    protected static final int   PATH            = 1 << 8;         
    protected static final int   SPATH           = 1 << 9;          
    /**
     * Equals 512+256+8+4+2+1, so it holds FRAME, DOT, TRIANGLE, COLOURED, PATH and SPATH but not
     * PLAT, FACE, POINT or CELL.
     */
    protected static final int   ALL             = 783;           
    protected static final int   NONE            = 0;           

    protected static final int   POINT_RAD       = 2;
    /**
     * Five pixels, a point of radius 2 plus its centre pixel.
     */
    protected static final int   POINT_DIA       = 2*POINT_RAD+1;

    /**
     * Bit set of the flags above; draw(g, zEye, scale) passes it as disp.
     */
    public int           display=DOT|TRIANGLE|COLOURED|PLAT;  // Control what is drawn
    
    /**
     * Passed to every toPoint4D call; draw's far-eye shortcut is taken only while this is 0.0.
     */
    public double        wMultipler=0.0;

    protected static final double ACTIVE=0.05;
    /**
     * Radians per millisecond: in TUMBLE mode a 1000 ms frame turns the base plane by 0.1 rad, and
     * in PULSE mode 2000 ms make one full cycle.
     */
    protected static final double ROTATION_SPEED=0.0001;

    public static final Color  EDGE_COLOUR= new Color(250,250,210);
    public static final Color  TRIANGLE_COLOUR = new Color(190,50,50);
    public static final Color  AK_PT_COLOUR = new Color(0,0,0);

    static final int INT1=210;
    static final int INT2=170;
    static final int INT3=100;

    public static final Color  [] FACE_COLOUR = {new Color(210,100,100),
                                                new Color(INT1,INT1,0),
                                                new Color(INT3,INT3,INT1),
                                                new Color(INT2,INT2,INT3),
                                                new Color(INT2,INT3,INT2),
                                                new Color(INT3,INT2,INT2)};

    public static final int      AK_VERTEX  = 2;
    public static final int      AK_EDGE    = 1;
    public static final int      AK_FACE    = 0;
    public static final int      AK_EXTRA   = 3;

    public static final int      AK_FRAME   = 4;

    /**
     * Slots 0 to 14 hold the computed seed points, slot 15 the snub point, and slots 16 to 30 are
     * filled from slots 0 to 14, giving 15+1+15 = 31.
     */
    public static final int      NUM_SPECIAL_POINTS = 31;
    public static final int      NUM_NORMAL_POINTS = 15;

    /**
     * Platonic indices; each constant names the row of schaf with the matching Schläfli symbol, so
     * CELL16 is 2 and HYPERCUBE is 1.
     */
    public static final int     CELL4      = 0;
    public static final int     CELL16     = 2;
    public static final int     HYPERCUBE  = 1;
    public static final int     CELL24     = 3;
    public static final int     CELL600    = 4;
    public static final int     CELL120    = 5;

    public static final int     NORMAL_PT = 0;
    public static final int     SNUB_PT = 1;

    /**
     * Schlafli symbols of the 6 regular 4-dimensional polytopes
     */
 
    public static final int [][] schaf={
        {3,3,3},
	    {4,3,3},
	    {3,3,4},
	    {3,4,3},
	    {3,3,5},
	    {5,3,3},
    };

    /**
     * Hard coded points, one per polytope, for use with the snub pt.
     */

    public static final double [][] SNUB_POINT = {
        {2.621955134,1.84094138, 0.1905693123,1.0},
        {3.533279634,2.303876016,0.4933923274,1.0},
        {1.254642963,1.928100735,0.4640503674,1.0},
        {2.097044665,1.69910879,  0.614750916,1.0},
        {0.3850200098,0.2819929243, 0.0153614564,1.0},
        {.02806020585,2.756743203,  1.378674089,1.0},
    };
    
    /**
     * Orientation matrices built from permuted mirror planes in computeSpecialPoints; slots 0 to 5
     * are filled there.
     */
    public Matrix [] specialOrient;

    /**
     * One flag per coset type (six entries); a false entry skips that type's faces in draw and
     * stops drawCellFace from filling it.
     */
    public boolean [] drawing={
        true,true,true,true,true,true
    };
    
    /**
     * One vector per mirror plane, built from its matrix at column 0; debug draws them as rays
     * from the origin.
     */
    GenVector          [] directions;
    
    public int cell=0;
    public int line=1;

    /**
     * NORMAL_PT uses every member of a coset as a polygon vertex, while SNUB_PT uses every second
     * member.
     */
    public int pointType=NORMAL_PT;
    /**
     * Count of vertices, in metric order, that draw marks with dots; the constructor sets it to
     * the group size, and it also sets a floor on how many vertices draw projects.
     */
    public int num_points_drawn=40;
    /**
     * Percentage of group.cells[which] used by drawSingleCell when it computes its limit.
     */
    public double percent_cells_drawn=100.0;
    public double percent_faces_drawn=100.0;
    public double percent_edges_drawn=100.0;
    
    
    /**
     * Edge style for each generator:
     * 0 = hidden, 1 = grey, otherwise black
     */
    public int [] edges=new int [4];

    public int vertStyle=1;
    
    /**
     * Tumble Types
     */
    public static final int TUMBLE=0;
    public static final int PULSE=1;
    /**
     * TUMBLE adds a rotation proportional to elapsed time on each frame; PULSE rebuilds a small
     * oscillation around pulseOrient.
     */
    public int animate=PULSE;
    
    // Test flags

    public static final int VERT_LEVELS=2;
    public static final int EDGE_LEVELS=3;

    /**
     * Generator orders used by computeCellCount: each row names the three arrows followed, in
     * three rotations, to reach seed elements for one cell type.
     */
    public static final int          [][] PERM = {
        {0, 1, 2},
	    {1, 3, 0},
	    {2, 3, 0},
	    {1, 2, 3},
    };


    /**
     * Names of three-dimensional cells looked up by getName; index 21, "degenerate", marks
     * combinations that collapse.
     */
    public static final String [] ARCH_NAMES = {
        "Tetrahedron",
        "Cube",
        "Octahedron",
        "Dodecahedron",
        "Icosahedron",
        "Truncated Tetrahedron",
        "Truncated Octahedron",
        "Truncated Cube",
        "Truncated Icosahedron",
        "Truncated Dodecahedron",
        "Cuboctahedron",
        "Icosidodecahedron",
        "Rhombicuboctahedron",
        "Rhombicosidodecahedron",
        "Truncated Cuboctahedron",
        "Truncated Icosidodecahedron",
        "Triangular Prism",
        "Pentagonal Prism",
        "Hexagonal Prism",
        "Octagonal Prism",
        "Decagonal Prism",
        "degenerate",
    };
    
    
    /**
     * Olshevsky names of the polytopes.
     */
    
    public static final String [] Olshevsky_NAMES = {
        "Pentachoron",
        "Dispentachoron",
        "Truncated pentachoron",
        "Prismatodispentachoron",
        "Prismatodecachoron",
        "Decachoron",
        "Great prismatodispentachoron",
        "Diprismatodispentachoron",
        "Great prismatodecachoron",
        "Tesseract",
        "Tesseractihexadecachoron",
        "Hexadecachoron",
        "Truncated tesseract",
        "Prismatotesseractihexadecachoron",
        "Diprismatotesseractihexadecachoron",
        "Truncated-octahedral tesseractihexadecachoron",
        "Truncated hexadecachoron",
        "Great prismatotesseractihexadecachoron",
        "Truncated-cubic diprismatotesseractihexadecachoron",
        "Rhombicuboctahedral diprismatotesseractihexadecachoron",
        "Great diprismatotesseractihexadecachoron",
        "Icositetrachoron",
        "Disicositetrachoron",
        "Truncated icositetrachoron",
        "Prismatodisicositetrachoron",
        "Prismatotetracontaoctachoron",
        "Tetracontaoctachoron",
        "Great prismatodisicositetrachoron",
        "Diprismatodisicositetrachoron",
        "Great prismatotetracontaoctachoron",
        "Snub icositetrachoron",
        "Hecatonicosachoron",
        "Icosidodecahedral hexacosihecatonicosachoron ",
        "Icosahedral hexacosihecatonicosachoron",
        "Hexacosichoron",
        "Truncated hecatonicosachoron",
        "Prismatohexacosihecatonicosachoron",
        "Diprismatohexacosihecatonicosachoron",
        "Truncated-icosahedral hexacosihecatonicosachoron",
        "Icosidodecahedral prismatohexacosihecatonicosachoron",
        "Truncated hexacosichoron",
        "Great prismatohexacosihecatonicosachoron",
        "Truncated-dodecahedral diprismatohexacosihecatonicosachoron",
        "Rhombicosidodecahedral diprismatohexacosihecatonicosachoron",
        "Truncated-icosahedral prismatohexacosihecatonicosachoron",
        "Great diprismatohexacosihecatonicosachoron"
    };


    /**
     * Johnson names of the polytopes.
     */
    
    public static final String [] JOHNSON_NAMES = {
        "5-cell",
        "Rectified 5-cell",
        "Truncated 5-cell",
        "Cantellated 5-cell",
        "Runcinated 5-cell",
        "Bitruncated 5-cell",
        "Cantitruncated 5-cell",
        "Runcitruncated 5-cell",
        "Omnitruncated 5-cell",
        "Hypercube",
        "Rectified hypercube",
        "16-cell",
        "Truncated hypercube",
        "Cantellated hypercube",
        "Runcinated hypercube",
        "Bitruncated hypercube",
        "Cantic hypercube ",
        "Cantitruncated hypercube",
        "Runcitruncated hypercube",
        "Runcitruncated 16-cell",
        "Omnitruncated hypercube",
        "24-cell",
        "Rectified 24-cell",
        "Truncated 24-cell",
        "Cantellated 24-cell",
        "Runcinated 24-cell",
        "Bitruncated 24-cell",
        "Cantitruncated 24-cell",
        "Runcitruncated 24-cell",
        "Omnitruncated 24-cell",
        "Snub 24-cell ",
        "120-cell",
        "Rectified 120-cell",
        "Rectified 600-cell",
        "600-cell",
        "Truncated 120-cell ",
        "Cantellated 120-cell",
        "Runcinated 120-cell",
        "Bitruncated 120-cell",
        "Cantellated 600-cell",
        "Truncated 600-cell",
        "Cantitruncated 120-cell",
        "Runcitruncated 120-cell",
        "Runcitruncated 600-cell",
        "Cantitruncated 600-cell",
        "Omnitruncated 120-cell",    
    };

    /**
     * 1-based indices into JOHNSON_NAMES for each polytope and special point
     */
    
     public static int [][] NAME_INDICES={
         {9,7,8,3,8,4,5,1,7,6, 4, 2, 3, 2, 1},
         {21,24,20,17,19,23,15,12,18,16,14,22,13,11,10},
         {21,18,19,13,20,14,15,10,24,16,23,11,17,22,12},
         {30,28,29,24,29,25,26,22,28,27,25,23,24,23,22},
         {46,42,43,36,44,37,38,32,45,39,40,33,41,34,35},
         {46,45,44,41,43,40,38,35,42,39,37,34,36,33,32}
     };
     
     /**
      * Short polytope prefixes per platonic index, joined with POLYTOPE_NUMBERS by
      * getPolytopeName.
      */
     public static final String [] POLYTOPE_NAMES = {
         "5c","h","16c","24c","600c","120c"
     };
     /**
      * Suffix per special point 0 to 14; for example point 7 of HYPERCUBE gives "h" + "14" =
      * "h14".
      */
     public static final String [] POLYTOPE_NUMBERS = {
         "5","12","6","13","4","11","7","14","2","9","3","10","1","8","0"
     };


    /**
     * Short names of all polytopes sharing each Johnson name
     */
    
    public static String [] LINKS = new String[JOHNSON_NAMES.length];
    static {
        // Every entry starts as the empty literal so the loop below can tell a first name from a
        // later one.
        for (int i=0; i<LINKS.length; i++) {
            LINKS[i]="";
        }
        
        // Walks every polytope and special point and appends its short name to the Johnson entry
        // it maps to; it must stay below NAME_INDICES, POLYTOPE_NAMES and POLYTOPE_NUMBERS because
        // static initialisers run in textual order.
        for (int i=0; i<NAME_INDICES.length; i++) {
            // Runs j downward, so names appear in descending point order: for the 5-cell entry
            // (NAME_INDICES value 1), point 14 adds "5c0" first and point 7 then appends ", 5c14".
            for (int j=NAME_INDICES[i].length-1; j>=0; j--) {
                // The first name goes in bare and each later one is appended after a comma and a
                // space.
                if (LINKS[NAME_INDICES[i][j]-1]!="") {
                    LINKS[NAME_INDICES[i][j]-1] =
                        LINKS[NAME_INDICES[i][j]-1]+", "+
                        getPolytopeName(i,j);
                } else {
                    LINKS[NAME_INDICES[i][j]-1] =
                        getPolytopeName(i,j);
                }
            }
        }
    }

    /**
     * The names are indexed into a table (ARCH_NAMES ), and the proc:<p>
     * String getName(int dim, int number)<p>
     * Should return the name of any facet.
     * Constants for the sizes of various faces
     */

    public static final int [][] VERTEX_COUNT={
        {120,60,60,20,60,30,20,5,60,30,30,10,20,10,5},
        {384,192,192,48,192,96,64,8,192,96,96,24,64,32,16},
        {384,192,192,64,192,96,64,16,192,96,96,32,48,24,8},
        {1152,576,576,192,576,288,144,24,576,288,288,96,192,96,24},
        {14400,7200,7200,2400,7200,3600,2400,600,7200,3600,3600,1200,1440,720,120},
        {14400,7200,7200,1440,7200,3600,2400,120,7200,3600,3600,720,2400,1200,600},
    };
    
    /**
     * Maps a special point 0 to 14 to a column 0 to 7 of ARCH_INDEX, one row per value of
     * getName's dim argument.
     */
    public static final int [][] ARCH_EQUV = {
        {0,1,2,3,4,5,6,7,0,1,2,3,4,5,6},
        {0,1,2,3,0,1,2,3,4,5,6,7,4,5,6},
        {0,1,0,1,2,3,2,3,4,5,4,5,6,7,6},
        {0,0,1,1,2,2,3,3,4,4,5,5,6,6,7}
    };
    
    /**
     * Index into the above archematic table.
     */
    
    public static final int ARCH_INDEX [][][] = {
        {
            {6,5,10,0,5,2,0,21},
            {18,16,16,21,21,21,21,21},
            {18,21,16,21,16,21,21,21},
            {6,5,10,0,5,2,0,21},
        },
        
        {
            {14,6,12,2,7,10,1,21},
            {19, 1, 1,21,21,21,21,21},
            {18,21,16,21,16,21,21,21},
            {6,5,10,0,5,2,0,21},
        },
        
        {
            {6,5,10,0,5,2,0,21},
            {18,16,16,21,21,21,21,21},
            {19,21, 1,21, 1,21,21,21},
            {14,7,12,1,6,10,2,21},
        },
        
        {
            {14,7,12,1,6,10,2,21},
            {18,16,16,21,21,21,21,21},
            {18,21,16,21,16,21,21,21},
            {14,6,12,2,7,10,1,21},
        },
        
        {
            {6,5,10,0,5,2,0,21,},
            {18,16,16,21,21,21,21,21,},
            {20,21,17,21,17,21,21,21,},
            {15,9,13,3,8,11,4,21,},
        },
        
        {
            {15,8,13,4,9,11,3,21},
            {20,17,17,21,21,21,21,21},
            {18,21,16,21,16,21,21,21},
            {6,5,10,0,5,2,0,21},
        },
    };
    
    
    /**
     * Indexed [platonic][special point][generator]: number of distinct edges made by that
     * generator, 0 where the edge collapses; computeEdgeCount computes the same figure.
     */
    public static final int EDGE_COUNT[][][] = {
        {
            {60,60,60,60},
            {0,60,30,30},
            {60,0,60,30},
            {0,0,30,10},
            {30,60,0,60},
            {0,60,0,30},
            {30,0,0,30},
            {0,0,0,10},
            {30,30,60,0},
            {0,30,30,0},
            {30,0,60,0},
            {0,0,30,0},
            {10,30,0,0},
            {0,30,0,0},
            {10,0,0,0},
        },
        {
            {192,192,192,192},
            {0,192,96,96},
            {192,0,192,96},
            {0,0,96,24},
            {96,192,0,192},
            {0,192,0,96},
            {96,0,0,96},
            {0,0,0,24},
            {96,96,192,0},
            {0,96,96,0},
            {96,0,192,0},
            {0,0,96,0},
            {32,96,0,0},
            {0,96,0,0},
            {32,0,0,0},
        },
        {
            {192,192,192,192,},
            {0,192,96,96,},
            {192,0,192,96,},
            {0,0,96,32,},
            {96,192,0,192,},
            {0,192,0,96,},
            {96,0,0,96,},
            {0,0,0,32,},
            {96,96,192,0,},
            {0,96,96,0,},
            {96,0,192,0,},
            {0,0,96,0,},
            {24,96,0,0,},
            {0,96,0,0,},
            {24,0,0,0,},
        },
        {
            {576,576,576,576},
            {0,576,288,288},
            {576,0,576,288},
            {0,0,288,96},
            {288,576,0,576},
            {0,576,0,288},
            {288,0,0,288},
            {0,0,0,96},
            {288,288,576,0},
            {0,288,288,0},
            {288,0,576,0},
            {0,0,288,0},
            {96,288,0,0},
            {0,288,0,0},
            {96,0,0,0},
        },
        {
            {7200,7200,7200,7200},
            {0,7200,3600,3600},
            {7200,0,7200,3600},
            {0,0,3600,1200},
            {3600,7200,0,7200},
            {0,7200,0,3600},
            {3600,0,0,3600},
            {0,0,0,1200},
            {3600,3600,7200,0},
            {0,3600,3600,0},
            {3600,0,7200,0},
            {0,0,3600,0},
            {720,3600,0,0},
            {0,3600,0,0},
            {720,0,0,0},
        },
        {
            {7200,7200,7200,7200,},
            {0,7200,3600,3600,},
            {7200,0,7200,3600,},
            {0,0,3600,720,},
            {3600,7200,0,7200,},
            {0,7200,0,3600,},
            {3600,0,0,3600,},
            {0,0,0,720,},
            {3600,3600,7200,0,},
            {0,3600,3600,0,},
            {3600,0,7200,0,},
            {0,0,3600,0,},
            {1200,3600,0,0,},
            {0,3600,0,0,},
            {1200,0,0,0,},
        },
    };
    
    /**
     * Indexed [platonic][special point][coset type]: number of polygons of that type, as returned
     * by polygonCount.
     */
    public static final int FACE_COUNT[][][] = {
        {
            {20,30,30,20,30,20},
            {20,0,0,20,30,10},
            {20,30,30,20,0,20},
            {0,0,0,20,0,10},
            {20,0,30,20,30,20},
            {20,0,0,20,30,10},
            {20,0,30,0,0,20},
            {0,0,0,0,0,10},
            {10,30,0,20,0,20},
            {10,0,0,20,0,10},
            {10,30,0,20,0,20},
            {0,0,0,20,0,10},
            {10,0,0,20,0,0},
            {10,0,0,20,0,0},
            {10,0,0,0,0,0},
        },
        {
            {48,96,96,64,96,64},
            {48,0,0,64,96,32},
            {48,96,96,64,0,64},
            {0,0,0,64,0,32},
            {48,0,96,64,96,64},
            {48,0,0,64,96,32},
            {48,0,96,0,0,64},
            {0,0,0,0,0,32},
            {24,96,0,64,0,64},
            {24,0,0,64,0,32},
            {24,96,0,64,0,64},
            {0,0,0,64,0,32},
            {24,0,0,64,0,0},
            {24,0,0,64,0,0},
            {24,0,0,0,0,0},
        },
        {
            {64,96,96,64,96,48},
            {64,0,0,64,96,24},
            {64,96,96,64,0,48},
            {0,0,0,64,0,24},
            {64,0,96,64,96,48},
            {64,0,0,64,96,24},
            {64,0,96,0,0,48},
            {0,0,0,0,0,24},
            {32,96,0,64,0,48},
            {32,0,0,64,0,24},
            {32,96,0,64,0,48},
            {0,0,0,64,0,24},
            {32,0,0,64,0,0},
            {32,0,0,64,0,0},
            {32,0,0,0,0,0},
        },
        {
            {192,288,288,144,288,192},
            {192,0,0,144,288,96},
            {192,288,288,144,0,192},
            {0,0,0,144,0,96},
            {192,0,288,144,288,192},
            {192,0,0,144,288,96},
            {192,0,288,0,0,192},
            {0,0,0,0,0,96},
            {96,288,0,144,0,192},
            {96,0,0,144,0,96},
            {96,288,0,144,0,192},
            {0,0,0,144,0,96},
            {96,0,0,144,0,0},
            {96,0,0,144,0,0},
            {96,0,0,0,0,0},
        },
        {
            {2400,3600,3600,2400,3600,1440},
            {2400,0,0,2400,3600,720},
            {2400,3600,3600,2400,0,1440},
            {0,0,0,2400,0,720},
            {2400,0,3600,2400,3600,1440},
            {2400,0,0,2400,3600,720},
            {2400,0,3600,0,0,1440},
            {0,0,0,0,0,720},
            {1200,3600,0,2400,0,1440},
            {1200,0,0,2400,0,720},
            {1200,3600,0,2400,0,1440},
            {0,0,0,2400,0,720},
            {1200,0,0,2400,0,0},
            {1200,0,0,2400,0,0},
            {1200,0,0,0,0,0},
        },
        {
            {1440,3600,3600,2400,3600,2400},
            {1440,0,0,2400,3600,1200},
            {1440,3600,3600,2400,0,2400},
            {0,0,0,2400,0,1200},
            {1440,0,3600,2400,3600,2400},
            {1440,0,0,2400,3600,1200},
            {1440,0,3600,0,0,2400},
            {0,0,0,0,0,1200},
            {720,3600,0,2400,0,2400},
            {720,0,0,2400,0,1200},
            {720,3600,0,2400,0,2400},
            {0,0,0,2400,0,1200},
            {720,0,0,2400,0,0},
            {720,0,0,2400,0,0},
            {720,0,0,0,0,0},
        },
    };

    /**
     * Indexed [platonic][special point][cell type 0 to 3], 0 where the cell is degenerate;
     * computeCellCount computes the same figure.
     */
    public static final int CELL_COUNT[][][] = {
        {
            {5,10,10,5},
            {5,10,0,5},
            {5,10,10,5},
            {5,0,0,5},
            {5,10,10,5},
            {5,10,0,5},
            {5,10,10,5},
            {0,0,0,5},
            {5,0,10,5},
            {5,0,0,5},
            {5,0,10,5},
            {5,0,0,5},
            {5,0,0,5},
            {5,0,0,5},
            {5,0,0,0},
        },
        {
            {8,24,32,16},
            {8,24,0,16},
            {8,24,32,16},
            {8,0,0,16},
            {8,24,32,16},
            {8,24,0,16},
            {8,24,32,16},
            {0,0,0,16},
            {8,0,32,16},
            {8,0,0,16},
            {8,0,32,16},
            {8,0,0,16},
            {8,0,0,16},
            {8,0,0,16},
            {8,0,0,0},
        },
        {
            {16,32,24,8},
            {16,32,0,8},
            {16,32,24,8},
            {16,0,0,8},
            {16,32,24,8},
            {16,32,0,8},
            {16,32,24,8},
            {0,0,0,8},
            {16,0,24,8},
            {16,0,0,8},
            {16,0,24,8},
            {16,0,0,8},
            {16,0,0,8},
            {16,0,0,8},
            {16,0,0,0},
        },
        {
            {24,96,96,24},
            {24,96,0,24},
            {24,96,96,24},
            {24,0,0,24},
            {24,96,96,24},
            {24,96,0,24},
            {24,96,96,24},
            {0,0,0,24},
            {24,0,96,24},
            {24,0,0,24},
            {24,0,96,24},
            {24,0,0,24},
            {24,0,0,24},
            {24,0,0,24},
            {24,0,0,0},
        },
        {
            {600,1200,720,120},
            {600,1200,0,120},
            {600,1200,720,120},
            {600,0,0,120},
            {600,1200,720,120},
            {600,1200,0,120},
            {600,1200,720,120},
            {0,0,0,120},
            {600,0,720,120},
            {600,0,0,120},
            {600,0,720,120},
            {600,0,0,120},
            {600,0,0,120},
            {600,0,0,120},
            {600,0,0,0},
        },
        {
            {120,720,1200,600},
            {120,720,0,600},
            {120,720,1200,600},
            {120,0,0,600},
            {120,720,1200,600},
            {120,720,0,600},
            {120,720,1200,600},
            {0,0,0,600},
            {120,0,1200,600},
            {120,0,0,600},
            {120,0,1200,600},
            {120,0,0,600},
            {120,0,0,600},
            {120,0,0,600},
            {120,0,0,0},
        },
    };

    /**
     * Lines of the reflection frame, as pairs of special point indices
     */
    public static int [][] LINES={
        {14,13,2},
        {13,11,2},
        {14,11,2},
        {11,7,2},
        {13,7,2},
        {14,7,2},
    };

    /**
     * Frame lines highlighted for each reflection face
     */
    public static int [][] REF_FACE={
        {0,1,0,1,1,0},
        {0,0,1,1,0,1},
        {1,0,0,0,1,1},
        {1,1,1,0,0,0},
    };

    /**
     * Reflection face whose frame lines are drawn green, or -1 to draw every frame line red.
     */
    public int frameReflectionFace=-1;

    /**
     * Generator word drawn in shortPathColour when SPATH is set; each letter picks an arrow,
     * starting at 'a' for arrow 0.
     */
    public String shortPath;
    /**
     * Generator word drawn in pathColour when PATH is set, read the same way as shortPath.
     */
    public String path;
    public Color shortPathColour=Color.blue;
    public Color pathColour=Color.red;

    /**
     * Chooses the fourth axis instead of the third as the second plane axis in TUMBLE rotations.
     */
    public boolean xyw=false;

    // Face type used to order the vertices of each metric
    public static final int [] FACE_CHOICE={0,0,5,5};

    static final int RAMP=50;


    // -----------------------------------------------------------------
    // constructor procedures
    // -----------------------------------------------------------------

    public Arch4D(int platonic) {
        // Stored first because computeSpecialPoints reads the snub row for this index.
        this.platonic=platonic;
        // One mirror plane per entry of the Schläfli symbol plus one, given as matrices whose
        // reflections generate the group.
        Matrix mPlanes[]= Matrix.schlafliPlanes(schaf[platonic]);
        
        directions=new GenVector[mPlanes.length];
        for (int i=0; i<mPlanes.length; i++)
 	        directions[i]=new GenVector(mPlanes[i],0);

	    // The group is built from the reflections in these planes, so every element of el is a
	    // product of mirror reflections.
	    group=new MGroup(Matrix.reflectionsFromPlanes(mPlanes));
	    // Zero-angle rotation as starting orientation; it must exist before computeSpecialPoints,
	    // which multiplies specialOrient entries by orient.
	    orient=Matrix.rotation(mPlanes.length,2,1,
                          0.0);
        specialPoints=new GenVector[NUM_SPECIAL_POINTS];
        // Fills all 31 slots of specialPoints; the constructor's later steps depend on slots 0 and
        // 14.
        computeSpecialPoints(mPlanes);
        // definingPoint starts as its own GenVector set by equal() from seed point 0.
        definingPoint=new GenVector(specialPoints[0].v.length);
        definingPoint.equal(specialPoints[0]);
        // Cells must be computed before makeMetrics, which walks group.cells.
        group.computeCells();
        makeMetrics();
        
        // Style 2 draws every generator's edges in black.
        for (int i=0; i<edges.length; i++) edges[i]=2;
        // Needs specialPoints[14] and the group, both set above.
        createFrame();
        // Shows every vertex dot at first, so draw projects the whole group.
        num_points_drawn=group.el.length;

        metric=0;
        // Update path material
        shortPath="";
        path="";
    }
    
    /**
     * For seed i from 0 to 14, the binary digits of i over the four planes choose the columns of a
     * basis: a 1 bit takes that mirror plane, and the 0 bits contribute differences of planes. The
     * orthonormalized matrix's last column, rescaled so its last coordinate is 1, is the seed.
     * Slot 15 is built from the hard-coded snub row and slots 16 to 30 from slots 0 to 14, after
     * which all 31 points are scaled together.
     */
    public void computeSpecialPoints(Matrix [] planes) {
        Matrix [][] s= new Matrix[planes.length-1][planes.length-1];
        specialOrient= new Matrix [(planes.length-1)*(planes.length-2)];
        specialOrient = new Matrix[9];
        // Each entry multiplies the inverse of an orthonormalized basis of four planes in a chosen
        // order by orient; entries 0 and 3 add half-turn rotations in front.
        specialOrient[0] = Matrix.rotation(4,0,2,Math.PI).times(Matrix.rotation(4,0,1,Math.PI)).times(makeOrient(planes,0,1,2,3)).times(orient);
        specialOrient[1] = makeOrient(planes,0,2,1,3).times(orient);
        specialOrient[2] = makeOrient(planes,3,0,1,2).times(orient);
        specialOrient[3] = Matrix.rotation(4,0,1,Math.PI).times(makeOrient(planes,1,2,3,0)).times(orient);
        specialOrient[4] = makeOrient(planes,1,3,0,2).times(orient);
        specialOrient[5] = makeOrient(planes,3,2,0,1).times(orient);


        // s[i][j-1] holds planes[i] minus planes[j] for every pair i < j, so an (n-1) by (n-1)
        // array covers all pairs.
        for (int i=0; i<planes.length-1; i++) {
            for (int j=i+1; j<planes.length; j++) {
                s[i][j-1]=planes[i].sub(planes[j]);
            }
        }

        // Binary digits of the seed number, one per plane, lowest digit first.
        int [] x = new int[planes.length];
        Matrix basis= new Matrix(planes.length,planes.length);
        // Worked case i=5: digits are 1,0,1,0, so columns 0 and 1 get planes 0 and 2, the first
        // zero is at 1, and column 2 gets planes[1]-planes[3]; i=0 has no 1 bits and uses
        // planes[0]-planes[1], planes[0]-planes[2] and planes[0]-planes[3].
        for (int i=0; i<NUM_NORMAL_POINTS; i++) {
            int k=i;
            // Make that binary number
            for (int b=0; b<planes.length; b++) {
                // Peels off the lowest binary digit each pass, so k ends at 0 for every i below
                // 16.
                x[b]=k%2;
                k/=2;
            }
            // Counts filled columns; it stops at planes.length-1 so the last column is left for
            // the random vector.
            int q=0;
            for (int j=0; j<planes.length
                     && q<planes.length-1; j++) {
                if (x[j]==1) {
                    basis.replaceCol(q++,planes[j]);
                }
            }
            // Find first 0, and use it:
            if (q<planes.length) {
                // The first plane with a 0 digit is paired with each later 0-digit plane through
                // the differences in s.
                int start=0;
                while (x[start]==1) start++;
                for (int j=start+1; j<planes.length 
                         && q<planes.length-1; j++) {
                    if (x[j]==0) {
                        basis.replaceCol(q++,s[start][j-1]);
                    }
                }
            }


            // Fill the last column with random vectors until the basis is independent
            Matrix m= new Matrix(planes.length,planes.length);
            // Retries until orthonormalize throws no LinearException, so a random column that
            // makes the basis dependent is replaced by a new one.
            boolean flag=true;
            while (flag) {
                flag=false;
                Matrix r=new Matrix(planes[0]);
                r.random();
                basis.replaceCol(planes.length-1,r);
                try { 
                    m=basis.orthonormalize();
                } catch (LinearException e) {
                    flag=true;
                }
            }
            
            // The seed is taken from column planes.length-1 of the orthonormalized matrix.
            specialPoints[i]=new GenVector(m,planes.length-1);
            // Divides by the last coordinate so that coordinate becomes 1; every other seed is
            // measured on the same footing.
            specialPoints[i].scale(1.0/specialPoints[i].v[planes.length-1]);
        }
        // The snub seed comes from the SNUB_POINT row of this polytope.
        specialPoints[15]=
            new GenVector(SNUB_POINT[platonic]);
        
        specialPoints[15].scale(1.0/specialPoints[14].v[planes.length-1]);
        // Slot NUM_NORMAL_POINTS+1+i, from 16 to 30, is created from the snub row and then set by
        // equal() from seed i.
        for (int i=0; i<NUM_NORMAL_POINTS; i++) {
            specialPoints[NUM_NORMAL_POINTS+1+i]=
                new GenVector(SNUB_POINT[platonic]);
            specialPoints[NUM_NORMAL_POINTS+1+i].equal(specialPoints[i]);
        }
            
        
        // Largest squared length over all 31 points, found as each point's dot product with
        // itself.
        double max=0.0;
        for (int i=0; i<specialPoints.length; i++) {
            double l=specialPoints[i].dot(specialPoints[i]);
            if (l>max) max=l;
        }
        // Scaling by 1/sqrt(max) brings the largest squared length to 1 and keeps the ratios
        // between points.
        max=1.0/Math.sqrt(max);
        for (int i=0; i<specialPoints.length; i++) {
            specialPoints[i].scale(max);
        }
        
    }
    
    /**
     * Places planes a, b, c and d as columns 0 to 3 and returns the inverse of their
     * orthonormalized matrix; the fixed column numbers require exactly four planes.
     */
    Matrix makeOrient(Matrix [] mPlanes, int a, int b, int c, int d) {
        Matrix r=new Matrix(mPlanes.length,mPlanes.length);
        r.replaceCol(0,mPlanes[a]);
        r.replaceCol(1,mPlanes[b]);
        r.replaceCol(2,mPlanes[c]);
        r.replaceCol(3,mPlanes[d]);
        try {
            r=r.orthonormalize().inverse();
        } catch (LinearException le) {
            // On LinearException the matrix is reset by diagonal1() and a message is printed
            // instead of throwing.
            r.diagonal1();
            System.out.println("HELP MAKEORIENT");
        }
        return r;

    }
    
    /**
     * Builds the five vertex orderings; each of rows 0 to 3 must list every group element once, or
     * index runs past group.el.length and metricsInverse loses entries.
     */
    void makeMetrics() {
        metrics=new int [5][group.el.length];
        metricsInverse=new int [5][group.el.length];
        
        // Row i walks every cell of type i and, within it, every face of type FACE_CHOICE[i].
        for (int i=0; i<4; i++) {
            int index=0;

            for (int n=0; n<group.cells[i].length; n++) {
                // Rows 0 and 1 read faces of coset type 0 and rows 2 and 3 read type 5.
                int q=FACE_CHOICE[i];
                int []face= group.cells[i][n][q];
                
                for (int k=0; k<face.length; k++) {
                    for (int m=0; m<group.cosetSize[q]; m++) {
                        // face[k] is the start of a coset in cosets[q], so the cosetSize[q]
                        // members after it are appended as one block.
                        metrics[i][index]=group.cosets[q][face[k]+m];

                        // Filled during the same pass, so metricsInverse stays the inverse of
                        // metrics for every element written.
                        metricsInverse[i][metrics[i][index]]=index;
                        
                        index++;
                    }
                }
            }
        }
        // Row 4 leaves elements in their group order.
        for (int n=0; n<group.el.length; n++) {
            metrics[4][n]=n;
            metricsInverse[4][n]=n;
        }
    }
    

    /**
     * Colour of coset type `face`; types 0, 3 and 5 darken as perp grows, so perp 0.6 gives blue
     * 210-30 = 180 for type 0, and type 6 brightens to 60 at 0.6.
     */
    protected Color getColour(int face, double perp) {
        switch (face) {
        case 0:
            return new Color(0,0,210-(int)(perp*50));
        case 1:
            return new Color(200,200,200);
        case 2:
            return new Color(200,200,200);
        case 3:
            return new Color(210-(int)(perp*50),210-(int)(perp*50),0);
        case 4:
            return new Color(200,200,200);
        case 5:
            return new Color(0,210-(int)(perp*50),0);
        case 6:
            return new Color((int)(perp*50*2),(int)(perp*50*2),(int)(perp*50*2));
        case 7:
            return new Color(170,170,170);
        case 8:
            return new Color(200,200,200);
        default:
            return Color.black;
        }
    }
    

    /**
     * Shrinks scale to 80 percent and draws with the current display flags and orient.
     */
    public void draw(Graphics g, double zEye, double scale) {
        draw(g,zEye,scale*.8,display,orient);
    }


    /**
     * Uses definingPoint as the seed and a dot radius of 2.0.
     */
    public void draw(Graphics g, double zEye, double scale, int disp, Matrix orient)
    {
        draw(g,zEye,scale,disp,orient,definingPoint,2.0);
    }

    /**
     * Projects the first `limit` vertices in metric order into pts, then draws the frames,
     * generator edges, dots, translucent faces, paths and the marker on element 0. Faces and edges
     * use only vertices whose metric position is inside their own limit, which is never larger
     * than the projected limit.
     */
    public void draw(Graphics g, double zEye, double scale, int disp, Matrix orient, GenVector baseOrient, double radius)
    {
        Graphics2D g2=(Graphics2D)g;
        g2.setStroke(new BasicStroke(1, 
                                     BasicStroke.CAP_ROUND, 
                                     BasicStroke.JOIN_ROUND 
                                     ));

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

        
        // Make sure the matrix doesn't get corrupted...
        Matrix o=new Matrix(orient);
        o.equal(orient);

        // Alpha values: 0.2 for faces, 0.3 for the PLAT frame, 0.6 for the reflection frame, and
        // 1.0 for edges, dots and paths.
        AlphaComposite a0= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     0.2f);
        AlphaComposite a1= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     0.3f);
        AlphaComposite a2= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     0.6f);
        AlphaComposite a3= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     1.0f);

        /** -----------------------------
         * Draw tetra frame of 5-cell
         * ---------------------------*/

        g2.setComposite(a1);
	    if ((disp&PLAT)>0) {
            // One screen point per frame vertex, each the image of seed 14 under the element
            // stored in frameIndices.
            int [][] pts=new int[frameIndices.length][2];
            for (int i=0; i<pts.length; i++) {
                Point q=specialPoints[14].
                    matTimes(o.times(group.el[frameIndices[i]].
                                       m)).toPoint4D(zEye,2.0*scale,wMultipler);
                pts[i][0]=q.x;
                pts[i][1]=q.y;
            }
	    g.setColor(new Color(0,0,0));
	    // frameEdges holds frame vertex numbers, so both ends index pts directly.
	    for (int k=0; k<frameEdges.length; k++) 
            g.drawLine(pts[frameEdges[k][0]][0],
                       pts[frameEdges[k][0]][1],
                       pts[frameEdges[k][1]][0],
                       pts[frameEdges[k][1]][1]);
        }
        
        // Projects the 15 computed seeds under o alone, without any group element.
        if ((disp&FRAME)>0) {
            int [][] pts=new int[15][2];
            for (int i=0; i<pts.length; i++) {
                Point q=specialPoints[i].
                    matTimes(o).toPoint4D(zEye,2.0*scale,wMultipler);
                pts[i][0]=q.x;
                pts[i][1]=q.y;
            }
            g2.setComposite(a2);
	    for (int k=0; k<LINES.length; k++) {
                // Only the first two entries of each LINES row are read as line ends.
                if ((frameReflectionFace==-1) ||(REF_FACE[frameReflectionFace][k]==0))
                    g2.setColor(Color.red);
                else g2.setColor(Color.green);
                g.drawLine(pts[LINES[k][0]][0],
                       pts[LINES[k][0]][1],
                       pts[LINES[k][1]][0],
                       pts[LINES[k][1]][1]);
            }
        }
 	    // Indexed by element number, not metric position; entries beyond the projected limit stay
 	    // 0,0.
 	    int [][] pts=new int[group.el.length][2];
        Point p;
        // Projects enough vertices for the largest of the dot count and the edge and face
        // percentages; with 120 elements, 40 dots and 50 percent edges, limit is max(40, 60,
        // faces).
        int limit= Math.max(Math.max(num_points_drawn,
                                     (int)(percent_edges_drawn
                                           *group.el.length/100.0)),
                            (int)(percent_faces_drawn
                                  *group.el.length/100.0));
        // A far eye with wMultipler 0 uses simpleToPoint with the ratio 2*scale/zEye instead of
        // toPoint4D.
        if (zEye>1000&&wMultipler==0.0) {
            // With a distant eye and no w weighting, a plain ratio 2*scale/zEye replaces the
            // perspective projection.
            double ratio=2.0*scale/zEye;
            for (int i=0; i<limit; i++) {
                p=baseOrient.matTimes(o.times(group.el[
                                                   metrics[metric][i]].m
                                    )).simpleToPoint(ratio);
                pts[metrics[metric][i]][0]=p.x;
                pts[metrics[metric][i]][1]=p.y;
            }
        } else {
            for (int i=0; i<limit; i++) {
                p=baseOrient.matTimes(o.times(group.el[
                                                   metrics[metric][i]].m
                                    )).toPoint4D(zEye,2.0*scale,wMultipler);
                pts[metrics[metric][i]][0]=p.x;
                pts[metrics[metric][i]][1]=p.y;
            }
        }
        g2.setComposite(a3);
        
        // Edges use their own limit: only vertices whose metric position is below it are joined.
        limit=(int)(percent_edges_drawn
                    *group.el.length/100.0);
        for (int i=0; i<edges.length; i++) {
            if (edges[i]!=0) {
                // Style 1 uses getColour(7,0), a grey of 170,170,170; style 0 skips the generator.
                if (edges[i]==1)
                    g2.setColor(getColour(7,0));
                else
                    g2.setColor(Color.black);
                for (int k=0; k<limit; k++) {
                    int idx=metrics[metric][k];
                    int q=group.el[idx].arrows[i];
                    // Position of the neighbour along generator i in the current metric.
                    int qi=metricsInverse[metric][q];
                    // q > idx draws each edge once: the edge between elements 3 and 7 is drawn
                    // while visiting 3 and skipped while visiting 7.
                    if (qi<limit && q>idx)
                        g2.drawLine(pts[idx][0],pts[idx][1],
                                    pts[q][0],pts[q][1]);
                }
            }
        }
        if ((disp&POINT)>0) {
            g2.setColor(Color.black);
            // Dots follow metric order, so raising num_points_drawn reveals vertices in that
            // order.
            for (int i=0; i<num_points_drawn; i++) {
                g2.fill(new Ellipse2D.Double(
                    pts[metrics[metric][i]][0]
                    -radius,
                    pts[metrics[metric][i]][1]
                    -radius, radius*2.0, radius*2.0));
            }
        }
        // Faces use their own percentage; drawFastFaceM drops any face with a vertex whose metric
        // position is at or beyond this limit.
        limit=(int)(percent_faces_drawn
                              *group.el.length/100.0);
        g2.setComposite(a0);
        
        // Each coset type with drawing[q] set is walked in blocks of cosetSize[q], one block per
        // polygon.
        for (int q=0; q<group.cosetSize.length; q++) {
            if (drawing[q])
                for (int i=0; i<group.el.length; i+=group.cosetSize[q]) {
                    // perp is fixed at 0.6, so each type gets a single shade from getColour.
                    drawFastFaceM(g,zEye,scale,i,q,0.6,disp,pts,metric,limit);
                }
        }
        
        // Paths use orient as passed, not the copy o.
        if ((disp&SPATH)>0) {
            g2.setComposite(a3);
            drawPath(g2,zEye,scale,orient,shortPathColour,shortPath);
        } 
        if ((disp&PATH)>0) {
            g2.setComposite(a3);
            drawPath(g2,zEye,scale,orient,pathColour,path);
        } 
	    // Marks element 0, the identity image, with a red dot 2 pixels wider than the others on
	    // every side.
	    if ((disp&DOT)>0) {
            g2.setComposite(a3);
            g2.setColor(Color.red);
            g2.fill(new Ellipse2D.Double(pts[0][0]-radius-2,pts[0][1]-radius-2,
                                         radius*2.0+4.0,
                                         radius*2.0+4.0));
        }
    }

    /**
     * Starts at element 0 and follows one generator arrow per letter, drawing a segment from the
     * previous vertex to the new one; pt[i%2] alternates so the other slot always holds the
     * previous point.
     */
    public void drawPath(Graphics2D g2,double zEye, double scale, Matrix orient, Color c, String p) {
        char []pa=p.toCharArray();
        int idx=0;
        // An empty path, or the word "1", draws nothing.
        if (pa.length==0) return;
        if (p.equals("1")) return;
        Matrix m= group.el[idx].m;
        Point [] pt= new Point[2];
        // Slot 1 holds the start so the first segment, written into slot 0, joins it.
        pt[1]=specialPoints[0]
            .matTimes(orient.times(m)).toPoint4D(zEye,2.0*scale,wMultipler);
        g2.setColor(c);
        // Each letter of the path is a generator: 'a' is arrow 0
        for (int i=0; i<pa.length; i++) {
           // Letters must lie in the range of the arrows array, since 'a' is arrow 0, 'b' arrow 1
           // and so on.
           idx= group.el[idx].arrows[pa[i]-'a'];
           Matrix m1= group.el[idx].m;
           // For "ab": i=0 writes slot 0 and joins it to the start in slot 1, and i=1 overwrites
           // slot 1 and joins it to slot 0.
           pt[i%2]=specialPoints[0]
               .matTimes(orient.times(m1)).toPoint4D(zEye,2.0*scale,wMultipler);
           g2.drawLine(pt[0].x,pt[0].y,
                       pt[1].x,pt[1].y);
        }
    }

    /**
     * Draws every face, of every coset type, of the first cell in group.cells[which], each
     * projected onto the unit sphere by drawCellFace.
     */
    public void drawSingleCell(Graphics g, double zEye, double scale, int disp, Matrix orient, GenVector baseOrient, int which)
    {
        Graphics2D g2=(Graphics2D)g;
        g2.setStroke(new BasicStroke(1, 
                                     BasicStroke.CAP_ROUND, 
                                     BasicStroke.JOIN_ROUND 
                                     ));

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

        // Make sure the matrix doesn't get corrupted...
        Matrix o=new Matrix(orient);
        o.equal(orient);

        AlphaComposite a0= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     0.2f);
        AlphaComposite a3= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     1.0f);

        g2.setComposite(a3);
        for (int q=0; q<group.cosetSize.length; q++) {
            int limit=(int)(percent_cells_drawn
                            *group.cells[which].length/100.0);
            if (percent_cells_drawn!=0&&limit==0) limit=1;
            if (limit>group.cells[which].length) 
                limit=group.cells[which].length;
            // Only cell 0 of type which is read; a null face list means the cell has no faces of
            // type q.
            int [] faces=group.cells[which][0][q];
                if (faces!=null)
                    for (int k=0; k<faces.length; k++) {
                        g2.setComposite(a0);
                        drawCellFace(g,zEye,scale,faces[k],q,0.6,disp,o,baseOrient,which);
                    }
        }
    }    
    
    /**
     * Draws the single polygon of coset type which that starts at coset index 0.
     */
    public void drawSingleFace(Graphics g, double zEye, double scale, int disp, Matrix orient, GenVector baseOrient, int which)
    {
        Graphics2D g2=(Graphics2D)g;
        g2.setStroke(new BasicStroke(1, 
                                     BasicStroke.CAP_ROUND, 
                                     BasicStroke.JOIN_ROUND 
                                     ));

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

        // Make sure the matrix doesn't get corrupted...
        Matrix o=new Matrix(orient);
        o.equal(orient);

        AlphaComposite a0= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     0.2f);
        AlphaComposite a3= AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                     1.0f);

        g2.setComposite(a0);
        // The argument order puts 0 as the face start and which as the coset type.
        drawFace(g,zEye,scale,0,which,0.6,disp,o,baseOrient);
    }

    
    /**
     * Returns the projected double coordinates of the 15 computed seeds, with no group element
     * applied.
     */
    public double [][] getSpecialPoints(double zEye, double scale, Matrix o) {
        double [][] pts=new double[NUM_NORMAL_POINTS][2];
        for (int i=0; i<NUM_NORMAL_POINTS; i++) {
            pts[i]=specialPoints[i].matTimes(o).toDoublePoint(zEye,2.0*scale);
        }
        return pts;
    }

    /**
     * Draws the projected origin and one ray to each mirror direction, with the dot for ray i
     * growing by i pixels per side so overlapping dots stay visible.
     */
    public void debug(Graphics g, double zEye, double scale, Matrix o, Color back) {
        int [] x = new int[5];
        int [] y = new int[5];

        // A fresh four-component GenVector used as the origin.
        GenVector z=new GenVector(4);
        g.setColor(back);
        Point p=z.matTimes(o).toPoint(zEye,2.0*scale);

        x[0]=p.x;
        y[0]=p.y;
        for (int i=1; i<5; i++) {
            p=directions[i-1].matTimes(o).toPoint(zEye,2.0*scale);
            x[i]=p.x;
            y[i]=p.y;
            g.setColor(getColour(i-1,1.0));
            // With POINT_DIA 5 and offset -2-i, each oval spans 5+2i pixels around the projected
            // point.
            g.fillOval(x[i]-2-i,y[i]-2-i,POINT_DIA+2*i,POINT_DIA+2*i);
            g.setColor(back);
            g.drawLine(x[0],y[0],x[i],y[i]);
        }
    }

    /**
     * Projects each coset member, drops the fourth coordinate and normalises to unit length so the
     * face lies on a sphere; the face is skipped if any vertex projects within 0.01 of the origin.
     */
    public void drawCellFace(Graphics g, double zEye, double scale, int face, int q, double perp, int disp, Matrix orient, GenVector baseOrient, int which)
    {
        int [] x = new int[group.cosetSize[q]];
        int [] y = new int[group.cosetSize[q]];
        GenVector v;

        g.setColor(Color.black);

        for (int k=0; k<group.cosetSize[q]; k++) {
            v= baseOrient.matTimes(orient.times(group.el[group.cosets[q][face+k]].
                                                m));
            // Zeroing the fourth coordinate places the vertex in three-space before normalising.
            v.v[3]=0;
            double len= v.length();
            if (len<0.01) return;
            v.scale(1.0/len);
            Point p=v.toPoint4D(zEye,2.0*scale,wMultipler);
            x[k]=p.x;
            y[k]=p.y;
        }

        if (perp<0.0) perp=0.0;
	    
        g.setColor(getColour(q,perp));

        // Fill is drawn only when the type is enabled and FACE is set; the outline follows in
        // every case.
        if (drawing[q] && (disp&FACE)>0)
            g.fillPolygon(x,y,x.length);

        // Regular polygon is drawn always
        g.setColor(Color.black);
	
        g.drawPolygon(x,y,x.length);
    }

    /**
     * Like drawCellFace but drops both the third and fourth coordinates, so vertices land on the
     * unit circle, and always fills.
     */
    public void drawFace(Graphics g, double zEye, double scale, int face, int q, double perp, int disp, Matrix orient, GenVector baseOrient)
    {
        int [] x = new int[group.cosetSize[q]];
        int [] y = new int[group.cosetSize[q]];
        GenVector v;

        g.setColor(Color.black);

        for (int k=0; k<group.cosetSize[q]; k++) {
            v= baseOrient.matTimes(orient.times(group.el[group.cosets[q][face+k]].
                                                m));
            v.v[3]=0;
            // Clearing the third coordinate flattens the face into the first two axes.
            v.v[2]=0;
            double len= v.length();
            if (len<0.01) return;
            v.scale(1.0/len);
            Point p=v.toPoint4D(zEye,scale*2.0,wMultipler);
            x[k]=p.x;
            y[k]=p.y;
        }

        if (perp<0.0) perp=0.0;
	    
        g.setColor(getColour(q,perp));

        g.fillPolygon(x,y,x.length);

        // Regular polygon is drawn always
        g.setColor(Color.black);
	
        g.drawPolygon(x,y,x.length);
    }
    
    /**
     * <h4>drawFastFace()</h4>
     * Fills a face using array lookup for vertex coordinates
     * @param g graphics object
     * @param zEye eye distance
     * @param scale scale of the projection
     * @param face first coset index of the face
     * @param q face choice
     * @param perp shading of the face colour
     * @param disp drawing options
     * @param pts array of 2-D projection coordinates
     */
    
    public void drawFastFace(Graphics g, double zEye, double scale, int face,
                             int q, double perp, int disp, int [][] pts)
    {
        int arrCt;
        int [] x;
        int [] y;
        boolean flag=true;
        // In snub mode only even coset positions become vertices, so a coset of 6 gives a triangle
        // from positions 0, 2 and 4.
        if (pointType==SNUB_PT) {
            arrCt= group.cosetSize[q]/2;
            x = new int[arrCt];
            y = new int[arrCt];
            for (int k=0; k<group.cosetSize[q] && flag; k+=2) {
                int ktmp=group.cosets[q][face+k];
                // Tests the element number itself against num_points_drawn, not its metric
                // position; one vertex outside the range drops the whole face.
                if (ktmp<num_points_drawn) {
                    x[k/2]=pts[ktmp][0];
                    y[k/2]=pts[ktmp][1];
                } else flag=false;
            }
        } else {
            arrCt= group.cosetSize[q];
            x = new int[arrCt];
            y = new int[arrCt];
            for (int k=0; k<group.cosetSize[q] && flag; k++) {
                int ktmp=group.cosets[q][face+k];
                if (ktmp<num_points_drawn) {
                    x[k]=pts[ktmp][0];
                    y[k]=pts[ktmp][1];
                } else flag=false;
             }
        }
        // Only faces with every vertex inside the range are filled, and no outline is drawn.
        if (flag==true) {
            if (perp<0.0) perp=0.0;
	 	
            g.setColor(getColour(q,perp));

            g.fillPolygon(x,y,x.length);
        }
    }

    /**
     * <h4>drawFastFaceM()</h4>
     * Fills a face using array lookup for vertex coordinates,
     * skipping faces with a vertex past the limit of the metric
     * @param g graphics object
     * @param zEye eye distance
     * @param scale scale of the projection
     * @param face first coset index of the face
     * @param q face choice
     * @param perp shading of the face colour
     * @param disp drawing style 
     * @param pts array of 2-D projection coordinates
     * @param metric metric ordering the vertices
     * @param limit number of vertices drawn
     */
    
    public void drawFastFaceM(Graphics g, double zEye, double scale, int face,
                             int q, double perp, int disp, int [][] pts,
                             int metric, int limit)
    {
        int arrCt;
        int [] x;
        int [] y;
        boolean flag=true;
        // Both branches compare the vertex's position in the metric with limit; snub mode
        // keeps every second coset member.
        if (pointType==SNUB_PT) {
            arrCt= group.cosetSize[q]/2;
            x = new int[arrCt];
            y = new int[arrCt];
            for (int k=0; k<group.cosetSize[q] && flag; k+=2) {
                int ktmp=group.cosets[q][face+k];
                // metricsInverse turns the element number into its metric position, so faces
                // appear in the same order as the projected vertices.
                if (metricsInverse[metric][ktmp]<limit) {
                    x[k/2]=pts[ktmp][0];
                    y[k/2]=pts[ktmp][1];
                } else flag=false;
            }
        } else {
            arrCt= group.cosetSize[q];
            x = new int[arrCt];
            y = new int[arrCt];
            for (int k=0; k<group.cosetSize[q] && flag; k++) {
                int ktmp=group.cosets[q][face+k];
                if (metricsInverse[metric][ktmp]<limit) {
                    x[k]=pts[ktmp][0];
                    y[k]=pts[ktmp][1];
                } else flag=false;
             }
        }
        if (flag==true) {
            if (perp<0.0) perp=0.0;
	 	
            g.setColor(getColour(q,perp));

            g.fillPolygon(x,y,x.length);
        }
    }

    /**
     * Horizontal drag turns the plane of axes 0 and 2 and vertical drag the plane of axes 1 and 2;
     * a drag across the whole width w is a half turn, and both rotations multiply orient from the
     * left.
     */
    public void dragging(int x, int y, int w, int h) {
        orient=
            Matrix.rotation(4,
                      0,
                      2,
                      -Math.PI*x/w)
            .times(Matrix.rotation(4,
                      1,
                      2,
                      -Math.PI*y/h)
                   .times(orient));    
    }

    /**
     * Same as dragging but turns toward the fourth axis, so drags move the w direction into view.
     */
    public void dragging2(int x, int y, int w, int h) {
        orient=
            Matrix.rotation(4,
                      0,
                      3,
                      -Math.PI*x/w)
            .times(Matrix.rotation(4,
                      1,
                      3,
                      -Math.PI*y/h)
                   .times(orient));
    }
    
    /**
     * Must be called before tumbling in PULSE mode, which rebuilds orient from pulseOrient.
     */
    public void startTumbling() {
        lastTime=System.currentTimeMillis();
        firstTime=lastTime;
        pulseOrient = new Matrix(orient);
        pulseOrient.equal(orient);
    }
    
    /**
     * Advances orient by the time since the last call; it returns true on every call.
     */
    public boolean tumbling() {
        long newTime=System.currentTimeMillis();
        double delta= newTime-lastTime;

        // TUMBLE stacks three rotations scaled by elapsed milliseconds onto orient, so turning
        // continues from the current state.
        if (animate==TUMBLE)
            if (xyw)
                orient=Matrix.rotation(4,0,3,
                                  delta*ROTATION_SPEED*Math.sqrt(2))
                    .times(Matrix.rotation(4,1,0,
                                      delta*ROTATION_SPEED*Math.PI/2))
                    .times(Matrix.rotation(4,1,3,
                                           delta*ROTATION_SPEED)
                           .times(orient));
            else
                orient=Matrix.rotation(4,0,2,
                               delta*ROTATION_SPEED*Math.sqrt(2))
                    .times(Matrix.rotation(4,1,0,
                                   delta*ROTATION_SPEED*Math.PI/2))
                    .times(Matrix.rotation(4,1,2,
                                           delta*ROTATION_SPEED)
                           .times(orient));
        else {
            // theta grows by 0.0001 per millisecond from firstTime, so sin(10*pi*theta) completes
            // one cycle every 2000 ms.
            double theta=(newTime-firstTime)*ROTATION_SPEED;
            // Conjugates a 0.01-rad wobble in the plane of axes 0 and 2 by a 1-rad turn in the
            // plane of axes 1 and 0, and applies it to pulseOrient, so orient oscillates without
            // drifting.
            orient=
                Matrix.rotation(4,1,0,1)
                .times(
                    Matrix.rotation(4,0,2,
                              Math.sin(Math.PI*theta*10)*.01))
                .times(
                    Matrix. rotation(4,1,0,-1)
                           .times(pulseOrient));
            
        }
 
        // Kept current in both modes so a switch to TUMBLE starts from a short interval.
        lastTime=newTime;
        return true;   
    }

    /**
     * Lists all 31 special points after an "Arch4D" header and closes with a parenthesis.
     */
    public String toString() {
        String tmp;

        String s="Arch4D\n ";

        for (int j=0; j<specialPoints.length; j++) {
            tmp=specialPoints[j].toString();
            s=s.concat(tmp);
        }
        return s.concat(")");
    }

    // Return a string with list of polytypes.

     public String polygonTypes() {
        String tmp;

        String s="";

        for (int j=0; j<group.cosetSize.length; j++) {
            int q=polygonType(j);
            // Types with two or fewer distinct vertices are reported as "--".
            if (q>2) {
                tmp=q+"-gon\n";
                s=s.concat(tmp);
            } else {
                s=s.concat("--\n");
            }

        }
        return s.concat("");
    }

    /**
     * Counts the distinct images of definingPoint under the first coset of type q, i.e. the vertex
     * count of that polygon as GenVector equality decides.
     */
    public int polygonType(int q) {
	Hashtable hn = new Hashtable();
	
	for (int i=0; i<group.cosetSize[q]; i++) {
	    Integer elNum= Integer.valueOf(group.cosets[q][i]);
	    // Repeated images, as when the seed lies on a mirror, collapse into one key.
	    GenVector vert=definingPoint.matTimes(group.el[elNum.intValue()].m);
	    if (hn.containsKey(vert)) {
		;
	    } else {
		hn.put(vert,vert);
	    }
	}
	  return hn.size();
    }

    /**
     * Table lookup; compare with computePolygonCount.
     */
    public int polygonCount(int point, int face) {
        return FACE_COUNT[platonic][point][face];
    }

    /**
     * Counts distinct polygons of type q: each coset block is keyed by the sum of its vertex
     * images, which does not depend on vertex order, so cosets forming the same polygon share a
     * key.
     */
    public int computePolygonCount(int q) {
        Hashtable hn = new Hashtable();
	
	for (int i=0; i<group.el.length; i+=group.cosetSize[q]) {
            GenVector vert=new GenVector(definingPoint.v.length);
            for (int k=0; k<group.cosetSize[q]; k++) {
                // The running sum starts from a zero vector of the seed's length.
                vert=vert.add(
                    definingPoint.matTimes(group.el[
                                               group.cosets[q][i+k]].m));
            }
	    if (hn.containsKey(vert)) {
		;
	    } else {
		hn.put(vert,vert);
	    }
	}
	  return hn.size();
    }

    /**
     * Table lookup; compare with computeEdgeCount.
     */
    public int getEdgeCount(int point, int perm) {
        return EDGE_COUNT[platonic][point][perm];
    }

    /**
     * Counts distinct edges made by generator perm: each element and its neighbour give an
     * unordered pair of vertices keyed by their sum.
     */
    public int computeEdgeCount(int perm) {
        Hashtable hn = new Hashtable();
	
	for (int i=0; i<group.el.length; i++) {
            GenVector vert1=definingPoint.matTimes(group.el[i].m);
            GenVector vert2=definingPoint.matTimes(group.el[group.el[i].arrows[perm]].m);
            // Pairs where both ends coincide are not edges and are left out.
            if (!vert1.equals(vert2)) {
                // The sum is the same in both directions, so the edge from a to b and from b to a
                // count once.
                GenVector vert=vert1.add(vert2);
                if (hn.containsKey(vert)) {
                    ;
                } else {
                    hn.put(vert,vert);
                }
            }
	}
	  return hn.size();
    }

    /**
     * Table lookup; compare with computeCellCount.
     */
    public int getCellCount(int point, int perm) {
        return CELL_COUNT[platonic][point][perm];
    }

    /**
     * Tests whether cell type perm has volume at the current seed and, if so, returns the group
     * size divided by the cell's stabiliser size.
     */
    public int computeCellCount(int perm) {
        int [] seeds = new int[3];
        // Each seed follows three arrows from the identity in the order given by PERM; seeds 1 and
        // 2 rotate that order.
        seeds[0]=group.el[
                     group.el[
                         group.el[0].arrows[PERM[perm][0]]
                               ].arrows[PERM[perm][1]]
                         ].arrows[PERM[perm][2]];
        seeds[1]=group.el[
                     group.el[
                         group.el[0].arrows[PERM[perm][1]]
                               ].arrows[PERM[perm][2]]
                         ].arrows[PERM[perm][0]];
        seeds[2]=group.el[
                     group.el[
                         group.el[0].arrows[PERM[perm][2]]
                               ].arrows[PERM[perm][1]]
                         ].arrows[PERM[perm][0]];
        // For perm 1 and 2 the third seed is instead a single step from the identity along arrow 3
        // or arrow 0.
        if (perm==1) seeds[2]=group.el[0].arrows[3];
        if (perm==2) seeds[2]=group.el[0].arrows[0];
        // A degenerate cell gives a singular matrix
        Matrix m= Matrix.random(4);
        // The first three columns become the vectors from the seed to the three seed images, and
        // the fourth stays random.
        for (int i=0; i<seeds.length; i++) {
            m.replaceCol(i, definingPoint.matTimes(group.el[seeds[i]].m)
                         .sub(definingPoint));
        }

        try { 
            // Only the exception is used: if the three vectors don't span a 3-space the matrix is
            // singular and the cell counts as 0.
            m.inverse();
        } catch (LinearException e) {
            return 0;
        }
        
        // el.length divided by cellSize[perm] gives one cell per coset of the cell's subgroup.
        return group.el.length/group.cellSize[perm];
    }
    /**
     * Builds the frame vertices and edges from the orbit of special point 14
     */

    public void createFrame() {
        // Maps each distinct image of seed 14 to a pair: its frame vertex number and the first
        // element that produced it.
        Hashtable h= new Hashtable();
        int pts=0;
        for (int i=0; i<group.el.length; i++) {
            GenVector g=specialPoints[14].matTimes(
                group.el[i].m);
            // Later elements that give an already-seen image are ignored, so each frame vertex
            // keeps its first element.
            if (!h.containsKey(g)) {
                int [] q = new int[2];
                q[0]=pts++;
                q[1]=i;
                h.put(g,q);
            }
        }
        // Hashtable order is arbitrary, but each pair carries its own vertex number, so filling by
        // q[0] gives a stable array.
        frameIndices = new int[pts];
        Enumeration e = h.elements();
        while (e.hasMoreElements()) {
            int [] q=(int [])(e.nextElement());
            frameIndices[q[0]]=q[1];
        }
        
        // Head for the edges

        pts=0;
        Hashtable h2= new Hashtable();


        // Frame edges join each element's image with its image along generator 0.
        for (int i=0; i<group.el.length; i++) {
            GenVector g=specialPoints[14].matTimes(
                group.el[i].m);
            GenVector g2=specialPoints[14].matTimes(
                group.el[group.el[i].arrows[0]].m);
            int [] q = new int[2];
            // Both images are in h because the first pass covered every element.
            q[0]=((int [])h.get(g))[0];
            q[1]=((int [])h.get(g2))[0];
            // Collapsed edges, with both ends on one frame vertex, are skipped.
            if (q[0]==q[1]) continue;
            // The sum of both images is the edge key, so each edge is stored once whichever end is
            // visited first.
            GenVector g3=g.add(g2);
            if (!h2.containsKey(g3)) {
                h2.put(g3,q);
            }
        }
        // The edge list order follows the Hashtable's enumeration.
        frameEdges = new int[h2.size()][2];
        e = h2.elements();
        pts=0;
        while (e.hasMoreElements()) {
            int [] q=(int [])(e.nextElement());
            frameEdges[pts++]=q;
        }    
    }

    /**
     * Builds the frame vertices and edges from the orbit of special point 14
     */

    public void createFrameNew() {
        // Same first pass as createFrame: first element index per distinct image of seed 14,
        // numbered in order of discovery.
        Hashtable h= new Hashtable();
        int pts=0;
        for (int i=0; i<group.el.length; i++) {
            GenVector g=specialPoints[14].matTimes(
                group.el[i].m);
            if (!h.containsKey(g)) {
                int [] q = new int[2];
                q[0]=pts++;
                q[1]=i;
                h.put(g,q);
            }
        }
        frameIndices = new int[pts];
        Enumeration e = h.elements();
        while (e.hasMoreElements()) {
            int [] q=(int [])(e.nextElement());
            frameIndices[q[0]]=q[1];
        }
        
        // Head for the edges

        pts=0;
        Hashtable h2= new Hashtable();


        // Edges along generator 0, keyed by the sum of their ends and with collapsed edges
        // skipped.
        for (int i=0; i<group.el.length; i++) {
            GenVector g=specialPoints[14].matTimes(
                group.el[i].m);
            GenVector g2=specialPoints[14].matTimes(
                group.el[group.el[i].arrows[0]].m);
            int [] q = new int[2];
            q[0]=((int [])h.get(g))[0];
            q[1]=((int [])h.get(g2))[0];
            if (q[0]==q[1]) continue;
            GenVector g3=g.add(g2);
            if (!h2.containsKey(g3)) {
                h2.put(g3,q);
            }
        }
        frameEdges = new int[h2.size()][2];
        e = h2.elements();
        pts=0;
        while (e.hasMoreElements()) {
            int [] q=(int [])(e.nextElement());
            frameEdges[pts++]=q;
        }    
    }
    

    // Looks up the name in ARCH_NAMES through ARCH_INDEX and ARCH_EQUV

    public String getName(int dim, int dim2) {
 	// For platonic 0, dim 0 and point 8: ARCH_EQUV[0][8] is 0, ARCH_INDEX[0][0][0] is 6, giving
 	// "Truncated Octahedron".
 	return ARCH_NAMES[ARCH_INDEX[platonic][dim][ARCH_EQUV[dim][dim2]]];
    }


    /**
     * Joins the polytope prefix to the point suffix; CELL4 with point 14 gives "5c0".
     */
    public static String getPolytopeName(int platonic, int point) {
        return POLYTOPE_NAMES[platonic]+POLYTOPE_NUMBERS[point];
    }

    /**
     * NAME_INDICES is 1-based, so 1 is subtracted; CELL4 with point 7 gives NAME_INDICES 1,
     * "5-cell".
     */
    public static String getPolytopeLongName(int platonic, int point) {
        return JOHNSON_NAMES[NAME_INDICES[platonic][point]-1];
    }

    /**
     * Returns every short name sharing this Johnson name, as gathered by the static block.
     */
    public static String getPolytopeLinks(int platonic, int point) {
        return LINKS[NAME_INDICES[platonic][point]-1];
    }


    /**
     * Table lookup; vertexCount() computes the same figure for the current seed.
     */
    public int vertexCount(int point) {
        return VERTEX_COUNT[platonic][point];
    }
    
    /**
     *
     * <h4>vertexCount()</h4>
     * Number of distinct images of the defining point
     */

    public int vertexCount() {
        // Counts distinct images of definingPoint over all elements, as GenVector's equals and
        // hashCode decide.
        Hashtable hn = new Hashtable();
	
	for (int i=0; i<group.el.length; i++) {
            GenVector vert1=definingPoint.matTimes(group.el[i].m);
            if (!hn.containsKey(vert1)) {
                hn.put(vert1,vert1);
            }
	}
	  return hn.size();
    }

    
    /**
     * Collects the element numbers at the start of each coset list, prints them, and counts how
     * many map definingPoint back onto itself, then divides the group size by that count.
     */
    public int vertexCountOld() {
        Hashtable hn = new Hashtable();
	
	// Only the first cosetSize[i] entries of each cosets[i] are read.
	for (int i=0; i<group.cosetSize.length; i++)
	    for (int j=0; j<group.cosetSize[i]; j++) {
		// Hash it
		Integer elNum= Integer.valueOf(group.cosets[i][j]);
		if (hn.containsKey(elNum)) {
		    ;
		} else {
		    hn.put(elNum,elNum);
		}
	    }
        // Vertices
        int pts=0;
        // definingPoint is put in first, so an image equal to it lands in the else branch.
        Hashtable h= new Hashtable();
        h.put(definingPoint,definingPoint);
        Enumeration e= hn.keys();
        while (e.hasMoreElements()) {
            Integer elNum=(Integer)e.nextElement();
            System.out.print(","+elNum);
            GenVector g=definingPoint.
                matTimes(group.el[elNum.intValue()].
                           m);
            if (!h.containsKey(g)) {
                h.put(g, g);
            } else {
                // Counts elements after the first that fix definingPoint; a count of zero makes
                // the final division throw ArithmeticException.
                if (g.equals(definingPoint)) pts++;
                System.out.print("*");
            }
        }
        System.out.println("\n   >>"+pts+" << "+group.el.length+"..."+
                           group. el.length/pts
                           +" -- "+h.size());
        return group.el.length/pts;
    }

    /**
     * Prints computed cell counts for the HYPERCUBE seed 14 as a brace-wrapped array row.
     */
    public static void main(String q[]) {
	System.out.println("{");
	Arch4D a=new Arch4D(HYPERCUBE);
	int lim=14;
	System.out.println("{");
	String out="";
	
            // Assigns the seed object itself rather than a copy, so definingPoint and
            // specialPoints[14] are the same GenVector afterwards.
            a.definingPoint=a.specialPoints[lim];
	    System.out.print("{");

            // Builds the comma-separated counts for the four cell types; the first count is
            // assigned and the rest are appended after commas.
            for (int k=0; k<4; k++) {
                int n=a.computeCellCount(k);
                if (k!=0) out+=","+n;
                else out=n+"";
            }
            
            System.out.print(out);
            System.out.println("},");
	System.out.println("}"); 
	System.out.println("}");
    }
}
