package nci.cgf.annotator.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import nci.cgf.annotator.common.PropertyManager;

/**
 * Holds one JDBC connection and prepares each statement on first use, keeping it for reuse until
 * dispose. Bound parameters live in these shared statement fields, so calls on one instance must
 * not overlap. Every lookup takes its id as a string and binds it with setString.
 */
public class LIMSDBAccessor {

    //Database connection
    Connection          _conn;
    
    //PreparedStatements
    PreparedStatement   _getLocus            = null;
    PreparedStatement   _getBioSeq           = null;
    PreparedStatement   _getAlleles          = null;
    PreparedStatement   _getPolymorphism     = null;
    PreparedStatement   _getGeneSymbol       = null;
    PreparedStatement   _getAssay            = null;
    PreparedStatement   _getBioSeqIDs        = null;
    PreparedStatement   _getPolymorphismIDs  = null;
    PreparedStatement   _getAssayIDs         = null;
    PreparedStatement   _getPolyIDsAtAllele  = null;
    PreparedStatement   _getAlleleType       = null;
    PreparedStatement   _getProtSys          = null;
    PreparedStatement   _getGenSys           = null;
    
    //Oracle sql strings    
    String  _getLocus_sql           = "select \"OFFSET\", external_id, chromosome " +                                                                                                                     
                                      "from u_locus " +                                                                                                                        
                                      "where u_locusid = ?";
    /**
     * Dates come back as text in the same mask the ID queries parse with to_date, so a value read
     * here can be passed back as a lower bound. getBioSeq reads these columns by position.
     */
    String  _getBioSeq_sql          = "select accession, sequence, seqorigin, " +                                                                                                                     
                                      "startlocus, endlocus, contigid, l_strand, " +                                                                                                                      
                                      "to_char(createdt,'MM/DD/YYYY HH24:MI:SS'), geneid " +                                                                                                                      
                                      "from u_bioseq " +                                                                                                                        
                                      "where u_bioseqid = ?";
    /**
     * No order by, so alleles come in whatever order the database returns.
     */
    String  _getAlleles_sql         = "select u_alleleid, allele, " +                                                                                                                     
                                      "to_char(moddt,'MM/DD/YYYY HH24:MI:SS')  " +                                                                                                                      
                                      "from u_allele " +                                                                                                                        
                                      "where polymorphismid =?";
    /**
     * getPolymorphism reads these twelve columns by position, so reordering the select list means
     * changing the indexes there.
     */
    String  _getPolymorphism_sql    = "select geneid, startlocus, endlocus, " +                                                                                                                     
                                      "dbsnpid, currentalias, iupac, " +                                                                                                                      
                                      "direction, type, to_char(moddt, 'MM/DD/YYYY HH24:MI:SS'), notes, weight, current_subtype " +                                                                                                                        
                                      "from u_polymorphism " +                                                                                                                        
                                      "where u_polymorphismid = ? ";
    String  _getGeneSymbol_sql      = "select symbol from u_gene where u_geneid= ?";
    /**
     * Only assays focused on polymorphisms match, which is why focuskeyid1 is returned as
     * POLYMORPHISM_LID.
     */
    String  _getAssay_sql           = "select assaytype, status, bioseqid, " +                                                                                                                      
                                      "focuskeyid1, createdt " +                                                                                                                
                                      "from u_assay " +                                                                                               
                                      "where u_assayid = ? and focussdc='Polymorphism'";
    
    /**
     * The bound is inclusive, so passing the last createdt seen returns that row again. Rows come
     * oldest first.
     */
    String  _getBioSeqIDs_sql       = "select u_bioseqid, createdt " +                                                                                                                        
                                      "from u_bioseq " +                                                                                                                        
                                      "where createdt >= to_date(?, 'MM/DD/YYYY HH24:MI:SS') order by createdt"; 

