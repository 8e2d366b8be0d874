/*
 * Looks up genomic intervals for genes, microRNA hairpins and polymorphisms in a relational
 * database, using the connection _conn inherited from DBAccessor, and turns each row into an
 * Interval that carries a GeneLocation and/or a VariationLocation plus chromosome coordinates.
 * Public searches bind a symbol, rs number, alias, LID or chromosome range into a query. For each
 * row they either wrap the row directly or resolve the enclosing or overlapping gene or hairpin
 * through the private helpers findGene, findHairpin and findGene2 and the by-id loaders
 * getIntervalFromGeneID and getIntervalFromHairpinID. Most intervals get chromosome positions and
 * a chromosome name from the inherited getChPosition and getChromosome, called while the outer
 * result set is still open on the same connection. Several methods return at most 20 {label, id}
 * pairs for type-ahead suggestions, which getLiveResults gathers into one map.
 */
package nci.cgf.annotator.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;

/**
 * Declares no fields of its own; all shared state is the inherited _conn, on which every query
 * here prepares its own statement and closes it again. Lists returned by the public methods are
 * raw: they hold either Interval objects or Object[] pairs of {String label, Integer id}.
 */
public class IntervalSearcher extends DBAccessor
{
	/**
	 * All setup happens in the DBAccessor constructor; any SQLException it throws reaches the
	 * caller unchanged.
	 */
	public IntervalSearcher() throws SQLException 
	{
		super();
	}	
	
	public void dispose() throws SQLException
	{
		// Delegates to DBAccessor.dispose; on failure it prints the stack trace and throws a new
		// SQLException built from the original's toString text, so the SQLState and vendor error
		// code are not carried over.
		try{
		  super.dispose();
		}catch(SQLException e){
			e.printStackTrace();
			throw new SQLException(e.toString());
	      }
	}

	/**
	 * Returns the hairpin-based intervals first and the gene intervals after them in one list. The
	 * miRNA half uses a contains match ('%SYM%') and the gene half uses a prefix match ('SYM%'),
	 * so the two halves select rows by different rules. No deduplication is done; a gene reached
	 * both through an overlapping hairpin and by its own symbol is listed twice.
	 */
	public List getIntervalsByGene(String geneSymbol) throws SQLException
	{
		List intervals = getIntervalsByMiRNA(geneSymbol);
		List intervals2 = getIntervalsByGene2(geneSymbol);
		
		// getIntervalsByMiRNA builds a fresh LinkedList on each call, so appending to it here
		// changes no list that anyone else holds.
		intervals.addAll(intervals2);
		return intervals;
	}
	
