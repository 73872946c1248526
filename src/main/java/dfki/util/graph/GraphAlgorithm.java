package dfki.util.graph;

/** An algorithm run on a graph through <code>Graph.applyAlgorithm</code>.
*/
public interface GraphAlgorithm {

    /** The work an algorithm does at one node.
    */
    public interface NodeOperation {
        Object execute () throws AlgorithmException;
    }

    void performAlgorithmOn (Graph g) throws AlgorithmException;

    /**
     * Making an operation does no work; the work runs only in execute.
     */
    NodeOperation getOperationFor (Graph.Node node);
}
