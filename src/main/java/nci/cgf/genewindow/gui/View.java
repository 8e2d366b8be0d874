package nci.cgf.genewindow.gui;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * Class View
 *
 * Fundemental view class that shows the essential genomic components.
 * This class knows nothing about the technology being used for display,
 * whether it be a Zoom GUI or an SVG apllet.
 *
 */

public class View {

    //
    // user
    //
    protected UserSession user;

    // Thickness of the view in screen coordinates
    protected double viewHeight;

    // Thickness of the view in zoomed coordinates
    protected double viewBox;

    // The interval to which the feature will be drawn
    protected Interval interval;

    // Space between visual elements on the screen
    protected double featureSpacer;

    // Any CDS or gene needs to be annonated as the target or default
    // of the view.
    protected CDS targetCDS;
    protected Gene targetGene;

    //
    // Screen viewWindow boundaries in screen coordinates
    //
    protected double viewTop;
    protected double viewTopZ;
    protected double viewBottom;
    protected double viewBottomZ;

    // Alt CDS screen boundaries in screen corrdinates
    protected double altCDSTop;
    protected double altCDSTopZ;
    protected double altCDSHeightZ;
    protected double altCDSBottom;
    protected double altCDSBottomZ;

    // Target cds screen Boundries in screen coorinates
    protected double targetCDSTop;
    protected double targetCDSTopZ;
    protected double targetCDSBottom;
    protected double targetCDSBottomZ;

    // BioSeq screen boundaries
    protected double bioseqTop;
    protected double bioseqTopZ;
    protected double bioseqHeightZ;
    protected double bioseqBottomZ;

    // exon screen boundaries
    protected double exonTop;
    protected double exonTopZ;
    protected double exonBottom;
    protected double exonBottomZ;

    // var screen boundaries
    protected double varTop;
    protected double varTopZ;
    protected double varHeightZ;
    protected double varBottom;
    protected double varBottomZ;

    //
    // Mutation Height
    //
    protected double mutHeight;

    //
    // CDS screen coordinates
    //
    protected double cdsTop;
    protected double cdsHeight;
    protected double cdsBottom;
    protected double cdsTilingNum;
    protected double cdsTilingHeight;
    protected double currCDSYPos;

    //
    // BIOSEQ screen coordinates
    //
    protected double bioseqHeight;
    protected double bioseqBottom;
    protected double prevBioSeqTilingNum;   // Helps to tile down
    protected double bioseqTilingNum;
    protected double bioseqTilingHeight;
    protected double currBioSeqYPos = 0;

    //
    // GENE screen coordinates.
    //
    protected double geneTop;
    protected double geneHeight;
    protected double geneBottom;
    protected double geneTilingNum;
    protected double geneTilingHeight;
    protected double currGeneYPos;

    //
    // EXON screen coordinates waist space
    //
    protected double exonHeight;
    protected double currExonYPos = 0;

    //
    // Variation scree coordinates
    //
    protected double varHeight;
    protected int    varWidth;
    protected double prevVarTilingNum;   // Helps to tile down
    protected double varTilingNum;
    protected double varTilingHeight;
    protected double currVarYPos = 0;
    protected double pVarYPos = 0; // position of prev varriant
    
    // 
    // SEQUENCE screen coodinates
    //
    protected double seqTop;
    protected double seqHeight;
    protected double seqBottom;
    protected double currSeqYPos = 0;

    //
    // Scale Bar Screen Coordinates
    //
    protected double scaleTop;
    protected double scaleHeight;
    protected double scaleBottom;
    protected double currScaleYPos = 0;

    //
    // Feature coordinates in user coordain
    //
    protected LinkedList cFeatures;       // Non-target cds, retained to do cds tiling
    protected LinkedList allCDSFeatures;  // All cds not just non-target
    protected LinkedList bFeatures;
    protected LinkedList gFeatures;
    protected LinkedList eFeatures;
    protected LinkedList vFeatures;

    protected LinkedList hits;

    protected LinkedList currDrawingQue = new LinkedList();

