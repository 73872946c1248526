/*
 * Lets local code use Debug's factory interface while its output goes through a debug channel. The
 * constructor fetches the channel's publishing factory once, and each create method asks that
 * factory for a remote handler and wraps it in a local Handler. Remote failures never reach the
 * caller. A handler that could not be made, or whose remote call fails, prints its lines to
 * standard error. Deactivation errors are dropped, and availability reads false.
 */
package dfki.util.debug.remote;

import dfki.util.debug.Debug;

import java.rmi.RemoteException;

/** A <code>Debug.MessageHandlerFactory</code> whose handlers send each line
    through the publishing factory of a debug channel. A line the channel
    cannot take is printed to standard error instead.
*/
public class PublisherMessageHandlerFactory implements Debug.MessageHandlerFactory {

    /**
     * Fetched once at construction; a RemoteException there propagates from the constructor, so no
     * object exists whose factory could not be fetched.
     */
    private MessageHandlerFactory mFactory;

    public PublisherMessageHandlerFactory (DebugChannel channel) throws RemoteException {
        mFactory = channel.getPublishingMessageHandlerFacory();
    }

    /**
     * Wraps a remote handler, which is null when the channel could not make one; every call turns
     * a RemoteException into a local fallback.
     */
    private static class Handler implements Debug.MessageHandler {
        private MessageHandler mHandler;

        Handler (MessageHandler h) {
            mHandler = h;
        }

        public void println (String text) {
            try {
                // The return on success skips the fallback; a null handler and a failed remote
                // call both fall through to standard error, so the line still appears locally.
                if (mHandler != null) {
                    mHandler.println(text);
                    return;
                }
            }
            catch (RemoteException e) {
            }
            System.err.println(text);
        }

        public void flush () {
            try {
                if (mHandler != null) {
                    mHandler.flush();
                }
            }
            catch (RemoteException e) {
            }
        }

        /**
         * False both for a null handler and when the availability query itself fails.
         */
        public boolean isAvailable () {
            try {
                return mHandler != null && mHandler.isAvailable();
            }
            catch (RemoteException e) {
                return false;
            }
        }
    }

    /** The remote handler, or one printing to standard error where the
        channel cannot make it.
    */
    private Debug.MessageHandler handler (MessageType t, String moduleName) {
        // Chooses the remote create method by the identity of the type; any type other than these
        // three, such as INTERNAL, gets the internal handler, and the module name is not passed
        // on.
        try {
            if (t == MessageType.ERROR) {
                return new Handler(mFactory.createErrorHandlerFor(moduleName));
            }
            if (t == MessageType.WARNING) {
                return new Handler(mFactory.createWarningHandlerFor(moduleName));
            }
            if (t == MessageType.INFORMATIVE) {
                return new Handler(mFactory.createInformativeHandlerFor(moduleName));
            }
            return new Handler(mFactory.createInternalHandler());
        }
        catch (RemoteException e) {
            // A failed remote create gives a handler that prints to standard error rather than an
            // exception.
            return new Handler(null);
        }
    }

    public Debug.MessageHandler createErrorHandlerFor (String moduleName) {
        return handler(MessageType.ERROR, moduleName);
    }

    public Debug.MessageHandler createWarningHandlerFor (String moduleName) {
        return handler(MessageType.WARNING, moduleName);
    }

    public Debug.MessageHandler createInformativeHandlerFor (String moduleName) {
        return handler(MessageType.INFORMATIVE, moduleName);
    }

    public Debug.MessageHandler createInternalHandler () {
        return handler(MessageType.INTERNAL, null);
    }

    /**
     * Errors are dropped so deactivation never fails the caller.
     */
    public void deactivateModule (String moduleName) {
        try {
            mFactory.deactivateModule(moduleName);
        }
        catch (RemoteException e) {
        }
    }

    public void deactivate () {
        try {
            mFactory.deactivate();
        }
        catch (RemoteException e) {
        }
    }

    public boolean isAvailable () {
        try {
            return mFactory.isAvailable();
        }
        catch (RemoteException e) {
            return false;
        }
    }
}
