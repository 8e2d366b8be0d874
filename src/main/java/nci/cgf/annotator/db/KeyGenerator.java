/*
 * Hands out new primary-key values by asking database sequences for their next value, one method
 * per kind of record. Each getter prepares its statement on the inherited connection the first
 * time it is called, keeps it in a field, and reuses it on later calls. dispose closes whichever
 * statements were created and then disposes the parent, so it must be the last call made on an
 * instance. Every getter returns 0 when the query yields no row and wraps any database error in a
 * fresh SQLException.
 */
package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Subclass of DBAccessor whose getters all read the inherited _conn, so that connection must be
 * open before any key is requested.
 */
public class KeyGenerator extends DBAccessor {

    /**
     * Cached statements, each null until its matching getter first runs; dispose closes only the
     * ones that are non-null.
     */
    PreparedStatement _getPolymorhismID = null;
    PreparedStatement _getAlleleID = null;
    PreparedStatement _getGeneID = null;
    PreparedStatement _getExonID = null;
    PreparedStatement _getXrefID = null;
    PreparedStatement _getNuclocusID = null;
    PreparedStatement _getNuclocusIDFromExon = null;
    PreparedStatement _getExternalDB_IDFromDBName = null;
    PreparedStatement _getOrganismID = null;
    PreparedStatement _getNTID = null;
    PreparedStatement _getMRNAID = null;
    PreparedStatement _getCDSID = null;
    PreparedStatement _getMRNAExonID = null;
    PreparedStatement _getCDSExonID = null;
    PreparedStatement _getPolyPeptideID = null;
    PreparedStatement _getMutationID = null;
    PreparedStatement _getBioSeqID = null;
    PreparedStatement _getAlleleFreqID = null;

    
    
    
    /**
     * Each query selects nextval from the one-row dual table, so it yields exactly one value and
     * advances its sequence even if the caller never stores the key.
     */
    String _getPolymorhismID_sql = "select pk_polymorphism.nextval from dual";
    String _getAlleleID_sql = "select pk_allele.nextval from dual";
    String _getGeneID_sql = "select pk_gene.nextval from dual";
    String _getExonID_sql = "select pk_exon.nextval from dual";
    String _getSpliceID_sql = "select pk_splice.nextval from dual";
    String _getSpliceExonID_sql = "select pk_splice_exon.nextval from dual";
    String _getXrefID_sql = "select pk_xref.nextval from dual";
    String _getNuclocusID_sql = "select pk_nuclocus.nextval from dual";
    String _getOrganismID_sql = "select pk_organism.nextval from dual";
    String _getNTID_sql = "select pk_nt.nextval from dual";
    String _getMRNAID_sql = "select pk_mrna.nextval from dual";
    String _getCDSID_sql = "select pk_cds.nextval from dual";
    String _getMRNAExonID_sql = "select pk_mrna_exon.nextval from dual";
    String _getCDSExonID_sql = "select pk_cds_exon.nextval from dual";
    String _getPolyPeptideID_sql = "select pk_polypeptide.nextval from dual";
    String _getMutationID_sql = "select pk_mutation.nextval from dual";
    String _getBioSeqID_sql = "select pk_bioseq.nextval from dual";
    String _getAlleleFreqID_sql = "select pk_allelefreq.nextval from dual";

    
    /**
     * Only delegates to the parent; any connection setup and the SQLException it may raise come
     * from DBAccessor.
     */
    public KeyGenerator() throws SQLException {
        super();
    }

    /**
     * Closes the cached statements before handing off to the parent, since the statements were
     * prepared on the parent's connection.
     */
    public void dispose() throws SQLException {
        try {
            // The null checks are needed because a statement exists only if its getter was called
            // at least once on this instance.
            if (_getPolymorhismID != null) {
                _getPolymorhismID.close();
            }
            if (_getAlleleID != null) {
                _getAlleleID.close();
            }
            if (_getGeneID != null) {
                _getGeneID.close();
            }
            if (_getExonID != null) {
                _getExonID.close();
            }
            if (_getXrefID != null) {
                _getXrefID.close();
            }
            if (_getNuclocusID != null) {
                _getNuclocusID.close();
            }
            if (_getOrganismID != null) {
                _getOrganismID.close();
            }
            if (_getNTID != null) {
                _getNTID.close();
            }
            if (_getMRNAID != null) {
                _getMRNAID.close();
            }
            if (_getCDSID != null) {
                _getCDSID.close();
            }
            if (_getMRNAExonID != null) {
                _getMRNAExonID.close();
            }
            if (_getCDSExonID != null) {
                _getCDSExonID.close();
            }
            if (_getPolyPeptideID != null) {
                _getPolyPeptideID.close();
            }
            if (_getMutationID != null) {
                _getMutationID.close();
            }
            if (_getBioSeqID != null){
                _getBioSeqID.close();
            }
            if (_getAlleleFreqID != null){
                _getAlleleFreqID.close();
            }
            
            // Runs after all statement closes so the parent tears down its resources last.
            super.dispose();
        } catch (SQLException e) {
            // The first failing close skips the remaining closes and the parent dispose; the trace
            // is printed and a new SQLException carrying only the original's text is thrown.
            e.printStackTrace();
            throw new SQLException(e.toString());
        }
    }

