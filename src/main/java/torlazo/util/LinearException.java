package torlazo.util;

// this class is used to keep track of various sorts of computing error having
// to do with linear algebra

// should be two variables.  one to keep track of the type of exception, the
// other to keep track of the matrix where it happened.

public class LinearException extends Exception{
    /**
     * Package-private constructors, so only torlazo.util code creates these.
     */
    LinearException(){
    }
    LinearException(String message){
	super(message);
	}
}
