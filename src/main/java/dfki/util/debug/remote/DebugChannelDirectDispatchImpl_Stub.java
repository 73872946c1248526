/*
 * Client-side RMI proxy for the direct-dispatch DebugChannel. subscribe and
 * getPublishingMessageHandlerFacory forward through the inherited RemoteRef, using Method objects
 * resolved when the class loads. Exceptions are sorted the same way as in the handler proxies.
 */
package dfki.util.debug.remote;

import java.rmi.Remote;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DebugChannelDirectDispatchImpl_Stub extends RemoteStub implements dfki.util.debug.remote.DebugChannel, Remote {
    private static final long serialVersionUID = 2;
    
    private static java.lang.reflect.Method $method_getPublishingMessageHandlerFacory_0;
    private static java.lang.reflect.Method $method_subscribe_1;
    
    static {
	try {
	    $method_getPublishingMessageHandlerFacory_0 = dfki.util.debug.remote.DebugChannel.class.getMethod("getPublishingMessageHandlerFacory", new java.lang.Class[] {});
	    $method_subscribe_1 = dfki.util.debug.remote.DebugChannel.class.getMethod("subscribe", new java.lang.Class[] {dfki.util.debug.remote.MessageHandlerFactory.class});
	} catch (java.lang.NoSuchMethodException e) {
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    public DebugChannelDirectDispatchImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void subscribe(dfki.util.debug.remote.MessageHandlerFactory $param_MessageHandlerFactory_1) throws java.rmi.RemoteException {
	try {
	    // The factory argument is marshalled by RMI: an exported remote object travels as its
	    // stub, so the channel can call back into the subscriber's process. A non-remote object
	    // must be serializable and arrives as a copy.
	    ref.invoke(this, $method_subscribe_1, new java.lang.Object[] {$param_MessageHandlerFactory_1}, 1614278805570682054L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public dfki.util.debug.remote.MessageHandlerFactory getPublishingMessageHandlerFacory() throws java.rmi.RemoteException {
	try {
	    Object $result = ref.invoke(this, $method_getPublishingMessageHandlerFacory_0, null, 6465009769577258490L);
	    // The reply is cast to MessageHandlerFactory; a remote factory arrives as its stub.
	    return ((dfki.util.debug.remote.MessageHandlerFactory) $result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
}
