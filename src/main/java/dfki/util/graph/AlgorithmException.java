package dfki.util.graph;

/** Thrown when a graph algorithm fails.
*/
public class AlgorithmException extends Exception {

    /**
     * Only a message is carried; no cause is attached.
     */
    public AlgorithmException (String msg) {
        super(msg);
    }
}
