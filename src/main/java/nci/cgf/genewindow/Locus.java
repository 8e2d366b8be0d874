package nci.cgf.genewindow;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

import nci.cgf.annotator.common.UserOptions;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.BioSeqLocation;
import nci.cgf.annotator.location.CDSLocation;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.gui.OverView;
import nci.cgf.genewindow.gui.SeqView;
import nci.cgf.genewindow.gui.features.Allele;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Exon;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Hit;
import nci.cgf.genewindow.gui.features.Mutation;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * Holds the features of one genomic interval for the gene views and applies the user's
 * polymorphism filters. When the target gene is on the minus strand, each rebuild
 * reverse-complements the features against interval.
 */
public class Locus {
	
	String id = null;
	
	public static final String SUBMITTER = "submitter";
	public static final String INTERNAL_FREQ = "internal_freq";
	public static final String PUBLIC_FREQ = "public_freq";
	public static final String GENOMIC_REGION = "genomic_region";
	
	public String error;
	boolean filterOn;
	boolean zoomed;
	int zoomViewStart;
	int zoomViewLength;
	int numOfBases = 60;
	Interval locusInterval;
	int locusFlank;
	int userFlank;
	LinkedList hits;
	List gaps;
	
	/**
	 * The feature locations as loaded, under the same keys as features; features holds the display
	 * objects built from them.
	 */
	private HashMap feats = null;
	private double pageHeight;
	private Variation targetVariation;
	private Variation submittedVar;
	private Mutation targetMut;
	private Sequence seq;
	
	/**
	 * <p>
	 * Key (type String) is the type of feature, <br />
	 * Value (type LinkedList) are the list of features. <br />
	 * <br />  
	 * The linked list is of type...
	 * <br /> 
	 * Type  (Feature Type) 	<br /> 
	 * CDS 		(CDS) 			<br /> 
	 * BIOSEQ 	(BioSeq) 		<br /> 
	 * GENE 	(Gene) 			<br /> 
	 * VARIATION(Variation)		<br /> 
	 * <br />
	 * The key INTERVAL holds the Interval of the locus. <br />
	 * </p>
	 */
	private HashMap features = null;
	
	private OverView ov;
	private SeqView sv;
	private LinkedList cf;
	private LinkedList bf;
	private LinkedList gf;
	private LinkedList vf;
	private HashMap submitters;
	private LinkedList detailVars = null;
	private Interval interval;
	private CDS targetCDS;
	private Gene targetGene;
	private UserSession user;
	private Sequence intervalSequence;

	
	private String cdsStr;
	private String bioseqStr;
	private String geneStr;
	private String variationStr;
	private String intervalStr;
	private String submitterStr;
	
	public Locus(Interval locusInterval, UserSession userSession) {
		user = userSession;
		this.locusInterval = locusInterval;
		error = "";
		filterOn = false;
		targetGene = null;
		targetCDS = null;
		hits = null;
		gaps = null;
		pageHeight = 0; 
		zoomViewStart = 0;
		intervalSequence = null; 
		
		features = new HashMap();
		cf = new LinkedList();
		bf = new LinkedList();
		gf = new LinkedList();
		vf = new LinkedList();
		
		/* Keys to the feature maps */
		cdsStr = "CDS";
		bioseqStr = "BIOSEQ";
		geneStr = "GENE";
		variationStr = "VARIATION";
		intervalStr = "INTERVAL";
		submitterStr = "SUBMITTERS";
		
	}
	
	/**
	 * This method sets the Locus object up with 
	 * every feature set that is not filtered out. 
	 * <br />
	 * @param defaults	boolean value set to true if loading the 
	 * 					default value set otherwise, this value shld
	 * 					equal false.
	 * 
	 */
	public String filterPolymorphisms(boolean defaults){
		UserOptions uo = user.getUserOptions();
		HashMap freqOptions = uo.getFreqOptions();
		List freqReturn; 
		List subReturn;
		List glist;
		List blist;
		List rlist;
		
		freqReturn = filterByFrequency(freqOptions);
		subReturn = filterBySubmitter( (LinkedList) uo.getUserSubmitters());
		glist = filterByUserPolyList(uo.getUserGreenList());
		blist = filterByUserPolyList(uo.getUserBlueList());
		rlist = filterByUserPolyList(uo.getUserRedList());
		
		LinkedList merged = new LinkedList();
		
		// The defaults branch rebuilds vf from the stored, unfiltered locations and leaves
		// filterOn unchanged. The filter results computed above are not used on this path.
		if(defaults==true){
			//set vf to feats
			setVariationList( (LinkedList) feats.get(variationStr) , false);
		}else{
			LinkedList vl = getVariations();
			
			ListIterator i = vl.listIterator();
			while(i.hasNext()){
				Variation v = (Variation) i.next();
				// A variation is kept only if it passed both the frequency and the submitter
				// filter. When any of the green, blue or red lists is non-empty, it must also
				// appear on at least one of them. When all three are empty, no list test applies.
				if( freqReturn.contains(v) && subReturn.contains(v) ){
					if(
					(!glist.isEmpty() || !blist.isEmpty() || !rlist.isEmpty()) && 
					(!glist.contains(v) )
					){
						if(
						(!blist.contains(v))
						){
							if(
							(!rlist.contains(v))
							){
								//not on any of the user lists
								continue;
							}
							merged.add( v );
							continue;
						}
						merged.add( v );
						continue;
					}
					merged.add( v );
				}
			}
			setVariationList(merged, true);
			filterOn = true;
		}
		return error;
	}
	
