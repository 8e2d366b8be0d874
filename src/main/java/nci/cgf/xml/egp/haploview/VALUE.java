package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

/**
 * VALUE as a simple string.
 */
public interface VALUE extends Element
{
	/**
	 * This maps to the VALUE tag. PARAMETERType.getVALUE carries the same field as a String.
	 */
	String getValue();
	
	void setValue( String value);
}
