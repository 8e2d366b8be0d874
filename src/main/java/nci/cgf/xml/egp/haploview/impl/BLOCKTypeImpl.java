/*
 * Holds a block of SNP entries with an optional block_number attribute, and converts it to and
 * from XML through the runtime's serializer and unmarshaller interfaces. Writing is driven in
 * three passes, namespace URIs, then attributes, then body, and each pass walks the lazily created
 * SNP list, treating entries that are Element instances as self-contained children and wrapping
 * the other entries in an SNP element written here. Reading goes through the inner Unmarshaller, a
 * state machine whose integer state decides how each SAX event is handled. It reads block_number
 * first, then adds one child object per SNP element, and hands control back to the parent handler
 * on any event it does not match.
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

import nci.cgf.xml.egp.haploview.BLOCKType;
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

public class BLOCKTypeImpl implements BLOCKType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * The SNP list, null until first requested through _getSNP; the serialize methods check for
     * null and treat it as empty, so serializing never creates it.
     */
    protected ListImpl _SNP;
    /**
     * Text of the block_number attribute; when null, serializeAttributes writes no attribute.
     */
    protected String _BlockNumber;
    public final static Class version = (JAXBVersion.class);
    /**
     * Validation grammar shared by all instances; it is built on the first createRawValidator call
     * and reused afterwards.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (BLOCKType.class);
    }

    /**
     * Creates the list on first use, so getSNP callers and the unmarshaller all add to the same
     * instance; later calls return that instance.
     */
    protected ListImpl _getSNP() {
        if (_SNP == null) {
            _SNP = new ListImpl(new ArrayList());
        }
        return _SNP;
    }

    /**
     * Returns the live list, so additions made by the caller change what serializeBody writes.
     */
    public List getSNP() {
        return this._getSNP();
    }

    public String getBlockNumber() {
        return _BlockNumber;
    }

    public void setBlockNumber(String value) {
        _BlockNumber = value;
    }

    /**
     * Each call yields a new handler bound to this object, so unmarshalled values are stored in
     * this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new BLOCKTypeImpl.Unmarshaller(context);
    }

    /**
     * For an Element entry, the child writes its own tag, so only childAsBody is called. For any
     * other entry this method opens an SNP element and asks the child for namespace declarations,
     * then attributes, then body, closing the element afterwards; that order follows the
     * serializer's sequence of endNamespaceDecls before endAttributes.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = ((_SNP == null) ? 0 : _SNP.size());
        while (idx != len) {
            if (_SNP.get(idx) instanceof Element) {
                context.childAsBody(((JAXBObject) _SNP.get(idx++)), "SNP");
                continue;
            } else {
                context.startElement("", "SNP");
                // idx_ is a scratch copy so the URI and attribute calls read the same entry; only
                // the final childAsBody call advances idx, so each entry is consumed once per loop
                // pass.
                int idx_ = idx;
                context.childAsURIs(((JAXBObject) _SNP.get(idx_++)), "SNP");
                context.endNamespaceDecls();
                idx_ = idx;
                context.childAsAttributes(((JAXBObject) _SNP.get(idx_++)), "SNP");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _SNP.get(idx++)), "SNP");
                context.endElement();
            }
        }
    }

    /**
     * Writes block_number when set, then lets Element entries add their attributes; other entries
     * are only stepped over, because their attributes go on the SNP wrapper that serializeBody
     * writes.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        // Example: with three entries where only index 1 is an Element, the loop below calls
        // childAsAttributes once and just steps past indices 0 and 2.
        int len = ((_SNP == null) ? 0 : _SNP.size());
        if (_BlockNumber!= null) {
            context.startAttribute("", "block_number");
            try {
                context.text(((String) _BlockNumber), "BlockNumber");
            } catch (Exception e) {
                // A failure converting the value to text is passed to the runtime handler along
                // with this object and the serializer.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx != len) {
            if (_SNP.get(idx) instanceof Element) {
                context.childAsAttributes(((JAXBObject) _SNP.get(idx++)), "SNP");
                continue;
            } else {
                idx++;
            }
        }
    }

    /**
     * Same walk as serializeAttributes: Element entries add their namespace URIs here, and the
     * rest get theirs inside the wrapper written by serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = ((_SNP == null) ? 0 : _SNP.size());
        while (idx != len) {
            if (_SNP.get(idx) instanceof Element) {
                context.childAsURIs(((JAXBObject) _SNP.get(idx++)), "SNP");
                continue;
            } else {
                idx++;
            }
        }
    }

    public Class getPrimaryInterface() {
        return (BLOCKType.class);
    }

    /**
     * The first call deserializes the grammar into the shared field; every call returns a new
     * declaration over that grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Handles SAX events for one block. State 0 means block_number is not yet read, 1 means inside
     * that attribute awaiting its text, 2 means its text was read, 3 means children may start, 4
     * and 5 bracket the content of an SNP wrapper element, and 6 means at least one SNP child was
     * added.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Starts the handler at the given state instead of the default.
         */
        protected Unmarshaller(UnmarshallingContext context, int cookie) {
            this(context);
            state = cookie;
        }

        /**
         * The object that receives the parsed values.
         */
        public Object owner() {
            return (BLOCKTypeImpl.this);
        }

        /**
         * The loop lets a state change re-dispatch the same event. For example, in state 0 an SNP
         * start tag first consumes block_number from the context, moves to 3 and continues, then
         * matches as a child. Unmatched events fall through to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 4:
                        if (("MARKERN" == ___local)&&("" == ___uri)) {
                            // The child handler takes over this element; 5 is the state this
                            // handler resumes in once the child finishes.
                            _getSNP().add(((SNPTypeImpl) spawnChildFromEnterElement((SNPTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case 3:
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            // An SNP start tag becomes an SNPImpl child, and this handler resumes
                            // in state 6, where further SNP siblings are still accepted.
                            _getSNP().add(((SNPImpl) spawnChildFromEnterElement((SNPImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return;
                        } else {
                            if (("SNP" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return;
                            }
                        }
                        break;
                    case 6:
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            _getSNP().add(((SNPImpl) spawnChildFromEnterElement((SNPImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return;
                        } else {
                            if (("SNP" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return;
                            } else {
                                // In state 6 any other start tag ends this block, and the event is
                                // replayed on the parent handler.
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                        }
                    case 0:
                        // The attribute is looked up in the context's pending attributes;
                        // eatAttribute marks it consumed so it is not read twice.
                        attIdx = context.getAttribute("", "block_number");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            state = 3;
                            // The state is set to 3 before the value is stored, so the continue
                            // below re-dispatches the event in state 3.
                            eatText1(___value);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores the attribute text unchanged; any exception raised is routed to
         * handleParseConversionException.
         */
        private void eatText1(final String value)
                throws SAXException {
            try {
                _BlockNumber= ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    // The closing SNP tag of a wrapper restores the attributes pushed in
                    // enterElement and moves to state 6.
                    case 5:
                        if (("SNP" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 6:
                        // In state 6 an end tag belongs to the parent, such as the closing tag of
                        // this block after its last SNP, so it is passed up.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case 0:
                        // Same lookup as in enterElement, so an empty block still has block_number
                        // read before its end tag is handled.
                        attIdx = context.getAttribute("", "block_number");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(___value);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * A block_number attribute event moves to state 1 so the next text is its value; any other
         * attribute moves to 3 and is re-dispatched, where it falls to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 0:
                        if (("block_number" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return;
                        } else {
                            state = 3;
                            continue;
                        }
                    case 6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    // The matching end of block_number moves to state 3 so child elements can
                    // follow.
                    case 2:
                        if (("block_number" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case 0:
                        attIdx = context.getAttribute("", "block_number");
                        if (attIdx >= 0) {
                            String ___value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(___value);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In state 1 the text is the block_number value, and state 0 first runs the attribute
         * lookup. Text in states without a case, such as 3 between children, leaves the loop with
         * no effect. A RuntimeException from any branch is reported through
         * handleUnexpectedTextException with the text.
         */
        public void handleText(final String value)
                throws SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case 0:
                            attIdx = context.getAttribute("", "block_number");
                            if (attIdx >= 0) {
                                String ___value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(___value);
                                continue;
                            } else {
                                state = 3;
                                continue;
                            }
                        case 1:
                            state = 2;
                            eatText1(value);
                            return;
                        case 6:
                            revertToParentFromText(value);
                            return;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }

}
