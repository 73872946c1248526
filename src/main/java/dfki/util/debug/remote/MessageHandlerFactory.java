/*
 * Declares the remote factory both ends of a debug channel use: the channel's publishing side and
 * a listener's SubscriptionMessageHandlerFactory implement it, and PublisherMessageHandlerFactory
 * calls one. Every method may fail with RemoteException.
 */
package dfki.util.debug.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote counterpart of <code>Debug.MessageHandlerFactory</code>.
*/
public interface MessageHandlerFactory extends Remote {
    MessageHandler createErrorHandlerFor (String moduleName) throws RemoteException;
    MessageHandler createWarningHandlerFor (String moduleName) throws RemoteException;
    MessageHandler createInformativeHandlerFor (String moduleName) throws RemoteException;
    MessageHandler createInternalHandler () throws RemoteException;
    void deactivateModule (String moduleName) throws RemoteException;
    void deactivate () throws RemoteException;
    boolean isAvailable () throws RemoteException;
}
