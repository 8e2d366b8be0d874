/*
 * Holds a POPULATIONS element as a list of POPULATION children and converts it between XML and
 * objects. Unmarshaller, an inner state machine, reads SAX events and appends each child object it
 * spawns to the shared list. The three serialize methods walk that same list, and
 * createRawValidator builds a schema checker from a fragment that is cached once for all
 * instances. A null list is treated as empty everywhere, and it is only created when a getter or
 * the unmarshaller asks for it.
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

import nci.cgf.xml.egp.parser.POPULATIONSType;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class POPULATIONSTypeImpl implements POPULATIONSType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Stays null until first requested through _getPOPULATION; the serializers read it directly
     * and treat null as length zero, so serializing never creates it.
     */
    protected ListImpl _POPULATION;
    public final static Class version = JAXBVersion.class;
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return POPULATIONSType.class;
    }

    /**
     * Lazily creates the backing list, so repeated calls return the same instance and additions
     * made through getPOPULATION or the unmarshaller land in one place.
     */
    protected ListImpl _getPOPULATION() {
        if (_POPULATION == null) {
            _POPULATION = new ListImpl(new ArrayList());
        }
        return _POPULATION;
    }

    public List getPOPULATION() {
        return this._getPOPULATION();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Element items are written by the child itself, while other items get a POPULATION tag opened
     * and closed here around their URIs, attributes and body, in that order. For a list [Element,
     * plain] of length 2, the first pass moves idx from 0 to 1 and the second wraps the plain item
     * and moves it to 2, which ends the loop.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((this._POPULATION == null)? 0 :this._POPULATION.size());
        while (idx!= len) {
            if (this._POPULATION.get(idx) instanceof Element) {
                context.childAsBody(((JAXBObject) this._POPULATION.get(idx++)), "POPULATION");
            } else {
                context.startElement("", "POPULATION");
                // idx_2 and idx_3 are throwaway copies, so only the final childAsBody call moves
                // idx forward, once per item.
                int idx_2 = idx;
                context.childAsURIs(((JAXBObject) this._POPULATION.get(idx_2++)), "POPULATION");
                context.endNamespaceDecls();
                int idx_3 = idx;
                context.childAsAttributes(((JAXBObject) this._POPULATION.get(idx_3++)), "POPULATION");
                context.endAttributes();
                context.childAsBody(((JAXBObject) this._POPULATION.get(idx++)), "POPULATION");
                context.endElement();
            }
        }
    }

    /**
     * Only Element items add attributes to the enclosing tag; other items are skipped because
     * serializeBody writes their attributes on their own wrapper.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((this._POPULATION == null)? 0 :this._POPULATION.size());
        while (idx!= len) {
            if (this._POPULATION.get(idx) instanceof Element) {
                context.childAsAttributes(((JAXBObject) this._POPULATION.get(idx++)), "POPULATION");
            } else {
                idx += 1;
            }
        }
    }

    /**
     * Follows the same rule as serializeAttributes: only Element items add namespace URIs here,
     * and the rest are stepped over with idx += 1 so the loop still reaches len.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((this._POPULATION == null)? 0 :this._POPULATION.size());
        while (idx!= len) {
            if (this._POPULATION.get(idx) instanceof Element) {
                context.childAsURIs(((JAXBObject) this._POPULATION.get(idx++)), "POPULATION");
            } else {
                idx += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return POPULATIONSType.class;
    }

    /**
     * The first call deserializes the fragment into a static field that all instances share, and
     * every call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State 0 is the start, state 1 follows a completed child, state 2 waits for POPNAME inside a
     * POPULATION tag, and state 3 waits for that tag's end.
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
            return POPULATIONSTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int action0 = -1;
            // Only the element name and namespace choose an action here; the second action is
            // applied afterwards so state changes happen in one place.
            switch (state) {
                case  0 :
                    if (("POPULATION" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break;
                    }
                    if (("POPULATION" == ___local)&&("" == ___uri)) {
                        action0 = 1;
                        break;
                    }
                    break;
                case  1 :
                    if (("POPULATION" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break;
                    }
                    if (("POPULATION" == ___local)&&("" == ___uri)) {
                        action0 = 1;
                        break;
                    }
                    // In state 1 any element other than POPULATION ends this list and is handed
                    // back to the parent, so the list may close after one or more children.
                    action0 = 2;
                    break;
                case  2 :
                    if (("POPNAME" == ___local)&&("" == ___uri)) {
                        action0 = 3;
                        break;
                    }
                    break;
            }
            switch (action0) {
                case  1:
                    context.pushAttributes(__atts, false);
                    state = 2;
                    break;
                case  2:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    break;
                case  3:
                    // The child built from POPNAME is added to the same list, and 3 is passed as
                    // the state that expects the closing POPULATION tag.
                    POPULATIONSTypeImpl.this._getPOPULATION().add(((POPULATIONTypeImpl) spawnChildFromEnterElement((POPULATIONTypeImpl.class),3, ___uri, ___local, ___qname, __atts)));
                    break;
                case  0:
                    // For example, with <POPULATION> as the first child in state 0, a
                    // POPULATIONImpl is spawned and added, and 1 is passed so that another
                    // POPULATION or the end of the list can follow.
                    POPULATIONSTypeImpl.this._getPOPULATION().add(((POPULATIONImpl) spawnChildFromEnterElement((POPULATIONImpl.class),1, ___uri, ___local, ___qname, __atts)));
                    break;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action1 = -1;
            switch (state) {
                // A closing tag seen in state 1 belongs to the parent, so control is returned to
                // it.
                case  1 :
                    action1 = 0;
                    break;
                case  3 :
                    if (("POPULATION" == ___local)&&("" == ___uri)) {
                        action1 = 1;
                        break;
                    }
                    break;
            }
            switch (action1) {
                case  0:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    break;
                case  1:
                    // Pops the attributes pushed when this POPULATION opened, keeping the
                    // context's attribute stack balanced, and returns to state 1 for the next
                    // item.
                    context.popAttributes();
                    state = 1;
                    break;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attributes met in state 1 belong to the parent; in other states the base class
            // handles them.
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    break;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    break;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int action2 = -1;
                // Text matters only in state 1, where it goes to the parent; in other states no
                // action is chosen and the text is dropped here without error.
                switch (state) {
                    case  1 :
                        action2 = 0;
                        break;
                }
                switch (action2) {
                    case  0:
                        revertToParentFromText(value);
                        break;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handling text is passed to
                // handleUnexpectedTextException along with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