    /**
     * Inclusive bound and oldest-first order, as for bioseqs.
     */
    String  _getPolymorphismIDs_sql = "select u_polymorphismid, moddt " +                                                                                                                       
                                      "from u_polymorphism " +        
                                      "where moddt >= to_date(?, 'MM/DD/YYYY HH24:MI:SS') order by moddt"; 
    String  _getAssayIDs_sql        = "select u_assayid " +                                                                                                                       
                                      "from u_assay " +                                                                                                                        
                                      "where createdt >=  to_date(?, 'MM/DD/YYYY HH24:MI:SS') " +                                                                                                                        
                                      "and focussdc='Polymorphism'";
    
    /**
     * Strictly later than the bound, unlike the >= of the other ID queries. Distinct returns each
     * polymorphism once even when several of its alleles changed.
     */
    String _getPolyIDsAtAllele_sql  = "select distinct(polymorphismid) from u_allele " +                                                                                                                        
                                      "where moddt > to_date(?, 'MM/DD/YYYY HH24:MI:SS')"; 
    String _getAlleleType_sql       = "select ATTRIBUTE_VAL from u_mutattr where TARGETKEYID1 = ?";
    String _getProtSys_sql          = "select attribute_val from u_mutattr where " +
                                      "targetsdcid='Polymorphism'  and targetkeyid1= ? " + 
                                      " and attribute= 'Protein_Systematic'";
    String _getGenSys_sql           = "select attribute_val from u_mutattr where " +
                                      "targetsdcid='Polymorphism'  and targetkeyid1= ? " + 
                                      " and attribute= 'Genomic_Systematic'";
    /**
     * Any failure, including a missing property or driver class, surfaces as SQLException carrying
     * only the message text of the cause.
     */
    public LIMSDBAccessor() throws SQLException{

        try{
            makeConnection();
        }catch(Exception e){
            e.printStackTrace();
            throw new SQLException(e.toString());
        }

    }

    //make connection according to the configured properties
    private void makeConnection() throws Exception {

        try{
            String driver = PropertyManager.getProperty("jdbc_driver");
            String uri = PropertyManager.getProperty("lims_db_uri");

            // Loading the driver class lets it register with DriverManager. No user or password is
            // passed, so the URI alone must carry everything the connection needs.
            Class.forName(driver);
            _conn = DriverManager.getConnection(uri);

        }catch(Exception e){
            e.printStackTrace();
            throw new SQLException(e.toString());
        }
    }

    //get Connection from this class
    public Connection getConnection(){
        return _conn;
    }

    //close connection and other objects
    public void dispose() throws SQLException{

        try{

            if (_getLocus!= null)    { _getLocus.close();               }
            if (_getBioSeq!= null)   { _getBioSeq.close();              }
            if (_getAlleles!= null)  { _getAlleles.close();             }
            if (_getPolymorphism!= null)    { _getPolymorphism.close(); }
            if (_getGeneSymbol!= null)      { _getGeneSymbol.close();   }
            if (_getAssay!= null)     { _getAssay.close();              }
            if (_getBioSeqIDs!= null) { _getBioSeqIDs.close();          }
            if (_getPolymorphismIDs!= null) { _getPolymorphismIDs.close(); }    
            if (_getAssayIDs!= null)  { _getAssayIDs.close();           } 
            if (_getPolyIDsAtAllele!= null){  _getPolyIDsAtAllele.close();   }
            if (_getAlleleType!= null){  _getAlleleType.close();   }
            if (_getProtSys!= null){  _getProtSys.close();   }
            if (_getGenSys!= null){  _getGenSys.close();   }
            
            if (_conn != null)       { _conn.close();                   }

        }catch(SQLException e){
            e.printStackTrace();
            throw new SQLException(e.toString());
        }

    }


