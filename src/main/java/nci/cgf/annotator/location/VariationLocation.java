/*
 * Adds everything recorded about one variation to a FeatureLocation: CGF alias and dbSNP ID,
 * heterozygosity, allele list, polymorphism type and identifier, map weight, genomic region,
 * status, problem note, two mutation types, submitters, a separate CGF start and end, flag and
 * xref maps and flanking sequences. The three constructors differ only in whether dbSNP ID,
 * heterozygosity and CGF alias are set; every other field starts null or zero until its setter
 * fills it.
 */
package nci.cgf.annotator.location;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class VariationLocation extends FeatureLocation 
{
	protected String _cgf_alias;

	protected String _dbsnpid;

	/**
	 * Zero both when unset and when the constructor is given 0.0, so a zero cannot tell missing
	 * from measured.
	 */
	protected double _heterozygosity;

	/**
	 * Holds the list object passed to setAlleleLights; no constructor creates one, so it stays
	 * null until then.
	 */
	protected LinkedList _allele_light_list;

	protected String _polytype;

	protected int _map_weight;

	protected String _polymorphism_lid;

	protected String _user_comment;

	protected String _prot_sys;

	protected String _genomic_region;

	protected String _cgf_status;

	protected String _problem;

	protected String _muttype; //dbsnp mutation type

	protected List _submitters;

	/**
	 * CGF coordinates are stored apart from the inherited start, end and chromosome positions;
	 * nothing here keeps them in step.
	 */
	protected int _cgf_start;

	protected int _cgf_end;

	protected String _cgf_type;   //cgf mutation type

	protected HashMap _cgf_flags;

	/**
	 * Only setLflank and setRflank write these; VariationDetail's own _l_flank and _r_flank are
	 * separate fields.
	 */
	protected String _lflank;

	protected String _rflank;

	protected HashMap _xrefs;

	public VariationLocation() 
	{
	}

	public VariationLocation(int id, int start, int end, int strand,
			String accession) 
	{
		super(id, start, end, strand, accession);
	}

	/**
	 * Same as the seven-argument form except that it also sets the CGF alias, which the other
	 * leaves null.
	 */
	public VariationLocation(int id, int start, int end, int strand,
			String accession, String dbsnp, double hetero, String cgf) 
	{
		super(id, start, end, strand, accession);
		_dbsnpid = dbsnp;
		_heterozygosity = hetero;
		_cgf_alias = cgf;
	}

	public VariationLocation(int id, int start, int end, int strand,
			String accession, String dbsnp, double hetero) 
	{
		super(id, start, end, strand, accession);
		_dbsnpid = dbsnp;
		_heterozygosity = hetero;
	}

	public void setCGFAlias(String cgf_alias) 
	{
		_cgf_alias = cgf_alias;
	}

	public String getCGFAlias() 
	{
		return _cgf_alias;
	}

	public void setDBSNPID(String dbsnpid) 
	{
		_dbsnpid = dbsnpid;
	}

	public String getDBSNPID() 
	{
		return _dbsnpid;
	}

	public void setHeterozygosity(double heterozygosity) 
	{
		_heterozygosity = heterozygosity;
	}

	public double getHeterozygosity() 
	{
		return _heterozygosity;
	}

	public void setAlleleLights(LinkedList allele_light_list) 
	{
		_allele_light_list = allele_light_list;
	}

	public LinkedList getAlleleLights() 
	{
		return _allele_light_list;
	}

	public void setMapWeight(int map_weight) 
	{
		_map_weight = map_weight;
	}

	public int getMapWeight() 
	{
		return _map_weight;
	}

	/**
	 * VariationDetail overrides this pair and the map-weight, user-comment and genomic-region
	 * accessors, so on such an object they no longer touch these fields.
	 */
	public void setPolyType(String polytype) 
	{
		_polytype = polytype;
	}

	public String getPolyType() 
	{
		return _polytype;
	}

	public void setPolyLID(String polymorphism_lid) 
	{
		_polymorphism_lid = polymorphism_lid;
	}

	public String getPolyLID() 
	{
		return _polymorphism_lid;
	}

	public void setUserComment(String user_comment) 
	{
		_user_comment = user_comment;
	}

	public String getUserComment() 
	{
		return _user_comment;
	}

	public void setProtSys(String prot_sys) 
	{
		_prot_sys = prot_sys;
	}

	public String getProtSys() 
	{
		return _prot_sys;
	}

	public void setGenomicRegion(String genomic_region) 
	{
		_genomic_region = genomic_region;
	}

	public String getGenomicRegion() 
	{
		return _genomic_region;
	}

	public void setCGFStatus(String cgf_status) 
	{
		_cgf_status = cgf_status;
	}

	public String getCGFStatus() 
	{
		return _cgf_status;
	}

	public void setProblem(String problem) 
	{
		_problem = problem;
	}

	public String getProblem() 
	{
		return _problem;
	}
	/**
	 * Writes the dbSNP mutation type; the CGF mutation type has its own setCGFType.
	 */
	public void setMutType(String muttype) 
	{
		_muttype = muttype;
	}

	public String getMutType() 
	{
		return _muttype;
	}

	public void setSubmitters(List submitters) {
		_submitters = submitters;
	}

	public List getSubmitters() {
		return _submitters;
	}

	public void setCGFStart(int cgf_start) {
		_cgf_start = cgf_start;
	}

	public int getCGFStart() {
		return _cgf_start;
	}

	public void setCGFEnd(int cgf_end) {
		_cgf_end = cgf_end;
	}

	public int getCGFEnd() {
		return _cgf_end;
	}

	public void setCGFType(String cgf_type) {
		_cgf_type = cgf_type;
	}

	public String getCGFType() {
		return _cgf_type;
	}

	/**
	 * The map is stored as given; its keys and values are not checked here.
	 */
	public void setCGFFlags(HashMap flags) {
		_cgf_flags = flags;
	}

	public HashMap getCGFFlags() {
		return _cgf_flags;
	}

	public String getLflank() {
		return _lflank;
	}

	public void setLflank(String _lflank) {
		this._lflank = _lflank;
	}

	public String getRflank() {
		return _rflank;
	}

	public void setRflank(String _rflank) {
		this._rflank = _rflank;
	}

	public HashMap getXrefs() {
		return _xrefs;
	}

	public void setXrefs(HashMap _xrefs) {
		this._xrefs = _xrefs;
	}
}
