package nci.cgf.xml.egp.parser;

import javax.xml.bind.Element;

/**
 * Java content class for POPFREQ element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;element name="POPFREQ">
 *   &lt;complexType>
 *     &lt;simpleContent>
 *       &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;/extension>
 *     &lt;/simpleContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 */
public interface POPFREQ
    extends Element
{


    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getValue();

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setValue(String value);

}
