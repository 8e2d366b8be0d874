package nci.cgf.annotator.tools;

import alignment.Blosum50;
import alignment.NW;
import alignment.Substitution;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.gui.features.Allele;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

public class PositionVerifier {

	PrintWriter out;
	LinkedList dbsnps;
	
	HashMap identities; //hash table of identities keyed by variation id
	//the float array retrieved by this hash map contains the left and right 
	//flank identities
	
	HashMap varLeftAlign; //hash table of left alignments keyed by variation id
	//the alignments contained in this hash map were calculated against the flanks retrieved from the db
	
	HashMap varRightAlign; //hash table of right alignments keyed by variation id
	//the alignments contained in this hash map were calculated against the flanks retrieved from the db
	
	HashMap varRefAlleles;//hash table of reference alleles keyed by variation id
	
	Interval interval;
	
	LinkedList allVars;
	LinkedList varsNeedReview;
	
	Sequence reference;
	
	Logger logger = Logger.getLogger("GWDataExportLogger");
	
	boolean dupPos = false;
	
	public PositionVerifier(String i, String o){
		try{
			out = new PrintWriter(new FileOutputStream(o));
		} catch (FileNotFoundException e){
			logger.log(Level.SEVERE,"Cannot generate export file: "+out+", "+e.getMessage());
		}
		dbsnps = getList(i);
	}
	
	public PositionVerifier(Interval inter, Gene gene){
		// Both queries must succeed. Otherwise allVars and interval remain null and nothing is
		// verified.
		HashMap	resultMap = null;
		HashMap varMap = null;
		varLeftAlign = new HashMap();
		varRightAlign = new HashMap();
		varsNeedReview = new LinkedList();
		reference = null;
		varRefAlleles = new HashMap();
		identities = new HashMap();
		String g = null;
		// The gene is optional; with null, no HUGO ID is passed to the query.
		if (gene != null){
			g = gene.getHugoID();
		}
		// get interval from db
		try {
			resultMap = DataExtraction.getLocationSet(inter, g);
			varMap = DataExtraction.getVariationLocationSet(inter);
		} catch (IOException e) { // Error in connecting to DB
			logger.log(Level.SEVERE,"Cannot connect to DB to retrieve interval: "+
					inter.getAccession()+":"+inter.getStart()+"-"+inter.getEnd()+
					", "+e.getMessage());
		} catch (SQLException s){
			logger.log(Level.SEVERE,"Cannot complete DB query to retrieve interval: "+
					inter.getAccession()+":"+inter.getStart()+"-"+inter.getEnd()+
					", "+s.getMessage());
		}
		if ((resultMap != null) && (varMap != null)){
			allVars = (LinkedList)varMap.get("VARIATIONS");
			interval = (Interval)resultMap.get("INTERVAL");
			verifyPositionsFor(allVars,interval,gene);
		}
	}
	
	private boolean checkSamePositions(LinkedList l,Variation v){
		boolean same = false;
		for (ListIterator i = l.listIterator(); i.hasNext();){
			VariationLocation v1 = (VariationLocation)i.next();
			// A variation is never counted as a duplicate of itself; only a different ID with the
			// same start and end counts.
			if ((v1.getID() != v.getID()) && (v1.getStart() == v.getAccnStart()) && (v1.getEnd() == v.getAccnEnd())){
				same = true;
			}
		}
		return same;
	}
	
