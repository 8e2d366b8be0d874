/*
 * Adds a gene name, hugo ID, locus-link ID, target flag, type, alias list, exon list and a HashMap
 * of cross-references to a FeatureLocation. The eight-argument constructor sets the hugo ID,
 * locus-link ID and target flag; name, type, aliases, exons and xrefs come only from setters and
 * stay null until set.
 */
package nci.cgf.annotator.location;

import java.util.HashMap;
import java.util.List;

public class GeneLocation extends FeatureLocation 
{
	protected String _name;

	protected String _hugoid;

	/**
	 * Stays 0 when built through the no-argument or five-argument constructor.
	 */
	protected int _locuslink_id;

	protected boolean _target;

	/**
	 * A HashMap here, unlike the List that CDSDetail and VariationDetail keep for their
	 * cross-references.
	 */
	protected HashMap _xrefs;

	protected String _type;

	protected List _aliases;

	protected List _exon_list;

	public GeneLocation() {
	}

	public GeneLocation(int id, int start, int end, int strand,
			String accession) {
		super(id, start, end, strand, accession);
	}

	public GeneLocation(int id, int start, int end, int strand,
			String accession, String hugo, int locusid, boolean target) {
		super(id, start, end, strand, accession);
		_hugoid = hugo;
		_locuslink_id = locusid;
		_target = target;
	}

	public void setTarget(boolean t) {
		_target = t;
	}

	public boolean isTarget() {
		return _target;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public void setHugoID(String hugoid) {
		_hugoid = hugoid;
	}

	public String getHugoID() {
		return _hugoid;
	}

	public void setLocusLinkID(int locuslink_id) {
		_locuslink_id = locuslink_id;
	}

	public int getLocusLinkID() {
		return _locuslink_id;
	}

	public void setXREFs(HashMap xrefs) {
		_xrefs = xrefs;
	}

	public HashMap getXREFs() {
		return _xrefs;
	}

	public void setExonList(List exon_list) {
		_exon_list = exon_list;
	}

	public List getExonList() {
		return _exon_list;
	}

	public void setType(String type) {
		_type = type;
	}

	public String getType() {
		return _type;
	}

	public void setAliases(List aliases) {
		_aliases = aliases;
	}

	public List getAliases() {
		return _aliases;
	}
}
