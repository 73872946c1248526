package dfki.util.debug.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** The publishing side of a debug channel: the factory a publisher gets
    from <code>getPublishingMessageHandlerFacory()</code>. Its handlers
    dispatch each line through the channel to the subscribers.
*/
public class ChannelMessageHandlerFactoryImpl extends UnicastRemoteObject implements MessageHandlerFactory {

    /**
     * The one channel that every handler made by this factory dispatches through.
     */
    private DebugChannelDirectDispatchImpl mChannel;

    public ChannelMessageHandlerFactoryImpl (DebugChannelDirectDispatchImpl channel) throws RemoteException {
        super();
        mChannel = channel;
    }

    public MessageHandler createErrorHandlerFor (String moduleName) throws RemoteException {
        return new ChannelMessageHandlerImpl(mChannel, moduleName, MessageType.ERROR);
    }

    public MessageHandler createWarningHandlerFor (String moduleName) throws RemoteException {
        return new ChannelMessageHandlerImpl(mChannel, moduleName, MessageType.WARNING);
    }

    public MessageHandler createInformativeHandlerFor (String moduleName) throws RemoteException {
        return new ChannelMessageHandlerImpl(mChannel, moduleName, MessageType.INFORMATIVE);
    }

    public MessageHandler createInternalHandler () throws RemoteException {
        // The internal handler belongs to no module, so the channel gets null as the module name.
        return new ChannelMessageHandlerImpl(mChannel, null, MessageType.INTERNAL);
    }

    /** The channel keeps nothing per publishing module, so there is nothing to end here.
    */
    public void deactivateModule (String moduleName) throws RemoteException {
    }

    /** Takes this factory off the network; its publisher can send no more.
    */
    public void deactivate () throws RemoteException {
        // With force set, the object is unexported even while calls to it are pending or running.
        unexportObject(this, true);
    }

    public boolean isAvailable () throws RemoteException {
        // Always true; the state of the channel is not checked.
        return true;
    }
}