	public void verifyPositionsFor(LinkedList list,Interval interval, Gene g){
		//check the alleles and positions of all variations and collect
		// the subset that needs review.
		// get reference sequence to do verification
		interval.expandInterval(20); // Get 20 base above and below.
		try {
			reference = new Sequence(interval);
		} catch (SQLException e) {
			logger.log(Level.SEVERE,"Cannot retrieve sequence for interval: "+
					interval.getAccession()+":"+interval.getStart()+"-"+interval.getEnd()+
					", "+e.getMessage());
		}
		interval.expandInterval(-20); // Shrink it back to normal
		// Flanks are set on the locations before the loop below builds Variation objects from
		// them.
		setFlanksFor(interval,list);
		if (reference != null){
			LinkedList tempVars = new LinkedList();
			for (ListIterator i = list.listIterator(); i.hasNext();){
				VariationLocation vl = (VariationLocation)i.next();
				Variation v = new Variation(vl);//copy constructor
				// The reference allele is set before checkAlleles and verifyPositionFor inspect
				// the variation.
				reference.setRefAlleleFor(v,v.getPriorityAlleles(),g);
				boolean allelesSafe = checkAlleles(v);
				boolean duplicatePos = checkSamePositions(list,v);
				// dupPos only ever goes from false to true, so it records whether any variation in
				// the list shared a position.
				if (!dupPos){
					dupPos = duplicatePos;
				}
				// Only variations whose alleles look wrong or whose position is shared get
				// aligned.
				if ((!allelesSafe) || duplicatePos){
					verifyPositionFor(reference,v, duplicatePos);//verify positions for each variation
				}
				tempVars.add(v);
			}
			// allVars holds Variation copies only when a reference was found. Otherwise it keeps
			// the VariationLocation list passed in.
			allVars = tempVars;
		}
	}

	public void verifyPositionFor(Sequence ref, Variation v, boolean duplicatePos){
		Object flanks[]  = null;
		try{
			flanks = ref.splitSequence(v);
		}
		catch(IndexOutOfBoundsException iobe){
		}
		
		if ((flanks != null) && (v.getDBSNPID() != null) && (flanks[0] != null) && (flanks[1] != null) && (v.getLflank() != null) && (v.getRflank() != null)){ 
		// if both sequences are valid to begin with...
			Sequence lFlank = (Sequence)flanks[0];
			Sequence refAllele = (Sequence)flanks[1];
			Sequence rFlank = (Sequence)flanks[2];
			Sequence varL = new Sequence(v.getLflank());//flanks were set in uppercase
			Sequence varR = new Sequence(v.getRflank());//flanks were set in uppercase
			// The reference flank and the stored flank are cut to the same length before
			// alignment.
			makeLengthsEqual(lFlank,varL,"LEFT");
			makeLengthsEqual(rFlank,varR,"RIGHT");
			Substitution sub = new Blosum50();
			NW left = new NW(sub,8,lFlank.getSequence(),varL.getSequence());
			String[] ml = left.getMatch();
			NW right = new NW(sub,8,rFlank.getSequence(),varR.getSequence());
			String[] mr = right.getMatch();
			float[] idents = new float[2];
			idents[0] = calIdentity(ml[0],ml[1]);
			idents[1] = calIdentity(mr[0],mr[1]);
			
			// Review requires an exact identity of 1 on both sides. An empty alignment string
			// gives 0f/0f, which is NaN, and NaN never equals 1.
			if (!checkAlleles(v) || (calIdentity(ml[0],ml[1])!=1) || (calIdentity(mr[0],mr[1])!=1) || duplicatePos){
				//if the alleles look wrong, identity < 1 or another variation has the same position
				varsNeedReview.add(v);
				// All four maps use the same Integer ID key, which printResults looks up.
				varLeftAlign.put(new Integer(v.getID()),left);
				varRefAlleles.put(new Integer(v.getID()),refAllele);
				varRightAlign.put(new Integer(v.getID()),right);
				identities.put(new Integer(v.getID()),idents);
			}
		}
		else if (v.getDBSNPID() != null){
			// Here no alignments are stored, so printResults prints nothing for these variations.
			varsNeedReview.add(v); //the position cannot be verified without both flanks
		}// if either one of the sequences is not valid
	}
	
