/*
 * Builds a solid from the reflection group of a Platonic Schläfli symbol and draws it as the orbit
 * of one movable defining point. The constructor turns the symbol into mirror planes and group
 * elements, then fixes nine special points in the fundamental region. It sets the snub points
 * first, because computeSpecialPoints rescales all nine together. draw sends each frame to
 * drawReflect or drawRotate according to state. Each of those paints the far-side apparatus, any
 * back faces, the front faces and then the near-side apparatus, in that order. Mouse handlers move
 * definingPoint (shiftPoint) or orient (dragging, tumbling), and naming and text export read the
 * same points and group.
 */
package torlazo.ak;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.io.Serializable;

import torlazo.util.GenVector;
import torlazo.util.LinearException;
import torlazo.util.MGroup;
import torlazo.util.Matrix;
import torlazo.widget.Rotatable;

/**
 * This class draws and helps the user manipulate an Archimedean Solid drawn
 * as a framework and with optional one coloured face.
 */
public class ArchSolid implements Rotatable, Serializable {
    /**
     * Built from the reflections in the constructor. Its el, cosets and cosetSize arrays map every
     * special point and the defining point onto the whole solid.
     */
    public MGroup group;
    //The group that generates each surface point and face.
    public GenVector definingPoint; // The point moused tracks
    /**
     * Holds NUM_SPECIAL_POINTS entries. computeSpecialPoints computes indices 0 to 6 and
     * getSnubPoints sets 7 and 8; each is a direction scaled so the longest has unit length.
     */
    public GenVector specialPoints[];
    //Map out faces and edges of specific solids (and the one defining point).
    public int platonic;
    /**
     * Set to {3, 5, 6} by computeSpecialPoints. Entry k is the special point used as the normal
     * for face family k, whose faces are the cosets in group.cosets[k].
     */
    protected int faceNormals[];
    //Define which are the face normals for which the archimedean point is defined.
    public Matrix orient;
    /**
     * Millisecond time of the last tumbling step; startTumbling sets it so the first step measures
     * elapsed time from then.
     */
    protected long lastTime;
    /**
     * Normalised copy target for setLightVector; a face's shade is its rotated normal dotted with
     * this vector.
     */
    protected GenVector lightVector;
    protected static final double LIGHT[] = {-1.0, 1.0, 0.0};
    /**
     * Bit flags. draw draws nothing while the REGION_STATE bit is set and uses the snub path when
     * the SNUB_STATE bit is set, but containsPoint, changeMode and getNearestPoint compare the
     * whole value with ==.
     */
    public int state = REFLECTION_STATE;
    protected static final int REFLECTION_STATE = 1;
    protected static final int SNUB_STATE = 2;
    protected static final int REGION_STATE = 4;
    //Drawn framework and/or faces of the solid from the current viewpoint.
    protected static final int FRAME = 1;
    protected static final int DOT = 2;
    protected static final int TRIANGLE = 4;
    protected static final int COLOURED = 8;
    protected static final int PLAT = 16;
    protected static final int LEGACY = 32;
    protected static final int DOTS = 64;
    /**
     * NO_FACE turns off all faces. BACK_FACE adds a pass for the far faces and draws the near
     * faces with PALE alpha over them.
     */
    protected static final int NO_FACE = 128;//0x80
    protected static final int BACK_FACE = 256;//0x100
    /**
     * Covers only FRAME, DOT, TRIANGLE and COLOURED (1+2+4+8), not the higher bits.
     */
    protected static final int ALL = 15;
    protected static final int NONE = 0;
    /**
     * By default the dot, the fundamental triangle, coloured faces and the PLAT edge lines are
     * shown.
     */
    public int display = DOT | TRIANGLE | COLOURED | PLAT;
    static final float PALER = 0.15F;
    /**
     * Alpha of the near faces when BACK_FACE is on, so the far faces show through; drawRotate and
     * drawReflect reset it to 1 afterwards.
     */
    static final float PALE = 0.9F;
    protected static final double ACTIVE = .05;
    //Threshold used by shiftPoint to decide which side of the solid is picked.
    protected static final double ROTATION_SPEED = 1.0e-4;
    public static final Color EDGE_COLOUR = new Color(0, 51, 153);
    public static final Color TRIANGLE_COLOUR = new Color(190, 50, 50);
    //Black
    public static final Color AK_PT_COLOUR = new Color(0, 0, 0);
    Color triangle = TRIANGLE_COLOUR;
    Color frameColour = new Color(100, 100, 100);
    /**
     * Same numbers as the cases of getColour: drawFaces colours family k with getColour(k),
     * drawSnubFaces uses 1 and 3 for its two split triangles, and the frame uses 4.
     */
    public static final int AK_VERTEX = 2;
    public static final int AK_EDGE = 1;
    public static final int AK_FACE = 0;
    public static final int AK_EXTRA = 3;
    public static final int AK_FRAME = 4;
    /**
     * Indices into specialPoints.
     */
    public static final int RHOMBI_TRUNCATED_COMBO = 0;
    public static final int TRUNCATED_DUAL = 1;
    public static final int RHOMBI_COMBO = 2;
    public static final int DUAL = 3;
    public static final int TRUNCATED_PLATONIC = 4;
    public static final int COMBO = 5;
    public static final int PLATONIC = 6;
    public static final int SNUB_LEFT = 7;
    public static final int SNUB_RIGHT = 8;
    /**
     * Length of specialPoints; computeSpecialPoints loops only to NUM_SPECIAL_POINTS - 2, leaving
     * the two snub slots to getSnubPoints.
     */
    public static final int NUM_SPECIAL_POINTS = 9;
    /**
     * Index into schaf and value of platonic. getName reads even types straight from SOLID_NAME
     * row type/2 and odd types from row (type+1)/2 through DUAL_REORDER.
     */
    public static final int TETRAHEDRON = 0;
    public static final int CUBE = 1;
    public static final int OCTAHEDRON = 2;
    public static final int DODECAHEDRON = 3;
    public static final int ICOSAHEDRON = 4;
    /**
     * Schläfli pair {p, q} for each type, e.g. CUBE is {4, 3}. The constructor reads p and q to
     * choose the SNUB_PT row.
     */
    public static final int schaf[][] =
    {
	{
	    3, 3
	}
	, {
	    4, 3
	}
	, {
	    3, 4
	}, {
	    5, 3
	}
	, {
	    3, 5
	}
	};

    /**
     * These should better be named and pulled into a 3D array
     */
    static final String SOLID_NAME[][] =
    {{"Truncated Octahedron", "Truncated Tetrahedron", "Cuboctahedron", "Tetrahedron", "Truncated Tetrahedron", "Octahedron", "Tetrahedron", "Icosahedron", "Icosahedron", },
    {"Rhombitruncated Cuboctahedron", "Truncated Cube", "Rhombicuboctahedron", "Cube (Hexahedron)", "Truncated Octahedron", "Cuboctahedron", "Octahedron", "Snub Cube (R)", "Snub Cube (L)"},
    {"Rhombitruncated Icosidodecahedron", "Truncated Dodecahedron", "Rhombicosidodecahedron", "Dodecahedron", "Truncated Icosahedron", "Icosidodecahedron", "Icosahedron", "Snub Dodecahedron (R)", "Snub Dodecahedron (L)"}};
    //Maps special point indices to name indices for the dual solids.
    static final int DUAL_REORDER[] =
    {
	0, 4, 2, 6, 1, 5, 3, 7, 8
    };
    static final int RAMP = 50;

