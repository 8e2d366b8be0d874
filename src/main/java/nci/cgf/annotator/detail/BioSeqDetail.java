/*
 * Adds the raw sequence string to a BioSeqLocation; neither constructor takes a sequence, so it
 * stays null until setSequence is called.
 */
package nci.cgf.annotator.detail;

import nci.cgf.annotator.location.BioSeqLocation;

public class BioSeqDetail extends BioSeqLocation 
{
	String _sequence;

	public BioSeqDetail(int id, int start, int end, int strand, String accession) {
		super(id, start, end, strand, accession);
	}

	public BioSeqDetail(int id, int start, int end, int strand, String accession, String contig_lid, String origin) {
		super(id, start, end, strand, accession, contig_lid, origin);
	}

	public void setSequence(String sequence) {
		_sequence = sequence;
	}

	public String getSequence() {
		return _sequence;
	}
}
