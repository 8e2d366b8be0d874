/*
 * Holds a stretch of genomic sequence for an Interval: the upper-cased text used for all lookups,
 * plus the text as fetched from the database. It turns that text into SVG text elements,
 * sub-sequences, three-way flank splits and annotated sequence strings. Positions inside the
 * string are found as offsets from this interval's start, so the text must stay aligned with the
 * coordinates. reverseComp keeps the two in step and flips strand. setRefAlleleFor reads the
 * reference bases under a variation and flags its reference alleles; both extractAnnotatedSequence
 * overloads and resolveReferenceAlleleFor call it for each variation before annotating or
 * reporting.
 */
package nci.cgf.genewindow.gui.features;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Logger;

import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.bioinfo.sequtil.AnnotatedBioseq;
import nci.cgf.genewindow.LocusExtraction;

public class Sequence extends Interval
{
	private String sequence;
	/**
	 * Text exactly as returned by DataExtraction.getSequence, case kept; stays null for objects
	 * built from a plain String.
	 */
	private String maskedSequence;
	/**
	 * Only the database constructor assigns this, so every log call checks it for null first.
	 */
	Logger exlogger=null;
	/**
	 * Starts on the forward strand (1); reverseComp negates it on each call.
	 */
	int strand = 1;

	public Sequence(Interval inter) throws SQLException
	{
		super(inter.getStart(),inter.getEnd(),inter.getAccession());
		exlogger = Logger.getLogger("GWDataExportLogger");
		try
		{
			this.maskedSequence = DataExtraction.getSequence(inter);
			// Upper-casing gives the lookup and drawing methods one case; the original case
			// survives only in maskedSequence.
			this.sequence = this.maskedSequence.toUpperCase();
		}
		catch(SQLException e)
		{
			System.err.println("Fetching Sequence: "+e);
			// The error is printed and then rethrown, so the caller still gets no object when the
			// fetch fails.
			throw e;
		}

	}

	/**
	 * Sets only the text; interval coordinates and maskedSequence stay unset, so callers such as
	 * splitSequence assign start and end afterwards where they need them.
	 */
	public Sequence(String s)
	{
		this.sequence=s;
	}

	public Interval getInterval()
	{
		Interval i = new Interval(_start,_stop,_accession);
		return i;
	}

	public String drawSequence()
	{
		return "<text class=\"Sequence\" >"+this.sequence+"</text>\n";
	}

	/**
	 * start becomes the x attribute and residuePos the id attribute, so the drawn text can be
	 * placed and found by residue position.
	 */
	public String drawSequence(int start, int residuePos)
	{
		return "<text x=\""+start+"\" id=\""+residuePos+"\" class=\"Sequence\" >"+this.sequence+"</text>\n";
	}

