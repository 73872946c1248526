/*
 * Declares an entry point whose main method does nothing.
 */
package dfki.util.examples.event;

public class EventExample
{
    public static void main (String[] args)
    {}
}
