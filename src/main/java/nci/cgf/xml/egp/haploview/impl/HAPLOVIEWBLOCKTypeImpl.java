/*
 * Holds the three child parts of a block element (parameters, markers and blocks) and converts
 * them to and from XML through the runtime's serializer and unmarshalling context. Serialization
 * writes the children in the order PARAMETERS, MARKERS, BLOCKS. A child that is itself an Element
 * is serialized as it stands; any other child is wrapped here in a tag of that name. The inner
 * Unmarshaller takes SAX events through numbered states in that same order, spawns a child handler
 * for each part and stores the result in the matching field. createRawValidator builds a validator
 * from a schema grammar cached in a static field on first use.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import javax.xml.bind.Element;

import nci.cgf.xml.egp.haploview.BLOCKSType;
import nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCKType;
import nci.cgf.xml.egp.haploview.MARKERSType;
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

/**
 * Implements the generated interface together with the runtime contracts for unmarshalling,
 * serialization and validation, so the runtime can handle this object without knowing the concrete
 * class.
 */
public class HAPLOVIEWBLOCKTypeImpl implements HAPLOVIEWBLOCKType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * These three fields are set by the setters or directly by the inner Unmarshaller.
     * serializeBody emits them in the order PARAMETERS, MARKERS, BLOCKS, not in the order they are
     * declared.
     */
    protected BLOCKSType _BLOCKS;
    protected PARAMETERSType _PARAMETERS;
    protected MARKERSType _MARKERS;
    public final static java.lang.Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

    /**
     * Shared by all instances and assigned only in createRawValidator, so after the first call
     * every validator is built over the same grammar object.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Static counterpart of getPrimaryInterface that returns the same interface class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (HAPLOVIEWBLOCKType.class);
    }

    public BLOCKSType getBLOCKS() {
        return _BLOCKS;
    }

    public void setBLOCKS(BLOCKSType value) {
        _BLOCKS = value;
    }

    public PARAMETERSType getPARAMETERS() {
        return _PARAMETERS;
    }

    public void setPARAMETERS(PARAMETERSType value) {
        _PARAMETERS = value;
    }

    public MARKERSType getMARKERS() {
        return _MARKERS;
    }

    public void setMARKERS(MARKERSType value) {
        _MARKERS = value;
    }

    /**
     * Each call returns a new handler that is an inner instance of this object, so the parts it
     * parses are stored in this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new HAPLOVIEWBLOCKTypeImpl.Unmarshaller(context);
    }

    /**
     * For a child that is not an Element, the wrapper tag has an empty namespace URI. The
     * serializer calls then run in a fixed order: start tag, namespace URIs, endNamespaceDecls,
     * attributes, endAttributes, body, endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // An Element child gets only the body call here. Its attributes and URIs are passed on
        // through serializeAttributes and serializeURIs, which forward only Element children.
        if (_PARAMETERS instanceof Element) {
            context.childAsBody(((JAXBObject) _PARAMETERS), "PARAMETERS");
        } else {
            context.startElement("", "PARAMETERS");
            context.childAsURIs(((JAXBObject) _PARAMETERS), "PARAMETERS");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _PARAMETERS), "PARAMETERS");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _PARAMETERS), "PARAMETERS");
            context.endElement();
        }
        // MARKERS is written after PARAMETERS. This order has to match the order the Unmarshaller
        // accepts, which is states 3 to 6.
        if (_MARKERS instanceof Element) {
            context.childAsBody(((JAXBObject) _MARKERS), "MARKERS");
        } else {
            context.startElement("", "MARKERS");
            context.childAsURIs(((JAXBObject) _MARKERS), "MARKERS");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _MARKERS), "MARKERS");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _MARKERS), "MARKERS");
            context.endElement();
        }
        // BLOCKS is written last, matching states 6 to 9 of the Unmarshaller.
        if (_BLOCKS instanceof Element) {
            context.childAsBody(((JAXBObject) _BLOCKS), "BLOCKS");
        } else {
            context.startElement("", "BLOCKS");
            context.childAsURIs(((JAXBObject) _BLOCKS), "BLOCKS");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _BLOCKS), "BLOCKS");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _BLOCKS), "BLOCKS");
            context.endElement();
        }
    }

    /**
     * Non-Element children write their attributes inside their own wrapper tag in serializeBody,
     * so only Element children are forwarded here. A child that is null fails instanceof and adds
     * nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_PARAMETERS instanceof Element) {
            context.childAsAttributes(((JAXBObject) _PARAMETERS), "PARAMETERS");
        }
        if (_MARKERS instanceof Element) {
            context.childAsAttributes(((JAXBObject) _MARKERS), "MARKERS");
        }
        if (_BLOCKS instanceof Element) {
            context.childAsAttributes(((JAXBObject) _BLOCKS), "BLOCKS");
        }
    }

    /**
     * Follows the same split as serializeAttributes: only Element children add namespace URIs at
     * this stage, and a null child is skipped.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (_PARAMETERS instanceof Element) {
            context.childAsURIs(((JAXBObject) _PARAMETERS), "PARAMETERS");
        }
        if (_MARKERS instanceof Element) {
            context.childAsURIs(((JAXBObject) _MARKERS), "MARKERS");
        }
        if (_BLOCKS instanceof Element) {
            context.childAsURIs(((JAXBObject) _BLOCKS), "BLOCKS");
        }
    }

    /**
     * Reports the generated interface rather than this implementation class.
     */
    public java.lang.Class getPrimaryInterface() {
        return (HAPLOVIEWBLOCKType.class);
    }

    /**
     * The grammar is deserialized at most once per class load, while each call returns a new
     * REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine reading PARAMETERS, MARKERS and BLOCKS in that order; state 9 hands control back to the parent.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Used by createUnmarshaller. The starting state is whatever the base handler sets.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller start the machine at a chosen state. For example, 9 passes every event
         * straight back to the parent.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing HAPLOVIEWBLOCKTypeImpl, the object whose fields receive the
         * spawned children.
         */
        public Object owner() {
            return (nci.cgf.xml.egp.haploview.impl.HAPLOVIEWBLOCKTypeImpl.this);
        }

        /**
         * Names and URIs are compared with ==, so this relies on the context passing interned
         * strings that are identical to the literals. An element that matches no case falls
         * through to the base handler.
         */
        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                // On a PARAMETERS start tag, the first branch hands the whole element to a
                // PARAMETERSImpl child handler.
                case  0 :
                    if (("PARAMETERS" == ___local)&&("" == ___uri)) {
                        // The 3 passed here is the state to resume in once the child finishes,
                        // which is ready for MARKERS.
                        _PARAMETERS = ((nci.cgf.xml.egp.haploview.impl.PARAMETERSImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.PARAMETERSImpl.class),3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("PARAMETERS" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                // In this state a PARAMETER element is parsed by PARAMETERSTypeImpl, which reads
                // the content without the wrapper. State 2 then waits for the closing PARAMETERS
                // tag.
                case  1 :
                    if (("PARAMETER" == ___local)&&("" == ___uri)) {
                        _PARAMETERS = ((nci.cgf.xml.egp.haploview.impl.PARAMETERSTypeImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.PARAMETERSTypeImpl.class),2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("PARAMETER" == ___local)&&("" == ___uri)) {
                        _PARAMETERS = ((nci.cgf.xml.egp.haploview.impl.PARAMETERSTypeImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.PARAMETERSTypeImpl.class),2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                // MARKERS must come next. Any other element here goes to the base handler.
                case  3 :
                    if (("MARKERS" == ___local)&&("" == ___uri)) {
                        // Resumes at 6 so that BLOCKS is the only element expected after markers.
                        _MARKERS = ((nci.cgf.xml.egp.haploview.impl.MARKERSImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.MARKERSImpl.class),6, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("MARKERS" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return ;
                    }
                    break;
                case  4 :
                    // Parses the MARKER content with MARKERSTypeImpl, then waits in state 5 for
                    // the closing MARKERS tag.
                    if (("MARKER" == ___local)&&("" == ___uri)) {
                        _MARKERS = ((nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl.class),5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("MARKER" == ___local)&&("" == ___uri)) {
                        _MARKERS = ((nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.MARKERSTypeImpl.class),5, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                // BLOCKS is the last part, and the spawned child resumes this machine at 9 when it
                // is done.
                case  6 :
                    if (("BLOCKS" == ___local)&&("" == ___uri)) {
                        _BLOCKS = ((nci.cgf.xml.egp.haploview.impl.BLOCKSImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.BLOCKSImpl.class),9, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("BLOCKS" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 7;
                        return ;
                    }
                    break;
                case  7 :
                    if (("BLOCK" == ___local)&&("" == ___uri)) {
                        // Parses the BLOCK content with BLOCKSTypeImpl, then waits in state 8 for
                        // the closing BLOCKS tag.
                        _BLOCKS = ((nci.cgf.xml.egp.haploview.impl.BLOCKSTypeImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.BLOCKSTypeImpl.class),8, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("BLOCK" == ___local)&&("" == ___uri)) {
                        _BLOCKS = ((nci.cgf.xml.egp.haploview.impl.BLOCKSTypeImpl)(spawnChildFromEnterElement((nci.cgf.xml.egp.haploview.impl.BLOCKSTypeImpl.class),8, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                // All three parts have been read, so the next start tag belongs to the parent's
                // content and is passed to the parent.
                case  9 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // States 2, 5 and 8 close the wrapper tags whose attributes were pushed in states 0, 3
            // and 6. popAttributes keeps the context's attribute stack balanced with those pushes.
            switch (state) {
                case  2 :
                    if (("PARAMETERS" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5 :
                    if (("MARKERS" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  8 :
                    if (("BLOCKS" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break;
                // In state 9 an end tag is the parent's, so control and the event go back to the
                // parent.
                case  9 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // No attribute is read for this element itself, so outside state 9 the base handler
            // deals with every attribute event.
            switch (state) {
                case  9 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  9 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        @Override
        public void handleText(String value)
            throws SAXException
        {
            // In states other than 9 the switch just breaks, so text is dropped. A
            // RuntimeException raised while passing text to the parent goes to
            // handleUnexpectedTextException and does not escape.
            try {
                switch (state) {
                    case  9 :
                        revertToParentFromText(value);
                        return ;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
