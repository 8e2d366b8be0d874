/*
 * Writes and maintains polymorphism, allele, mutation and allele-source rows over the database
 * connection inherited from KeyGenerator. Callers pass column values as HashMaps of strings keyed
 * by upper-case names. Each insert method takes a new primary key from an inherited generator
 * method (allele sources use a database sequence instead), binds the map values and returns the
 * key. That key is fed into child rows as a string: the polymorphism id into an allele map's
 * POLYMORPHISM_ID, and the allele id into a mutation map's ALLELE_ID or into insertAlleleSource.
 * Each statement is prepared on first use and kept on the instance until dispose closes it, and
 * markPolymorphismDeleted relies on the dbSNP lookup to decide whether a soft delete is allowed.
 */
package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

public class WEBImporter extends KeyGenerator {


    /**
     * Statements stay null until their method first runs, then are reused on every later call;
     * dispose closes only the ones that were created.
     */
    PreparedStatement _insertPolymorphism = null;
    PreparedStatement _insertAllele = null;
    PreparedStatement _insertMutation = null;
    PreparedStatement _updatePolymorphism = null;
    PreparedStatement _getRSNumber = null;
    PreparedStatement _markPolymorphismDeleted = null;
    PreparedStatement _markAllelesDeleted = null;
    PreparedStatement _insertAlleleSource = null;
    PreparedStatement _alleleExists = null;
    PreparedStatement _alleleSourceExists = null;


    /**
     * Fourteen columns but thirteen placeholders, because cgf_obs is the literal 'Y'; so
     * placeholder 10 is cgf_status, not cgf_obs, and placeholder 13 is cgftype.
     */
    String _insertPolymorphism_sql
            = "insert into polymorphism(polymorphism_id, cgf_alias,usercomment, accession, accn_start, accn_end, " +
            "genomic_region,  mapweight, polytype, cgf_obs, cgf_status, " +
            "protsys, mutationtype, cgftype) values (?,?,?,?,?,?,?,?,?,'Y', ?, ?,?,?)";

    /**
     * Alleles inserted here are also flagged cgf_obs = 'Y', which is the flag markAllelesDeleted
     * later filters on.
     */
    String _insertAllele_sql = "insert into allele(" +
            "allele_id, allelesize, allele_seq, polymorphism_id, cgf_obs)" +
            " values(?,?,?,?,'Y')";

    String _insertMutation_sql = "insert into mutation (" +
            "mutation_id, muttype, residue,  residue_pos, allele_id, cds_id, protein_id, " +
            "codon_pos) values(?,?,?,?,?,?,?,?)";


    /**
     * Every call overwrites all eight listed columns, so a caller wanting to keep an existing
     * value must pass it back in the map.
     */
    String _updatePolymorphism_sql = "update polymorphism set " +
            "cgftype=?, genomic_region=?,  protsys=?, mutationtype=?, problem=?, usercomment=?, " +
            "cgf_start=?, cgf_end=? " +
            "where polymorphism_id = ?";

    String _getRSNumber_sql = "select dbsnpid from polymorphism where polymorphism_id=?";

    /**
     * The cgf_obs filter limits the soft delete to rows carrying that flag, as inserted by
     * insertPolymorphism.
     */
    String _markPolymorphismDeleted_sql = "update polymorphism set deleted = 'Y' " +
            "where polymorphism_id = ? and cgf_obs='Y'";

    String _markAllelesDeleted_sql = "update allele set deleted='Y' " +
            "where  polymorphism_id = ? and cgf_obs = 'Y'";

    /**
     * The key comes from the pk_allelesource sequence inside the SQL, so insertAlleleSource has no
     * id to return.
     */
    String _insertAlleleSource_sql = "insert into allelesource(" +
            "allelesource_id, allele_id, source) values (pk_allelesource.nextval, ?, ?)";

    /**
     * Shared by alleleExists and getAlleleID(int, String), which differ only in what they read
     * from the first matching row.
     */
    String _alleleExists_sql
            = "select allele_id from allele where polymorphism_id=? and allele_seq = ?";

    String _alleleSourceExists_sql
            = "select allelesource_id from allelesource where allele_id =? and source=?";


    /**
     * Nothing is prepared here; the superclass constructor runs implicitly and each statement is
     * created on demand.
     */
    public WEBImporter() throws SQLException {

    }

