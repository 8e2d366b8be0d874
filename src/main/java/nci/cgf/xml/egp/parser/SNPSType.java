package nci.cgf.xml.egp.parser;

import java.util.List;

/**
 * Java content class for type_SNPS complex type.
 * <p>The following schema fragment specifies the expected content contained within this java content object. (TBD)
 * <pre>
 * &lt;complexType name="type_SNPS">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}SNP"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public interface SNPSType {


    /**
     * Gets the value of the SNP property.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the SNP property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSNP().add(newSNP);
     * </pre>
     * Objects of the following type(s) are allowed in the list
     * {@link SNP}
     */
    List getSNP();

}
