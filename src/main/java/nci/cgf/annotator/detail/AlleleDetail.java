/*
 * Adds an allele's size, order and repeat count and a list of mutations to the lighter allele
 * record. The constructor passes the sequence, flags and population map up to AlleleLight, and the
 * mutation list is attached afterwards through setMutations.
 */
package nci.cgf.annotator.detail;

import java.util.HashMap;
import java.util.List;

import nci.cgf.annotator.location.AlleleLight;

public class AlleleDetail extends AlleleLight
{
	int _allelesize;

	int _allele_order;

	int _allele_repeat;

	List _mutations;

	public AlleleDetail(int id, int allelesize, int allele_order, 
			            int allele_repeat, String allele_obs, String allele_seq, HashMap popsymbol_and_freq,
			            String cgf_obs, String allele_ref) 
	{
		// AlleleLight turns allele_ref and cgf_obs into booleans; a null cgf_obs throws there,
		// while a null allele_ref just gives false.
		super(id, allele_seq, allele_ref, cgf_obs, popsymbol_and_freq);
		_allelesize = allelesize;
		_allele_order = allele_order;
		_allele_repeat = allele_repeat;
	}

	public void setMutations(List mutations) {
		_mutations = mutations;
	}

	public List getMutations() {
		return _mutations;
	}

	public int getAlleleSize() {
		return _allelesize;
	}

	public int getAlleleOrder() {
		return _allele_order;
	}

	public int getAlleleRepeat() {
		return _allele_repeat;
	}
}
