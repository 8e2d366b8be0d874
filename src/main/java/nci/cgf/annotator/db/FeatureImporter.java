/*
 * Writes genomic annotation records into relational tables and renames gene symbols across them,
 * using the connection and key getters it inherits. Each insert method takes a map from upper-case
 * column names to String values and draws a fresh key from the matching inherited getter. It binds
 * the values by position into a statement that is prepared on first use and cached in a field,
 * runs it, and returns the key. Callers pass these keys into later maps, so parent rows such as
 * nuclocus, polypeptide or polymorphism must be inserted before the rows that carry their ids. The
 * lookup and update methods use the same lazy statement cache, and dispose() closes every cached
 * statement before passing on to the superclass.
 */
package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * All calls share the cached statements, and nothing here synchronizes them, so concurrent calls
 * on one instance would rebind the same statement objects.
 */
public class FeatureImporter extends KeyGenerator
{
    /**
     * Each statement field stays null until its method first runs. The null check there prepares
     * it once from the matching _sql string, and dispose() tests for null so that unused ones are
     * skipped.
     */
    PreparedStatement _insertNuclocus = null;
    PreparedStatement _insertPolymorphism = null;
    PreparedStatement _insertAllele       = null;
    PreparedStatement _insertGene         = null;
    PreparedStatement _insertExon         = null;
    PreparedStatement _insertMRNA         = null;
    PreparedStatement _insertMRNAExon     = null;
    PreparedStatement _insertCDS          = null;
    PreparedStatement _insertCDSExon      = null;
    PreparedStatement _insertXref         = null;
    PreparedStatement _insertOrganism     = null;
    PreparedStatement _insertNT           = null;
    PreparedStatement _insertPolyPeptide  = null;
    PreparedStatement _insertMutation     = null;
    PreparedStatement _getPolymorphismID  = null;
    PreparedStatement _setGeneID          = null;
    PreparedStatement _insertGeneAlias    = null;
    PreparedStatement _updateGeneAlias    = null;
    PreparedStatement _updateCGFAlias     = null;
    PreparedStatement _getPolyFromCGFAlias = null;

    PreparedStatement _updateHugoID = null;
    PreparedStatement _HugoIDExists = null;


    /**
     * Thirteen placeholders fill every column except cgf_obs, which is fixed to 'N' for each new
     * polymorphism. insertPolymorphism binds them by position, so any column change here must be
     * matched in its setX indexes.
     */
    String _insertPolymorphism_sql  =
	"insert into polymorphism(" +
	"polymorphism_id, gene_id,nuclocus_id, dbsnpid, " +
	"iupac, l_flank, r_flank, transaction_id," +
        " polytype, mapweight, accession, accn_start, accn_end, cgf_obs) " +
	"values (?,?,?,?,?,?,?,?,?,?,?,?,?, 'N')";

    String _insertAllele_sql        =
	"insert into allele(allele_id, allele_seq, polymorphism_id," +
	" allele_order, allelesize, cgf_obs, allele_lid)" +
	" values(?,?,?,?,?,?,?)";

    String _insertGene_sql          =
	"insert into gene(gene_id, nuclocus_id, name, transaction_id," +
	" hugoid, locuslink_id, accession, accn_start, accn_stop," +
        " accn_strand)" +
	" values(?,?,?,?,?,?,?,?,?,?)";

    String _insertExon_sql          =
	"insert into exon(exon_id, nuclocus_id, transaction_id, " +
        "exon_genomic_order) " +
	"values(?,?,?,?)";

    String _insertMRNA_sql          =
	"insert into mrna(mrna_id, transcript_id, gene_id, cds_id," +
	" transaction_id, accn_start, accn_stop, accn_strand, " +
        "accession) " +
	"values(?,?,?,?,?,?,?,?,?)";

    String _insertMRNAExon_sql      =
	"insert into mrna_exon(mrna_exon_id, exon_id, nuclocus_id, " +
	"mrna_id, exon_mrna_order) " +
	"values(?,?,?,?,?)";

    String _insertCDS_sql           =
	"insert into cds(cds_id, gi, read_frame, polypeptide_id," +
        " transaction_id, accn_start, accn_stop, accn_strand, " +
        "accession, gene_id) " +
	"values(?,?,?,?,?,?,?,?,?,?)";

    String _insertCDSExon_sql       =
	"insert into cds_exon(cds_exon_id, exon_id, nuclocus_id," +
	" cds_id) " +
	"values(?,?,?,?)";

