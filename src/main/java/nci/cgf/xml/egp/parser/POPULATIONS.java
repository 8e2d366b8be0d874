package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for POPULATIONS element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="POPULATIONS" type="type_POPULATIONS"/>
 * </pre>
 */
public interface POPULATIONS
    extends Element, POPULATIONSType
{


}