    /**
     * Statements are closed one after another, and superclass cleanup runs last; an exception from
     * any close prints its trace and ends the method there, skipping the remaining closes and
     * super.dispose.
     */
    public void dispose() throws SQLException {
        try {
            if (_insertPolymorphism != null) {
                _insertPolymorphism.close();
            }
            if (_insertAllele != null) {
                _insertAllele.close();
            }
            if (_insertMutation != null) {
                _insertMutation.close();
            }
            if (_updatePolymorphism != null) {
                _updatePolymorphism.close();
            }
            if (_getRSNumber != null) {
                _getRSNumber.close();
            }
            if (_markPolymorphismDeleted != null) {
                _markPolymorphismDeleted.close();
            }
            if (_markAllelesDeleted != null) {
                _markAllelesDeleted.close();
            }
            if (_insertAlleleSource!=null){
                _insertAlleleSource.close();
            }
            if (_alleleExists!=null){
                _alleleExists.close();
                
            }
            if (_alleleSourceExists!=null){
                _alleleSourceExists.close();
                
            }
            super.dispose();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new SQLException(e.toString());
        } 
    }

    /**
     * Required keys ACCESSION, ACCN_START, ACCN_END and MAPWEIGHT must be present; the three
     * numeric ones are parsed with Integer.parseInt, so a missing or non-numeric value throws
     * NumberFormatException, which the SQLException handler does not catch. Other keys become SQL
     * NULL when absent. Returns the generated polymorphism id.
     */
    public int insertPolymorphism(HashMap map) throws SQLException {

        int id = 0;
        String gene_id = null, nuclocus_id = null, dbsnpid = null;

        try {
            if (_insertPolymorphism == null) {
                _insertPolymorphism = _conn.prepareStatement(_insertPolymorphism_sql);
            }

            // The key is drawn before any value is bound, so a failure further on leaves that id
            // used but no row inserted.
            id = getPolymorphismID();
            _insertPolymorphism.setInt(1, id);


            String cgf_alias = (String) map.get("CGF_ALIAS");
            if (cgf_alias != null) {
                _insertPolymorphism.setString(2, cgf_alias);
            } else {
                _insertPolymorphism.setNull(2, Types.VARCHAR);
            }

            String usercomment = (String)map.get("USERCOMMENT");
            if (usercomment!=null){
                _insertPolymorphism.setString(3, usercomment);
            } else {
                _insertPolymorphism.setNull(3, Types.VARCHAR);
                
            }
            _insertPolymorphism.setString(4, (String) map.get("ACCESSION"));
            _insertPolymorphism.setInt(5, Integer.parseInt((String) map.get("ACCN_START")));
            _insertPolymorphism.setInt(6, Integer.parseInt((String) map.get("ACCN_END")));

            String genomic_region = (String) map.get("GENOMIC_REGION");
            if (genomic_region != null) {
                _insertPolymorphism.setString(7, genomic_region);
            } else {
                _insertPolymorphism.setNull(7, Types.VARCHAR);
            }

            _insertPolymorphism.setInt(8, Integer.parseInt((String) map.get("MAPWEIGHT")));

            String polyType = (String) map.get("POLYTYPE");
            if (polyType != null) {
                _insertPolymorphism.setString(9, polyType);
            } else {
                _insertPolymorphism.setNull(9, Types.VARCHAR);
            }

            String cgf_status = (String) map.get("CGF_STATUS");
            if (cgf_status != null) {
                _insertPolymorphism.setString(10, cgf_status);
            } else {
                _insertPolymorphism.setNull(10, Types.VARCHAR);
            }

            String prot_sys = (String) map.get("PROT_SYS");
            if (prot_sys != null) {
                _insertPolymorphism.setString(11, prot_sys);
            } else {
                _insertPolymorphism.setNull(11, Types.VARCHAR);
            }

            String mutationType = (String) map.get("MUTATIONTYPE");
            if (mutationType != null) {
                _insertPolymorphism.setString(12, mutationType);
            } else {
                _insertPolymorphism.setNull(12, Types.VARCHAR);
            }


            // cgftype is initialised with the polytype
            if (polyType != null) {
                _insertPolymorphism.setString(13, polyType);
            } else {
                _insertPolymorphism.setNull(13, Types.VARCHAR);
            }
 

            _insertPolymorphism.executeUpdate();

        } catch (SQLException se) {
            throw new SQLException("geneid: " + gene_id + "  nuclocus_id"
                    + nuclocus_id + "    dbSNP: " + dbsnpid + "\n " + se.toString());
        }

        return id;
    }


