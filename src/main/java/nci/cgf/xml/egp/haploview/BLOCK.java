/*
 * Marks BLOCK as a JAXB element whose content follows BLOCKType.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

public interface BLOCK extends Element, BLOCKType
{
}
