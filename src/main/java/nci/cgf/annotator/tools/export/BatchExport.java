package nci.cgf.annotator.tools.export;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import nci.cgf.annotator.common.GWUtility;
import nci.cgf.annotator.common.MailService;
import nci.cgf.annotator.common.PropertyManager;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.annotator.tools.PositionVerifier;
import nci.cgf.genewindow.Locus;
import nci.cgf.genewindow.LocusExtraction;
import nci.cgf.genewindow.Search;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * Each run tracks ids in three insertion-ordered maps: processed (true or false per id), complete
 * (ids exported) and problems (reason per key).
 */
public class BatchExport {
	private LinkedHashMap processed;// list of those processed

	private LinkedHashMap problems;// any problems that were generated during the processing

	private LinkedHashMap complete;// list if those completed successfully

	private int index;// current processing index

	private int total;

	private LinkedHashMap polyList;

	private BatchExportBean batchexportbean;

	private static Logger logger = Logger.getLogger("GWDataBatchExportLogger");

	private UserSession user = null;

	/**
	 * processed and complete stay null, so this form suits only exportFlankingSequence and
	 * reportChrPosition, which record into problems alone.
	 */
	public BatchExport(UserSession userSession) {
		user = userSession;
		problems = new LinkedHashMap();
	}

	/**
	 * This constructor runs the whole Illumina export at once. batchexportbean stays null here,
	 * which is why the design loop checks it before use. Any exception is only printed.
	 */
	public BatchExport(List list, HashMap params, Logger log) {
		processed = new LinkedHashMap();
		problems = new LinkedHashMap();
		complete = new LinkedHashMap();
		if(log != null) {
			logger = log;
		}
		user = (UserSession) params.get("userSession");
		try {
			generateIlluminaDesignFiles(list, params);
		} catch (Exception e) {
			System.err.println("something bad happend to me: " + e);
		}
	}

	/**
	 * The maps are the bean's own, so progress written here is visible through the bean while a
	 * run is underway.
	 */
	public BatchExport(BatchExportBean beb) {
		batchexportbean = beb;
		processed = beb.getProcessed();
		problems = beb.getProblems();
		complete = beb.getComplete();
		polyList = beb.getBatchList();
		HashMap params = beb.getBatchParams();
		user = (UserSession) params.get("userSession");
	}

	/**
	 * <b>Method: </b>generateIlluminaFiles
	 * <p>
	 * <b>Description: </b> manages the control flow for generating files for
	 * illumina
	 * <p>
	 */
	public void generateIlluminaFiles() throws InterruptedException {
		// Ids are taken in polyList insertion order.
		Set keys = polyList.keySet();
		List l = new LinkedList(keys);
		generateIlluminaDesignFiles(l, batchexportbean.getBatchParams());
		emailReport();
	}

	/**
	 * <b>Method: </b>generateLIMSFiles
	 * <p>
	 * <b>Description: </b> call the batch export to the LIMS database
	 * <p>
	 */
	public void generateLIMSFiles() throws InterruptedException {
		generateLIMSImportFiles(batchexportbean.getBatchParams());
		emailReport();
	}