    String _insertXref_sql          =
	"insert into xref(xref_id, externaldb_id, externalid," +
	" externalname, internalid," +
	"internalobject, transaction_id ) " +
	"values(?,?,?,?,?,?,?)";

    /**
     * createdate is filled by the database's sysdate when the statement runs, so only eight values
     * are bound.
     */
    String _insertNuclocus_sql      =
	"insert into nuclocus(nuclocus_id, chromosome, accession," +
	" accn_start, accn_end, accn_strand, organism_id, createdate," +
        " transaction_id)" +
	" values(?,?,?,?,?,?,?, sysdate,?)";

    String _insertOrganism_sql      =
	"insert into organism(organism_id, organism, taxid, common)" +
	" values(?,?,?,?)";

    String _insertNT_sql            =
	"insert into nt(nt_id, accession, version, build, file_name," +
        " chromosome, gi)" + 
	" values(?,?,?,?,?,?,?)";

    /**
     * bioseq starts as empty_clob(), so the row holds an empty CLOB rather than null; only the
     * first three columns are bound.
     */
    String _insertPolyPeptide_sql   =
	"insert into polypeptide(polypeptide_id, protein_id, transaction_id," +
	" bioseq) " +
	"values(?,?,?, empty_clob())";

    String _insertMutation_sql      =
	"insert into mutation (mutation_id, allele_id, cds_id)" +
	" values(?,?,?)";

    /**
     * Matches an existing row on all four columns together. With no ORDER BY, the database decides
     * which row comes first when several match.
     */
    String _getPolymorphismID_sql   =
        "select polymorphism_id from polymorphism where dbsnpid = ? and " +
        "accession = ? and accn_start=? and accn_end=?";

    String _setGeneID_sql           =
        "update polymorphism set " +
        "gene_id = ? where polymorphism_id = ?";

    String _insertGeneAlias_sql     =
	"insert into genealias (hugoid, alias)  values(?,?)";

    String _updateGeneAlias_sql     =
	"update genealias set hugoid =? where hugoid = ? ";

    String _updateCGFAlias_sql      =
        "update polymorphism set cgf_alias = ? where polymorphism_id = ?";

    /**
     * Compares the upper-cased alias with a LIKE pattern that getPolyFromCGFAlias also
     * upper-cases, so case is ignored on both sides of the match.
     */
    String _getPolyFromCGFAlias_sql =
        "select polymorphism_id, cgf_alias from polymorphism " +
        "where upper(cgf_alias) like ?";

    String _updateHugoID_sql        =
	"update gene set hugoid = ? where hugoid = ?";

    String _HugoIDExists_sql        =
	"select gene_id from gene where hugoid = ?";


    /**
     * No statements are prepared here. Each one is created on its method's first call, so the
     * inherited connection must be ready by then.
     */
    public FeatureImporter() throws SQLException
    {
    }

    //cleanup
    public void dispose() throws SQLException
    {
	// Closes each cached statement and then the superclass resources. A failure in one close jumps
	// to the catch, which skips the remaining closes and super.dispose().
	try {
	    if ( _insertNuclocus != null )
		_insertNuclocus.close();
	    if ( _insertPolymorphism != null )
		_insertPolymorphism.close();
	    if ( _insertAllele != null )
		_insertAllele.close();
	    if ( _insertGene != null )
		_insertGene.close();
	    if ( _insertExon != null )
		_insertExon.close();
	    if ( _insertXref != null )
		_insertXref.close();
	    if ( _insertOrganism != null )
		_insertOrganism.close();
	    if ( _insertNT != null )
		_insertNT.close();
	    if ( _insertMRNA != null )
		_insertMRNA.close();
	    if ( _insertMRNAExon != null )
		_insertMRNAExon.close();
	    if ( _insertCDS != null )
		_insertCDS.close();
	    if ( _insertCDSExon != null )
		_insertCDSExon.close();
	    if ( _insertPolyPeptide != null )
		_insertPolyPeptide.close();
	    if ( _insertMutation != null )
		_insertMutation.close();
	    if ( _getPolymorphismID != null )
		_getPolymorphismID.close();
	    if ( _setGeneID != null )
		_setGeneID.close();
	    if ( _insertGeneAlias != null )
		_insertGeneAlias.close();
	    if ( _updateGeneAlias != null )
		_updateGeneAlias.close();
	    if ( _updateCGFAlias != null )
		_updateCGFAlias.close();
	    if ( _getPolyFromCGFAlias != null )
		_getPolyFromCGFAlias.close();
	    if ( _updateHugoID != null )
		_updateHugoID.close();
	    if ( _HugoIDExists != null )
		_HugoIDExists.close();
	    
	    super.dispose();
	}
	catch ( SQLException e ) {
	    // The trace is printed and a new SQLException is built from its text. The rethrown
	    // exception keeps only the message, not the SQL state, vendor code or cause.
	    e.printStackTrace();
	    throw new SQLException ( e.toString() );
	}
    }


