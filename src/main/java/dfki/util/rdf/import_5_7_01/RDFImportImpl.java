package dfki.util.rdf.import_5_7_01;

import dfki.util.rdf.RDF;

import java.io.Reader;
import java.util.Map;

/**
 * Adapter that exposes RDFImport through the RDF.Import interface. Any exception from the import,
 * checked or unchecked, reaches callers as RDF.Import.Exception.
 */
public class RDFImportImpl extends RDF.Import {

    /** This constructor creates a new objects importer.
        
        @param namespace    The RDF namespace to be used for the import.
        @param packageName
                    The name of the package that is to contain all
                    objects created during import, or <code>null</code>.
    */
    public RDFImportImpl (String namespace, String packageName)
    {
        mImport = new RDFImport(namespace, packageName);
    }

    /** This method imports objects, whose RDF serialization is
        found at the specified reader.
        
        @param r	The reader at which the RDF serialization of
                    the objects is found.
        
        @returns	A map containing (String RDF resource ID,
                    Serializable) pairs, one for each imported object.
        
        @exception  RDF.Import.Exception
			If the objects could not be imported.
    */
	public Map from (Reader r)
    throws RDF.Import.Exception
	{
        try {
            return mImport.importObjects(r);
        }
        catch (java.lang.Exception e) {
            // Only the message is carried over. The original type and cause are not attached, so
            // an exception with a null message becomes one with no message.
            throw new RDF.Import.Exception(e.getMessage());
        }
	}

    /** This method imports objects, whose RDF serialization is
        found at the specified file name.
        
        @param fileName The file name at which the RDF serialization of
                        the objects is found.
        
        @returns	A map containing (String RDF resource ID,
                    Serializable) pairs, one for each imported object.
        
        @exception  RDF.Import.Exception
			If the objects could not be imported.
    */
	public Map from (String fileName)
    throws RDF.Import.Exception
	{
        try {
            return mImport.importObjects(fileName);
        }
        catch (java.lang.Exception e) {
            throw new RDF.Import.Exception(e.getMessage());
        }
	}


    /**
     * Assigned once in the constructor and shared by both from methods.
     */
    private RDFImport mImport = null;

}
