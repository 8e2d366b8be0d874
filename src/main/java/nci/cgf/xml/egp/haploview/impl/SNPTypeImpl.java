/*
 * Holds an SNP marker record as two strings, a marker name and a tag, and converts it to and from
 * XML. Serializing writes a MARKERN child element and then an ISTAG child element, each holding
 * its field's text and no attributes. Parsing runs the inner Unmarshaller, a state machine driven
 * by SAX-style events. It accepts the same two elements in the same order, stores each element's
 * text directly into the enclosing object's fields, and hands control back to the parent handler
 * once ISTAG closes. Validation uses a grammar that is built once and shared by the whole class.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import nci.cgf.xml.egp.haploview.SNPType;
import nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.haploview.impl.runtime.Util;
import nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SNPTypeImpl
      implements SNPType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SNPType.class;
    }

    /**
     * Text of the ISTAG child element. It is null until it is set or parsed, and it is passed
     * unchanged to the serializer.
     */
    protected String _ISTAG;
    protected String _MARKERN;
    public final static Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

    public String getISTAG() {
        return _ISTAG;
    }

    public void setISTAG(String value) {
        _ISTAG = value;
    }

    public String getMARKERN() {
        return _MARKERN;
    }

    public void setMARKERN(String value) {
        _MARKERN = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed text lands in this
     * object's fields and not in those of another record.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SNPTypeImpl.Unmarshaller(context);
    }

    /**
     * The elements are written as MARKERN and then ISTAG, the order the Unmarshaller requires.
     * Swapping them would produce XML that this class's own parser sends to the base handler
     * instead of storing.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException {
        context.startElement("", "MARKERN");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_MARKERN, "MARKERN");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "ISTAG");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ISTAG, "ISTAG");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * No attributes are written, because both fields are carried as child elements.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    public Class getPrimaryInterface() {
        return (SNPType.class);
    }

    /**
     * The grammar is built on the first call and kept in a static field. Later calls, on any
     * instance, wrap the same grammar in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * States are 0 before MARKERN, 1 inside it awaiting text, 2 awaiting its end, 3 before ISTAG,
     * 4 awaiting its text, 5 awaiting its end, and 6 with the record complete. Each event method
     * acts only on what its current state expects and passes everything else to the base class.
     */
    public class Unmarshaller
          extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller start partway through the sequence. For example, startState 3 skips
         * MARKERN and expects ISTAG first.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (SNPTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname,
                                 Attributes __atts)
            throws org.xml.sax.SAXException {
            // In state 6 the record is finished, so any further element belongs to the parent, and
            // control is handed back with the same event.
            switch (state) {
                case 6:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                case 3:
                    // Trace for MARKERN holding rs1 followed by ISTAG holding Y: start MARKERN
                    // 0→1, text 1→2, end 2→3, start ISTAG 3→4, text 4→5, end 5→6.
                    if (("ISTAG" == ___local) && ("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    break;
                case 0:
                    if (("MARKERN" == ___local) && ("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Reached for any element that does not match the current state, including an ISTAG
            // that arrives before MARKERN.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case 6:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case 5:
                    if (("ISTAG" == ___local) && ("" == ___uri)) {
                        // Pops the attributes pushed when this element opened, keeping the
                        // context's attribute stack balanced.
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case 2:
                    if (("MARKERN" == ___local) && ("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            switch (state) {
                case 6:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            switch (state) {
                case 6:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
            }
        }

        /**
         * An element with no text never reaches this method, so its state stays at 1 or 4. Its end
         * tag then matches no case in leaveElement and goes to the base class. Text arriving in
         * states 0, 2, 3 or 5 is dropped here without any call to the base class.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException {
            try {
                switch (state) {
                    case 4:
                        // The state advances before the text is stored, so the handler is already
                        // waiting for the end tag if storing the text fails.
                        state = 5;
                        eatISTAGText(value);
                        break;
                    case 1:
                        state = 2;
                        eatMARKERNText(value);
                        break;
                    case 6:
                        revertToParentFromText(value);
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatISTAGText(String value)
            throws org.xml.sax.SAXException {
            try {
                // The text is stored as it is, with no conversion or trimming, so the catch below
                // has nothing to convert.
                SNPTypeImpl.this._ISTAG = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatMARKERNText(String value)
            throws org.xml.sax.SAXException {
            try {
                SNPTypeImpl.this._MARKERN = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
