package dfki.util.event;

import dfki.util.datafield.AbstractNamedSignatureMarkedDataField;

import java.util.Iterator;

/**
 * Simple implementation of the <code>Event</code> interface. An
 * <code>EventImpl</code> has an underlying
 * <code>EventDefinition</code> and the category comes from the category
 * of this <code>EventDefinition</code>.
 * 
 * 
 */
public class EventImpl extends AbstractNamedSignatureMarkedDataField implements
		Event {
	/**
	 * Constructor.
	 * 
	 * @param ed
	 *            the <code>EventDefinition</code> of this
	 *            <code>EventImpl</code>
	 */
	public EventImpl(EventDefinition ed) {
		super(ed);
		// Checked only after super(ed) has run, since Java requires the superclass call first.
		if (ed == null) {
			throw new NullPointerException("no event definition given");
		}
	}
	
	/**
	 * Internal Constructor.
	 * 
	 * @param e
	 */
	protected EventImpl(Event e) {
		super(e);
	}
	
	/**
	 * Retrieve category.
	 * 
	 * @return The category of this <code>EventImpl</code>, i.e. the
	 *         category of its underlying <code>EventDefinition</code>.
	 */
	public String getCategory() {
		return getEventDefinition().getCategory();
	}
	
	/**
	 * Retrieve <code>EventDefinition</code>.
	 * 
	 * @return the underlying <code>EventDefinition</code>
	 */
	public EventDefinition getEventDefinition() {
		return (EventDefinition) getFieldDefinition();
	}
	
	/**
	 * Clones this <code>Event</code>.
	 * 
	 * @return The clone of this <code>Event</code>.
	 */
	public Object clone() {
		return new EventImpl(this);
	}
	
	/**
	 * Two Events are equal if and only if they have the same class and
	 * underlying EventDefinition and if all their fields are equal.
	 * 
	 * @param o
	 *            an Object to check for being equal
	 * @return true if and only if o is equal
	 */
	public boolean equals(Object o) {
		// A String compares against the event name, so equals is not symmetric with String.equals.
		if (o instanceof String) {
			// event name
			return getName().equals(o);
		}
		else if (o instanceof Event) {
			if ((!getEventDefinition().equals(((Event) o).getEventDefinition()))
					|| (!super.equals(o))) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	public boolean matches(Event e) {
		if (equals(e) || e.isSuperEventOf(this)) {
			return true;
		}
		return false;
	}
	
	public boolean isSuperEventOf(Event e) {
		// Only events from a descendant definition qualify, so an event is never a super event of
		// one with the same definition.
		if (!(getEventDefinition().isParentFieldOf(e.getEventDefinition()))) {
			return false;
		}
		for (Iterator i = ids().iterator(); i.hasNext();) {
			String id = (String) i.next();
			// A field missing in the candidate disqualifies it even when this event's value for
			// that field is null.
			Object o = e.get(id);
			if (o == null) {
				return false;
			} else if (!o.equals(get(id))) {
				return false;
			}
		}
		return true;
	}

	public boolean isInstanceOf(EventDefinition ed) {
		EventDefinition thisDef = getEventDefinition();
		// Throws NullPointerException when ed is null and thisDef does not equal it.
		if(!(thisDef.equals(ed) || ed.isParentFieldOf(thisDef))) {
			return false;
		}
		return true;
	}
}
