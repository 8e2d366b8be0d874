package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for ATTRIBUTES element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="ATTRIBUTES" type="type_ATTRIBUTES"/>
 * </pre>
 */
public interface ATTRIBUTES
    extends Element, ATTRIBUTESType
{


}
