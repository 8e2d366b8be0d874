package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for ATTRIBUTE element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="ATTRIBUTE" type="type_ATTRIBUTE"/>
 * </pre>
 */
public interface ATTRIBUTE
    extends Element, ATTRIBUTEType
{


}
