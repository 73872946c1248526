/*
 * A named field definition placed in a chain of parents, with lookups of its ancestors by name and
 * by definition.
 */
package dfki.util.datafield;

import java.util.Collection;

public interface HierarchicalFieldDefinition extends NamedFieldDefinition {

    boolean isParentField(String fieldName);

    boolean isParentFieldOf(HierarchicalFieldDefinition fd);

    Collection getParentFieldNames();

    Collection getParentFieldDefinitions();

    HierarchicalFieldDefinition getParentFieldDefinition();

    boolean isSuperDefinitionOf(HierarchicalFieldDefinition hfd);
}
