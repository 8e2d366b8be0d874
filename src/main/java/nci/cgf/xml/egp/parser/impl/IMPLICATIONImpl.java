/*
 * Holds one string value for an IMPLICATION element with no namespace and moves it between XML and
 * the object. On output, serializeBody writes the start tag, closes the empty namespace and
 * attribute sections, writes the value as text and ends the tag. On input, createUnmarshaller
 * returns an inner handler bound to this instance. That handler steps through states 0 to 3 as SAX
 * events arrive and stores the element's text in the same _Value field that getValue and setValue
 * use. createRawValidator supplies a schema declaration for validation from one grammar shared by
 * all instances.
 */
package nci.cgf.xml.egp.parser.impl;

public class IMPLICATIONImpl implements nci.cgf.xml.egp.parser.IMPLICATION, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    /**
     * Element text content; null until a constructor, setValue or unmarshalling sets it.
     */
    protected java.lang.String _Value;
    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);
    /**
     * Shared by every instance and filled lazily by createRawValidator.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    public IMPLICATIONImpl() {
    }

    public IMPLICATIONImpl(java.lang.String value) {
        _Value = value;
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (nci.cgf.xml.egp.parser.IMPLICATION.class);
    }

    /**
     * The empty string means the element has no namespace, matching the "" URI tested during
     * unmarshalling.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "IMPLICATION";
    }

    public java.lang.String getValue() {
        return _Value;
    }

    public void setValue(java.lang.String value) {
        _Value = value;
    }

    public nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
        return new nci.cgf.xml.egp.parser.impl.IMPLICATIONImpl.Unmarshaller(context);
    }

    public void serializeBody(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Namespace declarations and attributes must be closed, in this order, before any text is
        // written, since the element carries neither.
        context.startElement("", "IMPLICATION");
        context.endNamespaceDecls();
        context.endAttributes();
        // A failure converting the value goes to the shared handler instead of being thrown, so
        // endElement still runs and the tag is closed.
        try {
            context.text(((java.lang.String) _Value), "Value");
        } catch (java.lang.Exception e) {
            nci.cgf.xml.egp.parser.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * The element has no attributes or namespace URIs to report, so this hook and serializeURIs
     * are empty.
     */
    public void serializeAttributes(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (nci.cgf.xml.egp.parser.IMPLICATION.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            // Built on the first call only; later calls reuse the cached grammar and just wrap it
            // in a new declaration.
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Fills the enclosing instance from parse events. State 0 waits for the start tag, 1 waits for
     * text, 2 waits for the end tag, and 3 means the element is done, so each further event is
     * handed back to the parent handler.
     */
    public class Unmarshaller
        extends nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs normal construction first, then overwrites the initial state with startState.
         */
        protected Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return nci.cgf.xml.egp.parser.impl.IMPLICATIONImpl.this;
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
                        // Names are compared with ==, so a match needs the identical String
                        // instances, not just equal text; a mismatch falls through to
                        // super.enterElement.
                        if (("IMPLICATION" == ___local)&&("" == ___uri)) {
                            // Attributes pushed here are popped at the matching end tag in
                            // leaveElement, which keeps the context's attribute stack balanced.
                            context.pushAttributes(__atts, true);
                            state = 1;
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
                        // Only state 2 accepts the end tag. An element with no text leaves the
                        // handler in state 1, so its end tag goes to super.leaveElement.
                        if (("IMPLICATION" == ___local)&&("" == ___uri)) {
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
                // The element declares no attributes, so outside state 3 every attribute event
                // goes to the default handler.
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

        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                try {
                    switch (state) {
                        case  1 :
                            // The state moves to 2 before storing, so the handler is already
                            // waiting for the end tag when eatText1 returns.
                            state = 2;
                            eatText1(value);
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    // Runtime failures in the text branches are reported here; text arriving in
                    // state 0 or 2 matches no case and is dropped without error.
                    handleUnexpectedTextException(value, e);
                }
                break;
            }
        }

        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Plain assignment: the text is kept exactly as given, with no parsing or
                // trimming.
                _Value = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
