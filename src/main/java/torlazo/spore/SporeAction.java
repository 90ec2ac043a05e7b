/*
 * Turns a token stream into a spore's flat list of actions, flattens that list into run order for
 * a given series of branch choices, and builds the Swing glyph that shows a spore. parseSpore
 * reads a name and one command through parseCommand, which recurses for blocks, repeaters and
 * conditionals and returns a complexity figure. In the list it fills, a repeater is followed by
 * its command and a conditional by its two branches, while a block becomes one Sequence; getLinear
 * and take walk that same layout, so parser and flattener must agree on it. Bad syntax does not
 * stop parsing but leaves BadAction entries carrying a message.
 */
package torlazo.spore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class SporeAction implements Cloneable
{

	/**
	 * Indent given to the first command's node in getGlyph; the label node gets none.
	 */
	protected static String SPACE = "    ";

	/**
	 * parseCommand's signal that it met '}' or end of input instead of a command; being -1, it
	 * must be screened out before complexities are summed.
	 */
	public static final int NO_COMPLEXITY = -1;
	public static final int HUGE_COMPLEXITY = 999999;

	/**
	 * Command keywords; parseCommand matches each by prefix with startsWith, so a word such as
	 * forwards is read as forward.
	 */
	public static final String CLAIM = "mark";
	public static final String PAINT = "paint";
	public static final String IF = "ifon";
	public static final String UNBLOCKED = "unblocked";
	public static final String FOEBLOCKING = "foeblocking";
	public static final String IFSMALL = "ifsmall";
	public static final String SCALE = "scale";
	public static final String SPAWN = "create";
	public static final String USE = "use";
	public static final String FORWARD = "forward";
	public static final String BACKWARD = "back";
	public static final String RAND = "choose";
	public static final String TYPE = "colour";
	public static final String RIGHT = "right";
	public static final String LEFT = "left";
	public static final String SHAPE = "sides";
	public static final String MORPH = "shape";
	public static final String CLEAR = "clear";
	public static final String START = "start";
	public static final String BAD = "?*%&?";

	/**
	 * Text returned by toString and so listed by debugString; null unless a subclass sets it.
	 */
	public String name;

	public abstract double getExecutionTime(Spore s, Processor p);

	public boolean executeAction(Spore s, Processor p)
	{
		return true;
	}

	/**
	 * The resulting list always starts with an Exist holding the name, then a BadAction if no
	 * command was found (end of input or a stray '}'), then the parsed actions. A name token that
	 * is not a word, such as a number, gets the placeholder label. An IOException gives whatever
	 * was parsed so far behind an IO-problem Exist, with complexity 0.
	 */
	public static Spore parseSpore(StreamTokenizer f)
	{
		LinkedList l = new LinkedList();
		try {
			String name;
			if (f.nextToken() == StreamTokenizer.TT_EOF || f.sval == null)
				name = "? BAD_label ?";
			else
				name = f.sval;
			int code = parseCommand(f, l);
			if (code == NO_COMPLEXITY)
				l.addFirst(new BadAction("? incomplete block ?"));
			l.addFirst(new Exist(name));
			return new Spore(l, code);
		}
		catch(IOException e) {
			l.addFirst(new Exist("? IO PROBLEM ?"));
			return new Spore(l, 0);
		}
	}

	// Transform actions into linear LinkedList of actions according to choices.
	public static LinkedList getLinear(Iterator i, Iterator iChoice)
	{
		// iChoice supplies one Boolean per conditional met during the walk, in walk order; a
		// conditional inside a repeater consumes one per repetition.
		LinkedList results = new LinkedList();
		recurse(i, iChoice, results);
		return results;
	}

	private static void recurse(Iterator i, Iterator iChoice,
							LinkedList results)
	{
		while (i.hasNext()) {
			handle(i.next(), i, iChoice, results);
		}
	}
	private static void handle(Object o, Iterator i, Iterator iChoice,
							LinkedList results)
	{
		// These are the types parseCommand lays out as a header followed by two branches; take
		// tests the same set.
		if (o instanceof If || o instanceof Rand
			|| o instanceof Unblocked || o instanceof FoeBlocking
			|| o instanceof IfSmall) {
			if (!iChoice.hasNext()) {
				System.out.println("recurse Out of Choices! ");
				i.next();  // skip first branch
				handle(i.next(), i, iChoice, results);
			}
			else
				if (((Boolean)iChoice.next()).booleanValue()) {
					handle(i.next(), i, iChoice, results);
					i.next();  // skip next action
				}
				else {
					i.next();  // skip next
					handle(i.next(), i, iChoice, results);
				}
		}
		else if (o instanceof Repeater) {
			// The repeated command, with a repeater's or a conditional's own commands, is taken
			// first and expanded once per repetition, so a conditional in it draws a fresh choice
			// each time.
			LinkedList body = new LinkedList();
			take(i.next(), i, body);
			for (int k = 0; k < ((Repeater)o).repetitions; k++)
				recurse(body.iterator(), iChoice, results);
		}
		else if (o instanceof Sequence) {
			// A block's contents are flattened in place, so no Sequence ever reaches results.
			recurse(((Sequence)o).sequence.iterator(), iChoice, results);
		}
		else
			results.add(o);
	}

	// o and the commands it owns: a repeater's command, or a conditional's two branches
	static void take(Object o, Iterator i, LinkedList body)
	{
		// Recursion handles nesting: for Repeater, If, Forward, Left the Repeater call takes the
		// If, which takes Forward and Left, so body holds all four.
		body.add(o);
		if (o instanceof Repeater)
			take(i.next(), i, body);
		else if (o instanceof If || o instanceof Rand
			|| o instanceof Unblocked || o instanceof FoeBlocking
			|| o instanceof IfSmall) {
			take(i.next(), i, body);
			take(i.next(), i, body);
		}
	}

	// return complexity of the parsed segment, NO_COMPLEXITY at end of input or block
	public static int parseCommand(StreamTokenizer f, LinkedList l) throws IOException
	{
		// Reads one command, appends it to l with any command or branches it owns, and returns its
		// cost: a block sums its members, a repeater multiplies its command by the count, a
		// conditional costs 1 plus its costlier branch. Malformed input appends a BadAction and
		// returns 0, so callers keep going.
		SporeAction action = null; int ans = NO_COMPLEXITY;
		f.nextToken();
		// The '}' is consumed here, which ends the enclosing block's loop; callers that must leave
		// it for an outer block push it back.
		if (f.ttype == StreamTokenizer.TT_EOF || f.ttype == '}')
			return NO_COMPLEXITY;  // not to be added

		else
		if (f.ttype == '{') {
			// Members go to their own list s, so the whole block becomes one Sequence in l; e.g. {
			// forward 2 left } costs Forward.COMPLEXITY plus twice Left.COMPLEXITY.
			LinkedList s = new LinkedList();
			ans = 0;
			int ii;
			do {
				ii = parseCommand(f, s);
				if (ii != NO_COMPLEXITY)
					ans += ii;
			} while (ii != NO_COMPLEXITY);

			action = new Sequence(s);
		}
		else
		if (f.ttype == StreamTokenizer.TT_NUMBER) {
			// The repeater goes in before its command, the order getLinear expects; the count is
			// cast from the token's double, so 2.7 repeats twice and 3 forward costs three times
			// Forward.COMPLEXITY.
			int reps = (int)f.nval;
			l.addLast(new Repeater((int)f.nval));
			ans = parseCommand(f, l);
			if (ans == NO_COMPLEXITY) {
				// The '}' or end that stopped the command is pushed back so the enclosing block
				// still sees it.
				f.pushBack();
				l.addLast(new BadAction("? incomplete block ?"));
				return 0;
			}
			else
				return (ans * reps);   // to be added
		}
		else
		if (f.sval == null) {
			// A punctuation character where a command word belongs.
			l.addLast(new BadAction("? "+(char)f.ttype+" ?"));
			return 0;
		}
		else
		if ((f.sval).startsWith(IF)) {
			// -99 marks no usable argument; a number is taken as is, a word may be none, many or a
			// colour name.
			f.nextToken(); int option = -99;
			if (f.ttype == StreamTokenizer.TT_NUMBER)
				option = (int)f.nval;
			else
			if (f.ttype == StreamTokenizer.TT_WORD) {
				if ((f.sval).startsWith("none"))
					option = If.NONE;
				if ((f.sval).startsWith("many"))
					option = If.MANY;
				// action is still null here, so every colour name is tried and the last one that
				// prefixes the word wins.
				for (int i=0; i < Paint.colourNames.length && action==null; i++)
					if ((f.sval).startsWith(Paint.colourNames[i]))
						option = i;
			}
			if (option == -99) {
				l.addLast(new BadAction("? ifon what ?"));
				return 0;
			}
			l.addLast(new If(option));
			int f1,f2;
			f1 = parseBranch(f,l);
			f2 = parseBranch(f,l);
			// Cost is 1 plus the larger branch: branches costing 2 and 5 give 6, and a missing
			// branch counts -1, so both missing give 0.
			if (f1 > f2)
				ans = 1 + f1;
			else
				ans = 1 + f2;
			// The If and both branches already sit in l in order; removing the last and letting
			// the shared append at the end put it back leaves that layout unchanged.
			action = (SporeAction)l.removeLast();
		}
		else
		if ((f.sval).startsWith(UNBLOCKED)) {
			f.nextToken(); int option = -99;
			if (f.ttype == StreamTokenizer.TT_NUMBER)
				option = (int)f.nval;
			// A missing or non-numeric argument leaves option at -99, so it fails the same test as
			// 0 or 1.
			if (option < 2) {
				l.addLast(new BadAction("? unblocked what ? "));
				return 0;
			}
			l.addLast(new Unblocked(option));
			int f1,f2;
			f1 = parseBranch(f,l);
			f2 = parseBranch(f,l);
			if (f1 > f2)
				ans = 1 + f1;
			else
				ans = 1 + f2;
			action = (SporeAction)l.removeLast();
		}
		else
		if ((f.sval).startsWith(FOEBLOCKING)) {
			f.nextToken(); int option = -99;
			if (f.ttype == StreamTokenizer.TT_NUMBER)
				option = (int)f.nval;
			if (option < 2) {
				l.addLast(new BadAction("? foeblocking what ? "));
				return 0;
			}
			l.addLast(new FoeBlocking(option));
			int f1,f2;
			f1 = parseBranch(f,l);
			f2 = parseBranch(f,l);
			if (f1 > f2)
				ans = 1 + f1;
			else
				ans = 1 + f2;
			action = (SporeAction)l.removeLast();
		}
		else
		if ((f.sval).startsWith(IFSMALL)) {
			f.nextToken(); double n;
			if (f.ttype != StreamTokenizer.TT_NUMBER) {
				l.addLast(new BadAction("? ifsmall what ?"));
				return 0;
			}
			n = f.nval;
			l.addLast(new IfSmall(n));
			int f1,f2;
			f1 = parseBranch(f,l);
			f2 = parseBranch(f,l);
			if (f1 > f2)
				ans = 1 + f1;
			else
				ans = 1 + f2;
			action = (SporeAction)l.removeLast();
		}
		else
		if ((f.sval).startsWith(RAND)) {
			f.nextToken(); double prob;
			if (f.ttype != StreamTokenizer.TT_NUMBER) {
				l.addLast(new BadAction("? choose what ?"));
				return 0;
			}
			prob = f.nval;
			l.addLast(new Rand(prob));
			int f1,f2;
			f1 = parseBranch(f,l);
			f2 = parseBranch(f,l);
			if (f1 > f2)
				ans = 1 + f1;
			else
				ans = 1 + f2;
			action = (SporeAction)l.removeLast();
		}
		else
		if ((f.sval).startsWith(RIGHT)) {
			action = new Right();
			ans = Right.COMPLEXITY;
		}
		else
		if ((f.sval).startsWith(LEFT)) {
			action = new Left();
			ans = Left.COMPLEXITY;
		}
		else
		if ((f.sval).startsWith(FORWARD)) {
			action = new Forward();
			ans = Forward.COMPLEXITY;
		}
		else
		if ((f.sval).startsWith(BACKWARD)) {
			action = new Backward();
			ans = Backward.COMPLEXITY;
		}
		else
		if ((f.sval).startsWith(CLAIM)) {
			action = new Claim();
			ans = Claim.COMPLEXITY;
		}
		else
		if ((f.sval).startsWith(SCALE)) {
			f.nextToken();
			// scale needs a number; otherwise action stays null and the check below reports it.
			if (f.ttype == StreamTokenizer.TT_NUMBER) {
				action = new Scale(f.nval);
				ans = Scale.COMPLEXITY;
			}
			if (action == null) {
				l.addLast(new BadAction("? scale what ?"));
				return 0;
			}
		}
		else
		if ((f.sval).startsWith(PAINT)) {
			f.nextToken();
			if (f.ttype == StreamTokenizer.TT_NUMBER) {
				action = new Paint((int)f.nval);
				ans = Paint.COMPLEXITY;
			}
			else
			if (f.ttype == StreamTokenizer.TT_WORD) {
				// Unlike ifon, this loop stops at the first colour name that prefixes the word; a
				// word starting with erase then replaces any colour found.
				for (int i=0; i < Paint.colourNames.length && action==null; i++)
					if ((f.sval).startsWith(Paint.colourNames[i])) {
						action = new Paint(i);
						ans = Paint.COMPLEXITY;
					}
				if ((f.sval).startsWith("erase")) {
					action = new Paint(Paint.ERASE);
					ans = Paint.COMPLEXITY;
				}
			}
			if (action == null) {
				l.addLast(new BadAction("? paint what ?"));
				return 0;
			}
		}
		else
		if ((f.sval).startsWith(TYPE)) {
			f.nextToken();
			if (f.ttype == StreamTokenizer.TT_NUMBER) {
				action = new Type((int)f.nval);
				// Colour, sides and shape settings add nothing to complexity.
				ans = 0;
			}
			else
			if (f.ttype == StreamTokenizer.TT_WORD) {
				for (int i=0; i < Paint.colourNames.length && action==null; i++)
					if ((f.sval).startsWith(Paint.colourNames[i])) {
						action = new Type(i);
						ans = 0;
					}
			}
			if (action == null) {
				l.addLast(new BadAction("? colour what ?"));
				return 0;
			}
		}
		else
		if ((f.sval).startsWith(SHAPE)) {
			f.nextToken();
			if (f.ttype != StreamTokenizer.TT_NUMBER) {
				l.addLast(new BadAction("? sides what ?"));
				return 0;
			}
			action = new Shape((int)f.nval);
			ans = 0;
		}
		else
		if ((f.sval).startsWith(MORPH)) {
			f.nextToken();
			if (f.ttype != StreamTokenizer.TT_NUMBER) {
				l.addLast(new BadAction("? shape what ?"));
				return 0;
			}
			action = new Morph((int)f.nval);
			ans = 0;
		}
		else
		if ((f.sval).startsWith(SPAWN)) {
			f.nextToken();
			// create and use need a word argument; a number is rejected.
			if (f.ttype != StreamTokenizer.TT_WORD) {
				l.addLast(new BadAction("? create arg ?"));
				return 0;
			}
			action = new Spawn(f.sval);
			ans = Spawn.COMPLEXITY;
		}
		else
		if ((f.sval).startsWith(USE)) {
			f.nextToken();
			if (f.ttype != StreamTokenizer.TT_WORD) {
				l.addLast(new BadAction("? use arg ?"));
				return 0;
			}
			action = new Use(f.sval);
			ans = Use.COMPLEXITY;
		}
		else {
			// Any other word is kept as a BadAction naming it, costing 0.
			l.addLast(new BadAction("? "+f.sval+" ?"));
			return 0;
		}

		l.addLast(action);
		return ans;
	}

	// A branch missing at a '}' or the end leaves a BadAction in its place, and the '}' is left to
	// close the enclosing block.
	private static int parseBranch(StreamTokenizer f, LinkedList l) throws IOException
	{
		int ans = parseCommand(f, l);
		if (ans == NO_COMPLEXITY) {
			f.pushBack();
			l.addLast(new BadAction("? missing branch ?"));
		}
		// The -1 goes back to the conditional so its cost follows the branch that exists: missing
		// and 3 give 4.
		return ans;
	}

	/**
	 * Works on a clone of the command list so the removeFirst calls leave spore.commands intact.
	 * The Exist head becomes the label node; if a command follows, it becomes the start node,
	 * wrapped in a white panel with the colour name above it, and an error in it marks the label
	 * bad. With only the Exist, start stays null when passed to fixIt.
	 */
	public static Glyph getGlyph(Spore spore, String colour,
									Processor platform, Color greenComm)
	{
		Glyph glyph = new Glyph();
		LinkedList clone = (LinkedList)spore.commands.clone();
		Exist e = (Exist)clone.removeFirst();
		SporeActionNode label = new SporeActionNode("", e, platform,
													clone, false, greenComm, glyph);
		SporeActionNode start = null;
		if (!clone.isEmpty()) {
			SporeAction action = (SporeAction)clone.removeFirst();
			start = new SporeActionNode(SPACE, action, platform,
										clone, false, greenComm, glyph);
			JPanel moveSpore = new JPanel(new BorderLayout());
			moveSpore.setBackground(Color.white);
			if (start.component instanceof SelectablePanel)
				((SelectablePanel)start.component).setTop();
			moveSpore.add(start.component, BorderLayout.CENTER);
			moveSpore.add(new JLabel(colour, JLabel.CENTER), BorderLayout.NORTH);
			// The node's component is replaced by the wrapper, so fixIt receives the wrapped
			// panel.
			start.component = moveSpore;
			if (!start.isErrorFree())
				label.setBad();
		}
		glyph.fixIt(colour, label, start);
		return glyph;
	}

	public String toString()
	{
		return name;
	}

	/**
	 * Joins each element's toString with a trailing newline; an empty list gives an empty string.
	 */
	public static String debugString(LinkedList l)
	{
		String label = "";
		ListIterator i = l.listIterator();
		while (i.hasNext())
			label = label + i.next() + "\n";
		return label;
	}

}
