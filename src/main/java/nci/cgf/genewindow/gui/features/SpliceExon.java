package nci.cgf.genewindow.gui.features;

import java.util.LinkedList;

import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.SpliceExonMapping;
import nci.cgf.genewindow.gui.Rectangle;

/**
 * An exon piece carrying a peptide fragment that is drawn alongside it. rStart and rEnd are
 * offsets from the start of the drawn interval.
 */
public class SpliceExon extends Exon
{
	private Sequence peptideFrag;
	private int residueStartPos;	/* this is the position of the first residue of this fragment of the peptide*/
	private int accnStart;	/* the start of the accn that this splice exon comprises */
	private int accnEnd;	/* the end (inc) of the accn that this splice exon comprises */

	public SpliceExon(SpliceExonMapping sem)
	{
		super(0,sem.getStart(),sem.getStop(),sem.getStrand(),sem.getAccession());
		this.styleClass="class=\"CDS\"";
	}

	public String drawPeptideFrag()
	{
		if(peptideFrag!=null)
		{
			// rStart becomes the text x position, and residueStartPos becomes the element id.
			return this.peptideFrag.drawSequence(this.rStart, this.residueStartPos);
		}
		else
		{return "";}
	}

	public String drawExon(double exonHeight)
	{
		String appearance = this.style+" "+this.styleClass+" "+this.uniqueStyle;
		Rectangle rect = new Rectangle(this._id,this.name,this.rStart,0.0,exonHeight,this.getRLength(),appearance);
		return rect.drawRect();
	}


//	splits this exon into subExons; returns a LinkedList of subExons
	public static LinkedList splitExon(SpliceExon se, Interval interval)
	{
		// Holds at most one sub-exon, clipped to interval; it is empty when there is no overlap.
		LinkedList subExonSet = new LinkedList();
		SpliceExon subExon = SpliceExon.Duplicate(se);
		int fs=se.getStart(),fe=se.getEnd();
		int is=interval.getStart(),ie=interval.getEnd();
		int in=interval.getLength();

		/* sE overlaps interval */
		if ((fe>=is)&&(fs<=ie))
		{
			if (fs>=is) //start of this splice exon after start of interval
			{
				subExon.setRStart(fs-is);
				if (fe>ie)
				{
					subExon.setEnd(ie);
					subExon.setREnd(in);

					if(subExon.getPeptideFrag()!=null) //if not null then register
					{
						int residueStartPos = subExon.getResidueStartPos(); //nt position of the start of the interval - this's start in the original sequence
						int residueStart=1;
						int residueEnd=0;	//this is exclusive
						residueStart=1;
						// getSubSeq treats the end as exclusive. With in=100 and fs-is=30,
						// fragment characters 1..70 are kept.
						residueEnd=(in-(fs-is)+1);
						subExon.setPeptideFrag(new Sequence(subExon.getPeptideFrag().getSubSeq(residueStart,residueEnd)));
						subExon.setResidueStartPos(residueStartPos);
					}
					subExonSet.add(subExon);
				}
				else  //fe <= ie
				{
					subExon.setREnd(fe-is+1);

					if(se.getPeptideFrag()!=null) //if not null then register
					{
						int residueStartPos = subExon.getResidueStartPos(); //nt position of the start of the interval - this's start in the original sequence
						int residueStart=1;
						residueStart=1;
						// The exon lies wholly inside the interval, so the whole fragment is kept.
						subExon.setPeptideFrag(new Sequence(subExon.getPeptideFrag().getSubSeq(residueStart)));
						subExon.setResidueStartPos(residueStartPos);
					}subExonSet.add(subExon);
				}
			}
			else if(fs<is)  //fs<is
			{
				if (fe<ie) //end of interval after end of this splice exon
				{
					subExon.setStart(is);
					subExon.setRStart(0);
					subExon.setREnd(fe-is+1);

					if(se.getPeptideFrag()!=null) //if not null then register
					{
						// The start is clipped forward by is-fs. With fs=90 and is=100, the first
						// 10 characters are dropped and residueStartPos advances by 10.
						int residueStartPos = subExon.getResidueStartPos()+(is-fs);	//nt position of the start of the interval - this's start in the original sequence
						int residueStart = is-fs+1;
						int residueEnd = residueStart+(fe-is)+1;
						subExon.setPeptideFrag(new Sequence(subExon.getPeptideFrag().getSubSeq(residueStart)));
						subExon.setResidueStartPos(residueStartPos);
					}
					subExonSet.add(subExon);
				}
				else
				{
					subExon.setStart(is);
					subExon.setEnd(ie);
					subExon.setRStart(0);
					subExon.setREnd(in);
					if(se.getPeptideFrag()!=null) //if not null then register
					{
						int residueStartPos = subExon.getResidueStartPos();	//nt position of the start of the interval - this's start in the original sequence
						int residueStart = 1+(is-fs);
						// Clipped on both sides: in characters starting at character is-fs+1.
						// residueStartPos moves forward by is-fs, as in the branch above.
						int residueEnd = residueStart+in;
						subExon.setPeptideFrag(new Sequence(subExon.getPeptideFrag().getSubSeq(residueStart,residueEnd)));
						subExon.setResidueStartPos((residueStartPos+residueStart-1));
					}
					subExonSet.add(subExon);
				}
			}
		}
		return subExonSet;
	}

	/**
	 * Returns a duplicate of the splice exon.
	 */
	static SpliceExon Duplicate(SpliceExon se)
	{
		SpliceExonMapping sem = new SpliceExonMapping(se.getStart(),se.getEnd(),se.getStrand(),se.getAccession(),null);
		SpliceExon twin = new SpliceExon(sem);
		if (se.getPeptideFrag()!=null)
		{
			// The twin gets its own Sequence object, so setSequence or append on one fragment
			// leaves the other alone. accnStart and accnEnd are not copied and stay 0.
			Sequence pep = new Sequence(se.getPeptideFrag().getSequence());
			twin.setPeptideFrag(pep);
		}
		twin.setResidueStartPos(se.getResidueStartPos());
		return twin;
	}

	/**
	 * Returns the peptideFrag.
	 */
	public Sequence getPeptideFrag()
	{
		return peptideFrag;
	}

	/**
	 * Sets the peptideFrag.
	 * @param peptideFrag The peptideFrag to set.
	 */
	public void setPeptideFrag(Sequence peptideFrag)
	{
		this.peptideFrag = peptideFrag;
	}

	/**
	 * Returns the residueStartPos.
	 */
	public int getResidueStartPos()
	{
		return residueStartPos;
	}

	/**
	 * Sets the residueStartPos.
	 * @param residueStartPos The residueStartPos to set.
	 */
	public void setResidueStartPos(int residueStartPos)
	{
		this.residueStartPos = residueStartPos;
	}

	/**
	 * @return Returns the accnStart.
	 */
	public int getAccnStart() {
		return accnStart;
	}
	/**
	 * @param accnStart The accnStart to set.
	 */
	public void setAccnStart(int accnStart) {
		this.accnStart = accnStart;
	}
	/**
	 * @return Returns the accnEnd.
	 */
	public int getAccnEnd() {
		return accnEnd;
	}
	/**
	 * @param accnEnd The accnEnd to set.
	 */
	public void setAccnEnd(int accnEnd) {
		this.accnEnd = accnEnd;
	}
}