    /**
     * Get Locus info
     * @param String u_locusid
     * @return HashMap  OFFSET           
     *                  ACCESSION        
     *                  CHROMOSOME                      
     *         or null if no locus is found
     * @throws SQLException
     */
    public HashMap getLocus(String u_locusid) throws SQLException{

        ResultSet   rs = null;
        String chromosome;
        String accession;
        String offset;
        HashMap locusmap = new HashMap();
        
        try{
                
            //if no stmt, will set and prepare one
            if (_getLocus == null){
                _getLocus=_conn.prepareStatement(_getLocus_sql);
            }
            //set corresponding u_locusid into getLocus_sql
            
            _getLocus.setString(1, u_locusid);
            
            //get result set
            rs = _getLocus.executeQuery();

            if (rs.next()){
                offset = rs.getString(1);

                accession = rs.getString(2);
                chromosome = rs.getString(3);
               
                locusmap.put("OFFSET", offset);
                locusmap.put("ACCESSION", accession);
                locusmap.put("CHROMOSOME",chromosome);
            
                return locusmap;
            }

        }catch(SQLException se){
            // Rewraps with the message text only; SQLState and vendor error code are not carried
            // over.
            throw new SQLException(se.toString());
        }finally{//always do this to close ResultSet
            // Close errors are swallowed so they cannot replace the result or an exception already
            // thrown.
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }
        
        //no locus found
        return null;
    }

    
    