    // this method takes HashMap of column name/value pairs and uses
    // them to insert a row
    // in the Nuclocus table
    public int insertNuclocus( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertNuclocus == null ) {
		_insertNuclocus =
		    _conn.prepareStatement( _insertNuclocus_sql );
	    }
	    // The key is taken before any value is bound. It fills column 1 and is also the return
	    // value that callers pass as NUCLOCUS_ID to insertGene, insertExon and the other inserts.
	    id = getNuclocusID();

	    _insertNuclocus.setInt( 1, id );

	    // Values arrive as Strings. CHROMOSOME and ACCESSION are bound as given, while ACCN_START,
	    // ACCN_END, ORGANISM_ID and TRANSACTION_ID must parse as ints. For example, "1500" binds
	    // 1500, and null throws NumberFormatException.
	    String chromosome = (String)map.get("CHROMOSOME");
	    _insertNuclocus.setString( 2, chromosome );

	    String accession = (String)map.get("ACCESSION");
	    _insertNuclocus.setString( 3, accession );

	    String accn_start = (String)map.get("ACCN_START");
	    _insertNuclocus.setInt( 4, Integer.parseInt(accn_start) );

	    String accn_stop = (String)map.get("ACCN_END");
	    _insertNuclocus.setInt( 5, Integer.parseInt(accn_stop) );

	    String accn_strand = (String)map.get("ACCN_STRAND");
	    // Strand is the only optional number here: a missing key binds SQL NULL instead of being
	    // parsed.
	    if ( accn_strand == null )
		_insertNuclocus.setNull( 6, Types.INTEGER );
	    else
		_insertNuclocus.setInt( 6, Integer.parseInt(accn_strand) );

	    String organism_id = (String)map.get("ORGANISM_ID");
	    _insertNuclocus.setInt( 7 , Integer.parseInt(organism_id));

	    _insertNuclocus.setInt( 8, Integer.parseInt( (String)map.get("TRANSACTION_ID")));


