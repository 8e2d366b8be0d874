/*
 * Reads and writes the bioseq, polymorphism, allele, allelefreq, gene, population and assay tables
 * over the inherited connection _conn, with one SQL statement per method. Each method prepares its
 * statement from the matching _sql string on first call, caches it in a field, binds its
 * arguments, runs it and rewraps any SQLException with only its text. The insert methods take a
 * HashMap of upper-case column names to String values and return the new key; allele and
 * allele-frequency inserts expect such keys in their POLYMORPHISM_ID and ALLELEID entries. Removal
 * through removeAlleles and removePolymorphism is soft: rows with cgf_obs 'Y' are flagged deleted,
 * and rows with 'N' are detached by clearing their LIDs. dispose() closes cached statements but
 * does not reset the fields, so no other method should be called after it.
 */
package nci.cgf.annotator.db;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends FeatureImporter, which supplies _conn, the _insertAllele statement and the key sources
 * getAlleleID(), getPolymorphismID(), getBioSeqID() and getAlleleFreqID() used by the inserts.
 * Each cached statement keeps its bound parameters between calls, so one instance should be used
 * by one thread at a time.
 */
public class LIMSDataImporter extends FeatureImporter {
    /**
     * Every PreparedStatement field starts null. The method that uses it prepares it from the _sql
     * string of the same name on its first run, then reuses it for every later call on this
     * instance.
     */
    PreparedStatement _insertPolymorphism = null;
    PreparedStatement _insertBioSeq = null;
    PreparedStatement _getMaxBioSeqCDT = null;
    PreparedStatement _getMaxAssayCDT = null;
	PreparedStatement _getMaxPolymorphismMDT = null;
	PreparedStatement _getMaxAlleleMDT = null;
	PreparedStatement _getMaxProjectAssayMDT = null;
	PreparedStatement _bioSeqExists = null;
	PreparedStatement _assayExists = null;
	PreparedStatement _polymorphismExists = null;
	PreparedStatement _getAlleles = null;
	PreparedStatement _getAlleles2 = null;
	PreparedStatement _getAlleles3 = null;
	PreparedStatement _getGeneStrand = null;
	PreparedStatement _updatePolymorphism1 = null;
	PreparedStatement _updatePolymorphism2 = null;
	PreparedStatement _updatePolymorphism3 = null;
	PreparedStatement _getPolymorphismIDFromLID = null;
	PreparedStatement _getPolymorphismLID = null;
	PreparedStatement _getAlleleIDFromLID = null;
	PreparedStatement _setAlleleLID = null;
	PreparedStatement _getGeneID = null;
	PreparedStatement _deleteAlleles = null;
	PreparedStatement _setAlleleLIDsNull = null;
	PreparedStatement _markAllelesDeleted = null;
	PreparedStatement _setPolymorphismLIDNull = null;
	PreparedStatement _markPolymorphismDeleted = null;
	PreparedStatement _getMaxAlleleFreqMDT = null;
	PreparedStatement _getAlleleID = null;
	PreparedStatement _getAlleleIDFromCGFAlias = null;
	PreparedStatement _getAlleleIDsFromCGFAlias = null;
	PreparedStatement _insertAlleleFreq = null;
	PreparedStatement _updateAlleleFreq = null;
	PreparedStatement _getAlleleFreqID = null;
	PreparedStatement _getPopulationID = null;
	PreparedStatement _updateBioSeq = null;
    PreparedStatement _getFailedBioseqs = null;
    PreparedStatement _markBioseqFailed = null;
    PreparedStatement _setBioseqStatusNull = null;
    
	/**
	 * Timestamp columns are always written through to_date with the 'MM/DD/YYYY HH24:MI:SS' mask.
	 * L_MODDT and L_CREATEDT values passed in must therefore be strings in exactly that layout:
	 * month first, then a 24-hour clock. This allele insert binds eight values, with allele_order
	 * fourth.
	 */
	String _insertAllele_sql = "insert into allele(allele_id, allele_seq, polymorphism_id, allele_order," +
			" allelesize, cgf_obs, allele_lid, l_moddt) values(?,?,?,?,?,?,?,to_date(?,'MM/DD/YYYY HH24:MI:SS'))"; 
    /**
     * Twenty-two placeholders. The sixteenth is wrapped in to_date, and the seventeenth (cgf_obs)
     * is always bound to 'Y' by insertPolymorphism.
     */
    String _insertPolymorphism_sql = "insert into polymorphism(" +
	"polymorphism_id, gene_id,nuclocus_id, dbsnpid, iupac, l_flank, r_flank, transaction_id, polytype, " +
"mapweight, accession, accn_start, accn_end, cgf_alias, polymorphism_lid, " +
"l_moddt, cgf_obs, usercomment, gensys, protsys, cgf_status, active_status) " +
"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,to_date(?,'MM/DD/YYYY HH24:MI:SS') ,?,?,?,?,?,?)"; 		

    /**
     * insertBioSeq always binds the eleventh placeholder, gene_id, to SQL NULL; analysis_protocol
     * is the twelfth.
     */
    String _insertBioSeq_sql = "insert into bioseq(bioseq_id, bioseq_lid, contig_lid," +
    	    " sequence, seqorigin, accession, accn_start, accn_stop, accn_strand, l_createdt, gene_id, analysis_protocol)" +
			" values(?,?,?,?,?,?,?,?,?,to_date(?,'MM/DD/YYYY HH24:MI:SS'), ?, ? )";

