package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for SNP element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="SNP" type="type_SNP"/>
 * </pre>
 */
public interface SNP
    extends Element, SNPType
{


}
