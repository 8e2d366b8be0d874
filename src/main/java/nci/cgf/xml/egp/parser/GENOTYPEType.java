package nci.cgf.xml.egp.parser;

/**
 * Java content class for type_GENOTYPE complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;complexType name="type_GENOTYPE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}INDIVIDUAL"/>
 *         &lt;element ref="{}INDALLELE"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public interface GENOTYPEType {


    /**
     * Gets the value of the INDIVIDUAL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getINDIVIDUAL();

    /**
     * Sets the value of the INDIVIDUAL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setINDIVIDUAL(String value);

    /**
     * Gets the value of the INDALLELE property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getINDALLELE();

    /**
     * Sets the value of the INDALLELE property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setINDALLELE(String value);

}
