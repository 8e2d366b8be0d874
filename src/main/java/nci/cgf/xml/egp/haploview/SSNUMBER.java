package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

/**
 * SSNumber as a simple string
 */
public interface SSNUMBER extends Element
{
	/**
	 * This maps to the SSNUMBER tag. MARKERType.getSSNUMBER carries the same field as a String.
	 */
	String getValue();
	
	void setValue( String value);
}
