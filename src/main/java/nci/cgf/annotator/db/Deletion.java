/*
 * Deletes the rows tied to one transaction id from nuclocus, gene, mrna, cds, polymorphism, xref,
 * exon and polypeptide, and deletes nt rows by nt id. All deletes use the _conn inherited from
 * DBAccessor. Each delete method prepares its statement on first use and keeps it in a field, so
 * later calls only bind and execute. dispose closes whichever statements were prepared and then
 * the base accessor. No commit or rollback is issued here, and the order in which tables are
 * cleared is left to the caller.
 */
package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Deletion extends DBAccessor {
	/**
	 * Each statement field stays null until its delete method first runs, and dispose closes only
	 * the non-null ones.
	 */
	PreparedStatement _deleteNuclocus = null;

	PreparedStatement _deleteGene = null;

	PreparedStatement _deleteMRNA = null;

	PreparedStatement _deleteCDS = null;

	PreparedStatement _deletePolymorphism = null;

	PreparedStatement _deleteXREF = null;

	PreparedStatement _deleteExon = null;

	PreparedStatement _deleteNT = null;
	
	PreparedStatement _deletePolyPeptide = null;

	/**
	 * Every SQL string takes exactly one int parameter, bound at index 1 by its delete method.
	 */
	String _deleteNuclocus_sql = "delete from nuclocus where transaction_id = ?";

	String _deleteGene_sql = "delete from gene where transaction_id = ? ";

	String _deleteMRNA_sql = "delete from mrna where transaction_id = ?";

	String _deleteCDS_sql = "delete from cds where transaction_id = ?";

	String _deletePolymorphism_sql = "delete from polymorphism where transaction_id=?";

	String _deleteXREF_sql = "delete from xref where transaction_id = ?";

	String _deleteExon_sql = "delete from exon where transaction_id = ?";

	/**
	 * Unlike the others, this statement is keyed on nt_id, not transaction_id.
	 */
	String _deleteNT_sql = "delete from nt where nt_id = ?";
	
	String _deletePolyPeptide_sql = "delete from polypeptide where transaction_id = ?";

	/**
	 * Only the superclass setup runs here, and no statement is prepared until it is first used.
	 */
	public Deletion() throws SQLException {
		super();
	}

	/**
	 * Closes the statements before super.dispose runs. Any SQLException is printed and rethrown as
	 * a new SQLException built from its toString().
	 */
	public void dispose() throws SQLException {
		try {
			if (_deleteNuclocus != null)
				_deleteNuclocus.close();

			if (_deleteGene != null)
				_deleteGene.close();

			if (_deleteMRNA != null)
				_deleteMRNA.close();

			if (_deleteCDS != null)
				_deleteCDS.close();

			if (_deletePolymorphism != null)
				_deletePolymorphism.close();

			if (_deleteXREF != null)
				_deleteXREF.close();

			if (_deleteExon != null)
				_deleteExon.close();

			if (_deleteNT != null)
				_deleteNT.close();

			if (_deletePolyPeptide != null)
				_deletePolyPeptide.close();

			super.dispose();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e.toString());
		}
	}

	/**
	 * Removes every nuclocus row with this transaction id. The executeUpdate count is ignored, so
	 * matching no rows is not an error.
	 */
	public void deleteNuclocus(int transaction_id) throws SQLException {
		try {
			try {
				if (_deleteNuclocus == null)
					_deleteNuclocus = _conn.prepareStatement(_deleteNuclocus_sql);
				
				_deleteNuclocus.setInt(1, transaction_id);
				_deleteNuclocus.executeUpdate();

				return;
			} catch (SQLException se) {
				// The wrapped message is se.toString(), so it includes the original exception
				// class name, and the SQLState and error code are dropped.
				throw new SQLException(se.toString());

			}
		} finally {
		}
	}

	/**
	 * Follows the same lazy-prepare, bind and execute sequence against mrna.
	 */
	public void deleteMRNA(int transaction_id) throws SQLException {
		try {

			try {
				if (_deleteMRNA == null)
					_deleteMRNA = _conn.prepareStatement(_deleteMRNA_sql);
				_deleteMRNA.setInt(1, transaction_id);
				_deleteMRNA.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}
	}

	/**
	 * Follows the same sequence against cds, keyed by transaction id.
	 */
	public void deleteCDS(int transaction_id) throws SQLException {
		try {

			try {
				if (_deleteCDS == null)
					_deleteCDS = _conn.prepareStatement(_deleteCDS_sql);
				_deleteCDS.setInt(1, transaction_id);
				_deleteCDS.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}

	}

	/**
	 * Follows the same sequence against gene, and the count of deleted rows is not returned.
	 */
	public void deleteGene(int transaction_id) throws SQLException {
		try {
			try {
				if (_deleteGene == null)
					_deleteGene = _conn.prepareStatement(_deleteGene_sql);
				_deleteGene.setInt(1, transaction_id);
				_deleteGene.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}

	}

	/**
	 * Deletes polymorphism rows by transaction id, not by polymorphism id.
	 */
	public void deletePolymorphism(int transaction_id) throws SQLException {

		try {
			try {
				if (_deletePolymorphism == null)
					_deletePolymorphism = _conn
							.prepareStatement(_deletePolymorphism_sql);
				_deletePolymorphism.setInt(1, transaction_id);
				_deletePolymorphism.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}

	}

	/**
	 * Follows the same sequence against xref.
	 */
	public void deleteXREF(int transaction_id) throws SQLException {

		try {
			try {
				if (_deleteXREF == null)
					_deleteXREF = _conn.prepareStatement(_deleteXREF_sql);
				_deleteXREF.setInt(1, transaction_id);
				_deleteXREF.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}

	}

	/**
	 * Follows the same sequence against exon.
	 */
	public void deleteExon(int transaction_id) throws SQLException {

		try {
			try {
				if (_deleteExon == null)
					_deleteExon = _conn.prepareStatement(_deleteExon_sql);
				_deleteExon.setInt(1, transaction_id);
				_deleteExon.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}
	}

	/**
	 * The argument is bound to nt_id, so the caller must pass an nt id even though the parameter
	 * is named transaction_id.
	 */
	public void deleteNT(int transaction_id) throws SQLException {

		try {
			try {
				if (_deleteNT == null)
					_deleteNT = _conn.prepareStatement(_deleteNT_sql);
				_deleteNT.setInt(1, transaction_id);
				_deleteNT.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}
	}

	/**
	 * Follows the same sequence against polypeptide, and the prepared statement is reused on later
	 * calls until dispose.
	 */
	public void deletePolyPeptide(int transaction_id) throws SQLException {

		try {
			try {
				if (_deletePolyPeptide == null)
					_deletePolyPeptide = _conn.prepareStatement(_deletePolyPeptide_sql);
				_deletePolyPeptide.setInt(1, transaction_id);
				_deletePolyPeptide.executeUpdate();

				return;
			} catch (SQLException se) {
				throw new SQLException(se.toString());

			}
		} finally {
		}
	}

}
