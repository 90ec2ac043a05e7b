package torlazo.util;

import java.util.Enumeration;

/**
 * Enumerates everything of the first enumeration, then everything of the second.
 */
public class ConcatEnum implements Enumeration {
    protected Enumeration first, second;

    public ConcatEnum(Enumeration first, Enumeration second) {
	this.first = first;
	this.second = second;
    }

    public boolean hasMoreElements() {
	return first.hasMoreElements() || second.hasMoreElements();
    }

    public Object nextElement() {
	return first.hasMoreElements() ? first.nextElement() : second.nextElement();
    }
}