	/**
	 * solves for each Variation obj (using variationCoords AND sequence coords)
	 * for its ref allele, then iterates through the set of alleles and assigns
	 * Boolean refAllele
	 * @param var contains the variaiton that needs to be evaluated
	 * @param alleles contain alleles data by which which the refAllele is set
	 */
	public void setRefAlleleFor(Variation var, List alleles, Gene g)
	{
		String ref = null;
		try
		{
			// Any exception, such as a substring past the end of the string, leaves ref null, and
			// the method then returns without flagging any allele.
			ref = this.getReferenceFor(var,0); //its ok to send length of zero (here)
		} catch (Exception e)
		{}


		if (ref == null)//i.e.,out of range
		{return;}

		else //if ref != null
		{
			String polyType = var.getPolyType();
			if(var.getCGFType()!=null)
			{
				polyType = var.getCGFType();
			}
			if(exlogger!=null)exlogger.finest(var.getDisplayName()+": "+var.getPolyType()+"/"+var.getCGFType());
			// Untyped indels are classed by their span: start==end or end>start+1 becomes
			// DELETION; e.g. a variation spanning 200..203 is marked DELETION.
			if(polyType.equals("INDEL")||polyType.equals("NULL"))
			{
				if((var.getStart() == var.getEnd())||var.getEnd()>(var.getStart()+1))
				{
					polyType = "DELETION";
					var.setCGFType("DELETION");
				}
				else if ((var.getEnd() == (var.getStart()+1)))
				{
					// With end==start+1, an allele length of 1 or more than 2 makes an INSERTION;
					// a length of exactly 2 leaves the type as INDEL, so every allele is later
					// flagged non-reference.
					if((var.getAlleleLength()==1)||(var.getAlleleLength()>2))
					{
						polyType="INSERTION";
						var.setCGFType("INSERTION");
					}
				}
				else
				{
					// Only reached when end is before start.
					if(exlogger!=null)exlogger.warning("cannot determine reference allele for "+polyType+": "+var.getDisplayName());
				}
			}
			if(var.getCGFType()!=null)
			{
				if(!var.getCGFType().equals(polyType))polyType=var.getCGFType();
			}
			if(exlogger!=null)exlogger.finest(var.getPolyType()+"/"+var.getCGFType());
			// Each allele's flag is reset: SNP compares against the genome bases, INSERTION
			// against "-", and any other type leaves refAllele null, so the flag is false.
			ListIterator ai = alleles.listIterator();
			while (ai.hasNext())
			{
				Allele allele = (Allele) ai.next();
				String refAllele = null;
				if(polyType.equals("SNP")&&(refAllele==null))
				{
					refAllele = ref;
				}
				else if(polyType.equals("INSERTION"))
				{
					refAllele = "-";
				} else
				if(polyType.equals("DELETION"))
				{
					// For DELETION every allele other than "-" matches its own sequence and is
					// flagged true; only the "-" allele is flagged false.
					if ((!allele.getAlleleSeq().equals("-"))&&(refAllele==null))
						refAllele = allele.getAlleleSeq();
				}
				if(exlogger!=null)exlogger.finest("allele:("+allele.getAlleleSeq()+") "+refAllele);
				if((refAllele!=null)&&refAllele.equals(allele.getAlleleSeq()))
				{allele.setRefAllele(true);}
				else {allele.setRefAllele(false);}
				if(exlogger!=null)exlogger.finest("ref? "+allele.isRefAllele());
			}
			return;
		}
	}

	/**
	 * extracts a piece of the sequence (if 0, returns ref allele length... should be the length of the variation)
	 *
	 */
	public String getReferenceFor(Variation v,int length)
	{
		String ref = null;

		// A length of 0 means "use the variation's allele length".
		if(length==0){length = v.getAlleleLength();}
		int start = 0;
		// The offset comes from this interval's start; e.g. start 1000, priority start 1005 and
		// length 1 give substring(5,6). Positions past the end throw
		// StringIndexOutOfBoundsException.
		start = Math.abs(v.getPriorityStart(true) - this.getStart());
		ref = sequence.substring(start,start+length);

        return ref;
	}

    public static StringBuffer RevCompl(StringBuffer seq){
	// The two tables are parallel: each IUPAC code at index jj maps to its complement at the same
	// index, with case kept. Characters not in the table pass through unchanged.
	String origString = "AaCcGgTtMmKkRrYyWwSsBbVvDdHhNn";
	String replString = "TtGgCcAaKkMmYyRrWwSsVvBbHhDdNn";
	for(int ii=0; ii<seq.length(); ii++){

	    char c = seq.charAt(ii);

	    //find which character it is and replace it with it's RC value
	    for(int jj=0; jj<origString.length(); jj++){

		char origChar = origString.charAt(jj);
		// c was read before the inner loop, so a character just replaced is not matched again by a
		// later table entry.
		if(origChar == c){
		    
		    char replChar = replString.charAt(jj);
		    
		    seq.replace(ii, ii+1, new Character(replChar).toString());
		}
	    }
	}
        StringBuffer newAllele = new StringBuffer();
        String num="";
	// The reverse pass swaps parentheses and gathers digits in their original order, then appends
	// them at the end, so a repeat count stays after its unit; e.g. "(AC)2" complements to "(TG)2"
	// and comes out as "(GT)2". The passed buffer is left complemented but not reversed.
	for(int ii=seq.length()-1; ii>=0; ii--){
            if (seq.charAt(ii)==')'){
               newAllele.append('(');
            }else if (seq.charAt(ii)=='('){
               newAllele.append(')');
            }else if( Character.isDigit(seq.charAt(ii))){
               num= seq.charAt(ii)+ num;
            }else {
               newAllele.append(seq.charAt(ii));
            }
        }
        newAllele.append(num);

        return newAllele;
    }

	public String getMaskedSequence()
	{
		return this.maskedSequence;
	}
	public String getSequence()
	{
		return this.sequence;
	}

    public void setSequence(String s)
    {
        this.sequence=s;
    }

	public void append(String s)
	{
		this.sequence=this.sequence+s;
	}

