package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for GENOTYPE element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="GENOTYPE" type="type_GENOTYPE"/>
 * </pre>
 */
public interface GENOTYPE
    extends Element, GENOTYPEType
{


}
