/*
 * Classifies the "q" or "id" request parameter into a query type, then sends it to a matching
 * extractor that looks up an Interval through DataExtraction and pushes a label onto the user's
 * history when it finds one. The constructor does all the work, so the getters are read
 * afterwards. A single hit sets interval; for gene, dbsnp and polylid queries any other count
 * leaves interval null and keeps the list in intervals. Database failures and unmatched queries
 * are recorded in the shared results map as a description mapped to false.
 */
package nci.cgf.genewindow;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import nci.cgf.annotator.common.GWUtility;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * This class looks for the coordinates for a given search item
 */
public class Search {
    /**
     * Request parameters read through GWUtility.getParam; extractInterval builds one with each
     * value as a String array, the shape this lookup expects.
     */
    HashMap params = null;

    /**
     * Shared with the caller: each failed step is stored as a key with Boolean false, and later
     * failures add further keys.
     */
    private LinkedHashMap results;
    UserSession user = null;
    Interval interval = null;  
    /**
     * Candidate list when a gene, dbsnp or polylid lookup returns zero or several intervals; null
     * when the lookup threw.
     */
    List intervals = null;

public Search(UserSession u, HashMap p, LinkedHashMap r) {
    user = u;
    params = p;
    results = r;

    // determine the query type
    String qType = 
	determineQueryType(user, params);

    // get the query
    String q = GWUtility.getParam("q", params);

    // q is null for gwid searches, which read "id" and "t" instead.
    if(q != null)
    	q = q.trim();

    // --------------------------------------------------------------------------
    // get the new interval 

    if(qType.equals("gwid")) {

	extractIntervalByGWId();

    }else if(qType.equals("nt")) {

	interval = extractIntervalByNT(q, user);

    }else if(qType.equals("chr")) {

	interval = extractIntervalByChr(q, results, user);

    }else if(qType.equals("polylid")) {
	
	extractIntervalByPolyLID(q);

    }else if(qType.equals("dbsnp")) {
	
	extractIntervalByDbsnpId(q);

    }else if(qType.equals("cgf")) {
	extractIntervalByCGFAlias(q);
    }else if(qType.equals("gene")) {
	extractIntervalByGene(q);
    }else {
	// Reached when the type is empty, that is when neither id nor q is given or q is blank.
	results.put("user provided an appropriate search term", 
		    new Boolean(false));
    }

    // A multi-hit list is not a failure, so the query is marked false only when there is no
    // interval and no candidates.
    if(interval != null)
	prepareInterval(qType);
    else if(q != null && (intervals == null || intervals.isEmpty()))
	results.put(q, new Boolean(false));

}

private void prepareInterval(String t) {

    // check if a flanking range has been requested
    int flank = 8000; // default flanking
    // Default flank is 8000 unless "locusflank" overrides it; with the default the interval is
    // zoomed and flanked by 8000 before its length is saved as the previous zoom level.
    String flankStr = 
	GWUtility.getParam("locusflank", params);
    if(flankStr != null) {
	flank = Integer.parseInt(flankStr);
    }

    // Zoom and set flanks for this interval, except for nt and chr
    // searches where the interval length is maintained
    
    if(!t.equals("nt") && !t.equals("chr")) { 
	interval.zoom(flank);
	interval.setFlanks(flank);
	interval.setPreviousZoomLevel(interval.getLength());
    }

}

// determine the type of interval based on interval id

private void extractIntervalByGWId() {
        
    String gwid = GWUtility.getParam("id", params);
    int id = Integer.parseInt(gwid);

    String gwtype = GWUtility.getParam("t", params);
    // "gene" and "snp" are matched; any other value of "t" is looked up as a miRNA id.
    if(gwtype.equals("gene")) {

	try {
	    interval = 
		DataExtraction.getIntervalFromGeneID(id);
	}catch(SQLException sql) {
	    results.put("searching for interval in database", 
			new Boolean(false));	
	}
	if(interval != null) { // none for an unknown id or a database error
	    Gene g = new Gene(interval.getGeneLocation());
	    user.getUserHistory().push(g.getHugoID());
	}

    }else if(gwtype.equals("snp")) {
	
	List l = null;

	try {
	    l = DataExtraction.getIntervalByPolyID(id);
	    // The first interval is taken when the polymorphism id maps to several.
	    if(!l.isEmpty()) interval = (Interval)l.get(0);
	} catch(SQLException sql) {
	    results.put("searching for interval in database", 
			new Boolean(false));
	}

	if(interval != null) { // none for an unknown id or a database error
	    Variation v = new Variation(interval.getVariationLocation());
	    // Builds the user-specific display names whose result is then pushed to history.
	    v.createDisplayNames(user);
	    user.getUserHistory().push(v.getDisplayName());
	}

    }else {  // miRNA is the type
	
	try {
	    interval = DataExtraction.getIntervalFromMiRNAID(id);
	}catch(SQLException sql) {
	    results.put("searching for interval in database", 
			new Boolean(false));	
	}

	if(interval != null) { // none for an unknown id or a database error
	    Gene g = new Gene(interval.getGeneLocation());
	    user.getUserHistory().push(g.getHugoID());
	}
    }

}


/**
 * Expects "accession:start-end", split at the first ':' and the first '-': "NT_1234:100-600" gives
 * accession "NT_1234", start 100 and end 600.
 */
private static Interval extractIntervalByNT(String q, UserSession user) {

    Interval interval = null;

    int i1 = q.indexOf(":");
    String nt = q.substring(0, i1);

    int i2 = q.indexOf("-");
    String startStr = q.substring(i1+1, i2);
    String endStr = q.substring(i2+1);

    interval = new Interval(Integer.parseInt(startStr), Integer.parseInt(endStr), nt);
    if(!interval.checkIntervalLength(2000)) {
	// Half the shortfall from 2000 is passed to expandInterval: if getLength returns 500, flank is
	// (2000-500)/2 = 750.
	int flank = (2000 - interval.getLength()) / 2;
	interval.expandInterval(flank);
    }

    interval.setPreviousZoomLevel(interval.getLength());
    user.getUserHistory().push(interval.getAccnId());

    return interval;
}

private static Interval extractIntervalByChr(String q, HashMap results, UserSession user) {

    Interval interval = null;

    int i1 = q.indexOf(":");
    String chrom = q.substring(0, i1);

    int i2 = q.indexOf("-");
    String startStr = q.substring(i1+1, i2);
    String endStr = q.substring(i2+1);

    // The temporary interval only carries the 4000-wide window start and end into the chromosome
    // position query; the returned interval replaces it.
    Interval inter = 
	new Interval(Integer.parseInt(startStr), Integer.parseInt(endStr), "NT_0000");
    if(!inter.checkIntervalLength(4000)) {
	// split the remaining by half
	int flank = (4000 - inter.getLength()) / 2;
	inter.expandInterval(flank); 
    }

    LinkedList l = null;

    try {
	l = (LinkedList)DataExtraction.getIntervalsByChrPos(chrom, inter.getStart(), inter.getEnd());
    } catch(SQLException sql) {
	results.put("searching for interval in database", 
		    new Boolean(false));
    }
    // The first interval overlapping the window is used.
    if(l == null || l.isEmpty()) return null; // no contig there, or a database error
    interval = (Interval)l.get(0);

    interval.setPreviousZoomLevel(interval.getLength());
    // Chromosome id is built as "chrom:chrStart-chrEnd", for example "5:1000-5000", and becomes
    // the history label.
    interval.setChrId(interval.getChromosome()+":"+interval.getChrStart()+"-"+interval.getChrEnd());
    user.getUserHistory().push(interval.getChrId());
    
    return interval;

}


/**
 * Extracts an interval when given an NT or chr id and the user
 */
public static Interval extractInterval(String s, UserSession user, HashMap r) {

    // Wraps s as a one-element array under "q" so determineQueryType reads it the same way it
    // reads request parameters.
    HashMap p = new HashMap();
    String[] sr = new String[1];
    sr[0] = s;
    p.put("q", sr);

    // determine if query is nt or chr id
    String qType = determineQueryType(user, p);

    Interval interval = null;

    if(qType.equals("nt")) {

	interval = extractIntervalByNT(s, user);
	user.getUserHistory().push(interval.getAccnId());
	
    }else if(qType.equals("chr")) {
	
	interval = extractIntervalByChr(s, r, user);
	// Chromosome lookups can return null when no interval is found or the query failed.
	if(interval != null) user.getUserHistory().push(interval.getAccnId());
	
    }

    // Null for any query type other than nt or chr.
    return interval;
}

private void extractIntervalByPolyLID(String q) {
    // uppercase 1st letter
    q = q.substring(0, 1).toUpperCase()+q.substring(1).toLowerCase();
    List l = null;
    
    try {
	// get interval for the lid id
	l = DataExtraction.getIntervalByPolyLID(q);
    }catch(SQLException sql) {
	results.put("searching for interval in database", 
		    new Boolean(false));
    }
    
    if(l != null && l.size() == 1) {

	interval = (Interval)l.get(0);

	interval.setPreviousZoomLevel(interval.getLength());

	// History stores the id in upper case.
	user.getUserHistory().push(q.toUpperCase());
    }else {
	intervals = l;
    }
    
}

private void extractIntervalByDbsnpId(String q) {

    int id = 0;

    // Accepts "12345" directly; on NumberFormatException the first two characters are dropped, so
    // "rs12345" becomes 12345.
    try {
	id = Integer.parseInt(q);
    }catch(NumberFormatException e) {
	// strip the "rs"
	q = q.substring(2);
	id = Integer.parseInt(q);
    }

    LinkedList l = null;
    
    try {
	l = (LinkedList)DataExtraction.getIntervalsBySNPID(id);
    }catch(SQLException sql) {
	results.put("searching for interval in database", 
		    new Boolean(false));
    }
    
    if(l != null && l.size() == 1) {
	interval = (Interval)l.get(0);

	interval.setPreviousZoomLevel(interval.getLength());

	user.getUserHistory().push("rs"+id);
    }else {
	intervals = l;
    }
    
}

private void extractIntervalByCGFAlias(String q) {

    // Alias lookup uses the upper-cased query, which is also what goes to history.
    q = q.toUpperCase();

    try {
	interval = DataExtraction.getIntervalByCGFAlias(q);
	if(interval == null) return;
	Variation v = new Variation(interval.getVariationLocation());
	// check if this polymorphism may be included for this user
	// else treat this search as an empty search
	if(Variation.includePoly(v,user)) {
	    user.getUserHistory().push(q);
	}else {
	    interval = null;
	}
    }catch(SQLException sql) {
	results.put("searching for interval in database", 
		    new Boolean(false));
    }

}

private void extractIntervalByGene(String q) {

    LinkedList l = null;

    try {
	l = (LinkedList)DataExtraction.getGeneInterval(q);
    }catch(SQLException sql) {
	results.put("searching for interval in database", 
		    new Boolean(false));
    }

    // Only exactly one gene hit becomes the interval.
    if(l != null && l.size() == 1) {
	interval = (Interval)l.get(0);
	GeneLocation g = interval.getGeneLocation();
	user.getUserHistory().push(g.getHugoID());
    }else {
	intervals = l;
    }

}

/**
 * This method returns the type of query entered by the user
 */
private static String determineQueryType(UserSession user, HashMap params) {
    
    // Stays empty when neither id nor q is given, or q is blank.
    String type = "";
    int cgfNum;
    String numbers = "1234567890";

    String gwid = GWUtility.getParam("id", params);
    String query = GWUtility.getParam("q", params);

    if(gwid != null)
	type = "gwid";
    else if(query != null) {

	query = query.trim();

	try {
	    // Parses the text after the last '-': "ABC-123" gives 123, while "BRCA1" fails and gives
	    // -1; with no '-' the whole query is parsed.
	    cgfNum = 
		Integer.parseInt(query.substring(query.lastIndexOf("-")+1));
	}catch(NumberFormatException e) {
	    cgfNum = -1;
	}
	
	if(!query.equals("")) {
	    // Checks run in order nt, chr, polylid, dbsnp, cgf, gene: "NT_1:1-5" is nt, "5:100-200" is
	    // chr, "rs2" or "12" is dbsnp, "X-12" is cgf and "BRCA1" is gene.
	    if(query.indexOf(":") != -1 && query.indexOf("NT_") != -1) {
		type = "nt";
	    }else if(query.indexOf(":") != -1 && query.indexOf("NT_") == -1) 
		type = "chr";
	    else if(query.indexOf("oly-") != -1 && user.getUserRole() >= 5
		   )
		type = "polylid";
	    else if(query.startsWith("rs") || 
		    ((numbers.indexOf(query.substring(0,1)) != -1) && 
		     (numbers.indexOf(query.substring(1,2)) != -1))) 
		type = "dbsnp";
	    else if (cgfNum != -1) {
		type = "cgf";
	    }else
		type = "gene"; // general gene search
	}
    }

    return type;

}

// getters ----------------------------------------------------------------
    
public LinkedHashMap getResults() {return results;}
public Interval getInterval() {return interval;}
public List getIntervals() {return intervals;}

/**
 * Runs a polymorphism-id lookup for one fixed id and prints the hit count and each variation.
 */
public static void main(String[] args) {

    try {
	List l = DataExtraction.getIntervalByPolyLID("Poly-0035152");
	System.out.println(l.size());
	Interval interval = null;
	Iterator i = l.iterator();
	while(i.hasNext()) {
	    interval = (Interval)i.next();
	    VariationLocation vl = interval.getVariationLocation();
	    Variation v = new Variation(vl);
	    v.print(System.out);
	}
    }catch(Exception e) {
	System.err.println(e);
    }
    
}

}
