package nci.cgf.genewindow;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.logging.Logger;

import nci.cgf.annotator.common.GWUtility;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.detail.PolyPeptide;
import nci.cgf.annotator.location.MutationLight;
import nci.cgf.genewindow.gui.features.Allele;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Exon;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Polypeptide;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.SpliceExon;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * Calculates the bio-systematic for Genomic and Protein sequences.
 */

public class BioSystematic {

	private HashMap features;

	private Variation targetVar;

	private Gene targetGene;

	private CDS targetCDS;

	private String genomicSys;

	private String protSys;

	private Sequence sequence;

	private MutationLight refMut, mutMut;

	private Logger logger = null;

	private Interval locusInterval = null;

	HashMap results = null;

	public BioSystematic(Variation v, Gene g, CDS c, Sequence s,
			Interval i) {
		this.logger = Logger.getLogger("GWDataExportLogger");
		this.targetVar = v;
		this.targetGene = g;
		this.targetCDS = c;
		this.sequence = s;
		this.locusInterval = i;
		this.protSys = "p.";
		this.genomicSys = "g.";
		this.results = new HashMap();

		/* calculate systematics */
		logger.finest("==========  START BIOSYSTEMATICS  =============");
		logger.finest("interval: " + i.getStart() + " " + i.getEnd() + " "
				+ i.getLength());
		// Genomic runs first; it reverse-complements a plus-strand var on a minus-strand gene, and
		// the protein step then sees the flipped var. On any failure support is emailed and the
		// alleles below are still appended, so genomicSys can be "g." plus alleles with no
		// position.
		try {
			this.calculateGenomicSystematic();
			this.calculateProteinSystematic();
		} catch (Exception e) {
			System.err.println(e);

			String subject = "genewindow biosystematic error";
			String msg = "";
			msg += this.targetVar.getDisplayNames() + ", "
					+ this.targetGene.getHugoID();
			if (this.targetCDS != null) {
				msg += ", " + this.targetCDS;
			}

			GWUtility.emailError("gw-support@mail.example", subject, msg, null, e);
		}

		// Add alleles to GenomicSys
		LinkedList alleles = this.targetVar.getPriorityAlleles();
		// Alleles are joined with ">" after the position prefix.
		this.genomicSys += this.targetVar.getStringAlleles(">", false, alleles,
				null);

		logger.finest("==========  END BIOSYSTEMATICS  =============");

	}

	/**
	 * 
	 * @param l
	 *            : locus object
	 */
	public BioSystematic(Locus l) {

		this.logger = Logger.getLogger(BioSystematic.class.getName());
		this.features = l.getFeatures();
		this.locusInterval = l.getLocusInterval();
		this.genomicSys = "";
		this.protSys = "";
		this.targetGene = l.getTargetGene();
		// A new Sequence object, so the strand changes and reverse complements done here act on it
		// rather than on the locus's sequence object.
		this.sequence = new Sequence(l.getSeq().getSequence());
		this.sequence.setStrand(l.getSeq().getStrand());
		this.sequence.setStart(l.getSeq().getStart());
		this.sequence.setEnd(l.getSeq().getEnd());
		this.results = new HashMap();
	}

