/*
 * Exported as a remote object on construction, it lets the channel call a listener's local
 * Debug.MessageHandler. Each of its three calls goes straight to that handler in the listener's
 * process, with no buffering or fallback.
 */
package dfki.util.debug.remote;

import dfki.util.debug.Debug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** A listener's handler: passes the channel's lines on to a local
    <code>Debug.MessageHandler</code>.
*/
public class SubscriptionMessageHandler extends UnicastRemoteObject implements MessageHandler {

    private Debug.MessageHandler mHandler;

    public SubscriptionMessageHandler (Debug.MessageHandler h) throws RemoteException {
        super();
        mHandler = h;
    }

    public void println (String text) throws RemoteException {
        mHandler.println(text);
    }

    public void flush () throws RemoteException {
        mHandler.flush();
    }

    public boolean isAvailable () throws RemoteException {
        return mHandler.isAvailable();
    }
}