    /**
     * The max queries use to_char, so the high-water mark comes back as text in the same mask that
     * to_date accepts and can be passed straight back in. _getMaxAssayCDT_sql is the exception and
     * returns a raw date.
     */
    String _getMaxBioSeqCDT_sql = "select to_char(max(l_createdt),'MM/DD/YYYY HH24:MI:SS')  from bioseq";
    String _getMaxAssayCDT_sql = "select max(l_createdt) from assay";
	/**
	 * Rows flagged deleted are ignored, so soft-deleted polymorphisms do not raise the mark.
	 */
	String _getMaxPolymorphismMDT_sql = "select to_char(max(l_moddt), 'MM/DD/YYYY HH24:MI:SS') from polymorphism where deleted is null";
	String _getMaxAlleleMDT_sql = "select to_char(max(l_moddt), 'MM/DD/YYYY HH24:MI:SS') from allele where deleted is null";
	/**
	 * Reads the bioseq l_moddt column, the one updateBioSeq stamps.
	 */
	String _getMaxProjectAssayMDT_sql = "select to_char(max(l_moddt), 'MM/DD/YYYY HH24:MI:SS') from bioseq";
	String _bioSeqExists_sql = "select bioseq_id from bioseq where bioseq_lid = ?";
	String _assayExists_sql = "select assay_id from assay where assay_lid = ?";
	/**
	 * Only live rows count. A LID whose polymorphism was soft-deleted reports as absent.
	 */
	String _polymorphismExists_sql = "select polymorphism_id from polymorphism where polymorphism_lid = ? and deleted is null";
	/**
	 * Finds alleles by position: the accession plus an exact start and end, skipping deleted
	 * polymorphisms and alleles.
	 */
	String _getAlleles_sql = "SELECT allele_id, allele_seq FROM polymorphism p, allele a where p.accession = ? " + 
													" and p.accn_start = ? and p.accn_end = ? and p.polymorphism_id = a.polymorphism_id " +
													" and p.deleted is null and a.deleted is null";
	/**
	 * Because allele_lid != ? is never true when either side is NULL, alleles with a NULL
	 * allele_lid are never returned. Binding NULL as the second parameter returns no rows at all.
	 */
	String _getAlleles2_sql = "SELECT allele_seq FROM polymorphism p, allele a where  p.polymorphism_lid = ? and p.polymorphism_id = a.polymorphism_id and allele_lid != ? and p.deleted is null  " +
													" and a.deleted is null";
	String _getAlleles3_sql = "SELECT allele_id, allele_seq FROM polymorphism p, allele a where  p.polymorphism_id = ? and p.polymorphism_id = a.polymorphism_id and p.deleted is null  " +
													" and a.deleted is null";

	/**
	 * Compares hugoid without upper(), unlike _getGeneID_sql, while getGeneStrand upper-cases its
	 * argument. So only genes whose stored hugoid is already upper case match.
	 */
	String _getGeneStrand_sql = "select accn_strand from gene   " +
    			     	" where hugoid = ? and accession = ? ";
	String _updatePolymorphism1_sql = "update polymorphism set polymorphism_lid = ?, cgf_alias=?, " +
														" l_moddt = to_date(?, 'MM/DD/YYYY HH24:MI:SS'), gene_id = ?" +
														" where polymorphism_id = ?"; 
	/**
	 * Used by the ten-argument updatePolymorphism; it sets cgf_start and cgf_end to null.
	 * _updatePolymorphism3_sql is the same update but takes both positions from arguments.
	 */
	String _updatePolymorphism2_sql = "update polymorphism set polymorphism_lid = ?, cgf_alias=?, " +
														" l_moddt = to_date(?, 'MM/DD/YYYY HH24:MI:SS'), usercomment=?, gensys=?, protsys=?, cgf_status=?, cgftype=?," +
														" cgf_start=null, cgf_end=null, active_status=? where polymorphism_id = ?";
	String _updatePolymorphism3_sql = "update polymorphism set polymorphism_lid = ?, cgf_alias=?, " +
														" l_moddt = to_date(?, 'MM/DD/YYYY HH24:MI:SS'), usercomment=?, gensys=?, protsys=?, cgf_status=?, cgftype=?," +
														" cgf_start=?, cgf_end=?, active_status=? where polymorphism_id = ?"; 
														
	String _getPolymorphismIDFromLID_sql = "select polymorphism_id from polymorphism" +
														" where polymorphism_lid = ? and deleted is null";
	String _getPolymorphismLID_sql = "select polymorphism_lid from polymorphism" +
														" where polymorphism_id = ? and deleted is null";
	String _getAlleleIDFromLID_sql = "select allele_id from allele" +
														" where allele_lid = ? and deleted is null";
	String _setAlleleLID_sql = "update allele set allele_lid = ?, " +
														" l_moddt = to_date(?, 'MM/DD/YYYY HH24:MI:SS') " +
														" where allele_id = ?";
	/**
	 * upper() on the stored hugoid, together with getGeneID upper-casing its argument, makes the
	 * symbol match case-insensitive; the accession must still match exactly.
	 */
	String _getGeneID_sql = "select gene_id from gene where upper(hugoid) =? and accession = ?";
	String _deleteAlleles_sql = "delete from allele where polymorphism_id = ? and cgf_obs = 'Y'";
	/**
	 * Together with _markAllelesDeleted_sql this splits a polymorphism's alleles by cgf_obs. Rows
	 * with 'N' keep their row but lose allele_lid and l_moddt; rows with 'Y' get deleted='Y'.
	 */
	String _setAlleleLIDsNull_sql = "update allele set allele_lid = null, l_moddt=null where polymorphism_id = ? and cgf_obs = 'N'";
	String _markAllelesDeleted_sql = "update allele set deleted='Y' where  polymorphism_id = ? and cgf_obs = 'Y'";
	/**
	 * The polymorphism counterpart for cgf_obs 'N'. It clears the LID, the timestamp, the alias
	 * and every annotation column the update statements write, and leaves the row in place.
	 */
	String _setPolymorphismLIDNull_sql = "UPDATE polymorphism SET polymorphism_lid = NULL, l_moddt = NULL, cgf_alias = null, " +
	"cgf_status=null, gensys=null, protsys=null, usercomment=null, cgf_start=null, cgf_end=null, cgftype=null, active_status=null where polymorphism_id =? and cgf_obs='N'";
	String _markPolymorphismDeleted_sql = "update polymorphism set deleted = 'Y' where polymorphism_id = ? and cgf_obs='Y'";
	String _getMaxAlleleFreqMDT_sql = "select to_char(max(l_moddt), 'MM/DD/YYYY HH24:MI:SS') from allelefreq";
	String _getAlleleID_sql = "select allele_id from allele a, polymorphism p where polymorphism_lid = ? " +
											" and allele_seq = ? and p.polymorphism_id = a.polymorphism_id and a.deleted is null";
	String _getAlleleIDFromCGFAlias_sql = "select allele_id from allele a, polymorphism p where cgf_alias = ? " +
										" and allele_seq = ? and p.polymorphism_id = a.polymorphism_id and a.deleted is null and p.deleted is null";
	/**
	 * Lists every live allele under a live polymorphism with this alias, except alleles whose
	 * sequence is '-'.
	 */
	String _getAlleleIDsFromCGFAlias_sql = "select allele_id from allele a, polymorphism p where cgf_alias = ? " + 
										" and p.polymorphism_id = a.polymorphism_id and a.deleted is null and p.deleted is null and allele_seq != '-'";
	String _insertAlleleFreq_sql = "insert into allelefreq(allelefreq_id, freq, count, total, "
           + " population_id, allele_id, l_moddt) values(?,?,?,?,?,?,to_date(?, 'MM/DD/YYYY HH24:MI:SS'))"; 
	String _updateAlleleFreq_sql = "update allelefreq set freq = ?, count = ?, total=?, " +
				" l_moddt = to_date(?, 'MM/DD/YYYY HH24:MI:SS') where allelefreq_id =?";
	String _getAlleleFreqID_sql = "select allelefreq_id from allelefreq where allele_id = ? " +
        				" and population_id = ?";
	String _getPopulationID_sql = "select population_id from population where popname = ?";
	/**
	 * The row is found by bioseq_lid, not by bioseq_id.
	 */
	String _updateBioSeq_sql = "update bioseq set clear_start = ?, clear_stop = ?, assay_lid=?, " +
				" l_moddt = to_date(?, 'MM/DD/YYYY HH24:MI:SS') where bioseq_lid =?";
    /**
     * markBioseqFailed sets status 'failed' and setBioseqStatusNull clears it; this query lists
     * the LIDs currently in that state.
     */
    String _getFailedBioseqs_sql = "select bioseq_lid from bioseq where status = 'failed'";
    String _markBioseqFailed_sql = "update bioseq set status = 'failed' where bioseq_lid = ?";
    String _setBioseqStatusNull_sql = "update bioseq set status = null where bioseq_lid = ?";

    
    
