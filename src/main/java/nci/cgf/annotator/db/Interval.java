package nci.cgf.annotator.db;

import java.util.LinkedList;
import java.util.ListIterator;

import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;

/**
 * Coordinates are inclusive at both ends, so length is stop - start + 1. Accession and chromosomal
 * coordinates are moved together by expand, shift and reverseComp. accnId is rebuilt as
 * "accession:start-stop" whenever start, stop or accession change through this class, but not by
 * the chromosomal setters.
 */
public class Interval {

	protected String accnId;

	protected String chrId;

	protected int _start;

	protected int _stop;

	protected String _accession;

	protected String _hugoID = null;

	protected int _dbsnpID = 0;

	protected String _cgfAlias = null;

	protected GeneLocation _geneLocation = null;

	protected VariationLocation _variationLocation = null;

	protected int _ch_start;

	protected int _ch_end;

	protected String _chromosome;
	
	protected LinkedList zoomLevels = null;
	
	protected int previousZoomLevel;
	
	protected int currentZoomLevel;
	
	protected int flanks = 0;

	/**
	 * Creates an interval.
	 * 
	 * @param start
	 *            : the start coordinate.
	 * @param stop
	 *            : the stop coordinate.
	 * @param accession
	 *            : accession this interval is on.
	 */
	public Interval(int start, int stop, String accession) {

		_start = start;
		_stop = stop;
		_accession = accession;
		this.previousZoomLevel = 0;
		this.currentZoomLevel = 0;
		
		this.zoomLevels = new LinkedList();

		this.changeAccnId();
	}

	/**
	 * zoomLevels and accnId stay null here, so the zoom-level methods and Duplicate need
	 * setZoomLevels first.
	 */
	public Interval() {

	}

	/**
	 * Returns the start position of the interval.
	 */
	public int getStart() {
		return this._start;
	}

	/**
	 * Returns the end position of the interval.
	 */
	public int getEnd() {
		return this._stop;
	}

	/**
	 * Returns the length of the interval.
	 */
	public int getLength() {
		return this._stop - this._start + 1;
	}

	/**
	 * Expands the interval by the given length on both sides.
	 */
	public void expandInterval(int len) {

		this._start -= len;
		this._stop += len;
		this._ch_start -= len;
		this._ch_end += len;

		// When the start falls to 0 or below, stop is pushed out by the overshoot plus one and
		// start becomes 1, keeping the length. Start 10, stop 20, len 15 gives -5..35, then 1..41:
		// length 41 either way.
		if (this._start <= 0) {
			this._stop = this._stop + this._start * -1 + 1;
			this._start = 1;

			// The chromosomal pair is clamped the same way, but only when the accession start was
			// clamped too.
			if (this._ch_start <= 0) {
				this._ch_end = this._ch_start * -1 + this._ch_end + 1;
				this._ch_start = 1;
			}
		}

		this.changeAccnId();

	}

	/**
	 * Expands de interval at the 5' side.
	 */
	public void expand5Prime(int f) {
		// Unlike expandInterval, this does not clamp, so start can become 0 or negative. The same
		// holds for expand3Prime and shiftInterval.
		this._start -= f;
		this._ch_start -= f;
		this.changeAccnId();

	}

	/**
	 * Expands de interval at the 3' side.
	 */
	public void expand3Prime(int f) {
		this._stop += f;
		this._ch_end += f;
		this.changeAccnId();

	}

	private void changeAccnId() {

		this.accnId = this._accession + ":" + this._start + "-" + this._stop;

	}

	/**
	 * Shifts a interval.
	 */
	public void shiftInterval(int s) {
		this._start += s;
		this._stop += s;
		this._ch_start += s;
		this._ch_end += s;
		this.changeAccnId();
	}

	/**
	 * Reverse complements the coordinate in an interval.
	 */
	public void reverseComp(Interval interval) {

		int oldStart = this._start;
		int oldEnd = this._stop;

		int oldChrStart = this._ch_start;
		int oldChrEnd = this._ch_end;

		// reverse the coordinate
		this._start = interval.getEnd() - oldEnd + interval.getStart();
		this._stop = interval.getEnd() - oldStart + interval.getStart();

		this._ch_start = interval.getChrEnd() - oldChrEnd
				+ interval.getChrStart();
		this._ch_end = interval.getChrEnd() - oldChrStart
				+ interval.getChrStart();
		this.changeAccnId();

	}

	/**
	 * Returns the accession in an interval.
	 */
	public String getAccession() {
		return this._accession;
	}

