package nci.cgf.annotator.tools.export;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import nci.cgf.annotator.common.GWUtility;
import nci.cgf.annotator.common.PropertyManager;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.location.NT;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

/**
*	DataExporter.java generates eak file for Genes and gene variations.
**/

public class DataExporter {


	
	boolean debug = false;
	
	/**
	 * the params from the html form.
	 */
	HashMap params = null;
	
	/**
	 * the results from the operation
	 */
	LinkedHashMap results = null;
	
	PrintWriter out = null;
	
	/**
	 * handles gathering the data to be exported.
	 */
	ExportData ed = null;
	
	/**
	 * log output
	 */
	Logger logger = null;
	
	/**
	 * current user.
	 */
	UserSession user = null;
	
	//Constructors
	
	public DataExporter (UserSession u, BioSeq bs, HashMap p, CDS cds)
	{		
		logger = Logger.getLogger("GWDataExportLogger");
		
		user = u;		
		params = p;
		ed = new ExportData (cds, bs, params);
		// results must be set before generateExportFile, which records file-creation failures in
		// it.
		results = (LinkedHashMap)ed.getResults ();
		generateExportFile ();
	}
	
	//Public Methods
	
	public void reloadExportDataFromDB (CDS cds, BioSeq bs)
	{
		// This replaces the results map, so entries recorded earlier, including a file-creation
		// failure, are no longer returned by getResults.
		ed = new ExportData (cds, bs, params);
		results = (LinkedHashMap)ed.getResults ();
	}
	
