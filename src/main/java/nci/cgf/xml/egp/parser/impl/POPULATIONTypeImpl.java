/*
 * Holds the POPNAME, POPALLELE and POPFREQ strings and a GENOTYPES child of one POPULATIONType
 * value, and turns it into XML and back through a JAXB runtime. serializeBody writes four child
 * elements in the fixed order POPNAME, POPFREQ, POPALLELE, GENOTYPES. Reading goes through the
 * inner Unmarshaller that createUnmarshaller returns. It is a state machine fed SAX-style events
 * that expects the elements in that same order, stores each text value straight into the enclosing
 * object's fields and hands GENOTYPES to a child handler. createRawValidator supplies a validation
 * grammar cached in a static field that all instances share.
 */
package nci.cgf.xml.egp.parser.impl;

import nci.cgf.xml.egp.parser.POPULATIONType;

/**
 * Fields are filled either by the setters or by the inner Unmarshaller, which writes them directly
 * through POPULATIONTypeImpl.this.
 */
public class POPULATIONTypeImpl implements POPULATIONType, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    protected java.lang.String _POPNAME;
    protected java.lang.String _POPALLELE;
    protected java.lang.String _POPFREQ;
    /**
     * Holds a GENOTYPESImpl or a GENOTYPESTypeImpl depending on which unmarshalling path built it,
     * and serializeBody branches on that kind.
     */
    protected nci.cgf.xml.egp.parser.GENOTYPESType _GENOTYPES;
    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return nci.cgf.xml.egp.parser.POPULATIONType.class;
    }

    public java.lang.String getPOPNAME() {
        return _POPNAME;
    }

    public void setPOPNAME(java.lang.String value) {
        _POPNAME = value;
    }

    public java.lang.String getPOPALLELE() {
        return _POPALLELE;
    }

    public void setPOPALLELE(java.lang.String value) {
        _POPALLELE = value;
    }

    public java.lang.String getPOPFREQ() {
        return _POPFREQ;
    }

    public void setPOPFREQ(java.lang.String value) {
        _POPFREQ = value;
    }

    public nci.cgf.xml.egp.parser.GENOTYPESType getGENOTYPES() {
        return _GENOTYPES;
    }

    public void setGENOTYPES(nci.cgf.xml.egp.parser.GENOTYPESType value) {
        _GENOTYPES = value;
    }

    public nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
        return new POPULATIONTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Each string field becomes one element with no attributes, written as startElement,
        // endNamespaceDecls, endAttributes, text, endElement.
        context.startElement("", "POPNAME");
        context.endNamespaceDecls();
        context.endAttributes();
        // A failure while writing the text goes to Util.handlePrintConversionException; if that
        // handler returns, endElement below still closes the element.
        try {
            context.text(((java.lang.String) _POPNAME), "POPNAME");
        } catch (java.lang.Exception e) {
            nci.cgf.xml.egp.parser.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // POPFREQ is written before POPALLELE, unlike the field order, because that is the order
        // the Unmarshaller accepts on reading.
        context.startElement("", "POPFREQ");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _POPFREQ), "POPFREQ");
        } catch (java.lang.Exception e) {
            nci.cgf.xml.egp.parser.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "POPALLELE");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _POPALLELE), "POPALLELE");
        } catch (java.lang.Exception e) {
            nci.cgf.xml.egp.parser.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // An Element child writes its own tags, so only its body is delegated. Otherwise this
        // method writes the GENOTYPES wrapper itself and asks the child for URIs, attributes and
        // body in turn. Both paths cast, so _GENOTYPES must implement JAXBObject.
        if (_GENOTYPES instanceof javax.xml.bind.Element) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _GENOTYPES), "GENOTYPES");
        } else {
            context.startElement("", "GENOTYPES");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _GENOTYPES), "GENOTYPES");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _GENOTYPES), "GENOTYPES");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _GENOTYPES), "GENOTYPES");
            context.endElement();
        }
    }

    public void serializeAttributes(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Only the Element case is forwarded, because in the other case serializeBody already
        // emits the child's attributes inside the GENOTYPES tag it writes.
        if (_GENOTYPES instanceof javax.xml.bind.Element) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _GENOTYPES), "GENOTYPES");
        }
    }

    public void serializeURIs(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (_GENOTYPES instanceof javax.xml.bind.Element) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _GENOTYPES), "GENOTYPES");
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (nci.cgf.xml.egp.parser.POPULATIONType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The first call builds the grammar and stores it, and later calls from any instance reuse
        // it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Tracks progress with an int state: 0–2 for POPNAME, 3–5 for POPFREQ, 6–8 for POPALLELE, 9–11
     * for GENOTYPES and 12 once done.
     */
    public class Unmarshaller
        extends nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
            super(context, "-------------");
        }

        protected Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context, int startState) {
            // Delegating to the public constructor first sets up the superclass, and only then is
            // state overridden to resume mid-sequence.
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object this handler fills.
         */
        public java.lang.Object owner() {
            return POPULATIONTypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // Local name and URI are compared with ==, so matches rely on the runtime
                    // passing the same interned string instances.
                    if (("POPNAME" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                case  3 :
                    if (("POPFREQ" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    break;
                case  6 :
                    if (("POPALLELE" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    break;
                case  9 :
                    if (("GENOTYPES" == ___local)&&("" == ___uri)) {
                        // The child handler consumes the whole GENOTYPES element and its result is
                        // stored in _GENOTYPES. When it finishes, control returns here in state
                        // 12.
                        POPULATIONTypeImpl.this._GENOTYPES = ((nci.cgf.xml.egp.parser.impl.GENOTYPESImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.GENOTYPESImpl.class), 12, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    if (("GENOTYPES" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 10;
                        return;
                    }
                    break;
                case  10 :
                    if (("GENOTYPE" == ___local)&&("" == ___uri)) {
                        // In state 10 this handler has already pushed the GENOTYPES attributes. A
                        // GENOTYPE start spawns a GENOTYPESTypeImpl handler that returns in state
                        // 11, where the closing GENOTYPES tag is expected.
                        POPULATIONTypeImpl.this._GENOTYPES = ((nci.cgf.xml.egp.parser.impl.GENOTYPESTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.GENOTYPESTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    if (("GENOTYPE" == ___local)&&("" == ___uri)) {
                        POPULATIONTypeImpl.this._GENOTYPES = ((nci.cgf.xml.egp.parser.impl.GENOTYPESTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.GENOTYPESTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    break;
                case  12 :
                    // After GENOTYPES nothing more belongs to this type, so any further event is
                    // passed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                default:
                    break;
            }
            // Events that match no expected element fall through to the superclass.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                // Each closing tag pops the attributes pushed by its opening tag and moves to the
                // next field's start state, for example 2→3 after POPNAME.
                case  2 :
                    if (("POPNAME" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  5 :
                    if (("POPFREQ" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  8 :
                    if (("POPALLELE" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case  11 :
                    // Closes a GENOTYPES element whose attributes this handler pushed in state 9,
                    // and ends this type in state 12.
                    if (("GENOTYPES" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;
                case  12 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                // As in enterElement, once complete, attribute events belong to the parent.
                case  12 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    break;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  12 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    break;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Example: <POPNAME>X</POPNAME> runs enterElement (0→1), handleText("X") (1→2,
                // _POPNAME = "X") and then leaveElement (2→3). Text that arrives in a state with
                // no case here is dropped without error.
                switch (state) {
                    case  12 :
                        revertToParentFromText(value);
                        break;
                    case  1 :
                        // The state advances before the value is stored, so a failed store still
                        // leaves the handler expecting the closing tag.
                        state = 2;
                        eatText3(value);
                        break;
                    case  4 :
                        state = 5;
                        eatText1(value);
                        break;
                    case  7 :
                        state = 8;
                        eatText2(value);
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText1 stores POPFREQ, eatText2 stores POPALLELE and eatText3 stores POPNAME. Each
         * stores the raw string with no conversion.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                POPULATIONTypeImpl.this._POPFREQ = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                POPULATIONTypeImpl.this._POPALLELE = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                POPULATIONTypeImpl.this._POPNAME = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
