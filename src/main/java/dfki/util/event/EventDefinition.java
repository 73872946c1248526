package dfki.util.event;

import dfki.util.datafield.FieldDefinition;
import dfki.util.datafield.FieldSignature;
import dfki.util.datafield.Fields;
import dfki.util.datafield.HierarchicalFieldSignature;

/**
 * Defines the structure of an <code>Event</code>. Every <code>Event</code>
 * requires its own <code>EventDefinition</code> which exactly defines the
 * mandatory and optional fields of an <code>Event</code>. New
 * <code>Event</code>s can be created from an <code>EventDefinition</code>
 * by means of the <code>createEvent()</code> method. It is possible to define a
 * hierarchical order of <code>EventDefinition</code>s where each
 * <code>EventDefinition</code> can have a parent
 * <code>EventDefinition</code>
 * 
 * 
 */
public class EventDefinition extends HierarchicalFieldSignature implements
		EventFactory {
	
	/**
	 * Creates an empty event definition with an empty category.
	 * 
	 * @param name
	 */
	public EventDefinition(String name) {
		// A definition without category is routed only to listeners registered with the dummy
		// category.
		this(name, Event.NO_CATEGORY, FieldDefinition.GENERIC, null);
	}
	
	/**
	 * Creates an empty event definition with an empty category and the 
	 * given event definition as parent.
	 * 
	 * @param name
	 * @param ed
	 */
	public EventDefinition(String name, EventDefinition ed) {
		this(name, Event.NO_CATEGORY, FieldDefinition.GENERIC, ed);
	}
	
	/**
	 * Creates an event definition with the given category
	 * and field signature. 
	 * 
	 * @param name
	 * @param category
	 * @param mandatoryFields
	 * @param optionalFields
	 */
	public EventDefinition(String name, String category,
			String[] mandatoryFields, String[] optionalFields) {
		this(name, category, new FieldSignature(mandatoryFields,
						optionalFields), null);
	}
	
	/**
	 * Creates an event definition with the given category and 
	 * parent event defnition.
	 * 
	 * @param name
	 * @param category
	 * @param mandatoryFields
	 * @param optionalFields
	 * @param ed
	 */
	public EventDefinition(String name, String category,
			String[] mandatoryFields, String[] optionalFields,
			EventDefinition ed) {
		this(name, category, new FieldSignature(mandatoryFields,
						optionalFields), ed);
	}
	
	/**
	 * Creates an event definition with no parent.
	 * 
	 * @param name
	 * @param category
	 * @param mandatoryFields
	 * @param optionalFields
	 */
	public EventDefinition(String name, String category,
			Fields mandatoryFields, Fields optionalFields) {
		// Same as the String[] variant but taking prepared Fields instances.
		this(name, category, new FieldSignature(mandatoryFields,
				optionalFields), null);
	}
	
	/**
	 * Creates an event definition with the given category and parent
	 * event definition. The parent event definition has to define or to extend
	 * the field signature of the new event definition.
	 * 
	 * @param name
	 *            the name of the <code>EventDefinition</code> to create
	 * @param category
	 *            the category of the <code>EventDefinition</code> to create
	 * @param fd
	 *            the underlying <code>FieldDefinition</code>
	 * @param parentEventDefinition
	 *            the parent <code>EventDefinition</code>
	 */
	public EventDefinition(String name, String category, FieldDefinition fd,
			EventDefinition parentEventDefinition) {
		// The parent is passed up so getParentFieldDefinition() can return it; raiseEvent walks
		// this chain toward the root.
		super(name, fd, parentEventDefinition);
		mCategory = category;
	}
	
	/**
	 * Creates a new <code>Event</code> for this
	 * <code>EventDefinition</code>.
	 * 
	 * @return An instance of this <code>EventDefinition</code>
	 *         (an <code>Event</code>).
	 */
	public Event createEvent() {
		return new EventImpl(this);
	}
	
	/**
	 * Returns the category of the <code>EventDefinition</code>.
	 * 
	 * @return The category of the <code>EventDefinition</code>.
	 */
	public String getCategory() {
		return mCategory;
	}
	
	/**
	 * Returns the parent <code>EventDefinition</code> of this
	 * <code>EventDefinition</code>.
	 * 
	 * @return The parent <code>EventFieldDefinition</code> or
	 *         <code>null</code>.
	 */
	public EventDefinition getParentEventDefinition() {
		// The cast holds as long as only EventDefinitions are passed as parents, which every
		// constructor here enforces by type.
		return (EventDefinition) getParentFieldDefinition();
	}
	
	/**
	 * Two <code>EventDefinition</code>s are considered equal only
	 * if they have equal names and categories and equal 
	 * mandatory and optional fields.
	 * 
	 * @return <code>true</code> if this <code>EventDefinition</code>
	 *          equals the given Object.
	 */
	public boolean equals(Object o) {
		// wrong type
		if (!(o instanceof EventDefinition)) {
			return false;
		}
		// different categories
		if (!getCategory().equals(((EventDefinition)o).getCategory())) {
			return false;
		}
		// same class and same fields
		return super.equals(o);
	}

	
	private String mCategory;
}
