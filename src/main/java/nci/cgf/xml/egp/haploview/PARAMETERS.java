/*
 * Marks PARAMETERS as a JAXB element whose content follows PARAMETERSType.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

public interface PARAMETERS extends Element, PARAMETERSType
{
}
