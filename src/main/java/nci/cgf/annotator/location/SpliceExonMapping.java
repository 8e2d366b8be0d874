/*
 * Pairs a start, stop, strand and accession with an ExonLocation, all fixed at construction with
 * no setters. These coordinates are stored apart from the exon's own start and end, and nothing
 * here checks that they agree.
 */
package nci.cgf.annotator.location;

public class SpliceExonMapping {
	int _start;

	int _stop;

	int _strand;

	String _accession;

	ExonLocation _exon_location;

	public SpliceExonMapping(int start, int stop, int strand,
			String accession, ExonLocation exon_location) {
		_start = start;
		_stop = stop;
		_strand = strand;
		_accession = accession;
		_exon_location = exon_location;
	}

	public int getStart() {
		return _start;
	}

	public int getStop() {
		return _stop;
	}

	public int getStrand() {
		return _strand;
	}

	public String getAccession() {
		return _accession;
	}

	public ExonLocation getExonLocation() {
		return _exon_location;
	}

}
