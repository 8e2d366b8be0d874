/*
 * Reads feature records through the connection _conn inherited from DBAccessor and builds detail
 * objects from them. getVariationDetail loads one polymorphism row and sets a map weight from
 * calculateMapWeight. It then calls getAlleleSet, which calls getMutationSet for each allele,
 * giving a VariationDetail that holds AlleleDetail objects, each holding MutationLight objects.
 * getBioSeqDetail reads one bioseq row, and getSequence cuts a substring out of a nucleotide CLOB
 * for an Interval. Each query method opens and closes its own PreparedStatement and ResultSet, and
 * rethrows any SQLException as a new one built from the original's toString text.
 */
package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nci.cgf.annotator.detail.AlleleDetail;
import nci.cgf.annotator.detail.BioSeqDetail;
import nci.cgf.annotator.detail.CDSDetail;
import nci.cgf.annotator.detail.VariationDetail;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.MutationLight;

import java.sql.Clob;


/**
 * Adds no connection state of its own; every query runs on the connection set up by the DBAccessor
 * constructor.
 */
public class FeatureDetailExporter extends DBAccessor {

	public FeatureDetailExporter() throws SQLException {
		super();
	}

	/**
	 * Prints the stack trace, then throws a new SQLException carrying the old exception's toString
	 * text, so the caller still sees the failure.
	 */
	public void dispose() throws SQLException {
		try {
			super.dispose();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e.toString());
		}
	}

	/**
	 * Loads a polymorphism with its alleles and their mutations.
	 * Returns null if no undeleted polymorphism has the given id.
	 */
	public VariationDetail getVariationDetail(int variation_id)
			throws SQLException {
		// Rows with a non-null deleted column are skipped, so a soft-deleted polymorphism yields
		// null, the same as a missing id.
		String getPoly_sql = "select  cgf_alias, dbsnpid, usercomment, "
				+ "accession, accn_start,  accn_end,  "
				+ "genomic_region, heterozygosity, gene_id, polytype "
				+ "from polymorphism  where polymorphism_id = ? and deleted is null";
		PreparedStatement getPoly = null;
		ResultSet rs = null;

		VariationDetail variation = null;
		try {
			getPoly = _conn.prepareStatement(getPoly_sql);
			getPoly.setInt(1, variation_id);
			rs = getPoly.executeQuery();
			// Each matching row replaces variation and re-runs the allele query, so if several
			// rows matched, the last one returned would be kept.
			while (rs.next()) {

				String cgf_alias = rs.getString(1);
				// getInt returns 0 for SQL NULL, so 0 here means the row has no dbSNP number.
				int dbsnpid = rs.getInt(2);
				String comment = rs.getString(3);
				String accession = rs.getString(4);
				int accn_start = rs.getInt(5);
				int accn_end = rs.getInt(6);
				String genomic_region = rs.getString(7);
				double heterozygosity = rs.getDouble(8);
				int gene_id = rs.getInt(9);
				String polytype = rs.getString(10);

				String s_dbsnpid = null;
				// For example, 1234 becomes "rs1234"; 0 leaves the id null.
				if (dbsnpid != 0)
					s_dbsnpid = "rs" + Integer.toString(dbsnpid);

				// Runs even when dbsnpid is 0, in which case it counts undeleted rows whose stored
				// dbsnpid equals 0. For example, if two undeleted polymorphisms carry 1234, the
				// weight is 2.
				int mapweight = calculateMapWeight(dbsnpid);
				variation = new VariationDetail(variation_id, accn_start,
						accn_end, 1, accession);
				variation.setCGFAlias(cgf_alias);
				variation.setDBSNPID(s_dbsnpid);
				variation.setPolyType(polytype);
				variation.setGenomicRegion(genomic_region);
				variation.setHeterozygosity(heterozygosity);
				variation.setMapWeight(mapweight);

				// Issued while rs is still open, so the connection must allow a second open
				// statement at the same time.
				List alleles = getAlleleSet(variation_id);
				variation.setAlleleDetailList(alleles);
			}

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			// Close errors are swallowed so they cannot replace the returned value or an exception
			// already being thrown.
			try {
				if (rs != null)
					rs.close();
				if (getPoly != null)
					getPoly.close();
			} catch (SQLException se2) {
			}
		}

		return variation;
	}

	/**
	 * Returns the undeleted alleles of one polymorphism in the order the database gives them,
	 * since there is no ORDER BY; the list is empty, never null, when none match.
	 */
	private List getAlleleSet(int polymorphismID) throws SQLException {
		String getAlleles_sql = "select allele_id, allele_obs, allele_ref, "
				+ "allele_seq, cgf_obs, allele_order, allele_repeat "
				+ "from  allele  where polymorphism_id = ? and deleted is null";
		PreparedStatement getAlleles = null;
		ResultSet rs = null;

		LinkedList list = new LinkedList();

		try {
			getAlleles = _conn.prepareStatement(getAlleles_sql);
			getAlleles.setInt(1, polymorphismID);
			rs = getAlleles.executeQuery();
			while (rs.next()) {
				int allele_id = rs.getInt(1);
				String allele_obs = rs.getString(2);
				int allele_ref = rs.getInt(3);
				String allele_seq = rs.getString(4);
				String cgf_obs = rs.getString(5);
				int allele_order = rs.getInt(6);
				int allele_repeat = rs.getInt(7);

				AlleleDetail allele = new AlleleDetail(allele_id, 0,
						allele_order, allele_repeat, allele_obs, allele_seq,
						null, cgf_obs, null);
				// Runs one mutation query per allele, so a polymorphism with n alleles costs n
				// extra round trips.
				List mutations = getMutationSet(allele_id);
				allele.setMutationLights(mutations);
				list.add(allele);
			}
		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (getAlleles != null)
					getAlleles.close();
			} catch (SQLException se2) {
			}
		}
		return list;
	}

	/**
	 * Unlike the polymorphism and allele queries, this one has no deleted filter, so every
	 * mutation row for the allele is returned; the list is empty when none match.
	 */
	private List getMutationSet(int alleleID) throws SQLException {
		String getMutations_sql = "select mutation_id, muttype, residue, residue_pos, cds_id "
				+ "from  mutation  where allele_id = ?";
		PreparedStatement getMutations = null;
		ResultSet rs = null;

		LinkedList list = new LinkedList();
		try {
			getMutations = _conn.prepareStatement(getMutations_sql);
			getMutations.setInt(1, alleleID);
			rs = getMutations.executeQuery();
			while (rs.next()) {
				int mutation_id = rs.getInt(1);
				String muttype = rs.getString(2);
				String residue = rs.getString(3);
				int residue_pos = rs.getInt(4);
				// A NULL cds_id reads as 0.
				int cds_id = rs.getInt(5);

				MutationLight mutation = new MutationLight(mutation_id,
						muttype, residue, residue_pos, cds_id);
				list.add(mutation);
			}
		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (getMutations != null)
					getMutations.close();
			} catch (SQLException se2) {
			}
		}
		return list;
	}

	/**
	 * count(*) always returns exactly one row, so the result is 0 when no undeleted polymorphism
	 * shares the number.
	 */
	private int calculateMapWeight(int dbsnpid) throws SQLException {
		String getWeight_sql = "select count(*) from polymorphism "
				+ "where dbsnpid = ? and deleted is null";
		PreparedStatement getWeight = null;
		ResultSet rs = null;

		int count = 0;
		try {
			getWeight = _conn.prepareStatement(getWeight_sql);
			getWeight.setInt(1, dbsnpid);
			rs = getWeight.executeQuery();
			// Guards against an empty result; count keeps its initial 0 in that case.
			if (rs.next())
				count = rs.getInt(1);

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (getWeight != null)
					getWeight.close();
			} catch (SQLException se2) {
			}
		}

		return count;

	}

	/**
	 * Returns null when no bioseq row has the id; there is no deleted filter here.
	 */
	public BioSeqDetail getBioSeqDetail(int bioseq_id) throws SQLException {
		String getBioSeq_sql = "select  bioseq_lid, seqorigin, accn_start,  accn_stop,  accn_strand, "
				+ "contig_lid, sequence, accession from bioseq  where bioseq_id = ? ";
		PreparedStatement getBioSeq = null;
		ResultSet rs = null;

		BioSeqDetail bioseq = null;
		try {
			getBioSeq = _conn.prepareStatement(getBioSeq_sql);
			getBioSeq.setInt(1, bioseq_id);
			rs = getBioSeq.executeQuery();
			while (rs.next()) {

				String bioseq_lid = rs.getString(1);
				String seqorigin = rs.getString(2);
				int accn_start = rs.getInt(3);
				int accn_end = rs.getInt(4);
				int accn_strand = rs.getInt(5);
				String contig_lid = rs.getString(6);
				String sequence = rs.getString(7);
				String accession = rs.getString(8);
				bioseq = new BioSeqDetail(bioseq_id, accn_start, accn_end,
						accn_strand, accession, contig_lid, seqorigin);
				bioseq.setSequence(sequence);
			}

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (getBioSeq != null)
					getBioSeq.close();
			} catch (SQLException se2) {
			}
		}

		return bioseq;
	}

	public CDSDetail getCDSDetail(int cds_id) {

		return null;

	}

	/**
	 * Looks up the CLOB by the interval's accession and treats start and end as 1-based inclusive
	 * positions, which matches the 1-based offsets of Clob.getSubString.
	 */
	public String getSequence(Interval interval) throws SQLException {
		String getSequence_sql = "select  bioseq from nt where accession = ? ";
		PreparedStatement getSequence = null;
		ResultSet rs = null;
		// Returned unchanged when no row matches or the CLOB is null.
		String result = "";

		try {
			String accession = interval.getAccession();
			int start = interval.getStart();
			int stop = interval.getEnd();

			getSequence = _conn.prepareStatement(getSequence_sql);
			getSequence.setString(1, accession);
			rs = getSequence.executeQuery();
			if (rs.next()) {
				ResultSet ors = rs;
				Clob clob = ors.getClob(1);

				if (clob != null) {
					long clob_len = clob.length();
					// Clamps the end to the sequence length. For example, with start 5, end 100
					// and a 50-character CLOB, stop becomes 50 and len is 46, giving characters 5
					// through 50.
					if (stop > clob_len)
						stop = (int) clob_len;
					// For example, start 5 and end 12 give len 8, which covers both ends.
					int len = stop - start + 1;
					result = clob.getSubString(start, len);
				}
			}

		} catch (SQLException se) {
			throw new SQLException(se.toString());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (getSequence != null)
					getSequence.close();
			} catch (SQLException se2) {
			}
		}

		return result;

	}

	/**
	 * Command-line check that loads polymorphism 54 and prints its fields, alleles and mutations.
	 */
	public static void main(String[] args) {
		try {
			FeatureDetailExporter accessor = new FeatureDetailExporter();
			VariationDetail variation = null;
			String polytype = "";
			String dbsnpid = "";
			String accession = "";
			String genomic_region = "";
			int start = 0;
			int end = 0;
			int mapweight = 0;
			double heterozygosity = 0;

			variation = accessor.getVariationDetail(54);

			dbsnpid = variation.getDBSNPID();
			accession = variation.getAccession();
			start = variation.getStart();
			end = variation.getEnd();
			heterozygosity = variation.getHeterozygosity();
			polytype = variation.getPolyType();
			mapweight = variation.getMapWeight();
			genomic_region = variation.getGenomicRegion();

			System.out.println("----------------------------------");
			System.out.println("dbsnpid: " + dbsnpid + "  accession: "
					+ accession + "  start: " + start + "  stop: " + end
					+ " heterozygosity: " + heterozygosity);

			System.out.println("polytype: " + polytype + "  mapweight: "
					+ mapweight + "  genomic_region: " + genomic_region);

			List alleles = variation.getAlleleDetailList();
			Iterator alleleIterator = alleles.iterator();
			while (alleleIterator.hasNext()) {
				AlleleLight allele = (AlleleLight) alleleIterator.next();

				System.out.println("allele seq: " + allele.getAlleleSeq());
				List mutations = allele.getMutationLights();
				// Skips printing for an allele whose mutation list is null.
				if (mutations != null) {
					Iterator mutationIterator = mutations.iterator();
					while (mutationIterator.hasNext()) {

						MutationLight mutation = (MutationLight) mutationIterator
								.next();

						System.out.println("mutation id: " + mutation.getID()
								+ " mutation type: " + mutation.getMuttype()
								+ " residue: " + mutation.getResidue()
								+ "  residuePos: " + mutation.getResiduePos()
								+ " cdsID: " + mutation.getCDSID());

					}
				}
			}

		}

		catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
