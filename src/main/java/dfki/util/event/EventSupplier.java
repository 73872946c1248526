package dfki.util.event;

import dfki.util.datafield.SignatureViolationException;

/**
 * Basic interface for all <code>EventListener</code> suppliers.
 * 
 */
public interface EventSupplier {

	/**
	 * Registers the given <code>EventListener</code>
	 * 
	 * @param l
	 *            the <code>EventListener</code> to add
	 */
	void addEventListener(EventListener l);

	/**
	 * Removes the given <code>EventListener</code>
	 * 
	 * @param l
	 *            the <code>EventListener</code> to remove
	 */
	void removeEventListener(EventListener l);

	/**
	 * The given <code>Event</code> will be raised to all listeners.
	 * 
	 * @param e
	 *            the <code>Event</code> to raise
	 * 
	 */
	void raiseEvent(Event e) throws SignatureViolationException;
}