	/**
	 * This is the fraction of positions in s1 whose character equals s2 at the same index. For
	 * example, "ACGT" against "ACTT" gives 3/4 = 0.75. s2 must be at least as long as s1, and the
	 * comparison is case-sensitive.
	 */
	public static float calIdentity(String s1, String s2){
		int match = 0;
		for (int i = 0; i<s1.length();i++){
			char c = s1.charAt(i);
			if (c == s2.charAt(i)){
				match++;
			}
		}
		return (float)match/(float)s1.length(); 
	}
	
	private boolean checkAlleles(Variation v){
		//look at all the variations' alleles and return true if they seem to be ok
		boolean allelesSafe = false;
		String polyType = v.getPolyType();
		// The CGF type takes precedence over the poly type. Any type other than the four below
		// leaves allelesSafe false.
		if (v.getCGFType() != null){
			polyType = v.getCGFType();
		}
		v.getAlleles();
		LinkedList als = v.getPriorityAlleles();
		if (polyType.equalsIgnoreCase("DELETION")){
			allelesSafe = checkDeletion(v,als);
		}
		else if (polyType.equalsIgnoreCase("INSERTION")){
			allelesSafe = checkInsertion(v,als);
		}
		else if (polyType.equalsIgnoreCase("SNP")){
			allelesSafe = checkSNP(v,als);
		}
		else if (polyType.equalsIgnoreCase("VNTR")){
			allelesSafe = checkVNTR(v, als);
		}
		return allelesSafe;
	}
	
	private boolean notNucleotides(String str){ 
		//regular expression to check for letters other than nucleotides
		String alpha = "[BbDdEeFfHhIiJjKkLlMmNnOoPpQqRrSsUuVvWwXxYyZz]";
		return Pattern.compile(alpha).matcher(str).find();
	}
	
	private boolean checkDeletion(Variation v, List l){
		boolean safe = true;
		boolean dash = false;
		int alleleLength = 0;
		for (ListIterator i = l.listIterator(); i.hasNext();){
			AlleleLight a = (AlleleLight)i.next();
			String s = a.getAlleleSeq();
			if (s.length() > alleleLength){
				alleleLength = s.length();
			}
			if (s.equals("-")){
				dash = true;
			}
			else if (s.indexOf("(") >= 0 ||  notNucleotides(s)){ 
			// if it is a VNTR curved parens or a representation
			// then something is wrong with this deletion
				safe = false;
			}

		}
		if (!dash){
			safe = false;
		}
		// For example, a span of 101..102 gives 2, so the alleles "-" and "AG" pass, while "AGT"
		// fails.
		int length = v.getPriorityEnd(false) - v.getPriorityStart(false) + 1;
		if (length != alleleLength){//if a deletion spans 2 bases but one of the alleles is a 3 base long, probably wrong
			safe = false;
		}
		return safe;
	}
	
	private boolean checkInsertion(Variation v, List l){
		boolean safe = true;
		boolean dash = false;
		for (ListIterator i = l.listIterator(); i.hasNext();){
			AlleleLight a = (AlleleLight)i.next();
			String s = a.getAlleleSeq();
			if (s.equals("-")){
				dash = true;
			}
			else if (s.indexOf("(") >= 0 || notNucleotides(s)){
			// if it is a VNTR curved parens
				safe = false;
			}
		}
		if (!dash){
			safe = false;
		}
		int length = v.getPriorityEnd(false) - v.getPriorityStart(false) + 1;
		// An insertion must span exactly two positions, for example start 100 and end 101, and
		// must have a "-" allele.
		if (length != 2){ //if an insertion is not spanning 2 positions, it's probably wrong
			safe = false;
		}
		return safe;
	}
	
