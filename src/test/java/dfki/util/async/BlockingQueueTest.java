/*
 * Checks the queue that hands elements from producers to consumers. It covers order across
 * threads, withdrawing and deactivating, and a consumer that is waiting while the last element is
 * queued and the queue deactivated in one step. Each test starts its own consumer thread and
 * bounds the wait with join, so a queue that never delivers shows up as a failed assertion rather
 * than a hung run.
 */
package dfki.util.async;

import junit.framework.TestCase;

public class BlockingQueueTest extends TestCase {

    public void testElementsPassBetweenThreads () throws Exception {
        final BlockingQueue queue = new BlockingQueue();
        final Object[] got = new Object[2];
        Thread consumer = new Thread() {
            public void run () {
                try {
                    // Both dequeues block until the main thread has enqueued, so the two slots
                    // record the order in which elements leave the queue: first in, first out.
                    got[0] = queue.dequeue();
                    got[1] = queue.dequeue();
                }
                catch (InterruptedException e) {
                }
            }
        };
        consumer.start();
        queue.enqueue("first");
        queue.enqueue("second");
        consumer.join(5000);
        assertEquals("first", got[0]);
        assertEquals("second", got[1]);
    }

    public void testDeactivationAndWithdrawal () throws Exception {
        final BlockingQueue queue = new BlockingQueue();
        queue.enqueue("a");
        queue.enqueue("b");
        // withdraw reports whether the element was still queued; "c" was never enqueued, so it
        // yields false.
        assertTrue(queue.withdraw("a"));
        assertFalse(queue.withdraw("c"));
        queue.deactivate();
        try {
            queue.enqueue("c");
            fail("enqueued on a deactivated queue");
        }
        catch (BlockingQueue.Deactivated expected) {
        }
        // still queued elements are handed out, the withdrawn one as null
        assertNull(queue.dequeue());
        assertEquals("b", queue.dequeue());
        final Object[] result = {null};
        Thread consumer = new Thread() {
            public void run () {
                try {
                    queue.dequeue();
                }
                catch (BlockingQueue.Deactivated e) {
                    result[0] = e;
                }
                catch (InterruptedException e) {
                }
            }
        };
        // Daemon, so a consumer that stays blocked cannot keep the JVM alive after the test.
        consumer.setDaemon(true);
        consumer.start();
        consumer.join(2000);
        assertTrue("dequeue on an empty deactivated queue blocks", result[0] instanceof BlockingQueue.Deactivated);
    }

    public void testElementQueuedJustBeforeDeactivationIsHandedOut () throws Exception {
        final BlockingQueue queue = new BlockingQueue();
        final Object[] got = {null};
        Thread consumer = new Thread() {
            public void run () {
                try {
                    got[0] = queue.dequeue();
                }
                catch (Exception e) {
                    got[0] = e;
                }
            }
        };
        consumer.start();
        // Polls up to 500 times at 10 ms, about five seconds, until the consumer blocks inside
        // dequeue, so the element arrives while it waits rather than before it starts.
        for (int i = 0; i < 500 && consumer.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }
        // the waiting consumer wakes only after the producer has enqueued and deactivated
        synchronized (queue) {
            queue.enqueue("last");
            queue.deactivate();
        }
        consumer.join(5000);
        // The consumer is expected to get the element, not Deactivated, even though deactivation
        // happened before it woke.
        assertEquals("last", got[0]);
    }
}