	/**
	 * Changes the start position in an interval.
	 * @param start
	 *            the new start value
	 */
	public void setStart(int start) {
		this._start = start;
		this.changeAccnId();
	}

	/**
	 * Changes the end position in an interval.
	 * @param stop
	 *            the new stop value
	 */
	public void setEnd(int stop) {
		this._stop = stop;
		this.changeAccnId();
	}

	/**
	 * Changes the accession in an interval.
	 * @param accession
	 *            the new accession
	 */
	public void setAccession(String accession) {
		this._accession = accession;
		this.changeAccnId();
	}

	/**
	 * Changes the hugo ID.
	 * @param hugoID
	 *            the new hugoID
	 */
	public void setHUGOID(String hugoID) {
		this._hugoID = hugoID;
	}

	/**
	 * Returns the hugo ID.
	 */
	public String getHUGOID() {
		return this._hugoID;
	}

	/**
	 * Changes the dbSNP ID.
	 * @param snpID
	 *            the new SNPID.
	 */
	public void setDBSNPID(int snpID) {
		this._dbsnpID = snpID;
	}

	/**
	 * Returns the dbSNP id.
	 */
	public int getDBSNPID() {
		return this._dbsnpID;
	}

	/**
	 * Changes the CGF alias in an interval.
	 * @param cgf
	 *            the new CGF alias
	 */
	public void setCGFAlias(String cgf) {
		this._cgfAlias = cgf;
	}

	/**
	 * Return the CGF alias of an interval.
	 */
	public String getCGFAlias() {
		return this._cgfAlias;
	}

	/**
	 * Returns the chromosomal start position of an the interval.
	 */
	public int getChrStart() {
		return _ch_start;
	}

	/**
	 * Changes the chromosmal start position in an interval.
	 * @param start
	 *            the new chromosomal value.
	 */
	public void setChrStart(int start) {
		this._ch_start = start;
	}

	/**
	 * Returns the chromosmal end position of an interval.
	 */
	public int getChrEnd() {
		return _ch_end;
	}

	/**
	 * Changes the chromosomal end position in an interval.
	 * @param end
	 *            the new end chromosomal value.
	 */
	public void setChrEnd(int end) {
		this._ch_end = end;
	}

	/**
	 * Returns a duplicate of the current interval.
	 */
	public Interval Duplicate() {
		// The zoom entries are cloned so flagging levels on the copy leaves this interval
		// unchanged. Gene and variation locations, chrId and flanks are not copied, and accnId is
		// rebuilt from start, stop and accession.
		Interval newInterval = new Interval(this._start, this._stop,
				this._accession);
		newInterval._ch_start = this._ch_start;
		newInterval._ch_end = this._ch_end;
		newInterval._chromosome = this._chromosome;
		newInterval._hugoID = this._hugoID;
		newInterval._dbsnpID = this._dbsnpID;
		newInterval._cgfAlias = this._cgfAlias;
		newInterval.previousZoomLevel = this.previousZoomLevel;
		newInterval.currentZoomLevel = this.currentZoomLevel;
		for (ListIterator i = zoomLevels.listIterator(); i.hasNext();) {
			newInterval.zoomLevels.add(((int[]) i.next()).clone());
		}
		return newInterval;
	}

	/**
	 * Returns the GeneLocation in an interval.
	 */
	public GeneLocation getGeneLocation() {
		return this._geneLocation;
	}

	/**
	 * Changes the GeneLocation in an interval.
	*  @param geneLocation
	 *            the new GeneLocation.
	 */
	public void setGeneLocation(GeneLocation geneLocation) {
		this._geneLocation = geneLocation;
	}

	/**
	 * Returns the VariationLocation in an interval.
	 */
	public VariationLocation getVariationLocation() {
		return this._variationLocation;
	}

	/**
	 * Changes the VariationLocation in an interval.
	 * 
	 * @param variationLocation
	 *            the new VariationLocation.
	 */
	public void setVariationLocation(VariationLocation variationLocation) {
		this._variationLocation = variationLocation;
	}

	/**
	 * Prints the general information in an interval.
	 */
	public void printInterval() {
		System.out.println(this._start + " " + this._stop + " " + _ch_start
				+ " " + _ch_end + " " + this._accession + " " + this._hugoID
				+ " " + this._dbsnpID + " " + this._cgfAlias);
	}

	/**
	 * Returns the chromosome name in an interval.
	 */
	public String getChromosome() {
		return _chromosome;
	}

