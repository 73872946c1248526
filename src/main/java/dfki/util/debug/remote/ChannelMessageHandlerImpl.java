package dfki.util.debug.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** A handler of the channel's publishing side: it dispatches each line of
    its module and kind through the channel.
*/
public class ChannelMessageHandlerImpl extends UnicastRemoteObject implements MessageHandler {

    private DebugChannelDirectDispatchImpl mChannel;
    private String mModuleName;
    /**
     * Module name and type are fixed at construction, and each line goes out with them. The module
     * name is null for the internal handler.
     */
    private MessageType mType;

    public ChannelMessageHandlerImpl (DebugChannelDirectDispatchImpl channel, String moduleName, MessageType t)
    throws RemoteException {
        super();
        mChannel = channel;
        mModuleName = moduleName;
        mType = t;
    }

    public void println (String text) throws RemoteException {
        // Nothing is buffered here; every line is its own dispatch through the channel.
        mChannel.dispatchPrintln(mModuleName, text, mType);
    }

    public void flush () throws RemoteException {
        mChannel.dispatchFlush(mModuleName, mType);
    }

    public boolean isAvailable () throws RemoteException {
        return true;
    }
}
