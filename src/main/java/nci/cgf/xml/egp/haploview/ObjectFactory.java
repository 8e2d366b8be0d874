/*
 * Serves as the JAXB 1.0 context and object factory for this binding. It records which
 * implementation class backs each content interface and which unqualified XML tag names which
 * element interface. It bundles both tables into grammarInfo and hands that to
 * DefaultJAXBContextImpl in its constructor. The create methods build implementation objects
 * directly, with a string overload for each simple text element. newInstance, getProperty and
 * setProperty pass straight through to the superclass. Both maps are static, are filled once when
 * the class initializes, and are shared by every instance.
 */
package nci.cgf.xml.egp.haploview;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

import nci.cgf.xml.egp.haploview.impl.runtime.DefaultJAXBContextImpl;
import nci.cgf.xml.egp.haploview.impl.runtime.GrammarInfo;

public class ObjectFactory extends DefaultJAXBContextImpl
{
	/**
	 * Keys are content interfaces and values are implementation class names held as strings, not
	 * Class objects, so a renamed impl class fails only at lookup time, not at compile time. The
	 * 25 entries put below divided by 0.75 come to about 33.3, which is under the initial capacity
	 * of 35, so the map never has to grow.
	 */
	private static java.util.HashMap defaultImplementations = new java.util.HashMap( 35, (float)0.75);
	/**
	 * Keys are element QNames, all in the empty namespace, and values are element interfaces; it
	 * gets 17 entries, one for each interface that extends Element.
	 */
	private static java.util.HashMap rootTagMap = new java.util.HashMap();
	/**
	 * Built from the two maps and ObjectFactory.class, and passed to the superclass by every
	 * constructor call. Static initializers run in textual order, so this object exists before the
	 * static block below puts anything into the maps.
	 */
	public static final GrammarInfo grammarInfo = new nci.cgf.xml.egp.haploview.impl.runtime.GrammarInfoImpl( rootTagMap, defaultImplementations, nci.cgf.xml.egp.haploview.ObjectFactory.class);
	
	/**
	 * Exposes the Class object of impl.JAXBVersion; nothing else in this class reads it.
	 */
	public static final Class version = nci.cgf.xml.egp.haploview.impl.JAXBVersion.class;
	
