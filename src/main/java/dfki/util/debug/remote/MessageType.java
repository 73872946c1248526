package dfki.util.debug.remote;

/** The kinds of output a debug channel dispatches.
    Values are compared by identity, and the private constructor allows no other instances.
*/
public final class MessageType {
    /**
     * The name is only for printing. Kinds are told apart by identity, not by name.
     */
    private String mName;

    private MessageType (String name) {
        mName = name;
    }

    public String toString () {
        return mName;
    }

    /**
     * These four are the only instances. Code that branches on kind, such as
     * PublisherMessageHandlerFactory.handler, treats any kind it does not test as internal.
     */
    public static final MessageType ERROR       = new MessageType("error");
    public static final MessageType WARNING     = new MessageType("warning");
    public static final MessageType INFORMATIVE = new MessageType("informative");
    public static final MessageType INTERNAL    = new MessageType("internal");
}
