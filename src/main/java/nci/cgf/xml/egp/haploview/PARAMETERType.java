/*
 * Parameter content made of a name and a value, both plain strings.
 */
package nci.cgf.xml.egp.haploview;

public interface PARAMETERType
{
	String getPNAME();
	
	void setPNAME( String value);
	
	String getVALUE();
	
	void setVALUE( String value);
}
