package nci.cgf.xml.egp.haploview;

import java.util.List;

/**
 * A block of SNP elements with a block number.
 */
public interface BLOCKType
{
	/**
	 * Gets the list of SNP children.
	 */
	List getSNP();

	/**
	 * The block number is kept as a String. No numeric getter or setter is declared.
	 */
	String getBlockNumber();
	
	void setBlockNumber( String value);
}