    //
    // Constructor takes the features, keyed by feature type, and the
    // heights of the cds, bioseq, gene, variation, sequence and scale
    // bar rows
    //
    public View( HashMap features,
                 double ch, double bh, double gh,
                 double vh, double sh, double sc ) {

      // This anonymous session with id 0 stays in effect until setUser replaces it.
      user = new UserSession( "anonymous", 0 );
      
      //
      // Initialize instance features
      //
      allCDSFeatures = (LinkedList)features.get("CDS");
      // A key missing from the map gives null here, as for the CDS list above. Clipping and tiling
      // then fail on that null list, so the map must hold every key.
      bFeatures = (LinkedList)features.get("BIOSEQ");
      gFeatures = (LinkedList)features.get("GENE");
      eFeatures = (LinkedList)features.get("EXON");
      vFeatures = (LinkedList)features.get("VARIATION");
      interval  = (Interval)features.get("INTERVAL");

      //
      // Initialize the feature heights
      //
      cdsHeight = ch;
      // Mutations use the CDS row height rather than a height of their own.
      mutHeight = cdsHeight;
      bioseqHeight = bh;
      geneHeight = gh;
      // Exon rows are three gene rows tall, so a gene height of 4 gives exons 12.
      exonHeight = geneHeight * 3;
      seqHeight = sh;
      varHeight = vh;
      scaleHeight = sc;

      //
      // Initialize tiling numbers
      //
      cdsTilingNum = 1;

      //
      // Initialize the tiling numbers for the bioseq
      //
      prevBioSeqTilingNum = 1;

      //
      // init of bioseq tile num
      //
      bioseqTilingNum = 1;

      //
      // init of gene tiling num
      //
      geneTilingNum = 1;

      //
      // init of prev var tiling num
      //
      prevVarTilingNum = 1;

      //
      // init of var tiling num
      //
      varTilingNum = 1;

      //
      // init feature spacing
      //
      featureSpacer=3;

      //
      // init viewBox top
      //
      viewTop = 0;
      
      //
      // Sets the default starting position to be 3 pixels down
      // from the top of the ViewBox
      //
      currCDSYPos = 3;
      
   }

   //
   // subDivides the display to the given interval
   //
   protected void subDivideFeatures( Interval in ) {
      //
      // Hold value of the new lists clipped to the view
      //
      LinkedList tempList = new LinkedList();
      
      //
      // Iterate through the list of features and eliminates the
      // unused entries
      //
      ListIterator ci = allCDSFeatures.listIterator();
      // Kept items go into a new list in their original order, so the list handed to the
      // constructor is never changed. Bioseq tiling depends on this order.
      while( ci.hasNext() ) {
         CDS c = (CDS)ci.next();
         if( c.inInterval(in) ) {
            tempList.add(c);
         }
      }
      //
      // replace the list with the clipped one
      //
      allCDSFeatures = tempList;
      // A new list is needed here because the previous one now belongs to allCDSFeatures.
      tempList = new LinkedList();

      // Bioseq features
      ListIterator bi = bFeatures.listIterator();
      while( bi.hasNext() ) {
         BioSeq b = (BioSeq)bi.next();
         if( b.inInterval(in) ) {
            tempList.add(b);
         }
      }
      //
      // replace the list with the clipped one
      //
      bFeatures = tempList;
      tempList = new LinkedList();

      // Gene features
      ListIterator gi = gFeatures.listIterator();
      while( gi.hasNext() ) {
         Gene g = (Gene)gi.next();
         if( g.inInterval(in) ) {
            tempList.add(g);
         }
      }
      //
      // replace the list with the clipped one
      //
      gFeatures = tempList;
      //
      // re-init the temp list
      //
      tempList = new LinkedList();

      // Variation features
      ListIterator vi = vFeatures.listIterator();
      while( vi.hasNext() ) {
         Variation v = (Variation)vi.next();
         if( v.inInterval(in) ) {
            tempList.add(v);
         }
      }
      //
      // replace the list with the clipped one
      //
      vFeatures = tempList;
      
   }