    /**
     * get Gene Symbol
     * @param String u_geneid
     * @throws SQLException
     * @return Gene Symbol, or null if not found
     */
    public String getGeneSymbol(String u_geneid) throws SQLException{
        
        ResultSet   rs = null;
        String symbol = null;

        try{


            //if no stmt, will set and prepare one
            if (_getGeneSymbol == null){
                _getGeneSymbol=_conn.prepareStatement(_getGeneSymbol_sql);
            }

            //set corresponding u_geneid into GeneSymbol_sql

            _getGeneSymbol.setString(1, u_geneid);

            //get result set
            rs = _getGeneSymbol.executeQuery();

            if (rs.next()){
                symbol = rs.getString(1);
            }

        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{//always do this to close ResultSet
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }

        return symbol;
    }
    

    /**
     * Get BioSeq Info plus symbol of gene in this BioSeq
     * @param String u_bioseqid
     * @throws SQLException
     * @return HashMap      ACCESSION
     *                      SEQUENCE
     *                      SEQORIGIN
     *                      ACCN_START    This is min of start and end LOCUS
     *                      ACCN_STOP     This is max of start and end LOCUS   
     *                      ACCN_STRAND
     *                      CONTIG_LID
     *                      BIOSEQ_LID
     *                      L_CREATEDT
     *                      SYMBOL 
     *         or null if no bioseq, or no locus of it, is found
     */
    public HashMap getBioSeq(String u_bioseqid) throws SQLException{
        
       ResultSet   rs = null;
       HashMap bioseqmap = new HashMap();
 
       String accession;
       String startlocus;
       String endlocus;
       String contigid;
       String createdt;
       String sequence;
       String seqorigin; 
       String strand;
       String geneid;
       String symbol;
       
       String startOffset;
       String endOffset;
       String min=null;
       String max=null;
      
        try{
         
           //if no stmt, will set and prepare one
           if (_getBioSeq == null){
               _getBioSeq=_conn.prepareStatement(_getBioSeq_sql);
           }
           //set corresponding u_bioseqid into getBioSeq_sql
           _getBioSeq.setString(1, u_bioseqid);

           //get result set
           rs = _getBioSeq.executeQuery();

           while(rs.next()){
               accession = rs.getString(1);
               sequence = rs.getString(2);
               seqorigin = rs.getString(3);
               startlocus = rs.getString(4);
               endlocus = rs.getString(5);
               contigid = rs.getString(6);
               strand = rs.getString(7);
               // Any value other than "F" maps to "-1". A null l_strand throws
               // NullPointerException.
               if(strand.equals("F")){
                   strand = "1";    //strand numbers stored in annotator database
               }else{
                   strand = "-1";
               }
               createdt = rs.getString(8);
               geneid = rs.getString(9);
               
               //get gene symbol of this bioseq
               symbol = getGeneSymbol(geneid); 
               
               //get offsets of startlocus and endlocus
               HashMap startmap = getLocus(startlocus);
               HashMap endmap = getLocus(endlocus);
               // Skips to the next row instead of giving up, so a row whose loci are missing never
               // reaches the map. If every row is skipped the method returns null.
               if (startmap == null || endmap == null) continue; // a locus not in the LIMS: no position
               startOffset = (String)startmap.get("OFFSET");
               endOffset = (String)endmap.get("OFFSET");
               //find min of start and end LOCUS
               if (Integer.parseInt(startOffset)<Integer.parseInt(endOffset)){
                   min = startOffset;
                   max = endOffset;
               }else{
                   min = endOffset;
                   max = startOffset;
               }
               
               bioseqmap.put("ACCESSION",accession);
               bioseqmap.put("SEQUENCE", sequence);
               bioseqmap.put("SEQORIGIN", seqorigin);
               bioseqmap.put("ACCN_START", min);
               bioseqmap.put("ACCN_STOP", max);
               bioseqmap.put("ACCN_STRAND", strand);
               bioseqmap.put("CONTIG_LID", contigid);
               bioseqmap.put("BIOSEQ_LID",u_bioseqid);
               bioseqmap.put("L_CREATEDT",createdt);
               bioseqmap.put("SYMBOL",symbol);
               
               return bioseqmap;
           }
           
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }
         
        //no bioseq found
        return null;
    }

    /**
     * Get polymorphism Info, alleles of this polymorphism, 
     * symbol of the gene that this polymorphism belongs to.
     * @param String u_polymorphismid
     * 
     * @throws SQLException
     * @return HashMap      GENESYMBOL
     *                      DIRECTION 
     *                      ACCESSION
     *                      ACCN_START
     *                      ACCN_END
     *                      CHROMOSOME
     *                      POLYMORPHISM_LID
     *                      ALLELES
     *                      POLYTYPE
     *                      L_MODDT
     *                      CGF_ALIAS
     *                      USERCOMMENT
     *                      MAPWEIGHT   
     *                      DBSNPID 
     *                      GENSYS
     *                      PROTSYS
     *         or null if no polymorphism, or no locus of it, is found
     */
   public HashMap getPolymorphism(String u_polymorphismid) throws SQLException {
	   ResultSet   rs = null;
	   HashMap polymap = new HashMap();

	   String  direction,  geneid,  startlocus,  endlocus,  dbsnpid,  cgf_alias,  polytype, 
	   iupac,  createdt,  notes,  weight,  subtype,  symbol,  accession,  chromosome,
	   startOffset,  endOffset;

	   List alleles;

	   try {

		   //if no stmt, will set and prepare one
		   if (_getPolymorphism == null) {
			   _getPolymorphism = _conn.prepareStatement(_getPolymorphism_sql);
		   }
		   //set corresponding u_polymorphismid into getPolymorphism_sql
		   _getPolymorphism.setString(1, u_polymorphismid);

		   //get result set
		   rs = _getPolymorphism.executeQuery();

		   if (rs.next()) {
			  
			  geneid = rs.getString(1);
     		  startlocus = rs.getString(2);
			  endlocus = rs.getString(3);
			  dbsnpid = rs.getString(4);
			  cgf_alias = rs.getString(5);
			  iupac = rs.getString(6);
			  direction = rs.getString(7);
     		  // PLUS in any case becomes "1" and everything else becomes "-1". A null direction
     		  // throws NullPointerException.
     		  if (direction.equalsIgnoreCase("PLUS")) {
     			   direction = "1";
     		   }else{
     			   direction = "-1";
     		   }
			   polytype = rs.getString(8);
			   createdt = rs.getString(9);
			   notes = rs.getString(10);
     		   weight = rs.getString(11);
     		   subtype = rs.getString(12);
     		   
     		   symbol = getGeneSymbol(geneid);
			   HashMap locusmap = getLocus(startlocus);
			   HashMap endmap = getLocus(endlocus);
			   // Unlike getBioSeq, a missing locus ends the lookup at once with null instead of
			   // trying another row.
			   if (locusmap == null || endmap == null) return null; // a locus not in the LIMS: no position
			   // ACCESSION and CHROMOSOME come from the start locus only. ACCN_START and ACCN_END
			   // keep their stored order and are not swapped as in getBioSeq.
			   startOffset = (String) locusmap.get("OFFSET");
			   accession = (String) locusmap.get("ACCESSION");
			   chromosome = (String) locusmap.get("CHROMOSOME");
			   endOffset = (String) endmap.get("OFFSET");

			   // Always a list, empty when the polymorphism has no alleles.
			   alleles = getAlleles(u_polymorphismid);
			   polymap.put("GENESYMBOL", symbol);
			   polymap.put("DIRECTION", direction);
			   polymap.put("ACCESSION", accession);
			   polymap.put("ACCN_START", startOffset);
			   polymap.put("ACCN_END", endOffset);
			   polymap.put("CHROMOSOME", chromosome);
			   polymap.put("POLYMORPHISM_LID", u_polymorphismid);
			   polymap.put("ALLELES", alleles);
			   
			   //subtype takes precedence over type; both converted to uppercase
			   if(subtype == null || subtype.length()==0){
				   polymap.put("POLYTYPE",polytype.toUpperCase());
			   }else{
				   polymap.put("POLYTYPE",subtype.toUpperCase());
			   }
			   
			   // Holds the polymorphism's moddt (column 9), despite the local name createdt.
			   polymap.put("L_MODDT", createdt);
			   polymap.put("CGF_ALIAS", cgf_alias);
			   polymap.put("USERCOMMENT",notes);
			   polymap.put("MAPWEIGHT",weight);
			   
			   if(dbsnpid != null && dbsnpid.length()!= 0){
				   // Drops the first two characters whatever they are, so "rs12345" becomes
				   // "12345". A one-character value throws StringIndexOutOfBoundsException. A null
				   // or empty id leaves DBSNPID out of the map.
				   dbsnpid = dbsnpid.substring(2);//to remove "rs" at the begining
				   polymap.put("DBSNPID", dbsnpid);
			   }
			   // GENSYS takes only the first matching attribute row, while PROTSYS joins all of
			   // them. Either is null when no row exists.
			   String genSys = getGenSys(u_polymorphismid);
			   String protSys = getProtSys(u_polymorphismid);
		
			   polymap.put("GENSYS",genSys);
			   polymap.put("PROTSYS",protSys);

			   return polymap;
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

	   //no polymorphism found
	   return null;

   }//End of getPolymorphism()

   /**
    * 
    * @param u_polymorphismid
    * @return All alleles are get with the given polymorphismid. With each allele, 
    * ALLELE_LID, ALLELE_SEQ, ALLELESIZE(the length of the allele seq),
    *  CGF_OBS and L_MODDT are returned.
    * @throws SQLException
    */
    public List getAlleles(String u_polymorphismid) throws SQLException{
  
        ResultSet   rs = null;
        LinkedList  list = new LinkedList();
        
        String u_alleleid;
        String allele_seq;
        String moddt;
        
        try{

               //if no stmt, will set and prepare one
               if (_getAlleles == null){
                   _getAlleles =_conn.prepareStatement(_getAlleles_sql);
               }
               //set corresponding u_polymorphismid into getAlleles_sql
               _getAlleles.setString(1, u_polymorphismid);

               //get result set
               rs = _getAlleles.executeQuery();

               //get the result List of allles
               while(rs.next()){
                   
                   u_alleleid = rs.getString(1);
                   allele_seq = rs.getString(2);
                   moddt = rs.getString(3);
                   
                   HashMap allelemap = new HashMap();
                   allelemap.put("ALLELE_LID", u_alleleid);
                   allelemap.put("ALLELE_SEQ", allele_seq);
                   // ALLELESIZE is the sequence length as text, so "ACGT" gives "4". A null allele
                   // throws NullPointerException.
                   int size = allele_seq.length();
                   allelemap.put("ALLELESIZE", Integer.toString(size));
                   // Every allele read here is marked observed.
                   allelemap.put("CGF_OBS", "Y");
                   allelemap.put("L_MODDT", moddt);
                
                   list.add( allelemap);
               }

        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }

        return list;
    }

    
    private String getAlleleType(String u_alleleid) throws SQLException{
        ResultSet   rs = null;
        String type = null; 

        try{

               //if no stmt, will set and prepare one
               if (_getAlleleType == null){
                   _getAlleleType =_conn.prepareStatement(_getAlleleType_sql);
               }
               //set corresponding u_alleleid into getAlleleType_sql
               _getAlleleType.setString(1, u_alleleid);

               //get result set
               rs = _getAlleleType.executeQuery();

               //get the type of allele
               if(rs.next()){
                   type = rs.getString(1);
               }

        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }

        return type;
    }

    /**
     * get assay by u_assayid
     * @param String u_assayid
     * @throws SQLException
     * @return HashMap  ASSAYTYPE
     *                  STATUS
     *                  BIOSEQ_LID
     *                  POLYMORPHISM_LID
     *                  L_CREATEDT
     *         or null if no assay is found
     */
    public HashMap getAssay(String u_assayid) throws SQLException{

        ResultSet   rs = null;
        String assaytype; 
        String status;
        String bioseq_lid;
        String polymorphism_lid;
        Date createdt;
        HashMap assaymap = new HashMap();

        try{

            //if no stmt, will set and prepare one
            if (_getAssay == null){
                _getAssay=_conn.prepareStatement(_getAssay_sql);
            }
            //set corresponding assayid into getAssay_sql
            _getAssay.setString(1, u_assayid);

            //get result set
            rs = _getAssay.executeQuery();

            if(rs.next()){
                assaytype = rs.getString(1);
                status = rs.getString(2);
                bioseq_lid = rs.getString(3);
                polymorphism_lid = rs.getString(4);
                createdt = rs.getDate(5);

                assaymap.put("ASSAYTYPE", assaytype);
                assaymap.put("STATUS", status);
                assaymap.put("BIOSEQ_LID", bioseq_lid);
                assaymap.put("POLYMORPHISM_LID", polymorphism_lid);
                assaymap.put("L_CREATEDT", createdt);
                return assaymap;
            }
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }
        
        //no assay found
        return null;
    }

    /**
     * createdt must be text in the query's month/day/year 24-hour mask, otherwise the database
     * rejects it with SQLException. Ids come oldest first, and an empty list means nothing is that
     * recent.
     */
    public List getBioSeqIDs(String createdt) throws SQLException{

        ResultSet   rs = null;
        LinkedList  list = new LinkedList();
        String id;
        
        try{

            //if no stmt, will set and prepare one
            if (_getBioSeqIDs == null){
                _getBioSeqIDs=_conn.prepareStatement(_getBioSeqIDs_sql);
            }
            //set initial date and time
            _getBioSeqIDs.setString(1, createdt);

            //get result set
            rs = _getBioSeqIDs.executeQuery();

            while(rs.next()){
                id = rs.getString(1);
                list.add(id);
            }

        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }

        return list;
    }

    /**
     * Same contract as getBioSeqIDs, applied to polymorphism modification time.
     */
    public List getPolymorphismIDs(String createdt) throws SQLException{
      
        ResultSet   rs = null;
        LinkedList  list = new LinkedList();
        String  id;

        
        try{
            
            //if no stmt, will set and prepare one
            if (_getPolymorphismIDs == null){
                _getPolymorphismIDs=_conn.prepareStatement(_getPolymorphismIDs_sql);
            }
            _getPolymorphismIDs.setString(1, createdt);

            //get result set
            rs = _getPolymorphismIDs.executeQuery();

            
            //get the result List of polymorphismID
            while(rs.next()){
                id = rs.getString(1);
                list.add(id);
            }

          
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }

        return list;
    }

    /**
     * Takes a Date and formats it into the query's mask. No ordering is applied to the result.
     */
    public List getAssayIDs(Date createdt) throws SQLException{

        ResultSet   rs = null;
        LinkedList  list = new LinkedList();
        String id;

        try{

            //if no stmt, will set and prepare one
            if (_getAssayIDs == null){
                _getAssayIDs = _conn.prepareStatement(_getAssayIDs_sql);
            }
            //set initial date
            _getAssayIDs.setString(1, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(createdt)); // the query's mask

            //get result set
            rs = _getAssayIDs.executeQuery();

            //get the result List of assayids
            while(rs.next()){
                id = rs.getString(1);
                list.add(id);
            }


        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }

        return list;
    }

    /**
     * Get a list of distinct u_polymorphismids whose alleles
     * were modified after the given time.
     * @param String moddt
     * @throws SQLException
     * @return List of Strings(polymorphismIDs)
     */
    public List getPolyIDsAtAllele(String moddt) throws SQLException{

        ResultSet   rs = null;
        LinkedList  list = new LinkedList();
        String polymorphismid;

        try{

            //if no stmt, will set and prepare one
            if (_getPolyIDsAtAllele == null){
                _getPolyIDsAtAllele =_conn.prepareStatement(_getPolyIDsAtAllele_sql);
            }
            //set modification time into getPolyIDsAtAllele_sql
            _getPolyIDsAtAllele.setString(1, moddt);

            //get result set
            rs = _getPolyIDsAtAllele.executeQuery();

            //get the result List of polymorphism ids
            while(rs.next()){

                polymorphismid = rs.getString(1);
                list.add(polymorphismid);

            }

        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if (rs!=null) rs.close();
            }catch (SQLException se2){}
        }

        return list;
    }

    //all protein systematic names joined with "|"
    private String getProtSys(String u_polyid) throws SQLException{
        ResultSet   rs=null;
        String protSys=null;
        try{
            
            //if no stmt, will set and prepare one
            if (_getProtSys == null) {
                _getProtSys =_conn.prepareStatement(_getProtSys_sql);
            }
            
            _getProtSys.setString(1, u_polyid);
            
            rs = _getProtSys.executeQuery();
            int i=0;
            while(rs.next()){
                
                
                if(i==0){
                    protSys = rs.getString(1);
                }else{
                    protSys = protSys + "|" + rs.getString(1);
                }
                
                i++;
            }
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{    
            try{
                if (rs!=null) {
                    rs.close();
                }
            }catch (SQLException se2){}
        }
        
        return protSys;
    }
    
    /**
     * Returns the first matching row only, or null when none matches.
     */
    private String getGenSys(String u_polyid) throws SQLException{
        ResultSet   rs=null;
        String genSys=null;
        try{
            
            //if no stmt, will set and prepare one
            if (_getGenSys == null) {
                _getGenSys =_conn.prepareStatement(_getGenSys_sql);
            }
            
            _getGenSys.setString(1, u_polyid);
            
            rs = _getGenSys.executeQuery();
            
            if(rs.next()){

                genSys = rs.getString(1);
            }
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{    
            try{
                if (rs!=null) {
                    rs.close();
                }
            }catch (SQLException se2){}
        }
        
        return genSys;
    }
    
}//End of LIMSDBAccessor class