	private boolean checkSNP(Variation v, List l){
		boolean safe = true;
		boolean dash = false;
		int alleleLength = 0;
		for (ListIterator i = l.listIterator(); i.hasNext();){
			AlleleLight a = (AlleleLight)i.next();
			String s = a.getAlleleSeq();
			if (s.length() > alleleLength){
				alleleLength = s.length();
			}
			if (s.equals("-")){
				dash = true;
			}
			else if (s.indexOf("(") >= 0 || notNucleotides(s)){
			// if it is a VNTR curved parens
				safe = false;
			}
		}
		if (dash){
			safe = false;
		}
		int length = v.getPriorityEnd(false) - v.getPriorityStart(false) + 1;
		// Both the span and the longest allele must be exactly 1 for the variation to count as a
		// SNP.
		if ((length != 1) || (length != alleleLength)){
		// a SNP is considered safe if its alleles are only one 
		//nucleotide long and the allele length and snp pos
		//is one base long
			safe = false;
		}
		return safe;
	}
	
	private boolean checkVNTR(Variation v, List l){
		boolean safe = true;
		for (ListIterator i = l.listIterator(); i.hasNext();){
			AlleleLight a = (AlleleLight)i.next();
			String s = a.getAlleleSeq();
			// Every allele needs a "(" here; an empty allele list counts as safe.
			if (s.indexOf("(") == -1){
			// if it is not a VNTR curved parens
				safe = false;
			}
		}
		return safe;
	}
	
	private void makeLengthsEqual(Sequence s1, Sequence s2, String dir){
	//the two sequences may differ in length, so trim the longer one
	//to the length of the shorter one.
		Sequence shrt = Sequence.getShortest(s1,s2);
		try{
			// The longer sequence is trimmed to the shorter length. On an exception the sequences
			// are logged and left as they were.
			if (shrt != s1){
				Sequence.trim(s1,shrt.getSeqLength(),dir); //this function removes the excess characters explained above
			}
			else{
				Sequence.trim(s2,shrt.getSeqLength(),dir); //this function removes the excess characters explained above
			}
		} catch (Exception e){
			logger.log(Level.WARNING,e.getMessage()+" "+"seq1:"+s1.getSequence()+"  "+"seq2:"+s2.getSequence());
		}
	}

	private void setFlanksFor(Interval interval, LinkedList l){
		HashMap flankMap = null;
		try {
			flankMap =  DataExtraction.getFlankSequence(interval.getAccession(), 
						interval.getStart(), interval.getEnd());
		} catch (SQLException e) {
			logger.log(Level.SEVERE,"Cannot retrieve flanks for SNPs in interval: "+
					interval.getAccession()+":"+interval.getStart()+"-"+interval.getEnd()+
					", "+e.getMessage());
		}
		String[] flanks;
		for (ListIterator i = l.listIterator(); i.hasNext();){
			VariationLocation v = (VariationLocation)i.next();
			// The flank map is keyed by the ID as a String, unlike the Integer keys used
			// elsewhere.
			flanks = (flankMap == null) ? null : (String[])flankMap.get(Integer.toString(v.getID()));
			if ((v.getDBSNPID()!= null) && (flanks != null) && (flanks[0] != null) && (flanks[1] != null)){
			// a hashtable returns null when the key is not found
				v.setLflank(flanks[0].toUpperCase());
				v.setRflank(flanks[1].toUpperCase());
			}
		}
	
	}
	
	
	//function to read in list of dbsnps
	private static LinkedList getList(String file){
		LinkedList list = new LinkedList();
		String ln;
		BufferedReader bf;
		try{
			// A missing file yields an empty list. A read error keeps the lines read so far.
			bf = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e){
			bf = null;
		}
		if (bf == null){
			return list;
		}
		try {
			while ((ln = bf.readLine()) != null){
				if (ln != null && !(ln.equals(""))){
					list.add(ln.trim());// add the dbsnp name into the list containing strings
				}
			}
		} catch (IOException e){
		}
		return list;
	}
	
	private static Interval getIntervalByDBSNP(int in){
		LinkedList list = null;
		try {
			list = (LinkedList) DataExtraction.getIntervalsBySNPID(in);
		} catch (SQLException e) {}
		// Any result other than exactly one interval, including an SQL error, returns null.
		if ((list != null) && (list.size()==1)){
			return (Interval)list.getFirst();
		}
		return null;
	}

