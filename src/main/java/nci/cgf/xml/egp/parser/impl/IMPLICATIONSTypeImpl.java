/*
 * Keeps the IMPLICATION strings of an IMPLICATIONS element in a list created on first access, and
 * maps them to and from XML. serializeBody writes one IMPLICATION element per list entry, with the
 * entry as its text. The inner Unmarshaller adds each IMPLICATION's text to the same list. It
 * hands control back to its parent at the first event that is not another IMPLICATION.
 * IMPLICATIONSImpl reuses both halves: it calls these serialize methods from its serializeBody and
 * spawns this Unmarshaller for its children.
 */
package nci.cgf.xml.egp.parser.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import nci.cgf.xml.egp.parser.IMPLICATIONSType;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.Util;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IMPLICATIONSTypeImpl implements IMPLICATIONSType, JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    /**
     * This field stays null until first needed; the serialize methods test it directly, so writing
     * an empty object does not create the list.
     */
    protected com.sun.xml.bind.util.ListImpl _IMPLICATION;
    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return IMPLICATIONSType.class;
    }

    /**
     * The list is created on the first call, and every later call returns that same object.
     */
    protected com.sun.xml.bind.util.ListImpl _getIMPLICATION() {
        if (_IMPLICATION == null) {
            _IMPLICATION = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _IMPLICATION;
    }

    /**
     * The result is the object held in the field, so adding to it changes what serializeBody
     * writes.
     */
    public java.util.List getIMPLICATION() {
        return this._getIMPLICATION();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new IMPLICATIONSTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        {
            int idx = 0;
            // limit is read once, before the loop; a null list gives 0 and nothing is written.
            int limit = ((this._IMPLICATION == null)?0 :this._IMPLICATION.size());
            while (idx!= limit) {
                context.startElement("", "IMPLICATION");
                int idx_1 = idx;
                try {
                    idx_1 += 1;
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endNamespaceDecls();
                int idx_2 = idx;
                try {
                    idx_2 += 1;
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttributes();
                try {
                    // This idx++ is the only step that moves the loop toward limit. An entry that
                    // is not a String fails the cast, and the ClassCastException is passed to
                    // handlePrintConversionException.
                    context.text(((java.lang.String) this._IMPLICATION.get(idx++)), "IMPLICATION");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        {
            int idx = 0;
            int limit = ((this._IMPLICATION == null)?0 :this._IMPLICATION.size());
            while (idx!= limit) {
                try {
                    idx += 1;
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        {
            int idx = 0;
            int limit = ((this._IMPLICATION == null)?0 :this._IMPLICATION.size());
            while (idx!= limit) {
                try {
                    idx += 1;
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return IMPLICATIONSType.class;
    }

    private static Grammar schemaFragment;

    /**
     * This uses the same lazily filled static grammar scheme as IMPLICATIONSImpl, with a separate
     * field for this class.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return (new REDocumentDeclaration(schemaFragment));
    }

    /**
     * States: 0 waits for the first IMPLICATION start tag, 1 waits for its text, 2 waits for its
     * end tag, and 3 sits between elements. In state 3 another IMPLICATION start returns to state
     * 1 and any other event goes to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return IMPLICATIONSTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("IMPLICATION" == ___local)&&("" == ___uri)) {
                        // Each push here is paired with the popAttributes in leaveElement state 2.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    // For <IMPLICATION>a</IMPLICATION><IMPLICATION>b</IMPLICATION> the states run
                    // 0, 1, 2, 3, 1, 2, 3 and the list ends as [a, b].
                    if (("IMPLICATION" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    // Any other element ends the run of IMPLICATIONs and goes back through
                    // revertToParentFromEnterElement instead of to the base handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    // An IMPLICATION with no text event never leaves state 1, so its end tag
                    // reaches the base handler below.
                    if (("IMPLICATION" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // Here the end tag belongs to the enclosing element, such as the closing
                    // IMPLICATIONS that IMPLICATIONSImpl's handler takes in its state 2.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        // The state advances before the value is stored, so any further text event
                        // inside the same element finds state 2 and is ignored.
                        state = 2;
                        eatText1(value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            // The text is stored unchanged, so only the list add can fail; that failure goes to
            // handleParseConversionException.
            java.lang.String typedValue = value;
            try {
                ((java.util.List)IMPLICATIONSTypeImpl.this._getIMPLICATION()).add(typedValue);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