	/**
	 * Filters the variations on the green, blue and red lists. 
	 * Only the variations on the given poly list
	 * will be returned on a list. 
	 * 
	 * @param polyList all variations on the green blue or red
	 * 				   list in its type String format.
	 * @return        List of the variations found on the given poly list.
	 */
	
	private List filterByUserPolyList(List polyList){
		LinkedList vl = getVariations(); 
		List returnList = new LinkedList();
		
		// An empty poly list yields an empty result, which filterPolymorphisms reads as "list not
		// in use".
		if( polyList.size() > 0 ) {
		
			ListIterator i = vl.listIterator(); 
			while( i.hasNext() ){
				Variation v = (Variation) i.next();
				ListIterator j = polyList.listIterator();
			
				while( j.hasNext() ){
					String id = (String) j.next();
					// The id is uppercased for the CGF alias and lowercased for the dbSNP ID, so
					// either can be given in any case. A variation that matches several ids is
					// added once per match.
					if( id.toUpperCase().equals(v.getCGFAlias()) ||
						id.toLowerCase().equals(v.getDBSNPID())
					){
						returnList.add(v);
					}
				}
			}
		}
		
		return returnList;
	}
	
	private List filterBySubmitter(LinkedList submitterList){
		LinkedList vl = getVariations();
		LinkedList filtered = new LinkedList();
		
		// Each entry of submitterList is itself a list whose first element is the submitter
		// handle. A single entry "all" turns the filter off. An empty submitterList makes getFirst
		// throw NoSuchElementException.
		LinkedList defList = (LinkedList) submitterList.getFirst();
		String defAll = (String) defList.getFirst();
		
		ListIterator i = vl.listIterator();
		while(i.hasNext()){
			Variation v = (Variation) i.next();
			
			boolean add = false;
			if( submitterList.size() == 1 &&
				defAll.equals("all")
			  ){
				//all submitters are selected
				add = true;
			}else{
				ListIterator j = submitterList.listIterator();
				while(j.hasNext()){
					LinkedList subList = (LinkedList) j.next();
					String sub = (String) subList.getFirst();
					if(	v.getSubmitters().contains(sub)){
						add = true;
					}
				}
			}
			if(add){
				filtered.add(v);
			}
		}
		return filtered;
	}
	
	/**
	 * This method filters the current set of Variations by
	 * frequency and returns a List of filtered Variations.
	 * <br />
	 * <br />
	 * 
	 * @param options A HashMap that that should contains two vals:
	 * 				  one with the key 'cFreqUsed' & one key 'cFreqCut'
	 * 				  'cFreqUsed' must be set to dbsnp or cgf. 
	 * 				  'cFreqCut' must be set to all, 1, 5, 10 or 25.
	 * 		          
	 * @return     List of Variations that were not filtered by frequency. 
	 */
	public List filterByFrequency(HashMap options){
		LinkedList vl = getVariations();
		String freqUsed = (String)options.get("cFreqUsed");
		String freqCut = (String)options.get("cFreqCut");
		List returnList = new LinkedList();
		
		double cutOff = 10;
		if (freqCut.equals("1")) {
			cutOff = 0.01;
		} else if (freqCut.equals("5")) {
			cutOff = 0.05;
		} else if (freqCut.equals("10")) {
			cutOff = 0.1;
		}else if (freqCut.equals("25")) {
			cutOff = 0.25;
		}
		
		// Any cFreqCut other than 1, 5, 10 or 25, such as "all", leaves cutOff at 10 and returns
		// the live vf list itself. Example: "5" gives 0.05.
		if(cutOff > 1){
			return vl;
		}
		
		// A freqUsed other than "cgf" or "dbsnp" returns an empty list, so filterPolymorphisms
		// keeps no variation.
		if ( freqUsed.equals("cgf")) {
			returnList = filterByInternalFreq(cutOff,vl);
		} else if (freqUsed.equals("dbsnp")) {
			returnList = filterByPublicFreq(cutOff,vl);
		}
		return returnList;
	}
	
	/**
	 * This method filters a list of variations by frequency and 
	 * returns a LinkedList of filtered Variations.
	 * <br />
	 * <br />
	 * 
	 * @return     LinkedList of Variations that were not filtered. 
	 * @param 	   cutOff	Double value  
	 */
	private List filterByInternalFreq(double cutOff, List variations){	
		
		LinkedList filtered = new LinkedList();
		
		ListIterator i = variations.listIterator();
		
		while(i.hasNext()){
			Variation v = (Variation) i.next();
			double maf = v.getCgfMinorAlleleFreq(); 
					
			// A minor allele frequency of exactly 1.0 is always dropped. The test is strict, so a
			// frequency equal to the cutoff, such as 0.05 at cut "5", is dropped too.
			if (maf!=1.0){
				if( maf > cutOff ) {
					filtered.add(v);
				}
			}
		}
		return filtered;
	}
	
