/*
 * Holds the database name, external identifier and URL for one cross-reference, set once in the
 * constructor with no setters.
 */
package nci.cgf.annotator.detail;

public class XREF {
	String _db_name;

	String _external_id;

	String _url;

	public XREF(String db_name, String external_id, String url) {
		_db_name = db_name;
		_external_id = external_id;
		_url = url;
	}

	public String getDBName() {
		return _db_name;
	}

	public String getExternalID() {
		return _external_id;
	}

	public String getURL() {
		return _url;
	}
}
