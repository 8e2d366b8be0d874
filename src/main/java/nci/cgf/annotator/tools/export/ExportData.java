/*
 * Builds the data for a genomic-region export and applies user corrections to polymorphism records
 * in the database. The constructor turns the BioSeq bounds into an Interval. Unless the request's
 * action is one of five record-maintenance actions, it loads the gene, variations, nucleotide
 * sequence and NT accession, then prepares each variation: it drops IDs the user listed for
 * removal and applies listed corrections. It then sets reference alleles and computes systematic
 * names inside a widened locus interval. Each step records its outcome in an ordered results map.
 * Static helpers parse user allele text, build database detail records and fetch genotypes or
 * annotated flanking sequence.
 */
package nci.cgf.annotator.tools.export;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Arrays;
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
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.DataOperation;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.detail.VariationDetail;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.NT;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.BioSystematic;
import nci.cgf.genewindow.gui.features.Allele;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

public class ExportData {
	/**
	 * Region taken from the BioSeq's start, end and accession; every database lookup in
	 * extractFeatures is made against it.
	 */
	Interval interval = null;
	Sequence seq = null;

	Gene gene = null;

	CDS cds = null;

	/**
	 * Variations that survived prepareVariations, in database order, each with a reference allele
	 * and systematic names set.
	 */
	LinkedList vars = null;

	NT nt = null;

	/**
	 * Genotype maps from the EGP parser, keyed by the variation ID as a decimal string.
	 */
	HashMap genotypes = null;

	HashMap params;
	/**
	 * Step description mapped to Boolean.TRUE or FALSE, or to null for a bare notice; insertion
	 * order keeps the sequence in which steps ran.
	 */
	LinkedHashMap results = null;

	Logger logger = null;

	public ExportData(CDS cdsArg, BioSeq bioSeq, HashMap paramMap) {
		logger = Logger.getLogger("GWDataExportLogger");
		params = paramMap;
		interval = new Interval(bioSeq.getStart(), bioSeq.getEnd(), bioSeq
				.getAccession());
		vars = new LinkedList();
		results = new LinkedHashMap();
		genotypes = new HashMap();
		cds = cdsArg;
		// The action parameter is dereferenced directly, so it must be present; for the five
		// listed actions gene, seq and nt stay null and vars stays empty.
		if (!GWUtility.getParam("action", params).equals("mutation")
				&& !GWUtility.getParam("action", params).equals("deactivate")
				&& !GWUtility.getParam("action", params).equals("abandon")
				&& !GWUtility.getParam("action", params).equals("remove")
				&& !GWUtility.getParam("action", params).equals("rare")) {
			extractFeatures(GWUtility.getParam("targetgene", params), GWUtility.getParam("genetype", params));
		}
	}

	/**
	 * Each of the four lookups is caught on its own, so one failure records a false result and
	 * leaves its field null while the rest still run.
	 */
	private void extractFeatures(String geneid, String genetype) {
		HashMap variations = null;
		try {
			gene = new Gene(extractGene(geneid, genetype));
		} catch (SQLException sql) {
			logger
					.log(Level.SEVERE,
							"Could not get genomic features from database.",
							sql);
			results.put("retrieving genomic features from database", new Boolean(false));
		}

		try {
			variations = DataExtraction.getVariationLocationSet(interval);
		} catch (SQLException sql) {
			logger.log(Level.SEVERE, "Could not get variations from database.",
					sql);
			results.put("retrieving variations from database", new Boolean(false));
		}
		try {
			seq = new Sequence(interval);
		} catch (SQLException sql) {
			logger
					.log(Level.SEVERE,
							"Could not get nucleotide sequence from database.",
							sql);
			results.put("retrieving nucleotide sequence from database", new Boolean(false));
		}
		try {
			nt = DataExtraction.getNT(interval.getAccession());
		} catch (SQLException sql) {
			logger.log(Level.SEVERE,	"Could not get NT Accession from database.",sql);
			results.put("retrieving NT Accession from database", new Boolean(false));
		}
		// Preprocessing needs the variation list, sequence and gene; a missing NT accession does
		// not block it.
		LinkedList vs = variations == null ? null : (LinkedList) variations.get("VARIATIONS");
		if (vs != null && seq != null && gene != null) {
			results.put("extracting features from database", new Boolean(true));
			prepareVariations(vs);
		} else {
			logger.info("No variations to preprocess");
			results.put("pre-processing variations", new Boolean(false));
			results.put("no variations to preprocess", null);
		}
	}