	    _insertNuclocus.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    // Rewrapping keeps only the text. NumberFormatException from Integer.parseInt is not a
	    // SQLException, so a missing or non-numeric numeric value leaves this method unwrapped,
	    // the same as in every insert method below.
	    throw new SQLException ( e.toString() );
	}
    }
  
    /**
     * Inserts one gene row. NUCLOCUS_ID, NAME, LOCUSLINK_ID and ACCESSION may be absent and then
     * bind SQL NULL, while TRANSACTION_ID, ACCN_START, ACCN_STOP and ACCN_STRAND must parse as
     * ints.
     */
    public int insertGene( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertGene == null ) {
		_insertGene =
		    _conn.prepareStatement( _insertGene_sql );
	    }
	    id = getGeneID();

	    _insertGene.setInt( 1, id );

	    String nuclocus_id = (String)map.get("NUCLOCUS_ID");
	    if ( nuclocus_id == null )
		_insertGene.setNull( 2, Types.INTEGER );
	    else
		_insertGene.setInt( 2, Integer.parseInt(nuclocus_id) );

	    String name = (String)map.get("NAME");
	    if ( name == null )
		_insertGene.setNull( 3, Types.VARCHAR );
	    else
		_insertGene.setString( 3, name );

	    _insertGene.setInt( 4, Integer.parseInt( (String)map.get("TRANSACTION_ID")) );

	    // HUGOID is bound with setString even when absent. This is the symbol that HUGOIdExists,
	    // updateHugoID and updateGeneAlias later match.
	    _insertGene.setString( 5, (String)map.get("HUGOID") );

	    String locus_id = (String)map.get("LOCUSLINK_ID");
	    if ( locus_id == null )
		_insertGene.setNull( 6, Types.VARCHAR );
	    else
		_insertGene.setString( 6, locus_id );

	    String accession = (String)map.get("ACCESSION");
	    if ( accession == null )
		_insertGene.setNull( 7, Types.VARCHAR );
	    else
		_insertGene.setString( 7, accession );

	    String accn_start = (String)map.get("ACCN_START");
	    _insertGene.setInt( 8, Integer.parseInt(accn_start) );

	    // Gene rows read the end coordinate from ACCN_STOP, while insertNuclocus and
	    // insertPolymorphism read ACCN_END, so a map shared between them needs both keys.
	    String accn_stop = (String)map.get("ACCN_STOP");
	    _insertGene.setInt( 9, Integer.parseInt(accn_stop) );

	    String accn_strand = (String)map.get("ACCN_STRAND");
	    _insertGene.setInt( 10, Integer.parseInt(accn_strand) );


	    _insertGene.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }

    public int insertPolymorphism( HashMap map ) throws SQLException
    {	int id = 0;
        // Declared outside the try so that the catch can include them in its message.
        String gene_id = null;
        String nuclocus_id = null;
        String dbsnpid = null;
	try {
	    if( _insertPolymorphism == null ) {
		_insertPolymorphism =
		    _conn.prepareStatement( _insertPolymorphism_sql );
	    }
	    // The no-argument overload supplies the new key. The four-argument getPolymorphismID below
	    // looks up an existing row instead.
	    id = getPolymorphismID();  //new id
	    _insertPolymorphism.setInt( 1, id );

	    // GENE_ID may be absent here; setGeneID can fill gene_id on the row afterwards.
	    gene_id = (String)map.get("GENE_ID");	
	    if ( gene_id != null )
		_insertPolymorphism.setInt( 2, Integer.parseInt((String)map.get("GENE_ID")));
	    else
		_insertPolymorphism.setNull( 2, Types.INTEGER );

	    nuclocus_id = (String)map.get("NUCLOCUS_ID");	
	    if ( nuclocus_id == null )
		_insertPolymorphism.setNull( 3, Types.INTEGER );
	    else
		_insertPolymorphism.setInt( 3, Integer.parseInt((String)map.get("NUCLOCUS_ID")));

	    dbsnpid = (String)map.get("DBSNPID");
	    _insertPolymorphism.setString( 4, dbsnpid );

	    String iupac = (String) map.get("IUPAC");
	    if ( iupac != null )
		_insertPolymorphism.setString(5, iupac );
	    else
		_insertPolymorphism.setNull( 5, Types.VARCHAR );

	    // The flanks and DBSNPID are bound with setString even when absent, unlike IUPAC and
	    // POLYTYPE, which switch to setNull.
	    String l_flank = (String) map.get("L_FLANK");
	    _insertPolymorphism.setString(6, l_flank );

	    String r_flank = (String) map.get("R_FLANK");
	    _insertPolymorphism.setString(7, r_flank );

	    _insertPolymorphism.setInt( 8, Integer.parseInt((String)map.get("TRANSACTION_ID")));

	    String mutationType = (String) map.get("POLYTYPE");
	    if ( mutationType != null )
		_insertPolymorphism.setString(9, mutationType );
	    else
		_insertPolymorphism.setNull( 9, java.sql.Types.VARCHAR);

	    // MAPWEIGHT, ACCN_START and ACCN_END have no null branch, so each one must be present and
	    // numeric.
	    _insertPolymorphism.setInt( 10, Integer.parseInt((String)map.get("MAPWEIGHT")));

	    _insertPolymorphism.setString(11, (String)map.get("ACCESSION"));

	    _insertPolymorphism.setInt(12, Integer.parseInt((String)map.get("ACCN_START")));

	    _insertPolymorphism.setInt(13, Integer.parseInt((String)map.get("ACCN_END")));

	    _insertPolymorphism.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    // The message names the gene, nuclocus and dbSNP ids read so far, and any not yet reached
	    // stay null. For example, a failure while preparing the statement reports geneid: null.
	    throw new SQLException ( "geneid: " + gene_id + "  " +
                "nuclocus_id" + nuclocus_id + "    dbSNP: " +
                dbsnpid + "\n " + e.toString() );
	}
    }

    public int insertAllele( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertAllele == null ) {
		_insertAllele =
		    _conn.prepareStatement( _insertAllele_sql );
	    }
	    id = getAlleleID();
	    _insertAllele.setInt( 1, id );

	    String allele_seq = (String)map.get("ALLELE_SEQ");
	    _insertAllele.setString( 2, allele_seq );

	    // POLYMORPHISM_ID is required. It is the key returned by insertPolymorphism or found by
	    // getPolymorphismID, passed in as a String.
	    String polymorphism_id  = (String)map.get("POLYMORPHISM_ID");	
	    _insertAllele.setInt( 3, Integer.parseInt(polymorphism_id) );

	    // ALLELE_ORDER is bound as a string column and is not parsed.
	    String order = (String)map.get("ALLELE_ORDER");
	    if ( order == null )
		_insertAllele.setNull( 4, Types.VARCHAR );
	    else
		_insertAllele.setString( 4, order );

	    String allelesize = (String)map.get("ALLELESIZE");
	    _insertAllele.setInt( 5, Integer.parseInt(allelesize) );

	    // CGF_OBS is optional here, whereas polymorphism rows always get 'N' from their SQL.
	    String cgf_obs = (String)map.get("CGF_OBS");
	    if ( cgf_obs != null )
		_insertAllele.setString( 6, cgf_obs );
	    else
		_insertAllele.setNull( 6, Types.VARCHAR );

	    String allele_lid = (String)map.get("ALLELE_LID");
	    if ( allele_lid != null )
		_insertAllele.setString( 7, allele_lid );
	    else
		_insertAllele.setNull( 7, Types.VARCHAR );


	    _insertAllele.executeUpdate();
	    return id; // return new id
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }


    public int insertMRNA( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertMRNA == null ) {
		_insertMRNA =
		    _conn.prepareStatement( _insertMRNA_sql );
	    }
	    id = getMRNAID();
	    _insertMRNA.setInt( 1, id );

	    _insertMRNA.setString( 2, (String)map.get("TRANSCRIPT_ID") );
	    String gene_id = (String)map.get("GENE_ID");
	    if ( gene_id != null )
		_insertMRNA.setInt( 3, Integer.parseInt(gene_id) );
	    else
		_insertMRNA.setNull( 3, Types.INTEGER );

	    // CDS_ID is optional, so an mRNA row can be stored before its CDS exists or without one.
	    String cds_id = (String)map.get("CDS_ID");
	    if ( cds_id != null )
		_insertMRNA.setInt( 4, Integer.parseInt(cds_id) );
	    else
		_insertMRNA.setNull( 4, Types.INTEGER );

	    // The remaining numeric keys have no null branch and must all parse as ints.
	    _insertMRNA.setInt( 5, Integer.parseInt( (String)map.get("TRANSACTION_ID")) );
	    _insertMRNA.setInt( 6, Integer.parseInt( (String)map.get("ACCN_START")));
	    _insertMRNA.setInt( 7, Integer.parseInt( (String)map.get("ACCN_STOP")));
	    _insertMRNA.setInt( 8, Integer.parseInt( (String)map.get("ACCN_STRAND")));
	    _insertMRNA.setString( 9, (String) map.get("ACCESSION") );
 
	    _insertMRNA.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }

    public int insertCDS( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertCDS == null ) {
		_insertCDS =
		    _conn.prepareStatement( _insertCDS_sql );
	    }
	    id = getCDSID();

	    _insertCDS.setInt( 1, id );
	    // GI is bound as text and is not parsed.
	    _insertCDS.setString( 2, (String)map.get("GI"));
	    _insertCDS.setInt( 3, Integer.parseInt((String)map.get("READ_FRAME")));
	    // POLYPEPTIDE_ID is required, so insertPolyPeptide must run first and its key be passed in
	    // as a String.
	    _insertCDS.setInt( 4, Integer.parseInt((String)map.get("POLYPEPTIDE_ID")));
	    _insertCDS.setInt( 5, Integer.parseInt((String)map.get("TRANSACTION_ID")));
	    _insertCDS.setInt( 6, Integer.parseInt((String)map.get("ACCN_START")));
	    _insertCDS.setInt( 7, Integer.parseInt((String)map.get("ACCN_STOP")));
	    _insertCDS.setInt( 8, Integer.parseInt((String)map.get("ACCN_STRAND")));
	    _insertCDS.setString( 9, (String)map.get("ACCESSION"));

	    String gene_id = (String)map.get("GENE_ID");
	    if ( gene_id == null )	    
		_insertCDS.setNull( 10, Types.INTEGER );
	    else
		_insertCDS.setInt( 10, Integer.parseInt(gene_id));

	    _insertCDS.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }

    public int insertExon( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertExon == null ) {
		_insertExon =
		    _conn.prepareStatement( _insertExon_sql );
	    }
	    id = getExonID();

	    _insertExon.setInt( 1, id );
	    String nuclocus_id = (String)map.get("NUCLOCUS_ID");
	    // NUCLOCUS_ID has no null branch here, unlike in insertGene.
	    _insertExon.setInt( 2, Integer.parseInt( nuclocus_id) );
	    _insertExon.setInt( 3, Integer.parseInt( (String)map.get("TRANSACTION_ID")) );
	    // EXON_GENOMIC_ORDER is stored as given, as a string.
	    _insertExon.setString( 4, (String)map.get("EXON_GENOMIC_ORDER"));

	    _insertExon.executeUpdate();
	    return id;
	}

	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }


    public int insertMRNAExon( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertMRNAExon == null ) {
		_insertMRNAExon =
		    _conn.prepareStatement( _insertMRNAExon_sql );
	    }
	    id = getMRNAExonID();

	    _insertMRNAExon.setInt( 1, id );

	    // Links an existing exon and mRNA. EXON_ID, NUCLOCUS_ID and MRNA_ID are all required ints,
	    // matching the keys that insertExon, insertNuclocus and insertMRNA return.
	    String exon_id = (String)map.get("EXON_ID");
	    _insertMRNAExon.setInt(2, Integer.parseInt( exon_id ) );

	    String nuclocus_id = (String)map.get("NUCLOCUS_ID");
	    _insertMRNAExon.setInt( 3, Integer.parseInt( nuclocus_id ));

	    String mrna_id = (String)map.get("MRNA_ID");
	    _insertMRNAExon.setInt( 4, Integer.parseInt( mrna_id ));
	    _insertMRNAExon.setString( 5, (String)map.get("EXON_MRNA_ORDER"));

	    _insertMRNAExon.executeUpdate();

	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }


    public int insertCDSExon( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertCDSExon == null ) {
		_insertCDSExon =
		    _conn.prepareStatement( _insertCDSExon_sql );
	    }
	    id = getCDSExonID();

	    _insertCDSExon.setInt( 1, id );

	    String exon_id = (String)map.get("EXON_ID");
	    // Unlike insertMRNAExon, the exon link is optional and binds SQL NULL when EXON_ID is
	    // absent.
	    if ( exon_id != null )
		_insertCDSExon.setInt( 2, Integer.parseInt( exon_id));
	    else
		_insertCDSExon.setNull( 2, Types.INTEGER );

	    String nuclocus_id = (String)map.get("NUCLOCUS_ID");
	    _insertCDSExon.setInt( 3, Integer.parseInt( nuclocus_id ));

	    String cds_id = (String)map.get("CDS_ID");
	    _insertCDSExon.setInt( 4, Integer.parseInt( cds_id ));

	    _insertCDSExon.executeUpdate();

	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }

    public int insertXref( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertXref == null ) {
		_insertXref =
		    _conn.prepareStatement( _insertXref_sql );
	    }
	    id = getXrefID();

	    _insertXref.setInt( 1, id );


	    // The external database id is resolved from EXTERNALNAME through the inherited lookup, and
	    // the same name is also stored as externalname.
	    int dbid = getExternalDBIDFromDBName((String)map.get("EXTERNALNAME"));
	    
	    // -1 means no match. The thrown SQLException is caught below and rewrapped, so the caller
	    // sees its text prefixed by the exception class name. For example, with EXTERNALNAME "abc"
	    // the message ends "no external db : abc in database".
	    if ( dbid == -1 ) {
		throw new SQLException("no external db : " +
				       (String)map.get("EXTERNALNAME") +
				       " in database");
	    }

	    _insertXref.setInt( 2, dbid);

	    _insertXref.setString( 3, (String)map.get("EXTERNALID") );
	    _insertXref.setString( 4, (String)map.get("EXTERNALNAME"));
	    // INTERNALID must parse as an int; INTERNALOBJECT is stored as given.
	    _insertXref.setInt( 5, Integer.parseInt( (String)map.get("INTERNALID") ));
	    _insertXref.setString( 6, (String)map.get("INTERNALOBJECT"));
	    _insertXref.setInt( 7, Integer.parseInt( (String)map.get("TRANSACTION_ID")));

	    _insertXref.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }


    public int insertOrganism( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertOrganism == null ) {
		_insertOrganism =
		    _conn.prepareStatement( _insertOrganism_sql );
	    }
	    id = getOrganismID();

	    _insertOrganism.setInt( 1, id );
	    _insertOrganism.setString( 2, (String)map.get("ORGANISM") );
	    // TAXID must be numeric. The returned key is what insertNuclocus expects as ORGANISM_ID.
	    _insertOrganism.setInt( 3, Integer.parseInt( (String)map.get("TAXID") ));

	    _insertOrganism.setString( 4, (String)map.get("COMMON") );

	    _insertOrganism.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }

    public int insertNT( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertNT == null ) {
		_insertNT =
		    _conn.prepareStatement( _insertNT_sql );
	    }
	    id = getNTID();

	    _insertNT.setInt( 1, id );
	    // Every value, including GI, is bound as a string with no parsing, so any absent key is
	    // passed to setString as null.
	    _insertNT.setString( 2, (String)map.get("ACCESSION") );
	    _insertNT.setString( 3, (String)map.get("VERSION") );
	    _insertNT.setString( 4, (String)map.get("BUILD") );
	    _insertNT.setString( 5, (String)map.get("FILE_NAME") );
	    _insertNT.setString( 6, (String)map.get("CHROMOSOME") );
	    _insertNT.setString( 7, (String)map.get("GI") );

	    _insertNT.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }


    public int insertPolyPeptide( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertPolyPeptide == null ) {
		_insertPolyPeptide =
		    _conn.prepareStatement( _insertPolyPeptide_sql );
	    }
	    id = getPolyPeptideID();

	    _insertPolyPeptide.setInt( 1, id );
	    // The sequence itself is not written here; the row gets an empty CLOB from the SQL.
	    _insertPolyPeptide.setString( 2, (String)map.get("PROTEIN_ID") );
	    _insertPolyPeptide.setInt( 3, Integer.parseInt( (String)map.get("TRANSACTION_ID")) );

	    _insertPolyPeptide.executeUpdate();
	    return id;

	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }


    public int insertMutation( HashMap map ) throws SQLException
    {	int id = 0;
	try {
	    if( _insertMutation == null ) {
		_insertMutation =
		    _conn.prepareStatement( _insertMutation_sql );
	    }
	    id = getMutationID();

	    _insertMutation.setInt( 1, id );
	    // Both links are required: ALLELE_ID from insertAllele and CDS_ID from insertCDS.
	    _insertMutation.setInt(2, Integer.parseInt((String)map.get("ALLELE_ID")));
	    _insertMutation.setInt(3, Integer.parseInt((String)map.get("CDS_ID")));

	    _insertMutation.executeUpdate();
	    return id;
	}
	catch ( SQLException e ) {
	    throw new SQLException ( e.toString() );
	}
    }


    /**
     * Returns the id of an existing polymorphism that matches all four values, or -1 when none
     * does. Only the first row read is used.
     */
    public int getPolymorphismID(int dbsnp, String accession,
				 int accn_start, int accn_end)
	throws SQLException
    {	ResultSet rs  = null;
	int id = -1;
	try {
	    if ( _getPolymorphismID == null ) {
		_getPolymorphismID =
		    _conn.prepareStatement(_getPolymorphismID_sql);
	    }
	    _getPolymorphismID.setInt( 1, dbsnp );
	    _getPolymorphismID.setString( 2, accession );
	    _getPolymorphismID.setInt( 3, accn_start );
	    _getPolymorphismID.setInt( 4, accn_end );

	    rs = _getPolymorphismID.executeQuery();
	    if ( rs.next() ) {
		id = rs.getInt(1);
	    }
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
	finally {
	    try {
		// The result set is closed in finally so the cached statement can be reused. A close
		// failure is ignored so that it cannot hide the result or the original exception.
		if ( rs != null ) rs.close();
	    }
	    catch ( SQLException se ) {}
	}
	return id;
    }

    /**
     * Sets gene_id on one existing polymorphism. The argument order differs from the SQL
     * placeholders, so gene_id binds to 1 and polymorphism_id to 2. An id with no matching row
     * updates nothing and raises no error.
     */
    public void setGeneID ( int polymorphism_id, int gene_id )
	throws SQLException
    {
	try {
	    if ( _setGeneID == null ) {
		_setGeneID =
		    _conn.prepareStatement(_setGeneID_sql);
	    }
	    _setGeneID.setInt( 1, gene_id );
	    _setGeneID.setInt( 2, polymorphism_id );
	    _setGeneID.executeUpdate();
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
    }


    /**
     * Adds one alias row for a symbol. The SQL has no key column, so nothing is generated or
     * returned.
     */
    public void insertGeneAlias(HashMap map) throws SQLException {
	try {
	    if( _insertGeneAlias == null ) {
		_insertGeneAlias =
		    _conn.prepareStatement( _insertGeneAlias_sql );
	    }

	    String hugoid = (String)map.get("HUGOID");
	    _insertGeneAlias.setString(1, hugoid);
	    String alias = (String)map.get("ALIAS");
	    _insertGeneAlias.setString(2, alias);
	    _insertGeneAlias.executeUpdate();
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
    }


    /**
     * Moves every alias row from the old symbol to the new one in one statement. The update count
     * is ignored, so zero matches passes silently.
     */
    public void updateGeneAlias(String newHugoid, String oldHugoid)
	throws SQLException
    {
	try {
	    if ( _updateGeneAlias == null ) {
		_updateGeneAlias =
		    _conn.prepareStatement(_updateGeneAlias_sql);
	    }
	    _updateGeneAlias.setString( 1, newHugoid );
	    _updateGeneAlias.setString( 2, oldHugoid );

	    _updateGeneAlias.executeUpdate();
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
    }


    /**
     * Rewrites the polymorphism cgf_alias values that start with the old symbol. It reads all
     * matching rows first, then updates each one by id with the cached statement.
     */
    public void updateCGFAlias(String newHugoid, String oldHugoid)
	throws SQLException
    {
	try {
	    if ( _updateCGFAlias == null ) {
		_updateCGFAlias =
		    _conn.prepareStatement(_updateCGFAlias_sql);
	    }

	    // The list is read in full, and its result set closed, before any update runs.
	    List list = getPolyFromCGFAlias(oldHugoid);
	    Iterator it = list.iterator();

	    while ( it.hasNext() ) {
		HashMap map = (HashMap)it.next();
		int id = Integer.parseInt((String)map.get("POLYID"));
		System.out.println("id is: " + id);
		
		String alias = (String)map.get("ALIAS");
		// The suffix starts at the last hyphen, which always exists because the LIKE pattern
		// requires one. For example, old "abc", alias "Abc-2-07" and new "xyz" give suffix "-07"
		// and new alias "XYZ-07", so only the last segment is kept.
		String suffix = alias.substring(alias.lastIndexOf("-"),
						alias.length());

		// Only the new symbol is upper-cased; the suffix keeps its original case.
		String newAlias = newHugoid.toUpperCase()+suffix;

		_updateCGFAlias.setString( 1, newAlias );
		_updateCGFAlias.setInt( 2,  id );


		_updateCGFAlias.executeUpdate();
	    }
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
    }

    // get polymorphism ids from the OLD hugoid
    private List getPolyFromCGFAlias(String hugoid) throws SQLException
    {	
	ResultSet rs  = null;
	List list = new LinkedList();

	try {
	    // Upper-casing here pairs with upper(cgf_alias) in the SQL. LIKE still treats any % or _
	    // inside the symbol as a wildcard.
	    String u_hugoid = hugoid.toUpperCase();
	    if ( _getPolyFromCGFAlias == null ) {
		_getPolyFromCGFAlias =
		    _conn.prepareStatement(_getPolyFromCGFAlias_sql);
	    }

	    _getPolyFromCGFAlias.setString(1, u_hugoid+"-%"); // SYMBOL-NN, not a longer symbol
	    
	    rs = _getPolyFromCGFAlias.executeQuery();
	    while ( rs.next() ) {
		int id = rs.getInt(1);
		String alias = rs.getString(2);
		
		// Each row becomes a map with POLYID as a decimal string and ALIAS as read, the shape that
		// updateCGFAlias parses back. An empty list means no alias matched.
		HashMap map = new HashMap();
		map.put("POLYID", Integer.toString(id));
		map.put("ALIAS", alias);
		list.add(map);
	    }
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
	finally {
	    try {
		if ( rs != null ) rs.close();
	    }
	    catch ( SQLException se ) {}
	}
	return list;
    }

    // confirm whether the hugo id is already in the database
    public boolean HUGOIdExists(String hugoid) throws SQLException
    {	
	ResultSet rs  = null;
	boolean exists = false;

	try {
	    if ( _HugoIDExists == null ) {
		_HugoIDExists =
		    _conn.prepareStatement(_HugoIDExists_sql);
	    }
	    // The symbol is compared exactly as given, without the upper() used for aliases. A single
	    // matching row is enough to return true.
	    _HugoIDExists.setString( 1, hugoid);

	    rs = _HugoIDExists.executeQuery();
	    if ( rs.next() ) {
		exists = true;
	    }
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
	finally {
	    try {
		if ( rs != null ) rs.close();
	    }
	    catch ( SQLException se ) {}
	}
	return exists;
    }

    /**
     * Renames the symbol on every gene row that has the old one. It does not touch genealias rows
     * or polymorphism aliases, which updateGeneAlias and updateCGFAlias handle separately.
     */
    public void updateHugoID(String newHugoid, String oldHugoid)
	throws SQLException
    {
	try {
	    if ( _updateHugoID == null ) {
		_updateHugoID =
		    _conn.prepareStatement(_updateHugoID_sql);
	    }

	    _updateHugoID.setString(1, newHugoid);
	    _updateHugoID.setString(2, oldHugoid);

	    _updateHugoID.executeUpdate();
	}
	catch ( SQLException se ) {
	    throw new SQLException (se.toString() ); 
	}
    }


}