    /**
     * Does no database work. Statements are prepared lazily by the methods that use them.
     */
    public LIMSDataImporter() throws SQLException {
    }
   
    
    /**
     * Closes each cached statement it checks that is non-null, then calls super.dispose(). If a
     * close throws, the remaining closes and the superclass call are skipped; the error is printed
     * and rethrown as a new SQLException carrying only its text. The fields keep their closed
     * statements afterwards.
     */
    public void dispose() throws SQLException {
    	try {
    	    if(_getMaxBioSeqCDT != null)
    	        _getMaxBioSeqCDT.close();
    	    if (_insertPolymorphism != null)
    	    	_insertPolymorphism.close();
    	    if(_getMaxAssayCDT != null)
    	        _getMaxAssayCDT.close();
    		if (_getMaxPolymorphismMDT != null)
    			_getMaxPolymorphismMDT.close();
    		if (_bioSeqExists != null)
    			_bioSeqExists.close();
    		if (_assayExists != null)
    			_assayExists.close();
    		if (_polymorphismExists != null)
    			_polymorphismExists.close();
    		if (_insertBioSeq != null)
    			_insertBioSeq.close();
    		if(_getAlleles != null)
    		    _getAlleles.close();
    		if(_getPolymorphismID != null)
    		    _getPolymorphismID.close();
    		if(_getPolymorphismID2 != null)
    		    _getPolymorphismID2.close();
    		if(_markAllelesDeleted != null)
    		    _markAllelesDeleted.close();
    		if(_setAlleleLIDsNull != null)
    		    _setAlleleLIDsNull.close();
    		if(_setPolymorphismLIDNull != null)
    		    _setPolymorphismLIDNull.close();
    		if(_markPolymorphismDeleted != null)
    		    _markPolymorphismDeleted.close();

    		super.dispose();
    	} catch (SQLException e) {
    	    e.printStackTrace();
    		throw (new SQLException(e.toString()));
    	}
    }
          
    /**
     * Returns the latest bioseq creation time as text in the to_date mask. An aggregate with no
     * GROUP BY always yields one row, so rs.next() is true even on an empty table and the result
     * is then null. The text is month first, so comparing two such strings as plain text does not
     * follow time order across years.
     */
    public String getMaxBioSeqCDT() throws SQLException {
       ResultSet rs = null;
       String createdt = null;
       try {
          if (_getMaxBioSeqCDT == null)
        	  _getMaxBioSeqCDT = _conn.prepareStatement(_getMaxBioSeqCDT_sql);
          rs = _getMaxBioSeqCDT.executeQuery();         
          if (rs.next())
             createdt = rs.getString(1);
       } catch (SQLException se) {
          // The new exception keeps the original's toString() text but not its SQL state, vendor
          // code or cause. Every method here wraps errors the same way.
          throw (new SQLException(se.toString()));
       } finally {
          // Closing the result set is best effort. A failure there is swallowed so it cannot
          // replace the query's own result or exception, and the statement itself stays open for
          // reuse.
          try {
             if (rs != null)
                rs.close();
          } catch (SQLException se) {}
       }
       return createdt;  
    }
    