	/**
	 * Parses geneid as an int, so a non-numeric ID throws NumberFormatException; type "miRNA"
	 * selects the miRNA table, any other value or null the gene table.
	 */
	public static GeneLocation extractGene(String geneid, String type)
			throws SQLException {
		Interval geneInterval = null;
		try {
			int id = Integer.parseInt(geneid);
			if (type != null && type.equals("miRNA"))
				geneInterval = DataExtraction.getIntervalFromMiRNAID(id);
			else
				geneInterval = DataExtraction.getIntervalFromGeneID(id);
			return geneInterval.getGeneLocation();
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Works only after extractFeatures has set gene and seq, and appends each kept variation to
	 * vars.
	 */
	private void prepareVariations(List l) {
		String varsStr = GWUtility.getParam("vars_to_change", params);
		Interval locusInterval = null;
		// Joins the region and the gene when they overlap on one side: region 100-500 with gene
		// 200-600 gives 100-600, and region 300-800 with gene 200-600 gives 200-800; any other
		// layout uses the gene bounds alone.
		if ((interval.getStart() < gene.getStart())
				&& (gene.getEnd() > interval.getEnd())) {
			locusInterval = new Interval(interval.getStart(), gene.getEnd(),
					gene.getAccession());
		} else if ((interval.getStart() > gene.getStart())
				&& (gene.getEnd() < interval.getEnd())) {
			locusInterval = new Interval(gene.getStart(), interval.getEnd(),
					gene.getAccession());
		} else {
			locusInterval = new Interval(gene.getStart(), gene.getEnd(), gene
					.getAccession());
		}
		// The locus is widened before reverse-complementing, so variations near either edge stay
		// inside the interval used for systematics.
		locusInterval.expandInterval(10);
		if (gene.getStrand() == -1)
			gene.reverseComp(locusInterval);

		LinkedList toRemove = getVarsToBeRemoved();
		boolean removed = false;
		for (ListIterator i = l.listIterator(); i.hasNext();) {
			VariationLocation vl = (VariationLocation) i.next();
			Variation v = new Variation(vl);
			// IDs are compared as decimal strings, so a toremove entry with spaces or leading
			// zeros will not match.
			if (toRemove.contains(Integer.toString(v.getID()))) {
				logger.info("removed " + v.getDisplayName() + " from export list");
				removed = true;
				continue;
			}

			v.createDisplayNames(new UserSession("ExportData", 9));

			// Corrections are applied before the strand handling below, so corrected positions and
			// alleles feed the reference allele and systematics.
			if (varsStr != null && Arrays.asList(varsStr.split(",")).contains(Integer.toString(v.getID())))
				applyUserChanges(v);
			// For a minus-strand gene, a plus-strand variation and sequence are
			// reverse-complemented against locusInterval before the reference allele and
			// systematics are computed; the block after checks for strand -1 and reverses again.
			if (gene.getStrand() == -1)
			{
				if (v.getStrand() == 1)
					v.reverseComp(locusInterval);
				if (seq.getStrand() == 1)
					seq.reverseComp(locusInterval);
			}
			seq.setRefAlleleFor(v, v.getAllAlleles(), gene);
			calculateSystematics(v, locusInterval);
			if (gene.getStrand() == -1)
			{
				if (v.getStrand() == -1)
					v.reverseComp(locusInterval);
				if (seq.getStrand() == -1)
					seq.reverseComp(locusInterval);
			}
			vars.add(v);
		}
		if (removed)
			results.put("removed selected polymorphism(s) from export", new Boolean(true));
	}

	/**
	 * Splits the comma-separated toremove parameter into ID strings; an absent parameter gives an
	 * empty list, so nothing is skipped.
	 */
	private LinkedList getVarsToBeRemoved() {
		LinkedList l = new LinkedList();
		String tr = GWUtility.getParam("toremove", params);
		if (tr != null)
		{
			String[] tR = tr.split(",");
			for (int i = 0; i < tR.length; i++)
			{
				String v = tR[i];
				l.add(v);
			}
		}
		return l;
	}

	/**
	 * Database errors are caught and logged; the outcome is recorded in results instead of being
	 * thrown.
	 */
	public void removeVar(Variation v) {
		try {
			DataOperation.removePolymorphism(v.getID());
			logger.severe("polymorphism's cgf data removed in database.");
			results.put("removing CGF data from polymorphism in database", new Boolean(true));
		} catch (SQLException e) {

			logger
					.severe("could not remove cgf data from polymorphism in database.");
			results.put("removing cgf data from polymorphism in database", new Boolean(false));
		}
	}

	public void deactivateVar(Variation v) {
		try {
			DataOperation.markPolymorphismDeleted(v.getID());
			logger.severe("polymorphism deactivated in database.");
			results.put("deactivating polymorphism in database", new Boolean(true));
		} catch (SQLException e) {
			logger
					.severe("could not deactivate polymorphism in database.");
			results.put("deactivating polymorphism in database", new Boolean(false));
		}
	}

	/**
	 * Unlike updateVar, this lets SQLException propagate, and on success gives the variation the
	 * ID the database returned.
	 */
	public static void insertVar(Variation v) throws SQLException,
			NullPointerException {
		VariationDetail varDetail = generateVariationDetail(v);
		DataOperation d = new DataOperation();
		int id = d.insertPolymorphism(varDetail);
		v.setID(id);
	}

	public void updateVar(Variation v) {
		VariationDetail varDetail = generateVariationDetail(v);
		DataOperation d = new DataOperation();
		try {
			d.updatePolymorphism(varDetail);
			logger.severe("polymorphism updated in database.");
			results.put("updating polymorphism in database", new Boolean(true));
		} catch (SQLException e) {
			logger.severe("could not udpate polymorphism in database.");
			results.put("updating polymorphism in database", new Boolean(false));
		}
	}

	/**
	 * Copies the variation's location, CGF fields and protein systematic name into a detail
	 * record; only alleles filed under the "GW" source are copied, and the map weight is always 1.
	 */
	public static VariationDetail generateVariationDetail(Variation newVar) {
		VariationDetail varDet = new VariationDetail(newVar.getID(), newVar
				.getStart(), newVar.getEnd(), newVar.getStrand(), newVar
				.getAccession());
		varDet.setUserComment(newVar.getUserComment());
		varDet.setCGFType(newVar.getCGFType());
		VariationLocation varLoc = newVar.getVarLoc();
		varDet.setCGFAlias(newVar.getCGFAlias());
		HashMap hm = newVar.getAlleles();
		List gw = (List) hm.get("GW");
		if (gw != null) {
			varDet.setAlleleLights((LinkedList) gw);
		}
		varDet.setMapWeight(1);
		varDet.setGenomicRegion(newVar.getGenomicRegion());
		varDet.setCGFStatus(newVar.getCGFStatus());
		varDet.setMutType(newVar.getMutType());
		varDet.setProtSys(newVar.getProtSys());
		varDet.setCGFStart(newVar.getCGFStart());
		varDet.setCGFEnd(newVar.getCGFEnd());
		return varDet;
	}

	/**
	 * Expects an entry "start-end" for the variation's ID, such as "1200-1205", which sets CGF
	 * start 1200 and end 1205; a missing entry or a value without a dash throws, and negative
	 * numbers cannot be written.
	 */
	public static void changePositionFor(Variation v, HashMap positions) {
		String newPos = (String) positions.get(Integer.toString(v.getID()));
		String[] posArray = newPos.split("-");
		int start = Integer.parseInt(posArray[0]);
		int end = Integer.parseInt(posArray[1]);
		v.setCGFStart(start);
		v.setCGFEnd(end);
	}

	/**
	 * For each ID in vars_to_change, reads the parameters pos<ID>, type<ID> and alleles<ID>; with
	 * vars_to_change "12,15" and pos12 "100-101", positions holds 12 mapped to "100-101". Without
	 * vars_to_change all three maps are null.
	 */
	public static HashMap getUserCorrections(HashMap params) {
		String varsStr = GWUtility.getParam("vars_to_change", params);
		HashMap polyTypes = null;
		HashMap positions = null;
		HashMap newAlleles = null;
		HashMap uc = new HashMap();
		if (varsStr != null) {
			String[] varArray = varsStr.split(",");
			positions = new HashMap();
			polyTypes = new HashMap();
			newAlleles = new HashMap();
			for (int i = 0; i < varArray.length; i++) {
				String k = varArray[i];
				String pos = GWUtility.getParam(("pos" + k), params);
				if (pos != null) {
					positions.put(k, pos);
				}

				String type = GWUtility.getParam(("type" + k), params);
				if (type != null) {
					polyTypes.put(k, type);
				}
				String allele = GWUtility.getParam(("alleles" + k), params);
				if (allele != null) {
					newAlleles.put(k, allele);
				}
			}
		}
		uc.put("polytypes", polyTypes);
		uc.put("positions", positions);
		uc.put("alleles", newAlleles);
		return uc;
	}

	/**
	 * Called only for variations whose ID is in vars_to_change, so the three correction maps are
	 * non-null here.
	 */
	public void applyUserChanges(Variation v) {
		HashMap uc = getUserCorrections(params);
		HashMap polyTypes = (HashMap) uc.get("polytypes");
		HashMap positions = (HashMap) uc.get("positions");
		HashMap alleles = (HashMap) uc.get("alleles");

		String newType = "";
		String newPos = "";
		if (positions.containsKey(Integer.toString(v.getID()))) {
			changePositionFor(v, positions);
			newPos = v.getPriorityStart(false) + "-" + v.getPriorityEnd(false)
					+ ", ";
			logger.info("correcting position for" + v.getDisplayName() + " ("
					+ newPos + ")");
		}
		if (polyTypes.containsKey(Integer.toString(v.getID()))) {
			newType = (String) polyTypes.get(Integer.toString(v.getID()));
			logger.info("correcting polytype for" + v.getDisplayName() + " ("
					+ newType + ")");
			v.setCGFType(newType);
			newType = newType + ", ";
		}
		if (!alleles.isEmpty()) {
			String allStr = (String) alleles.get(Integer.toString(v.getID()));
			if (allStr != null) {
				logger.info("correcting data for" + v.getDisplayName() + " ("
						+ allStr + ")");
				LinkedList alleleList = null;
				// The type check runs after any type correction above, so a request that changes
				// the type to VNTR also parses its alleles in repeat form.
				if (v.getCGFType().equals("VNTR")) {
					alleleList = generateVNTRAlleles(allStr, v.getLength(),
							gene);
				} else {
					alleleList = generateAlleles(allStr, gene);
				}
				v.addAlleles(alleleList);
			}
		}
		// The database update runs when any correction exists in the request, even if none of them
		// is for this variation.
		if (!positions.isEmpty()
				|| !polyTypes.isEmpty()
				|| !alleles.isEmpty()
				)
			updateVar(v);
	}

	/**
	 * Splits slash-separated allele text; the first allele becomes the reference. For "a/g" on a
	 * plus-strand gene this gives reference A and alternate G, and on a minus strand each is
	 * reverse-complemented before being upper-cased. Every allele is tagged with the "GW" source.
	 */
	public static LinkedList generateAlleles(String alls, GeneLocation g) {
		String[] allArray = alls.split("/");
		if (g.getStrand() == -1)
		{
			for (int k = 0; k < allArray.length; k++)
			{
				String s = allArray[k];
				s = Allele.revCompl(new StringBuffer(s)).toString();
				allArray[k] = s;
			}
		}
		LinkedList alleleList = new LinkedList();
		for (int i = 0; i < allArray.length; i++) {
			String as = allArray[i].toUpperCase();
			AlleleLight al = null;
			if (i == 0) {
				al = new AlleleLight(0, as, "Y", "Y");
				al.setRefAllele(true);
			} else
				al = new AlleleLight(0, as, "N", "Y");
			List source = new LinkedList();
			source.add("GW");
			al.setSource(source);
			Allele a = new Allele(al);
			alleleList.add(a);
		}
		return alleleList;
	}

	/**
	 * Parses "(unit)from:to"; "(AT)4:8" gives unit AT and repeat counts 4 through 8. The reference
	 * count is the variation length divided by the unit length, so length 6 gives 3.
	 */
	public static LinkedList generateVNTRAlleles(String alls, int len,
			GeneLocation g) {
		String[] allArray = alls.split(":");
		LinkedList alleleList = new LinkedList();
		if (allArray.length == 2) {
			String f = allArray[0].toUpperCase();
			String t = allArray[1].toUpperCase();
			int paren = f.indexOf(")");
			if (paren != -1) {
				String unit = f.substring(1, paren);
				int from = Integer.parseInt(f.substring(paren + 1));
				int to = Integer.parseInt(t);
				if (g.getStrand() == -1)
					unit = Allele.revCompl(new StringBuffer(unit)).toString();
				// Integer division: a length that is not a multiple of the unit length is rounded
				// down.
				int refRepeat = len / unit.length();
				boolean refSet = false;
				for (int j = from; j <= to; j++) {
					String allele = "(" + unit + ")" + j;
					AlleleLight al = null;
					if (j == refRepeat) {
						al = new AlleleLight(0, allele, "Y", "Y");
						al.setRefAllele(true);
						refSet = true;
					} else {
						al = new AlleleLight(0, allele, "N", "Y");
					}
					List source = new LinkedList();
					source.add("GW");
					al.setSource(source);
					Allele a = new Allele(al);
					alleleList.add(a);
				}
				// When the reference count lies outside from..to it is appended at the end as an
				// extra reference allele, after the requested range.
				if (!refSet) {
					String allele = "(" + unit + ")" + refRepeat;
					AlleleLight r = new AlleleLight(0, allele, "Y", "Y");
					r.setRefAllele(true);
					List source = new LinkedList();
					source.add("GW");
					r.setSource(source);
					Allele a = new Allele(r);
					alleleList.add(a);
				}
			}
		}
		// Malformed text, such as no colon, a missing parenthesis or extra fields, leaves the list
		// empty and triggers an error e-mail; the empty list is still returned.
		if (alleleList.isEmpty())
		{
			String subject = "genewindow export error";
			String msg = "someone tried to submit a VNTR with incorrect alleles:";
			msg += alls;
			String to = "holloway@annotator.example";
			GWUtility.emailError(to, subject, msg, null, new Throwable());
		}
		return alleleList;
	}

	/**
	 * Builds BioSystematic from the variation, gene, CDS, sequence and locus interval, and copies
	 * only the names it produced, so a null name keeps the variation's existing value.
	 */
	private void calculateSystematics(Variation v, Interval i) {
		if (gene.getStrand() == -1) {
		}

		BioSystematic bs = new BioSystematic(v, gene, cds, seq, i);
		if (gene.getStrand() == -1) {
		}
		if (bs.getProtSys() != null)
		{
			v.setProtSys(bs.getProtSys());
		}
		if (bs.getGenomicSys() != null)
			v.setGenSys(bs.getGenomicSys());
	}

	/**
	 * Uses the variation's "gssnp" cross-reference as the lookup key; with no such reference only
	 * a warning is logged and nothing is recorded in results.
	 */
	public void extractEGPGenotypesFor(Variation v, String pop) {
		String gs = null;
		HashMap hm = v.getXrefs();
		if (hm == null) {
			hm = new HashMap();
		}
		Set keys = hm.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			String k = (String) i.next();
			if (k.equals("gssnp")) {
				gs = (String) hm.get(k);
			}
		}

		if (gs != null) {
			logger.finest("attempting to parse EGP files for:" + gs);
			HashMap genos = null;

			// The parser is loaded by name through reflection, so any failure in loading,
			// instantiating or invoking it is caught by one handler, which records a false result.
			try {
				// get the EGPParser class
				Class usefulClass = Class.forName("nci.cgf.xml.egp.EGPParser");
				// create a new instance
				Object newClass = usefulClass.newInstance();
				// get the param type classes. Need these to describe the
				// classes needed to select the right method
				Class[] protoclasses = { String.class, String.class };
				// use the method name and types to match the right method
				Method theMethod = usefulClass.getDeclaredMethod(
						"getGenotypesFor", protoclasses);
				// construct the parameter array
				Object[] params = { gs, pop };
				// make the call
				genos = (HashMap) theMethod.invoke(newClass, params);
			} catch (Exception e) {
				logger
						.severe("Failed to call EGPParser.getGenotypesFor(gs, pop) using the class loader.");
				results.put("Extracting EGP genotypes for " +v.getDisplayName() +" ("+ gs + "). TELL HOLLOWAY OF THIS FAILURE", new Boolean(
						false));
			}

			Set keyset = null;
			if (genos != null) {
				keyset = genos.keySet();
			}

			// A null map or one holding a single key counts as no genotypes; otherwise the
			// "strand" entry is taken out and the remaining values are treated as genotype
			// strings.
			if (keyset != null && keyset.size() != 1) {
				Integer geneStrand = (Integer) genos.remove("strand");
				// The reversal is applied once for a minus-strand parser result and once more for
				// a minus-strand gene, so both being -1 applies it twice.
				if (geneStrand.intValue() == -1)
					reverseComplimentGenotypes(genos);
				if (gene.getStrand() == -1)
					reverseComplimentGenotypes(genos);
				genotypes.put(("" + v.getID()), genos);
				results.put("Extracting EGP genotypes for " +v.getDisplayName() +" ("
					+ gs + ").", new Boolean(true));
			} else {
				logger.warning("No EGP genotypes where found for " +v.getDisplayName() +" ("
						+ gs + ")");
				results.put("Extracting EGP genotypes for " +v.getDisplayName() +" ("
					+ gs + ").", new Boolean(false));
			}
		}
		else
			logger.warning(v.getDisplayName()+" does not have a gsid.");
	}

	/**
	 * Replacing the value of an existing key is not a structural change, so writing back during
	 * keySet iteration does not throw ConcurrentModificationException.
	 */
	private void reverseComplimentGenotypes(HashMap g) {
		Set k = g.keySet();
		for (Iterator i = k.iterator(); i.hasNext();) {
			String rs = (String) i.next();
			String genType = (String) g.get(rs);
			genType = Allele.revCompl(new StringBuffer(genType)).toString();
			g.put(rs, genType);
		}

	}

	/**
	 * The variation is marked with square brackets in the returned sequence; a null hm returns the
	 * fixed failure text instead.
	 */
	public static String extractFlankingSequenceFor(Interval interval,
			HashMap hm, String designtype) throws SQLException, IOException {
		VariationLocation v = interval.getVariationLocation();
		GeneLocation g = interval.getGeneLocation();
		Sequence seq = new Sequence(interval);
		String l = "[";
		String r = "]";
		String anno = "failed to get annotated sequence";
		if (hm != null && seq != null) {
			anno = seq.extractAnnotatedSequence(v, g, hm, l, r, false, true,
					designtype);
		}
		return anno;
	}

	public Interval getInterval() {
		return interval;
	}

	public void setInterval(Interval interval) {
		this.interval = interval;
	}

	public Sequence getSeq() {
		return seq;
	}

	public void setSeq(Sequence seq) {
		this.seq = seq;
	}

	public Gene getGene() {
		return gene;
	}

	public void setGene(Gene gene) {
		this.gene = gene;
	}

	public CDS getCds() {
		return cds;
	}

	public void setCds(CDS cds) {
		this.cds = cds;
	}

	public LinkedList getVars() {
		return vars;
	}

	public void setVars(LinkedList vars) {
		this.vars = vars;
	}

	public NT getNt() {
		return nt;
	}

	/**
	 * Returned without copying, so callers see and can change the live step log.
	 */
	public HashMap getResults() {
		return results;
	}

	public HashMap getGenotypes() {
		return genotypes;
	}

	/**
	 * Demonstrates the VNTR parser: "(AT)4:8" with length 2 gives reference count 1, so alleles
	 * (AT)4 through (AT)8 are printed, followed by the reference (AT)1.
	 */
	public static void main(String[] args) {

		GeneLocation g = new GeneLocation(0, 0, 0, 1, "NT");

		LinkedList l = ExportData.generateVNTRAlleles("(AT)4:8", 2, g);
		for (int i = 0; i < l.size(); i++) {
			Allele a = (Allele) l.get(i);
			a.print(System.out);
		}
	}
}
