/*
 * Exercises the RDF tools in two ways: by running the command-line examples ParseAndSerialize and
 * RDFImporter with captured output, and by calling RDF.importer directly. RDF/XML text is written
 * to a file through Output.file, and that file's path is passed on. Output.of runs a job and
 * records its standard output, its standard error and any exception it throws. FACT describes one
 * rule fact whose head is an atom; importing maps its classes and properties onto Java classes of
 * the named package.
 */
package dfki.util.rdf;

import dfki.util.Output;
import dfki.util.examples.rdf.ParseAndSerialize;
import dfki.util.examples.rdf.RDFImporter;
import dfki.util.examples.rdf.ruleml.language.Fact;

import java.io.StringReader;
import java.util.Map;

import junit.framework.TestCase;

public class RDFTest extends TestCase {

    /**
     * Opens an RDF/XML document that binds the rdf and r prefixes; each caller appends its content
     * and the closing tag.
     */
    static final String HEAD = "<?xml version=\"1.0\"?>\n" +
        "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:r=\"http://example.org/ruleml#\">\n";

    static final String FACT = HEAD +
        "<r:Fact rdf:about=\"http://example.org/rules#f1\"><r:label>f1</r:label>\n" +
        "<r:head><r:Atom><r:rel>likes</r:rel><r:ind>john</r:ind><r:ind>Mary</r:ind></r:Atom></r:head>\n" +
        "</r:Fact></rdf:RDF>\n";

    /**
     * Runs ParseAndSerialize.main on the named file, so that what it prints and throws can be
     * checked.
     */
    private static Output parseAndSerialize (final String fileName) {
        return Output.of(new Output.Job() {
            public void run () throws Exception {
                ParseAndSerialize.main(new String[] {fileName});
            }
        });
    }

    public void testParseAndSerializePrintsTriplesModelAndSize () throws Exception {
        Output o = parseAndSerialize(Output.file(HEAD +
            "<rdf:Description rdf:about=\"http://example.org/john\"><r:name>John</r:name>\n" +
            "<r:knows rdf:resource=\"http://example.org/mary\"/></rdf:Description></rdf:RDF>").getPath());
        assertNull(o.thrown);
        // The triples are printed first, one per line and in document order, with the literal in
        // quotes.
        assertTrue(o.out, o.out.startsWith(
            "<http://example.org/john> <http://example.org/ruleml#name> \"John\" .\n" +
            "<http://example.org/john> <http://example.org/ruleml#knows> <http://example.org/mary> .\n"));
        assertTrue(o.out, o.out.indexOf("rdf:about=\"http://example.org/john\"") > 0);
        assertTrue(o.out, o.out.indexOf("rdf:resource=\"http://example.org/mary\"") > 0);
        // The size is 2 for the two triples; the 32 hex digits come from the MD5 digest that the
        // Model stub builds its URI from.
        assertTrue(o.err, o.err.matches("(?s).*\nModel urn:rdf-model:[0-9a-f]{32} of size 2\n.*"));
    }

    public void testMalformedDocumentIsReported () throws Exception {
        // The Description element is left unclosed, so the document is malformed.
        Output o = parseAndSerialize(Output.file(HEAD + "<rdf:Description rdf:about=\"http://example.org/x\">").getPath());
        assertNotNull(o.thrown);
        // The parse error goes to standard error only, and nothing is printed to standard output.
        assertTrue(o.err, o.err.indexOf("Exception during parsing: ") >= 0);
        assertEquals("", o.out);
    }

    public void testRDFImporterPrintsTheImportedRuleML () throws Exception {
        final String fileName = Output.file(FACT).getPath();
        Output o = Output.of(new Output.Job() {
            public void run () {
                // This call passes a namespace and a package; the second call below leaves out the
                // package.
                RDFImporter.main(new String[] {fileName, "http://example.org/ruleml#",
                                               "dfki.util.examples.rdf.ruleml.language"});
                RDFImporter.main(new String[] {fileName, "http://example.org/ruleml#"});
            }
        });
        // The fact is printed first under its URI, with 'Mary' quoted.
        assertTrue(o.out, o.out.startsWith("http://example.org/rules#f1: likes(john, 'Mary').\n"));
        // The atom, a blank node, comes last and is printed without a closing period.
        assertTrue(o.out, o.out.matches("(?s).*\n_:\\S+: likes\\(john, 'Mary'\\)\n"));
        // The two-argument call is expected to put the usage text on standard error.
        assertTrue(o.err, o.err.indexOf("Usage: <rdf file> <namespace> <package>") >= 0);
    }

    public void testImportSetsPropertiesThroughPutMethods () throws Exception {
        Map objects = RDF.importer("http://example.org/ruleml#", "dfki.util.examples.rdf.ruleml.language")
            .from(new StringReader(FACT));
        // Two objects are imported: the Fact and the Atom in its head.
        assertEquals(2, objects.size());
        Fact fact = (Fact) objects.values().iterator().next();
        assertEquals("f1", fact.getLabel());
        // The fact's head is the very object imported for the atom, so a reference between
        // resources resolves to the imported object; this also relies on the Atom coming second in
        // the map's order.
        assertSame(fact.getHead(), objects.values().toArray()[1]);
    }

    public void testImportErrors () throws Exception {
        // Each document breaks the import in one way: a class not in the package, a property with
        // no matching put method, and a head that points to a resource the document does not
        // describe.
        String[] documents = {
            FACT.replaceAll("r:Fact", "r:NoSuchClass"),
            FACT.replaceAll("r:label", "r:colour"),
            HEAD + "<r:Fact><r:head rdf:resource=\"http://example.org/elsewhere\"/></r:Fact></rdf:RDF>"
        };
        for (int i = 0; i < documents.length; i++) {
            try {
                RDF.importer("http://example.org/ruleml#", "dfki.util.examples.rdf.ruleml.language")
                    .from(new StringReader(documents[i]));
                fail("imported document " + i);
            }
            catch (RDF.Import.Exception expected) {
            }
        }
        try {
            // With a null package, a missing file is still reported as an import exception, and
            // its message names the file.
            RDF.importer("http://example.org/ruleml#", null).from("no-such-file.rdf");
            fail("imported a missing file");
        }
        catch (RDF.Import.Exception expected) {
            assertTrue(expected.getMessage().indexOf("no-such-file.rdf") >= 0);
        }
    }
}
