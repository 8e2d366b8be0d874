package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for POPULATION element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="POPULATION" type="type_POPULATION"/>
 * </pre>
 */
public interface POPULATION
    extends Element, POPULATIONType
{


}
