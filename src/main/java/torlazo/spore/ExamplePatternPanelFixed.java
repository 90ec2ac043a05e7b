package torlazo.spore;

/**
 * The example pattern panel with its patterns built in, for where no local folder can be read.
 * They are the programs of data/tileland/TLPatterns.
 */
public class ExamplePatternPanelFixed extends ExamplePatternPanel {
	public ExamplePatternPanelFixed(String kind, CentralizedWorld w) {
		super(kind, w);
		for (int i = 0; i < patterns.length; i++)
			addPattern(patterns[i]);
		seeChoice();
	}

	final static String[] patterns = {
		"square red square red square red turn square red square red turn square red square red turn square red",
		"hexagon green turn turn hexagon green turn hexagon green turn hexagon green turn hexagon green turn hexagon green",
		"square green turn square green turn square green square green square green turn square green square green square green turn square green square green square green square green square green turn square green square green square green square green square green",
		"pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange pentagon blue square orange",
	};
}
