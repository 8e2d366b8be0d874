/*
 * Record of one mutation: id, mutation type, residue, residue position and the CDS id are set in
 * the constructor, while protein ID and codon position are filled afterwards by setters. The
 * mutation type can also be replaced later through setMuttype.
 */
package nci.cgf.annotator.location;

public class MutationLight 
{
	protected int _id;

	protected String _muttype;

	protected String _residue;

	protected int _residue_pos = 0;

	protected int _cds_id;

	protected String _protein_id;

	/**
	 * Stays 0 until setCodonPos is called, so 0 also marks an unset codon position.
	 */
	protected int _codon_pos = 0;


	public MutationLight(int id, String muttype, String residue,
			int residue_pos, int cds_id) 
	{
		_id = id;
		_muttype = muttype;
		_residue = residue;
		_residue_pos = residue_pos;
		_cds_id = cds_id;
	}

	public int getID() 
	{
		return _id;
	}

	public String getMuttype() 
	{
		return _muttype;
	}

	public String getResidue() 
	{
		return _residue;
	}

	public int getResiduePos() 
	{
		return _residue_pos;
	}

	public int getCDSID() 
	{
		return _cds_id;
	}

	public void setProteinID(String protein_id) 
	{
		_protein_id = protein_id;
	}

	public String getProteinID() 
	{
		return _protein_id;
	}

	public void setCodonPos(int codon_pos) 
	{
		_codon_pos = codon_pos;
	}

	public int getCodonPos() 
	{
		return _codon_pos;
	}

	public void setMuttype(String _muttype) 
	{
		this._muttype = _muttype;
	}
}
