package dfki.util.reflect;

public class Objects {

    /** This methods creates a new instance of a class with the
	specified name. The class must have a public zero-parameter
	constructor.
	For example, the call <code>instantiate("java.lang.String")</code>
	creates and returns a new {@link java.lang.String <code>String</code>}
	object.
	
	@param className Name of the class to create an instance of
	@returns The newly instantiated object
	@exception ClassNotFoundException no such class exists
	@exception IllegalAccessException this Class object
	doesn't have a public zero-argument constructor.
	@exception InstantiationException for some reason, the
	object could not be instantiated
	
	@see Class#newInstance
    */
    
	public static Object instantiate (String className)
	throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		// Class.forName(String) resolves through this class's loader, so only classes visible to
		// it are found. newInstance also propagates any exception the constructor throws,
		// including checked ones.
		Class c = Class.forName(className);
		return c.newInstance();
	}
	
}
