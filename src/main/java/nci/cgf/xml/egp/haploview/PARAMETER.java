/*
 * Marks PARAMETER as a JAXB element whose content follows PARAMETERType.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

public interface PARAMETER extends Element, PARAMETERType
{
}