	/**
	 * Runs once per class load and fills both maps. The 25 implementation entries are the 17
	 * element interfaces plus the 8 ...Type interfaces, and each one points to an impl class of
	 * the same name with Impl appended.
	 */
	static
	{
		defaultImplementations.put( nci.cgf.xml.egp.haploview.MARKERN.class, "nci.cgf.xml.egp.haploview.impl.MARKERNImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.PARAMETERSType.class, "nci.cgf.xml.egp.haploview.impl.PARAMETERSTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.SNPType.class, "nci.cgf.xml.egp.haploview.impl.SNPTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.MARKERNUMBER.class, "nci.cgf.xml.egp.haploview.impl.MARKERNUMBERImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.MARKERPOSITION.class, "nci.cgf.xml.egp.haploview.impl.MARKERPOSITIONImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.BLOCKSType.class, "nci.cgf.xml.egp.haploview.impl.BLOCKSTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.VALUE.class, "nci.cgf.xml.egp.haploview.impl.VALUEImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCK.class, "nci.cgf.xml.egp.haploview.impl.HAPLOVIEWBLOCKImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.MARKER.class, "nci.cgf.xml.egp.haploview.impl.MARKERImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCKType.class, "nci.cgf.xml.egp.haploview.impl.HAPLOVIEWBLOCKTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.BLOCK.class, "nci.cgf.xml.egp.haploview.impl.BLOCKImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.MARKERType.class, "nci.cgf.xml.egp.haploview.impl.MARKERTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.PNAME.class, "nci.cgf.xml.egp.haploview.impl.PNAMEImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.ISTAG.class, "nci.cgf.xml.egp.haploview.impl.ISTAGImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.MARKERS.class, "nci.cgf.xml.egp.haploview.impl.MARKERSImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.PARAMETERType.class, "nci.cgf.xml.egp.haploview.impl.PARAMETERTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.PARAMETERS.class, "nci.cgf.xml.egp.haploview.impl.PARAMETERSImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.RSNUMBER.class, "nci.cgf.xml.egp.haploview.impl.RSNUMBERImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.SSNUMBER.class, "nci.cgf.xml.egp.haploview.impl.SSNUMBERImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.MARKERSType.class, "nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.PARAMETER.class, "nci.cgf.xml.egp.haploview.impl.PARAMETERImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.SNP.class, "nci.cgf.xml.egp.haploview.impl.SNPImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.GSNUMBER.class, "nci.cgf.xml.egp.haploview.impl.GSNUMBERImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.BLOCKType.class, "nci.cgf.xml.egp.haploview.impl.BLOCKTypeImpl");
		defaultImplementations.put( nci.cgf.xml.egp.haploview.BLOCKS.class, "nci.cgf.xml.egp.haploview.impl.BLOCKSImpl");
		// Tag names and interface names differ for three elements: MARKER_POSITION maps to
		// MARKERPOSITION, MARKER_NUMBER maps to MARKERNUMBER, and HAPLOVIEW_BLOCK maps to
		// HAPLOVIEWBLOCK. The key and the value must therefore be edited together. Each QName uses
		// an empty namespace URI, so these keys match only tags that carry no namespace.
		rootTagMap.put( new QName( "","BLOCK"), nci.cgf.xml.egp.haploview.BLOCK.class);
		rootTagMap.put( new QName( "","GSNUMBER"), nci.cgf.xml.egp.haploview.GSNUMBER.class);
		rootTagMap.put( new QName( "","BLOCKS"), nci.cgf.xml.egp.haploview.BLOCKS.class);
		rootTagMap.put( new QName( "","MARKERN"), nci.cgf.xml.egp.haploview.MARKERN.class);
		rootTagMap.put( new QName( "","MARKER_POSITION"), nci.cgf.xml.egp.haploview.MARKERPOSITION.class);
		rootTagMap.put( new QName( "","RSNUMBER"), nci.cgf.xml.egp.haploview.RSNUMBER.class);
		rootTagMap.put( new QName( "","MARKER_NUMBER"), nci.cgf.xml.egp.haploview.MARKERNUMBER.class);
		rootTagMap.put( new QName( "","PARAMETERS"), nci.cgf.xml.egp.haploview.PARAMETERS.class);
		rootTagMap.put( new QName( "","MARKERS"), nci.cgf.xml.egp.haploview.MARKERS.class);
		rootTagMap.put( new QName( "","PARAMETER"), nci.cgf.xml.egp.haploview.PARAMETER.class);
		rootTagMap.put( new QName( "","ISTAG"), nci.cgf.xml.egp.haploview.ISTAG.class);
		rootTagMap.put( new QName( "","SNP"), nci.cgf.xml.egp.haploview.SNP.class);
		rootTagMap.put( new QName( "","SSNUMBER"), nci.cgf.xml.egp.haploview.SSNUMBER.class);
		rootTagMap.put( new QName( "","MARKER"), nci.cgf.xml.egp.haploview.MARKER.class);
		rootTagMap.put( new QName( "","PNAME"), nci.cgf.xml.egp.haploview.PNAME.class);
		rootTagMap.put( new QName( "","VALUE"), nci.cgf.xml.egp.haploview.VALUE.class);
		rootTagMap.put( new QName( "","HAPLOVIEW_BLOCK"), nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCK.class);
	}
	/**
	 * Every instance passes the same static grammarInfo, so all factories share one set of
	 * mappings.
	 */
	public ObjectFactory()
	{
		super( grammarInfo);
	}

	/**
	 * Adds nothing to the superclass call; the context it works against is the grammarInfo given
	 * in the constructor.
	 */
	public Object newInstance( Class javaContentInterface) throws JAXBException
	{
		return super.newInstance( javaContentInterface);
	}

	/**
	 * Passes the property lookup and any PropertyException straight through to
	 * DefaultJAXBContextImpl.
	 */
	public Object getProperty( String name) throws PropertyException
	{
		return super.getProperty( name);
	}

	/**
	 * Passes the property update and any PropertyException straight through to
	 * DefaultJAXBContextImpl.
	 */
	public void setProperty( String name, Object value) throws PropertyException
	{
		super.setProperty( name, value);
	}

	/**
	 * Each create method calls an impl constructor directly rather than consulting
	 * defaultImplementations. Adding a content interface therefore means adding a map entry, a
	 * root tag entry if it is an element, and a factory method here. JAXBException is declared
	 * even though the body shown is only a constructor call.
	 */
	public nci.cgf.xml.egp.haploview.MARKERN createMARKERN() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERNImpl();
	}

	/**
	 * String overloads exist only for the nine simple text elements: MARKERN, MARKER_NUMBER,
	 * MARKER_POSITION, VALUE, PNAME, ISTAG, RSNUMBER, SSNUMBER and GSNUMBER. Each passes the text
	 * to the impl constructor as the element's value.
	 */
	public nci.cgf.xml.egp.haploview.MARKERN createMARKERN( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERNImpl( value);
	}

