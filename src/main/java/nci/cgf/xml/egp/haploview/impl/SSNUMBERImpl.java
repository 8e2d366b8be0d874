/*
 * Holds a single string value and represents it as a root-capable SSNUMBER element in the empty
 * namespace. The RIElement methods report that element name, and serializeBody writes the value as
 * the element's only content. The inner Unmarshaller reads it back with a four-state machine,
 * stores the text in the enclosing object, and then returns control to the parent handler.
 * Validation uses a grammar that is built once and shared by the class.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import nci.cgf.xml.egp.haploview.SSNUMBER;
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

public class SSNUMBERImpl implements SSNUMBER, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SSNUMBER.class;
    }

    /**
     * Text content of the SSNUMBER element. It is null until it is set, parsed or passed to the
     * one-argument constructor.
     */
    protected String _Value;
    public final static Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

    /**
     * An empty string means the element is in no namespace. This matches the empty URI used when
     * serializing and the empty URI checked when parsing.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "SSNUMBER";
    }

    public SSNUMBERImpl() {
    }

    /**
     * Stores the value as given, without checks, so null is accepted and is later passed to the
     * serializer.
     */
    public SSNUMBERImpl(String value) {
        _Value = value;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SSNUMBERImpl.Unmarshaller(context);
    }

    /**
     * Unlike a plain type, this class writes its own enclosing element, because it represents a
     * whole element and not just its content.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException {
        context.startElement("", "SSNUMBER");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Value, "Value");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * SSNUMBER carries no attributes, so nothing is written.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    public Class getPrimaryInterface() {
        return (SSNUMBER.class);
    }

    /**
     * The grammar is built on the first call and cached in the static field. Every later call
     * reuses it and wraps it in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * States are 0 before SSNUMBER opens, 1 inside it awaiting text, 2 awaiting its end tag, and 3
     * done. In state 3 every event is handed back to the parent handler.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Allows parsing to begin at a later state. For example, startState 1 treats the element
         * as already open and expects its text next.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (SSNUMBERImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname,
                                 Attributes __atts)
                throws org.xml.sax.SAXException {
            switch (state) {
                case 3:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                case 0:
                    // Trace for SSNUMBER holding 42: start 0→1, text 1→2 stores 42, end 2→3, and
                    // any next event reverts to the parent.
                    if (("SSNUMBER" == ___local) && ("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Unmatched element starts, such as a nested child inside SSNUMBER, are left to the
            // base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            switch (state) {
                case 3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case 2:
                    if (("SSNUMBER" == ___local) && ("" == ___uri)) {
                        // Removes the attributes pushed when the element opened, keeping the
                        // attribute stack paired.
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
                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            switch (state) {
                case 3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
            }
        }

        /**
         * An empty SSNUMBER element never delivers text, so the state stays at 1. Its end tag then
         * fails the state-2 check in leaveElement and goes to the base class. Text in states 0 and
         * 2 is ignored here.
         */
        public void handleText(String value)
                throws org.xml.sax.SAXException {
            try {
                switch (state) {
                    case 3:
                        revertToParentFromText(value);
                        break;
                    case 1:
                        // The state moves to 2 before the value is stored, so the end tag is still
                        // expected even if storing the value fails.
                        state = 2;
                        eatValueText(value);
                        break;
                }
            } catch (RuntimeException e) {
                // A runtime failure is reported together with the text that caused it instead of
                // being thrown.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatValueText(String value)
                throws org.xml.sax.SAXException {
            try {
                // The text is assigned as it is, and it replaces any value set earlier through the
                // constructor or the setter.
                SSNUMBERImpl.this._Value = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
