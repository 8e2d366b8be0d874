/*
 * Holds the data of one SNPType, namely an ATTRIBUTES child, an IMPLICATIONS child, a POPULATIONS
 * child and a SEQUENCE text, and converts it to and from XML. The serialize methods write the
 * children in the order ATTRIBUTES, IMPLICATIONS, POPULATIONS, SEQUENCE. The inner Unmarshaller
 * reads them back in that same order, using a numbered state. Its branches write straight into the
 * enclosing object's fields. Once SEQUENCE is closed, the Unmarshaller hands every later event
 * back to its parent handler.
 */
package nci.cgf.xml.egp.parser.impl;

import com.sun.xml.bind.JAXBObject;

import javax.xml.bind.Element;

import nci.cgf.xml.egp.parser.ATTRIBUTESType;
import nci.cgf.xml.egp.parser.IMPLICATIONSType;
import nci.cgf.xml.egp.parser.POPULATIONSType;
import nci.cgf.xml.egp.parser.SNPType;
import nci.cgf.xml.egp.parser.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallableObject;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingContext;
import nci.cgf.xml.egp.parser.impl.runtime.UnmarshallingEventHandler;
import nci.cgf.xml.egp.parser.impl.runtime.Util;
import nci.cgf.xml.egp.parser.impl.runtime.ValidatableObject;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializable;
import nci.cgf.xml.egp.parser.impl.runtime.XMLSerializer;

import org.xml.sax.SAXException;

