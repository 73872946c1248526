package dfki.util.debug.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote counterpart of <code>Debug.MessageHandler</code>: takes the
    lines of one module and kind of output.
*/
public interface MessageHandler extends Remote {
    void println (String text) throws RemoteException;
    void flush () throws RemoteException;
    /**
     * Any call may throw RemoteException when the remote side cannot be reached.
     */
    boolean isAvailable () throws RemoteException;
}