   /**
    * Calculates the vertical tiling of the Variations.
    * 
    * @param multiplier
    * @param relative
    */
   protected void calculateVariationTiling( boolean multiplier, boolean relative ) {

      // Resets the Tiling Number
      varTilingNum = 0;

      // Holds the tiling levels filled by the variations
      LinkedList levels = new LinkedList();

      // With no variations, levels stays empty and varTilingHeight comes out as 0.
      if( vFeatures.size() != 0 ) {
         ListIterator vi = vFeatures.listIterator();
         while( vi.hasNext() ) {

            // grab current variation
            Variation cVar = (Variation)vi.next();

            // If the tiling multiplier is set, it is derived from
            // the log of the variation length
            double mult = 0;
            // The multiplier is ln(length) + 1, so a length of 1 gives 1 and a length of 100 gives
            // about 5.6. The length must be positive for the result to be finite. Without the flag
            // the multiplier is 0.
            if( multiplier )
               mult=(Math.log(new Integer( cVar.getLength() ).doubleValue())+1);

            // The display width is set on every variation before its level is worked out.
            cVar.setDisplayWidth(varWidth);

            // Calculate the tiling level of the variation
            int level =
               Variation.calculateVarTiling( cVar, levels, mult, relative );
            cVar.setVarTilingNum( level );

            // currVarYPos is overwritten on every pass, so after the loop it holds only the last
            // variation's position.
            if( cVar.getVarTilingNum() != 0 ) {
               currVarYPos = ( varHeight + 2 ) * cVar.getVarTilingNum();
            } else {
               currVarYPos = 0;
            }
         }

      }
      // Each level takes the row height plus a 2 unit gap. A height of 10 with 3 levels gives 36.
      varTilingHeight = ( varHeight + 2 ) * ( levels.size() );
   }


   /**
    * 
    * Calculates the vertical tiling of the BioSeq features by comparing
    * the start of each bioseq to the end of the previous one.
    * 
    */
   protected void calculateBioSeqTiling() {
      // Sets the number of tiles equal to 0
      bioseqTilingNum = 0;

      // Tiling compares each bioseq only with the one just before it in list order, so the list
      // must be in display order. prevBioSeqTilingNum is not reset here. It keeps the largest run
      // from earlier calls, starting from the constructor's 1, as a floor.
      if( bFeatures.size() != 0 ) {

         // given a linked list of
         // bioseq the transition through them
         // we track the position of any one
         // feature and second transition and
         // noting the start of the next exon
         // then define the two positions
         ListIterator bi = bFeatures.listIterator();

         //
         // While there is another element
         //
         while( bi.hasNext() ) {

            //
            // init temp bioseq
            //
            BioSeq prevBioSeq = null;
            // After the last next(), previous() returns that same element, which is the
            // predecessor of the one about to be read. The next() call then moves the cursor back,
            // so the following next() returns the new element.
            if( bi.hasPrevious() ) {

               //
               // Set the prevbioseq to the previous feature
               // and move the pointer back to the original
               // position
               //
               prevBioSeq = (BioSeq)bi.previous();
               bi.next();

            }

            //
            // test current start to prev End
            //
            BioSeq currBioSeq = (BioSeq)bi.next();
            int currBioSeqStart = currBioSeq.getStart();

            //
            // Test for previous position if there is none we
            // arbitrarryly define the prevBioSeqEnd to 0
            //
            int prevBioSeqEnd = 0;

            //
            // If there is previous set prevBioSeqEnd to the previous end
            // of the bioseq
            //
            if( prevBioSeq != null ) {
               // A predecessor ending at 0 is treated the same as having no predecessor.
               prevBioSeqEnd = prevBioSeq.getEnd();
            }

            //
            // increment one bioseqTilingNum because current bioseq follows prev
            // bioseq
            //
            if( !bi.hasNext() && prevBioSeqEnd != 0 &&
               ( currBioSeqStart <= ( prevBioSeqEnd + 10 ) ) ) {
              // A feature starting within 10 of the previous end stacks one tile lower. With a
              // previous end of 1000, a start of 1010 stacks and a start of 1011 does not. On the
              // last feature the tile count is raised to the largest run seen.
              bioseqTilingNum++;
              if( prevBioSeqTilingNum > bioseqTilingNum )
                 bioseqTilingNum = prevBioSeqTilingNum;

            } else if(prevBioSeqEnd != 0 &&
              (currBioSeqStart <= (prevBioSeqEnd + 10))) {
              bioseqTilingNum++;

            } else if( bi.hasNext() ) {
              // A gap starts a new run at 1 and saves the run just ended if it is the largest so
              // far. This only happens while more features follow.
              if( prevBioSeqTilingNum < bioseqTilingNum )
                 prevBioSeqTilingNum = bioseqTilingNum;
              bioseqTilingNum = 1;

            } else if( prevBioSeqTilingNum > bioseqTilingNum ) {
               // The last feature is not adjacent to its predecessor, so the largest run wins. A
               // single feature ends with 1 tile, because prevBioSeqTilingNum is at least 1.
               bioseqTilingNum = prevBioSeqTilingNum;
            }
         }
      }

      // the tiling height is zero when there are
      // no bioseq features
      bioseqTilingHeight = ( bioseqHeight + 2 ) * ( bioseqTilingNum );
   }


