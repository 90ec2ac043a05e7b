/*
 * Draws a solid's fundamental wedge in two ways: flat on a panel (drawWedge, drawSingle, drawDrag)
 * and projected in 3D (drawSpecialTriangle). It also turns mouse positions into the solid's
 * defining point. A mouse position is mapped by getRealPoint into wedge coordinates. checkPoint
 * then finds the nearest of seven ThickTriangle regions, snaps the point onto it and stores it in
 * pt, px/py and state, with snub state for region 6 and reflection state otherwise. Each solid is
 * paired with a dual through dual and dualReflect: selecting one activates the other, and setDual
 * maps a point into the dual's wedge.
 */
package torlazo.ak;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.io.Serializable;

import torlazo.util.GenVector;
import torlazo.util.LinearException;
import torlazo.util.Matrix;
import torlazo.widget.Rotatable;
import torlazo.widget.ThickTriangle;

public class ArchWedgeSolid extends ArchSolid implements Rotatable, Serializable {
	static final Color HALO = Color.lightGray;

	/**
	 * Seven flat triangles built in the constructor from the x and y of special points; a hit
	 * nearest region 6 sets rotate and snub state, any other sets reflection state.
	 */
	ThickTriangle region[];
	/**
	 * x and y place the wedge centre as fractions of panel width and height; scale is chosen so
	 * that special point 5 sits size times the shorter panel side above that centre, e.g. size 0.4
	 * on a 500x400 panel puts it 160 pixels up.
	 */
	double x, y, scale;
	Matrix dualReflect;
	GenVector pt;   //  actual location on sphere of drag point
	/**
	 * Set by setPoint, setReal, setDual and checkPoint, and read by drawDrag as the marker's
	 * screen position.
	 */
	int px, py; //  location of mouse when rotating
	/**
	 * In drawDrag, true draws a rotation icon (or a reflection of the group element 2 image on
	 * region 6's edge); false always draws a reflection icon.
	 */
	boolean rotate = false;

	/**
	 * Both are fractions of the shorter panel side: the icon size and the halo radius, e.g. 400
	 * pixels gives a halo radius of (int) 39.2 = 39.
	 */
	static final double SHAPE_SIZE = 0.35;
	static final double SELECT_SIZE = 0.098;

	/**
	 * dragging treats NORM_DRAG as a tilt and any other value as a spin in the screen plane.
	 */
	static final int NORM_DRAG = 0;
	static final int TURN_DRAG = 1;
	static final int SHIFT_DRAG = 2;

	/**
	 * Alpha for the icons at special points: PALE where specialLocations marks the point, PALER
	 * elsewhere.
	 */
	static final float PALER = 0.15f;
	static final float PALE = 0.5f;

	double relativeScale = 0.4;
	ArchWedgeSolid dual;
	boolean selected = false;  //  am current active solid?
	boolean active = false;  //  eg, is any button present
	/**
	 * A half turn in the plane of coordinates 1 and 2, used by resetOrient and as the orientation
	 * of every icon drawn here.
	 */
	Matrix standardOrient;

	/**
	 * One row per platonic value and one column per special point index; drawWedge indexes it by
	 * specialPoints index, so each row must be at least as long as specialPoints.
	 */
	boolean specialLocations[][] = {
		{true, false, true, false, false, true, false, true, true},
		{false, true, false, true, false, true, false, false, false},

		{false, false, false, false, true, true, true, false, false},
		{false, false, false, true, false, false, false, false, false},

		{false, false, false, false, false, false, true, false, false}
	};

	static final Stroke THIN = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	/**
	 * Two units drawn, three skipped; used for the curved guides and the halo of an unselected
	 * marker.
	 */
	protected final static float DASH[] = {2.0f, 3.0f};
	protected final static BasicStroke DASHED = new BasicStroke(1.0f,
			BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND,
			1.0f,
			DASH,
			1.0f);


