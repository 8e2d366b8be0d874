/*
 * Holds a list of PARAMETER children and converts it between XML and objects. The list is created
 * on first use and shared by the getter, the serializers and the nested Unmarshaller, which
 * appends each parsed child to it. The XMLSerializer drives serialization in three passes over the
 * same list, in order: URIs, then attributes, then body. Items that are Element instances write
 * their own PARAMETER tag, and other items are wrapped here in a PARAMETER start and end tag. A
 * cached schema grammar backs the raw validator.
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

import nci.cgf.xml.egp.haploview.PARAMETERSType;
import nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PARAMETERSTypeImpl
    implements PARAMETERSType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Backing list for PARAMETER children. It stays null until _getPARAMETER is first called, so
     * the serializers below treat null as an empty list.
     */
    protected ListImpl _PARAMETER;
    public final static Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return nci.cgf.xml.egp.haploview.PARAMETERSType.class;
    }

    /**
     * Creates the list on first use so that getPARAMETER and the unmarshaller add to the same
     * instance; later calls return that instance unchanged.
     */
    protected ListImpl _getPARAMETER() {
        if (_PARAMETER == null) {
            _PARAMETER = new ListImpl(new ArrayList());
        }
        return _PARAMETER;
    }

    /**
     * Returns the field itself, so changes callers make to it are what serializeBody writes.
     */
    public List getPARAMETER() {
        return _getPARAMETER();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PARAMETERSTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // A null list counts as zero items, so an untouched object writes no PARAMETER elements
        // and the loop is skipped.
        int len = (_PARAMETER == null)?0:_PARAMETER.size();
        while (idx!= len) {
            // Element items carry their own tag name, so the serializer writes them whole; other
            // items need the wrapping tag written below.
            if (_PARAMETER.get(idx)instanceof Element) {
                context.childAsBody(((JAXBObject) _PARAMETER.get(idx)), "PARAMETER");
                idx += 1;
                continue;
            }
            // For a non-Element item the calls follow the serializer's required order: start tag,
            // namespace URIs, end of namespace declarations, attributes, end of attributes, body,
            // end tag. For example, a list of two plain items produces two PARAMETER elements,
            // each filled from its item.
            context.startElement("", "PARAMETER");
            int idx_1 = idx;
            context.childAsURIs(((JAXBObject) _PARAMETER.get(idx_1)), "PARAMETER");
            context.endNamespaceDecls();
            int idx_2 = idx;
            context.childAsAttributes(((JAXBObject) _PARAMETER.get(idx_2)), "PARAMETER");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _PARAMETER.get(idx)), "PARAMETER");
            context.endElement();
            idx += 1;
        }
    }

    /**
     * Only Element items contribute attributes in this pass; wrapped items supply their attributes
     * inside serializeBody, after the start tag written there.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_PARAMETER == null)?0:_PARAMETER.size();
        while (idx!= len) {
            if (_PARAMETER.get(idx)instanceof Element) {
                context.childAsAttributes(((JAXBObject) _PARAMETER.get(idx)), "PARAMETER");
                idx += 1;
                continue;
            }
            idx += 1;
        }
    }

    /**
     * Works like serializeAttributes: namespace URIs of wrapped items are emitted inside
     * serializeBody instead.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_PARAMETER == null)?0:_PARAMETER.size();
        while (idx!= len) {
            if (_PARAMETER.get(idx)instanceof Element) {
                context.childAsURIs(((JAXBObject) _PARAMETER.get(idx)), "PARAMETER");
                idx += 1;
                continue;
            }
            idx += 1;
        }
    }

    public Class getPrimaryInterface() {
        return (nci.cgf.xml.egp.haploview.PARAMETERSType.class);
    }

    /**
     * The grammar is deserialized on the first call and kept in a static field shared by all
     * instances; each call still returns a new declaration over it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills the enclosing object's list from SAX events. State 0 is the start.
     * State 1 follows a PARAMETER start tag whose attributes were pushed, state 2 follows the
     * child built from PNAME, and state 3 follows each finished child. In state 3, events other
     * than another PARAMETER are handed back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing in a given state instead of the start state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return PARAMETERSTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("PARAMETER" == ___local)&&("" == ___uri)) {
                        // A PARAMETER tag spawns a PARAMETERImpl child that parses the whole
                        // element and is appended in document order. This handler resumes in state
                        // 3 when the child finishes.
                        PARAMETERSTypeImpl.this._getPARAMETER().add(((PARAMETERImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.PARAMETERImpl.class), 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("PARAMETER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("PNAME" == ___local)&&("" == ___uri)) {
                        // Inside a wrapped PARAMETER, a PNAME tag spawns a PARAMETERTypeImpl child
                        // that is appended to the same list. Parsing resumes in state 2 to await
                        // the closing PARAMETER tag.
                        PARAMETERSTypeImpl.this._getPARAMETER().add(((PARAMETERTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.PARAMETERTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                case  3 :
                    if (("PARAMETER" == ___local)&&("" == ___uri)) {
                        PARAMETERSTypeImpl.this._getPARAMETER().add(((PARAMETERImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.PARAMETERImpl.class), 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("PARAMETER" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    // Any other element after at least one child ends this list, so the event
                    // passes back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Events the current state does not match fall through to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("PARAMETER" == ___local)&&("" == ___uri)) {
                        // Pops the attributes pushed when the PARAMETER start tag was entered,
                        // which keeps the context's attribute stack balanced.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // A closing tag in state 3 belongs to an enclosing element, so the parent
                    // handles it.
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
            // Text is handled only in state 3, where it goes to the parent, and text in other
            // states is ignored. Runtime errors from that hand-off are reported through
            // handleUnexpectedTextException instead of being thrown.
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
