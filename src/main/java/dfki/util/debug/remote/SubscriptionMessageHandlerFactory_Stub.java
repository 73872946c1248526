/*
 * Forwards each MessageHandlerFactory call across RMI. The static initializer resolves one
 * reflective Method per interface method, once. Each call method then passes that Method, its
 * arguments and a fixed long to RemoteRef.invoke on the inherited ref, and casts the returned
 * Object back to the declared type. No state is kept beyond the shared Method fields and the
 * remote reference given to the constructor. Every method sorts exceptions the same way: runtime
 * and remote failures pass through unchanged, and any other checked exception is wrapped, so only
 * RemoteException leaves the declared signatures.
 */
package dfki.util.debug.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Client-side RMI stub forwarding calls to a remote MessageHandlerFactory.
 */
public final class SubscriptionMessageHandlerFactory_Stub
    extends RemoteStub
    implements MessageHandlerFactory, Remote
{
    /**
     * The stub itself is serialized when it is handed between virtual machines, so this value has
     * to agree on the sending and receiving sides.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * These are resolved once in the static block and shared by all instances. Each one is the
     * interface method handed to RemoteRef.invoke to name the remote operation.
     */
    private static Method $method_createErrorHandlerFor_0;
    private static Method $method_createInformativeHandlerFor_1;
    private static Method $method_createInternalHandler_2;
    private static Method $method_createWarningHandlerFor_3;
    private static Method $method_deactivate_4;
    private static Method $method_deactivateModule_5;
    private static Method $method_isAvailable_6;
    
    static {
	try {
	    $method_createErrorHandlerFor_0 = MessageHandlerFactory.class.getMethod("createErrorHandlerFor", new Class[] {String.class});
	    $method_createInformativeHandlerFor_1 = MessageHandlerFactory.class.getMethod("createInformativeHandlerFor", new Class[] {String.class});
	    $method_createInternalHandler_2 = MessageHandlerFactory.class.getMethod("createInternalHandler", new Class[] {});
	    $method_createWarningHandlerFor_3 = MessageHandlerFactory.class.getMethod("createWarningHandlerFor", new Class[] {String.class});
	    $method_deactivate_4 = MessageHandlerFactory.class.getMethod("deactivate", new Class[] {});
	    $method_deactivateModule_5 = MessageHandlerFactory.class.getMethod("deactivateModule", new Class[] {String.class});
	    $method_isAvailable_6 = MessageHandlerFactory.class.getMethod("isAvailable", new Class[] {});
	} catch (NoSuchMethodException e) {
            // A static initializer cannot throw a checked exception, so a missing interface method
            // becomes an error that stops this class from loading.
            throw new NoSuchMethodError(
                "stub class initialization failed");
	}
    }
    
    /**
     * RemoteStub stores the reference in the protected ref field, which every method below invokes
     * through.
     */
    public SubscriptionMessageHandlerFactory_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public MessageHandler createErrorHandlerFor(String moduleName)
	throws RemoteException
    {
	try {
	    // The long argument is the method hash that RemoteRef.invoke sends with the Method to
	    // identify the operation on the server.
	    Object result =
		ref.invoke(this, $method_createErrorHandlerFor_0, new Object[] {moduleName}, 1298552890217055014L);
            return ((MessageHandler) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public MessageHandler createInformativeHandlerFor(String moduleName)
	throws RemoteException
    {
	try {
	    Object result =
		ref.invoke(this, $method_createInformativeHandlerFor_1, new Object[] {moduleName}, -3356096134412938295L);
            return ((MessageHandler) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public MessageHandler createInternalHandler()
	throws RemoteException
    {
	try {
	    Object result =
		ref.invoke(this, $method_createInternalHandler_2, null, 2001003697813771177L);
            return ((MessageHandler) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public MessageHandler createWarningHandlerFor(String moduleName)
	throws RemoteException
    {
	try {
	    Object result =
		ref.invoke(this, $method_createWarningHandlerFor_3, new Object[] {moduleName}, 2388666551268376949L);
            return ((MessageHandler) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void deactivate()
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_deactivate_4, null, -4579290214832108595L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void deactivateModule(String moduleName)
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_deactivateModule_5, new Object[] {moduleName}, 3473801538671304205L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public boolean isAvailable()
	throws RemoteException
    {
	try {
	    Object result =
		ref.invoke(this, $method_isAvailable_6, null, -4336976199642666352L);
            // The remote boolean comes back boxed as a Boolean and is unboxed here.
            return ((Boolean) result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
