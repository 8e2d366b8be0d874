/*
 * Binds an XML element named SNP with an empty namespace to the SNP interface, and relies on
 * SNPTypeImpl for its content. Writing goes through serializeBody, which wraps the parent type's
 * namespaces, attributes and body in the SNP start and end tags. Reading goes through the nested
 * Unmarshaller, a state machine driven by SAX-style callbacks. It consumes the SNP start tag,
 * hands an ATTRIBUTES child to the parent type's unmarshaller, consumes the SNP end tag and then
 * gives later events back to its parent handler. A validation grammar is deserialized on first use
 * and kept in a static field shared by all instances.
 */
package nci.cgf.xml.egp.parser.impl;

import nci.cgf.xml.egp.parser.SNP;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SNPImpl extends SNPTypeImpl
    implements SNP, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);
    /**
     * Null until createRawValidator first runs; later calls reuse the same grammar.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (nci.cgf.xml.egp.parser.SNP.class);
    }

    public java.lang.Class getPrimaryInterface() {
        return (nci.cgf.xml.egp.parser.SNP.class);
    }

    /**
     * Each call builds a new declaration, but the grammar behind it is deserialized only once per
     * class.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * The serializer needs this order: namespace URIs before endNamespaceDecls, then attributes
     * before endAttributes and the body.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "SNP");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are already written from serializeBody through
     * super; serializeURIs below is empty for the same reason.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Together with the local name, this identifies the element as SNP in no namespace.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "SNP";
    }

    /**
     * Each call gives a fresh handler bound to this instance, so parsed content lands on it.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new nci.cgf.xml.egp.parser.impl.SNPImpl.Unmarshaller(context);
    }

    /**
     * States: 0 awaits the SNP start tag, 1 awaits its ATTRIBUTES child, 2 awaits the SNP end tag,
     * and 3 means the element is done. For example, SNP opens (0 to 1), ATTRIBUTES is parsed
     * (resume at 2), and SNP closes (2 to 3).
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller begin at a later state, such as 2, and skip the start-tag steps.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return SNPImpl.this;
        }

        /**
         * Only state 3 hands attribute events to the parent; in other states the base class
         * decides.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In state 3 the text goes to the parent; in every other state it is ignored here.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                    default :
                        return;
                }
            } catch (RuntimeException e) {
                // A runtime failure while passing text on is reported through the base class,
                // together with the text value.
                handleUnexpectedTextException(value, e);
            }
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // The labelled loop picks an action from the state and the tag; action 4 means no
            // entry matched.
            int action = 0;
            TABLE: 
            while (true) {
                switch (state) {
                    case  1 :
                        // Names are compared with ==, so a match needs the very String instances
                        // of these literals.
                        if (("ATTRIBUTES" == ___local)&&("" == ___uri)) {
                            action = 0;
                            break TABLE;
                        }
                        if (("ATTRIBUTES" == ___local)&&("" == ___uri)) {
                            action = 0;
                            break TABLE;
                        }
                        break;
                    case  2 :
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            action = 1;
                            break TABLE;
                        }
                        break;
                    case  3 :
                        action = 2;
                        break TABLE;
                    case  0 :
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            action = 3;
                            break TABLE;
                        }
                        break;
                }
                action = 4;
                break;
            }
            switch (action) {
                case  0 :
                    // The parent type's unmarshaller parses the ATTRIBUTES subtree, and this
                    // handler resumes at state 2 once it finishes.
                    spawnHandlerFromEnterElement((((SNPTypeImpl) SNPImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return;
                case  2 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                case  3 :
                    // Attributes of the SNP tag are pushed for the content handlers and popped
                    // again when the end tag arrives.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // The same table scheme is used here: action 0 reverts to the parent, 1 closes SNP,
            // and 2 falls to the base class.
            int action = 0;
            TABLE: 
            while (true) {
                switch (state) {
                    case  3 :
                        action = 0;
                        break TABLE;
                    case  2 :
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            action = 1;
                            break TABLE;
                        }
                        break;
                }
                action = 2;
                break;
            }
            switch (action) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case  1 :
                    // Balances the push made on the start tag before the element is marked
                    // finished.
                    context.popAttributes();
                    state = 3;
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

    }

}
