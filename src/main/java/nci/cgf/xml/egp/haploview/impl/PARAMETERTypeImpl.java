/*
 * Holds a name/value pair of strings and converts it to and from XML. serializeBody writes a PNAME
 * element and then a VALUE element, each carrying its field as text. The inner Unmarshaller
 * rebuilds both fields from SAX events through a numbered state machine and writes straight into
 * the enclosing instance. Events must arrive in a fixed order: PNAME start, text and end, then the
 * same for VALUE. Once both are read, later events are handed back to the parent handler.
 */
package nci.cgf.xml.egp.haploview.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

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

public class PARAMETERTypeImpl implements nci.cgf.xml.egp.haploview.PARAMETERType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


	/**
	 * Filled by eatText1 during unmarshalling and written back as the PNAME element text.
	 */
	protected String _PNAME;
	protected String _VALUE;
	public final static Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

	/**
	 * Built on the first createRawValidator call and then reused by every instance, because the
	 * field is static.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;
	private final static Class PRIMARY_INTERFACE_CLASS() {return nci.cgf.xml.egp.haploview.PARAMETERType.class;
	}

	public String getPNAME() {
		return _PNAME;
	}

	public void setPNAME(String value) {
		_PNAME = value;
	}

	public String getVALUE() {
		return _VALUE;
	}

	public void setVALUE(String value) {
		_VALUE = value;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new PARAMETERTypeImpl.Unmarshaller(context);
	}

	/**
	 * PNAME is always written before VALUE, the same order the Unmarshaller accepts, so swapping
	 * these blocks would produce XML this class cannot read back. A conversion failure goes to
	 * Util.handlePrintConversionException, and the element is still closed afterwards.
	 */
	public void serializeBody(XMLSerializer context)
		throws SAXException
	{

		context.startElement("", "PNAME");
		// endNamespaceDecls and endAttributes are called in this order after startElement and
		// before any text, even though no attributes are written.
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(((String) _PNAME), "PNAME");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		context.startElement("", "VALUE");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(((String) _VALUE), "VALUE");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
	}

	/**
	 * Both fields are element content, so no attributes or namespace URIs are emitted.
	 */
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
	}

	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
	}

	public Class getPrimaryInterface() {
		return (nci.cgf.xml.egp.haploview.PARAMETERType.class);
	}

	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
				""));
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	/**
	 * States: 0 awaits the PNAME start tag, 1 is inside PNAME awaiting text, 2 has PNAME text and
	 * awaits its end tag, 3 awaits the VALUE start tag, 4 and 5 repeat this for VALUE, and 6 means
	 * both are done.
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{


		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------");
		}

		/**
		 * Lets a caller resume parsing at a chosen state instead of 0.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return (nci.cgf.xml.egp.haploview.impl.PARAMETERTypeImpl.this);
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			// A start tag is only accepted in state 0 (PNAME) or 3 (VALUE). Anything else falls
			// through to super.enterElement; for example, a VALUE start tag in state 0 is not
			// matched here.
			switch (state) {
				case  0 :
					if (("PNAME" == ___local)&&("" == ___uri)) {
						// Attributes pushed here are popped when the matching end tag arrives in
						// leaveElement, which keeps the context stack balanced.
						context.pushAttributes(__atts, true);
						state = 1;
						return ;
					}
					break;
				case  3 :
					if (("VALUE" == ___local)&&("" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 4;
						return ;
					}
					break;
				case  6 :
					// In state 6 this object is complete, so the event belongs to the enclosing
					// element's handler.
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
				case  2 :
					break;
				case  5 :
					break;
				case  1 :
					break;
				case  4 :
					break;
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			// End tags are only matched after text has been read. For example, </PNAME> in state 2
			// moves to 3, but in state 1 (no text yet) it falls to super.leaveElement.
			switch (state) {
				case  2 :
					if (("PNAME" == ___local)&&("" == ___uri)) {
						context.popAttributes();
						state = 3;
						return ;
					}
					break;
				case  5 :
					if (("VALUE" == ___local)&&("" == ___uri)) {
						context.popAttributes();
						state = 6;
						return ;
					}
					break;
				case  6 :
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return ;
				case  0 :
					break;
				case  3 :
					break;
				case  1 :
					break;
				case  4 :
					break;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state) {
				case  6 :
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return ;
				default :
					super.enterAttribute(___uri, ___local, ___qname);
					return ;
			}
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state) {
				case  6 :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
				default :
					super.leaveAttribute(___uri, ___local, ___qname);
					return ;
			}
		}

		public void handleText(String value)
			throws SAXException
		{
			// Text is only consumed in states 1 and 4, which advance to 2 and 5 before storing the
			// value. Because the switch has no default, text in states 0, 2, 3 and 5 is ignored.
			try {
				switch (state) {
					case  6 :
						revertToParentFromText(value);
						return ;
					case  1 :
						state = 2;
						eatText1(value);
						return ;
					case  4 :
						state = 5;
						eatText2(value);
						return ;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Stores the PNAME text into the enclosing object, and any conversion failure goes to
		 * handleParseConversionException.
		 */
		private void eatText1(String value)
			throws SAXException
		{
			try {
				_PNAME = ((String) value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Same as eatText1, but fills _VALUE from the VALUE element text.
		 */
		private void eatText2(String value)
			throws SAXException
		{
			try {
				_VALUE = ((String) value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
