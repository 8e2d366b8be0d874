package nci.cgf.annotator.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

public class GWUtility {

    /**
     * Returns the file's lines in order. Only lines that are exactly empty are dropped, so lines
     * holding only spaces are kept.
     */
    public static List getListFromFile(String file) throws FileNotFoundException, IOException    {
	List list = new LinkedList();
	BufferedReader bf = new BufferedReader(new FileReader(file));
	String ln;
	try {
	    while((ln=bf.readLine())!=null) {
		if (ln!=null && !ln.equals("")) {
		    list.add(ln);
		}
	    }
	} finally {
	    bf.close();
	}
	return list;
    }

    public static String getParam(String name,HashMap params) {
	// The map holds parameter names mapped to String arrays, as in a servlet parameter map. Only
	// the first value is returned, and an absent name gives null.
	String[] values = (String[])params.get(name);
	if (values!=null) return values[0];
	return null;
    }

    /**
     * creates a directory
     * @param dir the full path to the directory to be created
     */
    public static void createDir(String dir) throws NullPointerException  {
            
        // Missing parent directories are created too. An existing directory is left as is.
        if (dir!=null) {
            File directory = new File(dir);
            if (!directory.exists()){
                directory.mkdirs();
            }
            return;
        }        

        throw new NullPointerException("Specified directory is null.");
            
    }

    /**
     * Utilitiy method to print out the parameters passed to a servlet.
     * Typically used for debugging.
     */

    public static void printParameters(HashMap params) {
        
	Set keys = params.keySet();
	Iterator iterator = keys.iterator();
	while (iterator.hasNext()) {
	    String k = (String)iterator.next();
	    String[] s = (String[])params.get(k);
	    // Prints only the first value of each parameter.
	    System.out.println(k + "=" + s[0]);
	}
            
    }

    /**
     * Utilitiy method to print out the variables in an HttpSession.
     * Typically used for debugging.
     */

    public static void printSessionVariables(HttpSession session ) {
        
	Enumeration attributeNames = session.getAttributeNames();
	while(attributeNames.hasMoreElements()) {
	    String name=(String)attributeNames.nextElement();
	    // Every attribute value must be non-null, since toString is called on it.
	    System.out.println(name + "=" + session.getAttribute(name).toString());
	}
	return;
            
    }

    /**
     * @param results - the map returned from the pipeline after run
     * @return boolean - represents if the main checks were all ok
     */
    public static boolean printResults(HashMap results,Writer writer) throws IOException {
	// The writer must be a JspWriter, otherwise this cast throws ClassCastException.
	JspWriter out = (JspWriter)writer;
	boolean pass=true;
	try {
	    out.println("<ul>");

	    // A null or empty result map counts as a failure.
	    if( results != null && !results.isEmpty() ) {
		Set keys = results.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
		    String key = (String)iterator.next();
		    // Values must be Boolean. Every entry is still printed after a failure, and any single
		    // false makes the return value false.
		    Boolean value = (Boolean)results.get(key);
		    out.print("<li>"+key+"&nbsp;&nbsp;");
		    String result = "&nbsp;<b>failed!</b>&nbsp;&nbsp;&nbsp;<img src=\"images/ex.jpg\" >";
		    if( value.booleanValue() ) result = "&nbsp;<b>success!</b>&nbsp;&nbsp;&nbsp;<img src=\"images/check.jpg\" >";
		    
		    out.println(result+"</li>");
		    if( !value.booleanValue() ) pass=false;
		}
	    } else { 
		out.print("<li>no results</li>");
		pass=false;
	    }
	    out.println("</ul>");
	} catch (IOException io) { throw io; }
	return pass;
    }


    /**
     * Returns the value of success, which must not be null.
     */
    public static boolean printResult(String name, Boolean success, Writer writer) throws IOException {
	JspWriter out = (JspWriter)writer;
	boolean pass=false;
	String result = name+" failed processing&nbsp;&nbsp;&nbsp;<img src=\"/images/ex.jpg\" >";
	if( success.booleanValue() ) {
	    result = name+" processed successfully&nbsp;&nbsp;&nbsp;<img src=\"/images/check.jpg\" >";
	    pass=true;
	}
	out.println(result);
	return pass;
    }


    /**
     * @param email - the address to send the email to
     * @param subject - the subject of error email
     * @param msg - the message that preceeds the error
     * @param params - the parameters passed to the servlet
     * @param e - the exception to pring
     */
    public static void emailError(String email,String subject, String msg, HashMap params, Throwable e) {
	// The mail body holds the message, the first value of each parameter, then the exception and
	// its stack trace, one frame per line.
	String error=msg+"\n\n";
	if (params!=null) {
	    Set keys = params.keySet();
	    Iterator iterator = keys.iterator();
	    while (iterator.hasNext()) {
		String key = (String)iterator.next();
		String[] value = (String[])params.get(key);
		error+=key+"="+value[0]+"\n";
	    }
	    error += "\n";
	}
	if (e!=null) {
	    error+= e+"\n";
	    StackTraceElement[] ste = e.getStackTrace();
	    for (int i=0;i<ste.length;i++) {
		StackTraceElement element = ste[i];
		error+=element.toString()+"\n";
	    }
	}
	MailService mailer=new MailService();
	// The sender address is fixed. Only the recipient and subject vary.
	mailer.send("app-errors@mail.example",email,subject,error);
    }



    /**
     * @param email - the address to send the email to
     * @param subject - the subject of error email
     * @param msg - the message that preceeds the error
     * @param params - the parameters passed to the servlet
     * @param s - the HttpSession
     * @param e - the exception to pring
     */
    public static void emailError(String email,String subject, String msg, HashMap params, HttpSession s, Throwable e) {
	String error=msg+"\n\n";
	if (params!=null) {
	    Set keys = params.keySet();
	    Iterator iterator = keys.iterator();
	    while (iterator.hasNext()) {
		String key = (String)iterator.next();
		String[] value = (String[])params.get(key);
		error+=key+"="+value[0]+"\n";
	    }
	    error += "\n";
	}
	// Unlike the other overload, this one also lists every session attribute. The session must not
	// be null.
	error+=".--== session attributes ==--.\n";
	Enumeration attributeNames = s.getAttributeNames();
	while(attributeNames.hasMoreElements()) {
	    String name=(String)attributeNames.nextElement();
	    error+=name+"="+s.getAttribute(name).toString()+"\n";
	}
	error+="\n";
	if (e!=null) {
	    error+= e+"\n";
	    StackTraceElement[] ste = e.getStackTrace();
	    for (int i=0;i<ste.length;i++) {
		StackTraceElement element = ste[i];
		error+=element.toString()+"\n";
	    }
	}
	MailService mailer=new MailService();
	mailer.send("app-errors@mail.example",email,subject,error);
    }


}