   /**
    * Searches the list of GENE features for the target gene and moves it
    * to the end of the list.
    * 
    */
   private void whichIsTargetGene() {
      Gene currGene;

      if( gFeatures.size() != 0 ) {

         ListIterator gi = gFeatures.listIterator();

         while( gi.hasNext() ) {

            // grab current gene
            currGene = (Gene)gi.next();

            // If several genes are marked as target, the last one in the list wins.
            if( currGene.isTarget() )
               targetGene = currGene;
         }

         // targetGene is never cleared here, so a gene set by an earlier call is still moved to
         // the end when no gene is currently marked.
         if( targetGene != null ) {

            // Remove the target gene from the list of genes
            gFeatures.remove( targetGene );

            // Add the target Gene to the end
            gFeatures.addLast( targetGene );

         }
      }
   }


   /**
    * This calculates the vertical tilling positions for the CDS. The target
    * CDS is kept apart and every other CDS gets its own tile.
    * 
    */
   protected void calculateCDSTiling() {

      // Reset the number of CDS Tiles
      cdsTilingNum = 0;
      // Init a list to hold the non-target CDS
      cFeatures = new LinkedList();

      if( allCDSFeatures.size() != 0 ) {

         ListIterator ci = allCDSFeatures.listIterator();
         while( ci.hasNext() ) {
            // grab current cds
            CDS currCDS = (CDS)ci.next();

            // Only the last target CDS is kept. Earlier ones marked as target are neither tiled
            // nor kept in cFeatures.
            if( currCDS.isTarget() )
               targetCDS = currCDS;
            else {
               // Each non-target CDS gets its own row, with no overlap test.
               cdsTilingNum += 1;
               cFeatures.add( currCDS );
            }

         }
      }

      // Three non-target CDS with a height of 10 give (10 + 2) * 3 = 36. With none, the height is
      // 0, even though the constructor set cdsTilingNum to 1.
      cdsTilingHeight = ( cdsHeight + 2 ) * ( cdsTilingNum );

   }


   /**
    * calculateCDSTiling replaces this value whenever the CDS list holds a target.
    */
   public void setTargetCDS( CDS targetCDS ) {

      this.targetCDS = targetCDS;
   }


   /**
    * @return Returns the cDSTop.
    */
   public double getCDSTop() {
      return cdsTop;
   }


   /**
    * @return Returns the CDSheight.
    */
   public double getCDSHeight() {
      return cdsHeight;
   }


   /**
    * @return Returns the cDSBottom.
    */
   public double getCDSBottom() {
      return cdsBottom;
   }


   /**
    * @return Returns the bioseqHeight.
    */
   public double getBioSeqHeight() {
      return bioseqHeight;
   }


   /**
    * @return Returns the top of the Gene View
    */
   public double getGeneTop() {
      return geneTop;
   }


   /**
    * @return Returns the height of the Gene View
    */
   public double getGeneHeight() {
      return geneHeight;
   }


   /**
    * @return Returns the bottom of the gene Viewbox
    */
   public double getGeneBottom() {
      return geneBottom;
   }


   /**
    * @return Returns the location of the top of the Exon viewBox
    */
   public double getExonTop() {
      return exonTop;
   }


   /**
    * @return Returns the Exon view box height
    */
   public double getExonHeight() {
      return exonHeight;
   }


   /**
    * @return Returns the location of the bottom of the exon view box
    */
   public double getExonBottom() {
      return exonBottom;
   }


   /**
    * @return Returns the top of the varriation view box
    */
   public double getVarTop() {
      return varTop;
   }


