/*
 * Looks up ids and existence flags for the annotator's reference tables (external databases,
 * organisms, genes, hairpins, nt sequences, dbSNP alleles, polymorphisms) and checks new
 * polymorphism ranges for overlap. Each instance holds one pooled connection from the DBDataSource
 * singleton, with auto-commit off, so callers must commit or roll back and finally call dispose.
 * Most query methods prepare their statement on first use and keep it in a field, so later calls
 * only rebind parameters. Chromosome offsets per accession are cached in two maps that the
 * getChPosition and getChromosome methods fill and read together.
 */
package nci.cgf.annotator.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.sql.DataSource;

public class DBAccessor {
  /**
   * The one connection for this instance; every prepared statement below is created on it, so they
   * share its transaction.
   */
  Connection _conn;
  /**
   * Statement fields start null and are prepared lazily by the matching method, then reused for
   * the life of the connection.
   */
  PreparedStatement _getExternalDB_IDFromDBName =null;
  PreparedStatement _getOrganismIDFromName = null;
  PreparedStatement _getGeneIDFromName = null;
  PreparedStatement _getHairpinIDFromName = null;
  PreparedStatement _NTExists = null;
  PreparedStatement _getNTIDFromFileName = null;
  PreparedStatement _dbSNPExists = null;
  PreparedStatement _searchAllele = null;
  PreparedStatement _getNTIDFromAccession = null;
  PreparedStatement _getPolymorphismID = null;
  PreparedStatement _getPolymorphismID2 = null;
  PreparedStatement _rangeCheck = null;
  PreparedStatement _largeIndelExists = null;

  String _getExternalDB_IDFromDBName_sql =
    "select externaldb_id from externaldb where dbname=?";
  String _getOrganismIDFromName_sql =
    "select organism_id from organism where organism=?";
  String _getGeneIDFromName_sql =
    "select gene_id from gene where upper(hugoid)=? and accession = ? ";
  String _getHairpinIDFromName_sql =
      "select hairpin_id from hairpin where upper(hugoid)=? and nt_accession = ? ";
  String _NTExists_sql = "select nt_id from nt where accession=? and version = ?";
  String _getNTIDFromFileName_sql = "select nt_id from nt where file_name = ?";
  String _dbSNPExists_sql = "select dbsnpid from polymorphism where dbsnpid = ? and deleted is null";
  String _searchAllele_sql = "SELECT DISTINCT a.allele "
                            + "FROM snpsubsnplink l, subsnp s, "
                            +       "variallele v, myallele a "
                            + "WHERE l.snp_id = ? "
                            + "AND l.subsnp_id = s.subsnp_id "
                            + "AND s.var_id = v.var_id "
                            + "AND  v.allele_id = a.allele_id "
                    + "AND l.reversed_flag= a.reversed_flag";
  String _getNTIDFromAccession_sql = "select nt_id from nt where accession = ?";
  /**
   * "deleted is null" keeps soft-deleted polymorphisms out of the lookup; the same filter appears
   * in the dbSNP, second id and range queries.
   */
  String _getPolymorphismID_sql = "select polymorphism_id from polymorphism where accession= ? and accn_start=? and accn_end = ?  and deleted is null";
  /**
   * Parameter order here is accession, start, dbSNP id, end, which getPolymorphismID binds as
   * positions 1 to 4 in that order.
   */
  String _getPolymorphismID2_sql = "select polymorphism_id from polymorphism where accession= ? and accn_start=?  and dbsnpid =? and accn_end=? and deleted is null";
  // finds polymorphisms whose range overlaps the given one
  String _rangeCheck_sql = "select polymorphism_id, polytype from polymorphism where( "+
                           " ( accession= ? and accn_end >= ? and accn_end <= ? ) or "+ 
                           " (accession= ? and accn_start >= ? and accn_start <= ? ) or "+ 
                           " (accession= ? and accn_start <= ? and accn_end >= ?)) and deleted is null";
  String _largeIndelExists_sql = "select polymorphism_id from polymorphism where accession=? and accn_start=? "+
                                 "and accn_end = ? and upper(polytype)= 'LARGE_INDEL'";

  /**
   * Per-accession cache of {chr_from, chr_to} from the nt table; the companion map _ch holds the
   * chromosome name for the same key.
   */
  protected HashMap _chPosition = new HashMap();
  protected HashMap _ch = new HashMap();