	/**
	 * The ...Type factories return content objects that are not Element instances. An element
	 * interface such as PARAMETERS extends both Element and its Type, so use this factory only
	 * where a Type value is expected.
	 */
	public nci.cgf.xml.egp.haploview.PARAMETERSType createPARAMETERSType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.PARAMETERSTypeImpl();
	}

	public nci.cgf.xml.egp.haploview.SNPType createSNPType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.SNPTypeImpl();
	}

	public nci.cgf.xml.egp.haploview.MARKERNUMBER createMARKERNUMBER() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERNUMBERImpl();
	}

	public nci.cgf.xml.egp.haploview.MARKERNUMBER createMARKERNUMBER( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERNUMBERImpl( value);
	}

	public nci.cgf.xml.egp.haploview.MARKERPOSITION createMARKERPOSITION() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERPOSITIONImpl();
	}

	public nci.cgf.xml.egp.haploview.MARKERPOSITION createMARKERPOSITION( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERPOSITIONImpl( value);
	}

	public nci.cgf.xml.egp.haploview.BLOCKSType createBLOCKSType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.BLOCKSTypeImpl();
	}

	public nci.cgf.xml.egp.haploview.VALUE createVALUE() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.VALUEImpl();
	}

	public nci.cgf.xml.egp.haploview.VALUE createVALUE( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.VALUEImpl( value);
	}

	/**
	 * Creates the root element; its BLOCKS, PARAMETERS and MARKERS parts start unset until their
	 * setters are called.
	 */
	public nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCK createHAPLOVIEWBLOCK() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.HAPLOVIEWBLOCKImpl();
	}

	/**
	 * The marker's five child values are plain strings on MARKERType, so they are set with setters
	 * rather than with the separate element objects made by the other create methods.
	 */
	public nci.cgf.xml.egp.haploview.MARKER createMARKER() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERImpl();
	}

	public nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCKType createHAPLOVIEWBLOCKType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.HAPLOVIEWBLOCKTypeImpl();
	}

	/**
	 * Creates a block element; its SNP entries are added through the list returned by getSNP
	 * rather than through a setter.
	 */
	public nci.cgf.xml.egp.haploview.BLOCK createBLOCK() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.BLOCKImpl();
	}

	public nci.cgf.xml.egp.haploview.MARKERType createMARKERType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERTypeImpl();
	}

	public nci.cgf.xml.egp.haploview.PNAME createPNAME() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.PNAMEImpl();
	}

	public nci.cgf.xml.egp.haploview.PNAME createPNAME( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.PNAMEImpl( value);
	}

	public nci.cgf.xml.egp.haploview.ISTAG createISTAG() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.ISTAGImpl();
	}

	public nci.cgf.xml.egp.haploview.ISTAG createISTAG( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.ISTAGImpl( value);
	}

	public nci.cgf.xml.egp.haploview.MARKERS createMARKERS() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERSImpl();
	}

	public nci.cgf.xml.egp.haploview.PARAMETERType createPARAMETERType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.PARAMETERTypeImpl();
	}

	public nci.cgf.xml.egp.haploview.PARAMETERS createPARAMETERS() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.PARAMETERSImpl();
	}

	/**
	 * RSNUMBER without a value; call setValue before the element carries any text.
	 */
	public nci.cgf.xml.egp.haploview.RSNUMBER createRSNUMBER() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.RSNUMBERImpl();
	}

	public nci.cgf.xml.egp.haploview.RSNUMBER createRSNUMBER( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.RSNUMBERImpl( value);
	}

	public nci.cgf.xml.egp.haploview.SSNUMBER createSSNUMBER() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.SSNUMBERImpl();
	}

	public nci.cgf.xml.egp.haploview.SSNUMBER createSSNUMBER( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.SSNUMBERImpl( value);
	}

	public nci.cgf.xml.egp.haploview.MARKERSType createMARKERSType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl();
	}

	public nci.cgf.xml.egp.haploview.PARAMETER createPARAMETER() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.PARAMETERImpl();
	}

	/**
	 * Creates an SNP element whose ISTAG and MARKERN values are plain strings set afterward.
	 */
	public nci.cgf.xml.egp.haploview.SNP createSNP() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.SNPImpl();
	}

	public nci.cgf.xml.egp.haploview.GSNUMBER createGSNUMBER() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.GSNUMBERImpl();
	}

	public nci.cgf.xml.egp.haploview.GSNUMBER createGSNUMBER( java.lang.String value) throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.GSNUMBERImpl( value);
	}

	public nci.cgf.xml.egp.haploview.BLOCKType createBLOCKType() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.BLOCKTypeImpl();
	}

	/**
	 * Creates the BLOCKS container; its blocks go into the list returned by getBLOCK.
	 */
	public nci.cgf.xml.egp.haploview.BLOCKS createBLOCKS() throws JAXBException
	{
		return new nci.cgf.xml.egp.haploview.impl.BLOCKSImpl();
	}

}
