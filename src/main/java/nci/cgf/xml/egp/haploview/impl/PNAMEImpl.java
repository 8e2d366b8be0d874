/*
 * Wraps one string as a standalone PNAME element in the empty namespace. serializeBody writes the
 * opening and closing tag around the value. The inner Unmarshaller reads the same shape back
 * through states 0 to 3 and stores the text into the enclosing instance's _Value. Events must come
 * in order: start tag, text, end tag. Anything after that is passed to the parent handler.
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

public class PNAMEImpl implements nci.cgf.xml.egp.haploview.PNAME, com.sun.xml.bind.RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


	protected String _Value;
	public final static Class version = (nci.cgf.xml.egp.haploview.impl.JAXBVersion.class);

	/**
	 * Created on the first createRawValidator call and shared by all instances of this class.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;
	private final static Class PRIMARY_INTERFACE_CLASS() {return nci.cgf.xml.egp.haploview.PNAME.class;
	}

	/**
	 * Reports the element's identity as the empty namespace URI plus the local name PNAME, the
	 * same name serializeBody writes and the Unmarshaller matches.
	 */
	public String ____jaxb_ri____getNamespaceURI() {
		return "";
	}

	public String ____jaxb_ri____getLocalName() {
		return "PNAME";
	}

	public PNAMEImpl() {
		super();
	}

	/**
	 * Sets the wrapped string directly, so no setValue call is needed before serializing.
	 */
	public PNAMEImpl(String _Value) {
		super();
		this._Value = _Value;
	}

	public String getValue() {
		return _Value;
	}

	public void setValue(String value) {
		_Value = value;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new PNAMEImpl.Unmarshaller(context);
	}

	/**
	 * This class writes its own PNAME tag around the text, so the serialized form is a complete
	 * element rather than just content.
	 */
	public void serializeBody(XMLSerializer context)
		throws SAXException
	{

		context.startElement("", "PNAME");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(((String) _Value), "Value");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
	}

	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
	}

	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
	}

	public Class getPrimaryInterface() {
		return (nci.cgf.xml.egp.haploview.PNAME.class);
	}

	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
				""));
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	/**
	 * States: 0 awaits the PNAME start tag, 1 is inside it awaiting text, 2 has the text and
	 * awaits the end tag, and 3 means the element is finished.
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
			return (nci.cgf.xml.egp.haploview.impl.PNAMEImpl.this);
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			// Only a PNAME start tag with an empty URI in state 0 is taken here. Other tags in
			// states 0 to 2 fall to super.enterElement, and state 3 hands the tag to the parent.
			switch (state) {
				case  0 :
					if (("PNAME" == ___local)&&("" == ___uri)) {
						// Pushed so that popAttributes in leaveElement can undo it when </PNAME>
						// arrives.
						context.pushAttributes(__atts, true);
						state = 1;
						return ;
					}
					break;
				case  3 :
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return ;
				case  1 :
					break;
				case  2 :
					break;
			}
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			// </PNAME> is accepted only in state 2, after the text. An empty element leaves the
			// state at 1, so its end tag goes to super.leaveElement.
			switch (state) {
				case  2 :
					if (("PNAME" == ___local)&&("" == ___uri)) {
						context.popAttributes();
						state = 3;
						return ;
					}
					break;
				case  3 :
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return ;
				case  1 :
					break;
				case  0 :
					break;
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
				default :
					super.enterAttribute(___uri, ___local, ___qname);
					return ;
			}
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			switch (state) {
				case  3 :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return ;
				default :
					super.leaveAttribute(___uri, ___local, ___qname);
					return ;
			}
		}

		/**
		 * Text moves state 1 to 2 and is stored. In states 0 and 2 the switch has no matching
		 * case, so the text is dropped.
		 */
		public void handleText(String value)
			throws SAXException
		{
			try {
				switch (state) {
					case  3 :
						revertToParentFromText(value);
						return ;
					case  1 :
						state = 2;
						eatText1(value);
						return ;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Copies the element text into the enclosing object's _Value, and any conversion failure
		 * goes to handleParseConversionException.
		 */
		private void eatText1(String value)
			throws SAXException
		{
			try {
				_Value = ((String) value);
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
