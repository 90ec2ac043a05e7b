package torlazo.widget;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * 線でつないだ頂点群を表示するクラス。描画領域は w=1,h=1 の正方形を基本とする。
 * クリック可能。
 */
public class WireMesh implements Clickable{
    /**
     * こいつの半径。ディスプレイに対するこのタイルの大きさ。外接円的な。
     */
    protected static final double RAD = 0.02;
    /**
     * Centre position as fractions of the display width and height, 0 to 1 while on screen.
     */
    protected double x,y;//こいつの中心座標。
    protected double rad = RAD;//この頂点群の大きさ。
    //準備状態。マウスが乗っていたり、選択されていたらtrue

    public boolean mouseOn = false;//マウスがいるかどうか
    public boolean selected = false; //選択中かどうか
    public boolean movable = true; //動かせるかどうか。
    protected boolean selectable = true; //選択可能か。
    public Color selectedColor= Color.red; //選択中の色
    public Color standardColor = Color.black;//基本の色
    public Color mouseOnColor = Color.green;//マウスが乗った時の色

    public double[][] pts; //それぞれの頂点座標,
    /**
     * Each row holds vertex indices into pts; draw2 uses only the first two, and an index outside
     * pts throws there.
     */
    public int[][] lines; //頂点を結んでいるか

    /**
     * 大きさと頂点、線を受け取る。位置はランダムに決める。
     */
    public WireMesh(double rad, double[][] pts, int[][] lines) {
        this.rad = rad;
        this.pts = pts;
        this.lines = lines;
        // A new random position in [0,1) on each construction.
        x = Math.random();
        y = Math.random();
    }

    public void draw(Graphics g, int w, int h){//描画サイズ、とマウスオン、セレクトか。
        draw(g, w, h, rad, selected, mouseOn);
    }

    /**
     * 描画とそのパラメータ。選択中かとマウスオンはこいつのパラメータ。
     * @param g
     * @param w
     * @param h
     * @param rad
     * @param selected
     * @param mouseOn
     */
    public void draw(Graphics g, int w, int h, double rad, boolean selected, boolean mouseOn){
        // Throws ClassCastException if the Graphics is not a Graphics2D.
        Graphics2D g2 = (Graphics2D)g;
        g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        //アンチエイリアス
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        // Selected takes priority over mouse-on, so a selected mesh keeps its colour under the
        // mouse.
        if(selected){
            g.setColor(selectedColor);
        }else if(mouseOn){
            g.setColor(mouseOnColor);
        }else{
            g.setColor(standardColor);
        }
        //実際の描画。オーバーライドするクラスはここをいじる。
        draw2(g2, w, h, rad, selected, mouseOn);
    }

    /**
     * 描画。オーバーライドしたクラスがこいつをかえる。デフォルトは頂点を結ぶ線を描画する。
     * @param g
     * @param w
     * @param h
     * @param rad
     * @param selected
     * @param mouseOn
     */
    public void draw2(Graphics2D g, int w, int h, double rad,
            boolean selected, boolean mouseOn){
        Color bakColor = g.getColor();
        //ここが半径の基準。幅と高さの短い方。画像を頂くときにその短い方を1としてもらう。
        double r = Math.min(w, h);
        int[] bak = getIntPosition(w, h);
        //実際の画面上での位置
        int x2 = (int)(x*w - rad*r);
        int y2 = (int)(y*h - rad*r);
        int d2 = (int)(rad*r * 2);//直径も含め大きさは幅と高さの短い方。
        //頂点群をそれぞれの位置まで滑らせる。
        int[][] ptsPos = new int[pts.length][2];
        //それぞれの配列の値を作る。
        for(int i=0;i<pts.length;i++){
            ptsPos[i] = getPtPosition(i, w, h, rad);
        }
        //線を引く
        for (int i = 0; i < lines.length; i++) {
            g.drawLine(ptsPos[lines[i][0]][0],ptsPos[lines[i][0]][1],
                    ptsPos[lines[i][1]][0],ptsPos[lines[i][1]][1]);

        }

        // Restore the colour found on entry, so later drawing with g is not tinted by this mesh.
        g.setColor(bakColor);
    }

    /**
     * ドラッグを受け取る。これをオーバーライドする。
     * 背景色をセットしたり。初期条件だとドラッグを受けてこいつの座標にしたがるの。
     * @param dragx
     * @param dragy
     */
    @Override
    public void dragging(int dragx, int dragy, int dispWidth, int dispHeight) {
        x = (double)dragx/dispWidth;
        y = (double)dragy/dispHeight;
    }
    @Override
    public boolean isMouseOn(int mouseX, int mouseY, int dispWidth, int dispHeight) {
        //とりあえず、長方形だと当たり判定もんだいになるから。
        double dx,dy;
        // The distance is in fractions of the shorter side, the unit draw2 uses. A zero display
        // size gives Infinity or NaN here rather than an exception, and the test below then
        // reports no hit.
        dx = (x*dispWidth - mouseX)/Math.min(dispWidth, dispHeight);
        dy = (y*dispHeight - mouseY)/Math.min(dispWidth, dispHeight);
        //当たり判定はマウスと中心の距離が半径以内か。
        if (Math.sqrt(Math.abs(dx * dx + dy * dy)) < rad) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void setMouseOn(boolean mouseOn) {
        this.mouseOn = mouseOn;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void setPosition(double dragX, double dragY) {
        x = dragX;
        y = dragY;
    }

    @Override
    public double[] getPosition() {
        // A new array on each call; writing to it does not move the mesh.
        double[] position = new double[2];
        position[0] = x;
        position[1] = y;
        return position;
    }
    /**
     * 頂点を参照する。頂点は基準となるタイルのサイズを 1 とする座標で書いてある。
     * そいつをその描画領域のサイズの、それぞれの頂点(x,y)の座標に描画する。
     * というわけの int 配列を返す。
     * @param ptsID
     * @param rad the size to draw at
     * @return
     */
    public int[] getPtPosition(int ptsID, int w, int h, double rad){
        int[] ptsPos = new int[2];//之を返す。
        //数学的に、スクリーンの比率に直す。
        // Offsets scale by the shorter side, as in draw2, so the mesh keeps its shape.
        double r = Math.min(w, h);
        ptsPos[0] = (int)((pts[ptsID][0]*r*rad*2) + (x*w));
        ptsPos[1] = (int)((pts[ptsID][1]*r*rad*2) + (y*h));
        return ptsPos;
    }
    @Override
    public int[] getIntPosition(int w, int h){
        int[] pos = new int[2];
        // The cast truncates toward zero.
        pos[0] = (int)(x*w);
        pos[1] = (int)(y*h);
        return pos;
    }
    /**
     * インテジャーの配列にしてかえす。
     * @param d
     * @return
     */
    public int[] getIntPosition(Dimension d){
        return getIntPosition(d.width, d.height);
    }

    @Override
    public boolean isMovable() {
        return movable;
    }

    @Override
    public void setMovable(boolean movable) {
        this.movable = movable;
    }
}
