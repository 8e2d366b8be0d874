/*
 * Computes gap regions for a locus by picking a set of variations, widening each into a window of
 * a requested number of base pairs, optionally adding the target gene's exon spans, and sorting
 * and merging these through BioSeq. The spaces between the merged regions are stored on the locus
 * as BioSeq gaps in locus-relative coordinates. All work runs from the constructor through
 * processRequest, which reads the type, bps and exonsonly parameters; callers then read the Locus
 * and getResults.
 */
package nci.cgf.annotator.tools;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import nci.cgf.annotator.common.GWUtility;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.BioSeqLocation;
import nci.cgf.genewindow.Locus;
import nci.cgf.genewindow.LocusExtraction;
import nci.cgf.genewindow.gui.RelativeLocation;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.Exon;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Variation;

public class LocusTool{
  
  Locus locus;
  HashMap params;
  UserSession user;
  HashMap results;

  /**
   * Clears earlier gaps first, so the locus ends with null gaps whenever no variation qualifies or
   * the database lookup fails.
   */
  public LocusTool(Locus l, HashMap p, UserSession u){
    locus = l;
    params = p;
    user = u;
    locus.setGaps(null);
    results = new LinkedHashMap();
    processRequest();
  }

  private void processRequest(){
    List l = null;
    String type = GWUtility.getParam("type", params);
    String bps = GWUtility.getParam("bps", params);
    String exons = GWUtility.getParam("exonsonly", params);
    boolean exonsOnly = false;

   
    if(exons !=null && exons.equals("on")){
      exonsOnly = true;
    }

    // Any type other than sub takes the database path, which also replaces the locus's variation
    // list and submitters.
    if(type.equals("sub")){
      l = filterByCGFSubmittedPolys();
    }
    else{
      try{
        l = filterByCGFAssayedPolys();
      }
      catch(SQLException e){
        results.put("extracting polymophisms from database", new Boolean(false));
      }
    }

    if(l!=null && l.size() != 0){
      // bps must parse as an integer; a non-numeric value makes Integer.parseInt throw
      // NumberFormatException out of the constructor.
      List bioseqs = createBioSeqs(l, Integer.parseInt(bps));

      if(exonsOnly){
        List introns = createIntrons();
        bioseqs.addAll(introns);
      }
      List merged = mergeBioSeqs(bioseqs);
      List gaps = createGaps(merged);

      drawGaps(gaps);
    } 
  }
 
  private void drawGaps(List l){
    Interval interval = locus.getInterval();
    BioSeq b;
    RelativeLocation rl;
    
    Iterator i = l.iterator();
    while(i.hasNext()){
      b = (BioSeq)i.next(); 
      rl = b.getRelativeLoc();
      // Converts to 1-based offsets within the locus interval, e.g. interval start 5000 and gap
      // 5200..5300 become 201..301.
      rl.setStart(b.getStart() -  interval.getStart() + 1);
      rl.setEnd(b.getEnd() -  interval.getStart() + 1);
    }
    
    locus.setGaps(l);
  } 
  
  /**
   * For n sorted regions this makes n-1 gaps, each running from one region's end to the next
   * region's start and taking the earlier region's id and accession, e.g. [100,200] and [300,400]
   * give the gap 200..300.
   */
  private List createGaps(List l){
    List rl = new LinkedList();
    BioSeq p = null;
    BioSeq q;
    
    Iterator i = l.iterator();
    while(i.hasNext()){
      q = (BioSeq)i.next();
      
      if(p != null){
        BioSeqLocation bsl = new BioSeqLocation(
                                   p.getID(),
                                   p.getEnd(),
                                   q.getStart(),
                                   1,
                                   p.getAccession()
                                  );
        BioSeq bs = new BioSeq(bsl);
        rl.add(bs); 
      }
      p = q;
    }
    
    return rl;
  }
  
  private List mergeBioSeqs(List l){
    // The cast requires a LinkedList, which createBioSeqs supplies; processRequest only calls this
    // with at least one BioSeq, so removeFirst has an element to use as the first region.
    LinkedList ll = (LinkedList)l; 
    BioSeq.sortBioSeqs(l);
    
    return BioSeq.mergeSmallerBioSeqs((BioSeq)ll.removeFirst(), 
                                  new LinkedList(), 
                                  ll);
  }
  
