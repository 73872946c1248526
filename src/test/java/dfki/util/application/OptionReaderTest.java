/*
 * Checks OptionReader with two options: -conf, which takes a value and has a default, and -v.
 * Values are read back after a successful readArgs, and malformed argument lists must raise
 * OptionReader.Exception.
 */
package dfki.util.application;

import junit.framework.TestCase;

public class OptionReaderTest extends TestCase {

    static final Option CONF = new Option("-conf", 0, true, true, true, "default.xml");
    static final Option VERBOSE = new Option("-v", 1, false, false, false, null);

    private static OptionReader read (String[] args) throws OptionReader.Exception {
        OptionReader r = new OptionReader(new Option[] {CONF, VERBOSE});
        r.readArgs(args);
        return r;
    }

    public void testValuesAndDefaults () throws Exception {
        // -v may appear twice; a given value overrides the default, which applies when -conf is
        // absent.
        assertEquals("my.xml", read(new String[] {"-v", "-conf", "my.xml", "-v"}).getOptionValue(CONF));
        assertEquals("default.xml", read(new String[] {"-v"}).getOptionValue(CONF));
    }

    public void testErrors () {
        // Rejected cases: an unknown option, -conf without a value, -conf given twice, and -conf
        // without -v.
        String[][] bad = {
            {"-v", "-unknown"},
            {"-v", "-conf"},
            {"-v", "-conf", "a", "-conf", "b"},
            {"-conf", "a"}
        };
        for (int i = 0; i < bad.length; i++) {
            try {
                read(bad[i]);
                // The message names the case that was wrongly accepted.
                fail("accepted case " + i);
            }
            catch (OptionReader.Exception expected) {
            }
        }
    }
}