    /**
     * ALLELESIZE and POLYMORPHISM_ID are required numeric strings; for example ALLELESIZE "1" and
     * POLYMORPHISM_ID "42" add allele row with size 1 under polymorphism 42. No existence check is
     * made, so callers needing uniqueness can query alleleExists first.
     */
    public int insertAllele(HashMap map) throws SQLException {

        int id = 0;

        try {
            if (_insertAllele == null) {
                _insertAllele = _conn.prepareStatement(_insertAllele_sql);
            }

            // This no-argument getAlleleID comes from the superclass and makes a new key; it is
            // not the lookup overload defined below.
            id = getAlleleID();
            _insertAllele.setInt(1, id);

            String allelesize = (String) map.get("ALLELESIZE");
            _insertAllele.setInt(2, Integer.parseInt(allelesize));

            String allele_seq = (String)map.get("ALLELE_SEQ");
            _insertAllele.setString(3, allele_seq);

            String polymorphism_id = (String)map.get("POLYMORPHISM_ID");

            _insertAllele.setInt(4, Integer.parseInt(polymorphism_id));

            _insertAllele.executeUpdate();

        } catch (SQLException se) {
            throw new SQLException(se.toString());
        }

        return id;
    }

    /**
     * ALLELE_ID and CDS_ID are required and parsed as integers; MUTTYPE, RESIDUE, RESIDUE_POS,
     * PROTEIN_ID and CODON_POS are optional and stored as NULL when absent. Returns the generated
     * mutation id.
     */
    public int insertMutation(HashMap map) throws SQLException {

        int id = 0;

        try {
            if (_insertMutation == null) {
                _insertMutation = _conn.prepareStatement(_insertMutation_sql);
            }

            id = getMutationID();
            _insertMutation.setInt(1, id);

            String muttype = (String) map.get("MUTTYPE");

            if (muttype != null) {
                _insertMutation.setString(2, muttype);
            } else {
                _insertMutation.setNull(2, Types.VARCHAR);
            }

            String residue = (String) map.get("RESIDUE");

            if (residue != null) {
                _insertMutation.setString(3, residue);
            } else {
                _insertMutation.setNull(3, Types.VARCHAR);
            }

            String residue_pos = (String) map.get("RESIDUE_POS");

            if (residue_pos != null) {
                _insertMutation.setInt(4, Integer.parseInt(residue_pos));
            } else {
                _insertMutation.setNull(4, Types.INTEGER);
            }

            _insertMutation.setInt(5, Integer.parseInt((String) map.get("ALLELE_ID")));

            _insertMutation.setInt(6, Integer.parseInt((String) map.get("CDS_ID")));

            // Unlike the other id keys, PROTEIN_ID is bound as a string rather than parsed.
            String protein_id = (String) map.get("PROTEIN_ID");
            if (protein_id!=null){
                _insertMutation.setString(7, protein_id);
            } else {
                _insertMutation.setNull(7, Types.VARCHAR);
            }

            String codon_pos = (String) map.get("CODON_POS");
            if (codon_pos!=null){
                _insertMutation.setInt(8, Integer.parseInt(codon_pos));
            } else {
                _insertMutation.setNull(8, Types.INTEGER);
            }

            _insertMutation.executeUpdate();

        } catch (SQLException se) {
            se.printStackTrace();
            throw new SQLException(se.toString());
        }

        return id;
    }

    /**
     * POLYID is required and parsed before any binding, so a missing id throws
     * NumberFormatException before the statement is touched; the six text fields are bound as
     * given.
     */
    public void updatePolymorphism(HashMap map) throws SQLException
    {


        try {
            if (_updatePolymorphism == null) {
                _updatePolymorphism = _conn.prepareStatement(_updatePolymorphism_sql);
            }


            String genomic_region = (String) map.get("GENOMIC_REGION");
            String cgf_type = (String) map.get("CGFTYPE");
            String mutation_type = (String) map.get("MUTATIONTYPE");
            String prot_sys = (String) map.get("PROT_SYS");
            String polyid = (String) map.get("POLYID");
            String problem = (String) map.get("PROBLEM");
            String usercomment = (String) map.get("USERCOMMENT");
            String cgf_start = (String)map.get("CGF_START");
            String cgf_end = (String)map.get("CGF_END");


            int i_polyid = Integer.parseInt(polyid);

            _updatePolymorphism.setString(1, cgf_type);
            _updatePolymorphism.setString(2, genomic_region);
            _updatePolymorphism.setString(3, prot_sys);
            _updatePolymorphism.setString(4, mutation_type);
            _updatePolymorphism.setString(5, problem);
            _updatePolymorphism.setString(6, usercomment);
            // The two positions are stored only as a pair: CGF_START "100" with CGF_END "120"
            // stores 100 and 120, but if either key is missing both columns become NULL.
            if (cgf_start!=null && cgf_end!=null) {
                _updatePolymorphism.setInt(7, Integer.parseInt(cgf_start));
                _updatePolymorphism.setInt(8, Integer.parseInt(cgf_end));
            } else {
                _updatePolymorphism.setNull(7, Types.INTEGER);
                _updatePolymorphism.setNull(8, Types.INTEGER);
            }
            _updatePolymorphism.setInt(9, i_polyid);
            _updatePolymorphism.executeUpdate();
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        }



    }

