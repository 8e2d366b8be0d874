package nci.cgf.xml.egp.haploview;

import java.util.List;

/**
 * No setter is declared, so the MARKER children are reached only through getMARKER's list.
 */
public interface MARKERSType
{
	/**
	 * Gets the list of MARKERS.MARKER children.
	 */
	List getMARKER();
}
