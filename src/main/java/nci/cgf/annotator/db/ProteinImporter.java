/*
 * Updates a polypeptide row's name and sequence by protein id, and can read one stored sequence
 * back as text. updatePolypeptide first locks the row with a select-for-update and updates it only
 * when that select finds a row, sending the sequence as a CLOB. Both statements are prepared on
 * first use on the inherited connection, reused across calls, and closed in dispose.
 */
package nci.cgf.annotator.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import java.sql.Clob;


public class ProteinImporter extends KeyGenerator {
	PreparedStatement _updatePolypeptide = null;
	PreparedStatement _selectPolypeptide = null;

	String _updatePolypeptide_sql = "update polypeptide set name = ?, bioseq=? where protein_id = ?";
	/**
	 * The for-update clause locks the matching row until the transaction ends.
	 */
	String _selectPolypeptide_sql = "select bioseq from polypeptide where  protein_id = ? for update";

	public ProteinImporter() throws SQLException {
		super();
	}

	public void dispose() throws SQLException {
		try {

			if (_updatePolypeptide != null) {
				_updatePolypeptide.close();
			}

			if (_selectPolypeptide != null) {
				_selectPolypeptide.close();
			}

			// Reached only if both closes succeed; a failing close skips the superclass dispose
			// and is rethrown.
			super.dispose();

		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException(e.toString());
		}
	}

	/**
	 * Reads the keys PROTEIN_ID, BIOSEQ and NAME from the map; when no row has that protein id,
	 * nothing is written and no error is raised.
	 */
	public void updatePolypeptide(HashMap map) throws SQLException {
		ResultSet rs = null;
		try {
			//if no stmt, will set and prepare one
			if (_updatePolypeptide == null) {
				_updatePolypeptide = _conn.prepareStatement(_updatePolypeptide_sql);
			}
			
			if (_selectPolypeptide == null) {
				_selectPolypeptide = _conn.prepareStatement(_selectPolypeptide_sql);
			}

			String protein_id = (String) map.get("PROTEIN_ID");
			_selectPolypeptide.setString(1, protein_id);

			rs = _selectPolypeptide.executeQuery();

			if (rs.next()) {
				String bioseq = (String) map.get("BIOSEQ");
				String name = (String) map.get("NAME");

				//the new sequence goes in as a CLOB
				Clob clob = _conn.createClob();
				clob.setString(1, bioseq);

				_updatePolypeptide.setString(1, name);
				_updatePolypeptide.setClob(2, clob);
				_updatePolypeptide.setString(3, protein_id);

				_updatePolypeptide.executeUpdate();

			}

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
	 * Returns the bioseq CLOB of the polypeptide row with id 1, or an empty string when the CLOB
	 * is null, the row is missing, or any SQL or IO error is printed.
	 */
	private String readClob(){
	
		String testsql = "select bioseq from polypeptide where polypeptide_id = 1";
		ResultSet rs = null;
		Statement statement=null;
		BufferedReader reader=null;
			
		try {
			statement=_conn.createStatement();
			rs = statement.executeQuery(testsql);
			int length = 0;
			
			if(rs.next()){
				ResultSet ors = rs;
				Clob clob = ors.getClob(1);
		       
				if (clob == null) {
					return "";
				} else {
					length = (int) clob.length();
					reader =  new BufferedReader(clob.getCharacterStream());
					char[] chars = new char[length];
					// A read may return fewer chars than asked, so n advances by r until length
					// chars arrive; an early end leaves the remaining chars as zero.
					for (int n = 0, r; n < length && (r = reader.read(chars, n, length - n)) != -1; n += r); // a read may return less
			
					return	new String(chars);
				}
			}else{
				// Caught just below, so the caller gets an empty string.
				throw new SQLException("no such clob");
			}
			
		} catch (SQLException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				if (rs != null){rs.close();}
				if (reader!=null){reader.close();}
				if (statement!=null){statement.close();}
			} catch (Exception se) {
			}
		}
		
		return "";
	
	}
	
	public static void main(String[] args) {
		
		try{
			ProteinImporter pi = new ProteinImporter();
			System.out.println(pi.readClob());
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
