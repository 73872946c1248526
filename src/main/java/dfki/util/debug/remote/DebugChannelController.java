/*
 * Locates, installs and connects to a debug channel that is bound in an RMI registry under the
 * fixed name DebugChannel at a given host and port. A channel is installed once by instantiating
 * an implementation class and binding it. Other callers then look it up, either to subscribe a
 * local message handler factory or to route Debug output to the channel.
 */
package dfki.util.debug.remote;

import dfki.util.debug.Debug;

import java.rmi.Naming;

public class DebugChannelController {
	public static final String DEFAULT_HOST = "localhost";
	
	public static final String DEFAULT_PORT = "1099";
	
	public static final String DEFAULT_CHANNEL_IMPL = "dfki.util.debug.remote.DebugChannelDirectDispatchImpl";
	
	private String mHost;
	
	private String mPort;
	
	public DebugChannelController() {
		this(DEFAULT_HOST, DEFAULT_PORT);
	}
	
	public DebugChannelController(String host, String port) {
		mHost = host;
		mPort = port;
	}
	
	protected String getChannelRMIId() {
		// With the default host and port this yields //localhost:1099/DebugChannel.
		return new StringBuffer("//")
		           .append(mHost)
		           .append(":")
		           .append(mPort)
		           .append("/")
		           .append("DebugChannel")
		           .toString();
	}
	
	public boolean channelIsAlreadyPresent() throws Exception {
		Object o = null;
		// Any lookup failure is swallowed, including an unreachable registry, so it reads as no
		// channel being present.
		try {
			o = Naming.lookup(getChannelRMIId());
		} catch (Exception ex) {
		}
		if (o != null) return true;
		else           return false;
	}
	
	public DebugChannel getDebugChannel() throws Exception {
		return (DebugChannel) Naming.lookup(getChannelRMIId());
	}
	
	public void installChannel() throws Exception {
	    installChannel(DEFAULT_CHANNEL_IMPL);
	}
	
	public void installChannel(String channelImplClassName) throws Exception {
		if (channelIsAlreadyPresent()) return;
		
		// The class must have an accessible no-argument constructor for newInstance, and the
		// created object must implement DebugChannel.
		Class    channelClass = Class.forName(channelImplClassName);
		DebugChannel debugChannel = (DebugChannel) channelClass.newInstance();
		Naming.rebind(getChannelRMIId(), debugChannel);
	}
	
	public void registerChannelListener(Debug.MessageHandlerFactory f) throws Exception {
		SubscriptionMessageHandlerFactory ssf = new SubscriptionMessageHandlerFactory(f);
		
		DebugChannel c = getDebugChannel();
		c.subscribe(ssf);
	}
	
	public void publishToChannel() throws Exception {
		DebugChannel c = getDebugChannel();
	    
		Debug.setMessageHandlerFactory(new PublisherMessageHandlerFactory(c));
	}
}