   /**
    * @return Returns the Varriation height
    */
   public double getVarHeight() {
      return varHeight;
   }


   /**
    * @return Returns the bottom of the varriation view
    */
   public double getVarBottom() {
      return varBottom;
   }


   /**
    * @return Returns the Sequence view height
    */
   public double getSeqHeight() {
      return seqHeight;
   }


   /**
    * @return Returns the top ScaleBar coodinate
    */
   public double getScaleBarTop() {
      return scaleTop;
   }

   /**
    * @return Returns the bottom ScaleBar coordinate
    */
   public double getScaleBarBottom() {
      return scaleBottom;
   }

   /**
    * @return Returns the viewHeigth.
    */
   public double getViewHeight() {
      return viewHeight;
   }


   /**
    * @return Returns the viewBottom.
    */
   public double getViewBottom() {
      return viewBottom;
   }

   
   /**
    * @return Returns the viewTop.
    */
   public double getViewTop() {
      return viewTop;
   }

   /**
    * 
    * @param val The viewTop to set.
    */
   public void setViewTop( double val ) {
      viewTop = val;
   }
   
   /**
    * 
    * @param val The viewBottom to set.
    */
   public void setViewBottom( double val ) {
      viewBottom = val;
   }

   /**
    * @param user The user to set.
    */
   public void setUser( UserSession user ) {
      this.user = user;
   }

   /**
    * @return viewBox
    */
   public double getViewBox() {
      return this.viewBox;
   }

   /**
    * @return interval
    */
   public Interval getInterval() {
      return interval;
   }
   
