/*
 * Adds a list of cross-references and a PolyPeptide to a CDS location, both filled by setters
 * after construction and null until then; the no-argument constructor leaves every location field
 * at its default.
 */
package nci.cgf.annotator.detail;

import java.util.List;

import nci.cgf.annotator.location.CDSLocation;

public class CDSDetail extends CDSLocation {
	List _xrefs;

	PolyPeptide _poly_peptide;

	public CDSDetail() {
	}

	public CDSDetail(int id, int start, int end, int strand, String accession) {
		super(id, start, end, strand, accession);
	}

	public void setXREFs(List xrefs) {
		_xrefs = xrefs;
	}

	public List getXREFs() {
		return _xrefs;
	}

	public void setPolyPeptide(PolyPeptide poly_peptide) {
		_poly_peptide = poly_peptide;
	}

	public PolyPeptide getPolyPeptide() {
		return _poly_peptide;
	}
}