    /**
     * Returns -1 when no polymorphism row has this id, and otherwise the dbsnpid column read with
     * getInt, which yields 0 when the column is SQL NULL.
     */
    public int getRSNumber(int polyid) throws SQLException
    {
        ResultSet rs = null;
        int id = -1;
        try {

            if (_getRSNumber == null) {
                _getRSNumber = _conn.prepareStatement(_getRSNumber_sql);
            }

            _getRSNumber.setInt(1, polyid);
            rs = _getRSNumber.executeQuery();

            if (rs.next()) {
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

    public void markPolymorphismDeleted(int polymorphism_id) throws SQLException
    {

        try {

            // The three outcomes of getRSNumber decide the path: -1 means no row and throws, any
            // nonzero id throws, and only 0 (no dbSNP id or NULL) lets the soft delete go ahead;
            // for example dbsnpid 5 stops the call before anything is updated.
            int dbsnpid = getRSNumber(polymorphism_id);


            // only polymorphisms without a dbSNP id may be marked deleted
            if (dbsnpid==-1){
                throw new SQLException("no such polymorphism id: " + polymorphism_id);
            } else if (dbsnpid!=0){
                throw new SQLException(" dbsnpid: " + dbsnpid + " exists for polymorphism: " + polymorphism_id);
            }

            if (_markPolymorphismDeleted == null) {
                _markPolymorphismDeleted = _conn.prepareStatement(_markPolymorphismDeleted_sql);
            }
            if (_markAllelesDeleted == null) {
                _markAllelesDeleted = _conn.prepareStatement(_markAllelesDeleted_sql);
            }

            // The polymorphism is flagged before its alleles; both updates touch only rows with
            // cgf_obs = 'Y', and an update matching no rows is not treated as an error.
            _markPolymorphismDeleted.setInt(1, polymorphism_id);
            _markPolymorphismDeleted.executeUpdate();

            _markAllelesDeleted.setInt(1, polymorphism_id);
            _markAllelesDeleted.executeUpdate();

        } catch (SQLException se) {
            throw new SQLException(se.toString());
        }


    }

    /**
     * Inserts unconditionally; alleleSourceExists tells whether the same allele id and source pair
     * is already stored.
     */
    public void insertAlleleSource(int allele_id, String source) throws SQLException
    {
        try {
            if (_insertAlleleSource == null) {
                _insertAlleleSource = _conn.prepareStatement(_insertAlleleSource_sql);
            }

            _insertAlleleSource.setInt(1, allele_id);
            _insertAlleleSource.setString(2, source);
            _insertAlleleSource.executeUpdate();
        } catch (SQLException se) {
            throw new SQLException(se.toString());
        }
    }

    /**
     * True when at least one allele under this polymorphism has exactly this sequence; the result
     * set is closed in finally, and a failure while closing is ignored so it cannot hide the
     * answer or the original exception.
     */
    public boolean alleleExists(int polyid, String allele) throws SQLException
    {
        ResultSet rs = null;
        boolean exists=false;
        try {
            if (_alleleExists == null) {
                _alleleExists = _conn.prepareStatement(_alleleExists_sql);
            }
            _alleleExists.setInt(1, polyid);
            _alleleExists.setString(2, allele);
            rs = _alleleExists.executeQuery();
            if (rs.next()) {
                exists=true;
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
        return exists;
    }
    
    /**
     * Returns the allele_id of the first row matching this polymorphism and sequence, or 0 when
     * none matches, so 0 doubles as the not-found value.
     */
    public int getAlleleID(int polyid, String allele) throws SQLException
    {
        ResultSet rs = null;
        int id=0;
        try {
            if (_alleleExists == null) {
                _alleleExists = _conn.prepareStatement(_alleleExists_sql);
            }
            _alleleExists.setInt(1, polyid);
            _alleleExists.setString(2, allele);
            rs = _alleleExists.executeQuery();
            if (rs.next()) {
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
     * True when any allelesource row already pairs this allele id with this source string; the
     * result set is closed in finally as in the other lookups.
     */
    public boolean alleleSourceExists(int alleleid, String source) throws SQLException{
        ResultSet rs = null;
        boolean exists=false;
        try {
            if (_alleleSourceExists == null) {
                _alleleSourceExists = _conn.prepareStatement(_alleleSourceExists_sql);
            }
            _alleleSourceExists.setInt(1, alleleid);
            _alleleSourceExists.setString(2, source);
            rs = _alleleSourceExists.executeQuery();
            if (rs.next()) {
                exists=true;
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
        return exists;
    }
 }
