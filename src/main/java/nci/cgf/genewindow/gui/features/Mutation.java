package nci.cgf.genewindow.gui.features;

import java.util.HashMap;
import java.util.LinkedList;

import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.MutationLight;

/**
 * Drawable mutation that adds tiling coordinates (rStart/rEnd), genome coordinates, a three-letter
 * residue label and an optional owning Variation to the MutationLight data.
 */
public class Mutation extends MutationLight {
	
	private String mutationSystematic; //sytematic naming of mutation in regards to the polypeptide Ex. R47* 
	private String style; 
	private String styleClass;
	private int rStart;
	private int rEnd;
	private int genomeStart; //Chromosome start of mutation
	private int genomeEnd; //Chromosome end of mutation
	private String three; //Three character code for amino acid
	private int tilingNum;
	private int role;
	private int snpid; //Snpid number for drawing link
	private Variation var;

	/**
	 * Constructor
	 *
	 */
	public Mutation(MutationLight ml){
		// The super constructor takes no codon position, so it is copied separately on the next
		// line.
		super(ml.getID(), ml.getMuttype(), ml.getResidue(), ml.getResiduePos(), ml.getCDSID());
		_codon_pos = ml.getCodonPos();
		//The fills for the rectangles
		if (_muttype.equals("SYNONYMOUS") || _muttype.equals("SYNONYMOUS SILENT"))
			style = "fill=\"#5EEB28\"";
		else if (_muttype.equals("NONSYNONYMOUS")) 
			style = "fill=\"#EB285E\"";
		else style= "fill=\"#EBE928\"";
		
		styleClass = "class=\"Mutation\"";
		var = null;
		// Must run after super() has set the residue. three is null when the residue is not one of
		// the mapped one-letter codes.
		convertCode();
		// Stays empty until createProteinSystematic is called.
		mutationSystematic = "";
		tilingNum = 0;
		}
	public void print() {
		System.out.println(getID()+"   "+getMuttype()+"   "+getCodonPos()+"  "+getResidue()+"    "+getResiduePos()+"    "+getProteinID()+" "+getCDSID());
	}
	
    /**
     * Draws the mutation
     * @param y, y original coordinate
     * @param height, height of mutation 
     * @param width, width of mutation
     * @return String mutation, svg code for drawing a mutation
     */
	public String drawMutation(double y, double height, double width) {
		String appearance = style + " " + styleClass;
		String mutation = "" +
	  		"<rect id=\""+this._id+"\" x=\"" + this.rStart + "\"" +
	  		" y=\"" + y +"\" width=\"" + width + "\" height=\"" + height + "\"" +
	  		" " + appearance +
	  		" />\n";

		return mutation;
	}
	
