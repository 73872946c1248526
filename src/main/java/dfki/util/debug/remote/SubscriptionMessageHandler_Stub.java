/*
 * Forwards the three MessageHandler calls to a remote object through RMI, in the same way as the
 * factory stub. Method objects are looked up once when the class loads. Each call hands one of
 * them, with its arguments, to RemoteRef.invoke on the inherited ref. Only RuntimeException and
 * RemoteException pass through unwrapped; any other checked exception becomes an
 * UnexpectedException.
 */
package dfki.util.debug.remote;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Client-side RMI stub forwarding calls to a remote MessageHandler.
 */
public final class SubscriptionMessageHandler_Stub
    extends RemoteStub
    implements MessageHandler, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_flush_0;
    private static Method $method_isAvailable_1;
    private static Method $method_println_2;
    
    static {
	try {
	    // If MessageHandler lacks one of these signatures, the error thrown below stops the class
	    // from loading.
	    $method_flush_0 = MessageHandler.class.getMethod("flush", new Class[] {});
	    $method_isAvailable_1 = MessageHandler.class.getMethod("isAvailable", new Class[] {});
	    $method_println_2 = MessageHandler.class.getMethod("println", new Class[] {String.class});
	} catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(
                "stub class initialization failed");
	}
    }
    
    public SubscriptionMessageHandler_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void flush()
	throws RemoteException
    {
	try {
	    ref.invoke(this, $method_flush_0, null, 5055409455670303531L);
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
		ref.invoke(this, $method_isAvailable_1, null, -4336976199642666352L);
            return ((Boolean) result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void println(String text)
	throws RemoteException
    {
	try {
	    // The text is sent as the only argument; the method returns nothing, so the invoke result
	    // is not used.
	    ref.invoke(this, $method_println_2, new Object[] {text}, 9058373470749525703L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
