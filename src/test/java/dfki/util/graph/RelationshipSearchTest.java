/*
 * Tests a relationship search over a small directed graph, and the cloning of that graph. Each
 * test builds a fresh four-node graph and runs a RelationshipSearch from one named node to another
 * through the graph's applyAlgorithm. It then reads back whether the target is a successor and how
 * many edges away it lies. The clone test runs the same search on a copy, which shows that the
 * edges were copied along with the nodes.
 */
package dfki.util.graph;

import junit.framework.TestCase;

public class RelationshipSearchTest extends TestCase {

    /**
     * Node content that is compared and matched by its name. The tests rely on getNodeFor giving
     * the existing node for an equal Name: the builder below asks for "A" twice, yet the graph is
     * asserted to hold 4 nodes.
     */
    static class Name implements Graph.Node.Content {
        String mName;

        Name (String name) {
            mName = name;
        }

        public int compareTo (Object o) {
            return mName.compareTo(((Name) o).mName);
        }

        public boolean equals (Object o) {
            return o instanceof Name && mName.equals(((Name) o).mName);
        }

        public String toString () {
            return mName;
        }
    }

    /** A -> B -> C, A -> D */
    private static Graph graph () {
        SimpleGraph g = new SimpleGraph();
        g.setEdge(g.getNodeFor(new Name("A")), g.getNodeFor(new Name("B")));
        g.setEdge(g.getNodeFor(new Name("B")), g.getNodeFor(new Name("C")));
        g.setEdge(g.getNodeFor(new Name("A")), g.getNodeFor(new Name("D")));
        return g;
    }

    /**
     * Searching happens inside applyAlgorithm, so the results are read from the returned search
     * object afterwards.
     */
    private static RelationshipSearch search (Graph g, String from, String to) throws AlgorithmException {
        RelationshipSearch s = new RelationshipSearch(new Name(from), new Name(to));
        g.applyAlgorithm(s);
        return s;
    }

    public void testSuccessorsAndDistances () throws Exception {
        Graph g = graph();
        RelationshipSearch s = search(g, "A", "C");
        assertTrue(s.isSuccessor());
        // A reaches C through B, which makes two edges.
        assertEquals(2, s.getDistance());
        s = search(g, "C", "A");
        assertFalse(s.isSuccessor());
        // Edges are directed, so C cannot reach A, and an unreachable target gives distance -1.
        assertEquals(-1, s.getDistance());
        s = search(g, "B", "B");
        assertTrue(s.isSuccessor());
        // A node counts as its own successor, at distance 0.
        assertEquals(0, s.getDistance());
        s = search(g, "A", "X");
        assertFalse(s.isSuccessor());
        // Searching for the absent node X leaves the graph at its 4 nodes.
        assertEquals(4, g.size());
    }

    public void testCloneKeepsTheStructure () throws Exception {
        Graph g = graph();
        Graph copy = (Graph) g.clone();
        // The copy holds its own node objects for equal content.
        assertNotSame(g.getNodeFor(new Name("B")), copy.getNodeFor(new Name("B")));
        assertEquals(g.size(), copy.size());
        assertEquals(g.toString().length(), copy.toString().length());
        // The string form lists each node with its parents and children; A has no parents and the
        // children B and D.
        assertTrue(copy.toString().indexOf("Node: 'A':\n  parents: []\n  children: [B, D]\n") >= 0);
        assertEquals(2, search(copy, "A", "C").getDistance());
    }
}
