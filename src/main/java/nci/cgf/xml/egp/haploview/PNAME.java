package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

/**
 * PNAME as a simple string.
 */
public interface PNAME extends Element
{
	/**
	 * This maps to the PNAME tag in the empty namespace of ObjectFactory's root map.
	 */
	String getValue();
	
	void setValue( String value);
}
