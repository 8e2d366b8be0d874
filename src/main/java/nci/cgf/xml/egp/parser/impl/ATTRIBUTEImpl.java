/*
 * Binds an ATTRIBUTE element with no namespace to Java objects, reusing the NAME and VALUE fields
 * and the child-element handling of ATTRIBUTETypeImpl. Writing wraps the inherited body in an
 * ATTRIBUTE start and end tag. Reading runs a small state machine: it accepts the ATTRIBUTE start
 * tag, hands the NAME child to the superclass's unmarshaller bound to this same object, accepts
 * the ATTRIBUTE end tag, and then returns control to the parent handler. Both directions work on
 * one instance, so a read fills the same fields that a later write emits.
 */
package nci.cgf.xml.egp.parser.impl;

public class ATTRIBUTEImpl
    extends nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl
    implements nci.cgf.xml.egp.parser.ATTRIBUTE, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);
    /**
     * Schema grammar shared by every instance of this class; createRawValidator fills it on its
     * first call and reuses it afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (nci.cgf.xml.egp.parser.ATTRIBUTE.class);
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "ATTRIBUTE";
    }

    public nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
        return new nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl.Unmarshaller(context);
    }

    /**
     * Writes the element as a start tag, then namespace declarations, then attributes, then the
     * inherited body, then the end tag. The inherited URI and attribute steps add nothing, since
     * ATTRIBUTETypeImpl's versions are empty, so the result is an ATTRIBUTE element holding a NAME
     * child and then a VALUE child.
     */
    public void serializeBody(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "ATTRIBUTE");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    public void serializeAttributes(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (nci.cgf.xml.egp.parser.ATTRIBUTE.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the ATTRIBUTE start tag, 1 waits for the NAME start tag, 2 waits for the
     * ATTRIBUTE end tag, and 3 means the element is finished, so every event goes back to the
     * parent. An event that matches nothing in the current state is passed to the superclass
     * handler.
     */
    public class Unmarshaller
        extends nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Chains to the public constructor and then overwrites the state it set, so the caller
         * chooses the state reading begins in.
         */
        protected Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing ATTRIBUTEImpl, whose inherited _NAME and _VALUE this reading fills.
         */
        public java.lang.Object owner() {
            return nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("NAME" == ___local)&&("" == ___uri)) {
                            // The qualified new builds ATTRIBUTETypeImpl's own Unmarshaller on
                            // this same object, so NAME and VALUE land in this instance. That
                            // handler receives the NAME start tag's arguments. The 2 is the state
                            // in which leaveElement then accepts the ATTRIBUTE end tag.
                            spawnHandlerFromEnterElement((((nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl)nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed on the ATTRIBUTE start tag, which keeps
                            // the context's stack balanced.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Only state 3 acts on text. In states 0 to 2 the switch matches nothing, so the text is
         * dropped. A RuntimeException from handing the text back to the parent is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                break;
            }
        }

    }

}