   public Gene getTargetGene() { 
      return targetGene;    
   }

   
   /**
    * @return Returns the viewTopZ.
    */
   public double getViewTopZ() {
      return viewTopZ;
   }
   /**
    * @param viewTopZ The viewTopZ to set.
    */
   public void setViewTopZ(double viewTopZ) {
      this.viewTopZ = viewTopZ;
   }
   /**
    * @return Returns the viewBottomZ.
    */
   public double getViewBottomZ() {
      return viewBottomZ;
   }
   /**
    * @param viewBottomZ The viewBottomZ to set.
    */
   public void setViewBottomZ(double viewBottomZ) {
      this.viewBottomZ = viewBottomZ;
   }
   /**
    * @return Returns the altCDSTop.
    */
   public double getAltCDSTop() {
      return altCDSTop;
   }
   /**
    * @param altCDSTop The altCDSTop to set.
    */
   public void setAltCDSTop(double altCDSTop) {
      this.altCDSTop = altCDSTop;
   }
   /**
    * @return Returns the altCDSTopZ.
    */
   public double getAltCDSTopZ() {
      return altCDSTopZ;
   }
   /**
    * @param altCDSTopZ The altCDSTopZ to set.
    */
   public void setAltCDSTopZ(double altCDSTopZ) {
      this.altCDSTopZ = altCDSTopZ;
   }
   /**
    * @return Returns the altCDSBottom.
    */
   public double getAltCDSBottom() {
      return altCDSBottom;
   }
   /**
    * @param altCDSBottom The altCDSBottom to set.
    */
   public void setAltCDSBottom(double altCDSBottom) {
      this.altCDSBottom = altCDSBottom;
   }
   /**
    * @return Returns the altCDSBottomZ.
    */
   public double getAltCDSBottomZ() {
      return altCDSBottomZ;
   }
   /**
    * @param altCDSBottomZ The altCDSBottomZ to set.
    */
   public void setAltCDSBottomZ(double altCDSBottomZ) {
      this.altCDSBottomZ = altCDSBottomZ;
   }
   /**
    * @return Returns the targetCDSTop.
    */
   public double getTargetCDSTop() {
      return targetCDSTop;
   }
   /**
    * @param targetCDSTop The targetCDSTop to set.
    */
   public void setTargetCDSTop(double targetCDSTop) {
      this.targetCDSTop = targetCDSTop;
   }
   /**
    * @return Returns the targetCDSTopZ.
    */
   public double getTargetCDSTopZ() {
      return targetCDSTopZ;
   }
   /**
    * @param targetCDSTopZ The targetCDSTopZ to set.
    */
   public void setTargetCDSTopZ(double targetCDSTopZ) {
      this.targetCDSTopZ = targetCDSTopZ;
   }
   /**
    * @return Returns the targetCDSBottom.
    */
   public double getTargetCDSBottom() {
      return targetCDSBottom;
   }
   /**
    * @param targetCDSBottom The targetCDSBottom to set.
    */
   public void setTargetCDSBottom(double targetCDSBottom) {
      this.targetCDSBottom = targetCDSBottom;
   }
   /**
    * @return Returns the targetCDSBottomZ.
    */
   public double getTargetCDSBottomZ() {
      return targetCDSBottomZ;
   }
   /**
    * @param targetCDSBottomZ The targetCDSBottomZ to set.
    */
   public void setTargetCDSBottomZ(double targetCDSBottomZ) {
      this.targetCDSBottomZ = targetCDSBottomZ;
   }
   /**
    * @return Returns the bioseqTop.
    */
   public double getBioseqTop() {
      return bioseqTop;
   }
   /**
    * @param bioseqTop The bioseqTop to set.
    */
   public void setBioseqTop(double bioseqTop) {
      this.bioseqTop = bioseqTop;
   }
   /**
    * @return Returns the bioseqTopZ.
    */
   public double getBioseqTopZ() {
      return bioseqTopZ;
   }
   /**
    * @param bioseqTopZ The bioseqTopZ to set.
    */
   public void setBioseqTopZ(double bioseqTopZ) {
      this.bioseqTopZ = bioseqTopZ;
   }
   /**
    * @return Returns the bioseqBottomZ.
    */
   public double getBioseqBottomZ() {
      return bioseqBottomZ;
   }
   /**
    * @param bioseqBottomZ The bioseqBottomZ to set.
    */
   public void setBioseqBottomZ(double bioseqBottomZ) {
      this.bioseqBottomZ = bioseqBottomZ;
   }
   /**
    * @return Returns the exonTopZ.
    */
   public double getExonTopZ() {
      return exonTopZ;
   }
   /**
    * @param exonTopZ The exonTopZ to set.
    */
   public void setExonTopZ(double exonTopZ) {
      this.exonTopZ = exonTopZ;
   }
   /**
    * @return Returns the exonBottomZ.
    */
   public double getExonBottomZ() {
      return exonBottomZ;
   }
   /**
    * @param exonBottomZ The exonBottomZ to set.
    */
   public void setExonBottomZ(double exonBottomZ) {
      this.exonBottomZ = exonBottomZ;
   }
   /**
    * @return Returns the varTopZ.
    */
   public double getVarTopZ() {
      return varTopZ;
   }
   /**
    * @param varTopZ The varTopZ to set.
    */
   public void setVarTopZ(double varTopZ) {
      this.varTopZ = varTopZ;
   }
   /**
    * @return Returns the varBottomZ.
    */
   public double getVarBottomZ() {
      return varBottomZ;
   }
   /**
    * @param varBottomZ The varBottomZ to set.
    */
   public void setVarBottomZ(double varBottomZ) {
      this.varBottomZ = varBottomZ;
   }
   /**
    * @return Returns the varHeightZ.
    */
   public double getVarHeightZ() {
      return varHeightZ;
   }
   /**
    * @param varHeightZ The varHeightZ to set.
    */
   public void setVarHeightZ(double varHeightZ) {
      this.varHeightZ = varHeightZ;
   }
   /**
    * @return Returns the altCDSHeightZ.
    */
   public double getAltCDSHeightZ() {
      return altCDSHeightZ;
   }
   /**
    * @param altCDSHeightZ The altCDSHeightZ to set.
    */
   public void setAltCDSHeightZ(double altCDSHeightZ) {
      this.altCDSHeightZ = altCDSHeightZ;
   }
   /**
    * @return Returns the bioseqHeightZ.
    */
   public double getBioseqHeightZ() {
      return bioseqHeightZ;
   }
   /**
    * @param bioseqHeightZ The bioseqHeightZ to set.
    */
   public void setBioseqHeightZ(double bioseqHeightZ) {
      this.bioseqHeightZ = bioseqHeightZ;
   }

   /**
    * 
    * @return Returns the variation features.
    */
   public LinkedList getvFeatures() {
     // This returns the live list held by the view, which is the clipped list once
     // subDivideFeatures has run.
     return vFeatures;
   }

}