  /**
   * Any failure while obtaining the connection is printed and rethrown as an SQLException carrying
   * only the original's text.
   */
  public DBAccessor()  throws SQLException {
    try {
      makeConnection();
    } catch(Exception e) {
      e.printStackTrace();
      throw new SQLException(e.toString());
    }
  }

  private void makeConnection() throws Exception {
    try {
      DBDataSource theObject = DBDataSource.getInstance();
      DataSource datasource = theObject.getDataSource();
      _conn = datasource.getConnection();
      // With auto-commit off, nothing written through this connection is visible to others until
      // commit() is called.
      _conn.setAutoCommit(false);
    } catch(Exception e) {
      e.printStackTrace();
      throw new SQLException(e.toString());
    }
  }

  public Connection getConnection() {
    return _conn;
  }

  /**
   * Closes the prepared statements listed here that have been created, then the connection; the
   * first SQLException aborts the remaining closes and is rethrown.
   */
  public void dispose() throws SQLException {
    try {
      if(_getExternalDB_IDFromDBName != null) {
        _getExternalDB_IDFromDBName.close();
      }
      if(_getOrganismIDFromName != null) {
        _getOrganismIDFromName.close();
      }
      if(_getGeneIDFromName != null) {
        _getGeneIDFromName.close();
      }
      if(_getHairpinIDFromName != null) {
        _getHairpinIDFromName.close();
      }
      if(_getPolymorphismID != null) {
        _getPolymorphismID.close();
      }
      if(_getPolymorphismID2 != null) {
        _getPolymorphismID2.close();
      }
      if(_rangeCheck != null) {
        _rangeCheck.close();
      }
      if(_conn != null) {
        _conn.close();
      }
    } catch(SQLException e) {
      e.printStackTrace();
      throw new SQLException(e.toString());
    }
  }

