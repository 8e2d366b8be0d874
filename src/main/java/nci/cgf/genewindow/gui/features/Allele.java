package nci.cgf.genewindow.gui.features;

import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.MutationLight;

/**
 * This class models a DNA allele and its corresponding information.
 *
 */
public class Allele extends AlleleLight{

	//attributes
	private String shortAllele;
	private List mutations;
	private AlleleLight alleleLight;


	//constructors
    public Allele(AlleleLight a){
    	super(a.getAlleleID(), a.getAlleleSeq(), a.getPopsymbolAndFreq());
    	alleleLight = a;
    	setRefAllele(a.isRefAllele());
   		setCGFObs(a.isCGFObs());
    	setDBSNPObs(a.isDBSNPObs());
    	 	
    	LinkedList muts = new LinkedList();
    	// Each MutationLight is wrapped in a new Mutation, and a null list leaves the mutations
    	// empty.
    	if(a.getMutationLights() != null){
	    	ListIterator i = a.getMutationLights().listIterator();
	   	    while(i.hasNext()){
    	    	MutationLight ml = (MutationLight)i.next();
    	    	Mutation m = new Mutation(ml);
    	    	muts.add(m);		//accumulate mutations
    		}	
    	}
    	mutations = muts;

    	shortAllele = null;
    	// An allele with no sources gets a single "nosource" entry. The same list is also stored
    	// on the source AlleleLight, so the argument is changed.
    	if(a.getSource().size() == 0){
	  		LinkedList sourceList = new LinkedList();
	  		sourceList.add("nosource");
	  		setSource(sourceList);
	  		a.setSource(sourceList);
	  	}
	  	else{
	  		setSource(a.getSource());
	  	}
    }
  
  
    //methods
    
    /**
     * Generates an svg string of the current allele.  The drawing attributes are determined
     * by the current location and scaling.   The string is placed on the row below the current
     * row (posy) which is determined by the height.
     * @param id XML id that will be given to the generated <text> tag, must be unique
     * @param name XML name for the generated <text> tag
     * @param posx specified location for this allele
     * @param posy specified location for this allele
     * @param height the height of the track to determine the position of the drawing loc's row
     * @param scale the scaling to apply to this drawing
     * @return a String of svg code that displays this allele
     */
    public String drawAllele(int id, String name, double posx, double posy, double height, double scale){

		// Places the text one row below posy, offset from the stick/ladder mark.
		double y = height - 1.5; //- 1.5 moves allele next to stick/ladder
	    double x = 0.25 + posx;  //+ 0.25 moves allele just to the left of stick/ladder mark
    	String displayAllele = getAlleleSeq();
    	// A short form, when set, is drawn instead of the full sequence.
    	if(shortAllele != null){
    		displayAllele = shortAllele;
    	}
    	return "<text id=\"" + id + "\" name=\"" + name + "\" " +
       		   "transform=\"translate(" + x  + "," + y + ") scale(1," + scale + ")\" class=\"Sequence\" fill=\"black\" >" +
			   displayAllele + "</text>\n";				   
   }

  	/**
     * Generates an svg string of the current allele.  The drawing attributes are determined
     * by the current location and scaling.   The string is placed on the row above the
     * current row.
     * @param id XML id that will be given to the generated <text> tag, must be unique
     * @param name XML name for the generated <text> tag
     * @param posx specified location for this allele
     * @param scale the scaling to apply to this drawing
     * @return a String of svg code that displays this allele
     */
    public String drawAllele(int id, String name, double posx, double scale){

		// A fixed y of -1.5 draws the text on the row above.
		double y = -1.5;  //to adjust allele to right of stick/ladder
  	    double x = 0.25 + posx;  //+ 0.25 moves allele just to the left of stick/ladder mark
    	String displayAllele = getAlleleSeq();
    
    	if(shortAllele != null){
        	displayAllele = shortAllele;
    	}
    	
    	return "<text id=\"" + id + "\" name=\"" + name + "\" " +
       		   "transform=\"translate(" + x  + "," + y + ") scale(1," + scale + ")\" class=\"Sequence\" fill=\"black\" >" +
		   	   displayAllele + "</text>\n";
    }
    
     //simple getter/setters
    
    public String getShortAllele(){
    	return this.shortAllele;
    }
    public void setShortAllele(String s){
		this.shortAllele = s;
    }
    
    /**
     * Auxilary method to split a string into smaller 20 chunks
     * @param list - a list to be passed in
     * @param allele - string to be shortened
     * @return - a list of the shortened strings
     */
    static LinkedList shortenAllele(LinkedList list, String allele){
   
	   //base case
	   if(allele.length() <= 20){
		   list.add(allele);
		   return list;
       }

	   //recursive case
       String sa = allele.substring(20);
       list.add(allele.substring(0,20));
       // Splits into 20-character pieces, one recursion level per piece; a 25-character string
       // gives a 20-character piece and a 5-character piece.
       return shortenAllele(list, sa);

   }
  
