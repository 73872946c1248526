package dfki.util.graph;

/** The base class of graph algorithms that work node by node.
*/
public abstract class AbstractGraphAlgorithm implements GraphAlgorithm {

    /** Runs the operation that <code>getOperationFor</code> gives for the node.
    */
    protected Object doOperationFor (Graph.Node node) throws AlgorithmException {
        // getOperationFor must give an operation for this node. Whatever execute returns is passed
        // back unchanged.
        return getOperationFor(node).execute();
    }
}