	public String drawSequence(Interval bar)
	{
		// If the text cannot reach the bar's end, the whole text is drawn. Otherwise the bar is
		// cut inclusively; e.g. _start 100 and bar 105..110 give substring(5,11), six bases.
		if (this.sequence.length() < (bar.getEnd() - _start) + 1)
		{return "<text class=\"Sequence\" >"+this.sequence+"</text>\n";}
		String returnSeq=this.sequence.substring((bar.getStart() - _start), ((bar.getEnd() - _start)+1));
		return "<text class=\"Sequence\" >"+returnSeq+"</text>\n";
	}

	public String getSubSeq(int start, int stop)
  {
		// Positions are 1-based and stop is exclusive: on "ABCDEF", getSubSeq(1,4) returns "ABC".
		// If the request runs past the end, the rest of the text is returned.
		start-=1;
		stop-=1;
		int reqLength = (stop+1) - start;
		String returnSeq;
		if (reqLength > (this.sequence.substring(start).length())){
			returnSeq = this.sequence.substring(start);
		}
		else {
		 	returnSeq = this.sequence.substring(start,stop);
		}
    return returnSeq;
  }
	 public String getSubSeq(int start)
  {
		// 1-based start; returns everything from there to the end.
		start-=1;
		String returnSeq=this.sequence.substring(start);
    return returnSeq;
  }

  public int getSeqLength()
  {
		return this.sequence.length();
  }

	public Object[] splitSequence(Variation v) throws IndexOutOfBoundsException
	{
		Object[] flanks = new Object[3];
		String polyType = v.getPolyType();
		if(v.getCGFType()!=null)
		{
			polyType = v.getCGFType();
		}

		try
		{
			int lFlankEnd, rFlankStart;

			if(polyType.toUpperCase().equals("INSERTION"))
			{
				// For an insertion the left flank keeps the base at the variation start and the
				// middle spans end-start-1 bases. E.g. _start 100 and an insertion 105..106 give
				// lFlankEnd 6 and an empty middle.
				lFlankEnd = v.getStart()-this._start+1;
				rFlankStart = lFlankEnd + ((v.getEnd()-v.getStart())-1);
			} else
			{
				// Other types put the variation bases in the middle; e.g. _start 100 and a SNP at
				// 105 give a left flank of 100..104, one middle base, and a right flank from 106.
				lFlankEnd = v.getStart()-this._start;
				rFlankStart = lFlankEnd + ((v.getEnd()-v.getStart())+1);
			}
			int temp;
			// Keeps the cut points in order so the substrings below get a valid range.
			if(lFlankEnd>rFlankStart){temp=lFlankEnd; lFlankEnd=rFlankStart; rFlankStart=temp;}
			Sequence sL = new Sequence(this.sequence.substring(0,lFlankEnd));
			sL.setStart(this._start);
			sL.setEnd(this._start+lFlankEnd-1);
			// The middle piece gets no coordinates; only the flanks are positioned.
			Sequence sM = new Sequence(this.sequence.substring((lFlankEnd),rFlankStart));
			Sequence sR = new Sequence(this.sequence.substring(rFlankStart));
			sR.setStart(this._start+rFlankStart);
			sR.setEnd(this._stop);
			flanks[0] = sL; flanks[1] = sM; flanks[2] = sR;
		} catch (IndexOutOfBoundsException e) {throw e;}
		return flanks;
	}

    public static void trim(Sequence s,int length,String direction) throws Exception
    {
        // LEFT removes from the front and keeps the last length bases; RIGHT keeps the first
        // length bases. Any other direction throws.
        if(direction.equals("LEFT"))
        {
            String seq=s.getSequence();
            s.setSequence(seq.substring(seq.length()-length));
        }
        else if(direction.equals("RIGHT"))
        {
            String seq=s.getSequence();
            s.setSequence(seq.substring(0,length));
        }
        else
        {
            throw new Exception("Cannot determine which direction to trim from.");
        }
    }

    public static Sequence getShortest(Sequence s1, Sequence s2)
    {
        // s1 is chosen only when strictly shorter, so a tie returns s2.
        Sequence s = s2;
        if(s1.getSeqLength()<s2.getSeqLength())
        {s=s1;}
        return s;
    }

