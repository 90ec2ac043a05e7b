package torlazo.spore;

public class Forward extends SporeAction implements Cloneable, Blockable {
	protected static final double EXECUTE = 1;
	protected static final int COMPLEXITY = 4;

	public Forward() {
		this.name = "forward";
	}

	public double getExecutionTime(Spore s, Processor pr) {
		return EXECUTE * s.polygon.area();
	}

	public boolean executeAction(Spore s, Processor pr) {
		s.commands.removeFirst();
		// flip moves the polygon across the side it faces, and turns it away from that side.
		pr.leave(s);
		s.polygon.flip();
		return pr.enter(s);
	}

	public boolean blocked(Spore s, Processor pr) {
		// A clone is moved, so checking leaves the spore's own polygon unchanged.
		RPolygon rp = (RPolygon)(s.polygon.clone());
		rp.flip();
		return !pr.checkEnter(new Spore(rp));
	}
}
