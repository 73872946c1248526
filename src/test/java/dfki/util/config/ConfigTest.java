/*
 * Checks how Config layers property values: defaults that are filled in or set, explicitly set
 * values, and values from readers. It also checks the system property and XML readers that feed
 * those values. Properties are identified by dotted paths, and each reader returns a map from a
 * path to a list of values.
 */
package dfki.util.config;

import dfki.util.Output;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class ConfigTest extends TestCase {

    /**
     * A property known only by its path and a description, which is enough for getPropertyValue to
     * look it up.
     */
    static class P extends Config.Property {
        P (String path) {
            super(path, "test property");
        }
    }

    static final P SINGLE = new P("Test.Single");
    static final P MULTI = new P("Test.Multi");

    /**
     * A reader whose map always holds exactly one path with the given values.
     */
    static ConfigReader reader (final String path, final String[] values) {
        return new ConfigReader() {
            public Map read () {
                Map m = new HashMap();
                m.put(path, Arrays.asList(values));
                return m;
            }
        };
    }

    public void testSetValuesOverrideDefaults () throws Exception {
        Config c = new Config();
        // An unknown property gives null as its single value and an empty array, not null, as its
        // values.
        assertNull(c.getPropertyValue(SINGLE));
        assertEquals(0, c.getPropertyValues(SINGLE).length);
        c.fillInDefaultPropertyValue(SINGLE, "first");
        // Filling in a default is ignored once a value exists, so "first" stays.
        c.fillInDefaultPropertyValue(SINGLE, "second");
        assertEquals("first", c.getPropertyValue(SINGLE));
        c.setDefaultPropertyValue(SINGLE, "default");
        assertEquals("default", c.getPropertyValue(SINGLE));
        c.setPropertyValue(SINGLE, "set");
        // Read defaults do not displace a value that was set explicitly, while the read settings
        // below do.
        c.addDefaultSettings(reader("Test.Single", new String[] {"read default"}));
        assertEquals("set", c.getPropertyValue(SINGLE));
        c.addSettings(reader("Test.Single", new String[] {"read"}));
        assertEquals("read", c.getPropertyValue(SINGLE));
    }

    public void testSeveralValuesGiveNoSingleValue () throws Exception {
        Config c = new Config();
        c.addSettings(reader("Test.Multi", new String[] {"a", "b"}));
        assertEquals(Arrays.asList(new String[] {"a", "b"}), Arrays.asList(c.getPropertyValues(MULTI)));
        try {
            // More than one value for a path makes the single-value getter throw Config.Exception.
            c.getPropertyValue(MULTI);
            fail("two values given as one");
        }
        catch (Config.Exception expected) {
        }
    }

    public void testSystemPropertiesSetProperties () throws Exception {
        System.setProperty("Test.Single", "from -D");
        Config c = new Config();
        c.addDefaultSettings(new SystemPropertyReader());
        assertEquals("from -D", c.getPropertyValue(SINGLE));
    }

    public void testXMLFileMapsElementsToPaths () throws Exception {
        File f = Output.file("<config><Test><Single> one </Single><Multi>a</Multi><Multi>b</Multi></Test></config>");
        Map settings = new XMLConfigReader(f.getPath()).read();
        // Nested elements become dotted paths, surrounding spaces are trimmed, and repeated
        // elements give one list in document order.
        assertEquals(Collections.singletonList("one"), settings.get("Test.Single"));
        assertEquals(Arrays.asList(new String[] {"a", "b"}), settings.get("Test.Multi"));

        // An unclosed document and a missing file must both raise ConfigReader.Exception.
        String[] names = {Output.file("<config><Test>").getPath(), f.getPath() + ".missing"};
        for (int i = 0; i < names.length; i++) {
            try {
                new XMLConfigReader(names[i]).read();
                fail("read " + names[i]);
            }
            catch (ConfigReader.Exception expected) {
            }
        }
    }
}
