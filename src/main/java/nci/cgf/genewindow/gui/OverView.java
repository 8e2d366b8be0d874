/*
 * Builds the SVG markup for the gene window's compact overview strip, as lists of element strings.
 * The constructor fixes the vertical layout once: a 40-unit gene info bar, then alternate-CDS,
 * target-CDS, BioSeq, exon and variation bands. Each band has a normal bound and a "Z" bound for
 * the zoomed layout. The draw methods walk the inherited feature lists, restyle each feature with
 * an "ov" class and collect the markup each feature produces. drawAltCDSSet, drawBioSeqSet and
 * drawVariationSet clear and refill the inherited currDrawingQue, so each of these calls
 * overwrites the list an earlier one returned. currCDSYPos is advanced by drawAltCDSSet and then
 * drawTargetCDS, and drawMutations draws at that position, so the three must run in that order.
 */
package nci.cgf.genewindow.gui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import nci.cgf.annotator.common.UserOptions;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.genewindow.gui.features.Allele;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Mutation;
import nci.cgf.genewindow.gui.features.Variation;

public class OverView extends View {
    // Bottom of the gene info bar
    private double geneInfoBarBottom;
    // Top of the gene info bar
    private double geneInfoBarTop;
    // Length of the zoomed interval per unit of the view box
    private double zoomedScale;
    
    /**
     * Each calculate*Tiling call must come before the bounds that read the tiling height it sets.
     * The bands stack top-down, so each top is the previous bottom plus featureSpacer.
     */
    public OverView(HashMap features, double ch, double bh, double gh, double vh, 
    		double sh, double sc,
    		Interval zoomedInterval, CDS tCDS,Gene tGene, UserSession user) {
        super(features, ch, bh, gh, vh, sh, sc);
        targetCDS = tCDS;
        targetGene = tGene;
        this.viewBox = 700;
        // The cast avoids integer division; an interval of 3500 bases over the 700-unit box gives
        // 5.0 bases per unit.
        this.zoomedScale = (double)zoomedInterval.getLength()/viewBox;
        
        geneInfoBarTop = 0;
        geneInfoBarBottom = geneInfoBarTop  + 40;
        
        this.viewTop = this.viewTopZ = geneInfoBarBottom;
        calculateCDSTiling();
        this.altCDSTop = this.altCDSTopZ = this.cdsHeight;
        // The zoomed alternate-CDS height is negative: a tiling height of 30 with a spacer of 5
        // gives -25.
        this.altCDSHeightZ = cdsTilingHeight * -1 + this.featureSpacer;
        this.altCDSBottom = altCDSTop + cdsTilingHeight;
        // The zoomed alternate-CDS band has zero extent, since its bottom equals its top.
        this.altCDSBottomZ = this.altCDSTopZ;
        this.targetCDSTop = altCDSBottom + this.featureSpacer;
        // altCDSTop and altCDSBottomZ both equal cdsHeight, so this evaluates to twice cdsHeight
        // plus the spacer.
        this.targetCDSTopZ = altCDSTop + altCDSBottomZ + this.featureSpacer;
        this.targetCDSBottom = targetCDSTop + cdsHeight; 
        this.targetCDSBottomZ = targetCDSTopZ + cdsHeight;
        calculateBioSeqTiling();
        this.bioseqTop = targetCDSBottom + this.featureSpacer;
        this.bioseqTopZ = targetCDSBottomZ + this.featureSpacer;
        this.bioseqBottom = bioseqTop + bioseqHeight;
        this.bioseqHeightZ = bioseqTilingHeight - (this.featureSpacer * 2);
        this.bioseqBottomZ = bioseqTopZ+bioseqTilingHeight;
        // Gene bounds are relative to the exon row and centre the gene line in it; exonHeight 20
        // and geneHeight 6 put geneTop at 7.
        this.geneTop = ((exonHeight/2) - (geneHeight/2));
        this.geneBottom = geneTop+geneHeight;
        this.currGeneYPos = geneTop;

   	this.exonTop = bioseqBottom + this.featureSpacer;
  	this.exonTopZ = bioseqBottomZ + this.featureSpacer;
  	this.exonBottom = exonTop + exonHeight;
  	this.exonBottomZ = exonTopZ + exonHeight;
         
        UserOptions uo = user.getUserOptions();
        // varWidth comes from the user's options; drawVariationSet later replaces it with the
        // value from the options passed to it.
        this.varWidth = uo.getVarWidth();
        
       calculateVariationTiling(true,false);
        this.varTop = exonBottom + this.featureSpacer;
        this.varTopZ = exonBottomZ + this.featureSpacer;
        
        this.varHeightZ = varTilingHeight;
        this.varBottom = varTop + varHeight;
        this.varBottomZ = varTopZ + varTilingHeight;
        // The overall bottom is the view's top offset plus the last band's bottom, in both the
        // normal and the zoomed layout.
        this.viewBottom = viewTop + varBottom;
        this.viewBottomZ = viewTopZ + varBottomZ;
    }
    