	/**
	 * One row per platonic value, each with six 3D control points taken in pairs; each pair gives
	 * the two quadratic pieces of one dashed curve that passes through special point 7.
	 */
	public final static double[][][] BEZIER_TRI_PTS = {

	{{.128258,.053050,.333333},{.405515,.030538,.333333},
	 {.338861,.1858321,.333333},{.189466,-.033788,.333333},
	 {.311560,-.092974,.333333},{.315630,-.097044,.333333}},

	{{.118523,.108523,.577350},{.458097,.232357,.577350},
	 {.400259,.400259,.577350},{.283049,.107309,.577350},
	 {.433424,.080393,.577350},{.257628,.216843,.577350}},

	{{.110422,.061637,.577350},{.379893,.044984,.577350},
	 {.376982,.200650,.577350},{.180285,-.050513,.577350},
	 {.306704,-.051435,.577350},{.240168,.101578,.577350}},

	{{.124279,.161056,.794654},{.344052,.274351,.794654},
	 {.261250,.339911,.794654},{.253422,.163175,.794654},
	 {.346437,.170330,.794654},{.220031,.244266,.794654}},

	{{.119200,.055615,.794654},{.292343,.033354,.794654},
	 {.317078,.176921,.794654},{.153829,-.023430,.794654},
	 {.245347,-.043218,.794654},{.198351,.070562,.794654}}

	};

	GenVector[] cntlPts;

	/**
	 * _platonic must be a valid row of BEZIER_TRI_PTS and specialLocations, here 0 to 4.
	 */
	public ArchWedgeSolid(int _platonic, double _x, double _y, double size) {

		super(_platonic);

		x = _x;
		y = _y;
		scale = size / specialPoints[5].v[1];

		display = ALL;

		//  the dual reflection starts from group element 1, is turned a quarter
		//  turn about the axis through point 5, then aligned so point 6 lies in x=0
		dualReflect = new Matrix(3, 3);
		dualReflect.equal(group.el[1].m);
		// The angle of point 5 in the plane of coordinates 1 and 2; rotating by it, making the
		// quarter turn and rotating back by the same angle conjugates the quarter turn.
		double angle = Math.atan2(specialPoints[5].v[1], specialPoints[5].v[2]);
		dualReflect = Matrix.rotation(3, 1, 2, angle).times(Matrix.rotation(3, 0, 1, -Math.PI / 2.0)).times(Matrix.rotation(3, 1, 2, -angle)).times(dualReflect);

		GenVector v = specialPoints[6].matTimes(dualReflect);
		dualReflect = Matrix.rotation(3, 1, 2, -Math.atan2(v.v[1], v.v[2])).times(dualReflect);


		region = new ThickTriangle[7];

		region[0] = getRegion(3, 2, 0);
		region[1] = getRegion(3, 0, 1);
		region[2] = getRegion(0, 5, 1);
		region[3] = getRegion(0, 4, 5);
		region[4] = getRegion(0, 6, 4);
		region[5] = getRegion(0, 2, 6);
		// The -1 makes getRegion use point 5 mapped by group element 2 as the third corner, the
		// same extra point drawn by drawWedge.
		region[6] = getRegion(6, 3, -1);


		standardOrient = Matrix.rotation(3, 2, 1, Math.PI);

		// Each control point is copied into a GenVector once, so the drawing code can transform
		// it.
		cntlPts = new GenVector[BEZIER_TRI_PTS[_platonic].length];
		for (int i = 0; i < cntlPts.length; i++) {
			cntlPts[i] = new GenVector(BEZIER_TRI_PTS[_platonic][i]);
		}

	}

	public void resetOrient() {
		// standardOrient is null until the constructor assigns it, so any earlier call keeps the
		// superclass orientation.
		super.resetOrient();
		if (standardOrient != null) orient.equal(standardOrient);
	}


	public void setDual(ArchWedgeSolid dual) {
		this.dual = dual;
	}