	/**
	 * <b>Method:</b> loopList
	 * <p>
	 * <b>Description: </b> loop through a list
	 * <p>
	 * 
	 * @throws InterruptedException
	 */
	public void loopList() throws InterruptedException {

		Set keys = polyList.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			// Each id waits one second before its percent step, so a list of N ids takes at least
			// N seconds. Ids are only marked, never exported.
			Thread.sleep(1000);
			String id = (String) i.next();
			String gene = (String) polyList.get(id);
			String geneStr = ".";
			if (gene != null) {
				geneStr = " with gene " + gene + ".";
			}
			processed.put(id, new Boolean(true));
			complete.put(id, new Boolean(true));
			batchexportbean.incrementPercent();
		}
		batchexportbean.setRunning(false);
	}

	/**
	 * <b>Method: </b>checkDBSNPInfo
	 * <p>
	 * <b>Description: </b> check dbsnp position and alleles against local sequence
	 * <p>
	 * 
	 * @param gene
	 * @param vl
	 * @param params
	 * @return
	 */
	private boolean checkDBSNPInfo(Gene gene, VariationLocation vl, HashMap params) {
		Interval subInterval = new Interval(vl.getStart(), vl.getEnd(), vl.getAccession());
		String fStr = GWUtility.getParam("flanks", params);
		// flanks comes from the params as text; a value that is not numeric throws here.
		subInterval.expandInterval(Integer.parseInt(fStr));
		PositionVerifier pv = new PositionVerifier(subInterval, gene);
		LinkedList allVars = pv.getAllVars();
		LinkedList reviewVars = pv.getVarsNeedReview();
		LinkedList passedVars = new LinkedList();
		LinkedList varsToReview = new LinkedList();
		ListIterator i = allVars.listIterator();
		while (i.hasNext()) {
			Variation v = (Variation) i.next();
			if (!reviewVars.contains(v)) {
				passedVars.add(v);
			} else {
				varsToReview.add(v);
			}
		}
		// True only when no variation in the flanked window needs review. An empty window also
		// passes.
		if (passedVars.size() == allVars.size()) {
			return true;
		}
		return false;
	}

	/**
	 * <b>Method: </b>addTagsToPolyList
	 * <p>
	 * <b>Description: </b> add dbsnp id tags to poly list
	 * <p>
	 * 
	 * @param hm
	 * @param gene
	 */
	private void addTagsToPolyList(HashMap hm, String gene) {
		// polyList is replaced by the rs ids of the egp tags, each mapped to this gene. Tags
		// without an rs are recorded under "gs" plus the tag key.
		polyList.clear();
		Set keys = hm.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String id = (String) i.next();
			String sa[] = (String[]) hm.get(id);
			String rs = sa[0];
			if (rs != null) {
				polyList.put(rs, gene);
			} else {
				problems.put("gs" + id, "no dbSNP id associated with this SNP");
			}
		}
		batchexportbean.setBatchList(polyList);
	}

	/**
	 * <b>Method: </b>generateLIMSImportFiles
	 * <p>
	 * <b>Description: </b> convert params and check whether or not processing egp tags or not
	 * <p>
	 * 
	 * @param batchParams
	 */
	private void generateLIMSImportFiles(HashMap batchParams) {
		// Every value becomes a one-element String array, the form ExportManager reads. A null
		// value would throw on toString. batchParams is kept raw for the database lookup.
		HashMap params = fixParamsForExportManager(batchexportbean.getBatchParams());
		String act = GWUtility.getParam("action", params);
		if (act.equals("egp")) {
			batchExportEGPTags(params, batchParams);
		} else {
			batchExportToLIMS(params, batchParams, null);
		}
	}

	/**
	 * <b>Method: </b>batchExportEGPTags
	 * <p>
	 * <b>Description: </b> export egp tags to LIMS database
	 * <p>
	 * 
	 * @param params
	 * @param batchParams
	 */
	private void batchExportEGPTags(HashMap params, HashMap batchParams) {
		String gene = GWUtility.getParam("hugoid", params);
		HashMap hm = new HashMap();
		// ----------------------- fetch egp tags for the specified gene
		try {
			// The parser is loaded by name. Any failure leaves hm empty, so polyList ends up empty
			// and nothing is exported, with one problem recorded under the gene.
			Class usefulClass = Class.forName("nci.cgf.xml.egp.EGPParser");
			Object newClass = usefulClass.newInstance();
			Class protoclasses[] = { String.class, String.class };
			Method theMethod = usefulClass.getDeclaredMethod("getTaggedSNPs", protoclasses);
			Object refparams[] = { gene, "PDR90" };
			hm = (HashMap) theMethod.invoke(newClass, refparams);
		} catch (Exception e) {
			logger.severe("Failed to call EGPParser.getTaggedSNPs() using the class loader.");
			problems.put(gene, "Critical failure! Can not retrieve egp tags for this gene. TELL SMITH OF THIS FAILURE");
		}
		// add the extracted egp tags to the polymorphism list
		addTagsToPolyList(hm, gene);
		batchExportToLIMS(params, batchParams, hm);
	}

	/**
	 * <b>Method: </b>batchExportToLIMS
	 * <p>
	 * <b>Description: </b> batch export polys to LIMS
	 * <p>
	 * 
	 * @param params
	 * @param batchParams
	 * @param egpTags
	 */
	private void batchExportToLIMS(HashMap params, HashMap batchParams, HashMap egpTags) {
		String action = GWUtility.getParam("action", params);
		LinkedHashMap results;
		Set keys = polyList.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String id = (String) i.next();
			String subid[] = new String[1];
			subid[0] = id + "";
			// params is reused across ids. Each put replaces the previous id's value, and keys
			// this id does not set keep their earlier values.
			params.put("submission", subid);
			String gene = (String) polyList.get(id);
			results = new LinkedHashMap();
			int numOfProblems = this.problems.size();
			Interval interval = locateDBSNPInDB(id, batchParams);
			if (interval != null) {
				VariationLocation vl = interval.getVariationLocation();
				String snpid[] = new String[1];
				snpid[0] = vl.getID() + "";
				params.put("snpid", snpid);
				HashMap hm = LocusExtraction.extractLocusFeatures(interval, results, gene);
				if (results.isEmpty()) {
					Locus locus = LocusExtraction.addFeaturesToLocus(hm, interval, user);
					Gene g = locus.getTargetGene();
					if (g == null) {
						// no target gene yet: let the locus pick one
						locus.selectATargetGene(null);
						g = locus.getTargetGene();
					}
					if (g != null) {
						// ---------------- check dbsnp position and alleles against local sequence
						boolean passedCheck = this.checkDBSNPInfo(g, vl, params);
						if (passedCheck) {
							String geneid[] = new String[1];
							geneid[0] = g.getID() + "";
							params.put("targetgene", geneid);
							if (action.equals("egp")) {
								// This is the last tag key whose rs matches. With no match it is
								// null, and the id below becomes "gsnull".
								String gs = this.getEGPIDs(egpTags, id);
								String exid[] = new String[1];
								exid[0] = "gs" + gs;
								params.put("external_id", exid);
							}
							// ---------------- pass parameters to ExportManager
							new ExportManager(user, locus, params, results);
							complete.put(id, new Boolean(true));
						} else {
							problems.put(id, "could not pass dbSNP position & allele check");
						}
					} else {
						problems.put(id, "no gene found near polymorphism");
					}
				} else {
					// Non-empty results means extraction reported something. Only its first key is
					// recorded, with value false, under that key rather than the id.
					Set rs = results.keySet();
					LinkedList l = new LinkedList(rs);
					problems.put(l.getFirst(), new Boolean(false));
				}
			}
			// An id counts as failed only when this pass added a new key to problems; a put that
			// replaces a key already there leaves the size unchanged, so the id is marked true.
			if (numOfProblems != this.problems.size()) {
				processed.put(id, new Boolean(false));
			} else {
				processed.put(id, new Boolean(true));
			}
			batchexportbean.incrementPercent();
		}
	}

	// ------------------------------------------------------------------------------

	/**
	 * <b>Method: </b>getEGPIDs
	 * <p>
	 * <b>Description: </b> get egp tags
	 * <p>
	 * 
	 * @param hm
	 * @param rsId
	 * @return
	 */
	private String getEGPIDs(HashMap hm, String rsId) {
		String gs = null;
		Set keys = hm.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String id = (String) i.next();
			String sa[] = (String[]) hm.get(id);
			String rs = sa[0];
			if (rs != null && rs.equals(rsId)) {
				gs = id;
			}
		}
		return gs;
	}

	/**
	 * <b>Method: </b>generateIlluminaDesignFiles
	 * <p>
	 * <b>Description: </b> generate design files for illumina
	 * <p>
	 * 
	 * @param list
	 * @param batchParams
	 */
	private void generateIlluminaDesignFiles(List list, HashMap batchParams) throws InterruptedException {
		String expDir = PropertyManager.getProperty("illuminaExportDir");
		// The user id is appended directly, so any separator between it and the base comes from
		// the property value.
		expDir += user.getUserID();
		// open the two design files
		PrintWriter design1 = this.generateExportFile((String) batchParams.get("exportname"), expDir);
		// The second file carries the "nci" prefix in both its file name and every SNP name
		// written to it.
		PrintWriter design2 = this.generateExportFile("nci" + (String) batchParams.get("exportname"), expDir);
		// If either file failed, problems already holds the reason. The open one is closed and the
		// bean is marked not running, so no partial design is written.
		if (design1 == null || design2 == null) { // problems holds the reason; the batch ends here
			if (design1 != null) design1.close();
			if (batchexportbean != null) batchexportbean.setRunning(false);
			return;
		}
		this.writeToIlluminaDesignHeader(design1, batchParams, list);
		this.writeToIlluminaDesignHeader(design2, batchParams, list);

		Iterator i = list.iterator();
		while (i.hasNext()) {
			String rs = (String) i.next();
			int numOfProblems = this.problems.size();
			Interval locusInterval = locateDBSNPInDB(rs, batchParams);
			if (locusInterval != null) {
				VariationLocation vl = locusInterval.getVariationLocation();
				// Here flanks must be an Integer object in batchParams, not text.
				Integer f = (Integer) batchParams.get("flanks");
				Object ob[] = new Object[2];
				try {
					ob = this.generateAnnotatedSequenceFor(vl, locusInterval, f.intValue());
				} catch (Exception e) {
					problems.put(rs, "could not generate annotated flanking sequence");
				}
				// If generation threw, ob still holds two nulls, so var is null and the put below
				// under the same rs replaces the earlier message.
				Variation var = (Variation) ob[0];
				String seq = (String) ob[1];
				if (var != null) {
					var.setChromosome(locusInterval.getChromosome());
					List as = var.getPriorityAlleles();
					// Biallelic means priority subtype "snp" with fewer than three priority
					// alleles.
					if (var.getPrioritySubPolyType().equals("snp") && as.size() < 3) {
						this.writeToIlluminaDesignSNP(var, seq, design1, null);
						this.writeToIlluminaDesignSNP(var, seq, design2, "nci");
						complete.put(rs, new Boolean(true));
					} else {
						problems.put(rs, " is not a biallelic SNP");
					}
				} else {
					problems.put(rs, " as a null Variation, (ATTENTION ALEX)");
				}
			}
			if (numOfProblems != this.problems.size()) {
				processed.put(rs, new Boolean(false));
			} else {
				processed.put(rs, new Boolean(true));
			}
			// Flushing after each id keeps the rows for finished ids on disk if a later id fails.
			design1.flush();
			design2.flush();
			if (batchexportbean != null) batchexportbean.incrementPercent(); // none for ExportManager's batch file
		}
		design1.flush();
		design1.close();
		design2.flush();
		design2.close();
	}

	/**
	 * <b>Method: </b>filterOutCrapSubmitters
	 * <p>
	 * <b>Description: </b> removes common crap submitters
	 * <p>
	 * 
	 * @param savevl
	 * @param snps
	 * @param subs
	 * @param obligates
	 * @return
	 */
	private static List filterOutCrapSubmitters(VariationLocation savevl, List snps, List subs, List obligates) {
		List l = new LinkedList();
		// With no submitter list, the input list itself is returned unfiltered.
		if (subs == null) {
			l = snps;
		} else {
			ListIterator i = snps.listIterator();
			while (i.hasNext()) {
				VariationLocation vl = (VariationLocation) i.next();
				boolean hapmap = false;
				boolean crapsub = true;
				boolean remove = false;
				if (obligates.contains(vl.getDBSNPID())) {
					hapmap = true;
				}
				List varsubs = vl.getSubmitters();
				if (varsubs != null) {
					ListIterator j = varsubs.listIterator();
					while (j.hasNext()) {
						String s = (String) j.next();
						if (!subs.contains(s)) {
							crapsub = false;
						}
					}
				}
				// A variation is dropped only when its heterozygosity is 0 or -1, every submitter
				// it lists is in subs, it is not in obligates, and it is not the target savevl. A
				// variation with no submitter list keeps crapsub true, so it counts as all-listed.
				if ((vl.getHeterozygosity() == 0 || vl.getHeterozygosity() == -1) && crapsub && !hapmap && (vl.getID() != savevl.getID())) {
					remove = true;
				}
				if (!remove) {
					l.add(vl);
				}
			}
		}
		return l;
	}

	/**
	 * <b>Method: </b>generateAnnotatedSequenceFor
	 * <p>
	 * <b>Description: </b> generate annotated sequence
	 * <p>
	 * 
	 * @param rs
	 * @param subs
	 * @param obligates
	 * @param flanks
	 * @return
	 */
	private Object[] generateAnnotatedSequenceFor(String rs, List subs, List obligates, int flanks) throws Exception {
		// The first two characters are skipped, e.g. "rs12345" gives 12345. Text that is not
		// numeric after them throws NumberFormatException to the caller.
		int id = Integer.parseInt(rs.substring(2));
		List l = DataExtraction.getPolysAndSequence(id, flanks);
		VariationLocation vl = null;
		List allVars = null;
		String sequence = null;
		// When several maps come back, sequence and allVars are taken from the last one, and vl is
		// the last match on rs. With an empty list, all three stay null.
		for (int i = 0; i < l.size(); i++) {
			HashMap map = (HashMap) l.get(i);
			sequence = (String) map.get("SEQUENCE");
			allVars = (List) map.get("VARIATIONS");
			for (int j = 0; j < allVars.size(); j++) {
				VariationLocation v = (VariationLocation) allVars.get(j);
				if (v.getDBSNPID().equals(rs)) {
					vl = v;
				}
			}
		}
		List filteredVars = filterOutCrapSubmitters(vl, allVars, subs, obligates);
		Variation v = new Variation(vl);
		Sequence seq = new Sequence(sequence);
		String annotatedSequence = seq.extractAnnotatedSequence(vl, filteredVars, "[", "]", "assay");
		Object ob[] = new Object[2];
		ob[0] = v;
		ob[1] = annotatedSequence;
		return ob;
	}

	/**
	 * <b>Method: </b>generateAnnotatedSequenceFor
	 * <p>
	 * <b>Description: </b> get interval, generate annotated sequence
	 * <p>
	 * 
	 * @param vl
	 * @param locusInterval
	 * @param flanks
	 * @return
	 */
	private Object[] generateAnnotatedSequenceFor(VariationLocation vl, Interval locusInterval, int flanks) throws Exception {
		// The window is the variant widened by flanks on each side. hm then gets the window's
		// variations under "VARIATION" before the detail lookup.
		Interval interval = new Interval(vl.getStart(), vl.getEnd(), vl.getAccession());
		interval.expandInterval(flanks);
		interval.setGeneLocation(locusInterval.getGeneLocation());
		HashMap hm = null;
		hm = DataExtraction.getLocationSet(interval, null);
		HashMap map = DataExtraction.getVariationLocationSet(interval);
		List allvars = (LinkedList) map.get("VARIATIONS");
		hm.put("VARIATION", allvars);
		VariationLocation newVL = Variation.getVarDetailFrom(vl, hm);
		interval.setVariationLocation(newVL);
		Variation v = new Variation(newVL);
		String annotatedSequence = this.generateAnnotatedSequence(hm, interval);
		Object ob[] = new Object[2];
		ob[0] = v;
		ob[1] = annotatedSequence;
		return ob;
	}

	/**
	 * <b>Method: </b>generateAnnotatedSequence
	 * <p>
	 * <b>Description: </b> generate annotated sequence
	 * <p>
	 * 
	 * @param hm
	 * @param interval
	 * @return
	 */
	private String generateAnnotatedSequence(HashMap hm, Interval interval) throws Exception {
		String designtype = "assay";
		String annotatedSequence = null;
		if (hm != null) {
			annotatedSequence = ExportData.extractFlankingSequenceFor(interval, hm, designtype);
		}
		return annotatedSequence;
	}

	/**
	 * <b>Method: </b>writeToIlluminaDesignSNP
	 * <p>
	 * <b>Description: </b> write to file
	 * <p>
	 * 
	 * @param v
	 * @param anno
	 * @param out
	 * @param pre
	 */
	private void writeToIlluminaDesignSNP(Variation v, String anno, PrintWriter out, String pre) {
		String ncbi = PropertyManager.getProperty("ncbi_build");
		String dbsnp = PropertyManager.getProperty("dbsnp_build");
		String name = v.getDBSNPID();
		// The name falls back from the dbSNP id to the CGF alias, then to the poly id.
		if (v.getDBSNPID() != null) {
			name = v.getDBSNPID();
		} else if (v.getDBSNPID() == null && v.getCGFAlias() != null) {
			name = v.getCGFAlias();
		} else if (v.getDBSNPID() == null && v.getCGFAlias() == null) {
			name = v.getPolyLID();
		}
		if (pre != null) {
			// Fields follow the column order of the header's last line.
			out.println(pre + name + "," + anno + "," + ncbi + "," + v.getChromosome() + "," + v.getChStart() + "," + "dbSNP/RefSNP," + dbsnp
					+ "," + "diploid" + "," + "Human" + "," + "Forward");
		} else {
			out.println(name + "," + anno + "," + ncbi + "," + v.getChromosome() + "," + v.getChStart() + "," + "dbSNP/RefSNP," + dbsnp + ","
					+ "diploid" + "," + "Human" + "," + "Forward");
		}
	}

	/**
	 * <b>Method: </b>writeToIlluminaDesignHeader
	 * <p>
	 * <b>Description: </b> write design header to file
	 * <p>
	 * 
	 * @param out
	 * @param batchParams
	 * @param list
	 */
	private void writeToIlluminaDesignHeader(PrintWriter out, HashMap batchParams, List list) {
		out.println("FileName,");
		out.println("Components,ss3.0.2.0");
		out.println("Customer_Name,Jordan Example");
		out.println("Company_Name,NCI");
		out.println("Company_Address1,100 Example Street");
		out.println("Company_Address2,");
		out.println("City,Springfield");
		out.println("State/Province,MD");
		out.println("Postal_Code,00000");
		out.println("Country,USA");
		out.println("Phone_Number,555-555-0100");
		out.println("Fax_Number,555-555-0199");
		out.println("Email_Address,orders@lab.example");
		out.println("Order_Description,");
		out.println("Order_Comments,");
		out.println("Assay_Type,GGGT");
		// This counts every requested id, including ones later rejected, since it is written
		// before processing starts.
		out.println("Number_of_SNPs," + list.size());
		out.println("Lowercase_Weighting,0");
		out.println("File_Type,SNPScore");
		out.println("SNP_Name,Sequence,Genome_Build_Version,Chr,Coordinate,Source,dbSNP_Version,Ploidy,Species,Customer_Strand,SNPDome_Must_Keep");
	}

	/**
	 * <b>Method: </b>locateDBSNPInDB
	 * <p>
	 * <b>Description: </b> tell me if this is a real dbsnp id
	 * <p>
	 * 
	 * @param rs
	 * @return
	 */
	private Interval locateDBSNPInDB(String rs, HashMap batchParams) {
		Interval interval = null;
		String rsArray[] = new String[1];
		rsArray[0] = rs;
		// This overwrites "q" in the caller's map, so batchParams carries the last looked-up id
		// afterwards.
		batchParams.put("q", rsArray);
		try {
			Search search = new Search(user, batchParams, problems);
			List intervals = search.getIntervals();
			// A single match gives an interval. Several matches give null plus a problem naming
			// the count. Search is handed problems and may add its own entries.
			if (search.getInterval() != null) {
				interval = search.getInterval();
			} else if (intervals != null) {
				problems.put(rs, "found in " + intervals.size() + " genome locations");
			}
		} catch (Exception e) {
			problems.put(rs, "could not find in genewindow database");
		}
		return interval;
	}

	/**
	 * <b>Method: </b>generateExportFile
	 * <p>
	 * <b>Description: </b> open file and return file description for writing
	 * <p>
	 * 
	 * @param file
	 * @return
	 */
	private PrintWriter generateExportFile(String file, String dir) {
		PrintWriter out = null;
		String expFile = dir + File.separator + file + ".csv";
		try {
			logger.fine("attempting to create file:" + expFile);
			GWUtility.createDir(dir);
			File target = new File(expFile).getCanonicalFile();
			// Both paths are canonical, so an export name such as "../x" that resolves outside dir
			// is rejected here and no file is opened.
			if (!isInsideDir(target, new File(dir).getCanonicalFile())) {
				logger.severe("Could not create file: " + expFile + ", it is outside of " + dir + ".");
				problems.put("creating export file on disk", new Boolean(false));
				return null;
			}
			out = new PrintWriter(new FileOutputStream(target));
		} catch (FileNotFoundException fnfe) {
			logger.log(Level.SEVERE, "Could not create file: " + expFile + ".", fnfe);
			problems.put("creating export file on disk", new Boolean(false));
		} catch (IOException ioe) {
			logger.log(Level.SEVERE, "Could not create file: " + expFile + ".", ioe);
			problems.put("creating export file on disk", new Boolean(false));
		}
		return out;
	}

	/**
	 * A separator is appended to the base first, so a base of /a/b does not accept /a/bc/f. A
	 * target equal to the base itself returns false.
	 */
	private static boolean isInsideDir(File target, File base) {
		String basePath = base.getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return target.getPath().startsWith(basePath);
	}

	/**
	 * <b>Method: </b>emailReport
	 * <p>
	 * <b>Description: </b> email the batch export report
	 * <p>
	 */
	private void emailReport() {
		// problems may hold keys that are not ids, such as the file-creation entry or "gs" tag
		// keys. Its count can therefore differ from the number of failed ids.
		String com = complete.size() + "/" + processed.size() + " polymorphisms have been exported successfully.\n";
		String prob = problems.size() + "/" + processed.size() + " polymorphisms have problems (below).\n";
		String userParams = "parameters:\n";
		HashMap params = batchexportbean.getBatchParams();
		Set pkeys = params.keySet();
		Iterator j = pkeys.iterator();
		while (j.hasNext()) {
			String key = (String) j.next();
			userParams += key + "=" + params.get(key) + "\n";
		}
		String links = "";
		Set lkeys = processed.keySet();
		Iterator i = lkeys.iterator();
		while (i.hasNext()) {
			String k = (String) i.next();
			Boolean re = (Boolean) processed.get(k);
			// Only ids marked failed that also have a problem under the same key get a link.
			if (!re.booleanValue() && problems.containsKey(k)) {
				links += k + " (" + problems.get(k) + ")     <" + (String) params.get("server") + "/IntervalRequest?q=" + k + ">\n";
			}
		}
		String order = "your batch submission";
		if (params.get("orderid") != null) {
			order = (String) params.get("orderid");
		}
		String subject = "GW batch export report for " + order;
		String body = "GW batch export report:\n\n";
		body += com + prob + "\n" + userParams + "\n" + links;
		MailService m = new MailService();
		m.send("genewindow@mail.example", user.getUserEmail(), subject, body);
	}

	/**
	 * <b>Method: </b>fixParamsForExportManager
	 * <p>
	 * <b>Description: </b> convert params for exportmanager method
	 * <p>
	 * 
	 * @param h
	 * @return
	 */
	private HashMap fixParamsForExportManager(HashMap h) {
		HashMap hm = new HashMap();
		Set keys = h.keySet();
		Iterator j = keys.iterator();
		while (j.hasNext()) {
			String k = (String) j.next();
			Object v = h.get(k);
			String value[] = new String[1];
			value[0] = v.toString();
			hm.put(k, value);
		}
		return hm;
	}

	/**
	 * <b>Method: </b> getIndex
	 * <p>
	 * <b>Description: </b> Gets the index.
	 * <p>
	 * 
	 * @return int
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * <b>Method: </b> getTotal
	 * <p>
	 * <b>Description: </b> Gets the count.
	 * <p>
	 * 
	 * @return int
	 */
	public int getTotal() {
		return this.total;
	}

	/**
	 * <b>Method: </b> getProcessed
	 * <p>
	 * <b>Description: </b> Gets the items processed.
	 * <p>
	 * 
	 * @return LinkedHashMap
	 */
	public LinkedHashMap getProcessed() {
		return this.processed;
	}

	/**
	 * <b>Method: </b> setProcessed
	 * <p>
	 * <b>Description: </b> Sets the items processed.
	 * <p>
	 * 
	 * @param processed
	 */
	public void setProcessed(LinkedHashMap processed) {
		this.processed = processed;
	}

	/**
	 * <b>Method: </b> getProblems
	 * <p>
	 * <b>Description: </b> Gets any problems encountered processing items.
	 * <p>
	 * 
	 * @return LinkedHashMap
	 */
	public LinkedHashMap getProblems() {
		return this.problems;
	}

	/**
	 * <b>Method: </b> setProblems
	 * <p>
	 * <b>Description: </b> Sets any problems encountered processing items.
	 * <p>
	 * 
	 * @param problems
	 */
	public void setProblems(LinkedHashMap problems) {
		this.problems = problems;
	}

	// -------------------- stand alone runtime utility methods -----------------------
	/**
	 * <b>Method: </b>exportFlankingSequence
	 * <p>
	 * <b>Description: </b> sets up the export of the provided flanking sequence
	 * <p>
	 * 
	 * @param l
	 * @param subs
	 * @param obligates
	 * @param out
	 */
	public void exportFlankingSequence(List l, List subs, List obligates, PrintWriter out) {
		ListIterator i = l.listIterator();
		while (i.hasNext()) {
			String rs = (String) i.next();
			Interval locusInterval = locateDBSNPInDB(rs, new HashMap());
			if (locusInterval != null) {
				VariationLocation vl = locusInterval.getVariationLocation();
				Object ob[] = new Object[2];
				try {
					// The fixed flank of 100 and the rs-string overload are used here, unlike the
					// batch path.
					ob = this.generateAnnotatedSequenceFor(rs, subs, obligates, 100);
				} catch (Exception e) {
					e.printStackTrace();
					logger.info("could not generate annotated flanking sequence for " + rs);
				}
				Variation var = (Variation) ob[0];
				String seq = (String) ob[1];
				if (var != null && seq != null) {
					out.println(var.getDBSNPID() + "\t" + seq);
				} else {
					out.println(rs + "\t");
				}
				out.flush();
			}
		}
	}

	/**
	 * <b>Method: </b>reportChrPosition
	 * <p>
	 * <b>Description: </b> spits out chromosome position for a variation
	 * <p>
	 * 
	 * @param l
	 * @param out
	 */
	public void reportChrPosition(List l, PrintWriter out) {
		ListIterator i = l.listIterator();
		while (i.hasNext()) {
			String rs = (String) i.next();
			Interval locusInterval = locateDBSNPInDB(rs, new HashMap());
			if (locusInterval != null) {
				VariationLocation vl = locusInterval.getVariationLocation();
				// This maps the variant to chromosome coordinates. With a variant start of 1500,
				// an interval start of 1000 and a chrStart of 200000, the result is 200500.
				int cs = vl.getStart() - locusInterval.getStart() + locusInterval.getChrStart();
				int ce = vl.getEnd() - locusInterval.getStart() + locusInterval.getChrStart();
				if (vl != null) {
					out.println(vl.getDBSNPID() + "\t" + locusInterval.getChromosome() + "\t" + cs + "\t" + ce);
				} else {
					out.println(rs + "\t");
				}
				out.flush();
			} else {
				out.println(rs + "\t");
			}
		}
	}

	public static void main(String[] args) {
		logger.info("Beginning Batch Export");
		if (args.length != 0) {
			String input = args[0].trim();
			String input2 = null;
			String oblig = null;
			String output = "annotatedsequences-subs.txt";
			// One argument means only the SNP list, with the default output. Two add an output
			// name. Three add a submitter list. Four add an obligate list as well. Omitted lists
			// become empty.
			if (args.length == 4) {
				input2 = args[1].trim();
				oblig = args[2].trim();
				output = args[3].trim();
			} else if (args.length == 3) {
				input2 = args[1].trim();
				output = args[2].trim();
			} else if (args.length == 2) {
				output = args[1].trim();
			}
			List snps = null;
			List subs = null;
			List obligates = null;
			try {
				snps = parseInputList(input);
				subs = parseInputList(input2);
				obligates = parseInputList(oblig);
			} catch (IOException ioe) {
				logger.severe("could not parse input file");
			}
			if (snps != null) {
				PrintWriter out = null;
				try {
					out = new PrintWriter(new FileOutputStream(output));
				} catch (FileNotFoundException e) {
					logger.log(Level.SEVERE, "cannot generate output file", e);
				}
				BatchExport be = new BatchExport(new UserSession("smitha", 9));
				be.exportFlankingSequence(snps, subs, obligates, out);
				writeProblemsToLog(out, be.getProblems());
				out.close();
			}
		} else {
			System.err.println("USAGE: java BatchExport <snp_list_input> [snp_submitter_input obligate_snp_list] <outputfilename>");
		}
		logger.info("Completed BioSystematic Export");
	}

	/**
	 * Each problem is sent to both the log and the output file.
	 */
	private static void writeProblemsToLog(PrintWriter out, LinkedHashMap probs) {
		Set keys = probs.keySet();
		Iterator i = keys.iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			logger.info(key + " has the problem of: " + probs.get(key));
			out.println(key + " has the problem of: " + probs.get(key));
		}
	}

	/**
	 * A null path gives an empty list. Each line is trimmed, and blank lines are kept as empty
	 * strings.
	 */
	private static List parseInputList(String s) throws IOException {
		List l = new LinkedList();
		if (s != null) {
			BufferedReader br = new BufferedReader(new FileReader(s));
			String ln = null;
			while ((ln = br.readLine()) != null) {
				ln = ln.trim();
				l.add(ln);
			}
		}
		return l;
	}
}
