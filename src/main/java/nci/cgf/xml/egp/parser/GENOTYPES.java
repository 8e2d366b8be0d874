package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for GENOTYPES element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="GENOTYPES" type="type_GENOTYPES"/>
 * </pre>
 */
public interface GENOTYPES
    extends Element, GENOTYPESType
{


}
