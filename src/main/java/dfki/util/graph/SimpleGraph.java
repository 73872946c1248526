package dfki.util.graph;

import dfki.util.Strings;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

/**
 * A simple graph implementation, which uses nodes containing a
 * specified content to represent edges to a number of children.
 * The nodes may have any type of content as long as the content's 
 * class implements the methods equals() and compareTo(), which should
 * not use any modifiable data.
 * 
 * The structure of the graph is a bit simple, as it stores all 
 * nodes simply in a list. Whenever a content is searched all 
 * nodes have to be traversed. This means that a whole graph can
 * only be appended, i.e. no pruning of branches is possible yet.
 *
 * An example of this type of graph is a Tree or a DAG.
 */
public class SimpleGraph implements Graph {
    // Using the node as the base representation of the content, 
    // one can easily add further attributes / properties to the
    // nodes, i.e. all elements in the graph.
    private Collection mNodes = new LinkedList(); 

    /**
     * Simple handling class for tree elements.
     */
    public static class Node implements Graph.Node {
	/**
	 * The TreeSets below order and deduplicate nodes through compareTo on their content. A child
	 * whose content compares equal to an existing one is not added again.
	 */
	private Graph.Node.Content mContent;
	// parents and children are ordered by their contents
	private Set                mParents;
	private Set                mChildren;

	/**
	 * The content stays null until setContent, and the node must not be compared or put in a set
	 * before then.
	 */
	public Node () {
	    this(null);
	}

	public Node (Graph.Node.Content content) {
	    mContent = content;
	    mParents = new TreeSet();
	    mChildren = new TreeSet();
	}
	
	public void addChild (Graph.Node n) {
	    mChildren.add(n);
	}
	
	public void addParent (Graph.Node n) {
	    mParents.add(n);
	}
	
	public int getParentCount() {
	    return mParents.size();
	}

	public int getChildCount () {
	    return mChildren.size();
	}
	
	public Collection getChildren () {
	    // The collections returned are read-only views that still reflect later additions.
	    return Collections.unmodifiableCollection(mChildren);
	}

	public Collection getParents () {
	    return Collections.unmodifiableCollection(mParents);
	}
    
	public Graph.Node.Content getContent () {
	    return mContent;
	}

	public void setContent (Graph.Node.Content c) {
	    // Null is refused because lookup and ordering call equals and compareTo on the content.
	    if (c == null) {
		throw new NullPointerException();
	    }
	    mContent = c;
	}
	
	// use the contents compareTo(),
	public int compareTo (Object other) {
	    // Throws ClassCastException if other is not a Graph.Node.
	    Comparable tc = getContent();
	    Comparable oc = ((Graph.Node)other).getContent();
	    return tc.compareTo(oc);
	}
	
	public String toString () {
	    return getContent().toString();
	}
    }

    // used for cloning
    private SimpleGraph (SimpleGraph other) {
	// Copying starts only from parentless nodes. Content objects are shared with the original, not
	// copied.
	Collection topLevelNodes = other.getOrphans();
	Iterator i = topLevelNodes.iterator();
	while (i.hasNext()) {
	    deepCopy((Graph.Node)i.next());
	}
    }
    
    public SimpleGraph () {
    }

    public Object clone () {
	return new SimpleGraph(this);
    }
    
    public void addNode (Graph.Node node) {
	if (node == null) {
	    throw new NullPointerException();
	}
	mNodes.add(node);
    }

    public Graph.Node createNode (Graph.Node.Content c) {
	// The content is set before addNode, so a null content throws before the node is stored.
	Graph.Node n = new Node();
	n.setContent(c);
	addNode(n);
	return n;
    }
    
    public Graph.Node getNodeFor (Graph.Node.Content content) {
	return getNodeFor(content, true);
    }
    
    public Graph.Node getNodeFor (Graph.Node.Content content,
				  boolean create) {
	Iterator i = mNodes.iterator();
	while (i.hasNext()) {
	    Graph.Node n = (Graph.Node)i.next();
	    // This is a linear scan, and the first node with equal content wins.
	    if (n.getContent().equals(content)) {
		return n;
	    }
	}
	Graph.Node n = null;
	if (create) {
	    n = createNode(content);
	}
	return n;
    }
    
    /**
     * The edge is recorded on both ends. The nodes are not added to mNodes here.
     */
    public void setEdge (Graph.Node parent, Graph.Node child) {
	parent.addChild(child);
	child.addParent(parent);
    }
  
    public int size () {
	return mNodes.size();
    }

    public Collection getAllNodes () {
	return Collections.unmodifiableCollection(mNodes);
    }

    /**
     * The orphan list is rebuilt on every call and is a snapshot.
     */
    public Collection getOrphans () {
	LinkedList orphans = new LinkedList();
	Collection allNodes = getAllNodes();
	Iterator i = allNodes.iterator();
	while (i.hasNext()) {
	    Graph.Node n = (Graph.Node)i.next();
	    if (n.getParentCount() == 0) {
		orphans.add(n);
	    }
	}
	return Collections.unmodifiableCollection(orphans);
    }
    
    public void applyAlgorithm (GraphAlgorithm a) throws AlgorithmException {
	a.performAlgorithmOn(this);
    }
    
    // --- helper methods ---
    private Graph.Node deepCopy (Graph.Node startNode) {
	// getNodeFor reuses a node already copied, so a child reached through several parents stays
	// one node in the copy. Its subtree is still walked again.
	Graph.Node newNode = getNodeFor(startNode.getContent());
	// copy the subtrees
	Collection children = startNode.getChildren();
	Iterator i = children.iterator();
	while (i.hasNext()) {
	    Graph.Node child = (Graph.Node)i.next();
	    Graph.Node newChild = deepCopy(child);
	    setEdge(newNode, newChild);
	}
	return newNode;
    }

    public String toString () {
	String text = "";
	Iterator i = mNodes.iterator();
	while (i.hasNext()) {
	    Graph.Node n = (Graph.Node)i.next();
	    text += new StringBuffer("Node: '").append(n).append("':\n").toString();
	    text += new StringBuffer("  parents: ").append(Strings.from(n.getParents())).append("\n").toString();
	    text += new StringBuffer("  children: ").append(Strings.from(n.getChildren())).append("\n").toString();
	}
	return text;
    }
}
