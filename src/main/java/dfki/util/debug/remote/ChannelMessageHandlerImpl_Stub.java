/*
 * Client-side RMI proxy for a single MessageHandler: flush, isAvailable and println each forward
 * through the inherited RemoteRef to the exported handler, using Method objects resolved once at
 * class load. Runtime and remote exceptions are rethrown, and any other checked exception is
 * wrapped in UnexpectedException.
 */
package dfki.util.debug.remote;

import java.rmi.Remote;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ChannelMessageHandlerImpl_Stub extends RemoteStub implements dfki.util.debug.remote.MessageHandler, Remote {
    private static final long serialVersionUID = 2;
    
    private static java.lang.reflect.Method $method_flush_0;
    private static java.lang.reflect.Method $method_isAvailable_1;
    private static java.lang.reflect.Method $method_println_2;
    
    static {
	try {
	    $method_flush_0 = dfki.util.debug.remote.MessageHandler.class.getMethod("flush", new java.lang.Class[] {});
	    $method_isAvailable_1 = dfki.util.debug.remote.MessageHandler.class.getMethod("isAvailable", new java.lang.Class[] {});
	    $method_println_2 = dfki.util.debug.remote.MessageHandler.class.getMethod("println", new java.lang.Class[] {java.lang.String.class});
	} catch (java.lang.NoSuchMethodException e) {
	    // If println(String), flush() or isAvailable() is not found on the interface, class
	    // loading is aborted.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    public ChannelMessageHandlerImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void flush() throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_flush_0, null, 5055409455670303531L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public boolean isAvailable() throws java.rmi.RemoteException {
	try {
	    // DebugChannelDirectDispatchImpl calls isAvailable before each println or flush, and it
	    // treats a RemoteException from either call as an unavailable handler.
	    Object $result = ref.invoke(this, $method_isAvailable_1, null, -4336976199642666352L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public void println(java.lang.String $param_String_1) throws java.rmi.RemoteException {
	try {
	    // Each println is a separate blocking round trip that carries one String; nothing is
	    // batched on this side.
	    ref.invoke(this, $method_println_2, new java.lang.Object[] {$param_String_1}, 9058373470749525703L);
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