	/**
	 * This method filters a list of variations by frequency and 
	 * returns a LinkedList of filtered Variations.
	 * <br />
	 * <br />
	 * 
	 * @return     LinkedList of Variations that were not filtered. 
	 * @param 	   cutOff	Double value  
	 */
	private List filterByPublicFreq(double cutOff, List variations){	
		
		LinkedList filtered = new LinkedList();
		
		ListIterator i = variations.listIterator();
		while(i.hasNext()){
				Variation v = (Variation) i.next();
			
				double het = v.getHeterozygosity();
				// The test is strict: heterozygosity equal to the cutoff is filtered out.
				if( het > cutOff ){
					filtered.add(v);	
				}
		}
		return filtered;
	}
	
	/**
	 * <p>
	 * Returns the submitters found on the features, merged and
	 * sorted by submitter handle.
	 * <br />
	 * Use setSubmitters(HashMap submitterMap) to set them.
	 * <br />
	 * </p>
	 * 
	 * @return Map containing all submitters found on features.
	 * 
	 * @see    UserSession
	 * @see    UserOptions
	 */
	public Map getSubmitters(){
		
		UserOptions.mergeCGFPolyBySubmitter(submitters);
		Map sort = UserOptions.sortSubsBySubHandle(submitters);
		
		return sort;
	}
	
	public void setSubmitters(HashMap submitterMap){
		//Set the submitters from the values processed into a HashMap
		this.submitters = submitterMap;
	}
	
	/**
	 * This method sets up all Features (CDS,Gene,BioSeq,Variation) from the 
	 * Feature Locations (CDSLocation,GeneLocation,BioSeqLocation,VariationLocation)
	 * found for this locus, so they can be easily processed for the UI.
	 */ 
	 public void setFeatures(HashMap featureMap) {
	
	    this.feats = featureMap;
	    
	    LinkedList cl = (LinkedList) feats.get(cdsStr);
	    LinkedList bl = (LinkedList) feats.get(bioseqStr);
	    LinkedList gl = (LinkedList) feats.get(geneStr);
	    LinkedList vl = (LinkedList) feats.get(variationStr);
	    
	    interval =  (Interval) feats.get(intervalStr);
	    setSubmitters((HashMap) feats.get(submitterStr));
	    
	    // Genes go first: the CDS, BioSeq and variation steps below read targetGene's strand, and
	    // setGeneList needs interval, which is set just above.
	    setGeneList(gl);
	
	    cf.clear();
	    if(cl != null && cl.size() != 0){
	      LinkedList tempCL = new LinkedList();
	      for(Iterator cit=cl.iterator(); cit.hasNext(); ) {
	    	 try{
		         CDSLocation clocation = (CDSLocation)cit.next();
		         CDS cfeat = new CDS(clocation);
		         
		         cfeat.setAccnStart(clocation.getStart());
		         cfeat.setAccnEnd(clocation.getEnd());
		         // CDS objects are rebuilt on every call, so an existing target is carried over by
		         // ID. Otherwise the first CDS whose location is flagged as target becomes the
		         // target.
		         if ((targetCDS != null && targetCDS.getID() == cfeat.getID())){//make sure the targetcds is current
		           targetCDS = cfeat;
		           targetCDS.setTarget(true);
		         } else if(targetCDS == null && cfeat.isTarget()){
		         	targetCDS = cfeat;
		         	targetCDS.setTarget(true);
		         } else {
		           cfeat.setTarget(false);	           
		         }
		         tempCL.add(cfeat);
	    	 } catch(Exception e){
	    	   e.printStackTrace();
	    	 }
	      }
	  	
	      // On the minus strand the list is walked from last to first, reverse-complementing each
	      // CDS and its exons. As a result, cf and every exon list come out in reverse order.
	      if (targetGene != null && targetGene.getStrand() == -1 && tempCL.size() != 0) 
	      {  
	      	CDS last = (CDS) tempCL.getLast();
			int i = tempCL.lastIndexOf(last);
			ListIterator li = tempCL.listIterator(i);
			CDS prev = last;
			
			while(prev != null) 
			{
				prev.reverseComp(interval); //reverse complement to sequence interval		
				LinkedList cdsExons = prev.getSpliceExonMap();
				LinkedList reversedCDSExons = new LinkedList();
				
				Exon elast = (Exon) cdsExons.getLast();
				int ei = cdsExons.lastIndexOf(elast);
				ListIterator eli = cdsExons.listIterator(ei);
				Exon eprev = elast;
			
				while(eprev != null) 
				{
					eprev.reverseComp(interval);	
					reversedCDSExons.add(eprev);
					
					if (eli.hasPrevious())
					  {eprev = (Exon) eli.previous();}
					else
					  {eprev = null;}
				}			
				
				prev.setSpliceExonMap(reversedCDSExons);
				cf.add(prev);
					
				if (li.hasPrevious())
				  {prev = (CDS) li.previous();}
				else
				  {prev = null;}					
			}	
		  }
		  else 
		  	{cf = tempCL;}
	    }
	    
	    features.put(cdsStr, cf);
	    
	    setBioSeqList(bl);
	    	
	    // While a filter is on, vf is not rebuilt, so the filtered set survives resetFeatures.
	    if (!filterOn) {
	      LocusExtraction.removePolymorphisms(vl, user, null);
	      setVariationList(vl, false);
	    }
	  }
	  