    /**
     * Each queued entry is a LinkedList copy of one CDS's markup, not a String. Rows advance by
     * cdsHeight plus 2 so alternate CDSs never overlap. An exception is printed, and the CDSs
     * drawn so far are returned.
     */
    public LinkedList drawAltCDSSet(){
        currDrawingQue.clear();
        
        try{
            Iterator ci = cFeatures.iterator();
            while(ci.hasNext()){
                CDS cFeat = (CDS)ci.next();
                cFeat.setStyleClass("class=\"ovCDS\"");
                cFeat.setUniqueStyle("opacity=\"0.8\"");
                LinkedList currCDS = new LinkedList(cFeat.drawCDS(currCDSYPos,this.cdsHeight,this.interval));
                currDrawingQue.add(currCDS);
                currCDSYPos += cdsHeight + 2;
            }
        }catch(Exception e){
            System.err.println(e);
        }
        return currDrawingQue;
    }
    
    public LinkedList drawTargetCDS(){
        if(targetCDS!=null){
        targetCDS.setStyleClass("class=\"ovCDS\"");
        targetCDS.setUniqueStyle("");
        // Stepping down one cdsHeight places the target below the last alternate row. currCDSYPos
        // is not reset here, so repeated calls keep moving it down.
        currCDSYPos += cdsHeight;
        LinkedList returnList = targetCDS.drawCDS(currCDSYPos,this.cdsHeight,this.interval);
        return returnList;
        }else{return null;}
    }
     
    /**
     * Marks the CDS whose ID matches as target and clears the flag on every other CDS; if no ID
     * matches, none is left as target.
     */
    public void setCDSTarget(int id){
        ListIterator i = allCDSFeatures.listIterator();
        while(i.hasNext()){
            CDS cds = (CDS)i.next();
            if(cds.getID()==id){cds.setTarget(true);}
            else{cds.setTarget(false);}
        }
        
    }
    
    /**
     * Returns an empty list when there is no target CDS. Only "dbSNP" alleles are read, and
     * mutations typed REFERENCE_ALLELE are skipped.
     */
    public LinkedList drawMutations(){
        LinkedList resultList = new LinkedList();
        if(targetCDS!=null){
            ListIterator vi = vFeatures.listIterator();
            while (vi.hasNext()) {
                Variation currVar = (Variation) vi.next();
                
                HashMap hm = currVar.getAlleles();
                
                LinkedList alleles = (LinkedList)hm.get("dbSNP");
                if(alleles!=null){
                    ListIterator ai = alleles.listIterator();
                    while(ai.hasNext()){
                        Allele allele = (Allele)ai.next();
                        LinkedList muts = (LinkedList)allele.getMutations();
                        ListIterator mi = muts.listIterator();
                        while(mi.hasNext()){
                            Mutation mut = (Mutation)mi.next();
                            if(!mut.getMuttype().equals("REFERENCE_ALLELE")){
                                // Only mutations on the target CDS are drawn. Their style keeps
                                // everything after the first quote, so class="snp" becomes
                                // class="ovsnp".
                                if(targetCDS.getID()==mut.getCDSID()){
                                    // Prefix the existing class name with "ov"
                                    mut.setStyleClass(new StringBuffer("class=\"ov").append(mut.getStyleClass().substring(mut.getStyleClass().indexOf('\"')+1)).toString());
                                    // The width scales linearly with the variation's length; a
                                    // length of 3 with varWidth 4 gives 12. The start and end are
                                    // made relative to the interval, so a start of 1050 in an
                                    // interval starting at 1000 becomes 50.
                                    int mutLength = (currVar.getLength()*varWidth);
                                    mut.setRStart(currVar.getStart() - interval.getStart());
                                    mut.setREnd(currVar.getEnd() - interval.getStart());
                                    resultList.add(mut.drawMutation(currCDSYPos,this.cdsHeight,mutLength));
                                }
                            }
                        }
                    }
                }
            }
        }
        return resultList;
    }
    
    public LinkedList drawBioSeqSet() {
        currDrawingQue.clear();
        try {
            BioSeq pbs = null;
            // Categorize the BioSeqs
            LinkedList levels = new LinkedList();
            ListIterator bi = bFeatures.listIterator();
            while (bi.hasNext()) {
                BioSeq bs = (BioSeq) bi.next();
                // The levels list lives across the whole loop, so each BioSeq is tiled against
                // those placed before it.
                int level = BioSeq.calculateTiling(bs, levels,false);
                bs.setTilingNum(level);
                
                // The row is (bioseqHeight + 2) times the level; with height 10, level 2 sits at
                // 24. Level 0 gives 0 either way.
                if (bs.getTilingNum() != 0) {
                    currBioSeqYPos = (this.bioseqHeight + 2)* bs.getTilingNum();
                } else {
                    currBioSeqYPos = 0;
                }
                bs.setStyleClass("ov");
                bs.setDisplayPositions(interval);
                LinkedList bioseqAnimPair = bs.drawBioSeq(currBioSeqYPos, this.bioseqHeight);
                for(int bai = 0; bai < bioseqAnimPair.size(); bai++){
                    // Every element BioSeq.drawBioSeq returns must be a String. A failed cast ends
                    // the loop through the catch, leaving the earlier entries queued.
                    currDrawingQue.add((String)bioseqAnimPair.get(bai));
                }
                pbs = bs;
        }
    } catch (Exception e) {
        System.err.println(e);
    }
    return currDrawingQue;
}

