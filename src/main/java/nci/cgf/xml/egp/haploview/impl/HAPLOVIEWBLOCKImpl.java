/*
 * Binds the no-namespace HAPLOVIEW_BLOCK element to content inherited from HAPLOVIEWBLOCKTypeImpl,
 * and writes and reads that content wrapped in this element. Serialization opens the element, has
 * the parent type write its URIs, attributes and body inside it, then closes it. Reading uses the
 * inner Unmarshaller, a state machine driven by parse events. In state 0 it waits for the start
 * tag, in state 1 it delegates PARAMETERS, in state 2 it waits for the end tag, and in state 3 it
 * returns every later event to the parent handler.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer;

public class HAPLOVIEWBLOCKImpl extends nci.cgf.xml.egp.haploview.impl.HAPLOVIEWBLOCKTypeImpl implements nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCK, RIElement, JAXBObject, nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable, nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject
{


    public final static java.lang.Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

    /**
     * Paired with the local name below, this gives the element's qualified name; the empty URI
     * means HAPLOVIEW_BLOCK has no namespace.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "HAPLOVIEW_BLOCK";
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsed data goes into the
     * fields inherited from HAPLOVIEWBLOCKTypeImpl.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The order follows the serializer's protocol: namespace declarations end before
        // attributes, and attributes end before child content.
        context.startElement("", "HAPLOVIEW_BLOCK");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty because serializeBody already writes the inherited attributes inside HAPLOVIEW_BLOCK,
     * so none are emitted onto an enclosing element.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Empty for the same reason as serializeAttributes: serializeBody writes the inherited URIs
     * after the element starts.
     */
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCK.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on first use and kept in a static field shared by all instances,
        // but each call still wraps it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCK.class);
    }

    public class Unmarshaller
        extends nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Resumes at a chosen state; the assignment runs after the delegated constructor, so it
         * replaces whatever state that set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The parsed data belongs to the enclosing HAPLOVIEWBLOCKImpl, not to this handler.
         */
        public java.lang.Object owner() {
            return HAPLOVIEWBLOCKImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            int action1 = -1;
            int action2 = -1;
            // Each state enables at most one action, and the switches below run it; when nothing
            // matches, the event goes to the superclass.
            switch (state) {
                // State 0 accepts only the opening HAPLOVIEW_BLOCK tag, pushes its attributes for
                // the content handlers and moves to state 1.
                case  0 :
                    if ((("HAPLOVIEW_BLOCK" == ___local)&&("" == ___uri))) {
                        action0 = 0;
                        break;
                    }
                    break;
                // A PARAMETERS start tag is handed to a new unmarshaller of the inherited type
                // bound to this object; when control comes back, this handler continues in state
                // 2.
                case  1 :
                    if ((("PARAMETERS" == ___local)&&("" == ___uri))) {
                        action1 = 1;
                        break;
                    }
                    if ((("PARAMETERS" == ___local)&&("" == ___uri))) {
                        action1 = 1;
                        break;
                    }
                    break;
                // State 3 means the element has closed, so every later event belongs to the
                // enclosing content and is returned to the parent.
                case  3 :
                    action2 = 2;
                    break;
                default:
                    break;
            }
            switch (action2) {
                case  2 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            switch (action1) {
                case  1 :
                    spawnHandlerFromEnterElement(((HAPLOVIEWBLOCKTypeImpl) HAPLOVIEWBLOCKImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                    return ;
            }
            switch (action0) {
                case  0 :
                    // Popped again at the matching end tag, which keeps the context's attribute
                    // stack balanced.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            int action1 = -1;
            // State 2 accepts only the closing HAPLOVIEW_BLOCK tag; any other end tag falls
            // through to super.leaveElement.
            switch (state) {
                case  2 :
                    if ((("HAPLOVIEW_BLOCK" == ___local)&&("" == ___uri))) {
                        action0 = 0;
                        break;
                    }
                    break;
                case  3 :
                    action1 = 1;
                    break;
                default:
                    break;
            }
            switch (action1) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {
                case  0 :
                    context.popAttributes();
                    state = 3;
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            // Only state 3 handles attributes here, returning them to the parent; every other
            // state defers to the superclass.
            switch (state) {
                case  3 :
                    action0 = 0;
                    break;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {
                case  0 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            switch (state) {
                case  3 :
                    action0 = 0;
                    break;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Text is silently dropped before the element closes; in state 3 it goes to the parent,
         * and a RuntimeException raised there is passed to handleUnexpectedTextException.
         */
        public void handleText(java.lang.String ___value)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            try {
                switch (state) {
                    case  3 :
                        action0 = 0;
                        break;
                    default:
                        return ;
                }
                switch (action0) {
                    case  0 :
                        revertToParentFromText(___value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(___value, e);
            }
        }

    }

}
