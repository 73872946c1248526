package dfki.util.graph;

import java.util.Collection;
import java.util.Iterator;

/**
 * A graph algorithm to determine whether a node is a successor
 * of another node in a graph.
 * The distance between the nodes is the length of the path found
 * by a depth-first search along the children.
 * The distance to a node itself is zero.
 *
 * If there is no relationship the distance is -1.
 */
public class RelationshipSearch extends AbstractGraphAlgorithm implements GraphAlgorithm {
    private Graph.Node.Content mContent1;
    private Graph.Node.Content mContent2;
    private Graph.Node mEndNode;

    // search results
    private Result mSearchResult;
    private int mDistance; 

    /**
     * Values are compared by identity, and the private constructor allows no other instances.
     */
    public static final class Result {
	private Result() {
	}
	
	public static final Result IS_SUCCESSOR   = new Result();
	public static final Result IS_PREDECESSOR = new Result();
    }

    public RelationshipSearch (Graph.Node.Content content1, Graph.Node.Content content2) {
	mContent1 = content1;
	mContent2 = content2;
	mEndNode = null;
	mSearchResult = null;
	// The distance stays -1 until a search finds a path.
	mDistance = -1;
    }

    // recursively find the end-node (i.e. is content2 a
    // successor of content1?)
    private class SearchOp implements GraphAlgorithm.NodeOperation {
	private Graph.Node mNode;
	
	protected SearchOp (Graph.Node node) {
	    mNode = node;
	}
	public Object execute () throws AlgorithmException {
	    // can't find anything, if there is no end-node
	    Graph.Node cNode = getEndNode();
	    if (cNode == null) {
		return null;
	    }
	    
	    // Nodes match by content equality, so searching from a node to itself yields IS_SUCCESSOR
	    // with distance 0.
	    if (mNode.getContent().equals(cNode.getContent())) {
		return Result.IS_SUCCESSOR;
	    }
	    Object result = null;
	    Collection c = mNode.getChildren();
	    Iterator i = c.iterator();
	    while (i.hasNext()) {
		// mDistance tracks the depth of the current path. It goes up before descending and down
		// again when that branch fails. On success it equals the number of edges, so for A→B→C,
		// searching A to C gives 2.
		mDistance++;
		Graph.Node nextNode = (Graph.Node)i.next();
		// The first path in getChildren order wins, and it need not be the shortest.
		result = doOperationFor(nextNode);
		if (result != null) {
		    break; // result found, done
		} else {
		    mDistance--;
		    // continue, unsuccessful search continues
		}
	    }
	    return result;
	}
    } 
    
    public GraphAlgorithm.NodeOperation getOperationFor (Graph.Node node) {
	return new SearchOp(node);
    }

    public void performAlgorithmOn (Graph g) throws AlgorithmException {
	// Passing false means a missing content leaves the result null without adding nodes to the
	// graph.
	Graph.Node startNode = g.getNodeFor(mContent1, false);
	mEndNode = g.getNodeFor(mContent2, false);
	mSearchResult = null;
	if (startNode != null && mEndNode != null) {
	    mDistance = 0;
	    mSearchResult = (Result)doOperationFor(startNode);
	    // A failed search has brought the counter back to 0, so it is set to -1 here explicitly.
	    if (mSearchResult == null) {
		mDistance = -1;
	    }
	} 
    }

    public Graph.Node getEndNode () {
	return mEndNode;
    }

    public boolean isPredecessor () {
	if (mSearchResult == Result.IS_PREDECESSOR) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public boolean isSuccessor () {
	if (mSearchResult == Result.IS_SUCCESSOR) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public int getDistance () {
	return mDistance;
    }
}
