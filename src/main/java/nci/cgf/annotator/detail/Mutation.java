/*
 * Value holder for one mutation's type, coding region, transcript position, codon position and
 * residue/protein position, all fixed in the constructor with getters only and no setters. The
 * transcript and residue positions are kept as strings, while the codon position is an int.
 */
package nci.cgf.annotator.detail;

public class Mutation 
{
	String _mut_type;

	String _coding_region;

	String _trans_pos;

	int _codon_pos;

	String _residue_prot_pos;

	public Mutation(String mut_type, String coding_region, String trans_pos, int codon_pos, String residue_prot_pos) {
		_mut_type = mut_type;
		_coding_region = coding_region;
		_trans_pos = trans_pos;
		_codon_pos = codon_pos;
		_residue_prot_pos = residue_prot_pos;
	}

	public String getMutType() {
		return _mut_type;
	}

	public String getCodingRegion() {
		return _coding_region;
	}

	public String getTransPos() {
		return _trans_pos;
	}
	
	public int getCodonPos()
	{
		return _codon_pos;
	}

	public String getResidueProtPos() {
		return _residue_prot_pos;
	}
}