public class SNPTypeImpl implements SNPType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * The Unmarshaller may store either an IMPLICATIONSImpl or an IMPLICATIONSTypeImpl here, and
     * the serialize methods branch on whether the held object implements Element.
     */
    protected IMPLICATIONSType _IMPLICATIONS;
    protected ATTRIBUTESType _ATTRIBUTES;
    /**
     * Kept exactly as the parsed text, with no conversion on the way in, and written back
     * unchanged through context.text.
     */
    protected String _SEQUENCE;
    protected POPULATIONSType _POPULATIONS;
    public final static Class version = (nci.cgf.xml.egp.parser.impl.JAXBVersion.class);
    /**
     * Static, so it is shared by all instances: it is built on the first createRawValidator call
     * and reused by every later one.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Returns the same class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return SNPType.class;
    }

    public IMPLICATIONSType getIMPLICATIONS() {
        return _IMPLICATIONS;
    }

    public void setIMPLICATIONS(IMPLICATIONSType value) {
        _IMPLICATIONS = value;
    }

    public ATTRIBUTESType getATTRIBUTES() {
        return _ATTRIBUTES;
    }

    public void setATTRIBUTES(ATTRIBUTESType value) {
        _ATTRIBUTES = value;
    }

    public String getSEQUENCE() {
        return _SEQUENCE;
    }

    public void setSEQUENCE(String value) {
        _SEQUENCE = value;
    }

    public POPULATIONSType getPOPULATIONS() {
        return _POPULATIONS;
    }

    public void setPOPULATIONS(POPULATIONSType value) {
        _POPULATIONS = value;
    }

    /**
     * Each call makes a new handler tied to this instance, so whatever it parses is stored in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SNPTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // A child that implements Element gets only childAsBody here, with no wrapper tag from
        // this method; its URIs and attributes are written by serializeURIs and
        // serializeAttributes instead.
        if (_ATTRIBUTES instanceof Element) {
            context.childAsBody(((JAXBObject) _ATTRIBUTES), "ATTRIBUTES");
        } else {
            // Otherwise this method writes the wrapper itself, in the order the serializer needs:
            // start tag, the child's namespace URIs, endNamespaceDecls, the child's attributes,
            // endAttributes, the body and then the end tag.
            context.startElement("", "ATTRIBUTES");
            context.childAsURIs(((JAXBObject) _ATTRIBUTES), "ATTRIBUTES");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ATTRIBUTES), "ATTRIBUTES");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ATTRIBUTES), "ATTRIBUTES");
            context.endElement();
        }
        if (_IMPLICATIONS instanceof Element) {
            context.childAsBody(((JAXBObject) _IMPLICATIONS), "IMPLICATIONS");
        } else {
            context.startElement("", "IMPLICATIONS");
            context.childAsURIs(((JAXBObject) _IMPLICATIONS), "IMPLICATIONS");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _IMPLICATIONS), "IMPLICATIONS");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _IMPLICATIONS), "IMPLICATIONS");
            context.endElement();
        }
        if (_POPULATIONS instanceof Element) {
            context.childAsBody(((JAXBObject) _POPULATIONS), "POPULATIONS");
        } else {
            context.startElement("", "POPULATIONS");
            context.childAsURIs(((JAXBObject) _POPULATIONS), "POPULATIONS");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _POPULATIONS), "POPULATIONS");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _POPULATIONS), "POPULATIONS");
            context.endElement();
        }
        // SEQUENCE has no namespaces or attributes of its own, so both sections are closed at once
        // before its text is written.
        context.startElement("", "SEQUENCE");
        context.endNamespaceDecls();
        context.endAttributes();
        // A failure while writing the text goes to Util.handlePrintConversionException with this
        // object; if that call returns, endElement still closes the SEQUENCE tag.
        try {
            context.text(_SEQUENCE, "SEQUENCE");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Only children that implement Element add attributes at this level, because for the other
     * children serializeBody already wrote their attributes inside their own wrapper tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_ATTRIBUTES instanceof Element) {
            context.childAsAttributes(((JAXBObject) _ATTRIBUTES), "ATTRIBUTES");
        }
        if (_IMPLICATIONS instanceof Element) {
            context.childAsAttributes(((JAXBObject) _IMPLICATIONS), "IMPLICATIONS");
        }
        if (_POPULATIONS instanceof Element) {
            context.childAsAttributes(((JAXBObject) _POPULATIONS), "POPULATIONS");
        }
    }

    /**
     * Follows the same rule as serializeAttributes: only Element children declare their URIs at
     * this level.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (_ATTRIBUTES instanceof Element) {
            context.childAsURIs(((JAXBObject) _ATTRIBUTES), "ATTRIBUTES");
        }
        if (_IMPLICATIONS instanceof Element) {
            context.childAsURIs(((JAXBObject) _IMPLICATIONS), "IMPLICATIONS");
        }
        if (_POPULATIONS instanceof Element) {
            context.childAsURIs(((JAXBObject) _POPULATIONS), "POPULATIONS");
        }
    }

    public Class getPrimaryInterface() {
        return SNPType.class;
    }

    /**
     * The grammar is deserialized once and cached in schemaFragment, but each call still returns a
     * new REDocumentDeclaration over it.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * The states run 0 (expect ATTRIBUTES), 1 (IMPLICATIONS), 2 (POPULATIONS), 3 (SEQUENCE), 4
     * (SEQUENCE text), 5 (SEQUENCE end) and 6 (done). States 11/12, 9/10 and 7/8 cover the inner
     * children of each wrapper. For example, a full SNP element walks through 0, 1, 2, 3, 4, 5 and
     * 6.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller start partway through the sequence; for example, a startState of 3 makes
         * the first expected element SEQUENCE.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing SNPTypeImpl, which is the object that receives the parsed fields.
         */
        public java.lang.Object owner() {
            return SNPTypeImpl.this;
        }

        /**
         * Names are compared with ==, so a match needs the very String instances of these
         * literals. Each matching branch returns at once, and anything that matches no branch
         * breaks out of the loop.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("ATTRIBUTES" == ___local)&&("" == ___uri)) {
                            // The 1 passed with the child class is the state whose branch expects
                            // IMPLICATIONS, so after ATTRIBUTES the parse moves on to
                            // IMPLICATIONS.
                            _ATTRIBUTES = ((ATTRIBUTESImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.ATTRIBUTESImpl.class), 1, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("ATTRIBUTES" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 11;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("IMPLICATIONS" == ___local)&&("" == ___uri)) {
                            _IMPLICATIONS = ((IMPLICATIONSImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.IMPLICATIONSImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("IMPLICATIONS" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 9;
                            return ;
                        }
                        break;
                    case  6 :
                        // After SEQUENCE has closed, any further start tag belongs to the parent,
                        // so control is returned there.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  2 :
                        if (("POPULATIONS" == ___local)&&("" == ___uri)) {
                            _POPULATIONS = ((POPULATIONSImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.POPULATIONSImpl.class), 3, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("POPULATIONS" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("SEQUENCE" == ___local)&&("" == ___uri)) {
                            // SEQUENCE spawns no child object; its attributes are pushed with true
                            // instead of false, and state 4 waits for its text.
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  11 :
                        if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                            // Inside an ATTRIBUTES wrapper each ATTRIBUTE is read by an
                            // ATTRIBUTESTypeImpl child, and 12 is the state in which leaveElement
                            // accepts the closing ATTRIBUTES tag.
                            _ATTRIBUTES = ((ATTRIBUTESTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.ATTRIBUTESTypeImpl.class), 12, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("ATTRIBUTE" == ___local)&&("" == ___uri)) {
                            _ATTRIBUTES = ((ATTRIBUTESTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.ATTRIBUTESTypeImpl.class), 12, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  9 :
                        if (("IMPLICATION" == ___local)&&("" == ___uri)) {
                            _IMPLICATIONS = ((IMPLICATIONSTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.IMPLICATIONSTypeImpl.class), 10, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  7 :
                        if (("POPULATION" == ___local)&&("" == ___uri)) {
                            _POPULATIONS = ((POPULATIONSTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.POPULATIONSTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("POPULATION" == ___local)&&("" == ___uri)) {
                            _POPULATIONS = ((POPULATIONSTypeImpl) spawnChildFromEnterElement((nci.cgf.xml.egp.parser.impl.POPULATIONSTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                break;
            }
            // Start tags not expected in the current state go to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Each closing tag pops the attributes pushed when its element was entered and moves on to
         * the next top-level state: 12 goes to 1, 10 to 2, 8 to 3 and 5 to 6.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  5 :
                        if (("SEQUENCE" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            // State 6 marks this SNP element as complete, and from here on every
                            // event is handed back to the parent.
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  8 :
                        if (("POPULATIONS" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  10 :
                        if (("IMPLICATIONS" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 2;
                            return ;
                        }
                        break;
                    case  12 :
                        if (("ATTRIBUTES" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 1;
                            return ;
                        }
                        break;
                }
                break;
            }
            // End tags not expected in the current state go to the base handler.
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * No state other than 6 handles attributes here, so before completion every attribute
         * event goes to the base handler.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Mirrors enterAttribute: only the completed state forwards attribute ends to the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text counts only in state 4, as the SEQUENCE content, or in state 6, where it is passed
         * to the parent. Text in any other state is ignored here, and a RuntimeException is passed
         * to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  4 :
                            // The state moves to 5 before the value is stored, so the closing
                            // SEQUENCE tag is accepted next even if storing the value reports a
                            // conversion problem.
                            state = 5;
                            eatText1(value);
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text as it is; any exception goes to handleParseConversionException rather
         * than out of handleText.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _SEQUENCE = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
