package dfki.util.serialize;

import JSX.ObjIn;
import JSX.ObjOut;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

/**
 * Object serialization through JSX's ObjIn and ObjOut. These work on character Readers and Writers
 * rather than byte streams, so every entry point converts to one of those.
 */
public class Serialize {

  /** This method reads an object from the given file name.
      
      @param fileName The name of the file to read the object from.
      
      @returns The object that has been
               serialized in the given file.
      
      @exception  IOException if the given file exists but
                  couldn't be opened a for reading for any reason.
      @exception  ClassNotFoundException if, for some reason,
                  the class needed for creating the object to read
                  from the given file cannot be found in the classpath.
  */
  public static Object from(String fileName)
            throws IOException, ClassNotFoundException {
    return from(new File(fileName));
  }

  /** This method reads an object from the given input file.
      
      @param f	The file to read the object from.
      
      @returns	The object that has been
                serialized in the given file.
      
      @exception  IOException	if the given file exists but
                                couldn't be opened a for reading
                                for any reason.
      @exception  ClassNotFoundException if, for some reason,
                  the class needed for creating the object to read
                  from the given file cannot be found in the classpath.
  */
  public static Object from(File f)
            throws IOException, ClassNotFoundException
  {
    // FileReader uses the platform default charset, as does the FileWriter in object(Serializable,
    // File). Files written and read on the same platform therefore agree.
    Reader r = new FileReader(f);
    try {
      return from(r);
    }
    finally {
      // The reader is closed even when readObject throws.
      r.close();
    }
  }


	public static Object from(InputStream is)
	throws IOException, ClassNotFoundException
	{
        // The stream is wrapped with the platform default charset and not closed here, so the
        // caller keeps ownership of it.
        return from(new InputStreamReader(is));
	}


    /** This method reads the object from the given reader.
        
        @param r    The reader to read the object from.
        
        @returns The object serialized at the given reader.
        
		@exception IOException
			if the given reader exists but couldn't be used
            for reading for any reason.
		@exception ClassNotFoundException
			if, for some reason,
			the class needed for creating the object to read
			from the given reader cannot be found in the classpath.
    */
	public static Object from(Reader r)
    throws IOException, ClassNotFoundException
	{
        // The ObjIn is not closed, which leaves the caller's reader open. Only from(File) closes
        // the reader, because it created it.
        ObjectInputStream in = new ObjIn(r);
		return in.readObject();
	}


  /** This method serializes the given object to a file with
      the given name.
      
      @param object	The object that is to be serialized in the given file.
      @param fileName	The name of the file to write the serialized
                      object to.
      
      @exception IOException if the given file couldn't be opened
                 for writing, for any reason.
  */
	public static void object(Serializable object, String fileName)
	throws IOException
	{
        object(object, new File(fileName));
	}


    /** This method serializes the given object to the given output file.
        
        @param object	The object that is to be serialized in the given file.
        @param f        The file to write the serialized object to.
        
		@exception  IOException
                    if the given file couldn't be opened for writing,
                    for any reason.
    */
	public static void object(Serializable object, File f)
	throws IOException
	{
        // Opening truncates an existing file. The finally block closes the writer even if
        // serialization fails midway, which can leave a partial file.
        Writer w = new FileWriter(f);
        try {
            object(object, w);
        }
        finally {
            w.close();
        }
	}
    
    
	/** This method serializes the given object at the given output stream.
	    
		@param object	The object that is to be serialized in the given stream.
		@param os       The output stream to serialize the object to.		
	*/
	public static void object(Serializable object, OutputStream os)
	throws IOException
	{
        // The platform default charset is used, matching from(InputStream). The stream itself is
        // left to the caller.
        object(object, new OutputStreamWriter(os));
	}

    
    /** This method serializes the given object at the given writer.
        
        @param object
                    The object that is to be serialized with the given writer.
        @param w	The writer to write the serialized object to.
    */
    public static void object (Serializable object, Writer w)
    throws IOException
    {
        ObjectOutputStream out = new ObjOut(w, true);
        out.writeObject(object);
        // The object stream is closed before w is flushed, so anything ObjOut still buffers is
        // written into w first. The flush then pushes it on to the destination.
        out.close();
        w.flush();
    }
    
}
