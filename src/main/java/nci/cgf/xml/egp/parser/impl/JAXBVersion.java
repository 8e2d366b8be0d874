package nci.cgf.xml.egp.parser.impl;

/**
 * @version 1.0.5
 */
public class JAXBVersion {

	/**
	 * The version of the runtime.
	 */
	public static final String version = "1.0.5";
}
