/*
 * Checks the data field example's printed output, signature checks on mandatory and optional
 * fields, and the equality of field name sets built from arrays or lists.
 */
package dfki.util.datafield;

import dfki.util.Output;
import dfki.util.examples.datafield.DatafieldExample;

import java.util.ArrayList;
import java.util.Arrays;

import junit.framework.TestCase;

public class DataFieldTest extends TestCase {

    public void testExamplePrintsFieldAndViolation () {
        Output o = Output.of(new Output.Job() {
            public void run () {
                DatafieldExample.main(new String[0]);
            }
        });
        assertEquals("My datafield: [param=value]\n", o.out);
        // Error output starts with the violation, and exactly one violation is printed.
        assertTrue(o.err, o.err.startsWith(SignatureViolationException.class.getName() +
                                           ": 'IllegalFieldName' is not a valid field name"));
        // Splitting by the class name gives one more piece than there are occurrences, so
        // subtracting one counts them.
        assertEquals(1, o.err.split(SignatureViolationException.class.getName()).length - 1);
    }

    public void testSignatureChecks () throws Exception {
        FieldSignature sig = new FieldSignature(new String[] {"must"}, new String[] {"may"});
        // "must" is mandatory and "may" is optional.
        DatafieldExample.SimpleSignatureMarkedDataField df =
            new DatafieldExample.SimpleSignatureMarkedDataField(sig);
        df.put("may", "x");
        try {
            df.checkSignatureCompliance();
            fail("mandatory field missing");
        }
        catch (SignatureViolationException expected) {
        }
        DatafieldExample.SimpleDataField source = new DatafieldExample.SimpleDataField();
        source.put("must", "y");
        source.put("other", "z");
        // readFrom copies only the fields the signature knows, so "other" is dropped and "must"
        // fills the missing mandatory field.
        df.readFrom(source);
        assertFalse(df.contains("other"));
        df.checkSignatureCompliance();

        DatafieldExample.SimpleSignatureMarkedDataField generic =
            new DatafieldExample.SimpleSignatureMarkedDataField((FieldDefinition) null);
        generic.put("anything", "goes");
        generic.checkSignatureCompliance();
    }

    public void testFieldsOfTheSameNamesAreEqual () {
        Fields fromArray = new Fields(new String[] {"a", "b"});
        Fields fromList = new Fields(Arrays.asList(new String[] {"a", "b"}));
        // Equality is checked in both directions.
        assertEquals(fromArray, fromList);
        assertEquals(fromList, fromArray);
        assertEquals(fromList, new Fields(new ArrayList(fromList.fieldNames())));
    }
}
