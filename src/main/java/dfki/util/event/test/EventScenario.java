/*
 * Builds a small event scenario: three event definitions, where EVENT_Z has EVENT_Y as parent, and
 * three listeners on one supplier. It raises events before and after removing a listener, then
 * prints super-event and equality checks for pairs of events. A raised event travels up its
 * definition chain, reaching each category's listeners once through the handle[Category]Event
 * methods that AbstractEventListener finds by reflection. Listeners under NO_CATEGORY get every
 * event last.
 */
package dfki.util.event.test;

import dfki.util.event.AbstractEventListener;
import dfki.util.event.AbstractEventSupplier;
import dfki.util.event.Event;
import dfki.util.event.EventDefinition;
import dfki.util.event.EventListener;

public class EventScenario {

	// event definitions
	static final EventDefinition EVENT_X = new EventDefinition("EventX", "X",
			new String[] { "feld1" }, new String[] { "optional" });

	static final EventDefinition EVENT_Y = new EventDefinition("EventY", "Y",
			new String[] { "feld2" }, new String[] {});

	/**
	 * EVENT_Y as parent means a raised Z event also reaches category Y listeners, as a new EVENT_Y
	 * event filled from the Z event's fields.
	 */
	static final EventDefinition EVENT_Z = new EventDefinition("EventZ", "Z",
			new String[] { "feld2" }, new String[] { "zusatz" }, EVENT_Y);

	/**
	 * Needed only because AbstractEventSupplier is abstract; it adds nothing.
	 */
	private static class EventSupplier extends AbstractEventSupplier {
		EventSupplier() {
		}
	}

	public static class SimpleEventListener extends AbstractEventListener {

		public String getCategory() {
			return EventListener.NO_CATEGORY;
		}

		/**
		 * Overriding handleEvent skips the reflective lookup, so this listener needs no handler
		 * methods.
		 */
		public void handleEvent(Event e) {
			System.out.println(new StringBuffer(getClass().getName()).append(
					": event handled: ").append(e).toString());
		}
	}

	public static class CategoryXListener extends AbstractEventListener {

		public String getCategory() {
			return EVENT_X.getCategory();
		}

		/**
		 * Must be public and take one Event, since the lookup uses getMethod with that signature;
		 * otherwise the constructor's fetchMethods throws UnsupportedOperationException.
		 */
		public void handleXEvent(Event e) {
			System.out.println(new StringBuffer("handled X event: ").append(e)
					.toString());
		}
	}

	public static class MultiCategoryListener extends AbstractEventListener {

		/**
		 * Registration reads this array, not getCategory, so the listener is listed under both X
		 * and Y.
		 */
		public String[] getCategories() {
			return new String[] { EVENT_X.getCategory(), EVENT_Y.getCategory() };
		}

		public void handleXEvent(Event e) {
			System.out.println(new StringBuffer("handled X,Y event(X): ")
					.append(e).toString());
		}

		public void handleYEvent(Event e) {
			System.out.println(new StringBuffer("handled X,Y event(Y): ")
					.append(e).toString());
		}

	}

	public static void printSuperEvent(Event e1, Event e2) {
		System.out.println(new StringBuffer().append(e1).append(
				" is super event of ").append(e2).append(": ").append(
				e1.isSuperEventOf(e2)).toString());
		System.out.println(new StringBuffer().append(e1).append(" = ").append(
				e2).append(": ").append(e1.equals(e2)).toString());
	}

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		EventSupplier evs = new EventSupplier();

		EventListener listener1 = new SimpleEventListener();
		EventListener listener2 = new CategoryXListener();
		EventListener listener3 = new MultiCategoryListener();
		evs.addEventListener(listener1);
		evs.addEventListener(listener2);
		evs.addEventListener(listener3);

		Event eventX = EVENT_X.createEvent();
		eventX.put("feld1", "einTollerWert!");

		Event eventY = EVENT_Y.createEvent();
		eventY.put("feld2", "einSuperWert!");

		Event eventZ = EVENT_Z.createEvent();
		eventZ.put("feld2", "einSuperWert!");
		eventZ.put("zusatz", "zahl 42");
		// eventZb is never raised; it differs from eventZ in feld2 and lacks zusatz, which only
		// the comparisons use.
		Event eventZb = EVENT_Z.createEvent();
		eventZb.put("feld2", "einandererWert!");
		System.out.println("raising events ...");
		evs.raiseEvent(eventX);
		evs.raiseEvent(eventY);
		// Z has no listeners, so listener3 gets the EVENT_Y copy in handleYEvent, then listener1
		// gets eventZ.
		evs.raiseEvent(eventZ);

		evs.removeEventListener(listener2);
		System.out.println("raising events ...");
		// With listener2 removed, X events now reach only listener3 and then listener1.
		evs.raiseEvent(eventX);
		evs.raiseEvent(eventY);
		evs.raiseEvent(eventZ);

		System.out.println("super event tests ...");
		printSuperEvent(eventX, eventX);
		printSuperEvent(eventX, eventY);
		printSuperEvent(eventX, eventZ);
		System.out.println();
		printSuperEvent(eventY, eventX);
		printSuperEvent(eventY, eventY);
		printSuperEvent(eventY, eventZ);
		printSuperEvent(eventY, eventZb);
		System.out.println();
		printSuperEvent(eventZ, eventX);
		printSuperEvent(eventZ, eventY);
		printSuperEvent(eventZ, eventZ);
		printSuperEvent(eventZ, eventZb);
	}
}
