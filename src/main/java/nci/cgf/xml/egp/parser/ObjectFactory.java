package nci.cgf.xml.egp.parser;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl;
import nci.cgf.xml.egp.parser.impl.ATTRIBUTESImpl;
import nci.cgf.xml.egp.parser.impl.ATTRIBUTESTypeImpl;
import nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl;
import nci.cgf.xml.egp.parser.impl.GENOTYPEImpl;
import nci.cgf.xml.egp.parser.impl.GENOTYPESImpl;
import nci.cgf.xml.egp.parser.impl.GENOTYPESTypeImpl;
import nci.cgf.xml.egp.parser.impl.GENOTYPETypeImpl;
import nci.cgf.xml.egp.parser.impl.IMPLICATIONImpl;
import nci.cgf.xml.egp.parser.impl.IMPLICATIONSImpl;
import nci.cgf.xml.egp.parser.impl.IMPLICATIONSTypeImpl;
import nci.cgf.xml.egp.parser.impl.INDALLELEImpl;
import nci.cgf.xml.egp.parser.impl.INDIVIDUALImpl;
import nci.cgf.xml.egp.parser.impl.JAXBVersion;
import nci.cgf.xml.egp.parser.impl.NAMEImpl;
import nci.cgf.xml.egp.parser.impl.POPALLELEImpl;
import nci.cgf.xml.egp.parser.impl.POPFREQImpl;
import nci.cgf.xml.egp.parser.impl.POPNAMEImpl;
import nci.cgf.xml.egp.parser.impl.POPULATIONImpl;
import nci.cgf.xml.egp.parser.impl.POPULATIONSImpl;
import nci.cgf.xml.egp.parser.impl.POPULATIONSTypeImpl;
import nci.cgf.xml.egp.parser.impl.POPULATIONTypeImpl;
import nci.cgf.xml.egp.parser.impl.SEQUENCEImpl;
import nci.cgf.xml.egp.parser.impl.SNPImpl;
import nci.cgf.xml.egp.parser.impl.SNPSImpl;
import nci.cgf.xml.egp.parser.impl.SNPSTypeImpl;
import nci.cgf.xml.egp.parser.impl.SNPTypeImpl;
import nci.cgf.xml.egp.parser.impl.VALUEImpl;
import nci.cgf.xml.egp.parser.impl.runtime.DefaultJAXBContextImpl;
import nci.cgf.xml.egp.parser.impl.runtime.GrammarInfo;
import nci.cgf.xml.egp.parser.impl.runtime.GrammarInfoImpl;

