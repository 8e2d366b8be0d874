/*
 * Root content with three parts: blocks of SNPs, named parameters and markers, each settable
 * independently.
 */
package nci.cgf.xml.egp.haploview;

public interface HAPLOVIEWBLOCKType
{
	BLOCKSType getBLOCKS();
	
	void setBLOCKS( BLOCKSType value);
	
	PARAMETERSType getPARAMETERS();
	
	void setPARAMETERS( PARAMETERSType value);
	
	MARKERSType getMARKERS();
	
	void setMARKERS( MARKERSType value);
}