	  private void setBioSeqList(LinkedList bioSeqLocs){
	    bf.clear();
	    if (bioSeqLocs!=null && bioSeqLocs.size()!=0){
	      LinkedList tempBL = new LinkedList();
	      ListIterator bi = bioSeqLocs.listIterator();
	      while(bi.hasNext()){
	          BioSeqLocation currBioSeqLoc = (BioSeqLocation)bi.next();
	          tempBL.add(new BioSeq(currBioSeqLoc));
	      }
	      
          // Minus-strand BioSeqs get the same reversal as the CDS list: reverse-complemented and
          // added from last to first.
          if (targetGene != null && targetGene.getStrand() == -1 && tempBL.size() != 0){
            BioSeq last = (BioSeq) tempBL.getLast();
 			int i = tempBL.lastIndexOf(last);
 			ListIterator li = tempBL.listIterator(i);
 			BioSeq prev = last;
 			
 			while(prev != null) 
 			{
				prev.reverseComp(interval); //reverse complement to sequence interval		
					
				bf.add(prev);
								
 				if (li.hasPrevious())
 				  {prev = (BioSeq) li.previous();}
				else
				  {prev = null;}					
 			}	           
          } else {
            bf = tempBL;
          }
	    }
	    bf = BioSeq.mergeBioSeqs(user,bf);
	    features.put(bioseqStr,bf);
	  }
	
	/**
	 * This method sets all variations on this locus extracted via the 
	 * getVariationsLocation call. 
	 * 
	 * @param vl	A LinkedList of all VariationLocations.
	 */
	
	public void setVariationList(LinkedList vl, boolean filtering) {
		// vl must not be vf itself: vf is cleared here before vl is read, which would leave the
		// locus with no variations.
		vf.clear(); 	
		UserOptions uo = user.getUserOptions();
		
		if ((vl != null) && (vl.size() != 0)) {
			Iterator vit = vl.iterator();
	  
			while (vit.hasNext()) 
			{
				VariationLocation vLoc = (VariationLocation) vit.next();
				Variation v = new Variation(vLoc);
				if (targetVariation != null && targetVariation.getID() == v.getID()) {
					v.setTarget(true); //rebuilt variations keep the target
					targetVariation = v;
				}
				
				v.createDisplayNames(user);
				
				if (uo != null) {
					//user has options, so lets set them here.
					v.setUserColor(uo);
				}
				
				// With filtering true the elements come from vf, which was already
				// reverse-complemented when built, so they are added unchanged. On the minus
				// strand each new variation is reverse-complemented and added at the front, so the
				// list order is reversed along with the coordinates.
				if (targetGene != null && targetGene.getStrand() == -1 && !filtering)
				{
					v.reverseComp(interval);		
					vf.addFirst(v);
				} 
				else 
				{
					vf.add(v);
				}	
			}
		}	
		
		//Always reset vf into features
		features.put(variationStr, vf);
		features.put(intervalStr, interval);
		setDetailVars(vf);
	
		return;
	}	
	
	private void setGeneList(LinkedList gl){
		gf.clear();
		
		if (gl.size() !=0){
			ListIterator i = gl.listIterator();
			while (i.hasNext()) {
				GeneLocation gloc = (GeneLocation)i.next();
				Gene gfeat = new Gene(gloc);
				
				if (gloc.isTarget())
				{
					// zoomViewStart is the target gene's offset into the interval, or 0 when its
					// start lies outside [start, end). Example: interval start 1000 and gene start
					// 1250 give 250.
					if(gfeat.getStart() >= interval.getStart() && gfeat.getStart() < interval.getEnd())
					{zoomViewStart = gfeat.getStart() - interval.getStart();}
					else
					{zoomViewStart = 0;}	
					
					targetGene = gfeat;
				}
				else
				{gf.add(gfeat);}
			}
			// The target gene is not added in the loop but appended here, so it is always the last
			// element of gf.
			if (targetGene != null)
			  {gf.addLast(targetGene);}
			
			if (targetGene != null && targetGene.getStrand() == -1) {
			  ListIterator j = gf.listIterator();
			  while(j.hasNext()) {
			      Gene g = (Gene)j.next();
			      g.reverseComp(interval);
			  }	
			}
		}
		features.put(geneStr, gf);
	}
	
	/**
	 * Rebuilds all features from the stored feature locations.
	 * <br />
	 * @param 	None
	 * @return	None
	 */
	public void resetFeatures(){
		// Targets are kept by ID through the rebuild, and vf is kept as is while a filter is on.
		setFeatures(feats);
	}
	
	/**
	 * This method returns the targetMutation on this locus for
	 * seqview. If no Mutation was targeted this variable holds
	 * a null value.
	 * <br />
	 * @param      None
	 * @return     Mutation that was targeted for viewing.
	 */
	public Mutation getTargetMut(){ return targetMut; }
	
