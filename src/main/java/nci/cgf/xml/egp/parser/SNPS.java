package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for SNPS element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="SNPS" type="type_SNPS"/>
 * </pre>
 */
public interface SNPS
    extends Element, SNPSType
{


}
