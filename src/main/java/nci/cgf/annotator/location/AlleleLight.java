/*
 * Holds one allele's sequence, reference flag, observation source and optional population
 * frequency map, with mutation lights and sources attached later through setters. The four- and
 * five-argument constructors turn flag strings into booleans, while the two- and three-argument
 * ones set only id, sequence and optionally the map, leaving every flag false.
 */
package nci.cgf.annotator.location;

import java.util.HashMap;
import java.util.List;

/**
 * java class has the allele sequence and frequency information info only
 * 
 */

public class AlleleLight 
{
	protected int _id;

	protected String _allele_seq;

	/**
	 * Stays false unless allele_ref is exactly "Y" or setRefAllele changes it.
	 */
	protected boolean _allele_ref = false;

	protected boolean _cgf_obs;

	protected HashMap _popsymbol_and_freq;

	protected List _mutation_lights;

	/**
	 * The string-taking constructors always set this to the opposite of _cgf_obs, but the setters
	 * change each independently, so both can end up true or both false.
	 */
	protected boolean _dbsnp_obs;

	protected List _source;

	public AlleleLight(int id, String allele_seq,
			String allele_ref, String cgf_obs, HashMap popsymbol_and_freq) {

		_id = id;
		_allele_seq = allele_seq;
		_popsymbol_and_freq = popsymbol_and_freq;
		_allele_ref = "Y".equals(allele_ref);

		// Calling equals on cgf_obs throws NullPointerException for null, unlike the null-tolerant
		// check used for allele_ref; any other value, such as "y" or "N", marks the allele as
		// dbSNP-observed.
		if (cgf_obs.equals("Y")) {
			_cgf_obs = true;
			_dbsnp_obs = false;
		} else {
			_cgf_obs = false;
			_dbsnp_obs = true;
		}
	}

	public AlleleLight(int id, String allele_seq,
			String allele_ref, String cgf_obs) {

		_id = id;
		_allele_seq = allele_seq;
		_allele_ref = "Y".equals(allele_ref);

		if (cgf_obs.equals("Y")) {
			_cgf_obs = true;
			_dbsnp_obs = false;
		} else {
			_cgf_obs = false;
			_dbsnp_obs = true;
		}
	}


	public AlleleLight(int id, String allele_seq, HashMap popsymbol_and_freq) {

		_id = id;
		_allele_seq = allele_seq;
		_popsymbol_and_freq = popsymbol_and_freq;
	}

	public AlleleLight(int id, String allele_seq) {

		_id = id;
		_allele_seq = allele_seq;
	}


	public boolean isCGFObs() {
		return _cgf_obs;
	}

	public boolean isRefAllele() 
	{
		return _allele_ref;
	}

	public void setRefAllele(boolean _allele_ref) 
	{
		this._allele_ref = _allele_ref;
	}

	public void setCGFObs(boolean _cgf_obs) 
	{
		this._cgf_obs = _cgf_obs;
	}

	public String getAlleleSeq() 
	{
		return _allele_seq;
	}

	public void setAlleleSeq(String _allele_seq) 
	{
		this._allele_seq = _allele_seq;
	}

	public HashMap getPopsymbolAndFreq() {
		return _popsymbol_and_freq;
	}

	public void setPopsymbolAndFreq(HashMap popsymbol_and_freq) {
		_popsymbol_and_freq = popsymbol_and_freq;
	}

	public int getAlleleID() {
		return _id;
	}

	public void setMutationLights(List mutations) {
		_mutation_lights = mutations;
	}

	public List getMutationLights() {
		return _mutation_lights;
	}

	/**
	 * True whenever a map is set, even an empty one.
	 */
	public boolean hasCGFFreq() {
		if (_popsymbol_and_freq == null) {
			return false;
		} else {
			return true;
		}
	}

	public void setDBSNPObs(boolean _dbsnp_obs) {
		this._dbsnp_obs = _dbsnp_obs;
	}

	public boolean isDBSNPObs() {
		return _dbsnp_obs;
	}

	public void setSource(List source) {
		_source = source;
	}

	public List getSource() {
		return _source;
	}
}
