package nci.cgf.xml.egp.parser;

/**
 * Java content class for type_POPULATION complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;complexType name="type_POPULATION">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}POPNAME"/>
 *         &lt;element ref="{}POPALLELE"/>
 *         &lt;element ref="{}POPFREQ"/>
 *         &lt;element ref="{}GENOTYPES"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public interface POPULATIONType {


    /**
     * Gets the value of the POPNAME property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getPOPNAME();

    /**
     * Sets the value of the POPNAME property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setPOPNAME(String value);

    /**
     * Gets the value of the POPALLELE property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getPOPALLELE();

    /**
     * Sets the value of the POPALLELE property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setPOPALLELE(String value);

    /**
     * Gets the value of the POPFREQ property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getPOPFREQ();

    /**
     * Sets the value of the POPFREQ property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setPOPFREQ(String value);

    /**
     * Gets the value of the GENOTYPES property.
     * 
     * @return
     *     possible object is
     *     {@link GENOTYPESType }
     *     {@link nci.cgf.xml.egp.parser.GENOTYPESType }
     */
    GENOTYPESType getGENOTYPES();

    /**
     * Sets the value of the GENOTYPES property.
     * 
     * @param value
     *     allowed object is
     *     {@link GENOTYPESType }
     *     {@link nci.cgf.xml.egp.parser.GENOTYPESType }
     */
    void setGENOTYPES(GENOTYPESType value);

}
