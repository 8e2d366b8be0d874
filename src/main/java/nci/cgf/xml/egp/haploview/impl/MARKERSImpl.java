package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import nci.cgf.xml.egp.haploview.MARKERS;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable;

/**
 * <p>
 * Implementation of <CODE>MARKERS</CODE>.
 * </p>
 *
 * @see nci.cgf.xml.egp.haploview.MARKERS
 */
public class MARKERSImpl
    extends nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl
    implements MARKERS, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
 * JAXB implementation version.
 */
    public final static java.lang.Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);
    private static Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {

        return (MARKERS.class);
    }

    /**
 * Returns the empty namespace URI because this element has no namespace.

 * 
 * @return
 *     ""
 */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {

        return "";
    }

    /**
 * Returns the local name of this element.

 * 
 * @return
 *     "MARKERS"
 */
    public java.lang.String ____jaxb_ri____getLocalName() {

        return "MARKERS";
    }

    /**
 * Creates a new unmarshaller for this element.

 * 
 * @param context
 *     Callback interface to the JAXB RI runtime.
 * @return
 *     a new unmarshaller bound to this object.
 */
    public nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context) {

        return new nci.cgf.xml.egp.haploview.impl.MARKERSImpl.Unmarshaller(context);
    }

    /**
 * Writes this element, delegating its attributes and content to the type implementation.

 * 
 * @param context
 *     Callback interface to the JAXB RI runtime.
 * @throws SAXException
 *     Thrown by the callback interface on error.
 */
    public void serializeBody(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

        context.startElement("", "MARKERS");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
 * Writes nothing; the attributes are written inside serializeBody.

 * 
 * @param context
 *     Callback interface to the JAXB RI runtime.
 * @throws SAXException
 *     Thrown by the callback interface on error.
 */
    public void serializeAttributes(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    /**
 * Writes nothing; the namespace URIs are written inside serializeBody.

 * 
 * @param context
 *     Callback interface to the JAXB RI runtime.
 * @throws SAXException
 *     Thrown by the callback interface on error.
 */
    public void serializeURIs(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public java.lang.Class getPrimaryInterface() {

        return (nci.cgf.xml.egp.haploview.MARKERS.class);
    }

    /**
 * Creates an implementation of <code>DocumentDeclaration</code> based on this content model. This method is useful to implement the <code>ValidatableObject</code> interface.

 * 
 * @return
 *     non-null
 */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {

        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
 * Parses the element. States: 0 before the start tag, 1 inside the element,
 * 2 after the child content, 3 after the end tag.
 */
    public class Unmarshaller
        extends nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context) {

            super(context, "----");
        }

        protected Unmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context, int startState) {

            this(context);
            state = startState;
        }

        public java.lang.Object owner() {

            return MARKERSImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {

            int ___state = this.state;
            if (((___state == 0)&&("MARKERS" == ___local))&&("" == ___uri)) {
                context.pushAttributes(__atts, false);
                this.state = 1;
                return ;
            }
            if ((___state == 1)&&((("MARKER" == ___local)&&("" == ___uri))||(("MARKER" == ___local)&&("" == ___uri)))) {
                spawnHandlerFromEnterElement((((nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl) MARKERSImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                return ;
            }
            if (___state == 3) {
                this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {

            int ___state = this.state;
            if (((___state == 2)&&("MARKERS" == ___local))&&("" == ___uri)) {
                context.popAttributes();
                this.state = 3;
                return ;
            }
            if (___state == 3) {
                this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {

            int ___state = this.state;
            if (___state == 3) {
                this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            } else {
                super.enterAttribute(___uri, ___local, ___qname);
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {

            int ___state = this.state;
            if (___state == 3) {
                this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            } else {
                super.leaveAttribute(___uri, ___local, ___qname);
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {

            try {
                int ___state = this.state;
                switch (___state) {
                    case  3 :
                        this.revertToParentFromText(value);
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
