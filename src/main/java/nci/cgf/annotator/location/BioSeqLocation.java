/*
 * Adds sequence origin, contig identifier, analysis protocol, clear range, assay identifier and
 * status to a FeatureLocation. Only origin and contig can be set through a constructor; every
 * other field stays null or zero until its setter is called.
 */
package nci.cgf.annotator.location;

public class BioSeqLocation extends FeatureLocation {
	protected String _seq_origin;

	protected String _contig_lid;

	protected String _analysis_protocol;

	/**
	 * Both clear bounds default to 0 when never set, so a zero can mean either unset or a real
	 * position.
	 */
	protected int _clear_start;

	protected int _clear_stop;

	protected String _assay_lid;

	protected String _status;

	public BioSeqLocation() {
	}

	public BioSeqLocation(int id, int start, int end, int strand,
			String accession) {
		super(id, start, end, strand, accession);
	}

	/**
	 * The arguments come as contig then origin; both are Strings, so swapping them at a call site
	 * stores each value in the other field with no error.
	 */
	public BioSeqLocation(int id, int start, int end, int strand,
			String accession, String contig_lid, String origin) {
		super(id, start, end, strand, accession);
		_seq_origin = origin;
		_contig_lid = contig_lid;
	}

	public void setContigLID(String contig_lid) {
		_contig_lid = contig_lid;
	}

	public String getContigLID() {
		return _contig_lid;
	}

	public void setSeqOrigin(String seq_origin) {
		_seq_origin = seq_origin;
	}

	public String getSeqOrigin() {
		return _seq_origin;
	}

	public String getAnalysisProtocol() {
		return _analysis_protocol;
	}

	public void setAnalysisProtocol(String analysis_protocol) {
		_analysis_protocol = analysis_protocol;
	}

	public int getClearStart() {
		return _clear_start;
	}
	public void setClearStart(int clear_start) {
		_clear_start = clear_start;
	}
	public int getClearStop() {
		return _clear_stop;
	}
	public void setClearStop(int clear_stop) {
		_clear_stop = clear_stop;
	}
	public String getAssayLID() {
		return _assay_lid;
	}
	public void setAssayLID(String assay_lid) {
		_assay_lid = assay_lid;
	}
	public String getStatus() {
		return _status;
	}
	public void setStatus(String status) {
		_status = status;
	}
}
