package nci.cgf.genewindow.gui.features;

import java.util.HashMap;

import nci.cgf.annotator.detail.PolyPeptide;

/**
 * Holder of the polypeptide data with getters and setters.
 * Does not hold mutations.
 * 
 *
 */
public class Polypeptide extends Feature {

	
	//DB Attributes	
	private int nucLength; //Length in nucliotides
	private Sequence residueSeq;
	/**
	 * The slice of the sequence that drawPeptide writes. It is null until setPeptideFrag is
	 * called.
	 */
	private String  residueFrag;
	private String name; //Static name, ie HPPROTU1001
	/**
	 * Only the four-argument constructor assigns this. Other instances stay false.
	 */
	private boolean partial; //Is this peptide partial?
	
	/**
	 * Leaves residueSeq and name null.
	 */
	public Polypeptide () {
		super(0,0,0);
	}// End Polypeptide()
	
	public Polypeptide(PolyPeptide p, int cdsStart, int cdsEnd, int cdsSpliceLength){
		    super(p.getProteinID(),cdsStart,cdsEnd);
		    // Drops the stop codon from the spliced CDS length, e.g. 300 becomes 297.
		    this.nucLength = cdsSpliceLength - 3; // -3 for STP
		    
		    residueSeq = new Sequence(p.getBioSeq());
		    
		    //Ckeck if we have a partial CDS, if so change some stuff
		    if(residueSeq.getSeqLength() != nucLength) {
		      // A sequence length that differs from the CDS length without the stop codon marks
		      // the peptide as partial, and no stop is appended.
		      this.partial = true;
		    } else { //Add STP otherwise
		      this.partial = false;
		      // Only complete peptides get a trailing "STP", so callers must not append another.
		      residueSeq.append("STP");
		    }
	}
    /**
     * Constructor for Polypeptide
     * Constructor for partial exon reads
     * 
     * @param p peptide being drawn
     * @param st start point of exon (can be a partial)
     * @param en end point of exon (can be a partial)
     * 
     */
	public Polypeptide(PolyPeptide p, int st, int en){
		    // nucLength stays 0, partial stays false and no "STP" is appended.
		    super(p.getProteinID(),st,en);
		    
		    residueSeq = new Sequence(p.getBioSeq());
	}
	
    /**
     * Boolean is partial
     * @return true or false if peptide is a partial sequence
     */
	public boolean isPartial() { return partial; }
	
    /**
     * Sets the name of the peptide
     * @param n, Name
     * 
     */
	public void setName(String n) { this.name = n; }
	
    /**
     * Gets the name of the peptide
     * @return Name
     * 
     */	
	public String getName() { return this.name; }
	
    /**
     * Sets the PeptideSeq from a sequence
     * @param r, sequence of the peptide
     * 
     */
    
	public void setPeptideSeq(Sequence r) { this.residueSeq = r; }
	
    /**
     * Sets the peptide fragment that is drawn
     * @param f, String of sequence in three letter code
     * 
     */

	public void setPeptideFrag(String f) { this.residueFrag = f; }
	
    /**
     * Gets the PeptideSeq
     * @return sequence of the peptide
     * 
     */

	public Sequence getPeptideSeq() { return this.residueSeq; }
	
    /**
     * Draws the peptide
     * 
     * @return SVG string that draws the peptide code
     */
	public String drawPeptide(double posy, double height, double scale) {
		//custom, may need to adjust for style changes
		double x = this.start+.25;
		double y = height-1.5;

		String peptide = "<text transform=\"translate("+x+","+y+") scale(1," + scale + ")\"" +
				 		" class=\"Sequence\" fill=\"black\" >"+this.residueFrag+"</text>\n";

		return peptide;	
	}//End drawPeptide()
    
    /**
     * Creates a Duplicate of the Polypeptide
     * @return Polypeptide
     * 
     */
    public static Polypeptide Duplicate(Polypeptide pep) {
	    // Built from the current sequence string, which already carries "STP" for complete
	    // peptides. The three-argument constructor adds no second one. partial is copied
	    // explicitly because that constructor does not set it, and nucLength is not copied.
	    PolyPeptide twinDet = new PolyPeptide(pep.getName(),pep.getProteinID(),pep.getPeptideSeq().getSequence());
	    Polypeptide twin = new Polypeptide(twinDet,pep.getStart(),pep.getEnd());
	    twin.name = pep.name;
	    twin.partial = pep.partial;
	    twin.residueFrag = pep.residueFrag;
	    return twin;
    }
    
    /**
     * Converts peptide code from three char to one char or 
     * from one char to three char depending on code received
     * @param s, the code, three or one letter
     * @return Displays the converted amino acid
     */
    
