package torlazo.spore;

public class Backward extends SporeAction implements Cloneable, Blockable {
	protected static final double EXECUTE = 1;
	protected static final int COMPLEXITY = 4;

	public Backward() {
		this.name = "back";
	}
	
	public double getExecutionTime(Spore s, Processor pr) {
		return EXECUTE * s.polygon.area();
	}

	public boolean executeAction(Spore s, Processor pr) {
		s.commands.removeFirst();
		/*  ok, so basically spore moves behind the cur
			location where you should face
			-- top
			backwards !
		2
		B
		3
		*/
		
		pr.leave(s);
		// The same reverse, flip, reverse sequence is applied in blocked; the two must stay in
		// step.
		s.polygon.reverse();
		s.polygon.flip();
		s.polygon.reverse();
		return pr.enter(s);
	}
	
	public boolean blocked(Spore s, Processor pr) {
		// A clone is transformed, so checking leaves the spore's own polygon unchanged.
		RPolygon rp = (RPolygon)(s.polygon.clone());
		rp.reverse();
		rp.flip();
		rp.reverse();
		return !pr.checkEnter(new Spore(rp));
	}
}