	/**
	 * This method sets the target mutation for this locus 
	 * from a mutation id, and targets the variation that 
	 * carries it.
	 * <br />
	 */
	public void setTargetMut(int mutid){
		ListIterator varIt = vf.listIterator();
		Variation var;
		Mutation mut;
		Allele all;
		while (varIt.hasNext())
		{
			var = (Variation) varIt.next();
			HashMap hm = var.getAlleles();
			// Only alleles under the "dbSNP" key are searched. The last matching mutation wins,
			// and targetMut stays unchanged when none matches.
			LinkedList alls = (LinkedList) hm.get("dbSNP"); 
			if(alls != null)
			{
				ListIterator allIt = alls.listIterator();
				while(allIt.hasNext())
				{
					all = (Allele) allIt.next();
					LinkedList muts = (LinkedList) all.getMutations();
					ListIterator mutIt = muts.listIterator();
					while(mutIt.hasNext())
					{
						mut = (Mutation) mutIt.next();
						if (mut.getID() == mutid)
						{
							targetMut = mut;
							setTargetVariation(var.getID());
						}
					}
				}
			}
		}
	}
	
	/**
	 * This method returns the overview of this locus.
	 * <br />
	 * @param      None
	 * @return     OverView of this locus.
	 */
	public OverView getOverView() {
		return ov;
	}
	
	/**
	 * This method creates the OverView object for this locus 
	 * using the user's options.
	 * <br />
	 * 
	 * @param      zoomedInterval the interval currently zoomed in on
	 * @return     None
	 */
	public void createOverView(Interval zoomedInterval) {
		ov = new OverView(features,4,4,4,7,0,10,zoomedInterval,targetCDS,targetGene, user);
	}
	
	/**
	 * This method returns the sequence view of this locus.
	 * <br />
	 * @param      None
	 * @return     SeqView of this locus. 
	 */
	public SeqView getSeqView() {
		return sv;
	}
	
	/**
	 * Returns true when any variation location carries a CGF alias. The map must hold a
	 * "VARIATION" list.
	 */
	static boolean isCGFGene(HashMap featureLocs){
	    boolean found = false;
	    LinkedList vl = (LinkedList)featureLocs.get("VARIATION");
	    ListIterator i = vl.listIterator();
	    while(i.hasNext()) {
	      VariationLocation vLoc = (VariationLocation)i.next();
	      if (vLoc.getCGFAlias() != null) {
	        found = true;
	      }
	    }
	    return found;
	}
	
	
	/**
	 * This method sets the SeqView object for this locus, starting
	 * at the given zoom start. 
	 * <br />
	 * @param      zoomStart offset into the interval; 0 keeps the current start
	 * @return     None
	 */
	public void updateSeqView( int zoomStart ){
		// 0 means "keep the current start", so this method cannot move the view back to offset 0;
		// setZoomViewStart can.
		if(zoomStart != 0)
		{zoomViewStart = zoomStart;}
		// Example: interval start 1000, zoomViewStart 250 and zoomViewLength 600 give 1250 to
		// 1850. zoomViewLength is 0 until set, which gives an empty range.
		Interval seqInterval = new Interval(zoomViewStart + interval.getStart(), 
				                            zoomViewStart+ interval.getStart() + 
				                            zoomViewLength, 
				                            interval.getAccession()
				                           ); 
		createSeqView(seqInterval);
	}	
   	
	/**
	 * This method creates a SeqView object for this locus 
	 * over the given range. 
	 * <br />
	 * @param      range the interval to show in the sequence view
	 * @return     None
	 */
	
	public void createSeqView( Interval range ){
		LinkedList vars = null;
		try {
			if (targetGene != null && targetGene.getStrand() == -1)
			{
			    // range is switched to database coordinates for the query and the Sequence. Then
			    // seq and range are switched back so SeqView gets display coordinates; the
			    // reversals must stay paired.
			    range.reverseComp(interval); //get proper seq database coord
			    if (!filterOn) {
			      HashMap map = DataExtraction.getVariationLocationSet(range);
			 	  vars = (LinkedList) map.get("VARIATIONS");			 	  
			    } else {
			  	  List tempvars = getVariations();
			  	  vars = new LinkedList();
			  	  Interval shown = range.Duplicate(); // the locus's variations are in display coordinates
			  	  shown.reverseComp(interval);
			  	  ListIterator i = tempvars.listIterator();
			  	  while(i.hasNext()) {
			  	    VariationLocation vl = (VariationLocation)i.next();
			  	    Variation v = new Variation(vl);
			  	    if (v.inInterval(shown)) {
			  	      vars.add(vl);
			  	    }
			  	  }
			    }
			    seq = new Sequence(range);
			    seq.reverseComp(interval);
			    range.reverseComp(interval);
			} 
			else 
			{
			    seq = new Sequence(range);
			    if (!filterOn) {
				      HashMap map = DataExtraction.getVariationLocationSet(range);
				 	  vars = (LinkedList) map.get("VARIATIONS");	
			    } else {
			    	List tempvars = getVariations();
				  	vars = new LinkedList();
				  	ListIterator i = tempvars.listIterator();
				  	while(i.hasNext()) {
				  	    VariationLocation vl = (VariationLocation)i.next();
				  	    Variation v = new Variation(vl);
				  	    if (v.inInterval(range)) {
				  	      vars.add(vl);
				  	    }
				  	}
			    }
			}
	    } catch(SQLException e){ System.out.println("Cannot retrieve sequence for interval: "+
	    		range.getAccession()+":"+range.getStart()+"-"+
	    		range.getEnd()+", "+
	    		e.getMessage()
	    ); 
	    }
	    
	    // After a SQLException the view is still built, with vars null and seq left at its earlier
	    // value.
	    sv = new SeqView(features, 12, 6, 12, 12, 7.5, 14, 
				           range, numOfBases,targetCDS, 
				           targetGene,this
	                    );
		LocusExtraction.removePolymorphisms(vars, user, null);
		sv.setVariations(vars, user,!filterOn);
		sv.setSeqViewSequence(seq);
		sv.setReferenceAlleles();
		// Detail lookups follow the sequence view's variations after this call.
		setDetailVars( sv.getvFeatures() );
	}
		
