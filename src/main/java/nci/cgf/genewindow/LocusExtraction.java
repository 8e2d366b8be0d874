package nci.cgf.genewindow;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpSession;

import nci.cgf.annotator.common.GWUtility;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.detail.PolyPeptide;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * This class extracts various info from the Interval object found by Search.
 * Info such as genes, gene models, cds', snps, etc are extracted during the
 * creation of this obejct
 */
public class LocusExtraction {
    HashMap params = null;   // url request parameters
    Locus locus = null;  // the locus object - container for all features and everything else
    Interval interval = null;  // interval extracted from the user query
    LinkedHashMap results;  // results as a result of various operations in this class
    UserSession user = null;

/**
 * Builds the view for the interval named by the "locus" parameter, looked up in the session's
 * "userIntervals" map. When no interval is found, locus stays null and no target or zoom settings
 * are applied.
 */
public LocusExtraction(HttpSession session, HashMap p) throws Exception {

    user = (UserSession)session.getAttribute("UserSession"); 
    params = p;
    
    results = (LinkedHashMap)session.getAttribute("requestresults");

    String id = GWUtility.getParam("locus", params);

    // intervals list should be maintained in session
    LinkedHashMap intervals = (LinkedHashMap)session.getAttribute("userIntervals");

    // get interval for given Id
    if(intervals != null) {
	interval = (Interval)intervals.get(id);
    }

    // get current zooming levels

    int[] z = getZoomingLevels();

    // extract a set of features for a given interval
    // query database
    // create Locus object

    if(interval != null) {

	try {
	    // before proceeding check if a locus object already exists
	    locus = (Locus)session.getAttribute(interval.toString());

	    HashMap hm = null;

	    if(locus == null) {
		// retrieve locus from schema
		
		hm = extractLocusFeatures(interval, results, null);
		     
		// add all features to the locus object
		locus = addFeaturesToLocus(hm, interval,user);
		
	    }

	    // Runs on both a cached and a freshly built Locus, so the request parameters are reapplied
	    // on every request.
	    prepareLocus(z);
		
	}catch(Exception e) {
	    throw e;
	}
    }

}

// extract locus related db info
public static HashMap extractLocusFeatures(Interval interval, HashMap results, String hugoid) {

    GeneLocation g = interval.getGeneLocation();
    HashMap hm = null;

    try {
	// extracting CORE locus information
	if(hugoid != null) {
	    hm = DataExtraction.getLocationSet(interval, hugoid);
	}else {
	    if(g != null) {
		hm = DataExtraction.getLocationSet(interval, g.getHugoID());
	    }else {
		hm = DataExtraction.getLocationSet(interval, null);
	    }
	}

    }catch(IOException io) {
	results.put("connection to database", new Boolean(false));
    }catch(SQLException sql) {
	results.put("extracting locus from database", new Boolean(false));
    }
	
    return hm;

}

public static Locus addFeaturesToLocus(HashMap hm, Interval interval, UserSession user) {
    Locus loc = new Locus(interval, user);
    loc.setFeatures(hm);
    return loc;
}

/**
 * Order matters: targets are chosen first, then the CDS list is reloaded for the target gene, then
 * the polypeptide is fetched for the resulting target CDS. Display settings come last.
 */
private void prepareLocus(int[] z) {

    locus.setDefaultUserOptions(true);  

    // select a targetGene and target variation in the Interval
    boolean set = setTargets(z);

    if(set) {
	locus.resetFeatures();
    }

	// if targets were set reload the CDS list
	if(set) {
	    getCDSForNewTargetGene();
	}

    // extract the polypeptide for the target cds
    extractPolypeptide();

    // sequence matching -----------------
    sequenceMatching();
    // -----------------------------------
    // set the number of bases in a line
    String basesStr = GWUtility.getParam("bases", params);
    // 60 bases per line unless "bases" is given; a non-numeric value throws NumberFormatException.
    if(basesStr == null) {
	basesStr = "60";
    }
    int numOfBases = Integer.parseInt(basesStr);
    locus.setNumOfBases(numOfBases);

    // determine if already zoomed
    String zoom = GWUtility.getParam("zoom", params);
    if(zoom == null) {
	zoom = "false";
    }
    boolean zoomed = zoom.equals("true");
    locus.setZoomed(zoomed);

    // -1 means no zoomstart was given, so the Locus keeps its current view start. The view length
    // is always applied, 1999 by default.
    if(z[0] != -1)
	locus.setZoomViewStart(z[0]);
    
    locus.setZoomViewLength(z[1]);

}

/**
 * This method removes polymorphisms that should not be included
 * for this user
 */
public static void removePolymorphisms(List l, UserSession u, String s) {

    VariationLocation vl = null;

    if(l != null) {
	// collect all polymorphisms that should not be included
	List l2 = new LinkedList();
	Iterator i = l.iterator();
	while(i.hasNext()) {
	    vl = (VariationLocation)i.next();
	    Variation v = new Variation(vl);
	    if(Variation.includePoly(v, u, s) == false) {
		// add this polymorphism to the list to be removed
		l2.add(vl);
	    }
	}
	
	// remove all the items in l2 from the original list
	Iterator j = l2.iterator();
	while(j.hasNext()) {
	    vl = (VariationLocation)j.next();
	    if(l.contains(vl)) {
		l.remove(vl);
	    }
	}

    }
}

/*
 * Sets the target gene, cds and variation from the request parameters
 * and returns whether any target was set
 */
private boolean setTargets(int[] z) {
    boolean set = false;

    // sg => (search gene)
    String gi = GWUtility.getParam("geneid", params);
    if(gi != null) {
	locus.setTargetGene(Integer.parseInt(gi));
	set = true;
    }

    Gene g = null;
    // get the current Gene
    g = locus.getTargetGene();

    if(g == null) {
	// if g is null, let the locus select a target gene
	locus.selectATargetGene(null);
	set = true;
    }

    // sc => (search cds)
    String cdsid = GWUtility.getParam("cds", params);
    if(cdsid != null) {
	locus.setCDSTarget(Integer.parseInt(cdsid));
	set = true;
    }
    
    VariationLocation v = interval.getVariationLocation();
    
    String si = GWUtility.getParam("snpid", params);
    if(si != null) {
	locus.setTargetVariation(Integer.parseInt(si));
	set = true;
    }else if(si == null && v!= null) {
	// extracted from variation location
	locus.setTargetVariation(v.getID());	    
    }

    return set;
}

// get the CDS list for the target gene
private void getCDSForNewTargetGene() {
    Gene g = locus.getTargetGene();
    if(g != null) {
	try {
	    List l = DataExtraction.getCDSSetFromGeneID(g.getID());
	    locus.setCDSList(l);
	    locus.resetFeatures();
	}catch(SQLException sql) {
	    results.put("extracting CDS from database", new Boolean(false));
	}
    }
}

// get the sequence hits for this interval

private void sequenceMatching() {

    LinkedList hits = null;

    String seqMatch = GWUtility.getParam("seqmatch", params);
    if(seqMatch != null && interval != null) {
	try {
	    hits = (LinkedList)DataExtraction.getHits(interval, seqMatch);
	    if(hits.size() == 0) {
		// try the revcomp for the same match
		seqMatch = 
		    Sequence.RevCompl(new StringBuffer(seqMatch)).toString();
		hits = (LinkedList)DataExtraction.getHits(interval, seqMatch);
	    }

	}catch(SQLException e) {
	    System.err.println("Failed to match sequence: "+e);
	    results.put("matching sequence", new Boolean(false));
	}
    }

    if(hits != null) {
	locus.setHits(hits, seqMatch);
    }

}

// get the polypeptide for the CDS
private void extractPolypeptide() {

    CDS targetCDS = null;
    PolyPeptide pep = null;
    
    targetCDS = locus.getTargetCDS();

    // extract the polypeptide for this cds
    if(targetCDS != null) {
	try {
	    pep = DataExtraction.getPolyPeptide(targetCDS.getID());
	    // set the polypeptide for this cds
	    targetCDS.setPolypeptide(pep);
	}catch(IOException io) {
	    results.put("connection to database", new Boolean(false));
	}catch(SQLException sql) {
	    results.put("extracting polypeptide from database", new Boolean(false));
	}
    
    }
}

// Methods for zooming and shifting

/**
 * A method to get the current zooming levels
 */
private int[] getZoomingLevels() {

    int[] l = new int[3];
    
    String zoomStartStr = GWUtility.getParam("zoomstart", params);
    if(zoomStartStr == null || zoomStartStr.equals("")) {
	zoomStartStr = "-1";
    }
    // the start site within a window
    int zoomViewStart = Integer.parseInt(zoomStartStr);

    // get the interval for viewing within a window
    String mvInterStr = GWUtility.getParam("zoomview", params); 
    if(mvInterStr == null || mvInterStr.equals("")) 
	mvInterStr = "1999";
    int zoomViewLength = Integer.parseInt(mvInterStr);
	
    String zLevel = GWUtility.getParam("zoomlevel", params);
    if(zLevel == null) {
	zLevel = "0";
    }
    // get the new zooming level
    int currZoomLevel = Integer.parseInt(zLevel);
	
    l[0] = zoomViewStart;
    l[1] = zoomViewLength;
    l[2] = currZoomLevel;

    return l;
}

/**
 * A method to set the current zooming levels for the interval.
 */
private void setZoomingLevels(int[] z) {

    int zoomViewStart = z[0];
    int zoomViewLength = z[1];
    int currZoomLevel = z[2];

    // Check interval shift
    int shift = shiftInterval(z);

    // zoom the interval to the current level
    interval.zoom(currZoomLevel);

    if(zoomViewStart > 
       (interval.getLength()-zoomViewLength+1) + shift) {
	zoomViewStart = interval.getLength()-zoomViewLength+1;
    }else if(zoomViewStart + shift*-1 < 0) {
	zoomViewStart = 0;
    }else if(zoomViewStart ==  0 ) {
	// means that this is the first zooming
	zoomViewStart = currZoomLevel*-1;
    }else {
	zoomViewStart += shift*-1;
    }

    
}

/**
 * A method to shift the current interval right or left.
 */
private int shiftInterval(int[] z) {

    String shiftStr = GWUtility.getParam("shift", params);
    if(shiftStr != null) {
	int shift = Integer.parseInt(shiftStr);

	interval.shiftInterval(shift);
	return shift;
    }
    return 0; // no shift happened
}


// selects a target gene and rebuilds the locus features for it
private Locus searchForTargetGene(Locus features, int snpid, UserSession us) throws SQLException, IOException {

    Gene targetGene = null;

    features.selectATargetGene(null);
    targetGene = features.getTargetGene();

    if(targetGene != null) {

	Interval interval = features.getLocusInterval();

	// retrieve the entire gene model for this new gene selected
	HashMap featureMap = 
	    DataExtraction.getLocationSet(interval, targetGene.getHugoID());

	// also add the polypeptide to the target cds
	CDS targetCDS = features.getTargetCDS();

	features = new Locus(interval, us);
	if(targetCDS != null) {
	    targetCDS.setPolypeptide(DataExtraction.getPolyPeptide(targetCDS.getID()));
	}
	features.setFeatures(featureMap);

     	if(snpid != 0) {
	    features.setTargetVariation(snpid);
	}


    }

    return features;
}

// Getters ---------------------------------------------------------

public HashMap getParams() { return params;}
// the Locus for this window
public Locus getLocus() {return locus;}
public Interval getInterval() {return interval;}
//results
public LinkedHashMap getResults() {return results;}

}
