package nci.cgf.xml.egp.parser;

import java.util.List;

/**
 * Java content class for type_ATTRIBUTES complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;complexType name="type_ATTRIBUTES">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}ATTRIBUTE"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public interface ATTRIBUTESType {


    /**
     * Gets the value of the ATTRIBUTE property.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ATTRIBUTE property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getATTRIBUTE().add(newATTRIBUTE);
     * </pre>
     * Objects of the following type(s) are allowed in the list
     * {@link ATTRIBUTE}
     */
    List getATTRIBUTE();

}
