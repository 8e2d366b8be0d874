/*
 * Adds an exon's genomic order to a FeatureLocation; the constructor sets only location fields, so
 * the order stays 0 until setExonGenomicOrder is called.
 */
package nci.cgf.annotator.location;

public class ExonLocation extends FeatureLocation 
{
	protected int _exon_genomic_order;

	public ExonLocation(int id, int start, int end, int strand,
			String accession) 
	{
		super(id, start, end, strand, accession);
	}

	public void setExonGenomicOrder(int exon_genomic_order) {
		_exon_genomic_order = exon_genomic_order;
	}

	public int getExonGenomicOrder() {
		return _exon_genomic_order;
	}
}