	public HashMap getAllFeatures() 
	{ return features; }
	
	public HashMap getAllFeatureLocations() 
	{ return feats; }
	
	public Interval getInterval() { return interval; }
	
	public void setCDSTarget(int id){
		LinkedList cfeats = (LinkedList) features.get(cdsStr);
		ListIterator i = cfeats.listIterator();
		while(i.hasNext()) {
			CDS cf = (CDS) i.next();
			// Only the CDS features are flagged, not the stored CDSLocations, so later rebuilds
			// keep the target through targetCDS by ID.
			if (cf.getID() == id){
		  		cf.setTarget(true);
		  		targetCDS = cf;
			}
			else
			{cf.setTarget(false);}
		}
	}
	
	public CDS getTargetCDS(){ return targetCDS; }
	
	public void setPageHeight(double ph){ pageHeight = ph; }
	
	public double getPageHeight(){ return pageHeight; }
	
	public Gene getTargetGene()
	{ return targetGene; }
	
	public void setTargetGene(Gene g) 
	{ setTargetGene(g.getID()); }
	public void setTargetGene(String t) {
	  LinkedList gfeats = getGeneList();
	  int id = 0;
	  ListIterator i = gfeats.listIterator();
	  while(i.hasNext()){
	    Gene g = (Gene)i.next();
	    if(g.getHugoID().equals(t)){
	      id = g.getID();
	    }
	  }
	  // An id of 0 means no gene has this HUGO ID. When several genes match, the last one is used.
	  if(id!=0){
	    setTargetGene(id);
	  }
	}
	
	public void setTargetGene(int id) 
	{  
		LinkedList gfeats = getGeneList();
		if (gfeats != null)
		{
	  		ListIterator i = gfeats.listIterator();
	    	while(i.hasNext()){
	      		Gene g = (Gene) i.next();
	      		// Both the Gene features and, through setTargetGeneLocation, the stored
	      		// GeneLocations are flagged, so the choice survives a rebuild by setFeatures.
	      		if(g.getID() == id){
		  	    		g.setTarget(true);
		  	    		targetGene = g;
		      	}
	     		else
	     		{g.setTarget(false);}
	    	}
		}
	    setTargetGeneLocation(id);
		
	  	// The HUGO ID is pushed on every call, even when id matched no gene and targetGene is
	  	// still the earlier one.
	  	if(targetGene!=null) {
	  		Stack s = user.getUserHistory();
	  		s.push(targetGene.getHugoID());
	  	}
	}
	
	private void setTargetGeneLocation(int id) {
	    LinkedList gl = (LinkedList) feats.get(geneStr);
	    ListIterator i = gl.listIterator();
	    while(i.hasNext()){
	      GeneLocation gloc = (GeneLocation) i.next();
	      if(gloc.getID() == id){
	        gloc.setTarget(true);
	      } else {
	        gloc.setTarget(false);
	      }
	    }
	}
	 