    /**
     * Draws the mutation node and links to different databases based on the SNP/mutation ID 
     * @return link, svg code for drawing a mutation node and links to different databases
     */
	public LinkedList drawMutation(double height,double scaleBack,double y,String dummy){
		//y is height of tile row where the variations with this name are drawn
		LinkedList returnList = new LinkedList();

		String appearance = style + " " + styleClass;
		String name="";
		// Default href does nothing when clicked, so mutations without a linkable variation still
		// render as an anchor.
		String rs="javascript:void(0);";
		// A variation with a polypeptide ID takes precedence over dbSNP. Its name is set even when
		// there is no alias, in which case the link stays inert.
		if(this.var!=null && this.var.getPolyLID()!=null){
			name="aa change from "+var.getDisplayNames();
			if (var.getCGFAlias() != null)
				rs = "http://snp500cancer.nci.nih.gov/snp.cfm?both_snp_id="+var.getCGFAlias();
		}else{ 
			if(this.var!=null && this.var.getDBSNPID()!=null){
				name="aa change from "+var.getDBSNPID();
				rs="http://www.ncbi.nlm.nih.gov/SNP/snp_ref.cgi?rs="+var.getDBSNPID();
			}
		}
		// Children are placed relative to (rStart, y). snpid becomes the anchor's element id.
		returnList.add("<a xlink:href=\""+rs+"\" id=\""+this.snpid+"\" target=\"_blank\" transform=\"translate("+rStart+","+y+")\" "+" onmouseover=\"showIdentity(evt)\" onmouseout=\"hideIdentity()\" "+">\n");

		// Shifted up by height + 4 so the box sits above the row baseline. Width counts
		// rStart..rEnd inclusively, e.g. 10..12 gives 3.
		returnList.add("    <rect name=\""+name+"\" transform=\"translate(0,"+(height*-1.0-4.0)+")\" width=\""+
	      		(this.rEnd-this.rStart+1)+"\" height=\""+height+"\"" +
	      		" " + appearance +
	      		" />");
		
		// scaleBack is applied to the label's vertical axis only.
		returnList.add("    <text name=\""+name+"\" transform=\"translate(.25,-6) scale(1,"+scaleBack+")\" "+styleClass+">"+three+"</text>");
		
		returnList.add("</a>");

		return returnList;
	}
    /**
     * Creates systemative naming of mutation: reference, residue position, then residue
     * 
     * @param ref, shorten peptide reference
     * 
     */
	public void createProteinSystematic(String ref){
		// For example, ref "R", position 47 and residue "*" give "R47*".
		mutationSystematic = ref + this._residue_pos + this._residue;
	}
	
	/**
	 * Returns an empty list, or one clipped copy of mut limited to the interval. Only genome
	 * coordinates and three are clipped; rStart/rEnd keep the original values.
	 */
	public static LinkedList splitMutation(Variation var,Mutation mut,
			Interval interval) {
		
		LinkedList subMutSet = new LinkedList();
		// Work on a copy so the caller's mutation is not modified.
		Mutation subMut = Duplicate(mut);

		   // Segment Parameters
		    int fs = mut.getGenomeStart();
			int fe = mut.getGenomeEnd();
			int is = interval.getStart();
			int ie = interval.getEnd();
			int in = interval.getLength();
		      
		    // Only split if mutStart <= ie && mutEnd >= is
		    if (fe >= is && fs <= ie) {

		      // Create new mutation only for mutStart >= is
		      if (fs >= is) {

		        // Split if mutEnd > ie
		        if (fe > ie) {  
		          subMut.setGenomeEnd(ie);
		          // Number of label characters that fall inside the interval. For example, with
		          // is=100, a length of 10 and fs=105, 5 characters are kept.
		          int residueEnd = in-(fs-is);
		           
		          // Throws if three is null or shorter than residueEnd.
		          subMut.setThree(subMut.getThree().substring(0,residueEnd));
		            
		          subMutSet.add(subMut);
		           
		        } else {
		          subMutSet.add(subMut);    
		        }
		      }
		      // Split if mutEnd > is
		      else {
		        // A mutation that starts before the interval and ends at or past ie produces an
		        // empty list.
		        if (fs < is &&  fe < ie) {
		          // Characters to drop from the front of the label. For example, fs=95 and is=100
		          // drop 5.
		          int residueStart = (is - fs);
		                  
		          subMut.setGenomeStart(is);
		          // This evaluates to fe, so the end is unchanged.
		          subMut.setGenomeEnd(is+(fe-is));
		          subMut.setThree(subMut.getThree().substring(residueStart));
		          subMutSet.add(subMut);
		        }
		      }
		    }
		return subMutSet;
	}
	
	/**
     * Creates a duplicate mutation of passed in one
     * @return mutation, duplicate of the Mutation
     * reference to the owning variation will be unavailable
     */
	static Mutation Duplicate(Mutation mut) {
		// Rebuilt through the constructor, so style and three are re-derived from the residue. Any
		// earlier truncation of three is lost, and var, role, tilingNum, styleClass and
		// mutationSystematic are not copied.
		MutationLight twinMutLight = new MutationLight(mut.getID(), mut.getMuttype(), mut.getResidue(), mut.getResiduePos(), mut.getCDSID());
		twinMutLight.setCodonPos(mut.getCodonPos());
		Mutation twin = new Mutation(twinMutLight);
	    twin.setSnpid(mut.getSnpid());
		twin.setGenomeStart(mut.getGenomeStart());
		twin.setGenomeEnd(mut.getGenomeEnd());
		twin.setRStart(mut.getRStart());
		twin.setREnd(mut.getREnd());
	    return twin;
	}
	
