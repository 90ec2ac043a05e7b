/*
 * An empty java.awt.Component subclass that adds no fields or behavior.
 */
package torlazo.widget;

import java.awt.Component;

public class myComponent extends Component{

}
