package torlazo.spore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The names of the programs in the order they are expanded from the start program: the start,
 * then the programs it creates or uses, then theirs. Programs the start never reaches follow,
 * each expanded in turn in name order, so that every program comes exactly once. A null or
 * unknown start name just leaves the name order.
 */
public class ExpandOrderList implements Iterator {
    protected LinkedList order = new LinkedList();
    protected Iterator names;

    public ExpandOrderList(Hashtable programs, String startName) {
        ArrayList roots = new ArrayList(programs.keySet());
        Collections.sort(roots);
        if (startName != null && programs.containsKey(startName)) {
            roots.add(0, startName);
        }
        for (Iterator r = roots.iterator(); r.hasNext(); ) {
            LinkedList queue = new LinkedList();
            queue.add(r.next());
            while (!queue.isEmpty()) {
                Object name = queue.removeFirst();
                if (programs.containsKey(name) && !order.contains(name)) {
                    order.add(name);
                    addCalls(((Spore) programs.get(name)).commands, queue);
                }
            }
        }
        names = order.iterator();
    }

    // queue the programs these commands create or use, in the order they are written
    protected void addCalls(LinkedList commands, LinkedList queue) {
        for (Iterator i = commands.iterator(); i.hasNext(); ) {
            Object command = i.next();
            if (command instanceof Spawn) {
                queue.add(((Spawn) command).toBeSpawned);
            } else if (command instanceof Use) {
                queue.add(((Use) command).procedure);
            } else if (command instanceof Sequence) {
                addCalls(((Sequence) command).sequence, queue);
            }
        }
    }

    public boolean hasNext() {
        return names.hasNext();
    }

    public Object next() {
        return names.next();
    }
}
