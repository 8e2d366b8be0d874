/*
 * Marks MARKERS as a JAXB element whose content follows MARKERSType.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

public interface MARKERS extends Element, MARKERSType
{
}
