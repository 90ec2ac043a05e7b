/*
 * A ProximityList preset to xN = yN = 30 and dist = 1/30, all set before getBlankChart runs.
 */
package torlazo.spore;

import java.io.Serializable;

public class ProxList
extends ProximityList
implements Serializable
{

	public ProxList(boolean wrap)
	{
		super(1, 1, wrap);
		xN = 30;
		yN = 30;
		dist = 1.0/30;
		getBlankChart();
	}
}