    public LinkedList drawGeneSet() {
    	
        LinkedList returnList = new LinkedList();
    	try {
            ListIterator i = gFeatures.listIterator();
            while (i.hasNext()) { 
		Gene g = (Gene) i.next();
                
                double geneDrawHeight = this.geneHeight;
                // Non-target genes are drawn 1.4 times taller, so a height of 10 becomes 14.
                if(g.isTarget()){
                    g.setStyleClass("class=\"ovGene\"");
                }else{
                    g.setStyleClass("class=\"ovAltGene\"");
                    geneDrawHeight = this.geneHeight * 1.4;
                }
                g.setRelativeGeneInterval(this.interval);
                returnList.add(g.drawGene(currGeneYPos, geneDrawHeight));
        	LinkedList drawnExons = null;
        	// A gene with no type draws its exons; any typed gene draws mature RNA. Both are
        	// scaled by zoomedScale.
        	if(g.getType()== null){
                    drawnExons =g.drawOverViewExons(interval, currExonYPos,exonHeight,zoomedScale);
        	}else{
                    drawnExons = g.drawOverViewMatureRNA(interval, currExonYPos,exonHeight,zoomedScale);
                }
        	ListIterator e = drawnExons.listIterator();
        	while(e.hasNext()){
                    String s = (String)e.next();
                    returnList.add(s);
        	}
            }
        }catch (Exception e) {
            System.err.println(e);
        }
	return returnList;
    }
    
    /**
     * Emits one clickable rectangle per gene, spanning the gene's relative start and length over
     * the exon band. Its name holds the HUGO ID in parentheses, and its event handlers name script
     * functions that must exist in the SVG document.
     */
    public LinkedList drawGeneIDTriggers(){
        LinkedList returnList = new LinkedList();
        ListIterator i = gFeatures.listIterator();
        while (i.hasNext()) { 
            Gene g = (Gene) i.next();
            String rect = new StringBuffer("<rect id=\"zoomTrigger\" name=\"(")
                .append(g.getHugoID()).append(") Click to zoom in/out\" x=\"").append(g.getRStart()).append("\" y=\"").append(exonTop).append("\"\n")
                .append("                    width=\"").append(g.getRLength()).append("\" height=\"").append(exonHeight).append("\"\n")
                .append("                    onclick=\"startZoom(evt)\" onmousemove=\"showIdentity(evt)\" onmouseout=\"hideIdentity(evt)\" onmouseover=\"ChangeZoomFocus(evt)\"\n")
                .append("                    class=\"Trigger\" />").toString();
            returnList.add(rect);
        }
        return returnList;
    }
        
        public LinkedList drawVariationSet(UserOptions ops){

            currDrawingQue.clear();
            varWidth = ops.getVarWidth();
            try{
                // Categorize the Variations
                LinkedList levels = new LinkedList();
                    ListIterator vi = vFeatures.listIterator();
                    while (vi.hasNext()) {
                        Variation cVar = (Variation) vi.next();
                        cVar.setDisplayPositions(interval,user,targetGene);
                        // The width grows with the log of the length: round((ln(length) + 1) *
                        // varWidth). A length of 1 gives varWidth; a length of 10 with varWidth 4
                        // gives round(3.303 * 4) = 13.
                        double mult = Math.log((new Integer(cVar.getLength())).doubleValue()) + 1;
                        int currVarLength = (new Double(Math.round(mult * varWidth))).intValue();

                        cVar.setDisplayWidth(varWidth);
                        // Tiling uses the log-scaled multiplier, so each variation is placed
                        // against the rows already filled with the width it is drawn at.
                        int level = Variation.calculateVarTiling(cVar, levels,mult,false);
                        cVar.setVarTilingNum(level);
                        if (cVar.getVarTilingNum() != 0) {
                            // Rows are varHeight plus 2 apart, the same rule as the BioSeq rows.
                            currVarYPos = (this.varHeight + 2)* cVar.getVarTilingNum();
                        } else {
                            currVarYPos = 0;
                        }
                        cVar.setDisplayPositions(interval,user,targetGene);
                        LinkedList varAndAnim = cVar.drawVariation(currVarYPos, this.varHeight, currVarLength);
                        for(int vai = 0; vai < varAndAnim.size(); vai++){
                            currDrawingQue.add(varAndAnim.get(vai));
                        }
                        
                    
                }
            }catch (Exception e) {
                System.err.println(e);
            }
            return currDrawingQue;
        }
        
        /**
         * The constructor fixes the bar at 0 to 40 units, so these getters always return 40 and 0.
         */
        public double getGeneInfoBarBottom(){
            return this.geneInfoBarBottom;
        }
        public double getGeneInfoBarTop(){
            return this.geneInfoBarTop;
        }
}
