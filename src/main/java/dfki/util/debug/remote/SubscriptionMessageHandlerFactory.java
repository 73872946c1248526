/*
 * Lets a listener's local Debug.MessageHandlerFactory be subscribed to a debug channel, which
 * calls it remotely. Each create call asks the local factory for a handler and wraps it in a new
 * SubscriptionMessageHandler, so the channel gets a remote object rather than the local handler.
 * Deactivation and availability calls are passed on unchanged.
 */
package dfki.util.debug.remote;

import dfki.util.debug.Debug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** A listener's side of a debug channel: subscribed to the channel, it
    passes the channel's calls on to a local <code>Debug.MessageHandlerFactory</code>.
*/
public class SubscriptionMessageHandlerFactory extends UnicastRemoteObject implements MessageHandlerFactory {

    private Debug.MessageHandlerFactory mFactory;

    public SubscriptionMessageHandlerFactory (Debug.MessageHandlerFactory f) throws RemoteException {
        super();
        mFactory = f;
    }

    /**
     * A new remote object is exported on every call, even when the same module is asked about
     * twice.
     */
    public MessageHandler createErrorHandlerFor (String moduleName) throws RemoteException {
        return new SubscriptionMessageHandler(mFactory.createErrorHandlerFor(moduleName));
    }

    public MessageHandler createWarningHandlerFor (String moduleName) throws RemoteException {
        return new SubscriptionMessageHandler(mFactory.createWarningHandlerFor(moduleName));
    }

    public MessageHandler createInformativeHandlerFor (String moduleName) throws RemoteException {
        return new SubscriptionMessageHandler(mFactory.createInformativeHandlerFor(moduleName));
    }

    public MessageHandler createInternalHandler () throws RemoteException {
        return new SubscriptionMessageHandler(mFactory.createInternalHandler());
    }

    public void deactivateModule (String moduleName) throws RemoteException {
        mFactory.deactivateModule(moduleName);
    }

    public void deactivate () throws RemoteException {
        mFactory.deactivate();
    }

    public boolean isAvailable () throws RemoteException {
        return mFactory.isAvailable();
    }
}
