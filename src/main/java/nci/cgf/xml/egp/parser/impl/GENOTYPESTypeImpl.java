/*
 * Holds a list of GENOTYPE children and converts it between XML and objects. Serializing walks the
 * list in three passes driven by XMLSerializer (namespace URIs, attributes, body); an item that is
 * an Element writes its own tags, while any other item gets a GENOTYPE wrapper written here. The
 * inner Unmarshaller is a state machine fed parsing events. It hands each GENOTYPE element to a
 * spawned child handler, adds the result to the list and returns control to the parent at the
 * first event it does not consume. The list is created lazily and shared by the getter, the
 * serializers and the unmarshaller, while the validation grammar is cached statically.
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

import nci.cgf.xml.egp.parser.GENOTYPESType;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GENOTYPESTypeImpl implements nci.cgf.xml.egp.parser.GENOTYPESType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Stays null until first access through _getGENOTYPE; the serializers treat null as zero
     * items, so serializing never allocates it.
     */
    protected ListImpl _GENOTYPE;
    public static final Class version = JAXBVersion.class;

    /**
     * Shared by all instances and filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return nci.cgf.xml.egp.parser.GENOTYPESType.class;
    }

    /**
     * Every add during unmarshalling and every caller of getGENOTYPE go through here, so all of
     * them see one list.
     */
    protected ListImpl _getGENOTYPE() {
        if (_GENOTYPE == null) {
            _GENOTYPE = new ListImpl(new ArrayList());
        }
        return _GENOTYPE;
    }

    /**
     * Returns the same list object the serializers read, so items a caller adds are written out.
     */
    public List getGENOTYPE() {
        return this._getGENOTYPE();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new GENOTYPESTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each branch of the loop advances idx by exactly one, so the loop stops at len, which is
        // fixed before the loop starts.
        int idx = 0;
        int len = ((_GENOTYPE == null)?0 :_GENOTYPE.size());
        while (idx!= len) {
            // An Element item opens its own tag, so only its body is requested here.
            if (_GENOTYPE.get(idx) instanceof Element) {
                context.childAsBody(JAXBObject.class.cast(_GENOTYPE.get(idx ++)), "GENOTYPE");
            } else {
                // For a non-Element item the wrapper is written here in the order XMLSerializer
                // expects: namespaces before endNamespaceDecls, attributes before endAttributes,
                // then the body. idx_0 and idx_1 read the same item without moving idx, and only
                // the body call advances it. For example, with [e, t] where only e is an Element,
                // e's body is written and idx becomes 1, then t is wrapped and idx becomes 2,
                // which equals len.
                context.startElement("", "GENOTYPE");
                int idx_0 = idx;
                context.childAsURIs(JAXBObject.class.cast(_GENOTYPE.get(idx_0 ++)), "GENOTYPE");
                context.endNamespaceDecls();
                int idx_1 = idx;
                context.childAsAttributes(JAXBObject.class.cast(_GENOTYPE.get(idx_1 ++)), "GENOTYPE");
                context.endAttributes();
                context.childAsBody(JAXBObject.class.cast(_GENOTYPE.get(idx ++)), "GENOTYPE");
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Only Element items contribute here; the attributes of other items are written inside
        // their wrapper during serializeBody.
        int idx = 0;
        int len = ((_GENOTYPE == null)?0 :_GENOTYPE.size());
        while (idx!= len) {
            if (_GENOTYPE.get(idx) instanceof Element) {
                context.childAsAttributes(JAXBObject.class.cast(_GENOTYPE.get(idx ++)), "GENOTYPE");
            } else {
                idx += 1;
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        // Mirrors serializeAttributes: namespace URIs are requested only from Element items.
        int idx = 0;
        int len = ((_GENOTYPE == null)?0 :_GENOTYPE.size());
        while (idx!= len) {
            if (_GENOTYPE.get(idx) instanceof Element) {
                context.childAsURIs(JAXBObject.class.cast(_GENOTYPE.get(idx ++)), "GENOTYPE");
            } else {
                idx += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return nci.cgf.xml.egp.parser.GENOTYPESType.class;
    }

    /**
     * The grammar is deserialized once, but each call returns a new declaration built on it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((
                ""
                ));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Sets the starting state after normal construction so a handler can begin in the middle
         * of the machine.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Children spawned by this handler are added to the list of the enclosing instance
         * returned here.
         */
        public Object owner() {
            return GENOTYPESTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int __context_State = (state);
            switch (__context_State) {
                case  0:
                    // Names are compared by identity, so this matches only when the parser
                    // supplies the same string instances as these literals.
                    if (("GENOTYPE" == ___local)&&("" == ___uri)) {
                        // The spawned GENOTYPEImpl handler consumes the whole element, and then
                        // this handler resumes in state 1.
                        _getGENOTYPE().add(((nci.cgf.xml.egp.parser.impl.GENOTYPEImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.GENOTYPEImpl.class),1, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("GENOTYPE" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 2;
                        return ;
                    }
                    break;
                case  1:
                    if (("GENOTYPE" == ___local)&&("" == ___uri)) {
                        _getGENOTYPE().add(((nci.cgf.xml.egp.parser.impl.GENOTYPEImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.GENOTYPEImpl.class),1, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("GENOTYPE" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 2;
                        return ;
                    }
                    // In state 1 any other element belongs to the enclosing content, so the parent
                    // takes over.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  2:
                    if (("INDIVIDUAL" == ___local)&&("" == ___uri)) {
                        // A GENOTYPETypeImpl result goes into the same list, so the list can hold
                        // items of both classes.
                        _getGENOTYPE().add(((nci.cgf.xml.egp.parser.impl.GENOTYPETypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.GENOTYPETypeImpl.class),3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
            }
            // Events not matched above fall through to the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __context_State = (state);
            switch (__context_State) {
                case  3:
                    // Pops the attributes pushed when the GENOTYPE started, then returns to state
                    // 1 so further GENOTYPE siblings can follow.
                    if (("GENOTYPE" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 1;
                        return ;
                    }
                    break;
                case  1:
                    // In state 1 an end tag closes the enclosing element, so it is passed back up.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __context_State = (state);
            switch (__context_State) {
                case  1:
                    // Attributes seen in state 1 belong to the parent element.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __context_State = (state);
            switch (__context_State) {
                case  1:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text is passed to the parent only in state 1 and is ignored in every other state. A
            // RuntimeException is routed to handleUnexpectedTextException.
            try {
                int __context_State = (state);
                switch (__context_State) {
                    case  1:
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
