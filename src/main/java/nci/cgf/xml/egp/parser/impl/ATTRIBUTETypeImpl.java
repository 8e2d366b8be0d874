/*
 * Holds an attribute's NAME and VALUE strings and converts them to and from two child elements
 * with no namespace. serializeBody writes NAME and then VALUE. The inner Unmarshaller reads them
 * back in the same order through a chain of seven states, storing each element's text in the
 * matching field. ATTRIBUTEImpl extends this class and starts this unmarshaller on its own
 * instance when it meets the NAME tag, so both classes fill the same two fields.
 */
package nci.cgf.xml.egp.parser.impl;

public class ATTRIBUTETypeImpl implements nci.cgf.xml.egp.parser.ATTRIBUTEType, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    /**
     * Set by setVALUE or by the unmarshaller's eatText1; it stays null until one of them runs.
     */
    protected java.lang.String _VALUE;
    /**
     * Set by setNAME or by the unmarshaller's eatText2; it stays null until one of them runs.
     */
    protected java.lang.String _NAME;
    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);
    /**
     * Schema grammar shared by every instance; createRawValidator builds it on its first call and
     * reuses it afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (nci.cgf.xml.egp.parser.ATTRIBUTEType.class);
    }

    public java.lang.String getVALUE() {
        return _VALUE;
    }

    public void setVALUE(java.lang.String value) {
        _VALUE = value;
    }

    public java.lang.String getNAME() {
        return _NAME;
    }

    public void setNAME(java.lang.String value) {
        _NAME = value;
    }

    public nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
        return new nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl.Unmarshaller(context);
    }

    /**
     * NAME is written before VALUE because the Unmarshaller below accepts them only in that order;
     * a VALUE start tag matches nothing in state 0. If writing a text throws, the exception goes
     * to Util.handlePrintConversionException and the element is still closed, so the tags stay
     * paired.
     */
    public void serializeBody(nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "NAME");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _NAME), "NAME");
        } catch (java.lang.Exception e) {
            nci.cgf.xml.egp.parser.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "VALUE");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _VALUE), "VALUE");
        } catch (java.lang.Exception e) {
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
        return (nci.cgf.xml.egp.parser.ATTRIBUTEType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Each matching event advances the state by one: 0 NAME start, 1 NAME text, 2 NAME end, 3
     * VALUE start, 4 VALUE text, 5 VALUE end, and 6 done, where every event reverts to the parent.
     * For a NAME holding "id" followed by a VALUE holding "7", the states run 0 through 6 and
     * leave _NAME as "id" and _VALUE as "7".
     */
    public class Unmarshaller
        extends nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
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
         * The enclosing ATTRIBUTETypeImpl; when ATTRIBUTEImpl spawns this handler, that is the
         * ATTRIBUTEImpl object itself.
         */
        public java.lang.Object owner() {
            return nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        if (("NAME" == ___local)&&("" == ___uri)) {
                            // Pushes the start tag's attributes; leaveElement pops them at the
                            // matching end tag, in state 2 for NAME and in state 5 for VALUE.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("VALUE" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * An end tag that arrives in state 1 or 4, before any text, matches no case here and goes
         * to the superclass handler.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  5 :
                        if (("VALUE" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  2 :
                        if (("NAME" == ___local)&&("" == ___uri)) {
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
                    case  6 :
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
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * The state is advanced before the text is stored. Text in states 0, 2, 3 and 5 matches no
         * case and is dropped. A RuntimeException raised inside the switch goes to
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
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText1(value);
                            return ;
                        case  1 :
                            state = 2;
                            eatText2(value);
                            return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                break;
            }
        }

        /**
         * Stores the VALUE element's text unchanged, since the field is a String; any exception
         * here is passed to handleParseConversionException.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _VALUE = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the NAME element's text unchanged, in the same way eatText1 stores VALUE.
         */
        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _NAME = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
