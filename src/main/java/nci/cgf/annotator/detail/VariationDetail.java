/*
 * Adds an IUPAC code, flanking sequences, per-allele detail objects and a list of cross-references
 * to a variation location, each filled by a setter after construction. Several fields reuse names
 * from VariationLocation and hide them, and the accessors for user comment, poly type, map weight
 * and genomic region override the inherited ones. A caller using either type therefore reads and
 * writes this class's copies.
 */
package nci.cgf.annotator.detail;

import java.util.List;

import nci.cgf.annotator.location.VariationLocation;

public class VariationDetail extends VariationLocation 
{
	String _user_comment;

	String _iupac;

	/**
	 * These flanks are stored apart from the inherited _lflank/_rflank, which only setLflank and
	 * setRflank reach.
	 */
	String _l_flank;

	String _r_flank;

	String _polytype;

	int _map_weight;

	String _genomic_region;

	List _allele_detail_list;

	/**
	 * A List, kept separately from the inherited HashMap that setXrefs and getXrefs use.
	 */
	List _xrefs;

	public VariationDetail() {}

	public VariationDetail(int id, int start, int end, int strand,
			String accession) {
		super(id, start, end, strand, accession);
	}

	public void setUserComment(String user_comment) {
		_user_comment = user_comment;
	}

	public String getUserComment() {
		return _user_comment;
	}

	public void setIUPAC(String iupac) {
		_iupac = iupac;
	}

	public String getIUPAC() {
		return _iupac;
	}

	public void setLFlank(String l_flank) {
		_l_flank = l_flank;
	}

	public String getLFlank() {
		return _l_flank;
	}

	public void setRFlank(String r_flank) {
		_r_flank = r_flank;
	}

	public String getRFlank() {
		return _r_flank;
	}

	public void setPolyType(String polytype) {
		_polytype = polytype;
	}

	public String getPolyType() {
		return _polytype;
	}

	public void setAlleleDetailList(List allele_detail_list) {
		_allele_detail_list = allele_detail_list;
	}

	public List getAlleleDetailList() {
		return _allele_detail_list;
	}

	public void setXREFs(List xrefs) {
		_xrefs = xrefs;
	}

	public List getXREFs() {
		return _xrefs;
	}

	public void setMapWeight(int map_weight) {
		_map_weight = map_weight;
	}

	public int getMapWeight() {
		return _map_weight;
	}

	public void setGenomicRegion(String genomic_region) {
		_genomic_region = genomic_region;
	}

	public String getGenomicRegion() {
		return _genomic_region;
	}
}
