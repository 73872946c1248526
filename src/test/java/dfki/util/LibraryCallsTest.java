/*
 * Checks small library calls through their visible results: Executor's printed output and success
 * flag, class loading in Objects, the per-namespace caching of RDFS URI sets, and Prolog's name
 * conversions. The Executor test runs sh, so it needs a Unix shell.
 */
package dfki.util;

import dfki.util.examples.rdf.ruleml.Prolog;
import dfki.util.exec.Executor;
import dfki.util.rdfs.RDFS;
import dfki.util.reflect.Objects;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import junit.framework.TestCase;

public class LibraryCallsTest extends TestCase {

    public void testExecutorPrintsOutputAndTellsSuccess () {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(out, true);
        // Each output line of the command is expected with the prefix "> ", and a true result for
        // the successful command.
        assertTrue(new Executor(new String[] {"sh", "-c", "echo hello"}, null).execute(ps));
        assertEquals("> hello\n", out.toString());
        // The buffer is cleared so the next checks see only the failing command's text, which must
        // begin with Error: and end with the failure notice.
        out.reset();
        assertFalse(new Executor("sh -c false_command_that_is_not_there").execute(ps));
        assertTrue(out.toString(), out.toString().startsWith("Error: "));
        assertTrue(out.toString().endsWith("execution not successful !\n"));
    }

    public void testObjectsInstantiate () throws Exception {
        assertTrue(Objects.instantiate("java.util.ArrayList") instanceof ArrayList);
        try {
            Objects.instantiate("no.such.Class");
            fail();
        }
        catch (ClassNotFoundException expected) {
        }
    }

    public void testRDFSURIsPerNamespace () {
        // The no-argument form must return the very instance for the default namespace, and a
        // repeated namespace must return the same instance, so the sets are cached.
        assertSame(RDFS.getURIs(), RDFS.getURIs(null));
        assertSame(RDFS.getURIs("http://example.org/s#"), RDFS.getURIs("http://example.org/s#"));
        assertEquals(RDFS.DEFAULT_NAMESPACE + "subClassOf", RDFS.getURIs().subClassOf());
        assertEquals("http://example.org/s#Class", RDFS.getURIs("http://example.org/s#")._class());
    }

    public void testPrologNames () {
        // Expected mappings: a hyphen becomes an underscore and a lower-case start gets a leading
        // underscore; an empty name gives the anonymous variable.
        assertEquals("_foo_bar", Prolog.variable("foo-bar"));
        assertEquals("X1", Prolog.variable("X1"));
        assertEquals("_", Prolog.variable(""));
        assertEquals("abc", Prolog.symbol("abc"));
        // Symbols that would not read as Prolog atoms are quoted, with any inner quote doubled;
        // psymbol changes write but leaves likes alone.
        assertEquals("'Abc'", Prolog.symbol("Abc"));
        assertEquals("'a b'", Prolog.symbol("a b"));
        assertEquals("'O''Brien'", Prolog.symbol("O'Brien"));
        assertEquals("write_", Prolog.psymbol("write"));
        assertEquals("likes", Prolog.psymbol("likes"));
    }
}
