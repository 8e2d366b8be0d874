/*
 * GSNUMBER element whose whole content is one string value.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

public interface GSNUMBER extends Element
{
	String getValue();
	
	void setValue( String value);
}
