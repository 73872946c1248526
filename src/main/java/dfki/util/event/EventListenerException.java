package dfki.util.event;

/**
 * An exception occurred during payload of an event.
 * 
 * Something went wrong while handling an event. It was impossible to fulfill
 * this event.
 * 
 */
public class EventListenerException extends RuntimeException {

	/**
	 * An empty constructor.
	 */
	public EventListenerException() {
		// Unchecked so that handler failures pass through handleEvent without declared throws.
		super();
	}

	/**
	 * Constructs a runtime exception with an exception message.
	 * 
	 * @param s
	 *            message of the exception
	 */
	public EventListenerException(String s) {
		super(s);
	}

}
