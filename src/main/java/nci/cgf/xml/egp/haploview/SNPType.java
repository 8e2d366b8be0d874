package nci.cgf.xml.egp.haploview;

/**
 * SNP with ISTAG and MARKERN values
 */
public interface SNPType
{
	/**
	 * Both fields are Strings. Any boolean or numeric meaning is left to the caller.
	 */
	String getISTAG();
	
	void setISTAG( String value);
	
	String getMARKERN();
	
	void setMARKERN( String value);
}
