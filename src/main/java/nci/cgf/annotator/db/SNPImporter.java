/*
 * Writes SNP annotation data into the polymorphism, snpsubsnplink and mutation tables, and looks
 * up CDS, allele and mRNA strand values by accession coordinates. Each public method prepares its
 * own statement on the inherited connection the first time it is called and reuses it on later
 * calls. One instance can therefore hold up to ten open statements until dispose closes them and
 * then calls the parent's dispose. Lookups return a sentinel when nothing matches: -1, or 10000
 * for the strand. SQLExceptions are rethrown as new SQLExceptions that carry only the original's
 * text.
 */
package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SNPImporter extends KeyGenerator {

	// Prepared statements
	PreparedStatement _updatePolymorphism = null;

	/**
	 * Each statement field stays null until its method first runs, so dispose checks every one for
	 * null before closing it.
	 */
	PreparedStatement _updatePolymorphism2 = null;

	PreparedStatement _updatePolymorphism3 = null;

	PreparedStatement _updateSNPSubSNPLink = null;

	PreparedStatement _insertMutation = null;

	PreparedStatement _searchCDSID = null;

	PreparedStatement _searchCDSID2 = null;

	PreparedStatement _searchAlleleIDs = null;

	PreparedStatement _searchAlleleID = null;

	PreparedStatement _getMRNAStrand = null;

	// SQL
	String _updatePolymorphism_sql = "update "
			+ "polymorphism "
			+ " set "
			+ "heterozygosity = ?, "
			+ "polytype =? "
			+ "where " + "dbsnpid = ?";

	/**
	 * Unlike the first update, which touches every row sharing the dbsnpid, this one changes only
	 * the single mapping whose accession, start and end all match exactly.
	 */
	String _updatePolymorphism2_sql = "update " + "polymorphism " + " set "
			+ "genomic_region = ? " + "where " + "dbsnpid = ? " + "and "
			+ "accession = ? " + "and " + "accn_start =? " + "and "
			+ "accn_end=?";

	/**
	 * Like the first update, this one is keyed on dbsnpid alone, so it sets mapweight on every
	 * mapped location of that SNP.
	 */
	String _updatePolymorphism3_sql = "update " + "polymorphism " + " set "
			+ "mapweight = ? " + "where " + "dbsnpid = ?";

	String _updateSNPSubSNPLink_sql = "update " + "snpsubsnplink " + "set "
			+ "var_id = ? " + "where " + "subsnp_id = ?";

	String _insertMutation_sql = "insert into " + " mutation (mutation_id, "
			+ "muttype, " + "coding_region, " + "codon_pos, " + "residue, "
			+ "residue_pos, " + "allele_id, " + "cds_id) "
			+ "values(?,?,?,?,?,?,?,?)";

	/**
	 * The range test is containment: the CDS must span the whole query range. A CDS at 100..500
	 * matches a query of 200..210 but not one of 450..520.
	 */
	String _searchCDSID_sql = "select " + "cds_id " + "from " + "cds c, "
			+ "polypeptide p " + "where " + "protein_id like ? " + " and "
			+ "c.transaction_id=? " + "and " + "  "
			+ "p.polypeptide_id = c.polypeptide_id and " + "accn_start <= ? "
			+ "and " + "accn_stop >= ?";

	String _searchCDSID2_sql = "select " + "cds_id " + "from " + "cds  "
			+ "where " + " " + "transaction_id=? " + "and " + "   "
			+ "accn_start <= ? " + "and " + "accn_stop >= ?";

	/**
	 * Returns every allele of one exact mapping; the single-allele query below adds a match on
	 * allele_seq.
	 */
	String _searchAlleleIDs_sql = "select " + "allele_id " + "from "
			+ "allele a, " + "polymorphism p " + "where " + "dbsnpid=? "
			+ " and " + "p.polymorphism_id = a.polymorphism_id and "
			+ "accession=? " + "and " + "accn_start = ? " + "and "
			+ "accn_end = ?";

	String _searchAlleleID_sql = "select " + "allele_id " + "from "
			+ "allele a, " + "polymorphism p " + "where " + "dbsnpid=? "
			+ " and " + "p.polymorphism_id = a.polymorphism_id and "
			+ "accession=? " + "and " + "accn_start = ? " + "and "
			+ "accn_end = ? " + "and " + "allele_seq=?";

	/**
	 * Uses the same prefix match and containment test as the protein CDS lookup, but against mrna
	 * rows.
	 */
	String _getMRNAStrand_sql = "select " + "accn_strand " + "from "
			+ "mrna " + "where " + "transcript_id like ? " + "and "
			+ "transaction_id = ? " + "and " + "accn_start <=? " + "and "
			+ "accn_stop >=?";

	// Constructor
	public SNPImporter() throws SQLException {
		super();
	}

	// dispose
	public void dispose() throws SQLException {
		try {

			if (_updatePolymorphism != null)
				_updatePolymorphism.close();

			if (_updatePolymorphism2 != null)
				_updatePolymorphism2.close();

			if (_updatePolymorphism3 != null)
				_updatePolymorphism3.close();

			if (_updateSNPSubSNPLink != null)
				_updateSNPSubSNPLink.close();

			if (_insertMutation != null)
				_insertMutation.close();

			if (_searchCDSID != null)
				_searchCDSID.close();

			if (_searchCDSID2 != null)
				_searchCDSID2.close();

			if (_searchAlleleIDs != null)
				_searchAlleleIDs.close();

			if (_searchAlleleID != null)
				_searchAlleleID.close();

			if (_getMRNAStrand != null)
				_getMRNAStrand.close();

			// Runs only after every statement has closed without error. An exception from any
			// earlier close skips the remaining closes and this call.
			super.dispose();

		}

		catch (SQLException e) {
			// The stack trace is printed here because the rethrown exception keeps only the
			// original message text.
			e.printStackTrace();
			throw new SQLException(e.toString());
		}
	}

	public void updatePolymorphism(HashMap map) throws SQLException {
		try {
			if (_updatePolymorphism == null)
				_updatePolymorphism = _conn
						.prepareStatement(_updatePolymorphism_sql);

			// DBSNPID must be present and numeric. A missing or malformed value throws
			// NumberFormatException, which is not caught here.
			int dbsnp_id = Integer.parseInt((String) map.get("DBSNPID"));
			String heterozygosity = (String) map.get("HETEROZYGOSITY");
			String polytype = (String) map.get("POLYTYPE");

			// An empty string is treated like a missing value and stored as NULL. Otherwise the
			// text is parsed as a double, so "0.5" is stored as 0.5.
			if (heterozygosity == null || heterozygosity.length() == 0)
				_updatePolymorphism.setNull(1, java.sql.Types.NUMERIC);
			else
				_updatePolymorphism.setDouble(1, Double
						.parseDouble(heterozygosity));


			// Only a missing polytype becomes NULL; an empty string is stored as an empty string.
			if (polytype == null)
				_updatePolymorphism.setNull(2, java.sql.Types.VARCHAR);
			else
				_updatePolymorphism.setString(2, polytype);

			_updatePolymorphism.setInt(3, dbsnp_id);

			_updatePolymorphism.executeUpdate();

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		}
	}

	/**
	 * Sets genomic_region for one mapped location of a SNP, identified by dbsnpid, accession and
	 * exact start and end.
	 */
	public void updatePolymorphism(String genomic_region, int dbsnpid,
			String accession, int accn_start, int accn_end) throws SQLException {
		try {
			if (_updatePolymorphism2 == null)
				_updatePolymorphism2 = _conn
						.prepareStatement(_updatePolymorphism2_sql);

			_updatePolymorphism2.setString(1, genomic_region);
			_updatePolymorphism2.setInt(2, dbsnpid);
			_updatePolymorphism2.setString(3, accession);
			_updatePolymorphism2.setInt(4, accn_start);
			_updatePolymorphism2.setInt(5, accn_end);
			_updatePolymorphism2.executeUpdate();

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		}
	}

	public void updatePolymorphism(int dbsnpid, int mapweight)
			throws SQLException {
		try {
			if (_updatePolymorphism3 == null)
				_updatePolymorphism3 = _conn
						.prepareStatement(_updatePolymorphism3_sql);

			_updatePolymorphism3.setInt(1, mapweight);
			_updatePolymorphism3.setInt(2, dbsnpid);

			_updatePolymorphism3.executeUpdate();

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		}
	}

	/**
	 * Both keys must hold numeric strings. Either one missing throws NumberFormatException before
	 * the update runs.
	 */
	public void updateSNPSubSNPLink(HashMap map) throws SQLException {
		try {
			if (_updateSNPSubSNPLink == null)
				_updateSNPSubSNPLink = _conn
						.prepareStatement(_updateSNPSubSNPLink_sql);

			String subsnp_id = (String) map.get("SUBSNP_ID");
			String var_id = (String) map.get("VAR_ID");

			_updateSNPSubSNPLink.setInt(1, Integer.parseInt(var_id));
			_updateSNPSubSNPLink.setInt(2, Integer.parseInt(subsnp_id));

			_updateSNPSubSNPLink.executeUpdate();

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		}
	}

	public int insertMutation(HashMap map) throws SQLException {

		int id = 0;

		try {
			if (_insertMutation == null)
				_insertMutation = _conn.prepareStatement(_insertMutation_sql);

			// The key is fetched before any parameter is parsed. It is returned after a successful
			// insert so the caller can refer to the new mutation row.
			id = getMutationID();
			_insertMutation.setInt(1, id);
			_insertMutation.setString(2, (String) map.get("MUTTYPE"));

			String coding_region = (String) map.get("CODING_REGION");
			// Like RESIDUE below, only null becomes NULL here; an empty string is stored as is.
			if (coding_region != null)
				_insertMutation.setString(3, coding_region);
			else
				_insertMutation.setNull(3, java.sql.Types.VARCHAR);

			String codon_pos = (String) map.get("CODON_POS");
			// CODON_POS and RESIDUE_POS treat an empty string like a missing value and bind NULL;
			// any other text must parse as an int.
			if (codon_pos == null || codon_pos.length() == 0)
				_insertMutation.setNull(4, java.sql.Types.INTEGER);
			else
				_insertMutation.setInt(4, Integer.parseInt(codon_pos));

			String residue = (String) map.get("RESIDUE");
			if (residue != null)
				_insertMutation.setString(5, residue);
			else
				_insertMutation.setNull(5, java.sql.Types.VARCHAR);

			String residue_pos = (String) map.get("RESIDUE_POS");
			if (residue_pos == null || residue_pos.length() == 0)
				_insertMutation.setNull(6, java.sql.Types.INTEGER);
			else
				_insertMutation.setInt(6, Integer.parseInt(residue_pos));

			// ALLELE_ID and CDS_ID have no null handling, so both must be present and numeric.
			_insertMutation.setInt(7, Integer.parseInt((String) map
					.get("ALLELE_ID")));
			_insertMutation.setInt(8, Integer
					.parseInt((String) map.get("CDS_ID")));

			_insertMutation.executeUpdate();

			return id;

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} catch (Throwable e) {
			throw e;
		}

	}

	/**
	 * Takes the first matching row only. The query has no ORDER BY, so the row chosen is
	 * unspecified when several CDS entries contain the range.
	 */
	public int searchCDSID(String protein_id, int nt_id, int start, int stop)
			throws SQLException {
		ResultSet rs = null;
		int id = -1;

		try {
			if (_searchCDSID == null)
				_searchCDSID = _conn.prepareStatement(_searchCDSID_sql);

			// Appending "%" makes this a prefix match, so "ABC" also matches "ABC.1". Any "%" or
			// "_" inside protein_id also acts as a wildcard.
			_searchCDSID.setString(1, new StringBuffer().append(protein_id)
					.append("%").toString());
			_searchCDSID.setInt(2, nt_id);
			_searchCDSID.setInt(3, start);
			_searchCDSID.setInt(4, stop);
			rs = _searchCDSID.executeQuery();

			if (rs.next())
				id = rs.getInt(1);

			return id;

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			// Only the result set is closed; the statement stays open for reuse until dispose.
			// Close errors are ignored so they cannot hide the result or the original exception.
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se2) {
			}
		}

	}

	/**
	 * Same containment test as the protein lookup, but with no protein filter, so any CDS of the
	 * transaction that spans the range can be returned.
	 */
	public int searchCDSID(int nt_id, int start, int stop) throws SQLException {
		ResultSet rs = null;
		int id = -1;

		try {
			if (_searchCDSID2 == null)
				_searchCDSID2 = _conn.prepareStatement(_searchCDSID2_sql);

			_searchCDSID2.setInt(1, nt_id);
			_searchCDSID2.setInt(2, start);
			_searchCDSID2.setInt(3, stop);
			rs = _searchCDSID2.executeQuery();

			if (rs.next())
				id = rs.getInt(1);

			return id;

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se2) {
			}
		}

	}

	/**
	 * Returns -1 unless an allele of this exact mapping also has exactly allele_seq.
	 */
	public int searchAlleleID(int dbsnpid, String accession, int start,
			int stop, String allele_seq) throws SQLException {
		ResultSet rs = null;
		int id = -1;

		try {
			if (_searchAlleleID == null)
				_searchAlleleID = _conn.prepareStatement(_searchAlleleID_sql);

			_searchAlleleID.setInt(1, dbsnpid);
			_searchAlleleID.setString(2, accession);
			_searchAlleleID.setInt(3, start);
			_searchAlleleID.setInt(4, stop);
			_searchAlleleID.setString(5, allele_seq);

			rs = _searchAlleleID.executeQuery();

			if (rs.next())
				id = rs.getInt(1);

			return id;

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se2) {
			}
		}

	}

	/**
	 * Returns an empty list, not null, when no allele matches.
	 */
	public List searchAlleleIDs(int dbsnpid, String accession, int start,
			int stop) throws SQLException {
		ResultSet rs = null;
		int id;
		List list = new LinkedList();

		try {
			if (_searchAlleleIDs == null)
				_searchAlleleIDs = _conn.prepareStatement(_searchAlleleIDs_sql);

			_searchAlleleIDs.setInt(1, dbsnpid);
			_searchAlleleIDs.setString(2, accession);
			_searchAlleleIDs.setInt(3, start);
			_searchAlleleIDs.setInt(4, stop);
			rs = _searchAlleleIDs.executeQuery();

			while (rs.next()) {
				id = rs.getInt(1);
				// IDs are stored as Strings, not Integers, so callers must parse them before
				// numeric use.
				list.add(Integer.toString(id));
			}

			return list;

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se2) {
			}
		}

	}

	/**
	 * Matches transcripts by prefix and requires the mrna to contain start..stop, like the protein
	 * CDS lookup.
	 */
	public int getMRNAStrand(String transcript_id, int nt_id, int start,
			int stop) throws SQLException {
		ResultSet rs = null;
		// Returned unchanged when no mrna row matches, so callers must test for this value rather
		// than -1.
		int strand = 10000;

		try {
			if (_getMRNAStrand == null)
				_getMRNAStrand = _conn.prepareStatement(_getMRNAStrand_sql);

			_getMRNAStrand.setString(1, new StringBuffer().append(transcript_id)
					.append("%").toString());
			_getMRNAStrand.setInt(2, nt_id);
			_getMRNAStrand.setInt(3, start);
			_getMRNAStrand.setInt(4, stop);
			rs = _getMRNAStrand.executeQuery();

			if (rs.next())
				strand = rs.getInt(1);

			return strand;

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se2) {
			}
		}

	}

}
