package dfki.util.debug.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/** Keeps the factories subscribed to a debug channel and, for each module
    and kind of output, the handler each of them made.
*/
public abstract class AbstractDebugChannelImpl extends UnicastRemoteObject {

    /**
     * Subscribers are kept in subscription order. Handlers are stored per factory, so removing a
     * factory here must also clear mHandlers.
     */
    private Collection mSubscribers = new LinkedList();
    // "kind:module" -> (subscribed factory -> its handler)
    private Map mHandlers = new HashMap();

    protected AbstractDebugChannelImpl () throws RemoteException {
        // The UnicastRemoteObject constructor exports the object, so the channel can take remote
        // calls as soon as it is built.
        super();
    }

    public synchronized void subscribe (MessageHandlerFactory f) throws RemoteException {
        mSubscribers.add(f);
    }

    /** Returns one handler per subscriber for the module and kind, made
        through the subscriber on first use and kept for reuse. A subscriber
        that cannot make one is left out.
    */
    protected synchronized Collection getMessageHandlers (String moduleName, MessageType t) {
        // The map is a LinkedHashMap, so handlers are returned in the order they were made.
        Map handlers = handlersFor(moduleName, t);
        Iterator i = mSubscribers.iterator();
        while (i.hasNext()) {
            MessageHandlerFactory f = (MessageHandlerFactory) i.next();
            if (! handlers.containsKey(f)) {
                try {
                    // Nothing is stored when creation fails, so it is tried again on the next call
                    // for the same module and kind.
                    handlers.put(f, create(f, moduleName, t));
                }
                catch (RemoteException e) {
                    // checkSubscribedFactories drops it once a dispatch fails
                }
            }
        }
        // This returns a copy, so callers can iterate over it while subscribers change.
        return new ArrayList(handlers.values());
    }

    /** Drops the handlers of the module and kind that are no longer available.
    */
    protected synchronized void checkMessageHandlers (String moduleName, MessageType t) {
        Iterator i = handlersFor(moduleName, t).values().iterator();
        while (i.hasNext()) {
            if (! isAvailable((MessageHandler) i.next())) {
                // Only the handler is dropped. Its subscriber stays and is asked for a new handler
                // on the next getMessageHandlers.
                i.remove();
            }
        }
    }

    /** Drops the subscribers that are no longer available, with their handlers.
    */
    protected synchronized void checkSubscribedFactories () {
        Iterator i = mSubscribers.iterator();
        while (i.hasNext()) {
            MessageHandlerFactory f = (MessageHandlerFactory) i.next();
            boolean available;
            try {
                // A subscriber that cannot be reached counts as unavailable.
                available = f.isAvailable();
            }
            catch (RemoteException e) {
                available = false;
            }
            if (! available) {
                i.remove();
                // Its handlers are removed for every module and kind, so none of them is handed
                // out later.
                Iterator maps = mHandlers.values().iterator();
                while (maps.hasNext()) {
                    ((Map) maps.next()).remove(f);
                }
            }
        }
    }

    private Map handlersFor (String moduleName, MessageType t) {
        // Internal output is keyed by kind alone, so all modules share one internal handler per
        // subscriber, as they do locally in Debug.
        String key = t == MessageType.INTERNAL ? t.toString() : t + ":" + moduleName;
        Map handlers = (Map) mHandlers.get(key);
        if (handlers == null) {
            handlers = new LinkedHashMap();
            mHandlers.put(key, handlers);
        }
        return handlers;
    }

    private static MessageHandler create (MessageHandlerFactory f, String moduleName, MessageType t)
    throws RemoteException {
        if (t == MessageType.ERROR) {
            return f.createErrorHandlerFor(moduleName);
        }
        if (t == MessageType.WARNING) {
            return f.createWarningHandlerFor(moduleName);
        }
        if (t == MessageType.INFORMATIVE) {
            return f.createInformativeHandlerFor(moduleName);
        }
        // Any other type, which here is INTERNAL, gets the internal handler.
        return f.createInternalHandler();
    }

    private static boolean isAvailable (MessageHandler h) {
        try {
            return h.isAvailable();
        }
        catch (RemoteException e) {
            return false;
        }
    }
}
