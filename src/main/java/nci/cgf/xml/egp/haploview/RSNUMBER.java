package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

/**
 * RS Number as string
 */
public interface RSNUMBER extends Element
{
	/**
	 * This maps to the RSNUMBER tag. MARKERType.getRSNUMBER carries the same field as a String.
	 */
	String getValue();
	
	void setValue( String value);
}
