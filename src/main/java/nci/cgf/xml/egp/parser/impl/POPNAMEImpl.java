/*
 * Holds the text content of one POPNAME element and converts it to and from XML through the
 * runtime package's event interfaces. The inner Unmarshaller is a state machine that the runtime
 * feeds with SAX-style events; it copies the element's text into _Value. serializeBody does the
 * reverse, writing the element with _Value as its body. getValue and setValue read and write the
 * same field, and createRawValidator returns a validator over a grammar that is cached in a static
 * field.
 */
package nci.cgf.xml.egp.parser.impl;

public class POPNAMEImpl implements nci.cgf.xml.egp.parser.POPNAME, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    /**
     * The element's text. It is null until set by the constructor, setValue or unmarshalling, and
     * serializeBody writes it as-is between the start and end tags.
     */
    protected String _Value;
    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);

    public POPNAMEImpl() {
        super();
    }
    /**
     * Sets the text directly, so the object can be serialized at once without being parsed first.
     */
    public POPNAMEImpl(String _Value) {
        super();
        this._Value = _Value;
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return nci.cgf.xml.egp.parser.POPNAME.class;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "POPNAME";
    }

    public String getValue() {
        return this._Value;
    }

    public void setValue(String value) {
        this._Value = value;
    }

    /**
     * Returns a new handler tied to this instance, so the text it parses is stored in this
     * object's _Value.
     */
    public nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
        return new POPNAMEImpl.Unmarshaller(context);
    }

    public void serializeBody(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Namespace declarations and then attributes must be closed, in this order, before the
        // serializer accepts body text. No attributes are written, which is why
        // serializeAttributes and serializeURIs have empty bodies.
        context.startElement("", "POPNAME");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._Value, "Value");
        } catch (Exception e) {
            nci.cgf.xml.egp.parser.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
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
        return nci.cgf.xml.egp.parser.POPNAME.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call and stored statically, so all
        // instances share it; every call still returns a new declaration wrapping it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * States are 0 (waiting for the start tag), 1 (inside the element), 2 (text stored) and 3
     * (element closed). Once in state 3 each event is handed back to the parent handler; unmatched
     * events go to the base class.
     */
    public class Unmarshaller
        extends nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Starts the handler in a given state: the other constructor initializes it first, then
         * the state is replaced.
         */
        protected Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return POPNAMEImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // A matching start tag pushes its attributes onto the context, balanced by
                    // popAttributes at the end tag. For example, <POPNAME>sample</POPNAME> goes
                    // from state 0 to 1 at the start tag, to 2 at the text and to 3 at the end
                    // tag.
                    if ((("POPNAME" == ___local)&&("" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  2 :
                    // Only state 2 accepts the end tag, so an empty element, still in state 1, has
                    // its end tag passed to the base class.
                    if ((("POPNAME" == ___local)&&("" == ___uri))) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Text arriving in state 0 or 2 fits no case and is silently ignored, which means
                // a second text event inside the element does not replace the first.
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        // The move to state 2 happens first, so the state has already advanced if
                        // storing the text ends in an exception.
                        state = 2;
                        eatText1(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A runtime exception during text handling is reported along with the text that
                // caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                POPNAMEImpl.this._Value = value;
            } catch (Exception e) {
                // Failures while storing the text go to the base class's conversion handler
                // instead of propagating from here.
                handleParseConversionException(e);
            }
        }

    }

}