	/**
     * Method is used to split up this allele into strings of 20 characters
     * @return a string of shortened segments with a ' ' after each smaller segment
     */
    public String shortenAllele(){
	   
       String result = "";
       LinkedList list = shortenAllele(new LinkedList(), _allele_seq );
       ListIterator i = list.listIterator();
       while(i.hasNext()){
           String s = (String)i.next();
           // Every piece, including the last, is followed by a space.
           result = result + (s + " ");
       }
       return result;
   }

   //static version
   public static String shortenAllele(String s){
	   
       String result = "";
       LinkedList list = shortenAllele(new LinkedList(), s);
       ListIterator i = list.listIterator();
       while(i.hasNext()){
           String as = (String)i.next();
           result = result + (as + " ");
       }
       return result;
	}
 
 
    /**
     * Determines the IUB ambiguity code for the single-base alleles in the given list.
     * @param alleles - list of Allele objects
     * @return the IUB code, "N" or an empty string
     */
    public static String getIUBCode(LinkedList alleles){
	
	    String returnStr = "";
	    LinkedList letters = new LinkedList();
	    ListIterator i = alleles.listIterator();
	    while(i.hasNext()){
	    	Allele a = (Allele)i.next();
		    // Only single-base alleles count toward the code, and the comparisons below are
		    // case-sensitive, so lowercase bases match nothing.
		    if(a.getAlleleSeq().length() == 1 ){
		    	letters.add(a.getAlleleSeq());
		    }
	    }
	  
	    // Two bases map to one code, e.g. A and G give "R". A pair such as A with A matches no
	    // branch and returns "".
	    if( letters.size() == 2 ){
	
		    if( letters.get(0).equals("A") || letters.get(1).equals("A") ){
				if( letters.get(0).equals("G") || letters.get(1).equals("G") ){
				    returnStr = "R";
				}
				else if(letters.get(0).equals("C") || letters.get(1).equals("C") ){
				    returnStr = "M";
				}
				else if(letters.get(0).equals("T") || letters.get(1).equals("T")){
					returnStr = "W";
				}
		    }
		    else if(letters.get(0).equals("C") || letters.get(1).equals("C")){
		    	if(letters.get(0).equals("T") || letters.get(1).equals("T")){
					returnStr = "Y";
				}
				else if(letters.get(0).equals("G") || letters.get(1).equals("G")){
					returnStr = "S";
				}
		    }  
		    else if(letters.get(0).equals("G") || letters.get(1).equals("G")){
		    	if(letters.get(0).equals("T") || letters.get(1).equals("T")){
					returnStr = "K";
				}
		    }
		    else{
		    	returnStr = "N";
		    }
	    }
	    else if(letters.size() == 3){
			if(letters.get(0).equals("C") || letters.get(1).equals("C") || letters.get(2).equals("C") ){
				if(letters.get(0).equals("T") || letters.get(1).equals("T") || letters.get(2).equals("T")){
					if(letters.get(0).equals("G") || letters.get(1).equals("G") || letters.get(2).equals("G")){
						returnStr = "B";
					}
					else if(letters.get(0).equals("A") || letters.get(1).equals("A") || letters.get(2).equals("A")){	
						returnStr = "H";
					}
				}
				else if(letters.get(0).equals("A") || letters.get(1).equals("A") || letters.get(2).equals("A")){
					returnStr = "V";
				}
			}
			else if(letters.get(0).equals("A") || letters.get(1).equals("A") || letters.get(2).equals("A")){
				returnStr = "D";
			}
			else{
			    returnStr = "N";
			}
	    }
	    else{
			// Zero, one, or four or more single-base alleles all give "N".
			returnStr ="N";
	    }
	    return returnStr;
    }

   	/**
   	 * Reverses string alleles
   	 * @param a  string reperesenting a string of alleles divided by '/'
     * @return a new string where the alleles are 'reversed' by 
     * string reversal and character base pair reversal
     */
    public static String reverseAlleles(String a){
	
		String result ="";
	
		String[] strs = a.split("/");
		for(int i =0; i < strs.length; i++){
			String allele = strs[i];	
			// revCompl complements this buffer in place before returning a reversed copy, so the
			// buffer passed in must not be reused. Allele order is kept, and each allele is
			// reverse-complemented on its own; "AC/G" becomes "GT/C".
			StringBuffer sb = Allele.revCompl(new StringBuffer(allele));
	  		result = result + sb.toString() + "/";
		}
		// Drops the trailing "/" added after the last allele. An empty input splits to one empty
		// piece, giving "/" and then "".
		return result.substring(0,result.length()-1);
    }
  

