/*
 * Converts between an XML element named MARKER in no namespace and the MARKERTypeImpl content that
 * this class inherits. serializeBody writes the MARKER tag and lets the superclass write its
 * namespace URIs, attributes and child content inside that tag. The nested Unmarshaller accepts
 * the MARKER start tag. On a MARKER_NUMBER child it hands parsing to the superclass's own
 * Unmarshaller on the same object, then waits for the MARKER end tag. createRawValidator keeps one
 * grammar per class in a static field and reuses it.
 */
package nci.cgf.xml.egp.haploview.impl;

import nci.cgf.xml.egp.haploview.MARKER;

public class MARKERImpl
    extends nci.cgf.xml.egp.haploview.impl.MARKERTypeImpl
    implements nci.cgf.xml.egp.haploview.MARKER, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable, nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return nci.cgf.xml.egp.haploview.MARKER.class;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "MARKER";
    }

    public nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context) {
        return new nci.cgf.xml.egp.haploview.impl.MARKERImpl.Unmarshaller(context);
    }

    public void serializeBody(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException 
    {

        context.startElement("", "MARKER");
        // The superclass's URIs are written after startElement and before endNamespaceDecls, the
        // point where the serializer still takes namespace declarations for this tag.
        super.serializeURIs(context);

// no namespace declarations here. Undeclare prefixes for the start tag.
        context.endNamespaceDecls();

// compute values of attributes.

        super.serializeAttributes(context);

// end of the beginning of the start tag
        context.endAttributes();

// serialize children
        super.serializeBody(context);

        // The inherited child content has already been written, so this closes MARKER around it.
        context.endElement();
    }

    /**
     * The inherited attributes are emitted inside serializeBody's own start tag, so this hook and
     * serializeURIs add nothing when called on a MARKER.
     */
    public void serializeAttributes(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException 
    {
    }

    public void serializeURIs(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException 
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return MARKER.class;
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * The grammar is deserialized on the first call only and cached in the static field; each call
     * returns a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if(schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Uses the inherited state field: 0 waits for the MARKER start tag, 1 for a MARKER_NUMBER
     * child, 2 for the MARKER end tag, and 3 means finished, where every event goes back to the
     * parent. For <MARKER><MARKER_NUMBER>...</MARKER_NUMBER></MARKER> the states run 0 to 1 on
     * MARKER, a child handler is spawned on MARKER_NUMBER, and the closing MARKER moves 2 to 3.
     */
    public class Unmarshaller
        extends nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context) {
            super(context,"----");
        }

        protected Unmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return MARKERImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException 
        {
            int action0_1 = -1;
            switch (state) {
                case 1 :
                    // MARKER_NUMBER only triggers the hand-off; the same start-tag event is passed
                    // to the spawned handler, which parses from that element.
                    if( ((___local == "MARKER_NUMBER")&&(___uri == ""))) {
                        action0_1 = 1;
                    }
                    break;
                case 0 :
                    if( ((___local == "MARKER")&&(___uri == ""))) {
                        // The attributes pushed here are popped in leaveElement when the MARKER
                        // end tag arrives in state 2.
                        context.pushAttributes(__atts, false);
                        action0_1 = 0;
                    }
                    break;
                case 3 :
                    action0_1 = 3;
                    break;
            }
            switch (action0_1) {
                case 1 :
                    // The cast gives the MARKERTypeImpl view of this same object, so the spawned
                    // handler fills this MARKER's inherited fields; 2 is the state in which
                    // leaveElement expects the closing MARKER tag.
                    spawnHandlerFromEnterElement((((nci.cgf.xml.egp.haploview.impl.MARKERTypeImpl)owner()) .new Unmarshaller(context)),2,___uri,___local,___qname,__atts);
                    return;
                case 3 :
                    revertToParentFromEnterElement(___uri,___local,___qname,__atts);
                    return;
                case 0 :
                    state = 1;
                    return;
            }
            // A start tag that matches no case above goes to the base handler.
            super.enterElement(___uri,___local,___qname,__atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException 
        {
            int action0_0 = -1;
            switch (state) {
                case 2 :
                    if( ((___local == "MARKER")&&(___uri == ""))) {
                        context.popAttributes();
                        action0_0 = 0;
                    }
                    break;
                case 3 :
                    action0_0 = 3;
                    break;
            }
            switch (action0_0) {
                case 3 :
                    revertToParentFromLeaveElement(___uri,___local,___qname);
                    return;
                case 0 :
                    state = 3;
                    return;
            }
            super.leaveElement(___uri,___local,___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException 
        {
            // Attributes revert to the parent only after the element is finished; in every other
            // state they go to the base handler.
            switch (state) {
                case 3 :
                    revertToParentFromEnterAttribute(___uri,___local,___qname);
                    return;
                default :
                    break;
            }
            super.enterAttribute(___uri,___local,___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException 
        {
            switch (state) {
                case 3 :
                    revertToParentFromLeaveAttribute(___uri,___local,___qname);
                    return;
                default :
                    break;
            }
            super.leaveAttribute(___uri,___local,___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException 
        {
            try {
                // This handler stores no character content, so text in any state but 3 is dropped
                // without reaching the base handler.
                switch (state) {
                    case 3 :
                        revertToParentFromText(value);
                        return;
                    default :
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }
}
