package dfki.util.event;

import java.util.Collection;

/**
 * The <code>EventListener</code> interface is the basic interface for all
 * <code>EventListener</code>s. There are defined an category of
 * <code>EventListener</code>. Each category defines a specific classification
 * of Events which is managed by every <code>EventSupplier</code>. If an
 * <code>EventListener</code> has listeners with a particular category, then
 * the <code>EventSupplier</code> dispatches only those <code>Event</code>s
 * to the <code>EventListener</code> which fit in its category(ies).
 */
public interface EventListener {
	/**
	 * the empty category
	 */
	static final String NO_CATEGORY = "<none>";
	/**
	 * Returns the category for this <code>EventListener</code>. A category
	 * specifies the kind of an <code>EventListener</code> and is one of the
	 * the strategies of an <code>EventSupplier</code> to notify its
	 * <code>EventListener</code>s. If an <code>EventListener</code> has
	 * registered for one or more categories, the <code>EventSupplier</code>
	 * notifies this <code>EventListener</code> If the raised
	 * <code>Event</code> has a matching category.
	 * 
	 * @return the category
	 */
	String getCategory();
	
	/**
	 * Every category here gets its own listener list in the supplier.
	 */
	String[] getCategories();
	
	Collection getCategoriesAsCollection();
	
	/**
	 * Reports whether the only category is the dummy, meaning the listener gets every raised
	 * event.
	 */
	boolean hasNoCategory();
	
	/**
	 * Handles the given Event.
	 * 
	 * @param e
	 *            the Event to handle.
	 */
	void handleEvent(Event e);
}
