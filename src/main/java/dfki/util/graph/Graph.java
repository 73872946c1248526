package dfki.util.graph;

import java.util.Collection;

/** A directed graph of nodes, each holding a content.
*/
public interface Graph extends Cloneable {

    /** A node of a graph; nodes are ordered by their contents.
    */
    public interface Node extends Comparable {

        /** The content of a node, given by the caller.
        */
        public interface Content extends Comparable {
        }

        void addChild (Node n);
        void addParent (Node n);
        int getParentCount ();
        int getChildCount ();
        Collection getChildren ();
        Collection getParents ();
        Content getContent ();
        /**
         * Nodes are ordered by content, so changing the content changes how the node compares.
         */
        void setContent (Content c);
    }

    void addNode (Node node);
    Node createNode (Node.Content c);
    /** Returns the node holding the content, made and added where there is none.
    */
    Node getNodeFor (Node.Content content);
    /** Returns the node holding the content; where there is none, one is
        made if <code>create</code> is set, else <code>null</code> is returned.
    */
    Node getNodeFor (Node.Content content, boolean create);
    /**
     * Edges are directed from parent to child.
     */
    void setEdge (Node parent, Node child);
    int size ();
    Collection getAllNodes ();
    /** Returns the nodes without parents.
    */
    Collection getOrphans ();
    /**
     * An AlgorithmException thrown by the algorithm passes out of this call.
     */
    void applyAlgorithm (GraphAlgorithm a) throws AlgorithmException;
    /**
     * Declared public here so any graph can be copied through this interface.
     */
    Object clone ();
}
