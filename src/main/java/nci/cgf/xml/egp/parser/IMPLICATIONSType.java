package nci.cgf.xml.egp.parser;

import java.util.List;

/**
 * Java content class for type_IMPLICATIONS complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;complexType name="type_IMPLICATIONS">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}IMPLICATION"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public interface IMPLICATIONSType {


    /**
     * Gets the value of the IMPLICATION property.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the IMPLICATION property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIMPLICATION().add(newIMPLICATION);
     * </pre>
     * Objects of the following type(s) are allowed in the list
     * {@link IMPLICATION}
     */
    List getIMPLICATION();

}
