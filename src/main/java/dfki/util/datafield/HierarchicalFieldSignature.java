/*
 * Named signature that records its chain of ancestors. At construction it copies the parent's
 * ancestor list and appends the parent, so the list runs from the root to the direct parent.
 * Ancestor names are built from that list on first request and cached. The parent tests compare
 * names only: a definition is a parent of another when its name appears among the other's ancestor
 * names.
 */
package dfki.util.datafield;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class HierarchicalFieldSignature extends NamedFieldSignature implements HierarchicalFieldDefinition {

    private Collection mParentFieldNames;
    private final HierarchicalFieldDefinition mParentFieldDefinition;
    private final Collection mParentFieldDefinitions; // first element is root element

    public HierarchicalFieldSignature(String name, String[] mandatoryFields, String[] optionalFields, HierarchicalFieldDefinition parentDefinition) {
        this(name, new FieldSignature(mandatoryFields, optionalFields), parentDefinition);
    }

    public HierarchicalFieldSignature(String name, String[] mandatoryFields, Fields optionalFields) {
        // No parent is given, so this signature starts a chain of its own with an empty ancestor
        // list.
        this(name, new FieldSignature(mandatoryFields, optionalFields), null);
    }

    public HierarchicalFieldSignature(String name, Fields mandatoryFields, String[] optionalFields) {
        this(name, new FieldSignature(mandatoryFields, optionalFields), null);
    }

    public HierarchicalFieldSignature(String name, FieldDefinition fd) {
        this(name, fd, null);
    }

    public HierarchicalFieldSignature(String name, FieldDefinition fd, HierarchicalFieldDefinition parentFieldDefinition) {
        super(name, fd);
        mParentFieldDefinition = parentFieldDefinition;
        Collection parentDefinitions;
        if (parentFieldDefinition != null) {
            // Example: root A has []. B with parent A gets [] plus A, giving [A]. C with parent B
            // gets [A] plus B, giving [A, B].
            parentDefinitions = new LinkedList(parentFieldDefinition.getParentFieldDefinitions());
            parentDefinitions.add(parentFieldDefinition);
            parentDefinitions = Collections.unmodifiableCollection(parentDefinitions);
        } else {
            parentDefinitions = Collections.EMPTY_LIST;
        }
        mParentFieldDefinitions = parentDefinitions;
    }

    public boolean isParentField(String fieldName) {
        return getParentFieldNames().contains(fieldName);
    }

    public boolean isParentFieldOf(HierarchicalFieldDefinition fd) {
        // Matching is by name only, so an unrelated definition that shares an ancestor's name also
        // counts as a parent.
        return fd.getParentFieldNames().contains(getName());
    }

    public Collection getParentFieldNames() {
        // The ancestor list cannot change after construction, so the cached names stay valid. For
        // C in the example above they are ["A", "B"].
        if (mParentFieldNames != null) {
            return mParentFieldNames;
        }
        Collection fieldNames = new LinkedList();
        Iterator i = getParentFieldDefinitions().iterator();
        while (i.hasNext()) {
            fieldNames.add(((NamedFieldDefinition) i.next()).getName());
        }
        mParentFieldNames = Collections.unmodifiableCollection(fieldNames);
        return mParentFieldNames;
    }

    public Collection getParentFieldDefinitions() {
        return mParentFieldDefinitions;
    }

    public HierarchicalFieldDefinition getParentFieldDefinition() {
        return mParentFieldDefinition;
    }

    public boolean isSuperDefinitionOf(HierarchicalFieldDefinition hfd) {
        // equals requires the same name and equal field sets. Example: A.isSuperDefinitionOf(C) is
        // true because "A" is among C's ancestor names, while C.isSuperDefinitionOf(A) is false.
        if (equals(hfd) || isParentFieldOf(hfd)) {
            return true;
        }
        return false;
    }
}
