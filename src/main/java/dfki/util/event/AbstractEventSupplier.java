package dfki.util.event;

import dfki.util.datafield.SignatureViolationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public abstract class AbstractEventSupplier implements EventSupplier {

	/**
	 * Empty constructor.
	 */
	protected AbstractEventSupplier() {

	}

	/**
	 * Adds the given <code>EventListener</code>.
	 * 
	 * @param l
	 *            The <code>EventListener</code> to add.
	 */
	public void addEventListener(EventListener l) {
		// One entry per category; a listener registered twice, or listing a category twice, is
		// stored twice and receives the event twice.
		for (Iterator i = l.getCategoriesAsCollection().iterator(); i.hasNext();) {
			String category = (String) i.next();
			Collection listeners = (Collection) mListenerMap.get(category);
			if (listeners == null) {
				listeners = new LinkedList();
				mListenerMap.put(category, listeners);
			}
			listeners.add(l);
		}
	}

	/**
	 * Removes the given <code>EventListener</code>.
	 * 
	 * @param l
	 *            The <code>EventListener</code> to remove.
	 */
	public void removeEventListener(EventListener l) {
		// Removes one occurrence from each category list; emptied lists stay in the map.
		for (Iterator i = mListenerMap.keySet().iterator(); i.hasNext();) {
			Collection listeners = (Collection) mListenerMap.get(i.next());
			listeners.remove(l);
		}
	}

	/**
	 * Fires the given <code>Event</code>.
	 * 
	 * @param e
	 *            The <code>Event</code> to fire.
	 * @throws SignatureViolationException
	 */
	public void raiseEvent(Event e) throws SignatureViolationException {

		// 1. data field conforms to signature
		e.checkSignatureCompliance();

		// 2. dispatch to the listeners of each category in the definition hierarchy
		Collection dispatchedCats = new LinkedList();
		EventDefinition eventDefinition = e.getEventDefinition();

		while(eventDefinition != null) {

			String category = eventDefinition.getCategory();
			
			// Guards against a parent chain that repeats a category, e.g. Z with parent Y both
			// using Y: listeners of Y are called once.
			if (dispatchedCats.contains(category)) {
				// dispatch event with that cat only once
				eventDefinition = eventDefinition.getParentEventDefinition();
				continue;
			} else {
				dispatchedCats.add(category);
			}
			// Listeners of the event's own category receive the original instance; ancestor
			// listeners get a fresh copy of the ancestor's type.
			Event event = e;

			// an event may have been a super event of this event instance
			if (!e.getCategory().equals(category)) {
				// take over field values
				event = eventDefinition.createEvent();
				// Copies fields from the raised event into the ancestor instance, so ancestor
				// listeners never see the subclass's own type.
				event.readFrom(e);
			}

			dispatchEvent(getListenersFor(category), event);

			eventDefinition =  eventDefinition.getParentEventDefinition();
		}
		// 3. dispatch event to listeners registered with dummy category 
		//    <none> unless it has already been dispatched with that category
		if(dispatchedCats.contains(Event.NO_CATEGORY)) {
			return;
		}
		
		dispatchEvent(getListenersFor(Event.NO_CATEGORY), e);
	}

	/**
	 * Dispatches the <code>Event</code> <code>e</code> to the provided
	 * <code>EventListener</code>s.
	 * 
	 * @param listeners
	 *            The <code>EventListener</code>s to which the
	 *            <code>Event</code> should be dispatched to.
	 * @param e
	 *            The actual <code>Event</code> to dispatch.
	 */
	private void dispatchEvent(Collection listeners, Event e) {
		// No listener was ever registered for this category.
		if (listeners == null)
			return;

		// A copy is iterated, so a listener may add or remove registrations while it handles.
		for (Iterator i = new LinkedList(listeners).iterator(); i.hasNext();) {
			EventListener listener = (EventListener) i.next();
			listener.handleEvent(e);
		}
	}

	/**
	 * Retrieves the <code>EventListener</code>s for the given category.
	 * 
	 * @param category
	 *            The category to search for.
	 * @return the matching <code>EventListener</code>s or <code>null</code>.
	 */
	private Collection getListenersFor(String category) {
		// Returns the live list; dispatchEvent iterates over a copy of it.
		return (Collection) mListenerMap.get(category);
	}

	private Map mListenerMap = new HashMap();
}
