/*
 * Field definition that also carries a name, combining both interfaces.
 */
package dfki.util.datafield;

public interface NamedFieldDefinition extends Named, FieldDefinition {
}