	public BioSystematic(Locus l, Interval interval) {
		this.logger = Logger.getLogger(BioSystematic.class.getName());
		this.features = l.getFeatures();
		this.locusInterval = l.getInterval();
		this.genomicSys = "";
		this.protSys = "";
		this.targetGene = l.getTargetGene();
		if (interval != null) {
			try {
				// On an SQLException the sequence stays null, and every protein name from this
				// object is then null.
				this.sequence = new Sequence(interval);
			} catch (SQLException e) {
				System.out.println("Cannot retrieve sequence for interval: "
						+ interval.getAccession() + ":" + interval.getStart()
						+ "-" + interval.getEnd() + ", " + e.getMessage());
			}
		} else
			this.sequence = null;

		this.results = new HashMap();
	}

	
	/*
	 * initialize and calculate genomic systematic for var and cds
	 * 
	 * @param v: variation object
	 * 
	 * @param c: CDS object
	 */
	public void generateGenomicFor(Variation v, CDS c) {
		this.targetVar = v;
		this.targetCDS = c;
		// Reset without the "g." prefix that the first constructor adds.
		this.genomicSys = "";
		try {
			this.calculateGenomicSystematic();
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	/*
	 * initialize and calculate protein systematic
	 * 
	 * @ v: variation object
	 * 
	 * @ c: CDS object
	 */
	public void generateProteinFor(Variation v, CDS c) {
		this.targetVar = v;
		this.targetCDS = c;
		// Cleared so that mutations from an earlier variation are not returned for this one.
		this.refMut = null;
		this.mutMut = null;
		this.protSys = "";
		try {
			this.calculateProteinSystematic();
		} catch (Exception e) {
			System.err.println(e);
			this.protSys = null; // no name rather than a partial one
		}
	}

	/**
	 * Calculates the protein systematics of the targetVariation
	 * 
	 * @throws Exception
	 */
	private void calculateProteinSystematic() throws Exception {

		// determine if targetVar is a SNP
		String polyType = this.targetVar.getPolyType();
		// The CGF type, when present, overrides the poly type. Only SNPs with a sequence and a CDS
		// get a protein name.
		if (this.targetVar.getCGFType() != null)
			polyType = this.targetVar.getCGFType();

		if (this.sequence == null || (!polyType.equals("SNP"))
				|| this.targetCDS == null) {
			this.protSys = null;
			return;
		}

		// flip alleles over if gene on minus strand
		if (this.targetGene != null && this.targetGene.getStrand() == -1) {

			// The strand checks keep a var or sequence that was already flipped, e.g. by the
			// genomic step, from being flipped back.
			if (this.targetVar.getStrand() == 1)
				this.targetVar.reverseComp(locusInterval);
			if (this.sequence.getStrand() == 1)
				this.sequence.reverseComp(this.locusInterval);
		}

		// determine codon and residue position of SNP
		LinkedList results = determineCodonPosAndAAPos();
		int codonPos = ((Integer) results.getFirst()).intValue();
		int aaPos = ((Integer) results.getLast()).intValue();

		if (codonPos == -1) {
			this.protSys = null;
			return;
		}

		// get codon w/ ref allele
		String refCodon = getReferenceCodon(codonPos);

		// get mut and ref alleles
		String mutAllele = null, refAllele = null;
		LinkedList alleles = this.targetVar.getPriorityAlleles();
		// With a single priority allele, the first source list holding two or more alleles is used
		// instead. Failing that, a lone "nosource" allele is appended to the priority list itself.
		if (alleles.size() == 1) {
			HashMap hm = this.targetVar.getAlleles();
			LinkedList a1 = (LinkedList) hm.get("dbSNP");
			LinkedList a2 = (LinkedList) hm.get("GW");
			LinkedList a3 = (LinkedList) hm.get("nosource");
			if (a1 != null && a1.size() > 1)
				alleles = a1;
			else if (a2 != null && a2.size() > 1)
				alleles = a2;
			else if (a3 != null && a3.size() > 1)
				alleles = a3;
			else if (a3 != null && a3.size() == 1)
				alleles.add(a3.getFirst());
		}

		Allele referenceAllele = this.targetVar.getRefAllele();
		// The reference flag is set from the sequence only when the var has none yet.
		if (referenceAllele == null)
			this.sequence.setRefAlleleFor(this.targetVar, alleles,
					this.targetGene);

		// Every non-reference allele overwrites mutAllele, so with several the last one wins.
		ListIterator i = alleles.listIterator();
		while (i.hasNext()) {
			Allele allele = (Allele) i.next();
			if (allele.isRefAllele())
				refAllele = allele.getAlleleSeq();
			else
				mutAllele = allele.getAlleleSeq();
		}

		if (refAllele != null && mutAllele != null) {
			String[] residues = generateProtSys(codonPos, aaPos, refCodon,
					mutAllele);
			this.refMut = generateMutationLight(codonPos, aaPos, residues,
					false);
			this.mutMut = generateMutationLight(codonPos, aaPos, residues, true);
		} else {
			this.protSys = null;
		}

	}

	/**
	 * Generates the protein systematic
	 * 
	 * @param codonPos
	 * @param aaPos
	 * @param refCodon
	 * @param mutAllele
	 * @return reference and mutant residues
	 */
	private String[] generateProtSys(int codonPos, int aaPos, String refCodon,
			String mutAllele) {

		String[] s = new String[2];
		String mutA, refA, mutAAA, refAAA, mutCodon;
		mutAAA = null;
		refAAA = null;
		mutA = null;
		refA = null;
		mutCodon = null;

		// Only the base at codonPos is swapped, so mutAllele must be a single base; e.g. "GAT"
		// with "C" at position 2 gives "GCT". A codonPos outside 1..3 leaves mutCodon null.
		if (codonPos == 1) {
			mutCodon = mutAllele + refCodon.substring(1);
		} else if (codonPos == 2) {
			mutCodon = refCodon.substring(0, 1) + mutAllele
					+ refCodon.substring(2);
		} else if (codonPos == 3) {
			mutCodon = refCodon.substring(0, 2) + mutAllele;
		}

		mutAAA = Polypeptide.peptideTranslation(mutCodon);

		if (mutAAA != null) {
			mutA = Polypeptide.convertPeptideCode(mutAAA);
		}

		refAAA = Polypeptide.peptideTranslation(refCodon);

		if (refAAA != null) {
			refA = Polypeptide.convertPeptideCode(refAAA);
		}

		// Appends to protSys rather than setting it, so any "p." prefix stays in front. If either
		// residue is unknown, nothing is added.
		if (refA != null && mutA != null) {
			protSys += refA + (aaPos) + mutA;
		}

		s[0] = refA;
		s[1] = mutA;

		return s;
	}

	/**
	 * Generates mutation light object for either ref or mut cds
	 * 
	 * @param codonPos
	 * @param aaPos
	 * @param residues
	 * @param mut
	 * @return
	 */
	private MutationLight generateMutationLight(int codonPos, int aaPos,
			String[] residues, boolean mut) {
		MutationLight ml = null;

		String refA = residues[0];
		String mutA = residues[1];

		if (refA != null && mutA != null) {
			// Identical residues make the mutant SYNONYMOUS. If either residue is null, null is
			// returned.
			String mutType = "NONSYNONYMOUS";
			if (refA.equals(mutA))
				mutType = "SYNONYMOUS";
			if (mut) {
				ml = new MutationLight(0, mutType, mutA, aaPos, this.targetCDS
						.getID());
			} else {
				ml = new MutationLight(0, "REFERENCE_ALLELE", refA, aaPos,
						this.targetCDS.getID());
			}
			if (ml != null) {
				ml.setCodonPos(codonPos);
				ml.setProteinID(this.targetCDS.getProteinID());
			}
		}

		return ml;
	}

	/**
	 * Position 0 is relative Position 1 is intronic
	 * 
	 * @return
	 */
	private int[] getSplicedExonPositionOfVar() {
		int relativePos = -1, splicePos = -1;
		SpliceExon currExon = null, nextExon = null, prevExon = null;

		LinkedList exons = this.targetCDS.getSpliceExonMap();
		int varStart = this.targetVar.getPriorityStart(true);

		ListIterator i = exons.listIterator();
		while (i.hasNext()) {
			SpliceExon exon = (SpliceExon) i.next();
			if (varStart >= exon.getStart() && varStart <= exon.getEnd()) {
				// determine where the var is in the exon
				relativePos = whereInExon(exon);
				// determine next and previous exons
				currExon = exon;
				// The first previous() returns the matched exon itself, so a second one is needed
				// to reach the preceding exon. The two next() calls put the cursor back after the
				// match, and the next() below also consumes the following exon from the outer
				// loop.
				if (i.hasPrevious()) {
					i.previous();
					if (i.hasPrevious()) {
						prevExon = (SpliceExon) i.previous();
						i.next();
					}
					i.next();
				}
				if (i.hasNext())
					nextExon = (SpliceExon) i.next();
			}
		}

		// Near an exon end (negative position) the jump is to the next exon's start; otherwise it
		// goes back to the previous exon's end. For example, an exon ending at 100 followed by one
		// starting at 201 gives 102. The matching neighbour exon must exist.
		if (relativePos < 0) {
			splicePos = nextExon.getStart() - currExon.getEnd() + 1;
		} else {
			splicePos = (currExon.getStart() - prevExon.getEnd()) + 1;
		}

		int[] values = new int[2];
		values[0] = relativePos;
		values[1] = splicePos;

		return values;
	}

	/**
	 * Returns codon which var is part of
	 * 
	 * @param codonStart
	 * @param codonPos
	 * @param seq
	 * 
	 */

	private String getSplicedCodon(int codonStart, int codonPos, String seq) {
		String refCodon = null;

		int[] results = getSplicedExonPositionOfVar();
		int relativePos = results[0];
		int splicePos = results[1];
		int codonOffSet = -1;
		int spliceStart = 0;

		// var near the end of the exon
		if (relativePos < 0) {

			// Get codon first, then splice site piece
			relativePos = Math.abs(relativePos);
			// Near an exon end, codonOffSet bases are taken from this exon at the var. The other 3
			// - codonOffSet are read splicePos bases further on, across the intron.
			if (codonPos == 1 && relativePos == 1)
				codonOffSet = 1;
			else
				codonOffSet = 2;
			refCodon = seq.substring(codonStart, codonStart + codonOffSet);

			if (codonPos == 1 && relativePos == 1)
				codonStart--;

			int spliceOffSet = 3 - codonOffSet;
			spliceStart = codonStart + splicePos;

			// When the far side of the intron lies past the loaded sequence, a region from 50
			// bases before the var to splicePos past it is fetched and the indexes are recomputed
			// on it. If the fetch fails, support is emailed and the old sequence is kept, so the
			// substring below can throw into the callers' catch.
			if (spliceStart >= seq.length()) {
				// fetch a larger sequence around the var
				Interval bigDog = new Interval(
						targetVar.getAccnStart() - 50, this.targetVar
								.getAccnEnd()
								+ splicePos, this.targetVar.getAccession());
				try {
					Sequence bigSeq = new Sequence(bigDog);
					if (this.targetVar.getStrand() == -1)
						bigSeq.reverseComp(this.locusInterval);
					codonStart = Math.abs(this.targetVar.getPriorityStart(true)
							- bigSeq.getStart());
					if (codonPos == 1 && relativePos == 1)
						codonStart--;
					spliceStart = codonStart + splicePos; // in the larger sequence
					seq = bigSeq.getSequence();
				} catch (SQLException e) {
					String p = "could not fetch bigger sequence for a SNP in splice site: relative position="
							+ relativePos + " codon position=" + codonPos;
					emailProblem(p);
				}
			}
			String splice = seq.substring(spliceStart, spliceStart
					+ spliceOffSet);

			refCodon += splice;

			// var near the start of the exon
		} else {
			// Near an exon start the missing bases lie before the var, so they are read splicePos
			// back and prepended to the part of the codon in this exon.
			if (Math.abs(codonStart - splicePos) >= seq.length()) {
				try {
					Sequence bigSeq = null;
					if (this.targetVar.getStrand() == -1) {
						Interval bigDog = new Interval(
								this.targetVar.getAccnStart() - 50, this.targetVar
										.getAccnEnd()
										+ splicePos, this.targetVar.getAccession());
						bigSeq = new Sequence(bigDog);
						bigSeq.reverseComp(this.locusInterval);
					} else {
						Interval bigDog = new Interval(
								this.targetVar.getAccnStart() - splicePos, this.targetVar
										.getAccnEnd()
										+ 50, this.targetVar.getAccession());
						bigSeq = new Sequence(bigDog);
					}
					codonStart = Math.abs(this.targetVar.getPriorityStart(true)
							- bigSeq.getStart()); // in the larger sequence
					seq = bigSeq.getSequence();
				} catch (SQLException e) {
					String p = "could not fetch bigger sequence for a SNP in splice site: relative position="
							+ relativePos + " codon position=" + codonPos;
					emailProblem(p);
				}
			}

			String splice = "";
			// Position 3 on the first exon base keeps one base here and two from the previous
			// exon. Position 3 on the second base keeps two here and one before. Position 2 on the
			// first base keeps two here and one before. Any other combination leaves splice empty.
			if (codonPos == 3 && relativePos == 1) {
				codonOffSet = 1;
				refCodon = seq.substring(codonStart, codonStart + codonOffSet);

				int spliceOffSet = 3 - codonOffSet;
				spliceStart = codonStart - splicePos;
				splice = seq.substring(spliceStart, spliceStart + spliceOffSet);

			} else if (codonPos == 3 && relativePos == 2) {
				codonOffSet = 2;
				refCodon = seq.substring(codonStart - 1, (codonStart + codonOffSet)
						- 1);

				int spliceOffSet = 3 - codonOffSet;
				spliceStart = codonStart - splicePos;
				splice = seq.substring(spliceStart, spliceStart + spliceOffSet);

			} else if (codonPos == 2 && relativePos == 1) {
				codonOffSet = 2;
				refCodon = seq.substring(codonStart, codonStart + codonOffSet);

				int spliceOffSet = 3 - codonOffSet;
				spliceStart = ((codonStart - splicePos) - spliceOffSet);
				splice = seq.substring(spliceStart, spliceStart + spliceOffSet);
			}
			refCodon = splice + refCodon;
		}
		return refCodon;
	}

	/**
	 * Determines if the var occurs in a splice site based on what codon
	 * position. Codon position is relative to where the snp is in the exon.
	 * 
	 * @param codonPos
	 *            - position of where the snp occurs in relation to the codon
	 * @return boolean
	 */
	private boolean varInSpliceSite(int codonPos) {
		boolean in = false;
		LinkedList exons = this.targetCDS.getSpliceExonMap();
		ListIterator i = exons.listIterator();
		while (i.hasNext()) {
			SpliceExon e = (SpliceExon) i.next();
			int pos = whereInExon(e);

			// True when an exon boundary cuts the var's codon: the last base at codon position 1
			// or 2, the second-last at position 1, the first base at position 2 or 3, or the
			// second base at position 3. Every exon is tested, and only small offsets from
			// whereInExon can match.
			if ((pos == -1 && codonPos != 3)
					|| (pos == -2 && codonPos == 1)
					|| (pos == 1 && codonPos != 1)
					|| (pos == 2 && codonPos == 3)) {
				in = true;
			}
		}
		return in;
	}

	/**
	 * determine reference codon spanning snp
	 * 
	 * @param codonPos
	 *            - position of where the snp occurs in relation to the codon
	 * @return String - reference codon
	 */
	private String getReferenceCodon(int codonPos) {
		String refCodon = null;
		String seq = sequence.getSequence();

		int codonStart = 0;
		// 0-based index of the var in seq, moved back by codonPos - 1 to the codon's first base.
		// For example, seq start 1000, var 1005 and position 3 give substring(3, 6).
		codonStart = Math.abs(targetVar.getPriorityStart(true)
				- sequence.getStart());

		if (varInSpliceSite(codonPos)) {
			refCodon = getSplicedCodon(codonStart, codonPos, seq);
		} else {
			if (codonPos == 2) {
				codonStart--;
			} else if (codonPos == 3) {
				codonStart = codonStart - 2;
			}
			refCodon = seq.substring(codonStart, codonStart + 3);
		}
		return refCodon;
	}

	/**
	 * No effect until a protein calculation has produced a mutant.
	 */
	public void setUserDefinedMutantType(String s) {
		if (this.mutMut != null)
			this.mutMut.setMuttype(s);
	}

	/**
	 * Determines the position of the SNP in a codon from the peptide fragment
	 * starting at the SNP
	 * 
	 * @param s
	 *            - peptide fragment string
	 * @return position - integer
	 */
	private int determineCodonPos(String s) {
		// The fragment is aligned base by base with the coding sequence: an uppercase residue
		// letter marks the first base of a codon and any other character fills the other two. A
		// letter at the var gives position 1, a letter one base on gives 3, and a letter two bases
		// on gives 2; e.g. "xxM" gives 2. Lowercase letters do not count, and -1 means none of the
		// first three characters is a letter.
		int pos = -1, one, two, three;
		String aa = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		one = -1;
		if (s.length() >= 1)
			one = aa.indexOf(s.substring(0, 1));
		two = -1;
		if (s.length() >= 2)
			two = aa.indexOf(s.substring(1, 2));
		three = -1;
		if (s.length() >= 3)
			three = aa.indexOf(s.substring(2, 3));

		if (one >= 0)
			pos = 1;
		else if (two >= 0)
			pos = 3;
		else if (three >= 0)
			pos = 2;

		return pos;
	}

	/**
	 * Calculates the codon and peptide residue position of a SNP
	 * 
	 * @param residueStart
	 *            - the start position of the first residue (residue 1) in the
	 *            exon
	 * @param varPosInPeptide
	 *            - position of snp within the peptide fragment
	 * @param codonPos
	 *            - codon position of the snp
	 * @return resPos - residue position
	 */
	private int determineAAPos(int residueStart, int varPosInPeptide,
			int codonPos) {

		// correct for varPosInPeptide for the residueStart: add 2 if the
		// snp is at codon position 1, otherwise add 1
		int codonOffSet = 0;
		if (codonPos == 1) {
			codonOffSet = 2;
		} else {
			codonOffSet = 1;
		}

		// Integer division runs before Math.floor, so the floor has no effect and negative sums
		// truncate toward zero. With residueStart 1, varPos 0 at codon position 1 gives (1+0+2)/3
		// = 1, varPos 2 at position 3 gives (1+2+1)/3 = 1, and varPos 3 at position 1 gives 2.
		Double resPos = new Double(Math.floor((residueStart + varPosInPeptide
				+ codonOffSet) / 3));

		return resPos.intValue();
	}

	/**
	 * Returns the codon position (1,2, or 3) of a SNP within a peptide sequence
	 * and the AA position of the SNP in the AA sequence
	 * 
	 * @return LinkedList of [codonPos, aaPos]
	 */
	private LinkedList determineCodonPosAndAAPos() {

		LinkedList returnList = new LinkedList();

		int codonPos = -1, aaPos = -1;
		PolyPeptide peptideLight = null;

		Polypeptide peptide = this.targetCDS.getPolypeptide();
		// A missing or partial polypeptide leaves both values at -1, which the caller turns into a
		// null protein name.
		if (peptide != null && !peptide.isPartial()) {
			// 1-based offset of the current exon's first base in the base-aligned peptide
			// sequence. It grows by each exon's length, so the splice exon map must be in
			// transcript order.
			int splicePos = 1;

			int vStart = this.targetVar.getPriorityStart(true);
			int vEnd = this.targetVar.getPriorityEnd(true);

			// get spliceExonMap
			LinkedList spliceExons = this.targetCDS.getSpliceExonMap();
			ListIterator i = spliceExons.listIterator();
			while (i.hasNext()) {
				SpliceExon exon = (SpliceExon) i.next();
				int basesInExon = exon.getLength();

				// Once aaPos is set, even with codonPos still -1, later exons get no fragment or
				// residue start and the result stays as found.
				if (codonPos == -1 && aaPos == -1) {
					// add peptide fragment to the spliceexon
					Sequence pepSeq = peptide.getPeptideSeq();
					exon.setPeptideFrag(new Sequence(pepSeq.getSubSeq(
							splicePos, basesInExon + splicePos)));
					exon.setResidueStartPos(splicePos);

					// determine codon and aa pos if SNP fits on this fragment
					// and if on an area on the fragment where we know what the
					// position of
					// the SNP in the codon is
					if (vStart >= exon.getStart() && vEnd <= exon.getEnd()) {

						int varPosInPeptide = vStart - exon.getStart();
						Sequence seq = exon.getPeptideFrag();

						if (seq != null) {
							String peptideFrag = seq.getSequence();
							codonPos = determineCodonPos(peptideFrag
									.substring(vStart - exon.getStart()));
							aaPos = determineAAPos(exon.getResidueStartPos(),
									varPosInPeptide, codonPos);
							if (codonPos != -1)
								break;
						}
					}
					splicePos = splicePos + basesInExon;
				}
			}
		}

		returnList.add(new Integer(codonPos));
		returnList.add(new Integer(aaPos));

		return returnList;
	}

	/**
	 * Calculates genomic systematic for the variation object
	 * 
	 * @throws Exception
	 */
	private void calculateGenomicSystematic() throws Exception {

		if (this.targetGene.getStrand() == -1 && this.targetVar.getStrand() == 1)
			this.targetVar.reverseComp(this.locusInterval);

		/* generate coding sys if a gene and not targetGene is ncRNA */
		Exon prevExon = null;
		int varStart = this.targetVar.getPriorityStart(true);
		String preFix = "";

		LinkedList exons = (LinkedList) this.targetGene.getExons();
		int numOfExons = exons.size();

		// Exon-based prefixes apply only to genes with exons and no type. All others get an "NC_"
		// name measured from the gene ends.
		if (numOfExons >= 1 && this.targetGene.getType() == null) {
			ListIterator i = exons.listIterator();
			while (i.hasNext()) {
				Exon exon = (Exon) i.next();

				// if only one exon
				if (numOfExons == 1) {

					// if var is upstream of exon
					if (varStart < exon.getStart()
							&& exon.getExonGenomicOrder() == 1) {
						this.logger.finest("var is before the exon " + targetCDS);
						
						if (this.targetCDS != null) {
							int relativePos = whereRelativeToCDS();

							preFix = (new Integer(relativePos)).toString();
						} else {
							int distance = whereInIntergenic(exon);
							preFix = "Ex" + exon.getExonGenomicOrder() + "-" + distance;
						}
						// if var downstream of exon
					} else if (varStart > exon.getEnd() && !i.hasNext()) {
						this.logger.finest("var is after the exon "
								+ this.targetCDS);

						if (this.targetCDS != null) {
							int relativePos = whereRelativeToCDS();

							preFix = '*' + (new Integer(relativePos)).toString();
						} else {
							int distance = whereInIntergenic(exon);
							preFix = "Ex" + exon.getExonGenomicOrder() + "+"
									+ distance;
						}

						// if var on exon
					} else if (varStart >= exon.getStart() && varStart <= exon.getEnd()) {
						this.logger.finest("var is in the exon ");
						int relativePos = whereInExon(exon);

						preFix = "Ex" + exon.getExonGenomicOrder();
						if (relativePos > 0)
							preFix += "+" + relativePos;
						else
							preFix = preFix + relativePos;
					}
				} else {
					// From the second exon on, each pass compares the var with the previous exon
					// and this one. Exons must be in ascending coordinate order, and a later match
					// overwrites an earlier prefix.
					if (prevExon != null) {
						if (varStart < prevExon.getStart()
								&& prevExon.getExonGenomicOrder() == 1) {
							if (this.targetCDS != null) {
								int relativePos = whereRelativeToCDS();
								preFix = (new Integer(relativePos)).toString();
							} else {
								int distance = whereInIntergenic(prevExon);
								preFix = "Ex" + prevExon.getExonGenomicOrder() + "-" + distance;
							}
						} else if (varStart > exon.getEnd() && !i.hasNext()) { // if var is after last exon
							this.logger.finest("var is after last exon "
									+ this.targetCDS);
							if (this.targetCDS != null) {
								int relativePos = whereRelativeToCDS();

								preFix = '*'
										+ (new Integer(relativePos)).toString();
							} else {
								int distance = whereInIntergenic(exon);
								preFix = "Ex" + exon.getExonGenomicOrder() + "+"
										+ distance;
							}
						} else if (varStart >= exon.getStart()
								&& varStart <= exon.getEnd() && !i.hasNext()) {
							this.logger.finest("var is in last exon");
							int relativePos = whereInExon(exon);
							preFix = "Ex" + exon.getExonGenomicOrder();
							if (relativePos > 0)
								preFix += "+" + relativePos;
							else
								preFix = preFix + relativePos;
						} else if (varStart >= prevExon.getStart()
								&& varStart <= prevExon.getEnd()) {
							this.logger.finest("var is in prevExon");
							int relativePos = whereInExon(prevExon);
							preFix = "Ex" + prevExon.getExonGenomicOrder();
							if (relativePos > 0)
								preFix += "+" + relativePos;
							else
								preFix = preFix + relativePos;
						} else if (varStart > prevExon.getEnd()
								&& varStart < exon.getStart()) {
							this.logger.finest("var between prevExon and exon");
							int relativePos = whereInIntron(prevExon, exon);
							// The intron is named after the exon before it, e.g. the gap between
							// exons 2 and 3 is IVS2.
							preFix = "IVS" + (exon.getExonGenomicOrder() - 1);
							if (relativePos > 0)
								preFix += "+" + relativePos;
							else
								preFix = preFix + relativePos;
						}
					}
				}
				prevExon = exon;
			}
		} else {

			// ncRNA genes or genes without exons
			preFix = "NC_";
			int relativePos = whereInGene();
			if (relativePos > 0
					&& this.targetVar.getPriorityStart(true)
							- this.targetGene.getEnd() <= 0)
				preFix += "+" + relativePos;
			else if ((this.targetVar.getPriorityStart(true)
					- this.targetGene.getEnd() > 0))
				preFix += "*" + relativePos;
			else
				preFix += relativePos;
		}

		this.genomicSys += preFix;

	}

	/**
	 * 1-based distance from the nearer exon end. Exon 100-200 with var 102 gives 3, and var 199
	 * gives -2; a tie takes the negative value.
	 */
	private int whereInExon(Exon e) {
		int fromStart = this.targetVar.getPriorityStart(true) - e.getStart() + 1;
		int fromEnd = e.getEnd() - this.targetVar.getPriorityStart(true) + 1;
		if (fromStart < fromEnd)
			return fromStart;
		else
			return -fromEnd;
	}

	/**
	 * The gap counts the exon edge: an exon ending at 100 and a var at 105 give 6.
	 */
	private int whereInIntergenic(Exon e) {
		int distance;
		if (this.targetVar.getPriorityStart(true) >= e.getEnd()) {
			distance = this.targetVar.getPriorityStart(true) - e.getEnd() + 1;
		} else {
			distance = e.getStart() - this.targetVar.getPriorityStart(true) + 1;
		}
		return distance;

	}

	// all preFixes are start codon=1
	private int whereRelativeToCDS() {
		// Accession coordinates, with the sign flipped for minus-strand genes. On the plus strand
		// with CDS 1000-2000, var 990 gives -9 and var 2010 gives 9, which the caller writes as
		// "*9".
		int fromStart = targetVar.getAccnStart() - targetCDS.getAccnStart() + 1;
		int fromEnd = targetCDS.getAccnEnd() - targetVar.getAccnStart() + 1;

		int pos = 0;
		if (this.targetGene.getStrand() == -1) {

			if (fromStart < 0 && fromEnd > 0)
				pos = fromStart * -1;
			else
				pos = fromEnd;
		} else {
			if (fromStart < 0 && fromEnd > 0)
				pos = fromStart;
			else
				pos = fromEnd * -1;
		}

		return pos;
	}

	/**
	 * Exon ending at 100, next starting at 200: var 103 gives 3 and var 198 gives -2.
	 */
	private int whereInIntron(Exon e1, Exon e2) {
		int fromEndE1 = targetVar.getPriorityStart(true) - e1.getEnd();
		int fromStartE2 = e2.getStart() - targetVar.getPriorityStart(true);
		if (fromEndE1 < fromStartE2)
			return fromEndE1;
		else
			return -fromStartE2;
	}

	private int whereInGene() {
		// Both inner branches return the same value, so the result is the var minus the nearer
		// gene end. For gene 1000-2000, var 2010 gives 10 ("NC_*10"), 1990 gives -10, 1010 gives
		// 10 ("NC_+10") and 990 gives -10.
		int fromGeneEnd = this.targetGene.getEnd() - targetVar.getPriorityStart(true);
		int fromGeneStart = this.targetGene.getStart() - targetVar.getPriorityStart(true);

		if (Math.abs(fromGeneEnd) < Math.abs(fromGeneStart)) {
			if (fromGeneEnd < targetVar.getPriorityStart(true) - this.targetGene.getEnd())
				return fromGeneEnd * -1;
			else
				return -fromGeneEnd;
		} else {
			if (fromGeneStart < (targetVar.getPriorityStart(true) - this.targetGene.getStart()))
				return fromGeneStart * -1;
			else
				return -fromGeneStart;

		}
	}

	/**
	 * Finds the target variation for this object
	 * 
	 * @param snpid
	 */
	private void findTargetVariation(int snpid) {
		// The last feature with a matching ID wins; with no match the target is left unchanged.
		LinkedList vars = (LinkedList) this.features.get("VARIATION");

		ListIterator i = vars.listIterator();
		while (i.hasNext()) {
			Variation var = (Variation) i.next();
			if (var.getID() == snpid)
				this.targetVar = var;
		}
	}

	/**
	 * finds target gene for this object
	 * 
	 * @param geneid
	 */
	private void findTargetGene(int geneid) {

		LinkedList genes = (LinkedList) this.features.get("GENE");

		ListIterator i = genes.listIterator();
		while (i.hasNext()) {
			Gene gene = (Gene) i.next();
			if (gene.getID() == geneid)
				this.targetGene = gene;
		}
	}

	private void findTargetCDS(int cdsid) {
		LinkedList cdss = (LinkedList) this.features.get("CDS");

		ListIterator i = cdss.listIterator();
		while (i.hasNext()) {
			CDS cds = (CDS) i.next();
			if (cds.getID() == cdsid)
				this.targetCDS = cds;
		}
	}

	public String getGenomicSys() {
		return genomicSys;
	}

	public void setGenomicSys(String genomicSys) {
		this.genomicSys = genomicSys;
	}

	public String getProteinSys() {
		return protSys;
	}

	public void setProteinSys(String protSys) {
		this.protSys = protSys;
	}

	public CDS getTargetCDS() {
		return targetCDS;
	}

	public void setTargetCDS(CDS targetCDS) {
		this.targetCDS = targetCDS;
	}

	/**
	 * Reads the same field as getProteinSys.
	 */
	public String getProtSys() {
		return protSys;
	}

	public void setProtSys(String protSys) {
		this.protSys = protSys;
	}

	public MutationLight getRefMut() {
		return refMut;
	}

	public MutationLight getMutMut() {
		return mutMut;
	}

	public Sequence getSequence() {
		return sequence;
	}

	public void setSequence(Sequence sequence) {
		this.sequence = sequence;
	}

	public HashMap getResults() {
		return results;
	}

	/**
	 * @param p
	 *            - string of the problem to email
	 */
	private void emailProblem(String p) {
		String subject = "genewindow biosystematic check";
		String msg = this.targetVar.getDisplayNames() + ", "
				+ this.targetGene.getHugoID() + ", " + this.targetCDS + "\n"
				+ p;
		// The new Throwable carries the stack of this call into the report.
		GWUtility.emailError("gw-support@mail.example", subject, msg, null,
				new Throwable());
	}

}