	/**
	 * Prefix-matches hugoid case-insensitively against gene rows joined to nt. A gene is returned
	 * only if its accession's nt row belongs to the 'reference' or 'HSC_TCAG' assembly and its
	 * chromosome is not '7'. Each row yields one Interval whose GeneLocation has the same start
	 * and stop.
	 */
	public List getIntervalsByGene2(String geneSymbol) throws SQLException
	{        
		// ALL_ROWS is an Oracle optimizer hint; it affects only how the plan is chosen, not which
		// rows match.
		String getIntervals_sql = "select /*+ ALL_ROWS */  g.accession, accn_start, accn_stop, hugoid, locuslink_id, name, gene_id, accn_strand " +
				" from gene g, nt n " +
				" where upper(hugoid) like ? and g.accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    // Upper-cases the input and appends '%' so that LIKE matches by prefix; for example
		    // 'tp5' becomes 'TP5%', which matches TP53. A null geneSymbol throws
		    // NullPointerException here, before any query runs.
		    getIntervals.setString(1, (new StringBuffer()).append(geneSymbol.toUpperCase()).append("%").toString());
		    rs = getIntervals.executeQuery();
		    // Each row triggers further queries through getChPosition and getChromosome on the
		    // same connection while this result set is still open.
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
		    	int start = rs.getInt(2);
		    	int stop = rs.getInt(3);
		    	String hugoid = rs.getString(4);
		    	
		    	Interval interval = new Interval(start, stop, accession);
		    	interval.setHUGOID(hugoid);
		    	
		    	String locusid = rs.getString(5);
		    	int l_locusid = 0;
		    	// locuslink_id is read as text. A null or empty value becomes 0, and a non-numeric
		    	// value makes Integer.parseInt throw NumberFormatException, which the SQLException
		    	// handler below does not catch.
		    	if(locusid != null && locusid.length() != 0)
		    	{
		    		l_locusid = Integer.parseInt(locusid);
		    	}
		    	
		    	String name = rs.getString(6);
		    	int id = rs.getInt(7);
		    	int strand = rs.getInt(8);
		    	// Every GeneLocation built in this class passes false as its last constructor
		    	// argument.
		    	GeneLocation location = new GeneLocation(id,  start, stop,  strand, accession, hugoid, l_locusid, false);
		    	location.setName(name);
		    	interval.setGeneLocation(location);
		    	
		    	// Index 0 of the inherited getChPosition result is stored as the chromosome start
		    	// and index 1 as the chromosome end; the array must therefore have at least two
		    	// elements.
		    	int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
		    	int ch_start = chPos[0];
		    	int ch_end = chPos[1];
		        interval.setChrStart(ch_start);
		        interval.setChrEnd(ch_end);
		        
		        String chromosome = getChromosome(accession);
		        interval.setChromosome(chromosome);
		    	list.add(interval);
		    }
		}
		catch(SQLException se)
		{	
			// Re-wraps the error. Only the message text of the original survives, and the
			// statement is still closed by the finally block.
			throw new SQLException(se.toString());
		}
		finally
		{  
			// Closes the result set before its statement. A failure while closing is swallowed, so
			// it cannot replace the returned list or an exception that is already propagating.
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}
	
	/**
	 * Suggestion list for a symbol prefix: returns up to 20 {hugoid, Integer gene_id} pairs,
	 * because rownum < 21 stops the scan after 20 rows. There is no ORDER BY, so which 20 rows
	 * come back is not defined. The chromosome and assembly filter is the same as in
	 * getIntervalsByGene2.
	 */
	public List getGeneList(String geneSymbol) throws SQLException
	{        
		String getIntervals_sql = "select /*+ ALL_ROWS */  gene_id,  hugoid " +
				" from gene g, nt n " +
				" where upper(hugoid) like ? and g.accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG') and rownum < 21";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, (new StringBuffer()).append(geneSymbol.toUpperCase()).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	int id = rs.getInt(1);
		    	String hugoid = rs.getString(2);
		    	
		    	// The label-then-id layout is shared by getMiRNAList, getDBSNPIDList, getAliasList
		    	// and getPolyLIDList, which lets getLiveResults merge their lists.
		    	list.add(new Object[] {hugoid, new Integer(id)});
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}
	
	/**
	 * Same shape as getGeneList, but over the hairpin table: it pairs hugoid with hairpin_id and
	 * joins to nt through nt_accession, with the same 20-row cap.
	 */
	public List getMiRNAList(String geneSymbol) throws SQLException
	{        
		String getIntervals_sql = "select /*+ ALL_ROWS */  hairpin_id,  hugoid " +
				" from hairpin h, nt n " +
				" where upper(hugoid) like ? and h.nt_accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG') and rownum < 21";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    // Prefix match, as in getGeneList, so 'mir1' also matches 'MIR10' and 'MIR155'.
		    getIntervals.setString(1, (new StringBuffer()).append(geneSymbol.toUpperCase()).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	int id = rs.getInt(1);
		    	String hugoid = rs.getString(2);
		    	
		    	list.add(new Object[] {hugoid, new Integer(id)});
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}
	
	/**
	 * Matches rs numbers by their decimal text: the input is used as a prefix of to_char(dbsnpid),
	 * so '123' matches 123, 1234 and 12399. Only digits are expected; getLiveResults strips a
	 * leading 'rs' before calling. Unlike the symbol searches, the input is not upper-cased.
	 */
	public List getDBSNPIDList(String dbsnpid) throws SQLException
	{        
		String getIntervals_sql = "select polymorphism_id, dbsnpid " +
				" from polymorphism p , nt n " +
				" where to_char(dbsnpid) like ? and p.accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG') and rownum < 21";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, (new StringBuffer()).append(dbsnpid).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	int id = rs.getInt(1);
		    	int rs_num = rs.getInt(2);
		    		    	
		    	// Rebuilds the display label by putting 'rs' in front of the number; dbsnpid 1234
		    	// becomes 'rs1234'.
		    	list.add(new Object[] {(new StringBuffer()).append("rs").append(Integer.toString(rs_num)).toString(), new Integer(id)});
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	
	
	/**
	 * Finds every non-deleted polymorphism with exactly this rs number on an allowed nt accession.
	 * For each row it emits one Interval per gene whose span contains the polymorphism. If no gene
	 * contains it, it emits one per containing hairpin, and if neither exists, a single bare
	 * interval with the polymorphism's own coordinates. Each emitted interval gets its own
	 * VariationLocation built from the same row, so one polymorphism can yield several intervals
	 * that carry identical variation data.
	 */
	public List getIntervalsBySNP(int dbsnpid) throws SQLException
	{
		String getIntervals_sql = "select p.accession, accn_start, accn_end,  " +
                "gene_id, cgf_alias, dbsnpid,  polymorphism_id, heterozygosity, " +
                "polymorphism_lid, mapweight, polytype,  usercomment, protsys, genomic_region, " +
                "cgf_status, active_status  " +
				" from polymorphism p, nt n " +
				" where dbsnpid = ? and p.accession = n.accession and " +
						"n.chromosome != '7' and deleted is null and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    // This is an exact numeric match, unlike the text prefix match of getDBSNPIDList.
		    getIntervals.setInt(1, dbsnpid);
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
                int geneid =  rs.getInt(4);
                String cgf_alias =  rs.getString(5);
                int thedbsnpid = rs.getInt(6);
                
                Interval interval = null;
                // len starts at 1 so that the loop still runs once and builds a bare interval when
                // findGene and findHairpin both return null.
                int len = 1;
                
                boolean find_gene = false;
                boolean find_hairpin = false;
                
                // Genes take priority. Hairpins are searched only when no gene contains the
                // polymorphism, so a polymorphism that lies inside both a gene and a hairpin is
                // reported against the gene alone.
                int[] f_geneid = findGene(accession, start, stop);
                if(f_geneid != null)
                {
                	find_gene = true;
                	len = f_geneid.length;
                }
                else
                {
                	f_geneid = findHairpin(accession, start, stop);
                	if(f_geneid != null)
                	{
                	   find_hairpin = true;
                	   len = f_geneid.length;
                	}
                }
			    	
                for(int i=0; i< len; i++)
                {	
                	if(find_gene)
                	{
                		// getIntervalFromGeneID returns a new Interval with the gene's own span,
                		// so the interval here spans the whole gene; the polymorphism's span is
                		// kept only in the VariationLocation built below.
                		interval = getIntervalFromGeneID(f_geneid[i]);
                	}
                	else
                	{
                		if(find_hairpin)
                		{
                			interval = getIntervalFromHairpinID(f_geneid[i]);
                		}
                		else
                		{
                			interval = new Interval(start, stop, accession);
                		}
                	}
                			
	                interval.setCGFAlias(cgf_alias);
	                interval.setDBSNPID(thedbsnpid);
	                
	                //set variation location
	                int poly_id = rs.getInt(7);
	                // -1.0 marks a missing heterozygosity. getObject is used because
	                // ResultSet.getDouble turns SQL NULL into 0.0, which could not be told apart
	                // from a real zero.
	                double heterozygosity = -1.0;
	                // Casting to Number accepts any numeric JDBC type, such as the BigDecimal that
	                // an Oracle NUMBER column yields.
	                Number heterozygosity_obj = (Number)rs.getObject(8);
	                if(heterozygosity_obj != null)
	                {
	            	   heterozygosity = heterozygosity_obj.doubleValue(); 
	                }
	                
	                String poly_lid = rs.getString(9);
	                
	                int mapweight = rs.getInt(10);
	                String polytype = rs.getString(11);
	                
	                String s_dbsnpid = null;
	                // The query matched dbsnpid = ?, so the parameter equals thedbsnpid on every
	                // row and the label is 'rs' plus that number.
	                if(dbsnpid != 0)
	                {
	            	   s_dbsnpid = (new StringBuffer()).append("rs").append(Integer.toString(thedbsnpid)).toString(); 
	                }
	                
	                String usercomment = rs.getString(12);
	                String protSys = rs.getString(13);
	                String genomicRegion = rs.getString(14);
	                String cgf_status = rs.getString(15);
	                String active_status = rs.getString(16);
	                
	                // The fourth argument is the constant 1 in every VariationLocation this class
	                // builds.
	                VariationLocation location = new VariationLocation(poly_id, start,  stop, 1,  accession, s_dbsnpid, heterozygosity);
	                location.setCGFAlias(cgf_alias);
	                location.setPolyLID(poly_lid);
	                location.setMapWeight(mapweight);
	                location.setPolyType(polytype);
	                location.setUserComment(usercomment);
	                location.setProtSys(protSys);
	                location.setGenomicRegion(genomicRegion);
	                
	                //cgf status
	                if(cgf_status == null || cgf_status.length()==0)
	                {
	                	cgf_status = "public";
	                }
	                else
	                {
	                	if(cgf_status.equals("no results yet")||cgf_status.equals("too many genotypes")||cgf_status.equals("discordant"))
	                	{
	                		cgf_status = "in progress";
	                	}
	                	else if(cgf_status.equals("non-SNP"))
	                	{
	                		cgf_status = "not variable";
	                	}
	                	else
	                	{
	                		if(cgf_status.equals("good to use")||cgf_status.equals("triallelic")||cgf_status.equals("VNTR"))
	                		{
	                			cgf_status = "variable";
	                		}
	                		else if(cgf_status.equals("abandoned"))
	                		{
	                			cgf_status = "abandoned";
	                		}
	                	}
	                }
	                
	                location.setCGFStatus(cgf_status);
	                
	                // Both keys are always present and default to false. At most one becomes true,
	                // because 'rare' is checked only in the else branch after 'mutation'. The
	                // comparisons are case-sensitive, so 'Mutation' sets neither flag.
	                HashMap flags = new HashMap();
	                flags.put("MUTATION", new Boolean(false));
	                flags.put("RARE", new Boolean(false));
	                
	                if(active_status != null && active_status.equals("mutation"))
	                {
	                	flags.put("MUTATION", new Boolean(true));
	                }
	                else
	                {
	                	if(active_status != null && active_status.equals("rare"))
	                	{
	                		flags.put("RARE", new Boolean(true));
	                	}
	                }
	                
	                location.setCGFFlags(flags);
	                interval.setVariationLocation(location);
                
                
                    // Positions are taken from the interval's span: the gene or hairpin span when
                    // one was found, otherwise the polymorphism's own. In this method the
                    // VariationLocation gets no chromosome coordinates; only the interval does.
                    int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
                    int ch_start = chPos[0];
                    int ch_end = chPos[1];
                    interval.setChrStart(ch_start);
                    interval.setChrEnd(ch_end);
		        
                   String chromosome = getChromosome(accession);
                   interval.setChromosome(chromosome);
		    	   list.add(interval);
                }
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;		
	}
	
	/**
	 * Handles rows the same way as getIntervalsBySNP, but finds the polymorphism through xref: an
	 * xref row with externalname 'gssnp' and externalid equal to the argument points to it by
	 * internalid = polymorphism_id. The argument is matched exactly and case-sensitively.
	 */
	public List getIntervalsByGSNumber(String gsnumber) throws SQLException
	{
		String getIntervals_sql = "select p.accession, accn_start, accn_end, " +
				"gene_id, cgf_alias, dbsnpid,  polymorphism_id, heterozygosity, " +
				"polymorphism_lid, mapweight, polytype,  usercomment, protsys, genomic_region, " +
				"cgf_status, active_status  from polymorphism p, nt n, xref x " +
				"where externalid = ? and internalid = polymorphism_id and externalname = 'gssnp' " +
				" and p.accession = n.accession and " +  
				"n.chromosome != '7' and deleted is null and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, gsnumber);
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
                int geneid =  rs.getInt(4);
                String cgf_alias =  rs.getString(5);
                int thedbsnpid = rs.getInt(6);
                
                Interval interval = null;
                int len = 1;
                
                boolean find_gene = false;
                boolean find_hairpin = false;
                
                // Same fallback order as getIntervalsBySNP: containing genes, then containing
                // hairpins, then a single bare interval.
                int[] f_geneid = findGene(accession, start, stop);
                if(f_geneid != null)
                {
                	find_gene = true;
                	len = f_geneid.length;
                }
                else
                {
                	f_geneid = findHairpin(accession, start, stop);
                	if(f_geneid != null)
                	{
                	   find_hairpin = true;
                	   len = f_geneid.length;
                	}
                }
			    	
                for(int i=0; i< len; i++)
                {	
                	if(find_gene)
                	{
                		interval = getIntervalFromGeneID(f_geneid[i]);
                	}
                	else
                	{
                		if(find_hairpin)
                		{
                			interval = getIntervalFromHairpinID(f_geneid[i]);
                		}
                		else
                		{
                			interval = new Interval(start, stop, accession);
                		}
                	}
                			
	                interval.setCGFAlias(cgf_alias);
	                interval.setDBSNPID(thedbsnpid);
	                
	                //set variation location
	                int poly_id = rs.getInt(7);
	                double heterozygosity = -1.0;
	                Number heterozygosity_obj = (Number)rs.getObject(8);
	                if(heterozygosity_obj != null)
	                {
	            	   heterozygosity = heterozygosity_obj.doubleValue(); 
	                }
	                
	                String poly_lid = rs.getString(9);
	                
	                int mapweight = rs.getInt(10);
	                String polytype = rs.getString(11);
	                
	                String s_dbsnpid = null;
	                // Here the label comes from the row's own dbsnpid. A NULL column reads as 0
	                // through getInt, so a polymorphism without an rs number gets a null label.
	                if(thedbsnpid != 0)
	                {
	            	   s_dbsnpid = (new StringBuffer()).append("rs").append(Integer.toString(thedbsnpid)).toString(); 
	                }
	                
	                String usercomment = rs.getString(12);
	                String protSys = rs.getString(13);
	                String genomicRegion = rs.getString(14);
	                String cgf_status = rs.getString(15);
	                String active_status = rs.getString(16);
	                
	                VariationLocation location = new VariationLocation(poly_id, start,  stop, 1,  accession, s_dbsnpid, heterozygosity);
	                location.setCGFAlias(cgf_alias);
	                location.setPolyLID(poly_lid);
	                location.setMapWeight(mapweight);
	                location.setPolyType(polytype);
	                location.setUserComment(usercomment);
	                location.setProtSys(protSys);
	                location.setGenomicRegion(genomicRegion);
	                
	                //cgf status
	                if(cgf_status == null || cgf_status.length()==0)
	                {
	                	cgf_status = "public";
	                }
	                else
	                {
	                	// Same status normalisation as in getIntervalsBySNP.
	                	if(cgf_status.equals("no results yet")||cgf_status.equals("too many genotypes")||cgf_status.equals("discordant"))
	                	{
	                		cgf_status = "in progress";
	                	}
	                	else if(cgf_status.equals("non-SNP"))
	                	{
	                		cgf_status = "not variable";
	                	}
	                	else
	                	{
	                		if(cgf_status.equals("good to use")||cgf_status.equals("triallelic")||cgf_status.equals("VNTR"))
	                		{
	                			cgf_status = "variable";
	                		}
	                		else if(cgf_status.equals("abandoned"))
	                		{
	                			cgf_status = "abandoned";
	                		}
	                	}
	                }
	                
	                location.setCGFStatus(cgf_status);
	                
	                HashMap flags = new HashMap();
	                flags.put("MUTATION", new Boolean(false));
	                flags.put("RARE", new Boolean(false));
	                
	                // Same flag rules: 'mutation' wins over 'rare', and both default to false.
	                if(active_status != null && active_status.equals("mutation"))
	                {
	                	flags.put("MUTATION", new Boolean(true));
	                }
	                else
	                {
	                	if(active_status != null && active_status.equals("rare"))
	                	{
	                		flags.put("RARE", new Boolean(true));
	                	}
	                }
	                
	                location.setCGFFlags(flags);
	                interval.setVariationLocation(location);
                
                
                    // As in getIntervalsBySNP, only the interval receives chromosome positions
                    // here; the VariationLocation does not.
                    int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
                    int ch_start = chPos[0];
                    int ch_end = chPos[1];
                    interval.setChrStart(ch_start);
                    interval.setChrEnd(ch_end);
		        
                   String chromosome = getChromosome(accession);
                   interval.setChromosome(chromosome);
		    	   list.add(interval);
                }
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;		
	}
	
	/*
	 * The search is based only on CGF_ALIAS
	 */
	public List getIntervalsByCGFAlias(String cgfAlias) throws SQLException
	{
		//hint forces the use of the index
		String getIntervals_sql = "select /*+ INDEX( upper_cgf_alias_poly) */ accession, accn_start, accn_end,  " +
                                  "gene_id, cgf_alias, dbsnpid, polymorphism_id, heterozygosity, " +
                                  "polymorphism_lid, mapweight, polytype,  usercomment, protsys, genomic_region, " +
                                  "cgf_status, active_status  from polymorphism where upper(cgf_alias) like ? and deleted is null";

		// Prefix-matches cgf_alias case-insensitively among non-deleted polymorphisms, for example
		// 'abc' becomes 'ABC%'. There is no nt join, so no chromosome or assembly filter applies.
		// The owning feature is found by symbol, not by position: the alias text before its last
		// '-' is looked up first as a hairpin and then as a gene on the same accession, and the
		// feature's interval is then widened to cover the polymorphism.
		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    // The pattern must be upper-cased because the column side is upper(cgf_alias); a
		    // pattern containing lower-case letters could never match. The hint names the index on
		    // that expression.
		    getIntervals.setString(1, (new StringBuffer()).append(cgfAlias.toUpperCase()).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
                int geneid =  rs.getInt(4);
                String cgf_alias =  rs.getString(5);
                int dbsnpid =  rs.getInt(6);
                
                // cgf_alias cannot be null here because LIKE rejects NULL. The symbol is cut at
                // the last '-': 'ABC1-02' gives 'ABC1', 'ABC-1-02' gives 'ABC-1', and an alias
                // with no '-' is used whole.
                int index = cgf_alias.lastIndexOf("-");
                String symbol = "";
                if(index != -1)
                {
                	symbol = cgf_alias.substring(0, index);
                }
                else
                {
                	symbol = cgf_alias;
                }
                
			    	
                Interval interval = null;

                //check if it is a miRNA
                //try hairpin first
                geneid = getHairpinIDFromHugoID(symbol, accession);
                // A result of -1 from the inherited getHairpinIDFromHugoID is treated as "no
                // hairpin with this symbol on this accession"; only then is a gene looked up.
                if(geneid != -1)
                {
                	interval = getIntervalFromHairpinID(geneid);
                }
                else
                {
                	//gene_id == -1 should not happen
                	geneid = getGeneIDFromHugoID(symbol, accession);
                    interval = getIntervalFromGeneID(geneid);
                }
                    
                // Widens the feature's interval so that it also covers the polymorphism. A gene at
                // 1000–2000 with a polymorphism at 950–951 becomes 950–2000, while a polymorphism
                // inside the gene leaves the span unchanged.
                if(start <= interval.getStart())
                {
                	interval.setStart(start);
                }
                
                if(stop >= interval.getEnd())
                {
                	interval.setEnd(stop);
                }
	            interval.setCGFAlias(cgf_alias);
	            interval.setDBSNPID(dbsnpid);
	                
	            //set variation location
	            int poly_id = rs.getInt(7);
	            double heterozygosity = -1.0;
	            Number heterozygosity_obj = (Number)rs.getObject(8);
	            if(heterozygosity_obj != null)
	            {
	            	heterozygosity = heterozygosity_obj.doubleValue(); 
	            }
	                
	            String poly_lid = rs.getString(9);
	                
	            int mapweight = rs.getInt(10);
	            String polytype = rs.getString(11);
	                
	            String s_dbsnpid = null;
	            // The column value is used directly: 0, which getInt returns for NULL, leaves the
	            // rs label null.
	            if(dbsnpid != 0)
	            {
	            	s_dbsnpid = (new StringBuffer()).append("rs").append(Integer.toString(dbsnpid)).toString(); 
	            }
	                
	            String usercomment = rs.getString(12);
	            String protSys = rs.getString(13);
	            String genomicRegion = rs.getString(14);
	            String cgf_status = rs.getString(15);
	            String active_status = rs.getString(16);
	             
	            VariationLocation location = new VariationLocation(poly_id, start,  stop, 1,  accession, s_dbsnpid, heterozygosity);
	            location.setCGFAlias(cgf_alias);
	            location.setPolyLID(poly_lid);
	            location.setMapWeight(mapweight);
	            location.setPolyType(polytype);
	            location.setUserComment(usercomment);
	            location.setProtSys(protSys);
	            location.setGenomicRegion(genomicRegion);
	                
	            //cgf status
	            if(cgf_status == null || cgf_status.length()==0)
	            {
	                cgf_status = "public";
	            }
	            else
	            {
	            	if(cgf_status.equals("no results yet")||cgf_status.equals("too many genotypes")||cgf_status.equals("discordant"))
	                {
	                	cgf_status = "in progress";
	                }
	                else if(cgf_status.equals("non-SNP"))
	                {
	                	cgf_status = "not variable";
	                }
	                else
	                {
	                	if(cgf_status.equals("good to use")||cgf_status.equals("triallelic")||cgf_status.equals("VNTR"))
	                	{
	                		cgf_status = "variable";
	                	}
	                	else if(cgf_status.equals("abandoned"))
	                   	{
	                		cgf_status = "abandoned";
	                 	}
	              	}
	            }
	                
	            location.setCGFStatus(cgf_status);
	                
	            HashMap flags = new HashMap();
	            flags.put("MUTATION", new Boolean(false));
	            flags.put("RARE", new Boolean(false));
	                
	            if(active_status != null && active_status.equals("mutation"))
	            {
	               	flags.put("MUTATION", new Boolean(true));
	            }
	            else
	            {
	               	if(active_status != null && active_status.equals("rare"))
	                {
	                	flags.put("RARE", new Boolean(true));
	                }
	            }
	                
	            location.setCGFFlags(flags);
	            
	            // The VariationLocation gets chromosome coordinates for the polymorphism's own
	            // span, while the interval below gets those of its possibly widened span.
	            // getChromosome is called once and the result reused for both, since they share
	            // the accession.
	            int[] chPos_p = getChPosition(accession, start, stop);
	            int ch_start_p = chPos_p[0];
	            int ch_end_p = chPos_p[1];
	            location.setChStart(ch_start_p);
	            location.setChEnd(ch_end_p);
	            
	            String chromosome = getChromosome(accession);
	            location.setChromosome(chromosome);
	                
                interval.setVariationLocation(location);
                
                // Recomputed after widening. This overwrites the positions that
                // getIntervalFromGeneID or getIntervalFromHairpinID stored for the unwidened span.
                int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
                int ch_start = chPos[0];
                int ch_end = chPos[1];
                interval.setChrStart(ch_start);
                interval.setChrEnd(ch_end);
		        
                interval.setChromosome(chromosome);
                
		    	list.add(interval);
            }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	
	
	/*
	 * The search is based only on CGF_ALIAS
	 */
	public Interval getIntervalByCGFAlias(String cgfAlias) throws SQLException
	{
		//hint forces the use of the index
		String getIntervals_sql = "select /*+ INDEX( upper_cgf_alias_poly) */ accession, accn_start, accn_end,  " +
                                  "gene_id, cgf_alias, dbsnpid, polymorphism_id, heterozygosity, " +
                                  "polymorphism_lid, mapweight, polytype,  usercomment, protsys, genomic_region, " +
                                  "cgf_status, active_status  from polymorphism where upper(cgf_alias) = ? and deleted is null";

		// Single-result variant of getIntervalsByCGFAlias. It matches the alias exactly but
		// case-insensitively, builds the interval from the first row only, and returns null when
		// no non-deleted polymorphism has that alias.
		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		Interval interval = null;
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, cgfAlias.toUpperCase());
		    rs = getIntervals.executeQuery();
		    // Only the first row is read. If several non-deleted polymorphisms share the alias,
		    // the one returned depends on the database's row order.
		    if(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
                int geneid =  rs.getInt(4);
                String cgf_alias =  rs.getString(5);
                int dbsnpid =  rs.getInt(6);
                
                int index = cgf_alias.lastIndexOf("-");
                String symbol = "";
                if(index != -1)
                {
                	symbol = cgf_alias.substring(0, index);
                }
                else
                {
                	symbol = cgf_alias;
                }
                
                //check if it is a miRNA
                //try hairpin first
                geneid = getHairpinIDFromHugoID(symbol, accession);
                // Writes the hairpin id that was found, or -1, to standard output on every call
                // that finds a row.
                System.out.println((new StringBuffer()).append("geneid: ").append(geneid).toString());
                if(geneid != -1)
                {
                	interval = getIntervalFromHairpinID(geneid);
                }
                else
                {
                	//gene_id == -1 should not happen
                	geneid = getGeneIDFromHugoID(symbol, accession);
                    interval = getIntervalFromGeneID(geneid);
                }
                    
                // Same widening rule as in getIntervalsByCGFAlias.
                if(start <= interval.getStart())
                {
                	interval.setStart(start);
                }
                
                if(stop >= interval.getEnd())
                {
                	interval.setEnd(stop);
                }
	            interval.setCGFAlias(cgf_alias);
	            interval.setDBSNPID(dbsnpid);
	                
	            //set variation location
	            int poly_id = rs.getInt(7);
	            double heterozygosity = -1.0;
	            Number heterozygosity_obj = (Number)rs.getObject(8);
	            if(heterozygosity_obj != null)
	            {
	            	heterozygosity = heterozygosity_obj.doubleValue(); 
	            }
	                
	            String poly_lid = rs.getString(9);
	                
	            int mapweight = rs.getInt(10);
	            String polytype = rs.getString(11);
	                
	            String s_dbsnpid = null;
	            if(dbsnpid != 0)
	            {
	            	s_dbsnpid = (new StringBuffer()).append("rs").append(Integer.toString(dbsnpid)).toString(); 
	            }
	                
	            String usercomment = rs.getString(12);
	            String protSys = rs.getString(13);
	            String genomicRegion = rs.getString(14);
	            String cgf_status = rs.getString(15);
	            String active_status = rs.getString(16);
	             
	            VariationLocation location = new VariationLocation(poly_id, start,  stop, 1,  accession, s_dbsnpid, heterozygosity);
	            location.setCGFAlias(cgf_alias);
	            location.setPolyLID(poly_lid);
	            location.setMapWeight(mapweight);
	            location.setPolyType(polytype);
	            location.setUserComment(usercomment);
	            location.setProtSys(protSys);
	            location.setGenomicRegion(genomicRegion);
	                
	            //cgf status
	            if(cgf_status == null || cgf_status.length()==0)
	            {
	                cgf_status = "public";
	            }
	            else
	            {
	            	if(cgf_status.equals("no results yet")||cgf_status.equals("too many genotypes")||cgf_status.equals("discordant"))
	                {
	                	cgf_status = "in progress";
	                }
	                else if(cgf_status.equals("non-SNP"))
	                {
	                	cgf_status = "not variable";
	                }
	                else
	                {
	                	if(cgf_status.equals("good to use")||cgf_status.equals("triallelic")||cgf_status.equals("VNTR"))
	                	{
	                		cgf_status = "variable";
	                	}
	                	else if(cgf_status.equals("abandoned"))
	                   	{
	                		cgf_status = "abandoned";
	                 	}
	              	}
	            }
	                
	            location.setCGFStatus(cgf_status);
	                
	            HashMap flags = new HashMap();
	            flags.put("MUTATION", new Boolean(false));
	            flags.put("RARE", new Boolean(false));
	                
	            if(active_status != null && active_status.equals("mutation"))
	            {
	               	flags.put("MUTATION", new Boolean(true));
	            }
	            else
	            {
	               	if(active_status != null && active_status.equals("rare"))
	                {
	                	flags.put("RARE", new Boolean(true));
	                }
	            }
	                
	            location.setCGFFlags(flags);
	            
	            // The variation gets positions for its own span and the interval gets positions
	            // for the widened span, as in getIntervalsByCGFAlias.
	            int[] chPos_p = getChPosition(accession, start, stop);
	            int ch_start_p = chPos_p[0];
	            int ch_end_p = chPos_p[1];
	            location.setChStart(ch_start_p);
	            location.setChEnd(ch_end_p);
	            
	            String chromosome = getChromosome(accession);
	            location.setChromosome(chromosome);
	                
                interval.setVariationLocation(location);
                
                int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
                int ch_start = chPos[0];
                int ch_end = chPos[1];
                interval.setChrStart(ch_start);
                interval.setChrEnd(ch_end);
		        
                interval.setChromosome(chromosome);
            }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return interval;
	}	
	
	/**
	 * Alias suggestions: up to 20 {cgf_alias, polymorphism_id} pairs whose alias starts with the
	 * input, matched case-insensitively, among non-deleted polymorphisms, with no chromosome or
	 * assembly filter.
	 */
	public List getAliasList(String cgfAlias) throws SQLException
	{        
		//hint forces the use of the index
		String getIntervals_sql = "select /*+ INDEX( upper_cgf_alias_poly) */ polymorphism_id, cgf_alias " +
				"from polymorphism where upper(cgf_alias) like ? and deleted is null and rownum < 21";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, (new StringBuffer()).append(cgfAlias.toUpperCase()).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	int id = rs.getInt(1);
		    	String alias = rs.getString(2);
		    	
		    	list.add(new Object[] {alias, new Integer(id)});
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	
	
	/**
	 * LID suggestions: up to 20 {polymorphism_lid, polymorphism_id} pairs. The pattern is
	 * case-sensitive, so getLiveResults rewrites the prefix to 'Poly-' before calling; for example
	 * 'poly-0035' is searched as 'Poly-0035%'.
	 */
	public List getPolyLIDList(String polylid) throws SQLException
	{        
		String getIntervals_sql = "select polymorphism_id, polymorphism_lid " +
				"from polymorphism where polymorphism_lid like ? and deleted is null and rownum < 21";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
    
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, (new StringBuffer()).append(polylid).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	int id = rs.getInt(1);
		    	String lid = rs.getString(2);
		    	
		    	list.add(new Object[] {lid, new Integer(id)});
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}
	
	/*
	 * The search is based only on CGF_ALIAS
	 */
	public Interval getIntervalsByCGFAlias2(String cgfAlias) throws SQLException
	{
		// Exact, case-sensitive alias match, with no upper() and no index hint. Otherwise it
		// builds the same widened interval and VariationLocation as getIntervalByCGFAlias, without
		// the console output. It returns null when no row matches or the only match is marked
		// deleted, and getIntervalByPolyID and getIntervalByPolyLID test for that null.
		String getIntervals_sql = "select accession, accn_start, accn_end,  " +
                                  "gene_id, cgf_alias, dbsnpid, polymorphism_id, heterozygosity, " +
                                  "polymorphism_lid, mapweight, polytype,  usercomment, protsys, genomic_region, " +
                                  "cgf_status, active_status  from polymorphism where cgf_alias = ? and deleted is null";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		Interval interval = null;
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, cgfAlias);
		    rs = getIntervals.executeQuery();
		    // Only the first matching row is used.
		    if(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
                int geneid =  rs.getInt(4);
                String cgf_alias =  rs.getString(5);
                int dbsnpid =  rs.getInt(6);
                
                int index = cgf_alias.lastIndexOf("-");
                String symbol = "";
                if(index != -1)
                {
                	symbol = cgf_alias.substring(0, index);
                }
                else
                {
                	symbol = cgf_alias;
                }
                
                //check if it is a miRNA
                //try hairpin first
                geneid = getHairpinIDFromHugoID(symbol, accession);
                if(geneid != -1)
                {
                	interval = getIntervalFromHairpinID(geneid);
                }
                else
                {
                	//gene_id == -1 should not happen
                	geneid = getGeneIDFromHugoID(symbol, accession);
                    interval = getIntervalFromGeneID(geneid);
                }
                    
                          
                // Same widening rule: the feature's span is stretched to include the polymorphism,
                // e.g. hairpin 500–580 with polymorphism 590–590 becomes 500–590.
                if(start <= interval.getStart())
                {
                	interval.setStart(start);
                }
                
                if(stop >= interval.getEnd())
                {
                	interval.setEnd(stop);
                }
	            interval.setCGFAlias(cgf_alias);
	            interval.setDBSNPID(dbsnpid);
	                
	            //set variation location
	            int poly_id = rs.getInt(7);
	            double heterozygosity = -1.0;
	            Number heterozygosity_obj = (Number)rs.getObject(8);
	            if(heterozygosity_obj != null)
	            {
	            	heterozygosity = heterozygosity_obj.doubleValue(); 
	            }
	                
	            String poly_lid = rs.getString(9);
	                
	            int mapweight = rs.getInt(10);
	            String polytype = rs.getString(11);
	                
	            String s_dbsnpid = null;
	            if(dbsnpid != 0)
	            {
	            	s_dbsnpid = (new StringBuffer()).append("rs").append(Integer.toString(dbsnpid)).toString(); 
	            }
	                
	            String usercomment = rs.getString(12);
	            String protSys = rs.getString(13);
	            String genomicRegion = rs.getString(14);
	            String cgf_status = rs.getString(15);
	            String active_status = rs.getString(16);
	             
	            VariationLocation location = new VariationLocation(poly_id, start,  stop, 1,  accession, s_dbsnpid, heterozygosity);
	            location.setCGFAlias(cgf_alias);
	            location.setPolyLID(poly_lid);
	            location.setMapWeight(mapweight);
	            location.setPolyType(polytype);
	            location.setUserComment(usercomment);
	            location.setProtSys(protSys);
	            location.setGenomicRegion(genomicRegion);
	                
	            //cgf status
	            if(cgf_status == null || cgf_status.length()==0)
	            {
	                cgf_status = "public";
	            }
	            else
	            {
	            	if(cgf_status.equals("no results yet")||cgf_status.equals("too many genotypes")||cgf_status.equals("discordant"))
	                {
	                	cgf_status = "in progress";
	                }
	                else if(cgf_status.equals("non-SNP"))
	                {
	                	cgf_status = "not variable";
	                }
	                else
	                {
	                	if(cgf_status.equals("good to use")||cgf_status.equals("triallelic")||cgf_status.equals("VNTR"))
	                	{
	                		cgf_status = "variable";
	                	}
	                	else if(cgf_status.equals("abandoned"))
	                   	{
	                		cgf_status = "abandoned";
	                 	}
	              	}
	            }
	                
	            location.setCGFStatus(cgf_status);
	                
	            HashMap flags = new HashMap();
	            flags.put("MUTATION", new Boolean(false));
	            flags.put("RARE", new Boolean(false));
	                
	            if(active_status != null && active_status.equals("mutation"))
	            {
	               	flags.put("MUTATION", new Boolean(true));
	            }
	            else
	            {
	               	if(active_status != null && active_status.equals("rare"))
	                {
	                	flags.put("RARE", new Boolean(true));
	                }
	            }
	                
	            location.setCGFFlags(flags);
	            
	            // Positions for the polymorphism itself go on the VariationLocation; the widened
	            // interval's positions are computed just below.
	            int[] chPos_p = getChPosition(accession, start, stop);
	            int ch_start_p = chPos_p[0];
	            int ch_end_p = chPos_p[1];
	            location.setChStart(ch_start_p);
	            location.setChEnd(ch_end_p);
	            
	            String chromosome = getChromosome(accession);
	            location.setChromosome(chromosome);
	                
                interval.setVariationLocation(location);
                
                int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
                int ch_start = chPos[0];
                int ch_end = chPos[1];
                interval.setChrStart(ch_start);
                interval.setChrEnd(ch_end);
		        
                interval.setChromosome(chromosome);
            }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return interval;
	}
	
	/**
	 * Loads one gene by its id into an Interval with a GeneLocation and chromosome positions, and
	 * returns null when the id has no row. There is no nt join, so the chromosome and assembly
	 * filters of the symbol searches do not apply to genes loaded this way.
	 */
	public Interval getIntervalFromGeneID(int geneID) throws SQLException
	{
		String getIntervals_sql = "select accession, accn_start, accn_stop, hugoid,locuslink_id, " +
				"name, gene_id, accn_strand  " +
				"from gene where gene_id =?";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		Interval interval = null;
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setInt(1, geneID);
		    rs = getIntervals.executeQuery();
		    // Only the first row is read, so at most one interval is returned even if several rows
		    // share the id.
		    if(rs.next())
		    {
		    	String accession = rs.getString(1);
		    	int start = rs.getInt(2);
		    	int stop = rs.getInt(3);
		    	String hugoid = rs.getString(4);
		    	
		    	interval = new Interval(start, stop, accession);
		    	interval.setHUGOID(hugoid);
		    	
		    	String locusid = rs.getString(5);
		    	int l_locusid = 0;
		    	if(locusid != null && locusid.length() != 0)
		    	{
		    		l_locusid = Integer.parseInt(locusid);
		    	}
		    	
		    	String name = rs.getString(6);
		    	int id = rs.getInt(7);
		    	int strand = rs.getInt(8);
		    	
		    	GeneLocation location = new GeneLocation(id, start, stop,  strand, accession, hugoid, l_locusid, false);
		    	location.setName(name);
		    	interval.setGeneLocation(location);
		            
		         //need to set chr and chr positions
		    	int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
		    	int ch_start = chPos[0];
		    	int ch_end = chPos[1];
		        interval.setChrStart(ch_start);
		        interval.setChrEnd(ch_end);
		        
		        String chromosome = getChromosome(accession);
		        interval.setChromosome(chromosome);
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return interval;
	}
	
	/**
	 * Hairpin counterpart of getIntervalFromGeneID. It reads nt_start and nt_stop as the span,
	 * tags the GeneLocation with type 'miRNA', and returns null when the id has no row.
	 */
	public Interval getIntervalFromHairpinID(int hairpinID) throws SQLException
	{
		String getIntervals_sql = "select nt_accession, nt_start, nt_stop, hugoid,locuslink_id, " +
				"name, hairpin_id, orientation  " +
				"from hairpin where hairpin_id =?";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		Interval interval = null;
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setInt(1, hairpinID);
		    rs = getIntervals.executeQuery();
		    if(rs.next())
		    {
		    	String accession = rs.getString(1);
		    	int start = rs.getInt(2);
		    	int stop = rs.getInt(3);
		    	String hugoid = rs.getString(4);
		    	
		    	interval = new Interval(start, stop, accession);
		    	interval.setHUGOID(hugoid);
		    	
		    	String locusid = rs.getString(5);
		    	int l_locusid = 0;
		    	if(locusid != null && locusid.length() != 0)
		    	{
		    		l_locusid = Integer.parseInt(locusid);
		    	}
		    	
		    	String name = rs.getString(6);
		    	int id = rs.getInt(7);
		    	
		    	// Here an orientation other than '+' gives strand 0, whereas getIntervalsByMiRNA
		    	// and getHairpinInterval give -1 for the same case.
		    	int strand = 0;
		    	String orientation = rs.getString(8);
		    	if(orientation.equals("+"))
		    	{
		    		strand = 1;
		    	}
		    	else
		    	{
		    		strand = 0;
		    	}
		    	GeneLocation location = new GeneLocation(id, start, stop,  strand, accession, hugoid, l_locusid, false);
		    	location.setName(name);
		    	location.setType("miRNA");
		    	interval.setGeneLocation(location);
		            
		         //need to set chr and chr positions
		    	int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
		    	int ch_start = chPos[0];
		    	int ch_end = chPos[1];
		        interval.setChrStart(ch_start);
		        interval.setChrEnd(ch_end);
		        
		        String chromosome = getChromosome(accession);
		        interval.setChromosome(chromosome);
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return interval;
	}
	
	/**
	 * Contains-match variant of getIntervalsByGene2 that moves every returned gene by shift bases
	 * before building its interval and gene location. For example, accn_start 1000 with shift -200
	 * gives 800. Chromosome positions are computed from the shifted span, and a negative shift can
	 * push the start to zero or below.
	 */
	public List getIntervalsByGene(String geneSymbol, int shift) throws SQLException
	{        
		String getIntervals_sql = "select /*+ ALL_ROWS */ g.accession, accn_start, accn_stop, " +
				"hugoid, locuslink_id, name, gene_id, accn_strand " +
				"from gene g, nt n where upper(hugoid) like ? and g.accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    // A '%' on both sides makes this a contains match: 'rca' becomes '%RCA%'.
		    getIntervals.setString(1, (new StringBuffer()).append("%").append(geneSymbol.toUpperCase()).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
		    	int start = rs.getInt(2) + shift;
		    	int stop = rs.getInt(3)  + shift;
		    	
		    	String hugoid = rs.getString(4);
		    	
		    	Interval interval = new Interval(start, stop, accession);
		    	interval.setHUGOID(hugoid);
		    	
		    	String locusid = rs.getString(5);
		    	int l_locusid = 0;
		    	if(locusid != null && locusid.length() != 0)
		    	{
		    		l_locusid = Integer.parseInt(locusid);
		    	}
		    	
		    	String name = rs.getString(6);
		    	int id = rs.getInt(7);
		    	int strand = rs.getInt(8);
		    	GeneLocation location = new GeneLocation(id,  start, stop,  strand, accession, hugoid, l_locusid, false);
		    	location.setName(name);
		    	interval.setGeneLocation(location);
		    	
		    	int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
		    	int ch_start = chPos[0];
		    	int ch_end = chPos[1];
		        interval.setChrStart(ch_start);
		        interval.setChrEnd(ch_end);
		        
		        String chromosome = getChromosome(accession);
		        interval.setChromosome(chromosome);
		    	list.add(interval);
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	
	
	/**
	 * Contains-matches hugoid against hairpins. A hairpin that overlaps one or more genes on its
	 * accession (findGene2) is replaced in the result by those genes' full intervals from
	 * getIntervalFromGeneID. Only a hairpin that overlaps no gene is returned as its own 'miRNA'
	 * interval, so a miRNA symbol search can return gene intervals.
	 */
	public List getIntervalsByMiRNA(String symbol) throws SQLException
	{        
		String getIntervals_sql = "select " +
				" nt_accession, nt_start, nt_stop, hugoid, locuslink_id, name, hairpin_id, h.orientation " +
				"from hairpin h, nt n where upper(hugoid) like ? and h.nt_accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, (new StringBuffer()).append("%").append(symbol.toUpperCase()).append("%").toString());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String nt_accession = rs.getString(1);
		    	int nt_start = rs.getInt(2);
		    	int nt_stop = rs.getInt(3);
		    	
		    	// findGene2 tests overlap, not containment, so a gene that only partly overlaps
		    	// the hairpin also replaces it.
		    	int[] gene_id = findGene2(nt_accession, nt_start, nt_stop);
		    		    	
		    	if(gene_id != null)
		    	{
		    	    int len = gene_id.length;
		    	    for(int i=0; i<len; i++)
		    	    {	    	    	
		    	    	Interval interval = getIntervalFromGeneID(gene_id[i]);
		    	    	list.add(interval);
		    	    }
		    	}
		    	else
		    	{		
		    	   // The remaining columns are read only in this branch; the gene branch discards
		    	   // them.
		    	   String  hugoid = rs.getString(4);
		    		
		    	   Interval interval = new Interval(nt_start, nt_stop, nt_accession);
		    	   interval.setHUGOID(hugoid);
		    	
		    	   String locusid = rs.getString(5);
		    	   int l_locusid = 0;
		    	   if(locusid != null && locusid.length() != 0)
		    	   {
		    	    	l_locusid = Integer.parseInt(locusid);
		    	   }
		    	
		    	   String name = rs.getString(6);
		    	   
		    	   int id = rs.getInt(7);
		    	   
		    	   int strand = 0;
		    	   String orientation = rs.getString(8);
		    	   // '+' gives strand 1 and any other orientation gives -1.
		    	   if(orientation.equals("+"))
		    	   {
		    		  strand = 1;
		    	   }
		    	   else
		    	   {
		    		  strand = -1;
		    	   }
		    	   GeneLocation location = new GeneLocation(id, nt_start, nt_stop,  strand, nt_accession, hugoid, l_locusid, false);
		    	   location.setName(name);
		    	   location.setType("miRNA");
		    	   interval.setGeneLocation(location);
		    	
		    	   int[] chPos = getChPosition(nt_accession, interval.getStart(), interval.getEnd());
		    	   int ch_start = chPos[0];
		    	   int ch_end = chPos[1];
		           interval.setChrStart(ch_start);
		           interval.setChrEnd(ch_end);
		        
		           String chromosome = getChromosome(nt_accession);
		           interval.setChromosome(chromosome);
			       list.add(interval);
		    	}
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	

	/**
	 * Returns the ids of every gene on the accession whose span fully contains [accn_start,
	 * accn_stop], or null (never an empty array) when none does, and callers test for that null. A
	 * polymorphism at 500–500 matches a gene at 100–900 but not one at 600–900.
	 */
	private int[] findGene(String accession, int accn_start, int accn_stop) throws SQLException
	{
		String getGene_sql = "select gene_id from gene where  accession =? and accn_start <= ? and accn_stop >= ? ";

		PreparedStatement getGene = null;
		ResultSet rs = null;
		int[] gene_id = null;
		
		LinkedList tmp = new LinkedList();
		
		try
		{
			getGene = _conn.prepareStatement(getGene_sql);
			getGene.setString(1, accession);
			getGene.setInt(2, accn_start);
			getGene.setInt(3, accn_stop);
					
			rs = getGene.executeQuery();
			while(rs.next()) 
			{
				// Ids are buffered as strings and parsed back below; the values survive the round
				// trip unchanged.
				tmp.add(Integer.toString(rs.getInt(1)));
		    }
		}
		catch(SQLException se)
		{	
		    throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                
			    if(getGene != null)
			    {
				    getGene.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		// A size of 0 leaves gene_id null, which is how callers tell that nothing matched.
		if(tmp.size() != 0)
		{
			gene_id = new int[tmp.size()];
			for(int i=0; i<tmp.size(); i++)
			{
				int id = Integer.parseInt((String) tmp.get(i));
				gene_id[i] = id;
			}
		}
		
	    return gene_id;
	}
	
	/**
	 * Same containment test as findGene, applied to hairpin nt_start and nt_stop; returns
	 * hairpin_id values, or null when none matches.
	 */
	private int[] findHairpin(String accession, int accn_start, int accn_stop) throws SQLException
	{
		String getGene_sql = "select hairpin_id from hairpin where  nt_accession =? and nt_start <= ? and nt_stop >= ? ";

		PreparedStatement getGene = null;
		ResultSet rs = null;
		int[] gene_id = null;
		
		LinkedList tmp = new LinkedList();
		
		try
		{
			getGene = _conn.prepareStatement(getGene_sql);
			getGene.setString(1, accession);
			getGene.setInt(2, accn_start);
			getGene.setInt(3, accn_stop);
					
			rs = getGene.executeQuery();
			while(rs.next()) 
			{
				tmp.add(Integer.toString(rs.getInt(1)));
		    }
		}
		catch(SQLException se)
		{	
		    throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                
			    if(getGene != null)
			    {
				    getGene.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		if(tmp.size() != 0)
		{
			gene_id = new int[tmp.size()];
			for(int i=0; i<tmp.size(); i++)
			{
				int id = Integer.parseInt((String) tmp.get(i));
				gene_id[i] = id;
			}
		}
		
	    return gene_id;
	}
	
	/**
	 * Returns the distinct ids of genes that overlap [accn_start, accn_stop] on the accession, or
	 * null. A gene qualifies if it contains the start, contains the stop, or lies wholly inside
	 * the range. For range 100–200, genes at 50–120, 150–400 and 120–180 qualify and one at
	 * 210–300 does not. The join to hairpin only requires some hairpin on the same accession, and
	 * distinct removes the copies that join makes when the accession has several hairpins.
	 */
	private int[] findGene2(String accession, int accn_start, int accn_stop) throws SQLException
	{
		String getGene_sql = "select distinct gene_id from gene g, hairpin h " +
				" where g.accession = h.nt_accession and nt_accession=? and " +
				" ( " +
				" (g.accn_start <= ? and g.accn_stop >= ?) or " +
				" (g.accn_start <= ? and g.accn_stop >= ?) or" +
				" (g.accn_start >= ? and g.accn_stop <= ?) " +
				"  ) ";

		PreparedStatement getGene = null;
		ResultSet rs = null;
		int[] gene_id = null;
		
		LinkedList tmp = new LinkedList();
		
		try
		{
			getGene = _conn.prepareStatement(getGene_sql);
			// Seven placeholders: start is bound to positions 2, 3 and 6 and stop to 4, 5 and 7,
			// matching the three overlap clauses in order.
			getGene.setString(1, accession);
			getGene.setInt(2, accn_start);
			getGene.setInt(3, accn_start);
				
			getGene.setInt(4, accn_stop);
			getGene.setInt(5, accn_stop);
				
			getGene.setInt(6, accn_start);
			getGene.setInt(7, accn_stop);
					
			rs = getGene.executeQuery();
			while(rs.next()) 
			{
				tmp.add(Integer.toString(rs.getInt(1)));
		    }
		}
		catch(SQLException se)
		{	
		    throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                
			    if(getGene != null)
			    {
				    getGene.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		if(tmp.size() != 0)
		{
			gene_id = new int[tmp.size()];
			for(int i=0; i<tmp.size(); i++)
			{
				int id = Integer.parseInt((String) tmp.get(i));
				gene_id[i] = id;
			}
		}
		
	    return gene_id;
	}
	
	/**
	 * Returns the hugoid of a gene id, or null when the id has no row.
	 */
	private String getHugoID(int gene_id) throws SQLException
	{
		String getGene_sql = "select hugoid from gene where gene_id =?";

		PreparedStatement getGene = null;
		ResultSet rs = null;
		
		String hugoid = null;
		
		try
		{
			getGene = _conn.prepareStatement(getGene_sql);
			getGene.setInt(1, gene_id);
					
			rs = getGene.executeQuery();
			if(rs.next()) 
			{
				hugoid = rs.getString(1);
		    }
		}
		catch(SQLException se)
		{	
		    throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                
			    if(getGene != null)
			    {
				    getGene.close();
			    }
			}catch(SQLException se) {
			}
		}
		
	    return hugoid;
	}
	
	/**
	 * Looks up one polymorphism by id; this query has no deleted filter of its own. A polymorphism
	 * that has an alias is rebuilt through getIntervalsByCGFAlias2. One without an alias is placed
	 * by containment exactly as in getIntervalsBySNP, giving one interval per containing gene or
	 * hairpin, or a single bare one. The returned list can be empty.
	 */
	public List getIntervalByPolyID(int polyID) throws SQLException
	{        
		String getIntervals_sql = "select accession, accn_start, accn_end,  " +
                "gene_id, cgf_alias, dbsnpid,  polymorphism_id, heterozygosity, " +
                "polymorphism_lid, mapweight, polytype,  usercomment, protsys, genomic_region, " +
                "cgf_status, active_status  " +
				" from polymorphism p where polymorphism_id = ?";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
    
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setInt(1, polyID);
		    rs = getIntervals.executeQuery();
		    // polymorphism_id is matched exactly, and only the first row is used.
		    if(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
                int geneid =  rs.getInt(4);
                String cgf_alias =  rs.getString(5);
                int dbsnpid = rs.getInt(6);
                
                // An alias takes precedence. The feature is then found by symbol and the span
                // widened, and the other columns of this row are ignored.
                if(cgf_alias != null && cgf_alias.length() != 0)
                {
                	Interval interval = getIntervalsByCGFAlias2(cgf_alias);
                	if (interval != null) list.add(interval); // none for a deleted polymorphism
                }
                else
                {	
                   Interval interval = null;
                   int len = 1;
                
                   boolean find_gene = false;
                   boolean find_hairpin = false;
                
                   int[] f_geneid = findGene(accession, start, stop);
                   if(f_geneid != null)
                   {
                	   find_gene = true;
                	   len = f_geneid.length;
                   }
                   else
                   {
                	   f_geneid = findHairpin(accession, start, stop);
                	   if(f_geneid != null)
                	   {
                	      find_hairpin = true;
                	      len = f_geneid.length;
                	   }
                   }
			    	
                   for(int i=0; i< len; i++)
                   {	
                       if(find_gene)
                       {
                	      interval = getIntervalFromGeneID(f_geneid[i]);
                       }
                       else
                       {
                	      if(find_hairpin)
                    	  {
                		     interval = getIntervalFromHairpinID(f_geneid[i]);
                    	  }
                    	  else
                    	  {
                		     interval = new Interval(start, stop, accession);
                    	  }
                       }
			    	
	                   interval.setCGFAlias(cgf_alias);
	                   interval.setDBSNPID(dbsnpid);
	                
	                   //set variation location
	                   int poly_id = rs.getInt(7);
	                   double heterozygosity = -1.0;
	                   Number heterozygosity_obj = (Number)rs.getObject(8);
	                   if(heterozygosity_obj != null)
	                   {
	            	      heterozygosity = heterozygosity_obj.doubleValue(); 
	                   }
	                
	                   String poly_lid = rs.getString(9);
	                
	                   int mapweight = rs.getInt(10);
	                   String polytype = rs.getString(11);
	                
	                   String s_dbsnpid = null;
	                   if(dbsnpid != 0)
	                   {
	            	      s_dbsnpid = (new StringBuffer()).append("rs").append(Integer.toString(dbsnpid)).toString(); 
	                   }
	                
	                   String usercomment = rs.getString(12);
	                   String protSys = rs.getString(13);
	                   String genomicRegion = rs.getString(14);
	                   String cgf_status = rs.getString(15);
	                   String active_status = rs.getString(16);
	                
	                   VariationLocation location = new VariationLocation(poly_id, start,  stop, 1,  accession, s_dbsnpid, heterozygosity);
	                   location.setCGFAlias(cgf_alias);
	                   location.setPolyLID(poly_lid);
	                   location.setMapWeight(mapweight);
	                   location.setPolyType(polytype);
	                   location.setUserComment(usercomment);
	                   location.setProtSys(protSys);
	                   location.setGenomicRegion(genomicRegion);
	                
	                    //cgf status
	                    if(cgf_status == null || cgf_status.length()==0)
	                    {
	                	   cgf_status = "public";
	                    }
	                    else
	                    {
	                	    if(cgf_status.equals("no results yet")||cgf_status.equals("too many genotypes")||cgf_status.equals("discordant"))
	                	    {
	                		    cgf_status = "in progress";
	                	    }
	                	    else if(cgf_status.equals("non-SNP"))
	                	    {
	                		   cgf_status = "not variable";
	                	    }
	                	    else
	                	    {
	                		   if(cgf_status.equals("good to use")||cgf_status.equals("triallelic")||cgf_status.equals("VNTR"))
	                		   {
	                			  cgf_status = "variable";
	                		   }
	                		   else if(cgf_status.equals("abandoned"))
	                		   {
	                			  cgf_status = "abandoned";
	                		   }
	                	    }
	                   }
	                
	                   location.setCGFStatus(cgf_status);
	                
	                   HashMap flags = new HashMap();
	                   flags.put("MUTATION", new Boolean(false));
	                   flags.put("RARE", new Boolean(false));
	                
	                   if(active_status != null && active_status.equals("mutation"))
	                   {
	                	   flags.put("MUTATION", new Boolean(true));
	                   }
	                   else
	                   {
	                	   if(active_status != null && active_status.equals("rare"))
	                	   {
	                		  flags.put("RARE", new Boolean(true));
	                	   }
	                   }
	                
	                   location.setCGFFlags(flags);
	                
	                   // Unlike getIntervalsBySNP, this fallback also gives the VariationLocation
	                   // chromosome coordinates for the polymorphism's own span.
	                   int[] chPos_p = getChPosition(accession, start, stop);
	                   int ch_start_p = chPos_p[0];
	                   int ch_end_p = chPos_p[1];     
	                   location.setChStart(ch_start_p);
	                   location.setChEnd(ch_end_p);
	                                    
	                   String chromosome = getChromosome(accession);
	                   location.setChromosome(chromosome);
	                                    
	                   interval.setVariationLocation(location);
	                
	                   int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
	                   int ch_start = chPos[0];
	                   int ch_end = chPos[1];
	                   interval.setChrStart(ch_start);
	                   interval.setChrEnd(ch_end);
	                   interval.setChromosome(chromosome);
                
	                   list.add(interval);
                   }
                }
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	
	
	/**
	 * Same as getIntervalByPolyID, but keyed on an exact, case-sensitive polymorphism_lid, and its
	 * own query already excludes deleted rows.
	 */
	public List getIntervalByPolyLID(String polyLID) throws SQLException
	{        
		String getIntervals_sql = "select accession, accn_start, accn_end,  " +
                "gene_id, cgf_alias, dbsnpid,  polymorphism_id, heterozygosity, " +
                "polymorphism_lid, mapweight, polytype,  usercomment, protsys, genomic_region, " +
                "cgf_status, active_status  " +
				" from polymorphism p where polymorphism_lid = ? and deleted is null";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
    
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, polyLID);
		    rs = getIntervals.executeQuery();
		    if(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
                int geneid =  rs.getInt(4);
                String cgf_alias =  rs.getString(5);
                int dbsnpid = rs.getInt(6);
                
                if(cgf_alias != null && cgf_alias.length() != 0)
                {
                	Interval interval = getIntervalsByCGFAlias2(cgf_alias);
                	if (interval != null) list.add(interval); // none for a deleted polymorphism
                }
                else
                {	
                   Interval interval = null;
                   int len = 1;
                
                   boolean find_gene = false;
                   boolean find_hairpin = false;
                
                   int[] f_geneid = findGene(accession, start, stop);
                   if(f_geneid != null)
                   {
                	   find_gene = true;
                	   len = f_geneid.length;
                   }
                   else
                   {
                	   f_geneid = findHairpin(accession, start, stop);
                	   if(f_geneid != null)
                	   {
                	      find_hairpin = true;
                	      len = f_geneid.length;
                	   }
                   }
			    	
                   for(int i=0; i< len; i++)
                   {	
                       if(find_gene)
                       {
                	      interval = getIntervalFromGeneID(f_geneid[i]);
                       }
                       else
                       {
                	      if(find_hairpin)
                    	  {
                		     interval = getIntervalFromHairpinID(f_geneid[i]);
                    	  }
                    	  else
                    	  {
                		     interval = new Interval(start, stop, accession);
                    	  }
                       }
                       
                       // The interval is added before its fields are set. The list holds the same
                       // object, so the setters below still show in the returned list.
                       list.add(interval);
			    	
	                   interval.setCGFAlias(cgf_alias);
	                   interval.setDBSNPID(dbsnpid);
	                
	                   //set variation location
	                   int poly_id = rs.getInt(7);
	                   double heterozygosity = -1.0;
	                   Number heterozygosity_obj = (Number)rs.getObject(8);
	                   if(heterozygosity_obj != null)
	                   {
	            	      heterozygosity = heterozygosity_obj.doubleValue(); 
	                   }
	                
	                   String poly_lid = rs.getString(9);
	                
	                   int mapweight = rs.getInt(10);
	                   String polytype = rs.getString(11);
	                
	                   String s_dbsnpid = null;
	                   if(dbsnpid != 0)
	                   {
	            	      s_dbsnpid = (new StringBuffer()).append("rs").append(Integer.toString(dbsnpid)).toString(); 
	                   }
	                
	                   String usercomment = rs.getString(12);
	                   String protSys = rs.getString(13);
	                   String genomicRegion = rs.getString(14);
	                   String cgf_status = rs.getString(15);
	                   String active_status = rs.getString(16);
	                
	                   VariationLocation location = new VariationLocation(poly_id, start,  stop, 1,  accession, s_dbsnpid, heterozygosity);
	                   location.setCGFAlias(cgf_alias);
	                   location.setPolyLID(poly_lid);
	                   location.setMapWeight(mapweight);
	                   location.setPolyType(polytype);
	                   location.setUserComment(usercomment);
	                   location.setProtSys(protSys);
	                   location.setGenomicRegion(genomicRegion);
	                
	                    //cgf status
	                    if(cgf_status == null || cgf_status.length()==0)
	                    {
	                	   cgf_status = "public";
	                    }
	                    else
	                    {
	                	    if(cgf_status.equals("no results yet")||cgf_status.equals("too many genotypes")||cgf_status.equals("discordant"))
	                	    {
	                		    cgf_status = "in progress";
	                	    }
	                	    else if(cgf_status.equals("non-SNP"))
	                	    {
	                		   cgf_status = "not variable";
	                	    }
	                	    else
	                	    {
	                		   if(cgf_status.equals("good to use")||cgf_status.equals("triallelic")||cgf_status.equals("VNTR"))
	                		   {
	                			  cgf_status = "variable";
	                		   }
	                		   else if(cgf_status.equals("abandoned"))
	                		   {
	                			  cgf_status = "abandoned";
	                		   }
	                	    }
	                   }
	                
	                   location.setCGFStatus(cgf_status);
	                
	                   HashMap flags = new HashMap();
	                   flags.put("MUTATION", new Boolean(false));
	                   flags.put("RARE", new Boolean(false));
	                
	                   if(active_status != null && active_status.equals("mutation"))
	                   {
	                	   flags.put("MUTATION", new Boolean(true));
	                   }
	                   else
	                   {
	                	   if(active_status != null && active_status.equals("rare"))
	                	   {
	                		  flags.put("RARE", new Boolean(true));
	                	   }
	                   }
	                
	                   location.setCGFFlags(flags);
	                
	                   int[] chPos_p = getChPosition(accession, start, stop);
	                   int ch_start_p = chPos_p[0];
	                   int ch_end_p = chPos_p[1];     
	                   location.setChStart(ch_start_p);
	                   location.setChEnd(ch_end_p);
	                                    
	                   String chromosome = getChromosome(accession);
	                   location.setChromosome(chromosome);
	                                    
	                   interval.setVariationLocation(location);
	                
	                   int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
	                   int ch_start = chPos[0];
	                   int ch_end = chPos[1];
	                   interval.setChrStart(ch_start);
	                   interval.setChrEnd(ch_end);
	                   interval.setChromosome(chromosome);
                   }
                }
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	
	
	/**
	 * Exact-symbol counterpart of getIntervalsByGene: hairpin results come first, then genes, and
	 * both require hugoid to equal the upper-cased input.
	 */
	public List getGeneInterval(String geneSymbol) throws SQLException
	{
		List intervals = getHairpinInterval(geneSymbol);
		List intervals2 = getGeneInterval2(geneSymbol);
		
		intervals.addAll(intervals2);
		return intervals;
	}
	
	/**
	 * Matches hugoid exactly but case-insensitively on gene rows, with the chromosome and assembly
	 * filter; one Interval with a GeneLocation per row.
	 */
	private List getGeneInterval2(String geneSymbol) throws SQLException
	{        
		String getIntervals_sql = "select g.accession, accn_start, accn_stop,  "+
		  "hugoid, locuslink_id, name, gene_id, accn_strand from gene g, nt n "+
		  "where upper(hugoid) = ? and  g.accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
    
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    // No '%' is appended and the SQL uses '=', so only the exact symbol matches.
		    getIntervals.setString(1, geneSymbol.toUpperCase());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
		    	int start = rs.getInt(2);
		    	int stop = rs.getInt(3);
		    	String hugoid = rs.getString(4);
		    			    	
		    	Interval interval = new Interval(start, stop, accession);
		    	interval.setHUGOID(hugoid);
		    	
		    	String locusid = rs.getString(5);
		    	int l_locusid = 0;
		    	if(locusid != null && locusid.length() != 0)
		    	{
		    		l_locusid = Integer.parseInt(locusid);
		    	}
		    	
		    	String name = rs.getString(6);
		    	int id = rs.getInt(7);
		    	
		    	int strand = rs.getInt(8);
		    	
		    	GeneLocation location = new GeneLocation(id,  start, stop,  strand, accession, hugoid, l_locusid, false);
		    	location.setName(name);
		    	interval.setGeneLocation(location);
		            
		        int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
		        int ch_start = chPos[0];
		        int ch_end = chPos[1];
		        interval.setChrStart(ch_start);
		        interval.setChrEnd(ch_end);
		        
		        String chromosome = getChromosome(accession);
		        interval.setChromosome(chromosome);
		                        
		    	list.add(interval);
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}	
	
	/**
	 * Exact-match version of getIntervalsByMiRNA: a hairpin that overlaps genes is replaced by
	 * those genes' intervals, and otherwise it is returned as a 'miRNA' interval.
	 */
	private List getHairpinInterval(String geneSymbol) throws SQLException
	{        
		String getIntervals_sql = "select nt_accession, nt_start, nt_stop,  "+
		  "hugoid, locuslink_id, name, hairpin_id, h.orientation from hairpin h, nt n "+
		  "where upper(hugoid) = ? and  nt_accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
    
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setString(1, geneSymbol.toUpperCase());
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
		    	int start = rs.getInt(2);
		    	int stop = rs.getInt(3);
		    	// Overlap is tested as in findGene2, so partial overlap is enough to swap the
		    	// hairpin for gene intervals.
		    	int[] gene_id = findGene2(accession, start, stop);
		    	
		    	if(gene_id != null)
		    	{
		    	   int len = gene_id.length;
		    	   for(int i=0; i<len; i++)
		    	   {
		    		  Interval interval = getIntervalFromGeneID(gene_id[i]);
		    		  list.add(interval);
		    	   }
		    	}
		    	else
		    	{
		    		String hugoid = rs.getString(4);
		    			    	
		    		Interval interval = new Interval(start, stop, accession);
		    		interval.setHUGOID(hugoid);
		    	
		    		String locusid = rs.getString(5);
		    		int l_locusid = 0;
		    		if(locusid != null && locusid.length() != 0)
		    		{
		    			l_locusid = Integer.parseInt(locusid);
		    		}
		    	
		    		String name = rs.getString(6);
		    		int id = rs.getInt(7);
		    	
		    		int strand = 0;
		    	
		    		String orientation = rs.getString(8);
		    		// '+' gives 1 and anything else gives -1, as in getIntervalsByMiRNA.
		    		if(orientation.equals("+"))
		    		{
		    			strand = 1;
		    		}
		    		else
		    		{
		    			strand = -1;
		    		}
		    	
		    	    GeneLocation location = new GeneLocation(id,  start, stop,  strand, accession, hugoid, l_locusid, false);
		    	    location.setName(name);
		            location.setType("miRNA");
		            
		    	    interval.setGeneLocation(location);
		            
		            int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
		            int ch_start = chPos[0];
		            int ch_end = chPos[1];
		            interval.setChrStart(ch_start);
		            interval.setChrEnd(ch_end);
		        
		            String chromosome = getChromosome(accession);
		            interval.setChromosome(chromosome);
		                        
		            list.add(interval);
		    	}
		     
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}		
	
	/**
	 * Finds the nt accessions on the named chromosome that overlap the range, clips the range to
	 * each one, and converts the clipped range to 1-based accession coordinates. The overlap test
	 * has the same three clauses as findGene2. This query applies the assembly filter but not the
	 * exclusion of chromosome '7'.
	 */
	public List getIntervalsByChrPos(String chromosome, int chr_start, int chr_stop) throws SQLException
	{
		String getIntervals_sql = "select accession, chr_from, chr_to from nt  where chromosome =? and"+
		"( (? >= chr_from and ? <= chr_to) or " +
		"   (? >= chr_from and ? <= chr_to) or" +
		"( ? <= chr_from and ? >= chr_to)" +
		") and (assembly = 'reference' or assembly = 'HSC_TCAG') ";			                     

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
        
		LinkedList list = new LinkedList();
		
		try
		{
			getIntervals = _conn.prepareStatement(getIntervals_sql);
			getIntervals.setString(1, chromosome);
			getIntervals.setInt(2, chr_start);
			getIntervals.setInt(3, chr_start);
			
			getIntervals.setInt(4, chr_stop);
			getIntervals.setInt(5, chr_stop);
			
			getIntervals.setInt(6, chr_start);
			getIntervals.setInt(7, chr_stop);
			
			rs = getIntervals.executeQuery();
			
			while(rs.next()) 
			{
				String accession = rs.getString(1);
				int chr_from = rs.getInt(2);
				int chr_to = rs.getInt(3);
				
				// Clips the range to the accession: range 1000–5000 against an accession covering
				// chromosome 3000–10000 gives start 3000 and stop 5000.
				int start = chr_start >= chr_from ? chr_start : chr_from;
				int stop = chr_stop <= chr_to ? chr_stop : chr_to;
				
				// Makes chr_from position 1: 3000 − 3000 + 1 = 1 and 5000 − 3000 + 1 = 2001.
				int accn_start = start  - chr_from + 1;
				int accn_stop = stop - chr_from + 1;
				
				Interval interval = new Interval(accn_start, accn_stop, accession);
				int[] chPos = getChPosition(accession, interval.getStart(), interval.getEnd());
				int ch_start = chPos[0];
				int ch_end = chPos[1];
				interval.setChrStart(ch_start);
				interval.setChrEnd(ch_end);
				
				// The chromosome argument is stored as given, not read back through getChromosome.
				interval.setChromosome(chromosome);
				list.add(interval);
		    }
		}
		catch(SQLException se)
		{	
		    throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
	    return list;					                                      
	}
	
	/**
	 * Builds type-ahead suggestions for one input string under three keys: 'genes' from
	 * getGeneList, 'mirnas' from getMiRNAList, and 'snps' from exactly one source chosen by the
	 * shape of the input. Each list holds at most 20 {label, id} pairs.
	 */
	public HashMap getLiveResults(String s) throws SQLException
	{
		HashMap map = new HashMap();
		
		List gene_list = getGeneList(s);
		map.put("genes", gene_list);
		
		List hairpin_list = getMiRNAList(s);
		map.put("mirnas", hairpin_list);
		
		List snp_list = new LinkedList();
		// Input starting with a digit from 1 to 9 is taken as a bare rs number, so '123' searches
		// dbsnpid text starting with '123'. A leading '0' does not qualify and falls through to
		// the later branches.
		if(s.startsWith("1") || s.startsWith("2") || s.startsWith("3") ||s.startsWith("4")||
		   s.startsWith("5")||s.startsWith("6")||s.startsWith("7")||s.startsWith("8")||s.startsWith("9"))
		{
			//numeric
			List dbsnp_list = getDBSNPIDList(s);
			snp_list.addAll(dbsnp_list);
		}
		else
		{
			// A case-insensitive 'rs' prefix followed by at least one character is stripped, so
			// 'RS123' and 'rs123' both search '123'. 'rs' alone has length 2 and goes on to the
			// alias search.
			if(s.length() >= 3 && s.substring(0, 2).toUpperCase().equals("RS"))
			{
				List dbsnp_list = getDBSNPIDList(s.substring(2));
				snp_list.addAll(dbsnp_list);
			}
			else
			{
				// A case-insensitive 'poly-' prefix with at least one following character is
				// rewritten to 'Poly-' because getPolyLIDList matches case-sensitively; 'POLY-12'
				// becomes 'Poly-12'.
				if(s.length() > 5 && s.substring(0, 5).toUpperCase().equals("POLY-"))
				{
					List polylid_list = getPolyLIDList((new StringBuffer()).append("Poly-").append(s.substring(5)).toString());
					snp_list.addAll(polylid_list);
				}
				else
				{
			       //cgf_alias
					List alias_list = getAliasList(s);
					snp_list.addAll(alias_list);
				}
			}
		}
		
        map.put("snps", snp_list);
		
		return map;
	}
	
	/**
	 * Returns bare intervals padded by sequence_len on each side of every polymorphism with this
	 * rs number; 5000–5000 with 100 gives 4900–5100. No gene, variation or chromosome data is
	 * attached. The start can reach zero or below when the polymorphism lies within sequence_len
	 * of the accession start.
	 */
	public List getIntervalLight(int dbsnpid, int sequence_len) throws SQLException
	{
		String getIntervals_sql = "select  p.accession, accn_start, accn_end from polymorphism p, nt n "+
		                          "where dbsnpid = ? and p.accession=n.accession and n.chromosome != '7' and (n.assembly = 'reference' or n.assembly = 'HSC_TCAG')";

		PreparedStatement getIntervals = null;
		ResultSet rs = null;
		
		LinkedList list = new LinkedList();
		
		try
		{
		    getIntervals = _conn.prepareStatement(getIntervals_sql);	
		    getIntervals.setInt(1, dbsnpid);
		    rs = getIntervals.executeQuery();
		    while(rs.next())
		    {
		    	String accession = rs.getString(1);
                int start = rs.getInt(2);
                int stop = rs.getInt(3);
		        Interval interval = new Interval(start - sequence_len, stop + sequence_len, accession);
		        list.add(interval);
		    }
		}
		catch(SQLException se)
		{	
			throw new SQLException(se.toString());
		}
		finally
		{  
			try {
			    if(rs != null)
			    {
				    rs.close();
			    }
                            
			    if(getIntervals != null)
			    {
				    getIntervals.close();
			    }
			}catch(SQLException se) {
			}
		}
		
		return list;
	}
	
	/**
	 * Command-line check: looks up one polymorphism by LID and prints its interval, gene and
	 * variation fields. list.get(0) throws IndexOutOfBoundsException when nothing matches, and the
	 * catch below prints the trace.
	 */
	public static void main(String[] args)
	{
		try {
			IntervalSearcher searcher = new IntervalSearcher();
			List list = searcher.getIntervalByPolyLID("Poly-0035152");
			System.out.println((new StringBuffer()).append("Poly-0035152 list size: ").append(list.size()).toString());
			
			Interval interval = (Interval)list.get(0);
	           System.out.println((new StringBuffer()).append("!!!!!!!!!!!Accession: ").append(interval.getAccession()).append("  start: ").append(interval.getStart())
	        		                                           .append("  stop: ").append(interval.getEnd()).append(" hugoid: ").append(interval.getHUGOID()).append("  cgf_alias: ").
	        		                                            append(interval.getCGFAlias()).append("  dbsnpid: ").append(interval.getDBSNPID()).toString());
               
               System.out.println((new StringBuffer()).append("chStart: ").append(interval.getChrStart()).append("  chEnd: ").append(interval.getChrEnd()).toString());
               System.out.println((new StringBuffer()).append("chromosome: ").append(interval.getChromosome()).toString());

               GeneLocation g_location = interval.getGeneLocation();
               if(g_location == null)
               {
            	  System.out.println("gene location is null");
               }
               else
               {
            	   System.out.println((new StringBuffer()).append("gene name is: ").append(g_location.getName()).toString());
            	   System.out.println((new StringBuffer()).append("locaus id: ").append(g_location.getLocusLinkID()).toString());
               }
	        	                                         
               VariationLocation v_location = interval.getVariationLocation();
               if(v_location == null)
               {
            	   System.out.println("var location is null");
               }
               else
               {
               	    String type = v_location.getPolyType();
               	    System.out.println((new StringBuffer()).append("var type is: ").append(type).toString());
               	    String poly_lid = v_location.getPolyLID();
               	    System.out.println((new StringBuffer()).append("poly_lid: ").append(poly_lid).toString());
                    System.out.println((new StringBuffer()).append("cgf_status").append(v_location.getCGFStatus()).toString());
               	    HashMap cgf_flag = v_location.getCGFFlags();
               	    // Prints whichever Boolean objects the search stored; both keys are always set
               	    // by the methods above.
               	    System.out.println((new StringBuffer()).append("MUTATION: ").append(cgf_flag.get("MUTATION")).append(" REAR: ").append(cgf_flag.get("RARE")).toString());
                    System.out.println((new StringBuffer()).append("chr start: ").append(v_location.getChStart()).append(" ch stop: ").append(v_location.getChEnd()).append("  ch: ").append(v_location.getChromosome()).toString());
               }
		}catch(Exception e) {
		    e.printStackTrace();
		}

	}
		
}