    public String extractAnnotatedSequence(VariationLocation t,List vars,String lBracket, String rBracket, String designtype)
    {
        // Centres the text on the target; e.g. 201 bases around a target at 500..500 give start
        // 400 and end 600.
        int start = t.getStart()-(this.sequence.length()-(t.getEnd()-t.getStart()+1))/2;
        int end= start+this.sequence.length()-1;
        AnnotatedBioseq annotatedBioseq = new AnnotatedBioseq(start,end,sequence,"+");

        //remove all variations that should not be drawn
        LocusExtraction.removePolymorphisms(vars,null,designtype);

		for (Iterator i = vars.listIterator(); i.hasNext(); )
		{
			VariationLocation vl = (VariationLocation) i.next();
            Variation v = new Variation(vl);
            this.setRefAlleleFor(v,v.getPriorityAlleles(),null);
            String polyType = v.getPolyType();
			if(v.getCGFType()!=null)
			{
				polyType = v.getCGFType();
			}
            // Unresolved INDELs and variations whose problem flag is "Y" are drawn as insertions.
            if((polyType.equals("INDEL"))||
               ((v.getProblem() !=null )&&
                (v.getProblem().equals("Y")) ))
            {
               v.setCGFType("INSERTION");
            }
  			boolean insertion = false;
			if (polyType.equals("INSERTION")) { insertion = true; }

			LinkedList alleles = v.getPriorityAlleles();

    		String iupac = Allele.getIUBCode(alleles);
            String alleleStr=iupac;
            boolean showBrackets=false;
			// Only the target variation shows its full allele list, joined by "/" and bracketed;
			// the others show their IUPAC code.
			if (t!=null && t.getID()==v.getID())
			{
				alleleStr = v.getStringAlleles("/", false, alleles, null);
                showBrackets=true;
			}

			if(v.getCGFType()!=null)
			{
				if(!v.getCGFType().equals(polyType))polyType=v.getCGFType();
			}
            // Anything that is not an insertion or deletion is drawn as a SNP, at an offset from
            // the window start.
            if (!polyType.equals("INSERTION") && !polyType.equals("DELETION"))
            {
               annotatedBioseq.addSNP(v.getStart()-start, v.getEnd()-start, "+", showBrackets, alleleStr,iupac, v.getPolyLID(), v.getCGFAlias(), v.getDBSNPID(), lBracket,  rBracket);
            } else
            {
               annotatedBioseq.addIndel(v.getStart()-start, v.getEnd()-start, "+", showBrackets, alleleStr,iupac, v.getPolyLID(), v.getCGFAlias(), v.getDBSNPID(), insertion, lBracket, rBracket);
            }
        }
        String myAnnotatedSequence = annotatedBioseq.getSegment(false,false,true,false);
        return myAnnotatedSequence;
    }

    public String extractAnnotatedSequence(VariationLocation t, GeneLocation g, HashMap hm, String lBracket, String rBracket, boolean rev, boolean masked, String designtype)
    {
        String seq=this.sequence;
        // masked selects the case-preserving fetched text; it is null for objects built from a
        // plain String.
        if(masked){seq=this.maskedSequence;}
        AnnotatedBioseq annotatedBioseq = new AnnotatedBioseq(this._start,this._stop,seq,"+");
		// The map must hold a LinkedList under "VARIATION".
		LinkedList vars=(LinkedList)hm.get("VARIATION");
		Gene gene= null;
		if (g != null)
			gene = new Gene(g);

        //remove all variations that should not be drawn
        LocusExtraction.removePolymorphisms(vars,null,designtype);

		for (Iterator i = vars.listIterator(); i.hasNext(); )
		{
			VariationLocation vl = (VariationLocation) i.next();
            Variation v = new Variation(vl);
            this.setRefAlleleFor(v,v.getPriorityAlleles(),gene);
            String polyType = v.getPolyType();
			if(v.getCGFType()!=null)
			{
				polyType = v.getCGFType();
			}
            if((polyType.equals("INDEL"))||
               ((v.getProblem() !=null )&&
                (v.getProblem().equals("Y")) ))
            {
               v.setCGFType("INSERTION");
               polyType = "INSERTION"; // so the insertion flag below sees it
            }

			boolean insertion = false;
			if (polyType.equals("INSERTION")) { insertion = true; }

			LinkedList alleles = v.getPriorityAlleles();
    		String iupac = Allele.getIUBCode(alleles);
            String alleleStr=iupac;
            boolean showBrackets=false;
			if (t!=null && t.getID()==v.getID())
			{
				alleleStr = v.getStringAlleles("/", false, alleles, null);
                showBrackets=true;
			}

			if(v.getCGFType()!=null)
			{
				if(!v.getCGFType().equals(polyType))polyType=v.getCGFType();
			}
            if (!polyType.equals("INSERTION") && !polyType.equals("DELETION"))
            {
               annotatedBioseq.addSNP(v.getStart()-this._start, v.getEnd()-this._start, "+", showBrackets, alleleStr,iupac, v.getPolyLID(), v.getCGFAlias(), v.getDBSNPID(), lBracket,  rBracket);
            } else
            {
               annotatedBioseq.addIndel(v.getStart()-this._start, v.getEnd()-this._start, "+", showBrackets, alleleStr,iupac, v.getPolyLID(), v.getCGFAlias(), v.getDBSNPID(), insertion, lBracket, rBracket);
            }

        }
        boolean reverse=false;
		// A gene on the minus strand reverses the output and rev flips that choice; e.g. strand -1
		// with rev true draws forward.
		if (g != null && g.getStrand() == -1)
		{
			reverse=true;
		}
        if(rev){reverse=!reverse;}



	String myAnnotatedSequence = annotatedBioseq.getSegment(false,false,true,reverse);
		return myAnnotatedSequence;


    }

