/*
 * Imports the objects described in an RDF file, using a namespace and a package name, and prints
 * each resource together with the object mapped to it.
 */
package dfki.util.examples.rdf;

import dfki.util.rdf.RDF;

import java.util.Iterator;
import java.util.Map;

import org.w3c.rdf.model.Resource;

public class RDFImporter {
  public static void main (String[] args) {
    // With fewer than three arguments, only the usage line is printed; any extra arguments are
    // ignored.
    if (args.length < 3) {
      System.err.println("Usage: <rdf file> "+
                         "<namespace> "+
                         "<package>");
      return;
    }
    String rdfFilename = args[0];
    String namespace = args[1];
    String pkg = args[2];
    try {
      Map objects = RDF.importer(namespace,pkg).from(rdfFilename);
      Iterator objIterator = objects.keySet().iterator();
      while (objIterator.hasNext()) {
        Resource resource = (Resource) objIterator.next();
        Object object = objects.get(resource);
        System.out.println(resource+": "+object);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