	public void selectATargetGene(Variation v) {
	    
	    // The current target's strand is recorded before the choice below can change it.
	    if (targetGene != null) {
	      user.setGeneStrand(targetGene.getStrand());
	    }
	    Gene oldTarget = targetGene;
	    LinkedList gfeats = (LinkedList) feats.get(geneStr);
	    if(gfeats != null && gfeats.size() != 0) {
	      int geneLengthInInterval = 0;
	      int pGeneEnd = 0;
	      GeneLocation pGene = null;
	      ListIterator i = gfeats.listIterator();
	      while(i.hasNext()) {
	        GeneLocation g = (GeneLocation) i.next();
	        // With a single gene location, it is targeted and targetGene is rebuilt from it. With
	        // several, only the GeneLocation flags change.
	        if (gfeats.size() == 1) {
	          g.setTarget(true);
	          targetGene = new Gene(g);
	          continue;
	        }
	        // The target variation takes precedence over v. Each gene is compared with the
	        // previous gene's end. A variation before the first gene picks it, and one past the
	        // last gene's end picks the last. One strictly inside a gene picks that gene. One
	        // between two genes picks the nearer, with ties going to the previous gene. Example:
	        // previous end 500, current start 900 and variation 800 give 300 against 100, so the
	        // current gene wins. A start equal to a gene boundary meets none of these tests.
	        if (targetVariation != null || v != null) {
		        Variation var = targetVariation;
		        if (var == null) {
		          var = v;
		        }
		        int varstart = var.getAccnStart();
		        int cGeneStart = g.getStart();
		        int cGeneEnd = g.getEnd();
        
	            if (pGeneEnd == 0 && varstart < cGeneStart) {
	              g.setTarget(true);
	            } else if ((varstart > cGeneEnd) && (!i.hasNext())) {
	              g.setTarget(true);
	            } else if ((varstart < cGeneEnd) && (varstart > cGeneStart)) {
	              g.setTarget(true);
	            } else if ((varstart > pGeneEnd) && (varstart < cGeneStart)) {
	              int closeToPrev = varstart - pGeneEnd;
	              int closeToCurr = cGeneStart - varstart;
	             if (closeToPrev > closeToCurr) {
	                g.setTarget(true);
	              } else {
	                pGene.setTarget(true);
	              }
	            }
	            if (oldTarget != null && oldTarget != targetGene) {
	              oldTarget.setTarget(false);
	            }
	            pGeneEnd = g.getEnd();
	            pGene = g;
	        } else if (targetVariation == null && v == null) {
	        	Gene split = Gene.splitGene(new Gene(g), this.interval);
	        	// Without a variation, the gene with the longest part inside interval wins; >=
	        	// lets a later gene win a tie.
	        	if (split.getRLength() >= geneLengthInInterval) { // the longest in the interval so far
	        		if (pGene != null) pGene.setTarget(false);
	        		g.setTarget(true);
	        		pGene = g;
	        		geneLengthInInterval = split.getRLength();
	        	}
	        }
	      }     
	    }
	     
	  }
	  
	public LinkedList getGeneList() 
	{ return gf; }
	
	public LinkedList getVariations() 
	{ return vf; }
	
	public Variation getVariation(int id){
		LinkedList vfeats = (LinkedList) features.get(variationStr);
		ListIterator i = vfeats.listIterator();
		Variation returnVar = null;
		while(i.hasNext())
		{
			Variation var = (Variation) i.next();
			if(var.getID() == id){
				returnVar = var;
			}
		}
		return returnVar;
	}
	
	public void setTargetVariation(String snpid){
		ListIterator tvi = vf.listIterator();
		while (tvi.hasNext())
		{
			Variation currVari = (Variation) tvi.next(); 
			// Every variation matching the dbSNP ID, CGF alias or PolyL ID is flagged, and the
			// last one becomes targetVariation. With no match, all flags are cleared but the field
			// keeps its old value.
			if (snpid.equals(currVari.getDBSNPID()))
			{
				currVari.setTarget(true);
				targetVariation = currVari;
			}
			else if (snpid.equals(currVari.getCGFAlias()))
			{
				currVari.setTarget(true);
				targetVariation = currVari;
			}
			else if (snpid.equals(currVari.getPolyLID()))
			{
				currVari.setTarget(true);
				targetVariation = currVari;
			}
			else
			{
				currVari.setTarget(false);
			}
				
		}		
	}
	
	public void setTargetVariation(int snpid){
		ListIterator tvi = vf.listIterator();
		while (tvi.hasNext())
		{
			Variation currVari = (Variation) tvi.next(); 
			if (snpid == currVari.getID())
			{
				currVari.setTarget(true);
				targetVariation = currVari;
			}
			else
			{
				currVari.setTarget(false);
			}
				
		}		
	}
	
	public void removeTargetVariation() {
	  targetVariation = null;
	  ListIterator tvi = vf.listIterator();
	  while (tvi.hasNext())
	  {
	      Variation currVari = (Variation) tvi.next();
	      currVari.setTarget(false);
	      targetVariation = null;
	  }
	}
	
	public Variation getDetailVar(Variation v){
		Variation rv = v;
		if (detailVars != null ) {
			ListIterator i = detailVars.listIterator();
			while (i.hasNext()) {
				Variation vi = (Variation) i.next();
				// An ID of 0 marks a variation without ID, which is then matched by accession
				// start, end and CGF type. The last match wins, and v itself is returned when
				// nothing matches.
				if(v.getID() != 0 && v.getID() == vi.getID()) 
				{ 
					rv = vi; 
				} 
				else if( v.getID() == 0 && 
				         v.getAccnStart() == vi.getAccnStart() && 
				         v.getAccnEnd() == vi.getAccnEnd() && 
				         v.getCGFType().equals(vi.getCGFType())
				       )  {
					rv = vi;
				}
			}
		}
		return rv;
	}
	
	public Variation getDetailVar(int id){
		Variation v = null;
		if (detailVars!=null) {
			ListIterator i = detailVars.listIterator();
			while(i.hasNext())
			{
				Variation vi = (Variation) i.next();
				if (id == vi.getID()){
					v = vi;
				}
			}
		}
		return v;		
	}
	
