package dfki.util.event;

/**
 * Creates a new <code>Event</code>.
 * 
 */
public interface EventFactory {
	/**
	 * Creates a new <code>Event</code>.
	 * 
	 * @return the new <code>Event</code>
	 */
	Event createEvent();
}
