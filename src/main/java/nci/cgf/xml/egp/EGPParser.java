/*
 * Answers gene and SNP queries over the local genotype and tag XML files by handing off to
 * GenotypeParser and TagParser. getGenotypesFor chains index lookup, parsing, SNP search and
 * population choice, and each failed step goes through makeError. The returned map holds either
 * the first failure under "error", or the individual:allele pairs plus a "strand" entry.
 */
package nci.cgf.xml.egp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import nci.cgf.xml.egp.parser.ATTRIBUTE;
import nci.cgf.xml.egp.parser.POPULATION;
import nci.cgf.xml.egp.parser.SNP;
import nci.cgf.xml.egp.parser.SNPS;

public class EGPParser {

	static Logger logger = Logger.getLogger("GWDataExportLogger");

	public static HashMap getTaggedSNPs (String hugoid, String pop) {

		String fileName = TagParser.getFileName(hugoid);
		if (fileName == null) return new HashMap(); // no tag block file: no tags

		return TagParser.getTags(fileName, pop);

	}

	public static HashMap getGenotypesFor(String gs, String pop) {

		/*   first we will check if we have a file with this GS number
		     in it. If we don't, then we return an error
		*/
		HashMap gens = new HashMap();
		int strand = 0;

		SNPS snps = null;
		String f = GenotypeParser.getFileNameFromIndex(gs);
		if (f != null) {
			snps = GenotypeParser.parseFile(f);
		} else {
			makeError(gens, "Could not find file containing: " + gs);
		}

		SNP snp = null;
		if (snps != null) {
			snp = GenotypeParser.findSNP(gs, snps);
			strand = getGeneStrand(snps);
		} else {
			makeError(gens, "Could not parse the file: " + f);
		}
		
		List pops = null;
		if (snp != null) {
			// With pop null this still succeeds when the SNP has exactly one population; with
			// several, p stays null and the error branch below runs.
			POPULATION p = GenotypeParser.getPopulation(snp, pop); // only the genotypes of pop
			if (p != null) pops = Collections.singletonList(p);
		} else {
			makeError(gens, "Could not find the SNP: " + gs + " in the file: " + f);
		}

		if (pops != null) { 
			gens = GenotypeParser.getGenotypes(pops);
			// Strand is added after the genotypes are copied in, and is 0 when no SNP in the file
			// has a GENOMIC_STRAND attribute.
			gens.put("strand", new Integer(strand));
		} else {
			makeError(gens, "could not find any populations with genotypes for the SNP: " + gs);
		}
		
		return gens;
	}
	
	/**
	 * Scans SNPs in file order and returns the first GENOMIC_STRAND value parsed as an int, or 0
	 * when none exists; a non-numeric value makes parseInt throw.
	 */
	private static int getGeneStrand(SNPS snps) {
		String strand = null;
		List sl = snps.getSNP();
		for (Iterator i = sl.iterator(); i.hasNext(); ) {
			SNP s = (SNP) i.next();
			List al = s.getATTRIBUTES().getATTRIBUTE();
			if ( strand != null ) break;
			  for ( Iterator j = al.iterator(); j.hasNext(); ) {
			    ATTRIBUTE a = (ATTRIBUTE) j.next();
			    if ( a.getNAME().equals("GENOMIC_STRAND") && (strand == null) ) {
			      strand = a.getVALUE();
			      break;
			    }
			  }
		}
		if (strand != null) {
			return Integer.parseInt(strand);
		}
		return 0;
		
	}

	/**
	 * Only the first message is stored, but every one is logged: a missing file stores its own
	 * message, while the later parse and SNP-lookup messages for the same call appear only in the
	 * log.
	 */
	private static void makeError(HashMap errors, String message) {
		if ( !errors.containsKey("error") ) {
			errors.put("error", message);	
		}
		logger.warning(message);
	}

  public static SNPS getAllDataFor(String hugoid) {
    String filename = GenotypeParser.getFileNameByGene(hugoid);
    return GenotypeParser.parseFile(filename);
  }

  public static void main(String[] args) {

    SNPS snps = getAllDataFor(args.length > 0 ? args[0] : "ABL1");
    List sl = snps.getSNP();
	for ( Iterator i = sl.iterator(); i.hasNext(); ) {
    	SNP s = (SNP) i.next();
		List al = s.getATTRIBUTES().getATTRIBUTE();
		for ( Iterator j = al.iterator(); j.hasNext(); ) {
	    	ATTRIBUTE a = (ATTRIBUTE) j.next();
		  System.out.println(a.getNAME() + "= " + a.getVALUE());
	  }
    }

  }

  private static void printUsage() {
    System.out.println("usage: java -classpath EGPParser <xmlfile>");
  }

}
