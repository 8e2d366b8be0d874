package nci.cgf.xml.egp.haploview;

import java.util.List;

/**
 * No setter is declared, so callers reach the BLOCK children only through the list that getBLOCK
 * returns.
 */
public interface BLOCKSType
{
	/**
	 * Gets the list of BLOCKS.BLOCK children.
	 */
	List getBLOCK();
}
