/*
 * Turns GUI requests into file operations, using the shared Config for the user name, per-type
 * directories and recent lists. send validates a report, records its non-empty fields as recent
 * entries and writes it to a new file in a per-week subdirectory under the type's directory.
 * getWeekReports reads back every report file from that same week subdirectory. writeBackAndExit
 * saves the configuration and ends the program.
 */
package dfki.util.at4blow;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * The DataBackend deals with all file operations:<br>
 * Storage of WorkReport-files, backup of config to
 * disk, etc.
 */

public class DataBackend {

  static final String CONFIGFILE = "config.xml";
  /**
   * Reports are grouped in one directory per calendar week, named from the week number and
   * two-digit year of that week.
   */
  private static final DateFormat DIR = new SimpleDateFormat("'KW'ww_YY");
  /**
   * File names start with month and day; getUniqueFile appends a counter so that several reports
   * on one day do not collide.
   */
  private static final DateFormat FILE = new SimpleDateFormat("'workreport_'MM'-'dd");
  private static final String FILESUFFIX = ".xml";
  
  /**
   * Loaded when the backend is constructed, from config.xml relative to the working directory.
   */
  Config m_config = new Config(CONFIGFILE);
    
  DataBackend() {
  }
  
  Config getConfig() {
    return m_config;
  }

  String[] getFields() {
    return m_config.getFields();
  }

  String[] getTypeList() {
    return m_config.getTypes();
  }

  String send(String type, Report report) {
    if(m_config.userName.equals(""))
      return "Set User Name First!";
    // The type is checked against the directory table, not the type list, before anything is
    // written.
    if(!m_config.m_directories.containsKey(type))
      return "Directory faulty. Please check your settings.";
    boolean allempty=true;
    Iterator i = report.data.keySet().iterator();
    while(i.hasNext()){
      String key = (String)i.next();
      String text = (String)report.data.get(key);
      // Every non-empty field is recorded as recent, even though the file write below may still
      // fail.
      if(!(text==null || text.equals(""))){
        allempty = false;
        m_config.recentlySent(key, text);
      }
    }
    if(allempty)
      return "Nothing to send!";

    System.out.println("sending type "+type+" DATA "+report.data);

    try {
      return report.write(createFile(report.date, m_config.userName, type));
    } catch (IOException e) {
      e.printStackTrace(System.err);
      return "Error while creating file!";
    }
  }

  void writeBackAndExit() {
    System.out.println("EXITING");
    try{
      // Any failure while saving is discarded, so the program exits either way.
      m_config.saveConfig();
    }catch(Exception e){
    }
    System.exit(0);
  }

  Collection getWeekReports(Date date, String type) {
    // A TreeSet keeps reports sorted by their natural order and drops those that compare equal, so
    // Report must be Comparable.
    TreeSet allReports = new TreeSet();
    // The path is built the same way as in createFile, so reports are found in the week folder
    // they were written to.
    File dir = new File(m_config.m_directories.get(type)+
        File.separator+DIR.format(date)+File.separator);
    if(!dir.exists()){
      return allReports;
    }
    File[] files = dir.listFiles();
    for(int i=0; i<files.length; i++){
      Collection reports = Report.parse(files[i]);
      if(reports.isEmpty())
        System.err.println("WARNING: file "+files[i].toString()+" contains no valid data!");
      allReports.addAll(reports);
    }
    return allReports;
  }
  
  /**
   * mkdir creates only the week folder, so the configured base directory must already exist.
   */
  private File createFile(Date date, String user, String type) throws IOException {
    StringBuffer fileName = 
        new StringBuffer(m_config.m_directories.get(type).toString());
    fileName.append(File.separatorChar)
        .append(DIR.format(date))
        .append(File.separatorChar);

    File dir = new File(fileName.toString());
    if(!dir.exists())
      dir.mkdir();
    
    return getUniqueFile(date,fileName.toString());
  }
  
  /**
   * Probes the suffixes _#0, _#1 and so on until a name is free; if _#0 and _#1 exist, the loop
   * stops at _#2. createNewFile then reserves that name on disk.
   */
  private File getUniqueFile(Date date, String dir) throws IOException {
    String header = dir+FILE.format(date);
    String offset="_#0";
    int number = 0;
    File candidate = new File(header+offset+FILESUFFIX);
    while(candidate.exists()){
      number++;
      offset="_#"+Integer.toString(number);
      candidate = new File(header+offset+FILESUFFIX);
    }
    candidate.createNewFile();
    return candidate;
  }

}
