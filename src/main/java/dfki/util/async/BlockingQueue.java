package dfki.util.async;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Queue of objects handed from producer threads to consumer threads; dequeue blocks until an
 * element arrives or the queue is deactivated.
 */
public class BlockingQueue {

  /**
   * Instances of this class are thrown when trying to perform a
   * blocking queue operation on a deactivated queue.
   *
   */
  public static class Deactivated extends RuntimeException {
    private Deactivated()
    {
      super("BlockingQueue closed!");
    }
  }


  private Vector mElements = new Vector() ;
  private boolean mIsDeactivated = false;


  public final synchronized void enqueue(Object newElt) throws Deactivated
  {
    if (mIsDeactivated)
      throw new Deactivated();
    synchronized (mElements)
    {
      mElements.addElement(newElt) ;
    }
    // Wakes one thread waiting in dequeue, since one new element can satisfy only one consumer.
    notify();
  }

  public final synchronized Object dequeue() throws InterruptedException
                                           , Deactivated
  {
    try
    {
      Object nextElt = null;
      do
      {
        // Elements still present are handed out even after deactivation; the flag is only checked
        // once the queue is empty.
        if (mElements.size() > 0)
        {
          nextElt = mElements.firstElement();
          mElements.removeElementAt(0) ;
          return nextElt;
        }
        // The wait releases this monitor, so enqueue and deactivate can run meanwhile; an empty
        // deactivated queue is not waited on, and an element that came before deactivation is
        // handed out.
        if (!mIsDeactivated)
          wait();
      }
      while (!mIsDeactivated || mElements.size() > 0);
      throw new Deactivated();
    }
    catch (NoSuchElementException ignore)
    {
      throw new Error(BlockingQueue.class.getName());
    }
  }

  /**
   * Withdraws the first occurrence of the specified element in this
   * queue, i.e., the element with the smallest index that is equal to
   * the specified object, by replacing it with null.  <p>The function
   * uses the equality test equals of the specified object.  <p>This
   * operation is not blocking.
   *
   * @return <b>true</b> iff the element was found and withdrawn.
   */

  public final synchronized boolean withdraw(Object o)
  {
    boolean done = false;
    synchronized (mElements)
    {
      int index = mElements.indexOf(o);
      if (index >= 0)
      {
        // The slot is kept and set to null, so a later dequeue can return null for it.
        mElements.setElementAt(null, index);
        done = true;
      }
    }
    return done;
  }


  /**
   * deactivate() / activate() switches the behaviour
   * of enqueue() / dequeue()
   *
   * deactivate wakes up all threads waiting within dequeue. <br>
   */
  public final synchronized void deactivate()
  {
    mIsDeactivated = true;
    notifyAll();
  }

  public final synchronized void activate()
  {
    mIsDeactivated = false;
  }

  public boolean isEmpty()
  {
    return mElements.isEmpty();
  }
}
