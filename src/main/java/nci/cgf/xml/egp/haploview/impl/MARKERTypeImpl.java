/*
 * Holds five text properties of one marker record and converts them to and from XML. serializeBody
 * writes them as five child elements with no namespace, in a fixed order: number, position, SS,
 * RS, GS. The inner Unmarshaller reads SAX events through a numbered state machine that expects
 * that same order and stores each element's text in the outer instance's fields. The setters and
 * the unmarshaller both write the same fields. createRawValidator builds a validation declaration
 * over a schema grammar kept in a static field.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.xml.bind.JAXBObject;

import nci.cgf.xml.egp.haploview.MARKERType;
import nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.haploview.impl.runtime.Util;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MARKERTypeImpl
    implements nci.cgf.xml.egp.haploview.MARKERType, JAXBObject, nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable, nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject
{

    /**
     * The five fields hold element text exactly as received, with no parsing. Each stays null
     * until its setter runs or the unmarshaller reaches the matching element.
     */
    protected String _SSNUMBER;
    protected String _MARKERPOSITION;
    protected String _GSNUMBER;
    protected String _RSNUMBER;
    protected String _MARKERNUMBER;
    public final static java.lang.Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);
    /**
     * Shared by every instance; createRawValidator fills it on its first call and reuses it
     * afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (MARKERType.class);
    }

    public String getSSNUMBER() {
        return this._SSNUMBER;
    }

    public void setSSNUMBER(String value) {
        this._SSNUMBER = value;
    }

    public String getMARKERPOSITION() {
        return this._MARKERPOSITION;
    }

    public void setMARKERPOSITION(String value) {
        this._MARKERPOSITION = value;
    }

    public String getGSNUMBER() {
        return this._GSNUMBER;
    }

    public void setGSNUMBER(String value) {
        this._GSNUMBER = value;
    }

    public String getRSNUMBER() {
        return this._RSNUMBER;
    }

    public void setRSNUMBER(String value) {
        this._RSNUMBER = value;
    }

    public String getMARKERNUMBER() {
        return this._MARKERNUMBER;
    }

    public void setMARKERNUMBER(String value) {
        this._MARKERNUMBER = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsed text is written into
     * this object's fields rather than a new object's.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MARKERTypeImpl.Unmarshaller(context);
    }

    /**
     * The element order here matches the state sequence that Unmarshaller requires, so output
     * written by this method can be read back by it. Each element has no namespace, and
     * endNamespaceDecls and endAttributes are called with nothing declared in between.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "MARKER_NUMBER");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._MARKERNUMBER, "MARKERNUMBER");
        } catch (Exception e) {
            // A conversion failure goes to Util rather than being thrown here. The endElement call
            // below still runs, so start and end tags stay paired.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "MARKER_POSITION");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._MARKERPOSITION, "MARKERPOSITION");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "SSNUMBER");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._SSNUMBER, "SSNUMBER");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "RSNUMBER");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._RSNUMBER, "RSNUMBER");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "GSNUMBER");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._GSNUMBER, "GSNUMBER");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Nothing is written for attributes or namespace URIs, because all data is carried in child
     * elements.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (MARKERType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built once, on the first call, and every later call reuses the cached
        // value.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        // A new declaration is created on each call, but every one of them wraps the same shared
        // grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * The state numbers mean the following. 0 waits for the MARKER_NUMBER start tag, 1 for its
     * text and 2 for its end tag. States 3–5, 6–8, 9–11 and 12–14 repeat this pattern for
     * MARKER_POSITION, SSNUMBER, RSNUMBER and GSNUMBER. State 15 means all five elements have been
     * read.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Runs the normal constructor first, then overwrites state, so a caller can start partway
         * through the sequence.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (MARKERTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // A start tag is accepted only in states 0, 3, 6, 9 and 12, and only for the expected
            // local name with an empty namespace. The names are compared with ==, so a match
            // happens only when the parser passes the same interned String instances as these
            // literals. The attributes are pushed here so that the pop in leaveElement balances
            // it.
            switch (state) {
                case  0 :
                    if (("MARKER_NUMBER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                case  3 :
                    if (("MARKER_POSITION" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    break;
                case  6 :
                    if (("SSNUMBER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    break;
                case  9 :
                    if (("RSNUMBER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return;
                    }
                    break;
                case  12 :
                    if (("GSNUMBER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return;
                    }
                    break;
                // After the fifth element, any further start tag belongs to the enclosing content.
                // The event is therefore handed to the parent handler instead of being handled
                // here.
                case  15 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                default:
                    break;
            }
            // Any other state, or any unexpected name in an accepting state, is passed to the base
            // class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // An end tag is accepted only after its text has been consumed, in states 2, 5, 8, 11
            // and 14. If an empty element sends no text event, state stays at 1, 4, 7, 10 or 13,
            // and its end tag falls through to the base class.
            switch (state) {
                case  2 :
                    if (("MARKER_NUMBER" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  5 :
                    if (("MARKER_POSITION" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  8 :
                    if (("SSNUMBER" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case  11 :
                    if (("RSNUMBER" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;
                case  14 :
                    if (("GSNUMBER" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;
                // Once in state 15, an end tag (normally the end of the enclosing MARKER element)
                // is passed back to the parent handler.
                case  15 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // This type never expects attributes. Before state 15 they go to the base class; in
            // state 15 they go to the parent handler.
            switch (state) {
                case  15 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  15 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        /**
         * Example trace for the input <MARKER_NUMBER>12</MARKER_NUMBER>. enterElement moves the
         * state from 0 to 1. handleText("12") moves it to 2 and stores "12" in _MARKERNUMBER.
         * leaveElement then moves it to 3, ready for MARKER_POSITION.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    // The state is advanced before the text is stored. A value that fails
                    // conversion therefore still moves the machine on, towards the matching end
                    // tag.
                    case  1 :
                        state = 2;
                        eatText5(value);
                        return;
                    case  4 :
                        state = 5;
                        eatText4(value);
                        return;
                    case  7 :
                        state = 8;
                        eatText3(value);
                        return;
                    case  10 :
                        state = 11;
                        eatText2(value);
                        return;
                    case  13 :
                        state = 14;
                        eatText1(value);
                        return;
                    case  15 :
                        revertToParentFromText(value);
                        return;
                    // In any other state before 15, such as text between elements, the value is
                    // ignored without error.
                    default:
                        return;
                }
            } catch (RuntimeException e) {
                // Only a RuntimeException raised while dispatching is routed here; a SAXException
                // from the called methods propagates to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The eatText methods are numbered in reverse order of reading: eatText1 stores GSNUMBER
         * (reached from state 13), and eatText5 stores MARKER_NUMBER (reached from state 1).
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                MARKERTypeImpl.this._GSNUMBER = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores RSNUMBER text, reached from state 10.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                MARKERTypeImpl.this._RSNUMBER = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores SSNUMBER text, reached from state 7.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                MARKERTypeImpl.this._SSNUMBER = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores MARKER_POSITION text, reached from state 4.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                MARKERTypeImpl.this._MARKERPOSITION = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores MARKER_NUMBER text, the first element read, reached from state 1.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                MARKERTypeImpl.this._MARKERNUMBER = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
