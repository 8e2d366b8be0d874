/*
 * Turns a gene's Haploview block XML into a lookup from GS number to RS number and marker
 * position. getFileName builds the path from the dataDir and tagDir properties and returns null
 * when no file exists there; getTags then parses it through parseFile and walks its markers.
 * parseFile prints the stack trace of any parse, configuration or I/O failure and returns null,
 * which getTags turns into an empty map.
 */
package nci.cgf.xml.egp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import nci.cgf.annotator.common.PropertyManager;
import nci.cgf.xml.egp.haploview.HAPLOVIEWBLOCK;
import nci.cgf.xml.egp.haploview.MARKER;
import nci.cgf.xml.egp.haploview.MARKERSType;

public class TagParser {

	public static HAPLOVIEWBLOCK parseFile(String f) {

		HAPLOVIEWBLOCK haploviewblock = null;

		try {
		 	// The JAXB context is built anew on each call from the haploview package's generated
		 	// classes.
		 	JAXBContext jc = JAXBContext.newInstance("nci.cgf.xml.egp.haploview");
		 	Unmarshaller u = jc.createUnmarshaller();
		 	// external entities and DTDs are not resolved
		 	SAXParserFactory spf = SAXParserFactory.newInstance();
		 	// JAXB unmarshalling from a SAX source needs namespace-aware events to match elements
		 	// to its bindings.
		 	spf.setNamespaceAware(true);
		 	spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		 	spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		 	spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		 	SAXSource source = new SAXSource( spf.newSAXParser().getXMLReader(), new InputSource( new FileInputStream( f ) ) );
		 	haploviewblock  = (HAPLOVIEWBLOCK) u.unmarshal( source );
	   } catch (JAXBException je) {
            je.printStackTrace();
       } catch (IOException ioe) {
            ioe.printStackTrace();
       } catch (ParserConfigurationException | SAXException pe) {
            pe.printStackTrace();
		}

		return haploviewblock;
	}

	/**
	 * Pieces are joined with no separator, so dataDir and tagDir must each end with one: "/data/"
	 * + "tags/" + "CCNA2" gives "/data/tags/CCNA2.block.xml".
	 */
	public static String getFileName(String hugoid) {

		String dataDir = PropertyManager.getProperty("dataDir");
		String tagDir = PropertyManager.getProperty("tagDir");

		String name = dataDir + tagDir + hugoid + ".block.xml";

		File f = new File( name );
		if (f.exists()) { return name; } 
		
		return null;

	}
			
	public static HashMap getTags(String file, String pop) {

		HashMap hm = new HashMap();
		
		HAPLOVIEWBLOCK hvb = parseFile(file);
		if (hvb == null) return hm; // unreadable or malformed: no tags
		
		MARKERSType mt = hvb.getMARKERS();
		List l = mt.getMARKER();
		for (Iterator i = l.iterator(); i.hasNext();) {
			
			MARKER m = (MARKER) i.next();

			String gs = m.getGSNUMBER();
			String rs = m.getRSNUMBER();
			String pos = m.getMARKERPOSITION();
			// Markers without a GS number are skipped, and a repeated GS number keeps only the
			// later marker's entry.
			if ( gs != null ) {
				// Slot 0 holds the RS number and slot 1 the position; a missing one stays null, so
				// a marker with only an RS number maps to {rs, null}.
				String [] strArray = new String [2];
				if (rs != null) { strArray[0] = rs; }
				if (pos != null) {strArray[1] = pos; }
				hm.put(gs, strArray);
			}	
	
		}
				
		return hm;
	}
			
	/**
	 * Prints each marker of the block file named by the first argument, or of a default path when
	 * none is given.
	 */
	public static void main(String[] args) {

		HAPLOVIEWBLOCK hvb = parseFile(args.length > 0 ? args[0] : "/Volumes/NCI37C.37_G5/CGF/Informatics_Group/public_data/utah/tags/CCNA2.block.xml");
		MARKERSType mt = hvb.getMARKERS();
		List l = mt.getMARKER();
		for (Iterator i = l.iterator(); i.hasNext();) {
			
			MARKER m = (MARKER) i.next();

			String num = m.getMARKERNUMBER();
			String gs = m.getGSNUMBER();
			String rs = m.getRSNUMBER();
			String pos = m.getMARKERPOSITION();
			System.out.println(num + ":  gs" + gs + " rs" + rs + "  pos:" + pos);
		}
	}
}
