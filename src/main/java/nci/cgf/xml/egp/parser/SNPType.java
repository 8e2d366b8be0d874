package nci.cgf.xml.egp.parser;

/**
 * Java content class for type_SNP complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;complexType name="type_SNP">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}IMPLICATIONS"/>
 *         &lt;element ref="{}ATTRIBUTES"/>
 *         &lt;element ref="{}SEQUENCE"/>
 *         &lt;element ref="{}POPULATIONS"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public interface SNPType {


    /**
     * Gets the value of the IMPLICATIONS property.
     * 
     * @return
     *     possible object is
     *     {@link IMPLICATIONSType }
     *     {@link nci.cgf.xml.egp.parser.IMPLICATIONSType }
     */
    IMPLICATIONSType getIMPLICATIONS();

    /**
     * Sets the value of the IMPLICATIONS property.
     * 
     * @param value
     *     allowed object is
     *     {@link IMPLICATIONSType }
     *     {@link nci.cgf.xml.egp.parser.IMPLICATIONSType }
     */
    void setIMPLICATIONS(IMPLICATIONSType value);

    /**
     * Gets the value of the ATTRIBUTES property.
     * 
     * @return
     *     possible object is
     *     {@link ATTRIBUTESType }
     *     {@link nci.cgf.xml.egp.parser.ATTRIBUTESType }
     */
    ATTRIBUTESType getATTRIBUTES();

    /**
     * Sets the value of the ATTRIBUTES property.
     * 
     * @param value
     *     allowed object is
     *     {@link ATTRIBUTESType }
     *     {@link nci.cgf.xml.egp.parser.ATTRIBUTESType }
     */
    void setATTRIBUTES(ATTRIBUTESType value);

    /**
     * Gets the value of the SEQUENCE property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     {@link String }
     */
    String getSEQUENCE();

    /**
     * Sets the value of the SEQUENCE property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     {@link String }
     */
    void setSEQUENCE(String value);

    /**
     * Gets the value of the POPULATIONS property.
     * 
     * @return
     *     possible object is
     *     {@link POPULATIONSType }
     *     {@link nci.cgf.xml.egp.parser.POPULATIONSType }
     */
    POPULATIONSType getPOPULATIONS();

    /**
     * Sets the value of the POPULATIONS property.
     * 
     * @param value
     *     allowed object is
     *     {@link POPULATIONSType }
     *     {@link nci.cgf.xml.egp.parser.POPULATIONSType }
     */
    void setPOPULATIONS(POPULATIONSType value);

}
