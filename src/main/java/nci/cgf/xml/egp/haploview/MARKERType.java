/*
 * Marker content as five string properties, one per child element, each read and written as plain
 * text instead of an element object.
 */
package nci.cgf.xml.egp.haploview;

public interface MARKERType
{
	String getSSNUMBER();
	
	void setSSNUMBER( String value);
	
	String getMARKERPOSITION();
	
	void setMARKERPOSITION( String value);
	
	String getGSNUMBER();
	
	void setGSNUMBER( String value);
	
	String getRSNUMBER();
	
	void setRSNUMBER( String value);
	
	String getMARKERNUMBER();
	
	void setMARKERNUMBER( String value);

}
