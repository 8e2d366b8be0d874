/*
 * Maps an XML element made of repeated "SNP" children onto a Java object whose only content is a
 * list of those children. The list can be read and edited through getSNP, and the three serialize
 * methods write it back out as namespace URIs, attributes and body. The inner Unmarshaller fills
 * the same list from SAX events, acting as a state machine that hands each "SNP" child to its own
 * handler. createRawValidator builds a validator from one schema grammar that all instances share.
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

import nci.cgf.xml.egp.parser.SNPSType;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SNPSTypeImpl implements SNPSType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Stays null until _getSNP first runs; the serialize methods read it directly and treat null
     * as an empty list.
     */
    protected ListImpl _SNP;
    public final static java.lang.Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return nci.cgf.xml.egp.parser.SNPSType.class;
    }

    /**
     * Creates an empty list on first use so callers never get null; getSNP and the Unmarshaller
     * both add through here, so they work on one shared list.
     */
    protected ListImpl _getSNP() {
        if (_SNP == null) {
            _SNP = new ListImpl(new ArrayList());
        }
        return _SNP;
    }

    /**
     * Returns the live backing list rather than a copy, so edits made through it are exactly what
     * serializeBody later writes.
     */
    public List getSNP() {
        return this._getSNP();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new nci.cgf.xml.egp.parser.impl.SNPSTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // The length is read once before the loop, and every branch below advances idx by exactly
        // one item; with two items idx goes 0, 1, 2 and the loop stops.
        int len = (this._SNP == null)? 0 :this._SNP.size();
        while (idx!= len) {
            // An Element item writes its own tag, so only its body is requested; any other item is
            // wrapped here in an "SNP" start and end tag.
            if (this._SNP.get(idx) instanceof Element) {
                context.childAsBody(((JAXBObject) this._SNP.get(idx++)), "SNP");
            } else {
                context.startElement("", "SNP");
                // idx_0 and idx_1 are throwaway copies, so the URIs and attributes of the current
                // item are written inside the wrapper before its body, and only the final
                // childAsBody call moves idx on.
                int idx_0 = idx;
                context.childAsURIs(((JAXBObject) this._SNP.get(idx_0++)), "SNP");
                context.endNamespaceDecls();
                int idx_1 = idx;
                context.childAsAttributes(((JAXBObject) this._SNP.get(idx_1++)), "SNP");
                context.endAttributes();
                context.childAsBody(((JAXBObject) this._SNP.get(idx++)), "SNP");
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (this._SNP == null)? 0 :this._SNP.size();
        while (idx!= len) {
            // Only Element items give attributes at this level; the others have theirs written
            // inside the wrapper tag that serializeBody emits, so they are skipped.
            if (this._SNP.get(idx) instanceof Element) {
                context.childAsAttributes(((JAXBObject) this._SNP.get(idx++)), "SNP");
            } else {
                idx += 1;
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (this._SNP == null)? 0 :this._SNP.size();
        while (idx!= len) {
            // URIs follow the same split as attributes: Element items here, others inside their
            // wrapper in serializeBody.
            if (this._SNP.get(idx) instanceof Element) {
                context.childAsURIs(((JAXBObject) this._SNP.get(idx++)), "SNP");
            } else {
                idx += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    /**
     * The grammar is deserialized on the first call and kept in a static field for every instance;
     * each call still returns a new REDocumentDeclaration around it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    private static Grammar schemaFragment;

    /**
     * The state field drives parsing: 0 before any child, 1 after at least one "SNP" child, 2
     * inside an "SNP" wrapper waiting for "ATTRIBUTES", and 3 after that inner child.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler start in a chosen state instead of the initial one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the enclosing object being filled, not the handler itself.
         */
        public Object owner() {
            return SNPSTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            outer : while (true) {
                switch (state) {
                    case  0 :
                        // The names are compared with ==, so this matches only when the exact same
                        // String instances are passed in.
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            // The new SNPImpl handler takes over the events of this element; the 1
                            // is the state this handler resumes in when the child finishes.
                            _getSNP().add(((SNPImpl) spawnChildFromEnterElement(((Class) SNPImpl.class), 1, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 2;
                            return ;
                        }
                        // Any other element in state 0 falls through to the superclass handling
                        // after the loop.
                        break;
                    case  2 :
                        if (("ATTRIBUTES" == ___local)&&("" == ___uri)) {
                            _getSNP().add(((SNPTypeImpl) spawnChildFromEnterElement(((Class) SNPTypeImpl.class), 3, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("ATTRIBUTES" == ___local)&&("" == ___uri)) {
                            _getSNP().add(((SNPTypeImpl) spawnChildFromEnterElement(((Class) SNPTypeImpl.class), 3, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  1 :
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            _getSNP().add(((SNPImpl) spawnChildFromEnterElement(((Class) SNPImpl.class), 1, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 2;
                            return ;
                        }
                        // In state 1 an element that is not "SNP" means this object is complete,
                        // so the event is passed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer : while (true) {
                switch (state) {
                    case  1 :
                        // In state 1 the end tag belongs to the enclosing element, so control
                        // returns to the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        // Closing the "SNP" wrapper pops the attributes pushed when it opened and
                        // returns to state 1, where more "SNP" children may follow.
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 1;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attributes seen in state 1 belong to the parent; in other states the superclass
            // deals with them.
            switch (state) {
                case  1 :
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
            switch (state) {
                case  1 :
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
            try {
                // Text is passed on only in state 1; in other states it is dropped without error.
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while the parent handles the text is reported through
                // handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
