/*
 * Checked exception, with a message, for content that breaks a field definition.
 */
package dfki.util.datafield;

public class SignatureViolationException extends Exception {

    public SignatureViolationException(String msg) {
        super(msg);
    }
}