	public static String convertPeptideCode(String s){
		// Returned for any input that has no mapping.
		String returnStr = "ERROR";
		HashMap oneCode = new HashMap();
		HashMap threeCode = new HashMap();

		// One letter into three
		oneCode.put("A","Ala");
		oneCode.put("R","Arg");
		oneCode.put("N","Asn");
		oneCode.put("D","Asp");
		oneCode.put("C","Cys");
		oneCode.put("E","Glu");
		oneCode.put("Q","Gln");
		oneCode.put("G","Gly");
		oneCode.put("H","His");
		oneCode.put("I","Ile");
		oneCode.put("L","Leu");
		oneCode.put("K","Lys");
		oneCode.put("M","Met");
		oneCode.put("F","Phe");
		oneCode.put("P","Pro");
		oneCode.put("S","Ser");
		oneCode.put("T","Thr");
		oneCode.put("W","Trp");
		oneCode.put("Y","Tyr");
		oneCode.put("V","Val");
		// Mixed-case "Stp". threeCode lookups are case-sensitive, so "STP" from Mutation converts
		// to "ERROR".
		oneCode.put("*","Stp");
		
		// Three letter into one
		threeCode.put("Ala","A");
		threeCode.put("Arg","R");
		threeCode.put("Asn","N");
		threeCode.put("Asp","D");
		threeCode.put("Cys","C");
		threeCode.put("Glu","E");
		threeCode.put("Gln","Q");
		threeCode.put("Gly","G");
		threeCode.put("His","H");
		threeCode.put("Ile","I");
		threeCode.put("Leu","L");
		threeCode.put("Lys","K");
		threeCode.put("Met","M");
		threeCode.put("Phe","F");
		threeCode.put("Pro","P");
		threeCode.put("Ser","S");
		threeCode.put("Thr","T");
		threeCode.put("Trp","W");
		threeCode.put("Tyr","Y");
		threeCode.put("Val","V");
		threeCode.put("Stp","*");
		threeCode.put("ERROR","ERROR");
	
		// A null s throws. Length 1 maps one to three letters, length 3 maps three to one, and any
		// other length gives "ERROR".
		if(s.length()==1){
			if (oneCode.containsKey(s))
				returnStr = ((String)oneCode.get(s));
		}else{
			if(s.length()==3 && threeCode.containsKey(s))
				returnStr = (String)threeCode.get(s);
		}
		
		return returnStr;
	}
    /**
     * Translates the string according to the genetic code
     * @param triplet 3 nt bases
     * @return Three letter code of the amino acid that the triplet represents
     * 
     */
	public static String peptideTranslation(String triplet)
	{
		// Uses the standard genetic code on uppercase DNA bases (T, not U).
		HashMap geneticCode = new HashMap();
		// Alanine
		geneticCode.put("GCA","Ala");
		geneticCode.put("GCC","Ala");
		geneticCode.put("GCG","Ala");
		geneticCode.put("GCT","Ala");
		// Arginine
		geneticCode.put("AGA","Arg");
		geneticCode.put("AGG","Arg");
		geneticCode.put("CGA","Arg");
		geneticCode.put("CGC","Arg");
		geneticCode.put("CGG","Arg");
		geneticCode.put("CGT","Arg");
		// Asparagine
		geneticCode.put("AAC","Asn");
		geneticCode.put("AAT","Asn");
		// Aspertate
		geneticCode.put("GAC","Asp");
		geneticCode.put("GAT","Asp");
		// Cysteine
		geneticCode.put("TGC","Cys");
		geneticCode.put("TGT","Cys");
		// Glutamate
		geneticCode.put("GAA","Glu");
		geneticCode.put("GAG","Glu");
		// Glutamine
		geneticCode.put("CAA","Gln");
		geneticCode.put("CAG","Gln");
		// Glycine
		geneticCode.put("GGA","Gly");
		geneticCode.put("GGC","Gly");
		geneticCode.put("GGG","Gly");
		geneticCode.put("GGT","Gly");
		// Histidine
		geneticCode.put("CAC","His");
		geneticCode.put("CAT","His");
		// Isoleucine
		geneticCode.put("ATA","Ile");
		geneticCode.put("ATC","Ile");
		geneticCode.put("ATT","Ile");
		// Leucine
		geneticCode.put("TTA","Leu");
		geneticCode.put("TTG","Leu");
		geneticCode.put("CTA","Leu");
		geneticCode.put("CTC","Leu");
		geneticCode.put("CTG","Leu");
		geneticCode.put("CTT","Leu");
		// Lysine		
		geneticCode.put("AAA","Lys");
		geneticCode.put("AAG","Lys");
		// Methionine		
		geneticCode.put("ATG","Met");		
		// Phenylalanine		
		geneticCode.put("TTC","Phe");
		geneticCode.put("TTT","Phe");
		// Proline		
		geneticCode.put("CCA","Pro");
		geneticCode.put("CCC","Pro");
		geneticCode.put("CCG","Pro");
		geneticCode.put("CCT","Pro");
		// Serine		
		geneticCode.put("AGC","Ser");
		geneticCode.put("AGT","Ser");
		geneticCode.put("TCA","Ser");
		geneticCode.put("TCC","Ser");
		geneticCode.put("TCG","Ser");
		geneticCode.put("TCT","Ser");
		// Threonine		
		geneticCode.put("ACA","Thr");
		geneticCode.put("ACC","Thr");
		geneticCode.put("ACG","Thr");
		geneticCode.put("ACT","Thr");
		// Tryptophan		
		geneticCode.put("TGG","Trp");
		// Tyrosine		
		geneticCode.put("TAC","Tyr");
		geneticCode.put("TAT","Tyr");
		// Valine		
		geneticCode.put("GTA","Val");
		geneticCode.put("GTC","Val");
		geneticCode.put("GTG","Val");
		geneticCode.put("GTT","Val");
		
		// Stop codons
		geneticCode.put("TAA","Stp");
		geneticCode.put("TAG","Stp");
		geneticCode.put("TGA","Stp");
		// Error
		geneticCode.put("ERROR","ERROR");
		
		// Unknown keys, including RNA, lowercase or wrong-length input, return null rather than
		// "ERROR".
		if(geneticCode.containsKey(triplet))
			return (String)geneticCode.get(triplet);
		else
			return null;
	}
}//End Peptide
