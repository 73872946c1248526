/*
 * Demonstrates the data field API. A plain field is filled, copied into a second field and read
 * back in several forms, and a field built from a FieldSignature is filled and checked against it
 * three times. Two small concrete subclasses, each cloning through its copy constructor, are what
 * the demo methods instantiate.
 */
package dfki.util.examples.datafield;

import dfki.util.datafield.AbstractDataField;
import dfki.util.datafield.AbstractSignatureMarkedDataField;
import dfki.util.datafield.DataField;
import dfki.util.datafield.FieldDefinition;
import dfki.util.datafield.FieldSignature;
import dfki.util.datafield.SignatureMarkedDataField;
import dfki.util.datafield.SignatureViolationException;

public class DatafieldExample
{
    public static class SimpleDataField extends AbstractDataField
    {
        public SimpleDataField ()
        {
            super();
        }
        public SimpleDataField (DataField other)
        {
            super(other);
        }
        /**
         * Builds the copy with the copy constructor, so the clone keeps the runtime type
         * SimpleDataField.
         */
        public Object clone ()
        {
            return new SimpleDataField(this);
        }
    }

    public static class SimpleSignatureMarkedDataField
    extends AbstractSignatureMarkedDataField
    {
        public SimpleSignatureMarkedDataField (FieldDefinition fd)
        {
            super(fd);
        }
        public SimpleSignatureMarkedDataField (SignatureMarkedDataField other)
        {
            super(other);
        }
        public Object clone ()
        {
            return new SimpleSignatureMarkedDataField(this);
        }
    }

    public static void useSimpleDatafield ()
    {
        SimpleDataField df = new SimpleDataField();
        df.put("param","value");
        SimpleDataField anotherField = new SimpleDataField();
        anotherField.readFrom(df);
        // The three results are discarded; they only show the same key fetched as an object, as a
        // string and as a collection.
        df.get("param");
        df.getAsString("param");
        df.getAsCollection("param");
        System.out.println("My datafield: "+df);
    }

    public static void useSignatureMarkedDataFields()
    {
        // "VeryImportantData" is in the first array and "MightBeAdded" in the second; a name in
        // neither array is outside the signature.
        FieldSignature SIG = new FieldSignature(
            new String[] {"VeryImportantData"},
            new String[] {"MightBeAdded"}
            );

        SimpleSignatureMarkedDataField df = new SimpleSignatureMarkedDataField(SIG);

        // Each try block catches and prints its own SignatureViolationException, so a failed check
        // does not stop the blocks after it.
        try
        {
            df.put("VeryImportantData","value");
            df.put("MightBeAdded","moreData");
            df.checkSignatureCompliance();
        }
        catch (SignatureViolationException e)
        {
            e.printStackTrace();
        }

        try
        {
            // This reuses df from the first block rather than a fresh field.
            df.put("MightBeAdded","moreData");
            df.checkSignatureCompliance();
        }
        catch (SignatureViolationException e)
        {
            e.printStackTrace();
        }

        try
        {
            // "IllegalFieldName" appears in neither array of SIG.
            df.put("IllegalFieldName","ugly");
            df.checkSignatureCompliance();
        }
        catch (SignatureViolationException e)
        {
            e.printStackTrace();
        }
    }

    public static void useFieldDefinitionHierarchies()
    {

    }

    public static void main (String[] args)
    {
        useSimpleDatafield();
        useSignatureMarkedDataFields();
    }
}
