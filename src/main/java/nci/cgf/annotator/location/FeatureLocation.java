/*
 * Base location for the gene, exon, CDS, sequence and variation records: an id, start, end, strand
 * and accession set by the constructor, plus a chromosome name and chromosome start and end set
 * later. Strand has a getter but no setter, so it is fixed at construction and stays 0 for objects
 * built with the no-argument constructor.
 */
package nci.cgf.annotator.location;

public class FeatureLocation {
	protected int _start;

	protected int _end;

	protected int _strand;

	protected int _id;

	protected String _accession;

	/**
	 * Chromosome coordinates are kept apart from _start and _end; nothing here derives one pair
	 * from the other.
	 */
	protected int _ch_start;

	protected int _ch_end;

	protected String _chromosome;

	public FeatureLocation(int id, int start, int end, int strand,
			String accession) {
		_id = id;
		_start = start;
		_end = end;
		_strand = strand;
		_accession = accession;
	}

	public FeatureLocation() 
	{}

	public void setStart(int start) {
		_start = start;
	}

	public int getStart() {
		return _start;
	}

	public void setEnd(int end) {
		_end = end;
	}

	public int getEnd() {
		return _end;
	}

	public void setID(int id) {
		_id = id;
	}

	public int getID() {
		return _id;
	}

	public void setAccession(String accession) {
		_accession = accession;
	}

	public String getAccession() {
		return _accession;
	}

	public int getStrand() {
		return _strand;
	}

	public void setChStart(int ch_start) {
		_ch_start = ch_start;
	}

	public int getChStart() {
		return _ch_start;
	}

	public void setChEnd(int ch_end) {
		_ch_end = ch_end;
	}

	public int getChEnd() {
		return _ch_end;
	}

	public void setChromosome(String chromosome) {
		_chromosome = chromosome;
	}

	public String getChromosome() {
		return _chromosome;
	}
}
