/*
 * Binds the IMPLICATIONS element by adding the element's own name and wrapper tag to the list
 * content kept by IMPLICATIONSTypeImpl. On output, serializeBody opens IMPLICATIONS and lets the
 * superclass write namespace declarations, attributes and IMPLICATION children before closing it.
 * On input, the inner Unmarshaller matches the opening tag and hands the IMPLICATION children to
 * the superclass's Unmarshaller on this same object. It then takes the closing tag itself.
 */
package nci.cgf.xml.egp.parser.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import nci.cgf.xml.egp.parser.IMPLICATIONS;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IMPLICATIONSImpl
    extends IMPLICATIONSTypeImpl implements IMPLICATIONS, com.sun.xml.bind.RIElement, JAXBObject, nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable, nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return IMPLICATIONS.class;
    }


    /**
     * This name pair must match the literals that serializeBody writes and enterElement checks.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "IMPLICATIONS";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new IMPLICATIONSImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The serializer calls follow a fixed order: start tag, namespace declarations, end of
        // declarations, attributes, end of attributes, content, end tag.
        context.startElement("", "IMPLICATIONS");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * These overrides are empty because the inherited attribute and URI passes already run inside
     * serializeBody, under this element's start tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return IMPLICATIONS.class;
    }

    /**
     * This grammar is shared by all instances and is filled by the first createRawValidator call
     * that finds it null; each call wraps it in a new REDocumentDeclaration.
     */
    private static Grammar schemaFragment;

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return (new REDocumentDeclaration(schemaFragment));
    }

    /**
     * States: 0 waits for the IMPLICATIONS start tag, 1 waits for the first IMPLICATION, 2 waits
     * for the IMPLICATIONS end tag, and 3 hands every event back to the parent.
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

        /**
         * The handler fills the enclosing object, so the object being read and its handler's owner
         * are the same instance.
         */
        public Object owner() {
            return IMPLICATIONSImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("IMPLICATIONS" == ___local)&&("" == ___uri)) {
                        // This push is paired with the popAttributes in leaveElement state 2.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // Only an IMPLICATION start tag leaves state 1. Any other element, or an end
                    // tag with no IMPLICATION before it, goes to the base handler. The spawned
                    // handler belongs to this object, so its strings land in the inherited list.
                    // State 2 is the state in which leaveElement accepts the closing IMPLICATIONS
                    // tag.
                    if (("IMPLICATION" == ___local)&&("" == ___uri)) {
                        // the content is handled by the type's unmarshaller
                        spawnHandlerFromEnterElement((((IMPLICATIONSTypeImpl) IMPLICATIONSImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case  3 :
                    // Once the element is closed, every later event belongs to the parent.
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
                    // For example, with two IMPLICATION children the type's handler ends in its
                    // state 3, passes this end tag back, and this handler takes it in state 2.
                    if (("IMPLICATIONS" == ___local)&&("" == ___uri)) {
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
            // Text in states 0 to 2 is dropped. In state 3 the case falls through to the return
            // after the text is passed to the parent.
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