	/**
	 * The stop residue "*" becomes uppercase "STP" here, unlike "Stp" in
	 * Polypeptide.convertPeptideCode. The map is rebuilt on every call.
	 */
	private void convertCode(){
		HashMap codes = new HashMap();
		codes.put("A","Ala");
		codes.put("R","Arg");
		codes.put("N","Asn");
		codes.put("D","Asp");
		codes.put("C","Cys");
		codes.put("E","Glu");
		codes.put("Q","Gln");
		codes.put("G","Gly");
		codes.put("H","His");
		codes.put("I","Ile");
		codes.put("L","Leu");
		codes.put("K","Lys");
		codes.put("M","Met");
		codes.put("F","Phe");
		codes.put("P","Pro");
		codes.put("S","Ser");
		codes.put("T","Thr");
		codes.put("W","Trp");
		codes.put("Y","Tyr");
		codes.put("V","Val");
		codes.put("*","STP");
		three = (String)codes.get(this.getResidue());
	}
    /**
     * Gets the rStart
     * 
     * @return rStart start coordinate in tiling units
     * 
     */
	public int getRStart() {
		return rStart;
	}
	
    /**
     * Sets the rStart.  The starting tiling coordinate
     * 
     */
	public void setRStart(int rStart) {
		this.rStart = rStart;
	}
	
    /**
     * Gets the rEnd of Mutation
     * 
     * @return rEnd
     * 
     */
	public int getREnd() {
		return rEnd;
	}
	
    /**
     * Sets the rEnd to draw. The ending tiling coordinate of the mutation
     * 
     */
	public void setREnd(int rEnd) {
		this.rEnd = rEnd;
	}
	
    /**
     * Gets the three char code
     * 
     * @return three
     * 
     */
	public String getThree() {
		return three;
	}
	
    /**
     * Sets the three char code
     * 
     * 
     */
	public void setThree(String three) {
		this.three = three;
	}
	
    /**
     * Gets the genomeStart
     * @return genomeStart, genome start
     * 
     */
	public int getGenomeStart() {
		return genomeStart;
	}
	
    /**
     * Sets the genomeStart
     * 
     * 
     */
	public void setGenomeStart(int genomeStart) {
		this.genomeStart = genomeStart;
	}
	
    /**
     * Gets the genomeEnd
     * 
     * @return genomeEnd, genome end of mutation
     * 
     */
	public int getGenomeEnd() {
		return genomeEnd;
	}
	
    /**
     * Sets the genomeEnd
     * 
     * @param genomeEnd, genome end of mutation
     * 
     */
	public void setGenomeEnd(int genomeEnd) {
		this.genomeEnd = genomeEnd;
	}
	
    /**
     * Gets the Mutation Systematic Naming (Ex. R47*)
     * @return mutationSystematic
     * 
     */
	public String getMutationSystematic() {
		return mutationSystematic;
	}
	
    /**
     * Sets the Mutation Systematic Naming (Ex. R47*)
     * 
     * 
     */
	public void setMutationSystematic(String mutationSystematic) {
		this.mutationSystematic = mutationSystematic;
	}
	
	public String getStyleClass() {
		return styleClass;
	}
	
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
	
	public int getTilingNum(){
		return tilingNum;
	}
	
	public void setTilingNum(int tilingNum){
		this.tilingNum = tilingNum;
	}
	

	public void setRole(int r){
		this.role = r;
	}
	
	public void setSnpid(int i){
		this.snpid = i;
	}
	
	public int getSnpid(){
		return this.snpid;
	}
	public Variation getVar() {
		return var;
	}
	public void setVar(Variation var) {
		this.var = var;
	}
}
