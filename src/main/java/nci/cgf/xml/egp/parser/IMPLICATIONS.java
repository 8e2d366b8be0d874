package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for IMPLICATIONS element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="IMPLICATIONS" type="type_IMPLICATIONS"/>
 * </pre>
 */
public interface IMPLICATIONS
    extends Element, IMPLICATIONSType
{


}