	public static void main(String[] args) {
		Interval interval = getIntervalByDBSNP(11480092);
		interval.expandInterval(300); // Get 300 bases around it
		PositionVerifier pv = new PositionVerifier(interval, null );
		printResults(pv);
	}


	public static void printResults(PositionVerifier pv){
		//write the output
		LinkedList reviewVars = pv.getVarsNeedReview();
		HashMap varLeftAlign = pv.getVarLeftAlign();
		HashMap varRightAlign = pv.getVarRightAlign();
		HashMap varRefAlleles = pv.getVarRefAlleles();
		for (ListIterator i = reviewVars.listIterator(); i.hasNext();){
			Variation v = (Variation)i.next();
			String dbSNP = v.getDBSNPID();
			Integer key = new Integer(v.getID()); // the maps are keyed by variation id
			NW nwl = (NW)varLeftAlign.get(key);
			NW nwr = (NW)varRightAlign.get(key);
			Sequence varRefAllele = (Sequence)varRefAlleles.get(key);
			String refAllele = (varRefAllele != null) ? varRefAllele.getSequence() : "";
			String align = "";
			if ((nwl != null) && (nwr != null)) {
				String[] ml = nwl.getMatch();
				String[] mr = nwr.getMatch();
				Allele ref = v.getRefAllele();
				Allele mut = v.getMutAllele();
				String refStr = "";
				String mutStr = "";
				String alleles = "";
				HashMap hm = v.getAlleles();
				// The dbSNP allele list is preferred over the priority alleles.
				LinkedList als = (LinkedList)hm.get("dbSNP");
				if (als != null){
					alleles = v.getStringAlleles("/",true, als, null);//string alleles may be long
				}
				else{
					alleles = v.getStringAlleles("/",true,v.getPriorityAlleles(),null);//string alleles may be long
				}
				if (ref != null){
					refStr = ref.getAlleleSeq();
					mutStr = mut.getAlleleSeq();
				} else{
					// An allele string longer than 5 characters is printed as N/N. For example,
					// "A/G/T" is 5 and prints as is, while "A/G/TT" is 6 and prints as N.
					if (alleles.length() > 5){
					// if there are too many alleles, and the ref allele can't be found then
					//print both as Ns to indicate that all this precise infomation is unknown
						mutStr = "N";
						refStr = "N";
					} else{
					// doesn't work so go with the string alleles
						if (refAllele.length() != 0){
							refStr = refAllele;
						}
						else{
							refStr = alleles;
						}
						mutStr = "("+alleles+")";
					}
				}
				String polyType = v.getPolyType();
				if (v.getCGFType() != null){
					polyType = v.getCGFType();	
				}
				System.out.println(dbSNP+" "+v.getCGFAlias() + " " + v.getPolyLID() + "   ("+polyType+")");
				System.out.println(ml[0]+" "+refStr+" "+mr[0]);
				System.out.println(ml[1]+" "+mutStr+" "+mr[1]);
				System.out.println("------------------------");
			}
		}
	
	}
	
	public HashMap getVarLeftAlign() {
		return varLeftAlign;
	}
	
	public HashMap getVarRightAlign() {
		return varRightAlign;
	}
	
	public Interval getInterval() {
		return interval;
	}
	
	public void setInterval(Interval interval) {
		this.interval = interval;
	}
	
	public LinkedList getAllVars() {
		return allVars;
	}
	
	public void setAllVars(LinkedList allVars) {
		this.allVars = allVars;
	}
	
	public LinkedList getVarsNeedReview() {
		return varsNeedReview;
	}

	public Sequence getReference() {
		return reference;
	}

	public HashMap getVarRefAlleles() {
		return varRefAlleles;
	}

	public HashMap getIdentities() {
		return identities;
	}

	public boolean isDupPos() {
		return dupPos;
	}	
}