	public static List resolveReferenceAlleleFor(String s) throws SQLException
	{
		List returnList = new LinkedList();
		int dbsnpid=0;
		// Drops the first two characters and parses the rest as the number, so "rs5821407" gives
		// 5821407; a non-numeric rest throws NumberFormatException.
		dbsnpid = Integer.parseInt(s.substring(2));

		// An ID of 0 returns an empty list.
		if(dbsnpid!=0)
		{
            LinkedList list=(LinkedList) DataExtraction.getIntervalsBySNPID(dbsnpid);
            for (Iterator i = list.iterator(); i.hasNext(); )
            {
                Interval interval = (Interval) i.next();
            	VariationLocation vl = interval.getVariationLocation();
                Interval varInt = new Interval(vl.getStart(),vl.getEnd(),interval.getAccession());
                // The 100 passed to expandInterval gives room to fetch the variation set and the
                // sequence around the site.
                varInt.expandInterval(100);
                HashMap map = DataExtraction.getVariationLocationSet(varInt);
                LinkedList vars = (LinkedList) map.get("VARIATIONS");
                Iterator j = vars.iterator();
                  while (j.hasNext())
                  {
                    VariationLocation t = (VariationLocation) j.next();
                    // Swaps in the fuller record with the same dbSNP ID from the fetched set; if
                    // none matches, the original location is kept.
                    if(t.getDBSNPID()!=null)
                    {
                      if(t.getDBSNPID().equals(vl.getDBSNPID()))
                      {vl=t; break;}
                    }
                  }
                Sequence seq = new Sequence(varInt);
                Variation v = new Variation(vl);
                seq.setRefAlleleFor(v,v.getPriorityAlleles(),null);
                Allele a = v.getRefAllele();
                LinkedList subList = new LinkedList();
                subList.add(interval);
                // Each entry is [interval], with the sub-poly type and the reference allele
                // sequence added only when a reference allele was found.
                if (a!=null)
                {
                	subList.add(v.getPrioritySubPolyType());
                	subList.add(a.getAlleleSeq());
                }
                returnList.add(subList);
            }
        }
		return returnList;
	}

	/**
	 * Reverse complement the sequence AND its' interval.
	 */
	public void reverseComp(Interval interval)
	{
		// Text and interval are reversed together, so offset lookups stay aligned with the
		// coordinates.
		this.setSequence(RevCompl(new StringBuffer(this.getSequence())).toString());
		super.reverseComp(interval);
		this.strand=strand*-1;
	}

	/**
	 * @return Returns the strand.
	 */
	public int getStrand() {
		return strand;
	}
	/**
	 * @param strand The strand to set.
	 */
	public void setStrand(int strand) {
		this.strand = strand;
	}

	/**
	 * Resolves one dbSNP ID and prints each interval with its type and reference allele; any error
	 * is printed to stderr.
	 */
	public static void main(String[] args)
	{
		try
		{
			List l = Sequence.resolveReferenceAlleleFor("rs5821407");
			Iterator i =l.iterator();
			while (i.hasNext())
			{
				List sl = (List) i.next();
				Interval inter = (Interval) sl.get(0);
				inter.printInterval();
				System.out.println(sl.get(1));
				System.out.println(sl.get(2));
			}
		} catch(Exception e)
		{
			System.err.println("error: "+e);
		}
	}
}
