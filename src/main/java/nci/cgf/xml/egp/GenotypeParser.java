package nci.cgf.xml.egp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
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
import nci.cgf.xml.egp.parser.ATTRIBUTE;
import nci.cgf.xml.egp.parser.GENOTYPE;
import nci.cgf.xml.egp.parser.POPULATION;
import nci.cgf.xml.egp.parser.POPULATIONSType;
import nci.cgf.xml.egp.parser.SNP;
import nci.cgf.xml.egp.parser.SNPS;

/**
 *  Performs the work of reading the genotype xml files and extracting the allele data from them.
 *  The input is the gsnumber for the snp, the output is a map of individual-name:allele pairs.
 *  <P>
 *  The genotype files are stored in the directory built from the "dataDir" and "genoDir"
 *  properties.  There are other files in this directory (e.g. gsIndex.txt) so care must
 *  be taken to be certain the file is an actual xml file.
 */

public class GenotypeParser {


  /**
  * Parses the file located at f and returns a SNPS structure for further processing
  */
  public static SNPS parseFile(String f) {

	// Any JAXB, I/O or SAX failure is printed and the method returns null, so callers must check
	// for null.
	SNPS snps = null;

	try {
		JAXBContext jc = JAXBContext.newInstance("nci.cgf.xml.egp.parser");
		Unmarshaller u = jc.createUnmarshaller();
		// external entities and DTDs are not resolved
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// With the features set above, external entities and external DTDs in the genotype files
		// are not fetched.
		SAXSource source = new SAXSource( spf.newSAXParser().getXMLReader(), new InputSource( new FileInputStream( f ) ) );
		snps  = (SNPS) u.unmarshal( source );
	} catch (JAXBException je) {
		je.printStackTrace();
	} catch (IOException ioe) {
	    ioe.printStackTrace();
	} catch (ParserConfigurationException | SAXException pe) {
	    pe.printStackTrace();
	}

	return snps;
  }

  /**
   * Returns the name of the file that contains the SNP data for the gene with the name 
   * hugoid, or null if no such file exists. More than one snp may be involved in a gene;
   * they will all be in the same file.
   */
  public static String getFileNameByGene(String hugoid) {

    String dataDir = PropertyManager.getProperty("dataDir");
    String genoDir = PropertyManager.getProperty("genoDir");
    
    // The parts are joined with no separator, so dataDir and genoDir must end in one. For example,
    // "/data/" + "geno/" + "ABL1" gives "/data/geno/ABL1.NIEHsSNPs.xml".
    String name = dataDir + genoDir + hugoid + ".NIEHsSNPs.xml";

    File f = new File( name );
    if (f.exists()) { return name; } 

    return null;
  }

  /**
  * Returns the name of the file that the gssnumber points to.  This uses an index of
  * snps:file constructed by buildIndex from all the files stored in the
  * genotypes directory of the local system.
  */

  public static String getFileNameFromIndex(String gs) {

    String dataDir = PropertyManager.getProperty("dataDir");
    String genoDir = PropertyManager.getProperty("genoDir");
    String index = dataDir + genoDir + "gsIndex.txt";

    File f = new File(index);
    // The index is built on first use. The file is checked again afterwards because buildIndex may
    // fail to create it.
    if ( !f.exists() ) { buildIndex(); }

    if ( f.exists() ) { 

      try {

        BufferedReader bf = new BufferedReader( new FileReader(index) );
        String ln;
        String filename = "";
      
        while ( (ln = bf.readLine()) != null ) {
         // The first matching line wins. Later lines are still read but ignored.
         if ( (ln != null) && (!ln.equals("")) && (filename.equals("")) ) { 
           // A non-empty line with no tab throws here, and the catch below turns that into null.
           String [] lineArray = ln.split("\t");    
           String gsid = lineArray[0].trim();
           String fn = lineArray[1].trim();
           if ( gsid.equals(gs) ) { filename = fn; } 
         }
        }

        if ( filename.equals("") ) {
          return null;
        } else {
          // The index holds bare file names, so the directory is added back here.
          return (dataDir + genoDir + filename);
        }
      } catch (Exception e) {
        // Any read or format error is reported the same way as "not found".
        return null;
      }

   } else { 
     return null;
   }

  }

  /**
   * Given a path, this method returns an array of the file descriptors that in current directory
   * @param dir - the path of the current working directory.
   * @return fileList - all the files (including directories and/or links) in the current working directory
   */
  private static File[] getAllFiles(String dir)
  {
    File f = new File(dir);
    File[] fileList =  f.listFiles();

    return fileList;
  }


