package nci.cgf.xml.egp.parser;

/**
 * Java content class for type_ATTRIBUTE complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;complexType name="type_ATTRIBUTE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}NAME"/>
 *         &lt;element ref="{}VALUE"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public interface ATTRIBUTEType {


    /**
     * Gets the value of the VALUE property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getVALUE();

    /**
     * Sets the value of the VALUE property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setVALUE(String value);

    /**
     * Gets the value of the NAME property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getNAME();

    /**
     * Sets the value of the NAME property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setNAME(String value);

}