	/**
	 * Changes the chromosomal name in an interval.
	 */
	public void setChromosome(String chromosome) {
		this._chromosome = chromosome;
	}
	
	/**
	 * Returns the zoom levels in an interval.
	 */
	public LinkedList getZoomLevels() {
		return zoomLevels;
	}
	
	/**
	 * Sets the zoom levels in an interval.
	 */
	public void setZoomLevels(LinkedList zoomLevels) {
		this.zoomLevels = zoomLevels;
	}
	
	/**
	 * Returns the current zoom levels in an interval.
	 */
	public int getCurrZoomLevel() {
		
		// Each zoom entry is int[2] {flag, length}, and flag 1 marks the current level. Returns 0
		// when nothing is flagged.
		int level = 0;
		
		ListIterator i = zoomLevels.listIterator();
		
		while (i.hasNext()) {
			
			int[] currLevel = (int[]) i.next();
			
			if (currLevel[0] == 1) {
				level = currLevel[1];
			}
			
		}
		
		return level;
	}
	
	
	/**
	 * Returns the previous zoom levels in an interval.
	 */
	public int getPrevZoomLevel() {
		
		int prev;
		
		prev = 0;
		
		ListIterator i = zoomLevels.listIterator();
		
		while (i.hasNext()) {
			
			
			int[] currLevel = (int[]) i.next();
			
			// Returns the length of the first unflagged entry in insertion order, skipping lengths
			// of 0. Returns 0 if there is none.
			if ((currLevel[0] != 1) && (prev == 0)) {
				prev = currLevel[1];
			}
			
		}
		
		return prev;
	}
	
	/**
	 * Marks the given zoom level as current, adding it if not yet known.
	 */
	public void setZoomLevel(int level) {
		boolean set = false;
		
		ListIterator i = zoomLevels.listIterator();
		
		while (i.hasNext()) {
			
			int[] currLevel = (int[]) i.next();
			// A length already listed is re-flagged rather than added again, and every other entry
			// is unflagged, so at most one entry is current.
			if (currLevel[1] == level) {
				currLevel[0] = 1;
				set = true;
			} else {
				currLevel[0] = 0;
			}
			
		}
		
		if (!set) {
			int[] newLevel = new int[2];
			newLevel[0] = 1;
			newLevel[1] = level;
			zoomLevels.add (newLevel);
		}
		
		
	}
	
	/**
	 * Zooms out in an interval.
	 */
	public void zoomOut (int len) {
		
		// Integer halving means an odd len of 101 adds 50 on each side, growing the interval by
		// 100. The new length is recorded in the zoomLevels list.
		int flank = len / 2;

		// a window that would start before the first base starts at it
		this.expandInterval(flank);
		
		this.setZoomLevel (this.getLength());
	}
	
	/**
	 * Zooms in an interval.
	 */
	public void zoom (int len) {
		
		// a window that would start before the first base starts at it
		this.expandInterval(len / 2);
		
		// Unlike zoomOut, this records the new length in the currentZoomLevel field and leaves the
		// zoomLevels list untouched.
		this.setCurrentZoomLevel (this.getLength());
	}
	
	/**
	 * Returns the previous zoom level in an interval.
	 */
	public int getPreviousZoomLevel() {
		return previousZoomLevel;
	}

	/**
	 * Sets the previous zoom level in an interval.
	 */
	public void setPreviousZoomLevel(int previousZoomLevel) {
		this.previousZoomLevel = previousZoomLevel;
	}

	/**
	 * Returns the current zoom level in an interval.
	 */
	public int getCurrentZoomLevel() {
		return currentZoomLevel;
	}

	/**
	 * Sets the current zoom level in an interval.
	 */
	public void setCurrentZoomLevel(int currentZoomLevel) {
		this.currentZoomLevel = currentZoomLevel;
	}
	
	/**
	 * Returns whether the interval is longer than the given length.
	 */
	public boolean checkIntervalLength (int l) {
		
		// True only when the length strictly exceeds l. An interval of exactly l bases gives
		// false.
		if ((this._stop - this._start + 1) <= l) {
			return false;
		} else {
			return true;
		}
		
	}

    public String getAccnId() {
        return accnId;
    }

    public void setAccnId(String accnId) {
        this.accnId = accnId;
    }

    public String getChrId() {
        return chrId;
    }

    public void setChrId(String chrId) {
        this.chrId = chrId;
    }
    
    public int getFlanks() {
		return flanks;
	}

	public void setFlanks(int flanks) {
		this.flanks = flanks;
	}

}
