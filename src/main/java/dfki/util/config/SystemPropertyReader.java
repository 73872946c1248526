package dfki.util.config;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Reads settings from the Java system properties: a property given as
    <code>-DDebug.StackTraceLength=5</code> sets the property with that path.
*/
public class SystemPropertyReader implements ConfigReader {

    public Map read () {
        Map settings = new HashMap();
        // The live system properties are read on each call, so later changes appear on the next
        // read. Every system property becomes a setting, java.* ones included.
        Properties properties = System.getProperties();
        Enumeration names = properties.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            // getProperty, unlike get, also looks in the Properties' defaults, matching
            // propertyNames, which lists them too.
            settings.put(name, Collections.singletonList(properties.getProperty(name)));
        }
        return settings;
    }
}