	/**
	 * Same pattern as getMaxBioSeqCDT, over polymorphism rows not marked deleted. Returns null
	 * when no live row has an l_moddt.
	 */
	public String getMaxPolymorphismMDT() throws SQLException {
		ResultSet rs = null;
		String createdt = null;
		try {
			if (_getMaxPolymorphismMDT == null)
				_getMaxPolymorphismMDT = _conn.prepareStatement(_getMaxPolymorphismMDT_sql);
			rs = _getMaxPolymorphismMDT.executeQuery();
			if (rs.next())
				createdt = rs.getString(1);
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return createdt;
	}
    
	/**
	 * Latest modification time among live alleles as text, or null when there is none.
	 */
	public String getMaxAlleleMDT() throws SQLException {
		ResultSet rs = null;
		String createdt = null;
		try {
			if (_getMaxAlleleMDT == null)
				_getMaxAlleleMDT = _conn.prepareStatement(_getMaxAlleleMDT_sql);
			rs = _getMaxAlleleMDT.executeQuery();
			if (rs.next())
				createdt = rs.getString(1);
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return createdt;
	}
	
    /**
     * Unlike the other high-water readers, this returns a java.sql.Date rather than text. The
     * result is null when assay is empty or has no creation dates.
     */
    public Date getMaxAssayCDT() throws SQLException {
        ResultSet rs = null;
        Date createdt = null;
        try {
           if (_getMaxAssayCDT == null)
         	  _getMaxAssayCDT = _conn.prepareStatement(_getMaxAssayCDT_sql);
           rs = _getMaxAssayCDT.executeQuery();         
           if (rs.next()) {
              java.sql.Timestamp t = rs.getTimestamp(1); // with its time of day
              // The null check is needed because max over an empty table yields a NULL timestamp,
              // and getTime() would then fail.
              if (t != null) createdt = new Date(t.getTime());
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return createdt;  
     }    

    /**
     * Returns the maximum bioseq l_moddt as text, which advances when updateBioSeq stamps a row.
     * Returns null when no bioseq has been modified.
     */
    public String getMaxProjectAssayMDT() throws SQLException {
       ResultSet rs = null;
       String createdt = null;
       try {
          if (_getMaxProjectAssayMDT == null)
        	  _getMaxProjectAssayMDT = _conn.prepareStatement(_getMaxProjectAssayMDT_sql);
          rs = _getMaxProjectAssayMDT.executeQuery();         
          if (rs.next())
             createdt = rs.getString(1);
       } catch (SQLException se) {
          throw (new SQLException(se.toString()));
       } finally {
          try {
             if (rs != null)
                rs.close();
          } catch (SQLException se) {}
       }
       return createdt;  
    }    
    

    /**
     * True when at least one bioseq row carries this LID, including rows marked failed. The key
     * itself is not returned.
     */
    public boolean bioSeqExists(String bioSeq_lid) throws SQLException {
        ResultSet rs = null;
        boolean exists = false;
        try {
           if (_bioSeqExists == null)
         	  _bioSeqExists = _conn.prepareStatement(_bioSeqExists_sql);        
           _bioSeqExists.setString(1, bioSeq_lid);
           rs = _bioSeqExists.executeQuery();         
           if (rs.next())
           	exists = true;
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return exists;
    }
    
    /**
     * Protected, unlike the other existence checks. True if any assay row has the given assay_lid.
     */
    protected boolean assayExists(String assay_lid) throws SQLException {
        ResultSet rs = null;
        boolean exists = false;
        try {
           if (_assayExists == null)
         	  _assayExists = _conn.prepareStatement(_assayExists_sql);        
           _assayExists.setString(1, assay_lid);
           rs = _assayExists.executeQuery();         
           if (rs.next())
           	exists = true;
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return exists;
    }  
    

    /**
     * Only rows with deleted null count, so after removePolymorphism on a cgf_obs 'Y' row the LID
     * reports false.
     */
    public boolean polymorphismExists(String polymorphism_lid) throws SQLException {
        ResultSet rs = null;
        boolean exists = false;
        try {
           if (_polymorphismExists == null)
         	  _polymorphismExists = _conn.prepareStatement(_polymorphismExists_sql);        
           _polymorphismExists.setString(1, polymorphism_lid);
           rs = _polymorphismExists.executeQuery();         
           if (rs.next())
           	exists = true;
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return exists;
    } 
    
    /**
     * Inserts one allele from a map of String values and returns the new allele_id.
     * POLYMORPHISM_ID and ALLELESIZE are required. If either is missing or non-numeric,
     * Integer.parseInt throws NumberFormatException, which is not wrapped. A map value that is not
     * a String throws ClassCastException.
     */
    public int insertAllele(HashMap map) throws SQLException {
    	int id=0;
        try {
        	if (_insertAllele == null)
        		_insertAllele = _conn.prepareStatement(_insertAllele_sql);
        	// The key is drawn before any parameter is bound. It is returned so callers can pass
        	// it as ALLELEID to insertAlleleFreq.
        	id=getAlleleID();
        	_insertAllele.setInt(1, id);
        	String allele_seq = (String)map.get("ALLELE_SEQ");
        	_insertAllele.setString(2, allele_seq);
        	String polymorphism_id = (String)map.get("POLYMORPHISM_ID");
        	_insertAllele.setInt(3, Integer.parseInt(polymorphism_id));
        	// ALLELE_ORDER is bound as text, not parsed, so any string is accepted; null becomes
        	// SQL NULL.
        	String order = (String)map.get("ALLELE_ORDER");
        	if (order == null)
        	    _insertAllele.setNull(4, java.sql.Types.VARCHAR);
        	else
        	    _insertAllele.setString(4, order);
        	String allelesize = (String)map.get("ALLELESIZE");
        	_insertAllele.setInt(5, Integer.parseInt(allelesize));
        	String cgf_obs = (String)map.get("CGF_OBS");
        	if(cgf_obs != null)
        	    _insertAllele.setString(6, cgf_obs);
        	else
        	    _insertAllele.setNull(6, java.sql.Types.VARCHAR);
        	String allele_lid = (String)map.get("ALLELE_LID");
        	if(allele_lid != null)
        	    _insertAllele.setString(7, allele_lid);
        	else 
        	    _insertAllele.setNull(7, java.sql.Types.VARCHAR);
        	// L_MODDT is bound without a null check. It must match the to_date mask or the
        	// database rejects the insert.
        	String l_moddt = (String)map.get("L_MODDT");
        	_insertAllele.setString(8, l_moddt);
        	_insertAllele.executeUpdate();
        	return id;
     } catch (SQLException se) {
        throw (new SQLException(se.toString()));
     }
    }
    
    /**
     * Soft-removes a polymorphism's alleles. Alleles with cgf_obs 'Y' get deleted='Y'; alleles
     * with 'N' keep their row but lose allele_lid and l_moddt. Alleles with any other cgf_obs
     * value, including null, are left untouched. Both statements are prepared before either runs.
     */
    public void removeAlleles(int polymorphism_id) throws SQLException {
    	try {
    		if(_markAllelesDeleted == null)
    			_markAllelesDeleted = _conn.prepareStatement(_markAllelesDeleted_sql);
    		if(_setAlleleLIDsNull == null)
    			_setAlleleLIDsNull = _conn.prepareStatement(_setAlleleLIDsNull_sql);
    		
    			_markAllelesDeleted.setInt(1, polymorphism_id);
    			_markAllelesDeleted.executeUpdate();
    			_setAlleleLIDsNull.setInt(1, polymorphism_id);
    			_setAlleleLIDsNull.executeUpdate();
    	} catch (SQLException se) {
    		throw (new SQLException(se.toString()));
    	}
    }

    /**
     * Alleles are removed first, then the polymorphism gets the same split: 'Y' rows are marked
     * deleted, and 'N' rows are stripped of LID, alias and annotation columns. Each update takes
     * effect according to the connection's commit mode. A failure partway leaves the earlier
     * updates in place unless the caller rolls back.
     */
    public void removePolymorphism(int polymorphism_id) throws SQLException {
    	try {
    		removeAlleles(polymorphism_id);
    		if(_markPolymorphismDeleted == null)
    			_markPolymorphismDeleted = _conn.prepareStatement(_markPolymorphismDeleted_sql);
    		if(_setPolymorphismLIDNull == null)
    			_setPolymorphismLIDNull = _conn.prepareStatement(_setPolymorphismLIDNull_sql);
    		
    			_markPolymorphismDeleted.setInt(1, polymorphism_id);
    			_markPolymorphismDeleted.executeUpdate();
    			_setPolymorphismLIDNull.setInt(1, polymorphism_id);
    			_setPolymorphismLIDNull.executeUpdate();
    	} catch (SQLException se) {
    		throw (new SQLException(se.toString()));
    	}
    }
    
    /**
     * Inserts a polymorphism from a map of String values and returns its new key. GENE_ID,
     * NUCLOCUS_ID, DBSNPID, TRANSACTION_ID and MAPWEIGHT are optional integers, and absent ones
     * become NULL. ACCN_START and ACCN_END are required and parsed without a check. These three
     * locals are declared outside the try so a database failure can report them.
     */
    public int insertPolymorphism(HashMap map) throws SQLException {
    	int id=0;
    	String gene_id = null;
    	String nuclocus_id = null;
    	String dbsnpid = null;
    	try {
    		if (_insertPolymorphism == null)
    			_insertPolymorphism = _conn.prepareStatement(_insertPolymorphism_sql);

    		id=getPolymorphismID();
			_insertPolymorphism.setInt(1, id);
    		gene_id = (String)map.get("GENE_ID");
    		if (gene_id != null)
    			_insertPolymorphism.setInt(2, Integer.parseInt(gene_id));
    		else
    			_insertPolymorphism.setNull(2, java.sql.Types.INTEGER);

    		nuclocus_id = (String)map.get("NUCLOCUS_ID");
    		if (nuclocus_id != null)
    			_insertPolymorphism.setInt(3, Integer.parseInt(nuclocus_id));
    		else
    			_insertPolymorphism.setNull(3, java.sql.Types.INTEGER);

    		dbsnpid = (String)map.get("DBSNPID");
    		if (dbsnpid != null)
    			_insertPolymorphism.setInt(4, Integer.parseInt(dbsnpid));
    		else
    			_insertPolymorphism.setNull(4, java.sql.Types.INTEGER);

    		String iupac = (String)map.get("IUPAC");
    		if(iupac != null)
    			_insertPolymorphism.setString(5, iupac);
    		else
    			_insertPolymorphism.setNull(5, java.sql.Types.VARCHAR);

    		String l_flank = (String)map.get("L_FLANK");
    		if(l_flank != null)
    			_insertPolymorphism.setString(6, l_flank);
    		else
    			_insertPolymorphism.setNull(6, java.sql.Types.VARCHAR);

    		String r_flank = (String)map.get("R_FLANK");
    		if(r_flank != null)
    			_insertPolymorphism.setString(7, r_flank);
    		else
    			_insertPolymorphism.setNull(7, java.sql.Types.VARCHAR);
    		
    		String transaction_id = (String)map.get("TRANSACTION_ID");
    		if(transaction_id != null)
    			_insertPolymorphism.setInt(8, Integer.parseInt(transaction_id));
    		else
    			_insertPolymorphism.setNull(8, java.sql.Types.INTEGER);
    		
    		String mutationType = (String)map.get("POLYTYPE");
    		if(mutationType != null)
    			_insertPolymorphism.setString(9, mutationType);
    		else
    			_insertPolymorphism.setNull(9, java.sql.Types.VARCHAR);

    		String weight = (String)map.get("MAPWEIGHT");
    		if(weight != null)
    			_insertPolymorphism.setInt(10, Integer.parseInt(weight));
    		else
    			_insertPolymorphism.setNull(10, java.sql.Types.INTEGER);

    		// ACCESSION, CGF_ALIAS, POLYMORPHISM_LID and L_MODDT are bound as given, with no null
    		// branch.
    		_insertPolymorphism.setString(11, (String)map.get("ACCESSION"));

    		_insertPolymorphism.setInt(12, Integer.parseInt((String)map.get("ACCN_START")));
    		_insertPolymorphism.setInt(13, Integer.parseInt((String)map.get("ACCN_END")));


    		_insertPolymorphism.setString(14, (String)map.get("CGF_ALIAS"));

    		_insertPolymorphism.setString(15, (String)map.get("POLYMORPHISM_LID"));
    		_insertPolymorphism.setString(16, (String)map.get("L_MODDT"));
    		// cgf_obs is fixed to 'Y'. This later makes removePolymorphism mark the row deleted
    		// rather than only clearing its LID.
    		_insertPolymorphism.setString(17, "Y");

    		String comment = (String)map.get("USERCOMMENT");
    		if(comment != null)
    			_insertPolymorphism.setString(18, comment);
    		else
    			_insertPolymorphism.setNull(18, java.sql.Types.VARCHAR);
    		
    		String genSys = (String)map.get("GENSYS");
    		if(genSys != null)
    			_insertPolymorphism.setString(19, genSys);
    		else
    			_insertPolymorphism.setNull(19, java.sql.Types.VARCHAR);
    		
    		String protSys = (String)map.get("PROTSYS");
    		if(protSys != null)
    			_insertPolymorphism.setString(20, protSys);
    		else
    			_insertPolymorphism.setNull(20, java.sql.Types.VARCHAR);

    		String cgf_status = (String)map.get("CGF_STATUS");
    		if(cgf_status != null)
    			_insertPolymorphism.setString(21, cgf_status);
    		else
    			_insertPolymorphism.setNull(21, java.sql.Types.VARCHAR);
    		
    		String active_status = (String)map.get("ACTIVE_STATUS");
    		if(active_status != null)
    			_insertPolymorphism.setString(22, active_status);
    		else
    			_insertPolymorphism.setNull(22, java.sql.Types.VARCHAR);
    		
    		_insertPolymorphism.executeUpdate();
    		return id;
    	} catch (SQLException se) {
    		// The wrapped message puts the three identifiers first so a constraint failure can be
    		// traced to its input row. The original SQL state and cause are dropped.
    		throw (new SQLException("geneid: " + gene_id + "  nuclocus_id" + nuclocus_id +
    				"    dbSNP: " + dbsnpid + "\n " + se.toString()));
    	}
    }
    
    /**
     * Inserts a bioseq and returns its new key. ACCN_START, ACCN_STOP and ACCN_STRAND must parse
     * as integers. For example, a strand of "-1" is stored as -1, while "+" throws
     * NumberFormatException.
     */
    public int insertBioSeq(HashMap map) throws SQLException {
    	int id=0;
    	try {
    		if (_insertBioSeq == null)
    			_insertBioSeq = _conn.prepareStatement(_insertBioSeq_sql);
    		id=getBioSeqID();
    		_insertBioSeq.setInt(1, id);
    		String bioseq_lid = (String)map.get("BIOSEQ_LID");
    		_insertBioSeq.setString(2, bioseq_lid);
    		String contig_lid = (String)map.get("CONTIG_LID");
    		_insertBioSeq.setString(3, contig_lid);
    		String sequence = (String)map.get("SEQUENCE");
    		_insertBioSeq.setString(4, sequence);
    		String seqorigin = (String)map.get("SEQORIGIN");
    		_insertBioSeq.setString(5, seqorigin);
    		String accession = (String)map.get("ACCESSION");
    		_insertBioSeq.setString(6, accession);
    		String accn_start = (String)map.get("ACCN_START");
    		_insertBioSeq.setInt(7, Integer.parseInt(accn_start));
    		String accn_stop = (String)map.get("ACCN_STOP");
    		_insertBioSeq.setInt(8, Integer.parseInt(accn_stop));
    		String accn_strand = (String)map.get("ACCN_STRAND");
    		_insertBioSeq.setInt(9, Integer.parseInt(accn_strand));
    		String l_createdt = (String)map.get("L_CREATEDT");
    		_insertBioSeq.setString(10, l_createdt);
    		// gene_id is always NULL at insert time, whatever the map holds.
    		_insertBioSeq.setNull(11, java.sql.Types.INTEGER);
    		String analysis_protocol = (String)map.get("ANALYSIS_PROTOCOL");
    		// An empty ANALYSIS_PROTOCOL string is stored as NULL, just like a missing one.
    		if (analysis_protocol == null || analysis_protocol.length() == 0)
    			_insertBioSeq.setNull(12, java.sql.Types.VARCHAR);
    		else
    			_insertBioSeq.setString(12, analysis_protocol);

    		_insertBioSeq.executeUpdate();
    		return id;
    	} catch (SQLException se) {
    		throw (new SQLException(se.toString()));
    	}
    }   
    
    /**
     * Returns one map per live allele of any live polymorphism spanning exactly accession
     * accn_start..accn_end. Each map is keyed ALLELE_ID (a decimal string) and ALLELE_SEQ. If
     * several polymorphisms share those coordinates, their alleles are mixed in one list. The
     * result is an empty list, not null, when nothing matches.
     */
    public java.util.List getAlleles(String accession, int accn_start, int accn_end) throws SQLException {
        ResultSet rs = null;
        List list = new LinkedList();
        try {
           if (_getAlleles == null)
         	  _getAlleles = _conn.prepareStatement(_getAlleles_sql);        
           _getAlleles.setString(1, accession);
           _getAlleles.setInt(2, accn_start);
           _getAlleles.setInt(3, accn_end);
           rs = _getAlleles.executeQuery();         
           while (rs.next()) {
        	   int allele_id = rs.getInt(1);
        	   String allele = rs.getString(2);
        	   HashMap map = new HashMap();
        	   map.put("ALLELE_ID", Integer.toString(allele_id));
        	   map.put("ALLELE_SEQ", allele);
        	   list.add(map);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return list;
     }     

    /**
     * Same map shape as the position lookup, but keyed by polymorphism. The list is empty if that
     * polymorphism is deleted.
     */
    public java.util.List getAlleles(int polymorphism_id) throws SQLException {
        ResultSet rs = null;
        List list = new LinkedList();
        try {
           if (_getAlleles3 == null)
         	  _getAlleles3 = _conn.prepareStatement(_getAlleles3_sql);        
           _getAlleles3.setInt(1, polymorphism_id);
           rs = _getAlleles3.executeQuery();         
           while (rs.next()) {
        	   int allele_id = rs.getInt(1);
        	   String allele = rs.getString(2);
         	   HashMap map = new HashMap();
        	   map.put("ALLELE_ID", Integer.toString(allele_id));
        	   map.put("ALLELE_SEQ", allele);
        	   list.add(map);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return list;
     }
    
    /**
     * Returns plain allele_seq strings, not maps, for the alleles of this LID's polymorphism other
     * than the one with allele_lid. For example, alleles A (lid X) and G (lid Y) called with X
     * yield [G].
     */
    public java.util.List getAlleles(String polymorphism_lid, String allele_lid) throws SQLException {
        ResultSet rs = null;
        List list = new LinkedList();
        try {
           if (_getAlleles2 == null)
         	  _getAlleles2 = _conn.prepareStatement(_getAlleles2_sql);        
           _getAlleles2.setString(1, polymorphism_lid);
           _getAlleles2.setString(2, allele_lid);
           rs = _getAlleles2.executeQuery();         
           while (rs.next()) {
        	   String allele = rs.getString(1);
        	   list.add(allele);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return list;
     }    
    
    /**
     * Returns accn_strand of the first gene row matching the upper-cased symbol and the accession.
     * It returns 10000 when none matches, so callers must compare against 10000 to detect a miss.
     * A null hugoid throws NullPointerException before any query.
     */
    public int getGeneStrand(String hugoid, String accession) throws SQLException {
        ResultSet rs = null;
        int strand = 10000;
        try {
           if (_getGeneStrand == null)
         	  _getGeneStrand = _conn.prepareStatement(_getGeneStrand_sql);        
           _getGeneStrand.setString(1, hugoid.toUpperCase());
           _getGeneStrand.setString(2, accession);
           rs = _getGeneStrand.executeQuery();         
           if (rs.next()) {
        	   strand = rs.getInt(1);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return strand;
     }     
    
		/**
		 * Overwrites the polymorphism's LID, alias, timestamp and annotation fields, and clears
		 * cgf_start and cgf_end. l_moddt must be in the to_date mask.
		 */
		public void updatePolymorphism(int polymorphism_id, String polymorphism_lid,
				String cgf_alias, String l_moddt, String usercomment, String gensys, String protsys, String cgf_status, String cgftype, String active_status)
		throws SQLException {
			try {
				if (_updatePolymorphism2 == null)
					_updatePolymorphism2 = _conn.prepareStatement(_updatePolymorphism2_sql);

				_updatePolymorphism2.setString(1, polymorphism_lid);
				_updatePolymorphism2.setString(2, cgf_alias);
				_updatePolymorphism2.setString(3, l_moddt);
				_updatePolymorphism2.setString(4, usercomment);
				_updatePolymorphism2.setString(5, gensys);
				_updatePolymorphism2.setString(6, protsys);
				_updatePolymorphism2.setString(7, cgf_status);
				_updatePolymorphism2.setString(8, cgftype);
				_updatePolymorphism2.setString(9, active_status);
				_updatePolymorphism2.setInt(10, polymorphism_id);

				_updatePolymorphism2.executeUpdate();
			} catch (SQLException se) {
				throw (new SQLException(se.toString()));
			}
		}

		/**
		 * Like the other overload, but stores cgf_start and cgf_end. Both are primitive ints, so
		 * this overload cannot write NULL positions; the ten-argument form clears them.
		 */
		public void updatePolymorphism(int polymorphism_id, String polymorphism_lid,
				String cgf_alias, String l_moddt, String usercomment, String gensys, String protsys, String cgf_status, String cgftype, int cgf_start, int cgf_end, String active_status)
		throws SQLException {
			try {
				if (_updatePolymorphism3 == null)
					_updatePolymorphism3 = _conn.prepareStatement(_updatePolymorphism3_sql);

				_updatePolymorphism3.setString(1, polymorphism_lid);
				_updatePolymorphism3.setString(2, cgf_alias);
				_updatePolymorphism3.setString(3, l_moddt);
				_updatePolymorphism3.setString(4, usercomment);
				_updatePolymorphism3.setString(5, gensys);
				_updatePolymorphism3.setString(6, protsys);
				_updatePolymorphism3.setString(7, cgf_status);
				_updatePolymorphism3.setString(8, cgftype);
				_updatePolymorphism3.setInt(9, cgf_start);
				_updatePolymorphism3.setInt(10, cgf_end);
				_updatePolymorphism3.setString(11, active_status);
				_updatePolymorphism3.setInt(12, polymorphism_id);

				_updatePolymorphism3.executeUpdate();
			} catch (SQLException se) {
				throw (new SQLException(se.toString()));
			}
		}
    
    /**
     * Returns the key of the first live polymorphism with this LID, or -1 when there is none.
     * Among several matches, the one returned depends on the database's row order.
     */
    public int getPolymorphismIDFromLID(String polymorphism_lid) throws SQLException {
        ResultSet rs = null;
        int polyid = -1;
        try {
           if (_getPolymorphismIDFromLID == null)
         	  _getPolymorphismIDFromLID = _conn.prepareStatement(_getPolymorphismIDFromLID_sql);        
           _getPolymorphismIDFromLID.setString(1, polymorphism_lid);
           rs = _getPolymorphismIDFromLID.executeQuery();         
           if (rs.next()) {
        	   polyid = rs.getInt(1);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return polyid;
     }
    
    /**
     * Reverse lookup. Returns null when the key is absent or deleted, and also when the row's LID
     * has been cleared.
     */
    public String getPolymorphismLID(int polymorphism_id) throws SQLException {
        ResultSet rs = null;
        String polylid = null;
        try {
           if (_getPolymorphismLID == null)
         	  _getPolymorphismLID = _conn.prepareStatement(_getPolymorphismLID_sql);        
           _getPolymorphismLID.setInt(1, polymorphism_id);
           rs = _getPolymorphismLID.executeQuery();         
           if (rs.next()) {
        	   polylid = rs.getString(1);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return polylid;
     }
    
    /**
     * Returns the key as a string, unlike the int lookups, or null when no live allele has the
     * LID.
     */
    public String getAlleleIDFromLID(String allele_lid) throws SQLException {
        ResultSet rs = null;
        String alleleid = null;
        try {
           if (_getAlleleIDFromLID == null)
         	  _getAlleleIDFromLID = _conn.prepareStatement(_getAlleleIDFromLID_sql);        
           _getAlleleIDFromLID.setString(1, allele_lid);
           rs = _getAlleleIDFromLID.executeQuery();         
           if (rs.next()) {
        	   alleleid = rs.getString(1);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return alleleid;
     }
    
    /**
     * Attaches an existing allele row to a LID and stamps l_moddt. This is the reverse of what
     * removeAlleles does to cgf_obs 'N' alleles.
     */
    public void setAlleleLID(String allele_lid, String l_moddt, int alleleid)
    throws SQLException {
       try {
          if (_setAlleleLID == null)
        	  _setAlleleLID = _conn.prepareStatement(_setAlleleLID_sql);
          _setAlleleLID.setString(1, allele_lid);
          _setAlleleLID.setString(2, l_moddt);
          _setAlleleLID.setInt(3, alleleid);
          _setAlleleLID.executeUpdate();
       } catch (SQLException se) {
          throw (new SQLException(se.toString()));
       }
    }
    
    /**
     * Returns gene_id for the symbol, compared upper-case on both sides, and the exact accession,
     * or -1 when none matches. A null hugoid throws NullPointerException.
     */
    public int getGeneID(String hugoid, String accession)throws SQLException {
        ResultSet rs = null;
        int geneid = -1;
        try {
           if (_getGeneID == null)
         	  _getGeneID = _conn.prepareStatement(_getGeneID_sql);        
           _getGeneID.setString(1, hugoid.toUpperCase());
           _getGeneID.setString(2, accession);
           rs = _getGeneID.executeQuery();         
           if (rs.next()) {
        	   geneid = rs.getInt(1);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return geneid;
     }
    
	/**
	 * Latest allelefreq modification time as text. This table's query has no deleted filter.
	 */
	public String getMaxAlleleFreqMDT() throws SQLException {
		ResultSet rs = null;
		String createdt = null;
		try {
			if (_getMaxAlleleFreqMDT == null)
				_getMaxAlleleFreqMDT = _conn.prepareStatement(_getMaxAlleleFreqMDT_sql);
			rs = _getMaxAlleleFreqMDT.executeQuery();
			if (rs.next())
				createdt = rs.getString(1);
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return createdt;
	}
	
	/**
	 * Returns the first live allele with this sequence under a polymorphism with this LID, or -1.
	 * The polymorphism's own deleted flag is not tested here, unlike in getAlleleIDFromCGFAlias.
	 */
	public int getAlleleID(String polymorphism_lid, String allele_seq) throws SQLException {
		ResultSet rs = null;
		int alleleid = -1;
		try {
			if (_getAlleleID == null)
				_getAlleleID = _conn.prepareStatement(_getAlleleID_sql);
			_getAlleleID.setString(1, polymorphism_lid);
			_getAlleleID.setString(2, allele_seq);
			rs = _getAlleleID.executeQuery();
			if (rs.next())
				alleleid = rs.getInt(1);
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return alleleid;
	}
	
	/**
	 * Same lookup keyed by cgf_alias, requiring both the allele and the polymorphism to be live.
	 * Returns -1 when none matches.
	 */
	public int getAlleleIDFromCGFAlias(String cgf_alias, String allele_seq) throws SQLException {
		ResultSet rs = null;
		int alleleid = -1;
		try {
			if (_getAlleleIDFromCGFAlias == null)
				_getAlleleIDFromCGFAlias = _conn.prepareStatement(_getAlleleIDFromCGFAlias_sql);
			_getAlleleIDFromCGFAlias.setString(1, cgf_alias);
			_getAlleleIDFromCGFAlias.setString(2, allele_seq);
			rs = _getAlleleIDFromCGFAlias.executeQuery();
			if (rs.next())
				alleleid = rs.getInt(1);
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return alleleid;
	}
	
	/**
	 * Returns allele keys as decimal strings for every live allele of live polymorphisms with this
	 * alias, skipping '-' sequences. The list is empty when none match.
	 */
	public java.util.List getAlleleIDsFromCGFAlias(String cgf_alias) throws SQLException {
		ResultSet rs = null;
		List ids = new LinkedList();
		try {
			if (_getAlleleIDsFromCGFAlias == null)
				_getAlleleIDsFromCGFAlias = _conn.prepareStatement(_getAlleleIDsFromCGFAlias_sql);
			_getAlleleIDsFromCGFAlias.setString(1, cgf_alias);
			rs = _getAlleleIDsFromCGFAlias.executeQuery();
			while (rs.next()) {
				int alleleid = rs.getInt(1);
				ids.add(Integer.toString(alleleid));
			}
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return ids;
	}
	
	/**
	 * Inserts a frequency row and returns its new key. FREQ is parsed as a double; COUNT, TOTAL,
	 * POPULATIONID and ALLELEID are parsed as ints. A missing FREQ throws NullPointerException
	 * from parseDouble, and a missing int throws NumberFormatException. POPULATIONID and ALLELEID
	 * are keys like those returned by getPopulationID and insertAllele.
	 */
	public int insertAlleleFreq(HashMap map) throws SQLException {
    	int id=0;
        try {
        	if (_insertAlleleFreq == null)
        		_insertAlleleFreq = _conn.prepareStatement(_insertAlleleFreq_sql);
        	id=getAlleleFreqID();
        	_insertAlleleFreq.setInt(1, id);
        	double freq = Double.parseDouble((String)map.get("FREQ"));
        	_insertAlleleFreq.setDouble(2, freq);
        	_insertAlleleFreq.setInt(3, Integer.parseInt((String)map.get("COUNT")));
        	_insertAlleleFreq.setInt(4, Integer.parseInt((String)map.get("TOTAL")));
        	_insertAlleleFreq.setInt(5, Integer.parseInt((String)map.get("POPULATIONID")));
        	_insertAlleleFreq.setInt(6, Integer.parseInt((String)map.get("ALLELEID")));
        	_insertAlleleFreq.setString(7, (String)map.get("L_MODDT"));
        	_insertAlleleFreq.executeUpdate();
        	return id;
     } catch (SQLException se) {
        throw (new SQLException(se.toString()));
     }
	}
	
	/**
	 * Overwrites freq, count and total of an existing row by its key, such as one from
	 * getAlleleFreqID. A key that matches nothing updates zero rows without error.
	 */
	public void updateAlleleFreq(int allelefreq_id, double freq, int count, int total, String moddt)
    throws SQLException {
	       try {
	          if (_updateAlleleFreq == null)
	        	  _updateAlleleFreq = _conn.prepareStatement(_updateAlleleFreq_sql);
	          _updateAlleleFreq.setDouble(1, freq);
	          _updateAlleleFreq.setInt(2, count);
	          _updateAlleleFreq.setInt(3, total);
	          _updateAlleleFreq.setString(4, moddt);
	          _updateAlleleFreq.setInt(5, allelefreq_id);
	          _updateAlleleFreq.executeUpdate();
	       } catch (SQLException se) {
	          throw (new SQLException(se.toString()));
	       }
	}
	
	/**
	 * Returns the key of the frequency row for this allele and population pair, or -1 when none
	 * exists yet.
	 */
	public int getAlleleFreqID(int allele_id, int population_id) throws SQLException {
		ResultSet rs = null;
		int alleleFreqID = -1;
		try {
			if (_getAlleleFreqID == null)
				_getAlleleFreqID = _conn.prepareStatement(_getAlleleFreqID_sql);
			_getAlleleFreqID.setInt(1, allele_id);
			_getAlleleFreqID.setInt(2, population_id);
			rs = _getAlleleFreqID.executeQuery();
			if (rs.next())
				alleleFreqID = rs.getInt(1);
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return alleleFreqID;
	}
	
	/**
	 * Returns the key of the first population whose popname equals the argument, or -1 when there
	 * is none.
	 */
	public int getPopulationID(String popName) throws SQLException {
		ResultSet rs = null;
		int id = -1;
		try {
			if (_getPopulationID == null)
				_getPopulationID = _conn.prepareStatement(_getPopulationID_sql);
			_getPopulationID.setString(1, popName);
			rs = _getPopulationID.executeQuery();
			if (rs.next())
				id = rs.getInt(1);
		} catch (SQLException se) {
			throw (new SQLException(se.toString()));
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException se) {
			}
		}
		return id;
	}
	
    /**
     * Sets the clear range, assay LID and modification time of the bioseq whose bioseq_lid equals
     * the bioseq_id argument; assay_id goes into assay_lid. An unknown LID updates nothing and
     * raises no error.
     */
    public void updateBioSeq(String bioseq_id, int clear_start, int clear_stop, String assay_id, String moddt)
    throws SQLException {
       try {
          if (_updateBioSeq == null)
        	  _updateBioSeq = _conn.prepareStatement(_updateBioSeq_sql); 
		  _updateBioSeq.setInt(1, clear_start);
		  _updateBioSeq.setInt(2, clear_stop);
		  _updateBioSeq.setString(3, assay_id);
		  _updateBioSeq.setString(4, moddt);		  		  
		  _updateBioSeq.setString(5, bioseq_id);
		  _updateBioSeq.executeUpdate();
       } catch (SQLException se) {
          throw (new SQLException(se.toString()));
       }
	}
	
    /**
     * Returns the LIDs of all bioseqs whose status is 'failed', as strings, or an empty list when
     * none are.
     */
    public java.util.List getFailedBioseqs() throws SQLException {
        ResultSet rs = null;
        LinkedList list = new LinkedList();
        try {
           if (_getFailedBioseqs == null)
         	  _getFailedBioseqs = _conn.prepareStatement(_getFailedBioseqs_sql);        
           rs = _getFailedBioseqs.executeQuery();         
           while (rs.next()) {
        	   String id = rs.getString(1);
        	   list.add(id);
           }
        } catch (SQLException se) {
           throw (new SQLException(se.toString()));
        } finally {
           try {
              if (rs != null)
                 rs.close();
           } catch (SQLException se) {}
        }
        return list;
     }
	
    /**
     * Marks every bioseq with this LID as failed; setBioseqStatusNull undoes it.
     */
    public void markBioseqFailed(String bioseq_lid)
    throws SQLException {
       try {
          if (_markBioseqFailed == null)
        	  _markBioseqFailed = _conn.prepareStatement(_markBioseqFailed_sql);
          _markBioseqFailed.setString(1, bioseq_lid);
          _markBioseqFailed.executeUpdate();
       } catch (SQLException se) {
          throw (new SQLException(se.toString()));
       }
    }
    
    /**
     * Clears the status for this LID, which drops it from later getFailedBioseqs results.
     */
    public void setBioseqStatusNull(String bioseq_lid)
    throws SQLException {
       try {
          if (_setBioseqStatusNull == null)
        	  _setBioseqStatusNull = _conn.prepareStatement(_setBioseqStatusNull_sql);
          _setBioseqStatusNull.setString(1, bioseq_lid);
          _setBioseqStatusNull.executeUpdate();
       } catch (SQLException se) {
          throw (new SQLException(se.toString()));
       }
    }
    
}
