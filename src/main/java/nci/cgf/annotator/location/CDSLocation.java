/*
 * Adds GI, reading frame, transcript variant number, protein ID and an ordered list of splice-exon
 * mappings to a FeatureLocation. Only the seven-argument constructor sets the variant and the
 * list; the others keep variant 1 and a new empty list.
 */
package nci.cgf.annotator.location;

import java.util.LinkedList;

public class CDSLocation extends FeatureLocation 
{
	protected String _gi;

	protected int _read_frame;

	/**
	 * Defaults to 1 rather than 0, so a CDS built without an order counts as the first transcript
	 * variant.
	 */
	protected int _transcriptvariant = 1;

	protected LinkedList _splice_exon_mappings = new LinkedList();

	protected String _protein_id;

	public CDSLocation() 
	{
	}

	public CDSLocation(int id, int start, int end, int strand, String accession) 
	{
		super(id, start, end, strand, accession);
	}

	public CDSLocation(int id, int start, int end, int strand, String accession,
			int order, LinkedList spliceExonMap) 
	{
		super(id, start, end, strand, accession);
		_transcriptvariant = order;
		// Keeps the caller's list object itself, so later changes on either side are shared, and a
		// null argument replaces the default empty list.
		_splice_exon_mappings = spliceExonMap;
	}

	public int getTranscriptVariant() 
	{
		return _transcriptvariant;
	}

	public void setTranscriptVariant(int to) 
	{
		_transcriptvariant = to;
	}

	public void setGI(String gi) {
		_gi = gi;
	}

	public String getGI() {
		return _gi;
	}

	public void setReadFrame(int read_frame) {
		_read_frame = read_frame;
	}

	public int getReadFrame() {
		return _read_frame;
	}

	public void setSpliceExonMappings(LinkedList splice_exon_mappings) {
		_splice_exon_mappings = splice_exon_mappings;
	}

	public LinkedList getSpliceExonMappings() {
		return _splice_exon_mappings;
	}

	public void setProteinID(String protein_id) {
		_protein_id = protein_id;
	}

	public String getProteinID() {
		return _protein_id;
	}
}
