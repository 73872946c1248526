/*
 * Checks event dispatch by category: the example scenario's printed sequence, dispatch of an event
 * whose definition chain repeats a category, refusal of events that break their signature, and
 * listeners removing themselves during dispatch. Events come from EventDefinition.createEvent, get
 * their fields through put, and reach listeners through AbstractEventSupplier.raiseEvent.
 */
package dfki.util.event;

import dfki.util.Output;
import dfki.util.datafield.SignatureViolationException;
import dfki.util.event.test.EventScenario;

import java.util.LinkedList;
import java.util.List;

import junit.framework.TestCase;

public class EventDispatchTest extends TestCase {

    public void testScenarioDispatchesAlongCategories () {
        Output o = Output.of(new Output.Job() {
            public void run () throws Exception {
                EventScenario.main(new String[0]);
            }
        });
        assertNull(o.thrown);
        String[] lines = o.out.split("\n");
        assertEquals("raising events ...", lines[0]);
        // The first output lines show an X event reaching the X listener, then the X,Y listener,
        // then the catch-all listener, in that order.
        assertEquals("handled X event: EventX[feld1=einTollerWert!]", lines[1]);
        assertEquals("handled X,Y event(X): EventX[feld1=einTollerWert!]", lines[2]);
        assertTrue(lines[3].endsWith("event handled: EventX[feld1=einTollerWert!]"));
        // raising Z gives its parent's listeners a Y copy, and the catch-all listener Z itself
        assertEquals("handled X,Y event(Y): EventY[feld2=einSuperWert!]", lines[6]);
        assertTrue(lines[7].endsWith("event handled: EventZ[feld2=einSuperWert!, zusatz=zahl 42]"));
        // after removal the X listener no longer reacts
        assertEquals("handled X,Y event(X): EventX[feld1=einTollerWert!]", lines[9]);
        // A Y event counts as a super event of a Z with the same feld2 value, but not of one with
        // a different value.
        assertTrue(o.out.indexOf("EventY[feld2=einSuperWert!] is super event of " +
                                 "EventZ[feld2=einSuperWert!, zusatz=zahl 42]: true") >= 0);
        assertTrue(o.out.indexOf("EventY[feld2=einSuperWert!] is super event of " +
                                 "EventZ[feld2=einandererWert!]: false") >= 0);
    }

    // getCategory runs in the superclass constructor, before any field of a subclass is set
    static class Recorder extends AbstractEventListener {
        List handled = new LinkedList();

        public String getCategory () {
            return "C";
        }

        /**
         * Called for events of category C, the category getCategory returns.
         */
        public void handleCEvent (Event e) {
            handled.add(e.getName());
        }
    }

    public void testRepeatedCategoryOfTheChainIsDispatchedOnce () throws Exception {
        EventDefinition a = new EventDefinition("A", "C", new String[] {"f"}, new String[0]);
        // B extends A and both have category C; the recorder is expected to see B only once.
        EventDefinition b = new EventDefinition("B", "C", new String[] {"f"}, new String[0], a);
        AbstractEventSupplier supplier = new AbstractEventSupplier() {};
        Recorder recorder = new Recorder();
        supplier.addEventListener(recorder);
        Event e = b.createEvent();
        e.put("f", "v");
        supplier.raiseEvent(e);
        assertEquals("[B]", recorder.handled.toString());
    }

    public void testEventBreakingItsSignatureIsNotRaised () {
        EventDefinition d = new EventDefinition("D", "C", new String[] {"needed"}, new String[0]);
        AbstractEventSupplier supplier = new AbstractEventSupplier() {};
        // A catch-all listener routes every event to handleCEvent, so any event that was raised
        // would be recorded.
        Recorder recorder = new Recorder() {
            public String getCategory () {
                return EventListener.NO_CATEGORY;
            }

            public void handleEvent (Event e) {
                handleCEvent(e);
            }
        };
        supplier.addEventListener(recorder);
        try {
            supplier.raiseEvent(d.createEvent());
            fail("raised without its mandatory field");
        }
        catch (SignatureViolationException expected) {
        }
        // The signature is checked before any listener is called.
        assertTrue(recorder.handled.isEmpty());
    }

    public void testListenerMayUnregisterWhileHandling () throws Exception {
        EventDefinition d = new EventDefinition("D", "C", new String[] {"f"}, new String[0]);
        final AbstractEventSupplier supplier = new AbstractEventSupplier() {};
        // Removes itself from inside its own handler; the supplier must keep delivering to the
        // other listeners.
        Recorder leaving = new Recorder() {
            public void handleEvent (Event e) {
                handleCEvent(e);
                supplier.removeEventListener(this);
            }
        };
        Recorder staying = new Recorder();
        supplier.addEventListener(leaving);
        supplier.addEventListener(staying);
        Event e = d.createEvent();
        e.put("f", "v");
        supplier.raiseEvent(e);
        supplier.raiseEvent(e);
        assertEquals("[D]", leaving.handled.toString());
        // leaving handled only the first raise, while staying received both.
        assertEquals("[D, D]", staying.handled.toString());
    }
}
