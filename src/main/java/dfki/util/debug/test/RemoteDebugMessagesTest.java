/*
 * After calling Debug.publishToChannel, emits a fixed set of messages, warnings, errors and one
 * internal message for several module names, as a manual test run.
 */
package dfki.util.debug.test;

import dfki.util.debug.Debug;

import java.util.Date;

public class RemoteDebugMessagesTest
{
    public static void debugPrintings( String mod){
		Debug.forModule(mod).message("a message (1)");
		Debug.forModule(mod).message("a message (2)");
		
		Debug.forModule(mod).warning("a warning (1)");
		Debug.forModule(mod).warning("a warning (2)");
		
		Debug.forModule(mod).error("an error (1)");	
		Debug.forModule(mod).error("an error (2)");	
		Debug.forModule(mod).internal("an internal msg");    	
    }

    public static void main( String[] args){
		try
		{
		    Debug.publishToChannel();
		    
		    Date date = new Date();
		    
		    // Every name carries the same Date, which keeps names distinct between runs. The
		    // second round of three calls reuses the first round's names.
		    debugPrintings("m1" + date);
		    debugPrintings("m2" + date);
		    debugPrintings("m3" + date);
		    debugPrintings("m1" + date);
		    debugPrintings("m2" + date);
		    debugPrintings("m3" + date);
		    
		} catch ( Exception e){
		    e.printStackTrace();
		}
    }
}
