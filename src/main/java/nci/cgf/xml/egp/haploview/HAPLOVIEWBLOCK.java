/*
 * HAPLOVIEW_BLOCK element, the document root, with HAPLOVIEWBLOCKType content.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.Element;

public interface HAPLOVIEWBLOCK extends Element, HAPLOVIEWBLOCKType
{
}
