package dfki.util.event;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the basics for an <code>EventListener</code> so that a concrete
 * <code>EventListener</code> can rely on it. For each provided category this
 * <code>EventListener</code> searches for a visible dispatch method named
 * <i>handle[Category]Event</i>. If one has been found, it is called with the
 * raised <code>Event</code> when an Event with the corresponding category
 * occurs.
 * 
 */
public abstract class AbstractEventListener implements EventListener {

	// signature of the handle[Category]Event methods
	private static final Class[] HANDLER_SIG = new Class[] { Event.class };

	/**
	 * Default Constructor.
	 */
	protected AbstractEventListener() {
		// Runs from the superclass constructor, before subclass field initializers, so
		// getCategories() must not rely on subclass instance fields. A missing
		// handle[Category]Event method fails construction with UnsupportedOperationException.
		fetchMethods();
	}

	/**
	 * Searches for a handler method for each of the provide categories.
	 */
	public void fetchMethods() {
		// Resolves every category once up front, so a listener whose handler methods are missing
		// fails when created rather than on its first event.
		for (Iterator i = getCategoriesAsCollection().iterator(); i.hasNext();) {
			String cat = (String) i.next();
			lookupMethodForCategory(cat);
		}
	}

	public String getCategory() {
		return NO_CATEGORY;
	}
	
	/**
	 * Subclasses override either this for several categories or getCategory() for one; the default
	 * yields the single dummy category.
	 */
	public String[] getCategories() {
		return new String[] { getCategory() };
	}
	
	public final Collection getCategoriesAsCollection() {
		return Arrays.asList(getCategories());
	}

	/**
	 * Handles the given Event. Internally a handler method is looked up for the
	 * category returned by <code>Event.getCategory()</code>. If found it is
	 * called with the given <code>Event</code>.
	 * 
	 * @param event
	 *            the given <code>Event</code> to handle
	 */
	public void handleEvent(Event event) {
		String category = event.getCategory();
		try {
			// For the dummy category the lookup returns null, so invoke throws and the failure
			// surfaces as EventListenerException; listeners with no category override handleEvent
			// instead.
			Method m = lookupMethodForCategory(category);
			m.invoke(this, new Object[] { event });

		} catch (Exception e) {
			// Only the text of the cause is kept, so the original stack trace and exception type
			// are lost to callers.
			throw new EventListenerException(e.toString());
		}
	}

	/**
	 * Searches for a handler method for the given category. If a method has
	 * been found is registered internally and returned.
	 * 
	 * @param category
	 * @return the handler method for the given category, or <code>null</code>
	 *         if and only if category is the dummy category
	 * @throws UnsupportedOperationException
	 *             if no handler method has been found
	 */
	protected Method lookupMethodForCategory(String category) {
		// try to find dispatcher method
		if (category.equals(NO_CATEGORY)) {
			return null;
		}
		// Caches per category; only successful lookups are stored, so a missing method is searched
		// for again on every call.
		Method m = (Method) mMethodMap.get(category);
		if (m != null) {
			return m;
		}
		String name = new StringBuffer("handle").append(category).append(
				"Event").toString();
		try {
			// getMethod finds only public methods, including inherited ones, taking exactly one
			// Event parameter; a handler with a wider parameter type is not matched.
			m = getClass().getMethod(name, HANDLER_SIG);
			mMethodMap.put(category, m);
			return m;
		} catch (NoSuchMethodException e) {
			throw new UnsupportedOperationException(
					new StringBuffer("no method '").append(name).append(
							"' found in class ").append(getClass().getName())
							.toString());
		}
	}

	/**
	 * Hook for registering a handler method for a category; does nothing.
	 * 
	 * @param category
	 * @param m
	 */
	protected void putMethodForCategory(String category, Method m) {
	}

	/**
	 * Declared after the constructor but initialized before the constructor body runs, so
	 * fetchMethods() can use it.
	 */
	private Map mMethodMap = new HashMap();
	
	public boolean hasNoCategory() {
		Collection categories = getCategoriesAsCollection();
		// True only for exactly one category equal to the dummy; a listener listing the dummy
		// alongside others is not treated as category-less.
		if (categories.size() == 1 && categories.contains(NO_CATEGORY)) {
			return true;
		} else {
			return false;
		}
	}
}