    public ArchSolid(int type) {
	platonic = type;
	// Must be a valid schaf row, so type outside 0..4 throws ArrayIndexOutOfBoundsException.
	int schlafliNo[] = schaf[type];
	//Our generators will all be reflections
	Matrix planes[] = Matrix.schlafliPlanes(schlafliNo);
	// Reflections in the mirror planes generate the whole group; later code relies on el[0] as the
	// identity view and el[2] as the mirror into the neighbouring triangle.
	group = new MGroup(Matrix.reflectionsFromPlanes(planes));
	specialPoints = new GenVector[NUM_SPECIAL_POINTS];
	// Picks the snub row: p = 3 uses SNUB_PT[q-3] (tetrahedron 0, octahedron 1, icosahedron 2), p
	// = 5 uses row 4 and the remaining cube case uses row 3.
	if (schlafliNo[0] == 3) {
	    getSnubPoints(SNUB_PT[schlafliNo[1] - 3]);
	} else if (schlafliNo[0] == 5) {
	    getSnubPoints(SNUB_PT[4]);
	} else {
	    getSnubPoints(SNUB_PT[3]);
	}
	// Must run after getSnubPoints, because its final rescaling loop reads every slot of
	// specialPoints, including the snub ones.
	computeSpecialPoints(planes);
	// Sized from the computed points so equal can copy the PLATONIC point into it.
	definingPoint = new GenVector(specialPoints[PLATONIC].v.length);
	//set defining point into the top level fundamental domain
	definingPoint.equal(specialPoints[PLATONIC]);
	resetOrient();
	setLightVector(new GenVector(LIGHT));
    }

    public void resetOrient() {
	// Starting view: the half-turn Matrix.rotation(3, 2, 1, PI), which later drags and tumbles
	// build on.
	orient = Matrix.rotation(3, 2, 1, Math.PI);
    }

    /**
     * Each point i from 0 to 6 is fixed by its bits: bit j set means it lies on mirror j, and a
     * clear bit means it is equidistant from mirrors through difference planes. Example: i = 3
     * (bits 1,1,0) uses plane[0] and plane[1] only. i = 0 uses plane[0]-plane[1] and
     * plane[0]-plane[2]. i = 1 uses plane[0] and plane[1]-plane[2]. The point is the last column
     * of the orthonormalized constraint matrix.
     */
    public void computeSpecialPoints(Matrix plane[]) {
	Matrix m[][] = new Matrix[plane.length - 1][plane.length - 1];
	//Compute the set of degenerate planes
	for (int i = 0; i < plane.length - 1; i++) {
	    for (int j = i + 1; j < plane.length; j++) {
		// m[i][j-1] is plane[i] minus plane[j] for j > i; a point on it gives equal values against
		// both planes.
		m[i][j - 1] = plane[i].sub(plane[j]);
	    }
	}

	int levelPlane, numberOfPlanes = 0, fixingPlane;
	int decomp[] = new int[plane.length];
	//which planes the point lies on, one bit per plane.
	Matrix matrix = new Matrix(plane.length, plane.length);
	//normally for orthonormalizing.
	for (int i = 0; i < specialPoints.length - 2; i++) {
	    levelPlane = i;
	    for (int xyz = 0; xyz < plane.length; xyz++) {
		decomp[xyz] = levelPlane % 2;
		levelPlane = levelPlane / 2;
	    }
	    //Compute the decomposition of i.
	    numberOfPlanes = 0;
	    for (int xyz = 0; xyz < plane.length; xyz++) {
		// At most plane.length - 1 constraint columns fit, leaving the last column free for the
		// solved direction.
		if (decomp[xyz] == 1 && numberOfPlanes < plane.length - 1) {
		    matrix.replaceCol(numberOfPlanes, plane[xyz]);
		    numberOfPlanes++;
		}
	    }
	    //Add in the basic degenerate planes
	    if (numberOfPlanes < plane.length) {
		// Finds the first mirror the point does not lie on; i < 7 always leaves a zero bit among
		// three, so the loop ends.
		for (fixingPlane = 0; decomp[fixingPlane] == 1; fixingPlane++) {
		}
		// Each further off-mirror plane adds the difference against fixingPlane, e.g. i = 4 (bits
		// 0,0,1) gets plane[2] plus m[0][0].
		for (int xyz = fixingPlane + 1; xyz < plane.length && numberOfPlanes < plane.length - 1; xyz++) {
		    if (decomp[xyz] == 0) {
			matrix.replaceCol(numberOfPlanes, m[fixingPlane][xyz - 1]);
			numberOfPlanes++;
		    }
		}
	    }
	    //Complete the basic planes with a random column.
	    Matrix ortho = new Matrix(plane.length, plane.length);
	    boolean nonConstruct = true;
	    // Retries with a fresh random last column whenever orthonormalize throws LinearException
	    // on a dependent set of columns.
	    while (nonConstruct) {
		nonConstruct = false;
		// Copies plane[0] only for its shape; random then overwrites the values.
		Matrix temp = new Matrix(plane[0]);
		temp.random();
		matrix.replaceCol(plane.length - 1, temp);
		try {
		    ortho = matrix.orthonormalize();
		} catch (LinearException e) {
		    nonConstruct = true;
		}
	    }
	    specialPoints[i] = new GenVector(ortho, plane.length - 1);
	    // Dividing by the last coordinate makes it 1, so the sign that orthonormalizing leaves
	    // open is fixed and every point faces the same way.
	    specialPoints[i].scale(1. / specialPoints[i].v[plane.length - 1]);
	}
	// The rescale covers all nine points, so the snub points from SNUB_PT shrink by the same
	// factor: a longest squared length of 4 gives a factor of 0.5.
	double max = 0., temp;
	//Rescale so that the longest point has unit length.
	for (int i = 0; i < specialPoints.length; i++) {
	    temp = specialPoints[i].dot(specialPoints[i]);
	    if (temp > max) {
		max = temp;
	    }
	}
	max = 1. / Math.sqrt(max);
	for (int i = 0; i < specialPoints.length; i++) {
	    specialPoints[i].scale(max);
	}

	// Points 3, 5 and 6 have bit patterns 011, 101 and 110, so each lies on two mirrors: the
	// corners of the fundamental triangle and the normals of the three face families.
	faceNormals = new int[3];
	faceNormals[0] = 3;
	faceNormals[1] = 5;
	faceNormals[2] = 6;

    }
    /**
     * One row per snub choice in the constructor, each with last coordinate 1 like the computed
     * points before rescaling.
     */
    protected static final double SNUB_PT[][] =
    {{0.4678109104, 0.6039412916, 1.}, {0.3038485068, 0.3661825024, 1.}, {0.1804552072, 0.2114197828, 1.}, {0.2955977423, 0.5436890124, 1.}, {0.1670545507, 0.3955968441, 1.}};

    /**
     * Needs group to be built: the left snub point is the right one mapped through el[2], the
     * mirror used by inOtherTriangle.
     */
    public void getSnubPoints(double pt[]) {
	specialPoints[SNUB_RIGHT] = new GenVector(pt);
	specialPoints[SNUB_LEFT] = specialPoints[SNUB_RIGHT].matTimes(group.el[2].m);
    }

    /**
     * The object passed in is stored and normalised in place. A LinearException is swallowed, so a
     * vector that cannot be normalised stays as given.
     */
    public void setLightVector(GenVector lightVector) {
	this.lightVector = lightVector;
	try {
	    this.lightVector.normalize();
	} catch (LinearException e) {
	}
    }
    protected static final int COLOUR_DECREASE = 50;

