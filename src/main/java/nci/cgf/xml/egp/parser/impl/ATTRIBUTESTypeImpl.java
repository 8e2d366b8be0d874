/*
 * Holds an ordered list of ATTRIBUTE children and moves it to and from XML. The nested
 * Unmarshaller is a state machine driven by SAX-style callbacks: it adds each parsed child to the
 * list and hands control back to the parent handler when no further ATTRIBUTE element follows. The
 * three serialize methods walk the same list and must be called in the order URIs, attributes,
 * body. Items that are Element instances write their own tag, while for other items this class
 * writes the ATTRIBUTE wrapper tag itself.
 */
package nci.cgf.xml.egp.parser.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import nci.cgf.xml.egp.parser.ATTRIBUTESType;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ATTRIBUTESTypeImpl implements ATTRIBUTESType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Stays null until first requested, so the serializers treat null as an empty list.
     */
    protected ListImpl _ATTRIBUTE;
    public final static Class version = JAXBVersion.class;

    /**
     * Static and cached on first use, so every instance shares one grammar for validation.
     */
    private static Grammar schemaFragment;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ATTRIBUTESType.class;
    }

    public List getATTRIBUTE() {
        return _getATTRIBUTE();
    }

    /**
     * Creates the backing list on demand, so callers of getATTRIBUTE never receive null and the
     * unmarshaller can add to it directly.
     */
    protected ListImpl _getATTRIBUTE() {
        if (_ATTRIBUTE == null) {
            _ATTRIBUTE = new ListImpl(new ArrayList());
        }
        return _ATTRIBUTE;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ATTRIBUTESTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each loop pass advances idx by exactly one, so the loop ends once idx equals the size
        // taken at the start.
        int idx = 0;
        int len1 = ((_ATTRIBUTE == null)? 0 :_ATTRIBUTE.size());
        while (idx!= len1) {
            if (_ATTRIBUTE.get(idx) instanceof Element) {
                context.childAsBody(((JAXBObject) _ATTRIBUTE.get(idx ++)), "ATTRIBUTE");
            } else {
                context.startElement("", "ATTRIBUTE");
                // idx_0 and idx_1 are throwaway copies, so the namespace and attribute passes read
                // the same item and only the final childAsBody call moves idx on. For the list [e,
                // t], where only e is an Element, e is written by childAsBody and idx becomes 1;
                // then t gets an ATTRIBUTE wrapper and idx becomes 2, ending the loop.
                int idx_0 = idx;
                context.childAsURIs(((JAXBObject) _ATTRIBUTE.get(idx_0 ++)), "ATTRIBUTE");
                context.endNamespaceDecls();
                int idx_1 = idx;
                context.childAsAttributes(((JAXBObject) _ATTRIBUTE.get(idx_1 ++)), "ATTRIBUTE");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _ATTRIBUTE.get(idx ++)), "ATTRIBUTE");
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Only Element items add attributes here, because a non-Element item's attributes go on
        // the wrapper tag that serializeBody opens for it.
        int idx = 0;
        int len2 = ((_ATTRIBUTE == null)? 0 :_ATTRIBUTE.size());
        while (idx!= len2) {
            if (_ATTRIBUTE.get(idx) instanceof Element) {
                context.childAsAttributes(((JAXBObject) _ATTRIBUTE.get(idx ++)), "ATTRIBUTE");
            } else {
                idx += 1;
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        // Mirrors serializeAttributes: non-Element items declare their namespaces inside their own
        // wrapper in serializeBody, so they are skipped here.
        int idx = 0;
        int len3 = ((_ATTRIBUTE == null)? 0 :_ATTRIBUTE.size());
        while (idx!= len3) {
            if (_ATTRIBUTE.get(idx) instanceof Element) {
                context.childAsURIs(((JAXBObject) _ATTRIBUTE.get(idx ++)), "ATTRIBUTE");
            } else {
                idx += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return ATTRIBUTESType.class;
    }

    /**
     * Each call returns a new declaration object built over the shared cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 is the start, 1 means an ATTRIBUTE tag is open and a NAME child is expected, 2
     * means that child is done and the closing tag is awaited, and 3 means at least one item has
     * been read.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a parent start this handler partway through the state machine instead of at state
         * 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ATTRIBUTESTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            Object child;
            switch (state) {
                case  0 :
                    // The names are compared with ==, which matches only when the context passes
                    // the same interned String instances as these literals.
                    if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                        // The new child handler takes over the events, and this handler resumes in
                        // state 3 once that child finishes.
                        child = spawnChildFromEnterElement(nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl.class, 3, ___uri, ___local, ___qname, __atts);
                        _getATTRIBUTE().add(((nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl) child));
                        return ;
                    }
                    if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("NAME" == ___local)&&("" == ___uri)) {
                        // The child resumes this handler in state 2, where the closing ATTRIBUTE
                        // tag pops the attributes pushed in state 1.
                        child = spawnChildFromEnterElement(nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl.class, 2, ___uri, ___local, ___qname, __atts);
                        _getATTRIBUTE().add(((nci.cgf.xml.egp.parser.impl.ATTRIBUTETypeImpl) child));
                        return ;
                    }
                    break;
                case  3 :
                    if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                        child = spawnChildFromEnterElement(nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl.class, 3, ___uri, ___local, ___qname, __atts);
                        _getATTRIBUTE().add(((nci.cgf.xml.egp.parser.impl.ATTRIBUTEImpl) child));
                        return ;
                    }
                    if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    // Any other element after at least one item ends this list and is replayed to
                    // the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                        // Pops the attributes pushed when the wrapper opened, keeping the
                        // context's attribute stack balanced, then returns to state 3 so another
                        // item may follow.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // An end tag in state 3 belongs to the enclosing element, so the parent
                    // handles it.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    // In state 3 an attribute cannot belong to this list, so the parent handles
                    // it.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    // Same hand-back as enterAttribute, for the end of an attribute.
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        // Text after the last item belongs to the parent, so it is replayed there.
                        revertToParentFromText(value);
                        return ;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                // Runtime failures raised while the text is handled are passed to the context's
                // handler for unexpected text instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