    /**
     * Returns the next nuclocus sequence value; for example, if the sequence's next value is 1001,
     * the single dual row holds 1001 and that is returned, and the following call returns the
     * sequence's next value after that.
     */
    protected int getNuclocusID() throws SQLException {
        ResultSet rs = null;
        // Stays 0 when the result set has no row, so a 0 return means no value was read, not a
        // real key.
        int id = 0;
        try {

            // Lazy preparation: the statement is built on first use and reused by later calls
            // until dispose.
            if (_getNuclocusID == null) {
                _getNuclocusID = _conn.prepareStatement(_getNuclocusID_sql);
            }
            rs = _getNuclocusID.executeQuery();
            // Keeps the value from the last row read; with a query against dual there is a single
            // row, so this is simply that value.
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            // The rethrown exception keeps only the message text of the original, not its error
            // code or cause.
            throw new SQLException(se.toString());
        } finally {

            // The result set is closed in finally and close errors are ignored, so a failed close
            // neither hides the returned key nor replaces an exception already being thrown.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * Gene key from the gene sequence, following the same prepare-once, read-one-row pattern; 0 if
     * no row comes back.
     */
    protected int getGeneID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            // Shares nothing with the other getters except the connection; each key type has its
            // own cached statement.
            if (_getGeneID == null) {
                _getGeneID = _conn.prepareStatement(_getGeneID_sql);
            }
            rs = _getGeneID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * Polymorphism key; the field and its SQL string keep the spelling used in the declarations,
     * so both must be changed together if renamed.
     */
    protected int getPolymorphismID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getPolymorhismID == null) {
                _getPolymorhismID = _conn.prepareStatement(_getPolymorhismID_sql);
            }
            rs = _getPolymorhismID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * Allele key; each call consumes one sequence value, so calling it twice for one record leaves
     * a gap in the allele keys.
     */
    protected int getAlleleID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getAlleleID == null) {
                _getAlleleID = _conn.prepareStatement(_getAlleleID_sql);
            }
            rs = _getAlleleID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * mRNA key from its own sequence, prepared on first call and reused afterwards.
     */
    protected int getMRNAID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getMRNAID == null) {
                _getMRNAID = _conn.prepareStatement(_getMRNAID_sql);
            }
            rs = _getMRNAID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * CDS key; an error in execution surfaces as a new SQLException built from the original's
     * text.
     */
    protected int getCDSID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getCDSID == null) {
                _getCDSID = _conn.prepareStatement(_getCDSID_sql);
            }
            rs = _getCDSID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * Exon key; a second call returns a different value than the first, since nextval advances on
     * every execution.
     */
    protected int getExonID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getExonID == null) {
                _getExonID = _conn.prepareStatement(_getExonID_sql);
            }
            rs = _getExonID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * mRNA-exon key, drawn from a sequence separate from both the exon and mRNA sequences, so its
     * values are independent of theirs.
     */
    protected int getMRNAExonID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getMRNAExonID == null) {
                _getMRNAExonID = _conn.prepareStatement(_getMRNAExonID_sql);
            }
            rs = _getMRNAExonID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    /**
     * CDS-exon key, likewise from its own sequence.
     */
    protected int getCDSExonID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getCDSExonID == null) {
                _getCDSExonID = _conn.prepareStatement(_getCDSExonID_sql);
            }
            rs = _getCDSExonID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }

    
    
    
    /**
     * Cross-reference key; the statement it caches is one of those dispose closes.
     */
    protected int getXrefID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getXrefID == null) {
                _getXrefID = _conn.prepareStatement(_getXrefID_sql);
            }
            rs = _getXrefID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }
    
    /**
     * Organism key, prepared on first call; 0 only if the query returns no row.
     */
    protected int getOrganismID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getOrganismID == null) {
                _getOrganismID = _conn.prepareStatement(_getOrganismID_sql);
            }
            rs = _getOrganismID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }
    
    
    /**
     * NT key from its sequence; the cached statement stays open until dispose.
     */
    protected int getNTID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getNTID == null) {
                _getNTID = _conn.prepareStatement(_getNTID_sql);
            }
            rs = _getNTID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }
    
    
    
     /**
      * Polypeptide key; like the others it reads column 1 of the single row as an int.
      */
     protected int getPolyPeptideID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getPolyPeptideID == null) {
                _getPolyPeptideID = _conn.prepareStatement(_getPolyPeptideID_sql);
            }
            rs = _getPolyPeptideID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }
     
     /**
      * Mutation key, produced by the same lazy-prepare, execute, read and close sequence.
      */
     protected int getMutationID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getMutationID == null) {
                _getMutationID = _conn.prepareStatement(_getMutationID_sql);
            }
            rs = _getMutationID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }
     
     
     /**
      * Bioseq key; the result set is closed each call while the statement itself is kept for
      * reuse.
      */
     protected int getBioSeqID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getBioSeqID == null) {
                _getBioSeqID = _conn.prepareStatement(_getBioSeqID_sql);
            }
            rs = _getBioSeqID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;

    }
     /**
      * Allele-frequency key, the last of the getters; its statement is closed in dispose just
      * before the parent is disposed.
      */
     protected int getAlleleFreqID() throws SQLException {
        ResultSet rs = null;
        int id = 0;
        try {

            if (_getAlleleFreqID == null) {
                _getAlleleFreqID = _conn.prepareStatement(_getAlleleFreqID_sql);
            }
            rs = _getAlleleFreqID.executeQuery();
            while (rs.next()) {
                id = rs.getInt(1);
            }
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        } finally {

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
            }

        }
        return id;
    }

}