  /**
   * A null connection makes commit a no-op instead of an error; rollback below follows the same
   * rule.
   */
  public void commit() throws SQLException {
    try {

      if(_conn != null) {
        _conn.commit();
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    }
  }

  public void rollback() throws SQLException {
    try {

      if(_conn != null) {
        _conn.rollback();
      }

    } catch(SQLException se) {
      throw new SQLException(se.toString());
    }
  }

  /**
   * Returns the hairpin_id for a gene symbol and nt accession, or -1 when no row matches; if
   * several rows match, only the first is used.
   */
  public int getHairpinIDFromHugoID(String hugoID, String accession)
      throws SQLException {
    ResultSet rs = null;
    int id=-1;

    try {
      if(_getHairpinIDFromName == null) {
        _getHairpinIDFromName = _conn.prepareStatement(_getHairpinIDFromName_sql);
      }

      // The SQL compares upper(hugoid), so uppercasing the argument makes the symbol match
      // case-insensitive; the accession must match exactly, and a null hugoID throws
      // NullPointerException here.
      _getHairpinIDFromName.setString(1, hugoID.toUpperCase());
      _getHairpinIDFromName.setString(2, accession);
      rs = _getHairpinIDFromName.executeQuery();
      if(rs.next()) {
        id = rs.getInt(1);
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
    return id;
  }

  /**
   * Same lookup shape as getHairpinIDFromHugoID but against the gene table's accession column; -1
   * means not found.
   */
  public int getGeneIDFromHugoID(String hugoID, String accession)
    throws SQLException {
    ResultSet rs = null;
    int id=-1;

    try {
      if(_getGeneIDFromName == null) {
        _getGeneIDFromName = _conn.prepareStatement(_getGeneIDFromName_sql);
      }

      _getGeneIDFromName.setString(1, hugoID.toUpperCase());
      _getGeneIDFromName.setString(2, accession);
      rs = _getGeneIDFromName.executeQuery();
      if(rs.next()) {
        id = rs.getInt(1);
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
    return id;
  }

  /**
   * Returns the externaldb_id for an exact database name, or -1 when none exists.
   */
  public int getExternalDBIDFromDBName(String dbname) throws SQLException {
    ResultSet rs = null;
    int id=-1;

    try {
      if(_getExternalDB_IDFromDBName == null) {
        _getExternalDB_IDFromDBName = _conn.prepareStatement(_getExternalDB_IDFromDBName_sql);
      }

      _getExternalDB_IDFromDBName.setString(1, dbname);
      rs = _getExternalDB_IDFromDBName.executeQuery();
      if(rs.next()) {
        id = rs.getInt(1);
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
    return id;
  }

  /**
   * Returns the organism_id for an exact organism name, or -1 when none exists.
   */
  public int getOrganismIDFromName(String organismName) throws SQLException {
    ResultSet rs = null;
    int id=-1;

    try {
      if(_getOrganismIDFromName == null) {
        _getOrganismIDFromName = _conn.prepareStatement(_getOrganismIDFromName_sql);
      }

      _getOrganismIDFromName.setString(1, organismName);
      rs = _getOrganismIDFromName.executeQuery();
      if(rs.next()) {
        id = rs.getInt(1);
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
    return id;
  }

  /**
   * True when at least one nt row has both this accession and this version.
   */
  public boolean NTExists(String accession, String version) throws SQLException {
    ResultSet rs = null;
    int id=-1;

    try {
      if(_NTExists == null) {
        _NTExists = _conn.prepareStatement(_NTExists_sql);
      }

      _NTExists.setString(1, accession);
      _NTExists.setString(2, version);
      rs = _NTExists.executeQuery();
      if(rs.next()) {
        return true;
      } else {
    return false;
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
  }

  /**
   * Returns the nt_id recorded for a file name, or -1 when none exists.
   */
  public int getNTIDFromFileName(String filename) throws SQLException {
    ResultSet rs = null;
    int id=-1;

    try {
      if(_getNTIDFromFileName == null) {
        _getNTIDFromFileName = _conn.prepareStatement(_getNTIDFromFileName_sql);
      }

      _getNTIDFromFileName.setString(1, filename);

      rs = _getNTIDFromFileName.executeQuery();

      if(rs.next()) {
        id = rs.getInt(1);
      }

    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }

    return id;
  }

  /**
   * True when a non-deleted polymorphism already carries this dbSNP id.
   */
  public boolean dbSNPExists(int dbSNPId) throws SQLException {

    ResultSet rs = null;
    int id=-1;

    try {
      if(_dbSNPExists == null) {
       _dbSNPExists = _conn.prepareStatement(_dbSNPExists_sql);
      }

     _dbSNPExists.setInt(1, dbSNPId);
      rs = _dbSNPExists.executeQuery();
      if(rs.next()) {
        return true;
      } else {
        return false;
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
  }

  /**
   * Walks snpsubsnplink to subsnp to variallele to myallele, keeping only alleles whose
   * reversed_flag agrees with the link's, so each distinct allele string appears once; returns an
   * empty list when the id has none, in no defined order.
   */
  public List getAllelesFromDBSNPID(int dbsnpid) throws SQLException {
    ResultSet rs = null;
    String allele = null;
    LinkedList list = new LinkedList();

    try {
      if(_searchAllele == null) {
        _searchAllele = _conn.prepareStatement(_searchAllele_sql);
      }

      _searchAllele.setInt(1, dbsnpid);
      rs = _searchAllele.executeQuery();
      while(rs.next()) {
        allele = rs.getString(1);
        list.add(allele);
      }

    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }

    return list;
  }

  /**
   * Returns the nt_id for an accession regardless of version, or -1 when none exists.
   */
  public int getNTIDFromAccession(String accession)
    throws SQLException {
    ResultSet rs = null;
    int id=-1;

    try {
      if(_getNTIDFromAccession == null) {
        _getNTIDFromAccession = _conn.prepareStatement(_getNTIDFromAccession_sql);
      }

      _getNTIDFromAccession.setString(1, accession);
      rs = _getNTIDFromAccession.executeQuery();
      if(rs.next()) {
        id = rs.getInt(1);
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
    return id;
  }

  /**
   * Finds a live polymorphism by exact accession and coordinates, also matching the dbSNP id when
   * one is given; returns 0, not -1 as the other lookups do, when nothing matches.
   */
  public int getPolymorphismID(String accession, int accn_start, int accn_end, String dbsnpid)  throws SQLException {

    ResultSet rs = null;
    int id=0;

    try {
      if(_getPolymorphismID == null) {
        _getPolymorphismID = _conn.prepareStatement(_getPolymorphismID_sql);
      }
      // Both statements are prepared up front even though each call runs only one of them.
      if(_getPolymorphismID2 == null) {
        _getPolymorphismID2 = _conn.prepareStatement(_getPolymorphismID2_sql);
      }

      // A null or empty dbsnpid selects the coordinate-only query; any other value must parse as
      // an int, or Integer.parseInt throws NumberFormatException, which is unchecked and escapes
      // the SQLException handler.
      if(dbsnpid != null && dbsnpid.length() != 0) {
        _getPolymorphismID2.setString(1, accession);
        _getPolymorphismID2.setInt(2, accn_start);
        _getPolymorphismID2.setInt(3, Integer.parseInt(dbsnpid));
        _getPolymorphismID2.setInt(4, accn_end);
        rs = _getPolymorphismID2.executeQuery();
        if(rs.next()) {
          id = rs.getInt(1);
        }

      } else {
        _getPolymorphismID.setString(1, accession);
        _getPolymorphismID.setInt(2, accn_start);
        _getPolymorphismID.setInt(3, accn_end);
        rs = _getPolymorphismID.executeQuery();
        if(rs.next()) {
          id = rs.getInt(1);
        }
      }
    } catch(SQLException se) {
      throw new SQLException(se.toString());
    } finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        } catch(SQLException se2) {
          //do nothing
        }
    }
      return id;
  }

  /**
   * Reports whether the range start..stop on this accession collides with any live polymorphism,
   * ignoring the overlaps that the exemptions below allow; alleles is used only when an existing
   * SNP is compared against a new deletion.
   */
  public boolean hasOverlap(String accession, int start, int stop, String polytype, List alleles) throws SQLException {
      ResultSet rs = null;
      boolean hasoverlap = false;
    // shifted coordinates used for the SNP/insertion/deletion exceptions below
    int lims_start = start+1;
    int lims_stop = stop-1;

      try {
        if(_rangeCheck == null) {
          _rangeCheck = _conn.prepareStatement(_rangeCheck_sql);
        }

        // The same three values are bound for each OR branch of the range SQL, which matches rows
        // whose end falls inside the range, whose start falls inside it, or that span it entirely.
        _rangeCheck.setString(1, accession);
        _rangeCheck.setInt(2, start);
        _rangeCheck.setInt(3, stop);

        _rangeCheck.setString(4, accession);
        _rangeCheck.setInt(5, start);
        _rangeCheck.setInt(6, stop);

        _rangeCheck.setString(7, accession);
        _rangeCheck.setInt(8, start);
        _rangeCheck.setInt(9, stop);

        rs = _rangeCheck.executeQuery();

        while(rs.next()) {
           rs.getInt(1);
           String type = rs.getString(2);
             // A row counts as a collision unless one of three exemptions holds: a new SNP whose
             // shifted coordinates coincide (stop - start == 2, e.g. start 10, stop 12 gives 11
             // and 11) against an existing indel, insertion or deletion; a SNP against a SNP; or
             // an existing SNP against a new insertion passing isValidInsertion or a deletion
             // passing isGreatDeletion.
             if(!(type != null && polytype != null && polytype.equalsIgnoreCase("SNP") && lims_stop == lims_start && (type.equalsIgnoreCase("INDEL")||type.equalsIgnoreCase("INSERTION")||type.equalsIgnoreCase("DELETION")))
                && !(type != null && type.equalsIgnoreCase("SNP") && polytype != null && polytype.equalsIgnoreCase("SNP") )
                && !(type != null && type.equalsIgnoreCase("SNP") && (isValidInsertion(polytype, lims_start, lims_stop) || isGreatDeletion(polytype, lims_start, lims_stop, accession, alleles)))) {
                // One non-exempt row is enough to return true; the loop keeps reading but never
                // resets the flag.
                hasoverlap = true;
             }
         }
      } catch(SQLException se) {
        throw new SQLException(se.toString());
      } finally {
          try {
            if (rs!=null) {
              rs.close();
            }
          } catch(SQLException se2) {
            //do nothing
          }
      }
      return hasoverlap;
  }

  /**
   * Reads chr_from, chr_to and chromosome for an accession with a statement prepared and closed on
   * each call, then caches them; with no nt row the cache gets {0, 0} and a null chromosome.
   */
  protected int[] getChPosition(String accession) throws SQLException {
      String getChPosition_sql = "select chr_from, chr_to, chromosome from nt where accession = ? ";
      PreparedStatement getChPosition = null;
      ResultSet rs = null;
      int chr_from = 0;
      int chr_to = 0;
      String chromosome=null;
      try {
        getChPosition = _conn.prepareStatement(getChPosition_sql);
        getChPosition.setString(1, accession);
        rs = getChPosition.executeQuery();
        if(rs.next()) {
          chr_from = rs.getInt(1);
          chr_to = rs.getInt(2);
          chromosome = rs.getString(3);
        }
      } catch(SQLException se) {
        throw new SQLException(se.toString());
      } finally {
          try {
            if (rs!=null) {
              rs.close();
            }
            if(getChPosition != null) {
              getChPosition.close();
            }
          } catch(SQLException se2) {
            //do nothing
          }
      }
      // Caching happens even when no row was found, so later coordinate lookups for that accession
      // skip the query and see {0, 0}.
      int[] result = new int[] {chr_from, chr_to};
      _chPosition.put(accession, result);
      _ch.put(accession, chromosome);
      return result;
  }

  /**
   * Converts 1-based positions within the nt sequence to chromosome positions, using the cached
   * offset or querying it on first use.
   */
  protected int[] getChPosition(String accession, int nt_start, int nt_end) throws SQLException {
      int[] result = new int[2];
      int[] chPos = (int[]) _chPosition.get(accession);
      if(chPos == null) {
        chPos = getChPosition(accession);
      }
      int chr_from = chPos[0];
      int chr_to = chPos[1];
      // chr_from and chr_to both zero marks an accession with no chromosome placement, and the
      // result is {0, 0} rather than shifted coordinates.
      if(chr_from == 0 && chr_to ==0) {
        result[0] = 0;
        result[1] = 0;
      } else {
        // The nt sequence's first base sits at chr_from, so for example chr_from 1000 and nt_start
        // 5 give chromosome position 1004.
        int start = nt_start + chr_from - 1;
        int end = nt_end + chr_from - 1;
        result[0] = start;
        result[1] = end;
      }
      return result;
  }
  /**
   * Because a missing nt row stores a null chromosome, every call for such an accession repeats
   * the database query.
   */
  protected String getChromosome(String accession) throws SQLException {
      String chromosome = (String) _ch.get(accession);
      if (chromosome == null) {
        getChPosition(accession);
        chromosome = (String) _ch.get(accession);
      }
      return chromosome;
  }

  /**
   * True only for an INSERTION (case-insensitive) whose stop is exactly start + 1; hasOverlap
   * passes its shifted coordinates, so there this means the original stop is start + 3.
   */
  public boolean isValidInsertion(String type, int start, int stop) {
    boolean result = false;
    if(type != null && (type.equalsIgnoreCase("INSERTION")) && stop == start +1) {
        result = true;
    }
    return result;
}

  /**
   * For a DELETION, fetches the sequence of the interval through DataExtraction.getSequence and
   * returns true if any allele map's ALLELE_SEQ equals it, ignoring case; other types return false
   * without a lookup.
   */
  public boolean isGreatDeletion(String type, int start, int stop, String accession, List alleles) throws SQLException {
  boolean result = false;
  if(type != null && (type.equalsIgnoreCase("DELETION"))) {
     Interval interval = new Interval(start, stop, accession);
     String seq = DataExtraction.getSequence(interval);
     // Each element of alleles must be a HashMap whose ALLELE_SEQ value is non-null; a null value
     // throws NullPointerException at the comparison.
     for(Iterator it = alleles.iterator(); it.hasNext(); ) {
       HashMap map = (HashMap) it.next();
       String allele_seq = (String) map.get("ALLELE_SEQ");
       if(allele_seq.equalsIgnoreCase(seq)) {
         result = true;
       }
     }
   }
  return result;
}

   /**
    * True when a polymorphism typed LARGE_INDEL (case-insensitive) exists at exactly these
    * coordinates on the accession.
    */
   public boolean largeIndelExists(int start, int stop, String accession) throws SQLException {
     ResultSet rs = null;
     boolean exists = false;
     try {
       if(_largeIndelExists == null) {
         _largeIndelExists = _conn.prepareStatement(_largeIndelExists_sql);
       }

       _largeIndelExists.setString(1, accession);
       _largeIndelExists.setInt(2, start);
       _largeIndelExists.setInt(3, stop);

       rs = _largeIndelExists.executeQuery();

       if(rs.next()) {
         exists = true;
       }

     } catch(SQLException se) {
       throw new SQLException(se.toString());
     } finally {
         try {
           if (rs!=null) {
             rs.close();
           }
         } catch(SQLException se2) {
           //do nothing
         }
     }

     return exists;
   }

}