/**
 * JAXB content object provider.
 * <p>This class provides methods to create instances of java content objects. java content objects can be instantiated either as a standalone object or as a part of a tree of content objects. 
 * <p>To instantiate Java objects representing schema derived elements, use the <B>"create"</B> prefix followed by the name of the schema element. 
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * map of default implementations of various schema derived interfaces.
     * @see ObjectFactory#grammarInfo
     */
    private static HashMap defaultImplementations = new HashMap(37, 0.75F);
    /**
     * map used for getting the schema derived interface class given an element name.
     * 
     */
    private static HashMap rootTagMap = new HashMap();

    /**
     * Grammar Information singleton object, built from the root tag map and the default implementations.
     */
    public final static GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);

    /**
     * The class literal ties this factory to the JAXBVersion class in the impl package, so the two
     * must come from the same generation run.
     */
    public final static Class version = ( JAXBVersion.class );

    /**
     * Construct a ObjectFactory instance.
     */
    public ObjectFactory() {
        // Every instance is built on the single static grammarInfo, so all ObjectFactory instances
        // describe the same set of elements and implementations.
        super(grammarInfo);
    }

    /**
     * Returns a new instance of the schema derived class.
     * 
     * @exception javax.xml.bind.JAXBException
     *     if an error occured during the creation of an instance.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        // This only delegates to the runtime context, which received grammarInfo in the
        // constructor. It is the reflective counterpart of the typed create methods below.
        return super.newInstance(javaContentInterface);
    }

    /**
     * Gets a property defined by the implementation.
     * @see javax.xml.bind.JAXBContext#setProperty(java.lang.String, java.lang.Object)
     */
    public Object getProperty(String name)
        throws PropertyException
    {
        // This only delegates, and an unrecognized name surfaces as the declared
        // PropertyException.
        return super.getProperty(name);
    }

    /**
     * Sets a property defined by the implementation.
     */
    public void setProperty(String name, Object value)
        throws PropertyException
    {
        // This only delegates, and an unrecognized name or value is reported by the runtime as a
        // PropertyException.
        super.setProperty(name, value);
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public SNP createSNP()
        throws JAXBException
    {
        // Each create method builds its Impl directly and does not consult defaultImplementations.
        // A new schema type therefore needs both a create method and a map entry, kept in step by
        // hand.
        return new SNPImpl();
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public IMPLICATIONSType createIMPLICATIONSType()
        throws JAXBException
    {
        // A *Type object is bare content with no element name. To produce a named element, use the
        // matching element factory, here createIMPLICATIONS.
        return new IMPLICATIONSTypeImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public ATTRIBUTE createATTRIBUTE()
        throws JAXBException
    {
        // This is the element form: ATTRIBUTEImpl is the Element carrying NAME and VALUE.
        // ATTRIBUTETypeImpl, built by createATTRIBUTEType, holds the same two fields but has no
        // element name.
        return new ATTRIBUTEImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public ATTRIBUTES createATTRIBUTES()
        throws JAXBException
    {
        // The returned object's ATTRIBUTE list is live and has no setter, so callers fill it
        // through getATTRIBUTE().add. The schema allows the list to be empty.
        return new ATTRIBUTESImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public SEQUENCE createSEQUENCE()
        throws JAXBException
    {
        return new SEQUENCEImpl();
    }

    /**
     * The String overloads exist only for the nine simple-content elements, whose whole content is
     * one string: SEQUENCE, VALUE, NAME, IMPLICATION, POPFREQ, POPNAME, POPALLELE, INDALLELE and
     * INDIVIDUAL. Complex elements have only the no-argument form.
     */
    public SEQUENCE createSEQUENCE(String value)
        throws JAXBException
    {
        // The string is handed straight to the Impl constructor, with no check here for null or
        // empty values.
        return new SEQUENCEImpl(value);
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public GENOTYPEType createGENOTYPEType()
        throws JAXBException
    {
        return new GENOTYPETypeImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public POPULATIONS createPOPULATIONS()
        throws JAXBException
    {
        // The POPULATION list is likewise live and may be empty, so callers add POPULATION objects
        // through getPOPULATION().
        return new POPULATIONSImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public VALUE createVALUE()
        throws JAXBException
    {
        return new VALUEImpl();
    }

    public VALUE createVALUE(String value)
        throws JAXBException
    {
        return new VALUEImpl(value);
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public NAME createNAME()
        throws JAXBException
    {
        return new NAMEImpl();
    }

    public NAME createNAME(String value)
        throws JAXBException
    {
        return new NAMEImpl(value);
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public POPULATIONSType createPOPULATIONSType()
        throws JAXBException
    {
        return new POPULATIONSTypeImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public IMPLICATION createIMPLICATION()
        throws JAXBException
    {
        return new IMPLICATIONImpl();
    }

    public IMPLICATION createIMPLICATION(String value)
        throws JAXBException
    {
        return new IMPLICATIONImpl(value);
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public POPULATION createPOPULATION()
        throws JAXBException
    {
        // A POPULATION carries POPNAME, POPALLELE and POPFREQ as plain strings, and GENOTYPES as a
        // nested list holder. It does not hold POPNAME or POPFREQ element objects.
        return new POPULATIONImpl();
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public SNPType createSNPType()
        throws JAXBException
    {
        // SNPType holds IMPLICATIONS, ATTRIBUTES and POPULATIONS as holder objects but SEQUENCE as
        // a plain string. Use createSEQUENCE only when a standalone SEQUENCE element is needed.
        return new SNPTypeImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public POPFREQ createPOPFREQ()
        throws JAXBException
    {
        return new POPFREQImpl();
    }

    public POPFREQ createPOPFREQ(String value)
        throws JAXBException
    {
        return new POPFREQImpl(value);
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public IMPLICATIONS createIMPLICATIONS()
        throws JAXBException
    {
        return new IMPLICATIONSImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public POPNAME createPOPNAME()
        throws JAXBException
    {
        return new POPNAMEImpl();
    }

    public POPNAME createPOPNAME(String value)
        throws JAXBException
    {
        return new POPNAMEImpl(value);
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public GENOTYPES createGENOTYPES()
        throws JAXBException
    {
        // The GENOTYPE list is live, so GENOTYPE objects are added through getGENOTYPE(). In the
        // schema, each GENOTYPE pairs one INDIVIDUAL with one INDALLELE.
        return new GENOTYPESImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public POPALLELE createPOPALLELE()
        throws JAXBException
    {
        return new POPALLELEImpl();
    }

    public POPALLELE createPOPALLELE(String value)
        throws JAXBException
    {
        return new POPALLELEImpl(value);
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public SNPSType createSNPSType()
        throws JAXBException
    {
        return new SNPSTypeImpl();
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public POPULATIONType createPOPULATIONType()
        throws JAXBException
    {
        return new POPULATIONTypeImpl();
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public ATTRIBUTEType createATTRIBUTEType()
        throws JAXBException
    {
        return new ATTRIBUTETypeImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public SNPS createSNPS()
        throws JAXBException
    {
        // The SNP list is live and may be empty, so SNP objects are added through getSNP().
        return new SNPSImpl();
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public GENOTYPESType createGENOTYPESType()
        throws JAXBException
    {
        return new GENOTYPESTypeImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public GENOTYPE createGENOTYPE()
        throws JAXBException
    {
        return new GENOTYPEImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public INDALLELE createINDALLELE()
        throws JAXBException
    {
        return new INDALLELEImpl();
    }

    public INDALLELE createINDALLELE(String value)
        throws JAXBException
    {
        return new INDALLELEImpl(value);
    }

    /**
     * Instantiate java content object representing the type derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public ATTRIBUTESType createATTRIBUTESType()
        throws JAXBException
    {
        return new ATTRIBUTESTypeImpl();
    }

    /**
     * Instantiate java content object representing the element derived by the corresponding schema fragment.
     * @return
     *     Newly created java content object.
     * @exception javax.xml.bind.JAXBException
     *     if an error occurs
     * @see ObjectFactory
     */
    public INDIVIDUAL createINDIVIDUAL()
        throws JAXBException
    {
        return new INDIVIDUALImpl();
    }

    public INDIVIDUAL createINDIVIDUAL(String value)
        throws JAXBException
    {
        return new INDIVIDUALImpl(value);
    }

    static {
        // Static initializers run in textual order, so this block runs after grammarInfo has
        // already been given these two maps. Class initialization still finishes before any
        // constructor or static method can reach grammarInfo.
        defaultImplementations.put(SNP.class, "nci.cgf.xml.egp.parser.impl.SNPImpl");
        defaultImplementations.put(IMPLICATIONSType.class, "nci.cgf.xml.egp.parser.impl.IMPLICATIONSTypeImpl");
        defaultImplementations.put(ATTRIBUTE.class, "nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl");
        defaultImplementations.put(ATTRIBUTES.class, "nci.cgf.xml.egp.parser.impl.ATTRIBUTESImpl");
        defaultImplementations.put(SEQUENCE.class, "nci.cgf.xml.egp.parser.impl.SEQUENCEImpl");
        defaultImplementations.put(GENOTYPEType.class, "nci.cgf.xml.egp.parser.impl.GENOTYPETypeImpl");
        defaultImplementations.put(POPULATIONS.class, "nci.cgf.xml.egp.parser.impl.POPULATIONSImpl");
        defaultImplementations.put(VALUE.class, "nci.cgf.xml.egp.parser.impl.VALUEImpl");
        defaultImplementations.put(NAME.class, "nci.cgf.xml.egp.parser.impl.NAMEImpl");
        defaultImplementations.put(POPULATIONSType.class, "nci.cgf.xml.egp.parser.impl.POPULATIONSTypeImpl");
        defaultImplementations.put(IMPLICATION.class, "nci.cgf.xml.egp.parser.impl.IMPLICATIONImpl");
        defaultImplementations.put(POPULATION.class, "nci.cgf.xml.egp.parser.impl.POPULATIONImpl");
        defaultImplementations.put(SNPType.class, "nci.cgf.xml.egp.parser.impl.SNPTypeImpl");
        defaultImplementations.put(POPFREQ.class, "nci.cgf.xml.egp.parser.impl.POPFREQImpl");
        defaultImplementations.put(IMPLICATIONS.class, "nci.cgf.xml.egp.parser.impl.IMPLICATIONSImpl");
        defaultImplementations.put(POPNAME.class, "nci.cgf.xml.egp.parser.impl.POPNAMEImpl");
        defaultImplementations.put(GENOTYPES.class, "nci.cgf.xml.egp.parser.impl.GENOTYPESImpl");
        defaultImplementations.put(POPALLELE.class, "nci.cgf.xml.egp.parser.impl.POPALLELEImpl");
        defaultImplementations.put(SNPSType.class, "nci.cgf.xml.egp.parser.impl.SNPSTypeImpl");
        defaultImplementations.put(POPULATIONType.class, "nci.cgf.xml.egp.parser.impl.POPULATIONTypeImpl");
        defaultImplementations.put(ATTRIBUTEType.class, "nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl");
        defaultImplementations.put(SNPS.class, "nci.cgf.xml.egp.parser.impl.SNPSImpl");
        defaultImplementations.put(GENOTYPESType.class, "nci.cgf.xml.egp.parser.impl.GENOTYPESTypeImpl");
        defaultImplementations.put(GENOTYPE.class, "nci.cgf.xml.egp.parser.impl.GENOTYPEImpl");
        defaultImplementations.put(INDALLELE.class, "nci.cgf.xml.egp.parser.impl.INDALLELEImpl");
        defaultImplementations.put(ATTRIBUTESType.class, "nci.cgf.xml.egp.parser.impl.ATTRIBUTESTypeImpl");
        defaultImplementations.put(INDIVIDUAL.class, "nci.cgf.xml.egp.parser.impl.INDIVIDUALImpl");
        // Every QName uses the empty namespace URI, matching the {} element refs in the schema
        // fragments. A document that puts these elements in a namespace will match no key here.
        rootTagMap.put(new QName("","INDIVIDUAL"), INDIVIDUAL.class);
        rootTagMap.put(new QName("","POPNAME"), POPNAME.class);
        rootTagMap.put(new QName("","POPULATION"), POPULATION.class);
        rootTagMap.put(new QName("","SEQUENCE"), SEQUENCE.class);
        rootTagMap.put(new QName("","INDALLELE"), INDALLELE.class);
        rootTagMap.put(new QName("","SNPS"), SNPS.class);
        rootTagMap.put(new QName("","SNP"), SNP.class);
        rootTagMap.put(new QName("","IMPLICATIONS"), IMPLICATIONS.class);
        rootTagMap.put(new QName("","POPALLELE"), POPALLELE.class);
        rootTagMap.put(new QName("","ATTRIBUTES"), ATTRIBUTES.class);
        rootTagMap.put(new QName("","POPFREQ"), POPFREQ.class);
        rootTagMap.put(new QName("","GENOTYPE"), GENOTYPE.class);
        rootTagMap.put(new QName("","ATTRIBUTE"), ATTRIBUTE.class);
        rootTagMap.put(new QName("","GENOTYPES"), GENOTYPES.class);
        rootTagMap.put(new QName("","NAME"), NAME.class);
        rootTagMap.put(new QName("","VALUE"), VALUE.class);
        rootTagMap.put(new QName("","POPULATIONS"), POPULATIONS.class);
        rootTagMap.put(new QName("","IMPLICATION"), IMPLICATION.class);
    }

}
