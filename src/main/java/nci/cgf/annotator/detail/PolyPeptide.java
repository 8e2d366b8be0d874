/*
 * Holds a polypeptide's name, protein ID and sequence string; the no-argument constructor leaves
 * all three null, and there are no setters to fill them later.
 */
package nci.cgf.annotator.detail;

public class PolyPeptide {
	String _name;

	String _protein_id;

	String _bioseq;

	public PolyPeptide(String name, String protein_id, String bioseq) {
		_name = name;
		_protein_id = protein_id;
		_bioseq = bioseq;
	}

	public PolyPeptide() {
	}

	public String getName() {
		return _name;
	}

	public String getProteinID() {
		return _protein_id;
	}

	public String getBioSeq() {
		return _bioseq;
	}
}