  	/**
     * Creates a reverse compliment string
     * @param seq a StringBuffer object
     * @return a new StringBuffer object which contains the reverse compliment of the
     * original seq
     */
    public static StringBuffer revCompl(StringBuffer seq){
	
    	String origString = "AaCcGgTtMmKkRrYyWwSsBbVvDdHhNn[]{}()/:";
    	String replString = "TtGgCcAaKkMmYyRrWwSsVvBbHhDdNn][}{)(/:";

    	for(int ii = 0; ii < seq.length(); ii++){
			// The character is read once, so a base already replaced at this position is not
			// mapped again by a later table entry. Characters not in the table pass through
			// unchanged.
			char c = seq.charAt(ii);
			for (int jj = 0; jj < origString.length(); jj ++ ){
	    		char origChar = origString.charAt(jj);
	    		if (origChar == c){
					char replChar = replString.charAt(jj);
					// This changes the caller's buffer, which holds the complement but not the
					// reversal once this method returns.
					seq.replace(ii, ii+1, new Character(replChar).toString());
		    	}
			}
    	}
		// Each bracket pair is swapped during complementing, so after reversal "(AC)" reads as
		// "(GT)".
		StringBuffer revStr = new StringBuffer();
    	for (int ii = (seq.length() -1); ii >= 0; ii--){
			revStr.append(seq.charAt(ii));
    	}
    	return revStr;
    }
  
    
    //simple getter/setters

    public List getMutations(){
    	return this.mutations;
    }
    public void setMutations(List m){
    	this.mutations = m;
    }
    public AlleleLight getAlleleLight(){
    	return this.alleleLight;
    }
    public void setAlleleLight(AlleleLight a){
    	this.alleleLight = a;
    }

    /**
     * Prints this allele to the given
     * stream.
     */
    public void print(PrintStream out){
    	out.println("/**************  ALLELE PRINT OUT  ****************/");
		out.println("id:"+_id + ", seq:"+_allele_seq + ", ref?:"+_allele_ref +
 					", sources:"+_source);
    }

    /**
     * Prints this list of alleles to the given
     * stream.
     */
    public static void printAlleles(List alleles, PrintStream out){
	    ListIterator i = alleles.listIterator();
	    while(i.hasNext()){
	    	Allele a = (Allele)i.next();
	    	a.print(out);
	    }
    }
    
    /**
     * Special string handling for vntr based repeating allele segments
     * @param alleleLights - List of alleles to be transformed into a string
     * @return String representation of the list, special format
     */
    public static String createVNTRString(List alleleLights){

		String s = "";
		int minNum = 999999999;
		int maxNum = 0;
		String junk = "";

		//sort out the pieces
		ListIterator i = alleleLights.listIterator();
		while(i.hasNext()){
	   
	    	AlleleLight a = (AlleleLight)i.next();

	    	String seq = a.getAlleleSeq();
	    	int ind = seq.indexOf(")");
	    	if(ind != -1){
	    		// The repeat unit comes from the first "(unit)count" allele only; it assumes "("
	    		// sits at index 0.
	    		if(s.equals("")){
	    			s = seq.substring(1,ind);
	    		}
				String numStr = seq.substring(ind+1);
				// A count that is not an integer throws NumberFormatException.
				int num = Integer.parseInt(numStr);
				if(num > maxNum){
				    maxNum = num;
				}
				if(num < minNum){
				    minNum = num;
	    		}
	    	}
	    	else{
				// Alleles without ")" are gathered as "/"-separated extras rather than counted.
				junk = junk + "/" + seq;
	    	}
		}
	
		//generate all the pieces
		if(!junk.equals("")){
	    	junk = " junk_alleles=" + junk.substring(1);
		}
		// With the alleles in main this gives "(ATC)2:34". With no repeat alleles it gives
		// "()999999999:0".
		return "("+s+")" + minNum + ":" + maxNum + junk;
    }


    public static void main(String[] args){
	
		List list = new LinkedList();
		AlleleLight a1 = new AlleleLight(0,"(ATC)6","N","Y");
		list.add(a1);
	
		AlleleLight a2 = new AlleleLight(0,"(ATC)2","N","Y");
		list.add(a2);
		AlleleLight a3 = new AlleleLight(0,"(ATC)8","N","Y");
		list.add(a3);
		AlleleLight a4 = new AlleleLight(0,"(ATC)34","N","Y");
		list.add(a4);
		AlleleLight a5 = new AlleleLight(0,"(ATC)10","N","Y");
		list.add(a5);
	
		System.out.println(Allele.createVNTRString(list));
	}

}
