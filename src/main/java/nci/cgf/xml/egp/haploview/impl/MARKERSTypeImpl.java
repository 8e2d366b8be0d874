/*
 * Holds a list of MARKER children, writes it out as XML through an XMLSerializer, and rebuilds it
 * from SAX events with the inner Unmarshaller state machine. The serializer calls three separate
 * passes: URIs, attributes and body. Each pass walks the list and treats Element items as
 * self-contained, while other items are wrapped in a MARKER tag written here. Unmarshalling starts
 * in state 0 and spawns a MARKERImpl child for each MARKER start tag, then resumes in state 1,
 * where any other event goes back to the parent handler. Both directions share the one list field.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import nci.cgf.xml.egp.haploview.MARKERSType;
import nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MARKERSTypeImpl
    implements MARKERSType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until first read through _getMARKER; the serializers count null as size zero, so
     * an untouched object writes nothing.
     */
    protected ListImpl _MARKER;
    public final static Class version = (JAXBVersion.class);
    /**
     * Shared by all instances and built on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (MARKERSType.class);
    }

    /**
     * Creates the list on first use so callers never get null; children added while unmarshalling
     * and by callers land in this same instance.
     */
    protected ListImpl _getMARKER() {
        if (_MARKER == null) {
            _MARKER = new ListImpl(new ArrayList());
        }
        return _MARKER;
    }

    public List getMARKER() {
        return this._getMARKER();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MARKERSTypeImpl.Unmarshaller(context);
    }

    /**
     * Element items write their own MARKER tag. For other items, the tag is written here:
     * namespace URIs, then endNamespaceDecls, attributes, endAttributes, body and endElement. The
     * serializer needs that order. uriIdx and attIdx read the same item without moving idx1, which
     * advances once per item. Example: two non-Element items give two MARKER elements, with idx1
     * going 0, 1, 2 and stopping at len1 2.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = (_MARKER == null)?0 :_MARKER.size();
        while (idx1 != len1) {
            if (_MARKER.get(idx1) instanceof Element) {
                context.childAsBody(((JAXBObject) _MARKER.get(idx1 ++)), "MARKER");
            } else {
                context.startElement("", "MARKER");
                int uriIdx = idx1;
                context.childAsURIs(((JAXBObject) _MARKER.get(uriIdx ++)), "MARKER");
                context.endNamespaceDecls();
                int attIdx = idx1;
                context.childAsAttributes(((JAXBObject) _MARKER.get(attIdx ++)), "MARKER");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _MARKER.get(idx1 ++)), "MARKER");
                context.endElement();
            }
        }
    }

    /**
     * Only Element items add attributes at this level; the other items had theirs written inside
     * their own wrapper in serializeBody, so they are just stepped over.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = (_MARKER == null)?0 :_MARKER.size();
        while (idx1 != len1) {
            if (_MARKER.get(idx1) instanceof Element) {
                context.childAsAttributes(((JAXBObject) _MARKER.get(idx1 ++)), "MARKER");
            } else {
                idx1 += 1;
            }
        }
    }

    /**
     * Same walk as serializeAttributes, but it collects namespace URIs from Element items only.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = (_MARKER == null)?0 :_MARKER.size();
        while (idx1 != len1) {
            if (_MARKER.get(idx1) instanceof Element) {
                context.childAsURIs(((JAXBObject) _MARKER.get(idx1 ++)), "MARKER");
            } else {
                idx1 += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return (MARKERSType.class);
    }

    /**
     * Reuses the cached grammar; each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine that builds the MARKER list from SAX events.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs the normal constructor first, then overrides the starting state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing MARKERSTypeImpl instance.
         */
        public Object owner() {
            return MARKERSTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            // Events that match no case fall through to the superclass handler after the switch.
            switch (state) {
                case  0 :
                    if (("MARKER" == ___local)&&("" == ___uri)) {
                        // Hands the start tag to a new MARKERImpl child; the 1 is the state this
                        // handler resumes in once that child finishes.
                        _getMARKER().add(((MARKERImpl) spawnChildFromEnterElement((MARKERImpl.class),1, ___uri, ___local, ___qname, attrs)));
                        return ;
                    }
                    if (("MARKER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(attrs, false);
                        state = 2;
                        return ;
                    }
                    break;
                case  1 :
                    if (("MARKER" == ___local)&&("" == ___uri)) {
                        _getMARKER().add(((MARKERImpl) spawnChildFromEnterElement((MARKERImpl.class),1, ___uri, ___local, ___qname, attrs)));
                        return ;
                    }
                    if (("MARKER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(attrs, false);
                        state = 2;
                        return ;
                    }
                    // In state 1, any start tag other than MARKER ends the sequence, so the event
                    // is passed back to the parent handler to process.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
                case  2 :
                    // State 2 is inside a MARKER wrapper and expects MARKER_NUMBER, spawning a
                    // MARKERTypeImpl that resumes this handler in state 3.
                    if (("MARKER_NUMBER" == ___local)&&("" == ___uri)) {
                        _getMARKER().add(((MARKERTypeImpl) spawnChildFromEnterElement((MARKERTypeImpl.class),3, ___uri, ___local, ___qname, attrs)));
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // Closing the wrapper pops the attributes pushed when it opened, keeping the
                // context stack balanced, and returns to state 1 for further MARKER siblings.
                case  3 :
                    if (("MARKER" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // An attribute seen in state 1 belongs to the parent's element, so it is passed back
            // rather than rejected.
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Text in state 1 is passed to the parent and then the method returns; in every
                // other state, text is dropped.
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are routed to handleUnexpectedTextException
                // together with the offending value.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
