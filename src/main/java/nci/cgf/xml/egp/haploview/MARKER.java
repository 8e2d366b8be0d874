/*
 * Marks MARKER as a JAXB element whose content follows MARKERType.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

public interface MARKER extends Element, MARKERType
{
}