	public Variation getDetailVar( String id ){
		Variation var = null;
		if (detailVars!=null) {
			ListIterator i = detailVars.listIterator();
			while(i.hasNext())
			{
				Variation v = (Variation) i.next();
				if (	id.equals(v.getDBSNPID() ) ||
					id.equals(v.getCGFAlias() ) ||
					id.equals(v.getPolyLID() )
					){
					var = v;
				}
			}
		}
		return var;		
	}
	
	/**
	* Returns the current selected variation. Only
	* one variation can be selected at a time. 
	* If no variation is targeted the method returns null.
	* 
	* @param 	None
	* @return 	Current selected variation or null if none is targeted.
	*/
	public Variation getTargetVariation(){
		return targetVariation;
	}
	public LinkedList getDetailVars() {
	  return detailVars;
	}
	
	public void setDetailVars(LinkedList detailVars) {
	  // Null or empty input leaves the earlier detailVars in place. The first element decides the
	  // type: a ClassCastException means the list holds VariationLocations, which are wrapped in
	  // new Variation objects.
	  if(detailVars != null && !detailVars.isEmpty()) {	
      try {
        Variation v = (Variation)detailVars.getFirst();
  	    this.detailVars = detailVars;
       } catch(ClassCastException cce) {
         //convert type VariationLocation to Variation
  	     LinkedList newList = new LinkedList();
  	     ListIterator i = detailVars.listIterator();
 		 while(i.hasNext()) {
 		   VariationLocation vl = (VariationLocation)i.next();
 		   Variation v = new Variation(vl);
 		   newList.add(v);
 		 }
  		 this.detailVars = newList;
  	   } catch(NullPointerException npe) {
  		  System.err.println("Locus:setDetailVars -  detailVars are null");
  	   }
  	}
	}
	
	public boolean isZoomed() {
		return zoomed;
	}
	public void setZoomed(boolean zoomed) {
		this.zoomed = zoomed;
	}
	public int getZoomViewStart() {
		return zoomViewStart;
	}
	public void setZoomViewStart(int zoomStart) {
		this.zoomViewStart = zoomStart;
	}
	public int getZoomViewLength() {
		return zoomViewLength;
	}
	public void setZoomViewLength(int zoomViewLength) {
		this.zoomViewLength = zoomViewLength;
	}
	public int getNumOfBases() {
		return numOfBases;
	}
	public void setNumOfBases(int numOfBases) {
		this.numOfBases = numOfBases;
	}
	public int getLocusFlank() {
		return locusFlank;
	}
	public void setLocusFlank(int locusFlank) {
		this.locusFlank = locusFlank;
	}
	public int getUserFlank() {
		return userFlank;
	}
	public void setUserFlank(int userFlank) {
		this.userFlank = userFlank;
	}
	
	public LinkedList getHits() {
	  return hits;
	}
	
	public void setHits(LinkedList hitList, String seq) {
	  hits = new LinkedList();
	  // Hit IDs are numbered from 1 in list order; each element of hitList must be an int[].
	  int id = 1;
	  ListIterator hitIt = hitList.listIterator();
	  while (hitIt.hasNext()) {
	    int[] hit = (int[])hitIt.next();
	    Hit hitFeature = new Hit(id, hit);
	    
	    hitFeature.setSequence(seq);
	    if (targetGene != null && targetGene.getStrand() == -1) hitFeature.reverseComp(interval);
	    hits.add(hitFeature);
	    id++;
	  }
	  
	}
	
	public boolean isFilterOn() {
		return filterOn;
	}
	public void setFilterOn(boolean filterOn) {
		this.filterOn = filterOn;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	public void setDefaultUserOptions(boolean reload){
		UserOptions options = new UserOptions();
		
		HashMap freqOptions = options.getFreqOptions();
		freqOptions.put("cFreqCut","all");
		freqOptions.put("cFreqUsed","dbsnp");
		
		options.setDefaultSubmitters( getSubmitters() );
		
		options.setUserGreenList(new LinkedList());
		options.setUserBlueList(new LinkedList());
		options.setUserRedList(new LinkedList());
		user.setUserOptions(options);
		filterOn = false;
		// The options just set use cut "all" and empty colour lists. Reloading therefore rebuilds
		// vf from the stored locations unfiltered.
		if(reload) {
		  filterPolymorphisms(true);
		}
	}
	
	public void setCDSList(List cdsList) {
	  // Only the stored locations change; the CDS features follow at the next setFeatures or
	  // resetFeatures.
	  feats.put(cdsStr, cdsList);
	}
	
	public Variation getSubmittedVar() {
		return submittedVar;
	}
	
	public void setSubmittedVar(Variation submittedVar) {
		this.submittedVar = submittedVar;
	}
	
	public Interval getLocusInterval() {
		return locusInterval;
	}
	
	public void setLocusInterval(Interval locusInterval) {
		this.locusInterval = locusInterval;
	}
	
	public Sequence getSeq() {
	  return seq;
	}
	
	public String getId() {
	  return id;
	}
	
	public HashMap getFeatures() {
	  return feats;
	}
	
	public List getGaps() {
	  return gaps;
	}
	
	public void setGaps(List gaps) {
	  this.gaps = gaps;
	}
	
}