	public void draw(Graphics g, double zNear, double panelSize) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(THIN);
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		super.draw(g, zNear, panelSize);
	}

	public void drawSingle(Graphics g, Dimension d, boolean paint) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(THIN);
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);


		// The icon is drawn at 3.3 times the circle radius, e.g. a 400 pixel side gives a circle
		// of radius 160 and an icon size of 528.
		double size = Math.min(d.width, d.height) * 0.4;

		// Drawing is centred on the panel; the matching negative translate afterwards restores the
		// origin for later painting.
		g.translate(d.width / 2, d.height / 2);
		drawReflect(g, 10, size * 3.3, COLOURED, standardOrient, specialPoints[6]);
		int diam = (int) size;
		if (paint) {
			g2.setColor(triangle);
			g2.drawArc(-diam, -diam, 2 * diam, 2 * diam, 0, 360);
		}
		g.translate(-d.width / 2, -d.height / 2);
	}

	public void drawWedge(Graphics g, Dimension d, boolean paint) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(THIN);

		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// The three extra slots hold points 5, 4 and 1 mapped by group element 2, at indices
		// specialPoints.length, +1 and +2.
		Point points[] = new Point[specialPoints.length + 3];

		double size = Math.min(d.width, d.height);
		for (int i = 0; i < specialPoints.length; i++) {
			points[i] = getPoint(specialPoints[i], scale * size, d.width * x, d.height * y);
		}
		points[specialPoints.length] = getPoint(specialPoints[5].matTimes(group.el[2].m), scale * size, d.width * x, d.height * y);
		points[specialPoints.length + 1] = getPoint(specialPoints[4].matTimes(group.el[2].m), scale * size, d.width * x, d.height * y);
		points[specialPoints.length + 2] = getPoint(specialPoints[1].matTimes(group.el[2].m), scale * size, d.width * x, d.height * y);

		// Without paint everything after this is drawn at 70 percent alpha; with paint the lines
		// use the FAT stroke.
		if (!paint) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					0.7f));
		} else {
			g2.setStroke(FAT);
		}


		g.setColor(triangle);

		// Each hardCoded row is a pair of point indices joined by a straight edge.
		for (int i = 0; i < hardCoded.length; i++) {
			g.drawLine(points[hardCoded[i][0]].x, points[hardCoded[i][0]].y,
					points[hardCoded[i][1]].x, points[hardCoded[i][1]].y);
		}
		g.drawLine(points[specialPoints.length].x, points[specialPoints.length].y, points[6].x, points[6].y);
		g.drawLine(points[specialPoints.length].x, points[specialPoints.length].y, points[3].x, points[3].y);

		Point cntlP[] = new Point[cntlPts.length];

		for (int i = 0; i < cntlPts.length; i++) {
			cntlP[i] = getPoint(cntlPts[i], scale * size, d.width * x, d.height * y);
		}

		// Three dashed curves, each made of two quadratic pieces meeting at point 7: from point 3
		// to the image of point 4, from point 6 to the image of point 1, and from the image of
		// point 5 to point 2.
		g2.setStroke(DASHED);
		GeneralPath path = new GeneralPath();
		path.moveTo(points[3].x, points[3].y);
		path.quadTo(cntlP[0].x, cntlP[0].y, points[7].x, points[7].y);
		path.quadTo(cntlP[1].x, cntlP[1].y, points[specialPoints.length + 1].x, points[specialPoints.length + 1].y);
		g2.draw(path);
		path = new GeneralPath();
		path.moveTo(points[6].x, points[6].y);
		path.quadTo(cntlP[2].x, cntlP[2].y, points[7].x, points[7].y);
		path.quadTo(cntlP[3].x, cntlP[3].y, points[specialPoints.length + 2].x, points[specialPoints.length + 2].y);
		g2.draw(path);
		path = new GeneralPath();
		path.moveTo(points[specialPoints.length].x, points[specialPoints.length].y);
		path.quadTo(cntlP[4].x, cntlP[4].y, points[7].x, points[7].y);
		path.quadTo(cntlP[5].x, cntlP[5].y, points[2].x, points[2].y);
		g2.draw(path);
		g2.setStroke(THIN);

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
		g2.setStroke(THIN);
		for (int i = 0; i < specialPoints.length; i++) {
			g.translate(points[i].x, points[i].y);
			// Point 6 gets an opaque white disc behind its icon, the same size as the drag halo.
			if (i == 6) {
				int diam = (int) (size * SELECT_SIZE);

				g2.setColor(Color.white);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
				g2.fillArc(-diam, -diam, 2 * (diam), 2 * (diam), 0, 360);
			}

			AlphaComposite AC;
			// The alpha is set for each point, so it replaces the 0.2 set before the loop.
			if (specialLocations[platonic][i]) {
				AC = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, PALE);
			} else {
				AC = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, PALER);
			}
			g2.setComposite(AC);
			// Points 7 and 8 get no reflection icon; point 7 shows a rotation icon and point 8
			// nothing.
			if ((i != 8) && (i != 7)) {
				GenVector v = (GenVector) specialPoints[i].clone();
				try {
					v.normalize();
				} catch (LinearException e) {
				}
				drawReflect(g, 10, size * SHAPE_SIZE, COLOURED, standardOrient, v);
			} else {
				if (i == 7) {
					GenVector v = (GenVector) specialPoints[i].clone();
					try {
						v.normalize();
					} catch (LinearException e) {
					}
					drawRotate(g, 10, size * SHAPE_SIZE, COLOURED, standardOrient, v);
				}
			}
			g.translate(-points[i].x, -points[i].y);
		}


	}

	public void drawDrag(Graphics g, Dimension d) {
		// Nothing is drawn until setActive(true); for platonic 0 the dual's marker is drawn first,
		// with this solid's rotate flag copied to it.
		if (!active) return;
		if ((platonic == 0) && (dual != null)) {
			dual.rotate = rotate;
			dual.drawDrag(g, d);
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(THIN);
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Point points[] = new Point[specialPoints.length + 3];
		double size = Math.min(d.width, d.height);

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				1));

		int x1 = px;
		int y1 = py;

		// No marker appears before a point has been chosen.
		if (pt != null) {
			g.translate(x1, y1);
			// A selected solid gets a translucent white disc with a solid FAT halo; an unselected
			// one gets only a dashed halo.
			if (selected) {
				int diam = (int) (size * SELECT_SIZE);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						0.4f));

				g2.setColor(Color.white);

				g2.fillArc(-diam, -diam, 2 * (diam), 2 * (diam), 0, 360);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						1));

				g2.setColor(HALO);
				g2.setStroke(FAT);
				g2.drawArc(-diam, -diam, 2 * (diam), 2 * (diam), 0, 360);
				g2.setStroke(THIN);
			} else {
				int diam = (int) (size * SELECT_SIZE);
				g2.setColor(HALO);
				g2.setStroke(DASHED);
				g2.drawArc(-diam, -diam, 2 * (diam), 2 * (diam), 0, 360);
				g2.setStroke(THIN);
			}
			// definingPoint must be 3D for drawing; a point with any other length is rebuilt from
			// its x and y and the z of special point 0.
			definingPoint = (GenVector) pt.clone();
			if (definingPoint.v.length != 3) {
				System.out.println(definingPoint.v.length + " HAHA");
				definingPoint = new GenVector(3);
				definingPoint.v[0] = pt.v[0];
				definingPoint.v[1] = pt.v[1];
				definingPoint.v[2] = specialPoints[0].v[2];
			}

			GenVector v = (GenVector) definingPoint.clone();
			try {
				v.normalize();
			} catch (LinearException e) {
			}

			if (rotate) {
				// Region 6's edge is read from this solid when it is selected or when platonic is
				// 0, and from the dual for an unselected solid of another platonic; on that edge
				// the reflection of the group element 2 image is shown instead of a rotation.
				if (((region[6].onEdge) && (selected)) ||
						((region[6].onEdge) && (!selected) && (platonic == 0)) ||
						((platonic != 0) && !selected && (dual.region[6].onEdge))) {
					GenVector v2 = v.matTimes(group.el[2].m);
					drawReflect(g, 10, size * SHAPE_SIZE, COLOURED, standardOrient, v2);
				} else {
					drawRotate(g, 10, size * SHAPE_SIZE, COLOURED, standardOrient, v);
				}
			} else {
				drawReflect(g, 10, size * SHAPE_SIZE, COLOURED, standardOrient, v);
			}

			g.translate(-x1, -y1);
		}

	}

	/**
	 * A ray from the eye through the mouse offset, with z of 1, is scaled so that its dot product
	 * with rotated point 3 matches that of vec3, which puts it on the plane normal to that point.
	 * The radius is then taken off z, the result is turned back by the transpose of orient, and
	 * its x and y are checked against the regions.
	 */
	public void shiftPoint(int mx, int my, int w, int h, double scale, double radius) {
		GenVector vec = new GenVector(3);
		vec.v[0] = (mx - w / 2.0) / scale / 2.0;
		vec.v[1] = (my - h / 2.0) / scale / 2.0;
		vec.v[2] = +1;

		GenVector vec3 = new GenVector(3);
		GenVector vec2 = specialPoints[3].matTimes(orient);
		vec3.equal(vec2);
		vec3.v[2] += radius;
		double a = vec.dot(vec2);
		double b = vec3.dot(vec2);
		vec.scale(b / a);
		vec.v[2] -= radius;

		GenVector vec4 = vec.matTimes(orient.transpose());
		GenVector vec5 = new GenVector(2);
		vec5.v[0] = vec4.v[0];
		vec5.v[1] = vec4.v[1];

		if (checkPoint(vec5)) {
		}

	}


	public void dragging(int dx, int dy, int w, int h, int type) {

		// A drag across the full width or height turns by pi, e.g. dx of w/2 tilts by -pi/2; the
		// new rotation is applied on top of orient.
		if (type == NORM_DRAG) {
			orient = Matrix.rotation(3, 0, 2, (-dx * Math.PI / w)).times(
					Matrix.rotation(3, 1, 2, (-dy * Math.PI / h)).times(orient));
		} else {
			orient = Matrix.rotation(3, 0, 1, (-dx * Math.PI / w)).times(orient);
		}

	}

	public boolean checkPoint(Dimension d, int mx, int my) {
		GenVector vec = getRealPoint(d, mx, my);
		return checkPoint(vec, d, mx, my);
	}

	/**
	 * The nearest region wins, and ties keep the lower index. A point within 0.1 is snapped by
	 * distort. If it lay outside (distance above zero), the mouse coordinates are replaced by the
	 * snapped point's screen position, so the marker sits on the wedge.
	 */
	public boolean checkPoint(GenVector v, Dimension d, int mx, int my) {
		double dis;

		double min = Double.MAX_VALUE;
		int nRegion = 0;

		for (int i = 0; i < region.length; i++) {
			dis = region[i].distance(v);

			if (dis < min) {
				min = dis;
				nRegion = i;
			}
		}

		if (min < 0.1) {
			pt = region[nRegion].distort(v);

			if (min > 0.0) {
				double size = Math.min(d.width, d.height);
				Point p = getPoint(pt, scale * size, d.width * x, d.height * y);
				mx = p.x;
				my = p.y;
			}
			setReal(pt, mx, my, (nRegion == 6));

			double size = Math.min(d.width, d.height);
			Point p = getPoint(pt, scale * size, d.width * x, d.height * y);
			int x1 = p.x;
			int y1 = p.y;

			return true;

		}
		return false;
	}

	/**
	 * definingPoint must already be set, by checkPoint, drawDrag or the superclass.
	 */
	public void setPoint(Dimension d) {

		// pt is in 3 space,

		double size = Math.min(d.width, d.height);
		Point p = getPoint(definingPoint, scale * size, d.width * x, d.height * y);
		px = p.x;
		py = p.y;
	}

	public boolean contains(Dimension d, int mx, int my) {
		GenVector vec = getRealPoint(d, mx, my);

		double min = Double.MAX_VALUE;
		int nRegion = 0;

		for (int i = 0; i < region.length; i++) {
			// Returns at the first region that holds the point, so overlapping regions make no
			// difference.
			if (region[i].contains(vec)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same nearest-region search as the screen version, but it sets pt and definingPoint to
	 * the same new vector and does not touch px or py.
	 */
	public boolean checkPoint(GenVector v) {

		double min = Double.MAX_VALUE;
		int nRegion = 0;

		for (int i = 0; i < region.length; i++) {
			double dis = region[i].distance(v);
			if (dis < min) {
				min = dis;
				nRegion = i;
			}
		}

		if (min < 0.10) {
			GenVector temp = region[nRegion].distort(v);
			pt = new GenVector(3);
			pt.v[0] = temp.v[0];
			pt.v[1] = temp.v[1];

			// The z of special point 0 puts every chosen point on that point's plane.
			pt.v[2] = specialPoints[0].v[2];
			definingPoint = pt;
			if (nRegion == 6) {
				state = SNUB_STATE;
			} else {
				state = REFLECTION_STATE;
			}
			return true;
		}
		return false;
	}

	/**
	 * Only x and y of the given point are kept; z comes from special point 0, as in checkPoint.
	 */
	public void setReal(GenVector pt, int px, int py, boolean rotate) {

		this.pt = new GenVector(3);
		this.pt.v[0] = pt.v[0];
		this.pt.v[1] = pt.v[1];

		this.pt.v[2] = specialPoints[0].v[2];
		this.px = px;
		this.py = py;
		this.rotate = rotate;
		if (rotate) {
			state = SNUB_STATE;
		} else {
			state = REFLECTION_STATE;

		}

	}

	public void setDual(GenVector sphere, boolean rotate, Dimension d) {
		this.pt = new GenVector(3);
		pt.equal(sphere);
		try {
			pt.normalize();
		} catch (LinearException e) {
		}

		// Needs dual to be set when platonic is not 0; platonic 0 uses its own dualReflect.
		if (platonic != 0) {
			pt = pt.matTimes(dual.dualReflect);
		}
		else pt = pt.matTimes(dualReflect);

		// Scaling sets z equal to point 6's z, e.g. a mapped z of 0.5 against 0.8 scales by 1.6.
		pt.scale(specialPoints[6].v[2] / pt.v[2]);

		double size = Math.min(d.width, d.height);
		Point p = getPoint(pt, scale * size, d.width * x, d.height * y);
		px = p.x;
		py = p.y;
		this.rotate = rotate;
		if (rotate) {
			state = SNUB_STATE;
		} else {
			state = REFLECTION_STATE;

		}
	}


	/**
	 * The inverse of getPoint, with y flipped: on a 500x400 panel with x and y at 0.5 and a scale
	 * giving 200 pixels per unit, mouse (350,100) becomes (0.5, 0.5).
	 */
	public GenVector getRealPoint(Dimension d, int mx, int my) {
		GenVector vec = new GenVector(2);
		double size = Math.min(d.width, d.height) * scale;

		vec.v[0] = (mx - d.width * x) / size;
		vec.v[1] = (d.height * y - my) / size;
		return vec;
	}

	public Point getPoint(GenVector CSpoint, double scale, double centX, double centY) {

		// The scale parameter hides the field; the int cast truncates toward zero, so a round trip
		// through getRealPoint can lose up to a pixel.
		int x = (int) (CSpoint.v[0] * scale + centX);
		int y = (int) (-CSpoint.v[1] * scale + centY);

		return new Point(x, y);
	}

	public GenVector get2DVec(GenVector v) {
		GenVector v2 = new GenVector(2);
		v2.v[0] = v.v[0];
		v2.v[1] = v.v[1];
		return v2;
	}

	/**
	 * Drops z, so the regions lie in the x-y plane that getRealPoint maps the mouse onto.
	 */
	public ThickTriangle getRegion(int loc1, int loc2, int loc3) {
		GenVector v[] = new GenVector[3];

		v[0] = get2DVec(specialPoints[loc1]);
		v[1] = get2DVec(specialPoints[loc2]);
		if (loc3 != -1) {
			v[2] = get2DVec(specialPoints[loc3]);
		} else v[2] = get2DVec(specialPoints[5].matTimes(group.el[2].m));
		return new ThickTriangle(v);
	}


	public boolean inOtherTriangle() {
		return true;
	}

	public void setActive(boolean a) {
		// Deactivating clears selection first. setSelected(true) calls back into setActive(true),
		// which does not call setSelected again, so the recursion ends.
		if (!a) {
			setSelected(false);
		}
		active = a;
	}

	public void setSelected(boolean s) {


		if (s) {
			setActive(true);
		}
		selected = s;
		if (selected) {
			// Selecting needs dual to be set, since the dual is always activated along with it.
			dual.setActive(true);
		}  // thy are one, visible or not
	}


	public void drawTriangle(Graphics g, double zNear, double panelSize, double depth,
							 boolean front, Matrix orient, GenVector defPt) {
		// The LEGACY display bit chooses the superclass drawing; otherwise both full and half
		// triangles use the wedge drawing.
		if ((display & LEGACY) != 0) {
			super.drawTriangle(g, zNear, panelSize, depth, front, orient, defPt);
		} else {
			drawSpecialTriangle(g, zNear, panelSize, depth, front, orient, defPt);
		}
	}

	public void drawHalfTriangle(Graphics g, double zNear, double panelSize, double depth,
								 boolean front, Matrix orient, GenVector defPt) {
		if ((display & LEGACY) != 0) {
			super.drawHalfTriangle(g, zNear, panelSize, depth, front, orient, defPt);
		} else {
			drawSpecialTriangle(g, zNear, panelSize, depth, front, orient, defPt);
		}
	}

	protected Color getColour(int type, double perp) {
		if (type == 0) {

			// Grey falls from 240 at perp 0 to 190 at perp 1; the value must stay within 0 to 255,
			// which java.awt.Color requires.
			return new Color(240 - (int) (50.0 * perp), 240 - (int) (50.0 * perp), 240 - (int) (50.0 * perp));
		}

		return super.getColour(type, perp);

	}

	/**
	 * Draws the same edges and dashed curves as drawWedge, but each point is turned by orient
	 * times a group element and projected with toPoint, and the projected distance is doubled.
	 */
	public void drawSpecialTriangle(Graphics g, double zNear, double panelSize, double depth,
									boolean front, Matrix orient, GenVector defPt) {


		g.setColor(triangle);
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(MED_FAT);

		Point points[] = new Point[specialPoints.length + 3];
		for (int i = 0; i < specialPoints.length; i++) {
			points[i] = specialPoints[i].matTimes(orient.times(group.el[0].m)).toPoint(zNear, panelSize * 2);
		}
		points[specialPoints.length] = specialPoints[5].matTimes(orient.times(group.el[2].m)).toPoint(zNear, panelSize * 2);
		points[specialPoints.length + 1] = specialPoints[4].matTimes(orient.times(group.el[2].m)).toPoint(zNear, panelSize * 2);
		points[specialPoints.length + 2] = specialPoints[1].matTimes(orient.times(group.el[2].m)).toPoint(zNear, panelSize * 2);


		for (int i = 0; i < hardCoded.length; i++) {
			g.drawLine(points[hardCoded[i][0]].x, points[hardCoded[i][0]].y,
					points[hardCoded[i][1]].x, points[hardCoded[i][1]].y);
		}

		g.drawLine(points[specialPoints.length].x, points[specialPoints.length].y, points[6].x, points[6].y);
		g.drawLine(points[specialPoints.length].x, points[specialPoints.length].y, points[3].x, points[3].y);
		Point cntlP[] = new Point[cntlPts.length];

		for (int i = 0; i < cntlPts.length; i++) {
			cntlP[i] = cntlPts[i].matTimes(orient.times(group.el[0].m)).toPoint(zNear, panelSize * 2);
		}

		g2.setStroke(DASHED);
		GeneralPath path = new GeneralPath();
		path.moveTo(points[3].x, points[3].y);
		path.quadTo(cntlP[0].x, cntlP[0].y, points[7].x, points[7].y);
		path.quadTo(cntlP[1].x, cntlP[1].y, points[specialPoints.length + 1].x, points[specialPoints.length + 1].y);
		g2.draw(path);
		path = new GeneralPath();
		path.moveTo(points[6].x, points[6].y);
		path.quadTo(cntlP[2].x, cntlP[2].y, points[7].x, points[7].y);
		path.quadTo(cntlP[3].x, cntlP[3].y, points[specialPoints.length + 2].x, points[specialPoints.length + 2].y);
		g2.draw(path);
		path = new GeneralPath();
		path.moveTo(points[specialPoints.length].x, points[specialPoints.length].y);
		path.quadTo(cntlP[4].x, cntlP[4].y, points[7].x, points[7].y);
		path.quadTo(cntlP[5].x, cntlP[5].y, points[2].x, points[2].y);
		g2.draw(path);
		g2.setStroke(THIN);

		// With the DOT display bit, a 9 pixel dot marks defPt turned by orient alone.
		if ((display & DOT) != 0) {

			g.setColor(AK_PT_COLOUR);
			Point p = defPt.matTimes(orient).toPoint(zNear, panelSize * 2);
			g.fillOval(p.x - 4, p.y - 4, 9, 9);
		}
	}

}
