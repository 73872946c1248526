/*
 * Client-side RMI proxy for MessageHandlerFactory. Each interface method forwards its call through
 * the RemoteRef held by RemoteStub to the exported factory and returns the unmarshalled reply. The
 * static block resolves one reflective Method per interface method once, when the class loads.
 * Every call then passes that Method, its arguments and a per-method hash to ref.invoke. Failures
 * are sorted the same way in every method: runtime and remote exceptions pass through unchanged,
 * and any other checked exception is wrapped.
 */
package dfki.util.debug.remote;

import java.rmi.Remote;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ChannelMessageHandlerFactoryImpl_Stub extends RemoteStub implements dfki.util.debug.remote.MessageHandlerFactory, Remote {
    private static final long serialVersionUID = 2;
    
    /**
     * Shared by all instances of this stub; written once by the static initializer below and only
     * read afterwards by the forwarding methods.
     */
    private static java.lang.reflect.Method $method_createErrorHandlerFor_0;
    private static java.lang.reflect.Method $method_createInformativeHandlerFor_1;
    private static java.lang.reflect.Method $method_createInternalHandler_2;
    private static java.lang.reflect.Method $method_createWarningHandlerFor_3;
    private static java.lang.reflect.Method $method_deactivateModule_4;
    private static java.lang.reflect.Method $method_deactivate_5;
    private static java.lang.reflect.Method $method_isAvailable_6;
    
    static {
	// getMethod looks up each method on the MessageHandlerFactory interface by its exact parameter
	// types, so renaming a method or changing its signature makes the lookup fail here rather than
	// at call time.
	try {
	    $method_createErrorHandlerFor_0 = dfki.util.debug.remote.MessageHandlerFactory.class.getMethod("createErrorHandlerFor", new java.lang.Class[] {java.lang.String.class});
	    $method_createInformativeHandlerFor_1 = dfki.util.debug.remote.MessageHandlerFactory.class.getMethod("createInformativeHandlerFor", new java.lang.Class[] {java.lang.String.class});
	    $method_createInternalHandler_2 = dfki.util.debug.remote.MessageHandlerFactory.class.getMethod("createInternalHandler", new java.lang.Class[] {});
	    $method_createWarningHandlerFor_3 = dfki.util.debug.remote.MessageHandlerFactory.class.getMethod("createWarningHandlerFor", new java.lang.Class[] {java.lang.String.class});
	    $method_deactivateModule_4 = dfki.util.debug.remote.MessageHandlerFactory.class.getMethod("deactivateModule", new java.lang.Class[] {java.lang.String.class});
	    $method_deactivate_5 = dfki.util.debug.remote.MessageHandlerFactory.class.getMethod("deactivate", new java.lang.Class[] {});
	    $method_isAvailable_6 = dfki.util.debug.remote.MessageHandlerFactory.class.getMethod("isAvailable", new java.lang.Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    // A missing method becomes an Error, so class initialization fails and the stub cannot be
	    // used at all.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    /**
     * The reference to the remote factory is kept by the superclass in the protected ref field
     * that every method below uses.
     */
    public ChannelMessageHandlerFactoryImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public dfki.util.debug.remote.MessageHandler createErrorHandlerFor(java.lang.String $param_String_1) throws java.rmi.RemoteException {
	try {
	    // ref.invoke marshals the String argument and sends it with the long hash that identifies
	    // the target method on the server, then blocks until the reply arrives. The reply is cast
	    // to MessageHandler, so a reply of any other type fails with ClassCastException.
	    Object $result = ref.invoke(this, $method_createErrorHandlerFor_0, new java.lang.Object[] {$param_String_1}, 1298552890217055014L);
	    return ((dfki.util.debug.remote.MessageHandler) $result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // Only exceptions the interface does not declare reach this branch; UnexpectedException is
	    // a RemoteException, so wrapping lets the method keep its throws clause.
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public dfki.util.debug.remote.MessageHandler createInformativeHandlerFor(java.lang.String $param_String_1) throws java.rmi.RemoteException {
	try {
	    Object $result = ref.invoke(this, $method_createInformativeHandlerFor_1, new java.lang.Object[] {$param_String_1}, -3356096134412938295L);
	    return ((dfki.util.debug.remote.MessageHandler) $result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public dfki.util.debug.remote.MessageHandler createInternalHandler() throws java.rmi.RemoteException {
	try {
	    // With no parameters, null is passed in place of an argument array.
	    Object $result = ref.invoke(this, $method_createInternalHandler_2, null, 2001003697813771177L);
	    return ((dfki.util.debug.remote.MessageHandler) $result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public dfki.util.debug.remote.MessageHandler createWarningHandlerFor(java.lang.String $param_String_1) throws java.rmi.RemoteException {
	try {
	    Object $result = ref.invoke(this, $method_createWarningHandlerFor_3, new java.lang.Object[] {$param_String_1}, 2388666551268376949L);
	    return ((dfki.util.debug.remote.MessageHandler) $result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public void deactivateModule(java.lang.String $param_String_1) throws java.rmi.RemoteException {
	try {
	    // Void methods ignore invoke's return value, but the call still blocks until the server
	    // finishes, so a remote failure surfaces here as an exception.
	    ref.invoke(this, $method_deactivateModule_4, new java.lang.Object[] {$param_String_1}, 3473801538671304205L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    public void deactivate() throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, $method_deactivate_5, null, -4579290214832108595L);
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
	    Object $result = ref.invoke(this, $method_isAvailable_6, null, -4336976199642666352L);
	    // The remote boolean comes back boxed as a Boolean and is unboxed for the caller.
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
}