	//tell lims rare alleles were found
	//v: the variation contain the rare alleles
	public void rare (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " so as to mark as rare");
		writeExport (v);
		results.put (v.getDisplayName () + " marked as rare", new Boolean (true));
	}
	
	//tell lims to mark as a mutation
	//v: the variation that should be marked as a mutation
	public void mutation (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " so as to mark as a mutation.");
		writeExport (v);
		results.put (v.getDisplayName () + " marked as mutation", new Boolean (true));
	}
	
	//tell lims to deactivate the poly
	//v: the variation that should be deactivated
	public void deactivate (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " so as to deactivate.");
		writeExport (v);
		results.put (v.getDisplayName () + " deactivated", new Boolean (true));
	}
	
	//tell lims to remove cgf info
	//v: the variation
	public void remove (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " so as to remove cgf info.");
		writeExport (v);
		results.put ("removed cgf info for " + v.getDisplayName (), new Boolean (true));
	}
	
	//tell lims to update the info
	//v: the variation
	public void update (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " so as to update info.");
		excludeDataFromExport (v); //only v is exported
		writeExport (v);
		results.put (v.getDisplayName () + " updated", new Boolean (true));
	}
	
	//tell lims to abandon it.
	public void abandon (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " so as to abandon.");
		writeExport (v);
		results.put (v.getDisplayName () + " abandoned", new Boolean (true));
	}
		
	public void requestCGFAlias (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " to request a CGF alias.");
		excludeDataFromExport (v); //only v is exported
		writeExport (v);
		results.put ("requested cgf alias for " + v.getDisplayName (), new Boolean (true));
	}
	
	//export for assay design
	//v the variation that assays are to be designed for.
	public void assayDesign (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " for assay design.");
		writeExport (v);
		results.put (v.getDisplayName () + " sent for assay desgin", new Boolean (true));
	}
	
	//export sequencing sample
	//v the variation that sequencing data is needed for.
	public void sequenceThis (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " for sequencing.");
		writeExport (v);
		results.put (v.getDisplayName () + " sent for sequencing", new Boolean (true));
	}
	public void sequenceThis (BioSeq bs)
	{
		logger.info("Exporting bioseq " + bs.getAccession () + ":" + bs.getStart () + "-" + bs.getEnd () + " for sequencing.");
		writeExport (bs);
		results.put ("bioseq sent for sequencing", new Boolean (true));
	}
	
	//genotype extraction and assay design
	public void egpDesign (Variation v)
	{
		logger.info("Exporting " + v.getDisplayName () + " for EGP genotype extraction  and assay design.");
		// The population name is fixed for every EGP extraction.
		String pop = "PDR90";
		
		// Genotypes must be extracted before writing so that writeGenotypes finds them for v.
		ed.extractEGPGenotypesFor (v, pop); //get the genotypes
		writeExport (v);
		results.put ("genotypes from egp sent for " + v.getDisplayName (), new Boolean (true));
	}
	//Private Methods
	
	/**
	 * only variations that should be updated should be exported. otherwised discarded from our export object.
	 */
	private void excludeDataFromExport (Variation v)
	{
		LinkedList l = ed.getVars ();
		Variation saved = null;
		for (Iterator i=l.iterator (); i.hasNext ();)
		{
			Variation v2 = (Variation)i.next ();
			// If several entries share v's ID, the last one is kept.
			if (v2.getID () == v.getID ())
			{
				saved = v2;
			}
		}
		// The sequence is dropped as well, so writeSequence prints nothing and writePositions
		// omits the bioseq-relative positions.
		l.clear ();
		if (saved != null) l.add (saved); // else writeVariations writes v itself
		//the sequence is not exported either
		ed.setSeq (null);
	}
	
	/**
	 * writes out the bs data to a file for lims
	 * @param bs the BioSeq to export
	 */
	private void writeExport (BioSeq bs)
	{	
		//print out user (export will be written to user dir)
		out.println ("user=" + user.getUserID ());
		
		//print out target name
		out.println ("target=" + bs.getAccession () + ":" + bs.getStart () + "-" + bs.getEnd ());
		
		//print out parameters entered by user
		writeParameters ();
		//print out Gene info
		writeGene ();
		//print out the bioseq data
		writeSequence ();
		//print out the variation data
		writeVariations (null);
		
		// Same rule as the Variation overload: the writer is closed after a single export.
		out.flush ();
		out.close ();
	}
	
	/**
	 * writes out the v data to a file for lims
	 * @param v the variation to export
	 */
	private void writeExport (Variation v)
	{	
		//print out user (export will be written to user dir)
		out.println ("user=" + user.getUserID ());
		//print out target name
		out.println ("targetname=" + v.getDisplayName ());
		//print out target id
		out.println ("targetid=" + v.getID ());
		//print out parameters entered by user
		writeParameters ();
		//print out Gene info
		writeGene ();
		//print out the bioseq data
		writeSequence ();
		//print out the variation data
		writeVariations (v);
		
		// Closing here means each DataExporter writes exactly one export; a later export call
		// would write to a closed writer.
		out.flush ();
		out.close ();
	}
	
	//prints out the gene to eak file
	private void writeGene ()
	{
		Gene g = ed.getGene ();
		// The nt line is read only when a gene exists.
		if (g != null) //this may be a bioseq request, not a gene request
		{
			NT nt = ed.getNt ();
			
			out.println ("############  GENE INFO  ############");
			out.println ("hugoid=" + g.getHugoID ());
			out.println ("geneid=" + g.getLocusLinkID ());
			out.println ("genename=" + g.getName ());
			out.println ("nt=" + nt.getAccession () + "." + nt.getVersion ());
			out.println ("ntstart=" + g.getAccnStart ());
			out.println ("ntend=" + g.getAccnEnd ());
			out.println ("chrom=" + nt.getChromosome ());
			out.println ("strand=" + g.getStrand ());
		}
	}
	
	//prints out the bioseq to eak file
	private void writeSequence ()
	{
		Sequence seq = ed.getSeq ();
		if (seq != null)
		{
			out.println ("############  BIOSEQ INFO  ############");
			out.println ("bioseqstart=" + seq.getStart ());
			out.println ("bioseqend=" + seq.getEnd ());
			out.println ("sequence=" + seq.getSequence ());
		}
	}
	
	//prints out the variations to eak file
	private void writeVariations (Variation v)
	{
		LinkedList vars = ed.getVars ();
		// Variations held by ed take precedence; v is written alone only when that list is empty,
		// as for a bioseq export, which passes null.
		if (vars != null && vars.size () > 0)
		{
			out.println ("############  POLY INFO  ############");
			out.println ("polynum=" + vars.size ());
			for (int i=0; i < vars.size (); i++)
			{
				Variation var = (Variation)vars.get (i);
				// Poly numbering starts at 1 and matches polynum.
				writeVariation (var, i+1);
			}
		}
		else if (v != null)
		{
			out.println ("############  POLY INFO  ############");
			out.println ("polynum=1");
			writeVariation (v, 1);
		}
	}
	
	//prints out the variation to eak file
	//i is the nth variation
	private void writeVariation (Variation v, int i)
	{	
		out.println ("## poly" + i + " ##");
		writeIds (v, i);
		writePositions (v, i);
		writeTypes (v, i);
		writeSystematics (v, i);
		writeAlleles (v, i);
		// The weight is written only when it is above 1, and the comment only when non-empty.
		if (v.getMapWeight () > 1)
		out.println ("poly" + i + "_weight=" + v.getMapWeight ());
		if (v.getUserComment () != null && !v.getUserComment ().equals (""))
		out.println ("poly" + i + "_comment=" + v.getUserComment ());
		writeGenotypes (v, i);
	}
	
	//prints out the variation positions to eak file
	//i is the nth variation
	private void writePositions (Variation v, int i)
	{
		out.println ("poly" + i + "_dbsnpstart=" + v.getAccnStart ());
		out.println ("poly" + i + "_dbsnpend=" + v.getAccnEnd ());
		int rstart = v.getAccnStart ();
		int rend = v.getAccnEnd ();
		// CGF coordinates replace the dbSNP ones only when both are nonzero; a zero in either
		// means they are not set.
		if (v.getCGFStart () != 0 && v.getCGFEnd () != 0)
		{
			out.println ("poly" + i + "_cgfstart=" + v.getCGFStart ());
			out.println ("poly" + i + "_cgfend=" + v.getCGFEnd ());
			rstart = v.getCGFStart ();
			rend = v.getCGFEnd ();
		}
		
		Sequence seq = ed.getSeq ();
		if (seq != null)
		{
			// Positions are made 1-based relative to the sequence start: rstart 1050 with a
			// sequence starting at 1001 gives 50.
			out.println ("poly" + i + "_bioseqstart=" + (rstart - seq.getStart () + 1));
			out.println ("poly" + i + "_bioseqend=" + (rend - seq.getStart () + 1));
		}
	}
	
	//prints out the variation ids to eak file
	//i is the nth variation
	private void writeIds (Variation v, int i)
	{
		//v ids
		out.println ("poly" + i + "_id=" + v.getID ());
		// A polylid containing "lims" is not written.
		if (v.getPolyLID () != null && v.getPolyLID ().indexOf ("lims") < 0)
		out.println ("poly" + i + "_polylid=" + v.getPolyLID ());
		if (v.getCGFAlias () != null)
		out.println ("poly" + i + "_cgfid=" + v.getCGFAlias ());
		HashMap xrefs = v.getXrefs ();
		if (xrefs != null)
		{
			Set set = xrefs.keySet ();
			// Each cross-reference becomes its own poly key. The order follows HashMap iteration
			// and is not fixed.
			for (Iterator j=set.iterator (); j.hasNext ();)
			{
				String k = (String)j.next ();
				String s = (String)xrefs.get (k);
				out.println ("poly" + i + "_" + k + "=" + s);
			}
		}
	}
	
	//prints out the variation types to eak file
	//i is the nth variation
	private void writeTypes (Variation v, int i)
	{
		
		out.println ("poly" + i + "_type=" + v.getPriorityPolyType ().toLowerCase ());
		if (v.getCGFType () != null)
		out.println ("poly" + i + "_subtype=" + v.getPrioritySubPolyType ().toLowerCase ());
	}
	
	//prints out the variation alleles to eak file
	//i is the nth variation
	private void writeAlleles (Variation v, int i)
	{
		String act = GWUtility.getParam ("action", params);
		LinkedList l = v.getAllAlleles ();
		out.println ("poly" + i + "_alleles=" + v.exportAlleles ("/", false, l));
		// The warning line is added only for the update action. It starts with "###" like the
		// section headers.
		if (act.equals ("update"))
		{
			out.println ("###    The allele types could be wrong if you changed the alleles, especially for the dbSNP alleles. Oh, and dont forget to wash your back.    ###");
		}
		out.println ("poly" + i + "_alleletypes=" + v.getAlleleTypes (l, act));
		out.println ("poly" + i + "_allelesources=" + v.getAlleleSources (l));
	}
	
	//prints out the variation systematics to eak file
	//i is the nth variation
	private void writeSystematics (Variation v, int i)
	{	
		out.println ("poly" + i + "_gensys=" + v.getGenSys ());
		if (v.getProtSys () != null && !v.getProtSys ().equals ("NULL"))
		out.println ("poly" + i + "_prosys=" + v.getProtSys ());
	}
	
	//prints out the variation genotypes
	//v, the variation genotypes are for
	//i, the nth variation
	private void writeGenotypes (Variation v, int i)
	{
		HashMap genos = ed.getGenotypes ();
		// Genotypes are keyed by the variation ID as a string; the inner map pairs an individual
		// with that individual's genotype.
		HashMap g = (HashMap)genos.get ("" + v.getID ());
		
		if (g != null && !g.isEmpty ())
		{
			Set k = g.keySet ();
			
			out.println ("poly" + i + "_genotypenum=" + g.size ());
			
			// Genotype lines are numbered from 1 in the map's iteration order and written as
			// individual|genotype.
			int num = 1;
			for (Iterator j=k.iterator (); j.hasNext ();)
			{
				String ind = (String)j.next ();
				String gen = (String)g.get (ind);
				out.println ("poly" + i + "genotype_" + num + "=" + ind + "|" + gen);
				num++;
			}
		}
	}
	
	/**
	 * writes out the users params.
	 */
	private void writeParameters ()
	{
		out.println ("############  USER SPECIFIED PARAMS  ############");
		
		Set keys = params.keySet ();
		
		for (Iterator j=keys.iterator (); j.hasNext ();)
		{
			String key = (String)j.next ();
			String[] value = (String[])params.get (key);
			
			// Each parameter maps to a String array, as form parameters do; only the first value
			// is written.
			out.println (key + "=" + value[0]);
		}
	}
	
	/**
	 * creates the export file in the user's export directory.
	 */
	private void generateExportFile ()
	{
		//the export file name and the path to the export directory.
		String file = GWUtility.getParam ("submission", params);
		String batch = GWUtility.getParam ("batchaction", params);
		String order = GWUtility.getParam ("orderid", params);
		
		String expDir = "";
		// The batch subdirectory is used only when both batchaction and orderid are present;
		// otherwise the file goes directly in the user's directory.
		if (batch != null && order != null)
		{
			expDir = PropertyManager.getProperty ("exportDir") + user.getUserID () + "/batch/" + order;
		}
		else
		{
			expDir = PropertyManager.getProperty ("exportDir") + user.getUserID ();
		}
		String expFile = expDir + File.separator + file + ".txt";
		String userDir = PropertyManager.getProperty ("exportDir") + user.getUserID ();
		
		
		try
		{
			logger.fine ("attempting to create file:" + expFile);
			
			// The file name comes from the submission parameter, so the resolved path must stay
			// under the user's export directory, even for batch orders. On failure out stays null
			// and results records false.
			if (!isInsideDir (new File (userDir), new File (expFile)))
			{
				logger.severe ("Export file is not inside the user export directory: " + expFile + ".");
				results.put ("creating export file on disk", new Boolean (false));
				return;
			}
			
			GWUtility.createDir (expDir);
			
			out = new PrintWriter (new FileOutputStream (expFile));
		}
		catch (FileNotFoundException fnfe)
		{
			logger.log (Level.SEVERE, "Could not create file: " + expFile + ".", fnfe);
			
			results.put ("creating export file on disk", new Boolean (false));
		}
		catch (IOException ioe)
		{
			logger.log (Level.SEVERE, "Could not create file: " + expFile + ".", ioe);
			
			results.put ("creating export file on disk", new Boolean (false));
		}

	}
	
	/**
	 * tells whether f lies inside the directory base.
	 */
	private static boolean isInsideDir (File base, File f) throws IOException
	{
		// Canonical paths resolve "." and ".." segments and symbolic links, so a submission name
		// containing "../" is judged by where the file really lands.
		String b = base.getCanonicalPath ();
		String p = f.getCanonicalPath ();
		// The separator is appended so a sibling whose name only starts with the user ID does not
		// count as inside: base /exp/u1 gives prefix /exp/u1/, which /exp/u10/a.txt does not
		// match. The base directory itself is never counted as inside.
		String prefix = b.endsWith (File.separator) ? b : b + File.separator;
		return p.startsWith (prefix);
	}
	
	//Access Methods
	
	public ExportData getExportData ()
	{
		return ed;
	}
	
	public HashMap getResults ()
	{
		return results;
	}
}
