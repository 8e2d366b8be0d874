/*
 * Binds the PARAMETER element to its content type: the inherited PARAMETERTypeImpl holds the data,
 * and this subclass wraps it in the element name for writing and reading. serializeBody writes the
 * start tag and then calls the superclass for namespace declarations, attributes and content, in
 * that order, before closing the tag. Reading runs through the inner Unmarshaller, a four-state
 * machine. It takes the PARAMETER start tag, hands the PNAME child to the content type's own
 * handler and waits for the matching end tag. After that it gives every later event back to the
 * parent handler. Validation wraps a schema grammar held in a static field shared by all
 * instances.
 */
package nci.cgf.xml.egp.haploview.impl;

import nci.cgf.xml.egp.haploview.PARAMETER;

public class PARAMETERImpl
    extends nci.cgf.xml.egp.haploview.impl.PARAMETERTypeImpl
    implements PARAMETER, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallableObject, nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializable, nci.cgf.xml.egp.haploview.impl.runtime.ValidatableObject
{

    public static final java.lang.Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

    /**
     * Built on the first createRawValidator call, then reused by every instance of this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return PARAMETER.class;
    }


    /**
     * This is the namespace half of the element name. Together with the local name it forms the
     * same pair that serializeBody writes and the unmarshaller matches.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "PARAMETER";
    }

    public nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingEventHandler createUnmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context) {
        return new PARAMETERImpl.Unmarshaller(context);
    }

    /**
     * Writes this object as one complete element. The calls follow the serializer's order:
     * namespace declarations are closed before attributes, and attributes are closed before any
     * child content.
     */
    public void serializeBody(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "PARAMETER");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty so the inherited attributes are written only by the superclass call inside
     * serializeBody, within this element's own start tag.
     */
    public void serializeAttributes(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Left empty for the same reason as serializeAttributes: the superclass namespace URIs are
     * emitted from serializeBody, after the start tag is opened.
     */
    public void serializeURIs(nci.cgf.xml.egp.haploview.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (PARAMETER.class);
    }

    /**
     * Builds the grammar lazily on first use. Each call then returns a new declaration object
     * around the cached grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // States: 0 before the start tag, 1 inside it, 2 after the child, 3 after the end tag.
    public class Unmarshaller
        extends nci.cgf.xml.egp.haploview.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller create the handler partway through the element, for example at state 2
         * once the start tag and child have already been consumed.
         */
        protected Unmarshaller(nci.cgf.xml.egp.haploview.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing PARAMETERImpl instance, so each handler belongs
         * to exactly one element object.
         */
        public java.lang.Object owner() {
            return nci.cgf.xml.egp.haploview.impl.PARAMETERImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // The event is first resolved to an action code and then carried out; -1 means no rule
            // matched, and the event goes to the base handler. Names are compared with ==, so the
            // caller must pass interned strings for the literals to match.
            int action0 = - 1;
            outer: do {
                do {
                    switch (state) {
                        case 1:
                            // In state 1 the only start tag accepted is PNAME with no namespace
                            // URI.
                            if ("PNAME" == ___local) {
                                if ("" == ___uri) {
                                    action0 = 0;
                                    break outer;
                                }
                            }
                            break;
                        case 0:
                            if ("PARAMETER" == ___local) {
                                if ("" == ___uri) {
                                    action0 = 2;
                                    break outer;
                                }
                            }
                            break;
                        // After the end tag, any further start tag belongs to an enclosing
                        // element, so it is returned to the parent without checking the name.
                        case 3:
                            action0 = 1;
                            break outer;
                    }
                    action0 = - 1;
                    break;
                } while(false);
            } while(false);
            switch (action0) {
                case  2 :
                    // Saves the start tag's attributes on the context. leaveElement pops them at
                    // the matching end tag, so each push is paired with one pop.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  0 :
                    // Hands the PNAME start tag to a new handler of the inherited content type,
                    // bound to this same object. The 2 is passed as the state to resume in, which
                    // is where leaveElement waits for the closing PARAMETER tag.
                    spawnHandlerFromEnterElement(((((nci.cgf.xml.egp.haploview.impl.PARAMETERTypeImpl) PARAMETERImpl.this).new Unmarshaller(context))), 2, ___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // For <PARAMETER><PNAME>…</PNAME></PARAMETER> the states run as follows: the outer
            // start tag moves 0 to 1, PNAME spawns the child handler and resumes at 2, and the
            // closing PARAMETER tag moves 2 to 3. The next event of any kind then goes to the
            // parent.
            int action1 = - 1;
            outer: do {
                do {
                    switch (state) {
                        case 2:
                            if ("PARAMETER" == ___local) {
                                if ("" == ___uri) {
                                    action1 = 1;
                                    break outer;
                                }
                            }
                            break;
                        // In state 3 an end tag belongs to the enclosing element, so it is
                        // returned to the parent unchecked.
                        case 3:
                            action1 = 0;
                            break outer;
                    }
                    action1 = - 1;
                    break;
                } while(false);
            } while(false);
            switch (action1) {
                case  1 :
                    context.popAttributes();
                    state = 3;
                    return ;
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // Attributes reach this handler's own rule only after the end tag, where they belong
            // to the parent; in other states the base handler deals with them.
            int action2 = - 1;
            outer: do {
                do {
                    switch (state) {
                        case 3:
                            action2 = 0;
                            break outer;
                    }
                    action2 = - 1;
                    break;
                } while(false);
            } while(false);
            switch (action2) {
                case  0 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // Mirrors enterAttribute: only state 3 returns the event to the parent.
            int action3 = - 1;
            outer: do {
                do {
                    switch (state) {
                        case 3:
                            action3 = 0;
                            break outer;
                    }
                    action3 = - 1;
                    break;
                } while(false);
            } while(false);
            switch (action3) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Text after the end tag goes back to the parent. In states 0 to 2 no rule matches
                // and there is no call to the base handler, so the text is dropped without error.
                int action4 = - 1;
                outer: do {
                    do {
                        switch (state) {
                            case 3:
                                action4 = 0;
                                break outer;
                        }
                        action4 = - 1;
                        break;
                    } while(false);
                } while(false);
                switch (action4) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException raised while passing text on is reported through this call
                // instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