  /**
   * Keeps the locus variations that carry a CGF alias or a Poly LID.
   */
  private List filterByCGFSubmittedPolys(){
    List rl = new LinkedList();
    LinkedList vars = locus.getVariations();
    Iterator i = vars.iterator();
    Variation v;
    
    while(i.hasNext()){
      v = (Variation)i.next();
      if((v.getCGFAlias() != null) || (v.getPolyLID() != null)){
        rl.add(v);
      } 
    }
    
    return rl;    
  }
  
  /**
   * Reloads variations from the database: the VARIATIONS and SUBMITTERS entries of the returned
   * map replace those on the locus, after LocusExtraction.removePolymorphisms filters the
   * variations with the session user. Variations whose CGF minor allele frequency is exactly 1.0
   * are then left out.
   */
  private List filterByCGFAssayedPolys() throws SQLException{
    List rl = new LinkedList();
    Interval interval = locus.getInterval();
    HashMap map = DataExtraction.getVariationLocationSet(interval);
    LinkedList varLocs = (LinkedList)map.get("VARIATIONS");
    LocusExtraction.removePolymorphisms(varLocs, user, null);
    locus.setVariationList(varLocs, false);
    locus.setSubmitters((HashMap)map.get("SUBMITTERS"));
    LinkedList vars = locus.getVariations();
    Iterator i = vars.iterator();
    Variation v;
    
    while(i.hasNext()){
      v = (Variation)i.next();
      if(v.getCgfMinorAlleleFreq() != 1.0){
        rl.add(v);
      }
    }
    
    return rl;    
  }
  /**
   * Returns each variation that lies in at least one exon of the target gene, once only and in
   * input order; with no target gene the list is empty.
   */
  private LinkedList filterByExons(List vars){
    Gene g = locus.getTargetGene();
    LinkedList l = new LinkedList();
    if(g!=null){
      LinkedList exons = (LinkedList)g.getExons();
      Iterator i = vars.iterator();
      Variation v;
      ListIterator j;
      Exon e;
      
      while(i.hasNext()){
        v = (Variation)i.next();
        j = exons.listIterator();
        while(j.hasNext()){
          e = (Exon)j.next();
          
          if(e.inExon(v)&&(!l.contains(v))){
            l.add(v); 
          }
        }
      }
    }
    return l;    
  }
  
  /**
   * Builds one BioSeq per exon of the target gene, spanning that exon's start to end, so the exon
   * spans are merged together with the variation windows.
   */
  private List createIntrons(){
    Gene g = locus.getTargetGene();
    LinkedList l = new LinkedList();
    if(g!=null){
      LinkedList exons = (LinkedList)g.getExons();
      ListIterator j;
      Exon e;
      j = exons.listIterator();
      
      while(j.hasNext()){
        e = (Exon)j.next();       
        BioSeqLocation bsl = new BioSeqLocation(
                                   e.getID(), 
                                   e.getStart(), 
                                   e.getEnd(), 
                                   1, 
                                   g.getAccession()
                                  );
        BioSeq bs = new BioSeq(bsl);
        l.add(bs); 
      }  
    }
    return l;    
  }
  
  
  private List createBioSeqs(List vars, int bps) {
    double f;
    int start;
    int end;
    List bioseqs = new LinkedList();
   
    if(vars.size()!=0){
      Iterator i = vars.iterator();
      Variation v;
      BioSeq bs;
      
     

      while(i.hasNext()){
        v = (Variation)i.next();
        // bps / 2 is integer division before widening to double, e.g. bps 101 gives f = 50, so a
        // variation at 1200..1200 gets the window 1150..1250.
        f = bps / 2;
        start = (new Double(Math.round(v.getStart() - f))).intValue();
        end = (new Double(Math.round(v.getEnd() + f))).intValue();
        
        
        BioSeqLocation bsl = new BioSeqLocation(
                                   v.getID(), 
                                   start, 
                                   end, 
                                   1, 
                                   v.getAccession()
                                  );
        bs = new BioSeq(bsl);
        bioseqs.add(bs); 
      }
    } 
    return bioseqs;    
  }
  
  private List getGapsByCGFAssayedPolys(int bps){
    List rl = new LinkedList();
    
    
    
    return rl;    
  }
  
  /**
   * Empty unless the database extraction failed, in which case it maps a description of that step
   * to false.
   */
  public HashMap getResults(){
    return results;
  }

}
