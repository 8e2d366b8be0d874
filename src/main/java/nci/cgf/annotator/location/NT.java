/*
 * Holds an accession with its build, version, chromosome and GI strings, all set in the
 * constructor in that order and exposed through getters only.
 */
package nci.cgf.annotator.location;

public class NT 
{
	String _accession;

	String _build;

	String _version;

	String _chromosome;

	String _gi;

	public NT(String accession, String build, String version,
			String chromosome, String gi) 
	{
		_accession = accession;
		_build = build;
		_version = version;
		_chromosome = chromosome;
		_gi = gi;
	}

	public String getAccession() 
	{
		return _accession;
	}

	public String getBuild() {
		return _build;
	}

	public String getVersion() {
		return _version;
	}

	public String getChromosome() {
		return _chromosome;
	}

	public String getGI() {
		return _gi;
	}
}