    /**
     * shade is normally the clamped cosine 0..1 and darkens a base colour by up to
     * COLOUR_DECREASE. Example: k = 1 with shade 0.5 gives (230, 230, 145). k = 4 is a fixed grey,
     * and any other k gives a grey of 2*50*shade, e.g. 50 at 0.5.
     */
    protected Color getColour(int k, double shade) {
	if (k == 0) {
	    return new Color(255 - (int) (shade * COLOUR_DECREASE),
		    255 - (int) (shade * COLOUR_DECREASE), 255 - (int) (shade * COLOUR_DECREASE));
	} else if (k == 2) {
	    return new Color(190 - (int) (shade * COLOUR_DECREASE),
		    235 - (int) (shade * COLOUR_DECREASE), 235 - (int) (shade * COLOUR_DECREASE));
	} else if (k == 1) {
	    return new Color(255 - (int) (shade * COLOUR_DECREASE),
		    255 - (int) (shade * COLOUR_DECREASE), 170 - (int) (shade * COLOUR_DECREASE));
	} else if (k == 3) {
	    return new Color(170 - (int) (shade * COLOUR_DECREASE),
		    235 - (int) (shade * COLOUR_DECREASE), 205 - (int) (shade * COLOUR_DECREASE));
	} else if (k == 4) {
	    return new Color(200, 200, 200);
	} else {
	    return new Color((int) (shade * 2.0 * COLOUR_DECREASE),
		    (int) (shade * 2.0 * COLOUR_DECREASE), (int) (shade * 2.0 * COLOUR_DECREASE));
	}
    }

    public void draw(Graphics g, double zNear, double panelSize) {
	// With the REGION_STATE bit set nothing is drawn at all.
	if ((state & REGION_STATE) == 0) {
	    if ((state & SNUB_STATE) > 0) {
		drawRotate(g, zNear, panelSize, display, orient, definingPoint);
	    } else {
		drawReflect(g, zNear, panelSize, display, orient, definingPoint);
	    }
	}
    }
    /**
     * Indexed [swap][half]: each triple picks three of the four vertices in drawSnubFaces'
     * indexTriangle to cut the quadrilateral into two triangles. swap 0 shares vertices 0 and 1
     * and swap 1 shares 2 and 3, so the diagonal changes with the triangle the point is in.
     */
    private static final int SPLIT_INDEX[][][] =
    {{{0, 1, 2}, {0, 1, 3}}, {{1, 2, 3}, {0, 2, 3}}};

