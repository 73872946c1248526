/*
 * Channel implementation that delivers each println or flush synchronously to the handlers
 * registered for a module and message type, then prunes the handlers it could not reach.
 */
package dfki.util.debug.remote;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

public class DebugChannelDirectDispatchImpl extends AbstractDebugChannelImpl implements DebugChannel {
	public DebugChannelDirectDispatchImpl() throws RemoteException {
		super();
	}
    
	public synchronized MessageHandlerFactory getPublishingMessageHandlerFacory() throws RemoteException {
		// Each call returns a new factory bound to this channel.
		return new ChannelMessageHandlerFactoryImpl(this);
	}

	public void dispatchPrintln(String moduleName, String msg, MessageType t) {
		boolean hadUnavailableHandlers = false;
		
		Collection    c = getMessageHandlers(moduleName, t);
		Iterator      i = c.iterator();
		while (i.hasNext()) {
			MessageHandler h = null;
			// Failures are caught per handler, so one unreachable handler does not stop delivery
			// to the rest; only RemoteException is caught here.
			try {
				h = (MessageHandler)i.next();
				if (h.isAvailable()) {
					h.println(msg);
				}
				else {
	    			hadUnavailableHandlers=true;
				}
			}
			catch (RemoteException e) {
				hadUnavailableHandlers=true;
			}
		}
		
		// drop handlers and factories that could not be reached
		if (hadUnavailableHandlers) {
			checkMessageHandlers(moduleName, t);
			checkSubscribedFactories();
		}
	}
	
	public void dispatchFlush(String moduleName, MessageType t) {
		boolean hadUnavailableHandlers = false;
		
		Collection    c = getMessageHandlers(moduleName, t);
		Iterator      i = c.iterator();
		while (i.hasNext()) {
			MessageHandler h = null;
			try {
				h = (MessageHandler)i.next();
				if (h.isAvailable()) {
					h.flush();
				}
				else {
	    			hadUnavailableHandlers=true;
				}
			}
			catch (RemoteException e) {
				hadUnavailableHandlers=true;
			}
		}
		
		// This is the same pruning as in dispatchPrintln, triggered when any handler was
		// unavailable or threw.
		if (hadUnavailableHandlers) {
			checkMessageHandlers(moduleName, t);
			checkSubscribedFactories();
		}
	}
}
