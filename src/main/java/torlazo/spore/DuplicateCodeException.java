/*
 * Checked exception that only this package can create, with or without a detail message.
 */
package torlazo.spore;

public class DuplicateCodeException extends Exception {

    DuplicateCodeException(){
    }

    DuplicateCodeException(String detail){
        super(detail);
    }
}
