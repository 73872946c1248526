package dfki.util.debug.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** A debug channel passes the output that publishers send through its
    publishing factory on to the factories subscribed to it.
*/
public interface DebugChannel extends Remote {
    /**
     * Each subscribed factory receives what publishers send through the publishing factory.
     */
    void subscribe (MessageHandlerFactory f) throws RemoteException;
    MessageHandlerFactory getPublishingMessageHandlerFacory () throws RemoteException;
}