  /**
   * Walks through the genotype directory (built from the "dataDir" and "genoDir" properties)
   * and records in an index file one line per gssnp, with the gssnp followed by a tab
   * followed by the name of the xml file it appears in
   */
  public static void buildIndex() {

    String dataDir = PropertyManager.getProperty("dataDir");
    String genoDir = PropertyManager.getProperty("genoDir");
    String outFile = dataDir + genoDir + "gsIndex.txt";

    PrintWriter out = null;
    try {
      // This overwrites any existing index, so a rebuild starts from scratch.
      out = new PrintWriter( new FileOutputStream( outFile ) );
    } catch (FileNotFoundException e) {
      System.err.println("cannot create output file: " + outFile);
    }

    if ( out != null ) { 

      File [] files = getAllFiles(dataDir + genoDir);

      for (int i = 0; i < files.length; i++) {

        File file = files[i];
        String f = file.getName();

        // Only .xml files are parsed, which keeps gsIndex.txt and other files in the same
        // directory out of the index.
        if ( f.endsWith(".xml") ) { 
          System.out.println(f);
          SNPS snps = parseFile ( file.getAbsolutePath() );
          if ( snps == null ) continue; // unreadable or malformed: not indexed
          List sl = snps.getSNP();
          for (Iterator j = sl.iterator(); j.hasNext();) {
            SNP s = (SNP) j.next();
	    List al = s.getATTRIBUTES().getATTRIBUTE();
	    for (Iterator k = al.iterator(); k.hasNext();) {
	      ATTRIBUTE a = (ATTRIBUTE) k.next();
	      if ( a.getNAME().equals("GSSNP") ) {
                // Writes one "GS<tab>file" line per GSSNP attribute, the format that
                // getFileNameFromIndex splits on.
                out.println( a.getVALUE() + "\t" + f );
              }
            }
          }
        
         // Flushing after each file keeps earlier entries on disk if a later file throws.
         out.flush();
        }

      }
      out.close();
    }

  }

  public static List getPopulations(SNP snp) {

    POPULATIONSType po = snp.getPOPULATIONS();
    return po.getPOPULATION();

  }

  /**
   * Returns the POPULATION object in the SNP s that matches the populations name passed in
   * in p.  If p is null, and there is only one populations, that populations is returned.
   */
  public static POPULATION getPopulation(SNP snp, String p) {

      POPULATION pop = null;
      POPULATIONSType po = snp.getPOPULATIONS();
      List pl = po.getPOPULATION();
      
      // When a name is given, the last population with that name wins, and the result is null if
      // none match. When no name is given, a population is returned only if it is the sole one.
      if ( p != null ) {
        for (Iterator i = pl.iterator(); i.hasNext();) {
          POPULATION population = (POPULATION) i.next();
          if ( population.getPOPNAME().equals(p) ) {
            pop = population;
          }
        }
      } else if ( pl.size() == 1 ) {
        pop = (POPULATION) pl.get(0);
      } else {
        pop = null;
      }

      return pop;
  }

  /**
   * returns the SNP node in snps that has the GSNUMBER stored 
   * in gs.  If none found, returns null
   */
  public static SNP findSNP(String gs, SNPS snps) {

      SNP snp = null;
    
      List sl = snps.getSNP();
      for (Iterator i = sl.iterator(); i.hasNext();) {
        SNP s = (SNP) i.next();
	List al = s.getATTRIBUTES().getATTRIBUTE();
	for (Iterator j = al.iterator(); j.hasNext();) {
	  ATTRIBUTE a = (ATTRIBUTE) j.next();
	  // If several SNPs carry the same GSSNP value, the last one wins.
	  if ( a.getNAME().equals("GSSNP") && a.getVALUE().equals(gs) ) {
            snp = s;
          }
        }
      }    
      return snp;
  }    
  
  public static HashMap getGenotypes(POPULATION p) {
    HashMap gen = new HashMap();
    List gl = p.getGENOTYPES().getGENOTYPE();
    for (Iterator k = gl.iterator(); k.hasNext();) {
      GENOTYPE g = (GENOTYPE) k.next();
      // A repeated individual name keeps the allele that appears last.
      gen.put(  g.getINDIVIDUAL(), g.getINDALLELE() );
    }
    return gen;
  }
  
  
  /**
   * Merges all populations into one map. An individual that appears in several populations keeps
   * the value from the last one.
   */
  public static HashMap getGenotypes(List pops) {
    HashMap gen = new HashMap();
    for (Iterator i = pops.iterator(); i.hasNext();) {
      POPULATION pop = (POPULATION) i.next();
      gen.putAll(getGenotypes(pop));
    }
    return gen;
  }

}
