package nci.cgf.xml.egp.haploview;

import java.util.List;

/**
 * No setter is declared, so the PARAMETER children are reached only through getPARAMETER's list.
 */
public interface PARAMETERSType
{
	/**
	 * Gets the list of PARAMETERS.PARAMETER children.
	 */
	List getPARAMETER();
}
