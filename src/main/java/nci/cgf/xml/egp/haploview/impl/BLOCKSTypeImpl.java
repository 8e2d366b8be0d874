/*
 * Keeps an ordered list of BLOCK children and converts it between XML events and objects. An
 * XMLSerializer drives three passes over the list (namespace URIs, attributes, body). In each
 * pass, items that are javax.xml.bind.Element write their own tags, and any other item is wrapped
 * in a BLOCK element written here. Reading goes the other way through the inner Unmarshaller, a
 * state machine fed by SAX-style events that spawns child handlers and appends what they build to
 * the same list. The validation grammar sits in a static field shared by every instance and is
 * built on first use.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;

import nci.cgf.xml.egp.haploview.BLOCKSType;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BLOCKSTypeImpl implements BLOCKSType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until first requested; the serialize methods read a null list as zero items
     * without creating it.
     */
    protected ListImpl _BLOCK;
    public final static java.lang.Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

    /**
     * Creates the list on first call, so getBLOCK and the Unmarshaller always receive a non-null
     * list.
     */
    protected ListImpl _getBLOCK() {
        if (_BLOCK == null) {
            _BLOCK = new ListImpl(new ArrayList());
        }
        return _BLOCK;
    }

    /**
     * Returns the live list itself, so anything a caller adds or removes is what the next
     * serialization writes.
     */
    public java.util.List getBLOCK() {
        return _getBLOCK();
    }

    public UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context) {
        return new BLOCKSTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx0 = 0;
        // The loop compares with != rather than <, so every branch below must advance idx0 by
        // exactly one per item or the loop will not end.
        int len0 = ((_BLOCK == null)? 0 :_BLOCK.size());
        while (idx0!= len0) {
            // An Element item carries its own tag name and is written as is; any other item gets a
            // BLOCK wrapper here.
            if (_BLOCK.get(idx0) instanceof javax.xml.bind.Element) {
                context.childAsBody(((JAXBObject) _BLOCK.get(idx0++)), "BLOCK");
            } else {
                // The calls must run in this order: start tag, namespace URIs, end of
                // declarations, attributes, end of attributes, body, end tag. idx_0 and idx_1 are
                // copies, so only the body call advances idx0. With one plain item, all calls read
                // index 0 and idx0 becomes 1 only after the body.
                context.startElement("", "BLOCK");
                int idx_0 = idx0;
                context.childAsURIs(((JAXBObject) _BLOCK.get(idx_0++)), "BLOCK");
                context.endNamespaceDecls();
                int idx_1 = idx0;
                context.childAsAttributes(((JAXBObject) _BLOCK.get(idx_1++)), "BLOCK");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _BLOCK.get(idx0++)), "BLOCK");
                context.endElement();
            }
        }
    }

    /**
     * Only Element items add attributes here; a wrapped item's attributes go inside its own BLOCK
     * wrapper during serializeBody, so it is skipped but still counted.
     */
    public void serializeAttributes(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx0 = 0;
        int len0 = ((_BLOCK == null)? 0 :_BLOCK.size());
        while (idx0!= len0) {
            if (_BLOCK.get(idx0) instanceof javax.xml.bind.Element) {
                context.childAsAttributes(((JAXBObject) _BLOCK.get(idx0++)), "BLOCK");
            } else {
                idx0 += 1;
            }
        }
    }

    /**
     * Mirrors serializeAttributes: only Element items declare namespace URIs at this level, and
     * wrapped items just advance the index.
     */
    public void serializeURIs(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx0 = 0;
        int len0 = ((_BLOCK == null)? 0 :_BLOCK.size());
        while (idx0!= len0) {
            if (_BLOCK.get(idx0) instanceof javax.xml.bind.Element) {
                context.childAsURIs(((JAXBObject) _BLOCK.get(idx0++)), "BLOCK");
            } else {
                idx0 += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return (nci.cgf.xml.egp.haploview.BLOCKSType.class);
    }

    /**
     * Builds the grammar once and caches it in the static field; each call still returns a new
     * declaration wrapping that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (nci.cgf.xml.egp.haploview.BLOCKSType.class);
    }

    /**
     * The states run as follows: 0 is the start, and 1 follows a completed BLOCK item. State 2
     * means a BLOCK wrapper has been entered and its attributes pushed. State 3 means the
     * wrapper's content object has been spawned and the handler is waiting for the closing BLOCK.
     */
    public class Unmarshaller
        extends nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing in a given state instead of the constructor's default.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the runtime the enclosing BLOCKSTypeImpl, not this handler, as the object being
         * filled.
         */
        public Object owner() {
            return (nci.cgf.xml.egp.haploview.impl.BLOCKSTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    // Names are compared with ==, so this depends on the context passing String
                    // instances identical to these literals.
                    if (("BLOCK" == ___local)&&("" == ___uri)) {
                        // A BLOCK element becomes a BLOCKImpl child, and parsing returns to state
                        // 1 afterwards so further BLOCK siblings can follow.
                        _getBLOCK().add(((BLOCKImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.BLOCKImpl.class), 1, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    if (("BLOCK" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 2;
                        return ;
                    }
                    break;
                case  1 :
                    if (("BLOCK" == ___local)&&("" == ___uri)) {
                        _getBLOCK().add(((BLOCKImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.BLOCKImpl.class), 1, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    if (("BLOCK" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 2;
                        return ;
                    }
                    // In state 1, any element other than BLOCK ends this list; the event is handed
                    // back to the parent handler to process.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                case  2 :
                    // When a block_number attribute is pending, it is consumed first and the same
                    // element event is replayed on whichever handler is then current.
                    attIdx = context.getAttribute("", "block_number");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if (("SNP" == ___local)&&("" == ___uri)) {
                        // An SNP element inside the wrapper starts a BLOCKTypeImpl child and moves
                        // to state 3 to wait for the closing BLOCK.
                        _getBLOCK().add(((BLOCKTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.BLOCKTypeImpl.class), 3, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    if (("SNP" == ___local)&&("" == ___uri)) {
                        _getBLOCK().add(((BLOCKTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.BLOCKTypeImpl.class), 3, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    break;
            }
            // Anything not matched above goes to the base handler's default handling of unexpected
            // events.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  1 :
                    // Reaching an end tag in state 1 means the parent element is closing, so
                    // control and the event go back to the parent.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case  2 :
                    attIdx = context.getAttribute("", "block_number");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                case  3 :
                    // Closing the wrapper pops the attributes pushed on entering state 2, keeping
                    // the context's attribute stack balanced, then allows another item.
                    if (("BLOCK" == ___local)&&("" == ___uri)) {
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
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case  2 :
                    // A block_number attribute on the wrapper also starts the BLOCKTypeImpl
                    // content, moving to state 3 just as an SNP element does.
                    if (("block_number" == ___local)&&("" == ___uri)) {
                        _getBLOCK().add(((BLOCKTypeImpl) spawnChildFromEnterAttribute((nci.cgf.xml.egp.haploview.impl.BLOCKTypeImpl.class), 3, ___uri, ___local, ___qname)));
                        return;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                case  2 :
                    attIdx = context.getAttribute("", "block_number");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In state 2, text is forwarded only after a pending block_number attribute has been
         * consumed; otherwise it is dropped. A RuntimeException raised while handling it is passed
         * to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return;
                    case  2 :
                        attIdx = context.getAttribute("", "block_number");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                        }
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
