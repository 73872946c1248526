package dfki.util.event;

import dfki.util.datafield.NamedSignatureMarkedDataField;

/**
 * An <code>Event</code> is a notification that something has happened. As
 * every <code>DataField</code>, <code>Event</code>s are unique named by a
 * <code>EventDefinition</code>. To be more precisely an <code>Event</code>
 * must at least have the 'generic' named <code>DataField</code> signature
 * and must have a non-empty category which is also unique named by a <code>
 * EventDefinition</code>.
 * 
 * 
 */
public interface Event extends NamedSignatureMarkedDataField {
	
/**
	 * the dummy category name
	 */
	static final String NO_CATEGORY = "<none>";
	/**
	 * Returns the category for this <code>Event</code>. A category specifies
	 * the kind of an <code>Event</code> and is one of the the strategies of
	 * an <code>EventSupplier</code> to notify its <code>EventListener</code>
	 * s. If an <code>EventListener</code> has registered for one or more
	 * categories, the <code>EventSupplier</code> notifies this
	 * <code>EventListener</code> only if the raised <code>Event</code> has
	 * a matching category.
	 * 
	 * @return the category
	 */
	String getCategory();
	
	/**
	 * Returns the <code>EventDefinition</code> of this
	 * <code>Event</code>.
	 * 
	 * @return the <code>EventDefinition</code> of this
	 *         <code>Event</code>.
	 */
	EventDefinition getEventDefinition();
	
	/**
	 * Checks if the category of this <code>Event</code> matches the category
	 * of the given <code>Event</code>.
	 * 
	 * @param e
	 *            The <code>Event</code> to match.
	 * @return <code>true</code> if this <code>Event</code> matches the
	 *         given <code>Event</code> e.
	 */
	boolean matches(Event e);
	
	/**
	 * Checks if this <code>Event</code> is a super <code>Event</code> of the
	 * given <code>Event</code>.
	 * 
	 * @param e
	 *            The <code>Event</code> to check for super event ('true'
	 *            child).
	 * @return <code>true</code> if this <code>Event</code> is a super
	 *         <code>Event</code> of the given <code>Event</code>.
	 */
	boolean isSuperEventOf(Event e);
	
	/**
	 * True for this event's own definition or any definition that is its parent.
	 */
	boolean isInstanceOf(EventDefinition ed);
}
