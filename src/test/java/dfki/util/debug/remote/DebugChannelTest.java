/*
 * Checks the remote debug channel. A channel published over RMI forwards Debug output to a
 * subscribed handler factory. A directly dispatching channel drops subscribers that are no longer
 * available and remakes handlers that went away. Recording collects every line its handlers
 * receive, and its flags let a test switch the factory or its handlers to unavailable.
 */
package dfki.util.debug.remote;

import dfki.util.debug.Debug;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.util.LinkedList;
import java.util.List;

import junit.framework.TestCase;

public class DebugChannelTest extends TestCase {

    /** Records the lines of all its handlers as "kind module: text". */
    static class Recording implements Debug.MessageHandlerFactory {
        List lines = new LinkedList();
        boolean available = true;
        boolean handlersAvailable = true;
        /**
         * Number of handlers made so far, used to see whether a handler was made again.
         */
        int created = 0;

        Debug.MessageHandler handler (final String prefix) {
            created++;
            return new Debug.MessageHandler() {
                public void println (String text) {
                    // Lines may arrive from RMI threads, hence the lock on the list.
                    synchronized (lines) {
                        lines.add(prefix + ": " + text);
                    }
                }

                public void flush () {
                }

                public boolean isAvailable () {
                    return handlersAvailable;
                }
            };
        }

        public Debug.MessageHandler createErrorHandlerFor (String m) { return handler("error " + m); }
        public Debug.MessageHandler createWarningHandlerFor (String m) { return handler("warning " + m); }
        public Debug.MessageHandler createInformativeHandlerFor (String m) { return handler("info " + m); }
        public Debug.MessageHandler createInternalHandler () { return handler("internal"); }
        public void deactivateModule (String m) { }
        public void deactivate () { }
        public boolean isAvailable () { return available; }
    }

    public void testPublishedOutputReachesTheSubscriberThroughRMI () throws Exception {
        // Binding to port 0 picks a free port, which is closed again so the registry can take it.
        ServerSocket socket = new ServerSocket(0);
        String port = String.valueOf(socket.getLocalPort());
        socket.close();
        LocateRegistry.createRegistry(Integer.parseInt(port));
        DebugChannelController controller = new DebugChannelController("localhost", port);
        // No channel is found before installChannel; afterwards the controller holds an RMI stub.
        assertFalse(controller.channelIsAlreadyPresent());
        controller.installChannel();
        assertTrue(controller.getDebugChannel() instanceof DebugChannelDirectDispatchImpl_Stub);

        Recording listener = new Recording();
        // The listener is registered and then the channel published, so the three messages below
        // reach it as warning, error and internal lines.
        controller.registerChannelListener(listener);
        controller.publishToChannel();
        Debug.forModule("remote").warning("careful");
        Debug.forModule("remote").error("broken");
        Debug.forModule("remote").internal("inside");
        assertEquals("[warning remote: careful, error remote: broken, internal: remote: inside]",
                     listener.lines.toString());
    }

    public void testUnavailableSubscribersAndHandlersAreDropped () throws Exception {
        DebugChannelDirectDispatchImpl channel = new DebugChannelDirectDispatchImpl();
        Recording live = new Recording();
        Recording gone = new Recording();
        channel.subscribe(new SubscriptionMessageHandlerFactory(live));
        channel.subscribe(new SubscriptionMessageHandlerFactory(gone));
        // Both subscribers receive the first line.
        channel.dispatchPrintln("m", "one", MessageType.INFORMATIVE);
        assertEquals("[info m: one]", gone.lines.toString());

        // Once gone reports itself unavailable, it receives no further lines, and the channel
        // keeps a single handler for module m and INFORMATIVE.
        gone.available = false;
        gone.handlersAvailable = false;
        channel.dispatchPrintln("m", "two", MessageType.INFORMATIVE);
        channel.dispatchPrintln("m", "three", MessageType.INFORMATIVE);
        assertEquals("[info m: one, info m: two, info m: three]", live.lines.toString());
        assertEquals("[info m: one]", gone.lines.toString());
        assertEquals(1, channel.getMessageHandlers("m", MessageType.INFORMATIVE).size());

        // a handler that went away is made anew while its subscriber stays
        live.handlersAvailable = false;
        // "four" is lost because live's handler is unavailable at that moment; once it is
        // available again a new handler is made, so created reaches 2 and "five" arrives.
        channel.dispatchPrintln("m", "four", MessageType.INFORMATIVE);
        live.handlersAvailable = true;
        channel.dispatchPrintln("m", "five", MessageType.INFORMATIVE);
        assertEquals(2, live.created);
        assertEquals("[info m: one, info m: two, info m: three, info m: five]", live.lines.toString());
    }
}