    /**
     * Snub drawing: the side=false passes cover the far side and the true passes the near side,
     * painted in that order so near parts overwrite far ones.
     */
    public void drawRotate(Graphics g, double zNear, double panelSize, int display,
	    Matrix rot, GenVector defPt) {
	// Only z is set, to zNear, so dot products in the face tests are taken from the viewer's
	// position.
	GenVector offset = new GenVector(defPt.v.length);
	offset.v[2] = zNear;

	if ((display & FRAME) > 0 || (display & PLAT) > 0 || (display & TRIANGLE) > 0) {
	    drawApparatus(g, zNear, panelSize, offset, false, display, rot, defPt);
	}
	if (((display & NO_FACE) == 0) && ((display & BACK_FACE) != 0)) {
	    // Cloned so reflecting into the original triangle never changes the caller's defining
	    // point.
	    GenVector tempPoint = (GenVector) defPt.clone();
	    if (inOtherTriangle()) {
		tempPoint = tempPoint.matTimes(group.el[2].m);
	    }
	    GenVector rightDif, leftDif, diff20, diff10, diff21;
	    diff20 = tempPoint.sub(specialPoints[faceNormals[2]]);
	    rightDif = tempPoint.sub(specialPoints[faceNormals[1]]);
	    leftDif = specialPoints[faceNormals[1]].sub(specialPoints[faceNormals[2]]);
	    diff10 = specialPoints[faceNormals[0]].sub(specialPoints[faceNormals[2]]);
	    diff21 = specialPoints[faceNormals[0]].sub(specialPoints[faceNormals[1]]);
	    // The point lies on side 5-6, side 3-6 or side 3-5 of the triangle, or at point 6, where
	    // the parallel tests meet a zero vector. There the snub triangles collapse, so ordinary
	    // faces are drawn from the reflected tempPoint instead.
	    if (diff20.parallel(leftDif)
		    || diff20.parallel(diff10)
		    || rightDif.parallel(diff21)
		    || diff20.length() < 1.0e-6) {
		drawFaces(g, zNear, panelSize, offset, false, display, rot, tempPoint);
	    } else {
		// drawSnubFaces gets the unreflected defPt and handles the mirrored triangle itself
		// through inOtherTriangle.
		drawSnubFaces(g, zNear, panelSize, offset, false, display, rot, defPt);
	    }
	}
	if ((display & NO_FACE) == 0) {
	    GenVector tempPoint = (GenVector) defPt.clone();
	    if (inOtherTriangle()) {
		tempPoint = tempPoint.matTimes(group.el[2].m);
	    }
	    GenVector diff20, rightDif, leftDif, diff10, diff21;
	    diff20 = tempPoint.sub(specialPoints[faceNormals[2]]);
	    rightDif = tempPoint.sub(specialPoints[faceNormals[1]]);
	    leftDif = specialPoints[faceNormals[1]].sub(specialPoints[faceNormals[2]]);
	    diff10 = specialPoints[faceNormals[0]].sub(specialPoints[faceNormals[2]]);
	    diff21 = specialPoints[faceNormals[0]].sub(specialPoints[faceNormals[1]]);
	    // Near faces go over the already drawn far faces at PALE alpha; the composite is restored
	    // to opaque before the near apparatus.
	    if (((display & BACK_FACE) != 0)) {
		AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, PALE);
		((Graphics2D) g).setComposite(ac);
	    }
	    if (diff20.parallel(leftDif)
		    || diff20.parallel(diff10)
		    || rightDif.parallel(diff21)
		    || diff20.length() < 1.0e-6) {
		drawFaces(g, zNear, panelSize, offset, true, display, rot, tempPoint);
	    } else {
		drawSnubFaces(g, zNear, panelSize, offset, true, display, rot, defPt);
	    }
	    if (((display & BACK_FACE) != 0)) {
		AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F);
		((Graphics2D) g).setComposite(ac);
	    }
	}
	if ((display & FRAME) > 0 || (display & PLAT) > 0 || (display & TRIANGLE) > 0) {
	    drawApparatus(g, zNear, panelSize, offset, true, display, rot, defPt);
	}
    }

    /**
     * Reflection drawing, in the same far-to-near order as drawRotate but always with drawFaces.
     */
    public void drawReflect(Graphics g, double zNear, double panelSize, int display,
	    Matrix rot, GenVector defPt) {
	GenVector offset = new GenVector(3);
	offset.v[2] = zNear;
	if ((display & FRAME) > 0 || (display & PLAT) > 0 || (display & TRIANGLE) > 0) {
	    drawApparatus(g, zNear, panelSize, offset, false, display, rot, defPt);
	}
	if (((display & NO_FACE) == 0) && ((display & BACK_FACE) != 0)) {
	    drawFaces(g, zNear, panelSize, offset, false, display, rot, defPt);
	}
	if ((display & NO_FACE) == 0) {
	    if (((display & BACK_FACE) != 0)) {
		AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, PALE);
		((Graphics2D) g).setComposite(ac);
	    }
	    drawFaces(g, zNear, panelSize, offset, true, display, rot, defPt);
	    if (((display & BACK_FACE) != 0)) {
		AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F);
		((Graphics2D) g).setComposite(ac);
	    }
	}
	if ((display & FRAME) > 0 || (display & PLAT) > 0 || (display & TRIANGLE) > 0) {
	    drawApparatus(g, zNear, panelSize, offset, true, display, rot, defPt);
	}
    }

    /**
     * Each coset of family k is one face, taken cosetSize[k] elements at a time, and its first
     * element places the face normal. A face passes when norm·(vertex+offset) > 0 differs from
     * side: side false keeps positive dots (the far pass), side true keeps zero or negative. The
     * unclamped norm·lightVector becomes the shade.
     */
    public void drawFaces(Graphics g, double zNear, double panelSize, GenVector offset,
	    boolean side, int display, Matrix rot, GenVector defPt) {
	for (int k = 0; k < faceNormals.length; k++) {
	    for (int i = 0; i < group.el.length; i += group.cosetSize[k]) {
		GenVector norm = specialPoints[faceNormals[k]].matTimes(
			rot.times(group.el[group.cosets[k][i]].m));
		//Normal frame onto normal
		GenVector triangleAt = defPt.matTimes(rot.times(group.el[group.cosets[k][i]].m)).add(offset);
		//tracking triangle too cos a point by its self will go into the wrong position.
		if (norm.dot(triangleAt) > 0. ^ side) {
		    drawFace(g, zNear, panelSize, i, k, norm.dot(lightVector),
			    display, rot, defPt);
		}
	    }
	}
    }

    /**
     * Draws the faces of a snub solid.  It is analogous to drawFaces, but the
     * faces of the second kind are split into two triangles.
     */
    public void drawSnubFaces(Graphics g, double zNear, double panelSize, GenVector offset,
	    boolean side, int display, Matrix rot, GenVector defPt) {
	// Family 1 has its faces split into two triangles; the other families go to drawHalfFace with
	// every second vertex.
	for (int k = 0; k < faceNormals.length; k++) {
	    if (k == 1) {
		int swap = 0;
		// Start and end are images under coset elements 1 and 3; the side points come through the
		// arrows[1] link of elements 0 and 2. indexTriangle below lists the same four in the same
		// order.
		GenVector startPoint = defPt.matTimes(group.el[group.cosets[k][1]].m);
		GenVector endPoint = defPt.matTimes(group.el[group.cosets[k][3]].m);
		GenVector sidePoint0 = defPt.matTimes(group.el[group.el[group.cosets[k][0]].arrows[1]].m);
		GenVector sidePoint2 = defPt.matTimes(group.el[group.el[group.cosets[k][2]].arrows[1]].m);
		// In the mirrored triangle the roles swap (start with side2, end with side0) and swap = 1
		// selects the other diagonal in SPLIT_INDEX.
		if (inOtherTriangle()) {
		    swap = 1;
		    GenVector exch = startPoint;
		    startPoint = sidePoint2;
		    sidePoint2 = exch;
		    exch = endPoint;
		    endPoint = sidePoint0;
		    sidePoint0 = exch;
		}
		// Normals of the two half planes, built once from the base face and carried to every face
		// by its group element.
		GenVector halfFaces[] = {endPoint.sub(startPoint), sidePoint2.sub(startPoint)};
		GenVector drawVectors[] =
		{GenVector.normal(halfFaces), GenVector.normal(new GenVector[]
		    {endPoint.sub(startPoint), sidePoint0.sub(startPoint)})
		};
		// The solid is centred on the origin, so a normal with a negative dot against a vertex
		// points inward and is flipped.
		if (drawVectors[1].dot(startPoint) < 0.) {
		    drawVectors[1].scale(-1.);
		}
		if (drawVectors[0].dot(startPoint) < 0.) {
		    drawVectors[0].scale(-1.);
		}
		// Each half gets its own visibility test and shade from one of the two rotated normals and
		// is filled with getColour 1 or 3.
		for (int i = 0; i < group.el.length; i += group.cosetSize[k]) {
		    int indexTriangle[] =
		    {
			group.cosets[k][i + 1], group.cosets[k][i + 3], group.el[group.cosets[k][i]].arrows[1], group.el[group.cosets[k][i + 2]].arrows[1]
		    };
		    //Normal frame onto normal
		    GenVector norm = drawVectors[0].matTimes(rot.times(group.el[group.cosets[k][i + 1]].m));
		    GenVector triangleAt = defPt.matTimes(rot.times(group.el[group.cosets[k][i + 1]].m)).add(offset);
		    //tracking triangle too cos a point by its self will go into the wrong position.
		    if (norm.dot(triangleAt) > 0. ^ side) {
			int indexFrag[] = new int[3];
			indexFrag[0] = indexTriangle[SPLIT_INDEX[swap][0][0]];
			indexFrag[1] = indexTriangle[SPLIT_INDEX[swap][0][1]];
			indexFrag[2] = indexTriangle[SPLIT_INDEX[swap][0][2]];
			drawSplitFace(g, zNear, panelSize, indexFrag, norm.dot(lightVector),
				1, display, rot, defPt);
		    }
		    norm = drawVectors[1].matTimes(rot.times(group.el[group.cosets[k][i + 1]].m));
		    triangleAt = defPt.matTimes(rot.times(group.el[group.cosets[k][i + 1]].m)).add(offset);
		    if (norm.dot(triangleAt) > 0. ^ side) {
			int indexFrag[] = new int[3];
			indexFrag[0] = indexTriangle[SPLIT_INDEX[swap][1][0]];
			indexFrag[1] = indexTriangle[SPLIT_INDEX[swap][1][1]];
			indexFrag[2] = indexTriangle[SPLIT_INDEX[swap][1][2]];
			drawSplitFace(g, zNear, panelSize, indexFrag, norm.dot(lightVector),
				3, display, rot, defPt);
		    }
		}
	    } else {
		for (int i = 0; i < group.el.length; i += group.cosetSize[k]) {
		    GenVector norm = specialPoints[faceNormals[k]].matTimes(
			    rot.times(group.el[group.cosets[k][i]].m));
		    //Normal frame onto normal
		    GenVector triangleAt = defPt.matTimes(rot.times(group.el[group.cosets[k][i]].m)).add(offset);
		    //tracking triangle too cos a point by its self will go into the wrong position.
		    if (norm.dot(triangleAt) > 0. ^ side) {
			drawHalfFace(g, zNear, panelSize, i, k, norm.dot(lightVector),
				display, rot, defPt);
		    }
		}
	    }
	}
    }

    /**
     * Walks the coset[0] list from the end in steps of two. For each chosen element the image of
     * face normal point 3 serves as both normal and position, so the test reduces to |norm|² +
     * zNear·norm.z against the front flag. The normal's z is passed on as depth.
     */
    public void drawApparatus(Graphics g, double zNear, double panelSize, GenVector offset,
	    boolean front, int display, Matrix rot, GenVector defPt) {
	for (int i = group.el.length - 1; i > -1; i -= 2) {
	    int element = group.cosets[0][i];
	    GenVector norm = specialPoints[faceNormals[0]].matTimes(
		    rot.times(group.el[element].m));
	    GenVector triangleAt = norm.add(offset);
	    if (norm.dot(triangleAt) > 0. ^ front) {
		drawElementApparatus(g, zNear, panelSize, element, norm.v[2], front, display, rot, defPt);
	    }
	}
    }
    static int hardCoded[][] =
    {{3, 5}, {3, 6}, {3, 4}, {5, 2}, {6, 1}, {5, 6}};

    /**
     * Element 0 gets the defining-point dot and, with TRIANGLE, the fundamental triangle instead
     * of any frame. Other elements get, with PLAT, the edge from point 6 to point 5. They get the
     * FRAME outline only when PLAT is off.
     */
    public void drawElementApparatus(Graphics g, double zNear, double panelSize,
	    int indexAt, double depth, boolean front,
	    int display, Matrix rot, GenVector defPt) {
	if (indexAt == 0 && (display & DOT) != 0) {
	    g.setColor(AK_PT_COLOUR);
	    // Drawn at the point's position rotated by rot alone: a 9-pixel disc centred on it.
	    Point p = defPt.matTimes(rot).toPoint(zNear, 2. * panelSize);
	    g.fillOval(p.x - 4, p.y - 4, 9, 9);
	}
	if (indexAt == 0 && (display & TRIANGLE) != 0) {
	    if ((display & LEGACY) != 0) {
		drawTriangle(g, zNear, panelSize, depth, front, rot, defPt);
	    } else {
		drawHalfTriangle(g, zNear, panelSize, depth, front, rot, defPt);
	    }
	} else if ((display & PLAT) != 0) {
	    int x[] = new int[2], y[] = new int[2];
	    Point p = specialPoints[faceNormals[2]].matTimes(rot.times(group.el[indexAt].m)).toPoint(zNear, 2. * panelSize);
	    x[0] = p.x;
	    y[0] = p.y;
	    p = specialPoints[faceNormals[1]].matTimes(rot.times(group.el[indexAt].m)).toPoint(zNear, 2. * panelSize);
	    x[1] = p.x;
	    y[1] = p.y;
	    g.setColor(frameColour);
	    g.drawLine(x[0], y[0], x[1], y[1]);
	} else {
	    if ((display & FRAME) > 0) {
		g.setColor(getColour(4, depth));
		if (faceNormals.length == 3) {
		    int x[] = new int[3], y[] = new int[3];
		    Point p;
		    for (int i = 0; i < 3; i++) {
			p = specialPoints[faceNormals[i]].matTimes(rot.times(group.el[indexAt].m)).toPoint(zNear, 2. * panelSize);
			x[i] = p.x;
			y[i] = p.y;
		    }
		    // Tests only the REFLECTION_STATE bit. Without it the side from point 3 to point 6 is
		    // left out, so only the 3-5 and 6-5 lines appear.
		    if ((state & REFLECTION_STATE) > 0) {
			g.drawPolygon(x, y, 3);
		    } else {
			g.drawLine(x[0], y[0], x[1], y[1]);
			g.drawLine(x[2], y[2], x[1], y[1]);
		    }
		}
	    }
	}
    }

    /**
     * Faces turned away from the light are clamped to cosine 0 and so take the undarkened base
     * colour. The polygon's vertices are the defining point mapped by the coset's elements in
     * order. It is filled, then outlined in EDGE_COLOUR, and with DOTS each vertex also gets a
     * grey 7-pixel disc.
     */
    public void drawFace(Graphics g, double zNear, double panelSize,
	    int fromIndex, int faceNum, double cosine, int display, Matrix rot, GenVector defPt) {
	if (cosine < 0.) {
	    cosine = 0.;
	}
	if ((display & COLOURED) == 0) {
	    g.setColor(getColour(0, cosine));
	} else {
	    g.setColor(getColour(faceNum, cosine));
	}
	int x[] = new int[group.cosetSize[faceNum]], y[] = new int[group.cosetSize[faceNum]];
	for (int i = 0; i < group.cosetSize[faceNum]; i++) {
	    Point p = defPt.matTimes(
		rot.times(group.el[group.cosets[faceNum][fromIndex + i]].m)).toPoint(zNear, 2. * panelSize);
	    x[i] = p.x;
	    y[i] = p.y;
	}
	g.fillPolygon(x, y, x.length);
	g.setColor(EDGE_COLOUR);
	g.drawPolygon(x, y, x.length);
	if ((display & DOTS) != 0) {
	    for (int i = 0; i < group.cosetSize[faceNum]; i++) {
		Point p = defPt.matTimes(
			rot.times(group.el[group.cosets[faceNum][fromIndex + i]].m)).toPoint(zNear, 2. * panelSize);
		g.setColor(Color.gray);
		g.fillOval(p.x - 3, p.y - 3, 7, 7);
	    }
	}
    }

    /**
     * The snub counterpart of drawFace: a coset of 6 gives a triangle through offsets 1, 3 and 5.
     * Integer division drops the last element when a coset has odd size.
     */
    public void drawHalfFace(Graphics g, double zNear, double panelSize,
	    int fromIndex, int faceNum, double cosine, int display, Matrix rot, GenVector defPt) {
	if (cosine < 0.) {
	    cosine = 0.;
	}
	if ((display & COLOURED) == 0) {
	    g.setColor(getColour(0, cosine));
	} else {
	    g.setColor(getColour(faceNum, cosine));
	}
	//Only every second vertex of the face is used.
	int x[] = new int[group.cosetSize[faceNum] / 2], y[] = new int[group.cosetSize[faceNum] / 2];
	for (int i = 0; i < group.cosetSize[faceNum] / 2; i++) {
	    Point p = defPt.matTimes(
		    rot.times(group.el[group.cosets[faceNum][fromIndex + i * 2 + 1]].m)).toPoint(zNear, 2. * panelSize);
	    x[i] = p.x;
	    y[i] = p.y;
	}
	g.fillPolygon(x, y, x.length);
	g.setColor(EDGE_COLOUR);
	g.drawPolygon(x, y, x.length);
    }

    /**
     * Vertices come straight from the given group element indices, here three per split triangle.
     */
    public void drawSplitFace(Graphics g, double zNear, double panelSize,
	    int index[], double cosine, int faceNum, int display, Matrix rot, GenVector defPt) {
	if (cosine < 0.) {
	    cosine = 0.;
	}
	if ((display & COLOURED) == 0) {
	    g.setColor(getColour(0, cosine));
	} else {
	    g.setColor(getColour(faceNum, cosine));
	}
	int x[] = new int[index.length], y[] = new int[index.length];
	for (int step = 0; step < index.length; step++) {
	    Point p = defPt.matTimes(
		    rot.times(group.el[index[step]].m)).toPoint(zNear, 2. * panelSize);
	    x[step] = p.x;
	    y[step] = p.y;
	}
	g.fillPolygon(x, y, x.length);
	g.setColor(EDGE_COLOUR);
	g.drawPolygon(x, y, x.length);

    }

    /**
     * Draws the fundamental triangle and its subdividing lines.
     */
    public void drawTriangle(Graphics g, double zNear, double panelSize, double depth,
	    boolean front, Matrix rot, GenVector defPt) {
	g.setColor(triangle);
	// Each special point is projected once through rot times el[0]; hardCoded then indexes this
	// array.
	Point p[] = new Point[specialPoints.length];
	for (int sp = 0; sp < specialPoints.length; sp++) {
	    p[sp] = specialPoints[sp].matTimes(rot.times(group.el[0].m)).toPoint(zNear, 2. * panelSize);
	}
	//Rotated at fundamental level to draw
	for (int i = 0; i < hardCoded.length; i++) {
	    g.drawLine(p[hardCoded[i][0]].x, p[hardCoded[i][0]].y,
		    p[hardCoded[i][1]].x, p[hardCoded[i][1]].y);
	}
    }

    /**
     * The three sides of the triangle 3-5-6, used by drawHalfTriangle.
     */
    static int hardCodedHalf[][] =
    {{3, 5}, {3, 6}, {5, 6}};
    /**
     * Distance, in units where the longest special point has length 1, below which
     * checkNearestPoint reports the defining point as at that special point.
     */
    static final double THRESHOLD = 0.07;

    /**
     * Draws the fundamental triangle, its mirror image and the special points.
     */
    public void drawHalfTriangle(Graphics g, double zNear, double panelSize, double depth,
	    boolean front, Matrix rot, GenVector defPt) {
	g.setColor(triangle);
	// Slots 9, 10 and 11 hold points 5, 4 and 1 mapped through el[2], the mirrored triangle's
	// corner and marks.
	Point p[] = new Point[specialPoints.length + 3];
	for (int sp = 0; sp < specialPoints.length; sp++) {
	    p[sp] = specialPoints[sp].matTimes(rot.times(group.el[0].m)).toPoint(zNear, 2. * panelSize);
	}
	p[specialPoints.length] = specialPoints[5].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	p[specialPoints.length + 1] = specialPoints[4].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	p[specialPoints.length + 2] = specialPoints[1].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	//Rotated at fundamental level to draw
	for (int i = 0; i < hardCodedHalf.length; i++) {
	    g.drawLine(p[hardCodedHalf[i][0]].x, p[hardCodedHalf[i][0]].y,
		    p[hardCodedHalf[i][1]].x, p[hardCodedHalf[i][1]].y);
	}
	// Slot 9 joined to points 6 and 3 outlines the mirrored triangle that shares side 3-6.
	g.drawLine(p[specialPoints.length].x, p[specialPoints.length].y,
		p[6].x, p[6].y);
	g.drawLine(p[specialPoints.length].x, p[specialPoints.length].y,
		p[3].x, p[3].y);
	// Large 11-pixel discs mark the two snub points, and 5-pixel discs mark points 1, 2 and 4 and
	// the mirrored 4 and 1.
	g.fillOval(p[8].x - 5, p[8].y - 5, 11, 11);
	g.fillOval(p[7].x - 5, p[7].y - 5, 11, 11);
	g.fillOval(p[1].x - 2, p[1].y - 2, 5, 5);
	g.fillOval(p[2].x - 2, p[2].y - 2, 5, 5);
	g.fillOval(p[4].x - 2, p[4].y - 2, 5, 5);
	g.fillOval(p[specialPoints.length + 1].x - 2, p[specialPoints.length + 1].y - 2, 5, 5);
	g.fillOval(p[specialPoints.length + 2].x - 2, p[specialPoints.length + 2].y - 2, 5, 5);
    }

    /**
     * Draws the legs of the fundamental triangle and of its mirror image.
     */
    public void drawHalfTriangleLeg(Graphics g, double zNear, double panelSize, double depth,
	    boolean front, Matrix rot, GenVector defPt) {
	// Draws sides 5-6 and 5-3 and their mirrored copies 9-6 and 9-3, leaving out the shared side
	// 3-6.
	g.setColor(triangle);
	Point p[] = new Point[specialPoints.length + 3];
	for (int sp = 0; sp < specialPoints.length; sp++) {
	    p[sp] = specialPoints[sp].matTimes(rot.times(group.el[0].m)).toPoint(zNear, 2. * panelSize);
	}
	p[specialPoints.length] = specialPoints[5].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	p[specialPoints.length + 1] = specialPoints[4].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	p[specialPoints.length + 2] = specialPoints[1].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	//Rotated at fundamental level to draw
	g.drawLine(p[5].x, p[5].y,
		p[6].x, p[6].y);
	g.drawLine(p[5].x, p[5].y,
		p[3].x, p[3].y);
	g.drawLine(p[specialPoints.length].x, p[specialPoints.length].y,
		p[6].x, p[6].y);
	g.drawLine(p[specialPoints.length].x, p[specialPoints.length].y,
		p[3].x, p[3].y);
    }
    static final Stroke THIN = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    static final Stroke FAT = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    static final Stroke MED_FAT = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    /**
     * Six pixels drawn, four skipped, used by DASHED.
     */
    protected static final float DASH[] =
    {6, 4};
    //Dashing
    protected static final BasicStroke DASHED = new BasicStroke(1,
	    BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, DASH, 1f);

    /**
     * Draws the fundamental triangle with thick lines and short marks at the
     * left snub point.
     */
    public void drawSpecialTriangle(Graphics g, double zNear, double panelSize, double depth,
	    boolean front, Matrix rot, GenVector defPt) {
	// Leaves the stroke at THIN when done, whatever it was before the call.
	g.setColor(triangle);
	Graphics2D g2 = (Graphics2D) g;
	g2.setStroke(MED_FAT);
	Point p[] = new Point[specialPoints.length + 3];
	for (int sp = 0; sp < specialPoints.length; sp++) {
	    p[sp] = specialPoints[sp].matTimes(rot.times(group.el[0].m)).toPoint(zNear, 2. * panelSize);
	}
	p[specialPoints.length] = specialPoints[5].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	p[specialPoints.length + 1] = specialPoints[4].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	p[specialPoints.length + 2] = specialPoints[1].matTimes(rot.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	//Rotate to fundamental level to draw
	for (int i = 0; i < hardCoded.length; i++) {
	    g.drawLine(p[hardCoded[i][0]].x, p[hardCoded[i][0]].y,
		    p[hardCoded[i][1]].x, p[hardCoded[i][1]].y);
	}
	g.drawLine(p[specialPoints.length].x, p[specialPoints.length].y,
		p[6].x, p[6].y);
	g.drawLine(p[specialPoints.length].x, p[specialPoints.length].y,
		p[3].x, p[3].y);
	//Draw the dash marks.
	g.drawLine(p[7].x, p[7].y,
		(p[7].x * 900 + p[specialPoints.length].x * 100) / 1000, (p[7].y * 900 + p[specialPoints.length].y * 100) / 1000);
	g.drawLine(p[7].x, p[7].y,
		(p[7].x * 900 + p[3].x * 100) / 1000, (p[7].y * 900 + p[3].y * 100) / 1000);
	g.drawLine(p[7].x, p[7].y,
		(p[7].x * 1100 - p[specialPoints.length].x * 100) / 1000, (p[7].y * 1100 - p[specialPoints.length].y * 100) / 1000);
	g.drawLine(p[7].x, p[7].y,
		(p[7].x * 1100 - p[3].x * 100) / 1000, (p[7].y * 1100 - p[3].y * 100) / 1000);
	g2.setStroke(THIN);
	// Reads the display field, not a parameter, to decide whether to draw the dot.
	if ((display & DOT) != 0) {
	    g.setColor(AK_PT_COLOUR);
	    Point pt = defPt.matTimes(rot).toPoint(zNear, 2. * panelSize);
	    g.fillOval(pt.x - 4, pt.y - 4, 9, 9);
	}
    }

    /**
     * Tells whether the mouse position lies in the drawn fundamental region.
     */
    public boolean containsPoint(int x, int y, int width, int height,
	    double panelSize, double zNear) {
	// Uses the current orient, the same projection as the drawn triangle. Only state exactly
	// SNUB_STATE adds the mirrored point 5, turning the area into a quadrilateral.
	Polygon triangle = new Polygon();
	Point p = specialPoints[3].matTimes(orient.times(group.el[0].m)).toPoint(zNear, 2. * panelSize);
	triangle.addPoint(p.x, p.y);
	p = specialPoints[5].matTimes(orient.times(group.el[0].m)).toPoint(zNear, 2. * panelSize);
	triangle.addPoint(p.x, p.y);
	p = specialPoints[6].matTimes(orient.times(group.el[0].m)).toPoint(zNear, 2. * panelSize);
	triangle.addPoint(p.x, p.y);
	if (state == SNUB_STATE) {
	    p = specialPoints[5].matTimes(orient.times(group.el[2].m)).toPoint(zNear, 2. * panelSize);
	    triangle.addPoint(p.x, p.y);
	}
	// Mouse coordinates are moved by half the panel size, so projected points are taken relative
	// to the panel centre.
	return triangle.contains(x - width / 2, y - height / 2);
    }

    /**
     * Tells whether the defining point lies in the original fundamental triangle.
     */
    public boolean inOriginalTriangle() {
	// Uses fixed arguments 10 and 1e3 instead of the view's, so the answer never depends on orient
	// or panel size.
	Polygon triangle = new Polygon();
	Point p = specialPoints[3].toPoint(10., 1.e3);
	triangle.addPoint(p.x, p.y);
	p = specialPoints[5].toPoint(10., 1.e3);
	triangle.addPoint(p.x, p.y);
	p = specialPoints[6].toPoint(10., 1.e3);
	triangle.addPoint(p.x, p.y);
	p = definingPoint.toPoint(10., 1.e3);
	return triangle.contains(p.x, p.y);
    }

    /**
     * Tells whether the defining point lies in the mirrored neighbouring triangle.
     */
    public boolean inOtherTriangle() {
	// Same test as inOriginalTriangle, but against the triangle whose point 5 is mirrored through
	// el[2]. drawRotate, drawSnubFaces and changeMode rely on it.
	Polygon triangle = new Polygon();
	Point p = specialPoints[3].toPoint(10., 1.e3);
	triangle.addPoint(p.x, p.y);
	p = specialPoints[5].matTimes(group.el[2].m).toPoint(10., 1.e3);
	triangle.addPoint(p.x, p.y);
	p = specialPoints[6].toPoint(10., 1.e3);
	triangle.addPoint(p.x, p.y);
	p = definingPoint.toPoint(10., 1.e3);
	return triangle.contains(p.x, p.y);
    }

    /**
     * Moves the defining point to where the mouse ray meets the plane of the
     * face through specialPoints[3].
     */
    public void shiftPoint(int x, int y, int width, int height, double panelSize,
	    double zNear) {
	// Clicks outside the drawn region are ignored, which keeps the point inside the pickable
	// triangle.
	if (!containsPoint(x, y, width, height, panelSize, zNear)) {
	    return;
	}
	GenVector temp = new GenVector(3);
	// Ray direction in eye space: the offset from the panel centre over 2*panelSize, with z = 1. A
	// click panelSize pixels right of centre gives x = 0.5.
	temp.v[0] = (x - width / 2.) / panelSize / 2;
	temp.v[1] = (y - height / 2.) / panelSize / 2;
	temp.v[2] = 1.;
	//Direction of Mouse point
	GenVector anEdge = new GenVector(3);
	// The face plane goes through point 3 rotated and moved by zNear, with rotated point 3 as its
	// normal.
	GenVector rotatedTop = specialPoints[3].matTimes(orient);
	anEdge.equal(rotatedTop);
	anEdge.v[2] += zNear;
	double eye2edge = temp.dot(rotatedTop);
	// TEST OF WHICH SIDE OF THE SPHERE IS BEING PICKED
	if (eye2edge / temp.length() < -ACTIVE) {
	    // Scaling by t = (anEdge·n)/(ray·n) puts the ray end on the plane X·n = anEdge·n.
	    temp.scale(anEdge.dot(rotatedTop) / eye2edge);
	    temp.v[2] -= zNear;
	    // Removing zNear and multiplying by the transpose undoes the view, since orient is a
	    // product of rotations, leaving the point in solid coordinates.
	    GenVector tempOrig = temp.matTimes(orient.transpose());
	    definingPoint.equal(tempOrig);
	}
    }

    public void dragging(int dx, int dy, int width, int height) {
	// Dragging the full width turns half a revolution in the 0-2 plane, and the height does the
	// same in the 1-2 plane. Multiplying on the left makes the turn follow screen axes, not the
	// solid's.
	orient = Matrix.rotation(3, 0, 2, -dx * Math.PI / width).times(
		Matrix.rotation(3, 1, 2, -dy * Math.PI / height).times(orient));
    }

    public void startTumbling() {
	lastTime = System.currentTimeMillis();
    }

    /**
     * used for automatically rotating the solids for demonstration purposes.
     */
    public boolean tumbling() {
	long currentTime = System.currentTimeMillis();
	double angle = (currentTime - lastTime) * ROTATION_SPEED;
	// Three plane rotations at rates √2, π/2 and 1 times the base angle; returns true on every
	// call.
	orient = Matrix.rotation(3, 0, 2, angle * Math.sqrt(2.))
		.times(Matrix.rotation(3, 1, 0, angle * Math.PI / 2.).times(Matrix.rotation(3, 1, 2, angle)
			.times(orient)));
	lastTime = currentTime;
	return true;
    }

    public void changeMode(int newState) {
	// Reflection mode can pick only in the original triangle, so a point left in the mirrored
	// triangle is mapped back through el[2].
	if (state == SNUB_STATE && newState == REFLECTION_STATE && inOtherTriangle()) {
	    definingPoint = definingPoint.matTimes(group.el[2].m);
	}
	state = newState;
    }

    /**
     * Reflection mode skips the snub points 7 and 8 and snub mode skips point 0. Any other state
     * value leaves num at 0. Ties keep the lower index because the comparison is strict.
     */
    public int getNearestPoint() {
	int num = 0;
	double dif;
	double min = Double.MAX_VALUE;
	for (int i = 0; i < specialPoints.length; i++) {
	    dif = definingPoint.sub(specialPoints[i]).length();
	    if (min > dif && ((state == REFLECTION_STATE && (i != 8 && i != 7)) || (state == SNUB_STATE && i != 0))) {
		min = dif;
		num = i;
	    }
	}
	return num;
    }

    public int checkNearestPoint() {
	int num = getNearestPoint();
	// Returns -1 when even the nearest allowed point is THRESHOLD or farther away.
	if (definingPoint.sub(specialPoints[num]).length() < THRESHOLD)
	{
	    return num;
	}
	return -1;
    }

    public String getNearestName() {
	int num = checkNearestPoint();
	switch (num) {
	    case -1:
		return "Intermediate Solid";
	    default:
		return getName(platonic, num);

	}
    }

    /**
     * For an odd solid, names come from the next row reordered. Example: CUBE (1) with
     * TRUNCATED_DUAL (1) reads row 1, index DUAL_REORDER[1] = 4, "Truncated Octahedron".
     */
    public String getName(int solid, int point) {
	if (solid % 2 == 0) {
	    return SOLID_NAME[solid / 2][point];
	}
	return SOLID_NAME[(solid + 1) / 2][DUAL_REORDER[point]];
    }

    public String toString() {
	String retVal = "ArchSolid\n " + getName(platonic, PLATONIC);
	for (int i = 0; i < specialPoints.length; i++) {
	    retVal = retVal.concat(specialPoints[i].toString());
	}
	return retVal.concat(")");
    }

    /**
     * Prints PostScript-style definitions to standard output. /points holds every group element's
     * image of specialPoints[root], so a vertex number is a group element index. /vectors and
     * /faces follow in the same family and coset order, each face tagged with its family i. The
     * point argument is not read.
     */
    public void printPostScriptSolid(int root, int point) {
	System.out.println("% archimedian solid (" + getName(platonic, root)
		+ " " + root + ")");
	System.out.println("/points [");
	GenVector base = specialPoints[root];
	for (int i = 0; i < group.el.length; i++) {
	    System.out.print(base.matTimes(group.el[i].m));
	}
	System.out.println("] def\n");
	// Up to PLATONIC, each coset is one face with all its elements as vertices and the family's
	// special point as normal.
	if (root <= PLATONIC) {
	    System.out.println("/vectors [");
	    for (int i = 0; i < faceNormals.length; i++) {
		for (int k = 0; k < group.el.length; k += group.cosetSize[i]) {
		    GenVector norm = specialPoints[faceNormals[i]].matTimes(
			    group.el[group.cosets[i][k]].m);
		    System.out.print(norm);
		}
	    }
	    System.out.println("] def\n");
	    System.out.println("/faces [");
	    int index = 0;
	    for (int i = 0; i < faceNormals.length; i++) {
		for (int k = 0; k < group.el.length; k += group.cosetSize[i]) {
		    System.out.print("[" + index + " [ [ ");
		    index++;
		    for (int m = 0; m < group.cosetSize[i]; m++) {
			System.out.print(group.cosets[i][k + m] + " ");
		    }
		    System.out.println("] " + i + " ] ]");
		}
	    }
	    System.out.println("] def\n");
	} else {
	    System.out.println("/vectors [");
	    for (int i = 0; i < faceNormals.length; i++) {
		// Snub roots split cosets of size 4 into two triangles, each getting its own normal taken
		// from SNUB_RIGHT whatever the root. Other cosets use every second element, as in
		// drawHalfFace.
		if (group.cosetSize[i] == 4) {
		    GenVector snubPoint = specialPoints[SNUB_RIGHT];
		    GenVector startPoint = snubPoint.matTimes(group.el[group.cosets[i][1]].m);
		    GenVector endPoint = snubPoint.matTimes(group.el[group.cosets[i][3]].m);
		    GenVector sidePoint0 = snubPoint.matTimes(group.el[group.el[group.cosets[i][0]].arrows[1]].m);
		    GenVector sidePoint2 = snubPoint.matTimes(group.el[group.el[group.cosets[i][2]].arrows[1]].m);
		    GenVector halfFaces[] = {endPoint.sub(startPoint), sidePoint2.sub(startPoint)};
		    GenVector drawVectors[] =
		    {GenVector.normal(halfFaces), GenVector.normal(new GenVector[]
			{endPoint.sub(startPoint), sidePoint0.sub(startPoint)})
		    };
		    // Flipped outward by the same origin test as drawSnubFaces.
		    if (drawVectors[0].dot(startPoint) < 0.) {
			drawVectors[0].scale(-1.);
		    }
		    if (drawVectors[1].dot(startPoint) < 0.) {
			drawVectors[1].scale(-1.);
		    }
		    for (int k = 0; k < group.el.length; k += group.cosetSize[i]) {
			GenVector norm = drawVectors[0].matTimes(group.el[group.cosets[i][k + 1]].m);
			System.out.print(norm);
			norm = drawVectors[1].matTimes(group.el[group.cosets[i][k + 1]].m);
			System.out.print(norm);
		    }
		} else {
		    for (int k = 0; k < group.el.length; k += group.cosetSize[i]) {
			GenVector norm = specialPoints[faceNormals[i]].matTimes(
				group.el[group.cosets[i][k]].m);
			System.out.print(norm);
		    }
		}
	    }
	    System.out.println("] def\n");
	    //def faces
	    System.out.println("/faces [");
	    int f = 0;
	    for (int i = 0; i < faceNormals.length; i++) {
		if (group.cosetSize[i] == 4) {
		    for (int k = 0; k < group.el.length; k += group.cosetSize[i]) {
			System.out.print("[" + f + " [ [ ");
			f++;
			System.out.print(group.cosets[i][k + 1] + " ");
			System.out.print(group.cosets[i][k + 3] + " ");
			System.out.print(group.el[group.cosets[i][k]].arrows[1] + " ");
			System.out.println("] " + i + " ] ]");
			System.out.print("[" + f + " [ [ ");
			f++;
			System.out.print(group.cosets[i][k + 1] + " ");
			System.out.print(group.cosets[i][k + 3] + " ");
			System.out.print(group.el[group.cosets[i][k + 2]].arrows[1] + " ");
			System.out.println("] " + i + " ] ]");
		    }
		} else {
		    for (int k = 0; k < group.el.length; k += group.cosetSize[i]) {
			System.out.print("[" + f + " [ [ ");
			f++;
			for (int m = 0; m < group.cosetSize[i] / 2; m++) {
			    System.out.print(group.cosets[i][k + m * 2 + 1] + " ");
			}
			System.out.println("] " + i + " ] ]");
		    }
		}
	    }
	    System.out.println("] def\n");
	}
    }

    /**
     * Prints a polygon list scaled by 256, one polygon per coset with origin, normal, two texture
     * axes and vertices. Only roots up to PLATONIC produce polygons; otherwise just the opening
     * line is printed.
     */
    public void unrealOut(int root, int point) {
	System.out.println("Begin PolyList");
	GenVector scaledBase = specialPoints[root].scMul(256.);
	// Texture axes come from the images of the RHOMBI_TRUNCATED_COMBO point under the face's first
	// three coset elements.
	GenVector texturePoint = specialPoints[RHOMBI_TRUNCATED_COMBO];
	if (root <= PLATONIC) {
	    int link = 0;
	    for (int i = 0; i < faceNormals.length; i++) {
		for (int k = 0; k < group.el.length; k += group.cosetSize[i]) {
		    System.out.println("   Begin Polygon Item=OUTSIDE Link=" + link);
		    link++;
		    GenVector origin = scaledBase.matTimes(
			    group.el[group.cosets[i][k]].m);
		    GenVector textureOrigin = texturePoint.matTimes(group.el[group.cosets[i][k]].m);
		    GenVector norm = specialPoints[faceNormals[i]].matTimes(
			    group.el[group.cosets[i][k]].m);
		    GenVector textureV = texturePoint.matTimes(
			group.el[group.cosets[i][k + 1]].m).sub(textureOrigin);
		    GenVector textureU = texturePoint.matTimes(
			group.el[group.cosets[i][k + 2]].m).sub(textureOrigin);
		    try {
			norm.normalize();
			textureU.normalize();
			// Texture V is textureV after perpProj against the normalized textureU, then normalized. On
			// LinearException a message goes to stderr and the vectors are printed as they stand.
			textureV = GenVector.perpProj(textureU, textureV);
			textureV.normalize();
		    } catch (LinearException e) {
			System.err.println("Problem " + e);
		    }
		    System.out.println("      Origin   " + origin.unrealOut());
		    System.out.println("      Normal   " + norm.unrealOut());
		    System.out.println("      TextureU " + textureU.unrealOut());
		    System.out.println("      TextureV " + textureV.unrealOut());
		    for (int m = 0; m < group.cosetSize[i]; m++) {
			GenVector v = scaledBase.matTimes(group.el[group.cosets[i][k + m]].m);
			System.out.println("      Vertex   " + v.unrealOut());
		    }
		    System.out.println("   End Polygon");
		}
	    }
	    System.out.println("End PolyList");
	}
    }

    /**
     * args[0] is the solid type and args[1] the special point used as root. Any parse, index or
     * range exception is caught and printed after "huh?".
     */
    public static void main(String[] args) {
	try {
	    int solidType = Integer.parseInt(args[0]);
	    int solidPoint = Integer.parseInt(args[1]);
	    ArchSolid a = new ArchSolid(solidType);
	    a.unrealOut(solidPoint, solidType);
	} catch (Exception e) {
	    System.out.println("huh? " + e);
	}
    }
}
