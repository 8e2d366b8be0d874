/*
 * Wraps a gene location so it can be drawn as rectangle strings in an overview and in a sequence
 * view, keeping display offsets (rStart, rEnd) beside the inherited absolute start and end. The
 * constructor copies the source location and builds the children list: Exon wrappers when the type
 * is null, or nested Gene objects for mature RNA when a type is set. Each draw method casts the
 * children, so callers must choose the one that matches getType(). Display offsets must be set
 * before drawing, by setDisplayPositions, setRelativeGeneInterval, splitGene or the parent's draw
 * loop, because every draw method reads them. reverseComp mirrors coordinates inside an interval,
 * and the static helpers split, copy, sort and compare genes.
 */
package nci.cgf.genewindow.gui.features;

import java.io.PrintStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.ExonLocation;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.genewindow.gui.Rectangle;

public class Gene extends GeneLocation {

    /**
     * Holds a whole attribute text such as class="Gene", not a bare class name, so it is spliced
     * into the rectangle appearance as is.
     */
    private String styleClass;
    private String style;
    /**
     * Display offsets inside the current view; the drawn width is rEnd - rStart with no +1, and
     * both stay 0 until some method sets them.
     */
    private int rStart;
    private int rEnd;
    /**
     * Taken from the source start and end at construction; reverseComp leaves this pair unchanged,
     * so it keeps the unmirrored coordinates.
     */
    private int accnStart;
    private int accnEnd;
    /**
     * Holds Exon objects when the type is null and Gene objects otherwise; it is replaced by a new
     * list on construction and on reverseComp.
     */
    private List exons;

    private GeneLocation geneLoc;

    public Gene(GeneLocation gLoc) {
        super(gLoc.getID(),gLoc.getStart(),
              gLoc.getEnd(),
              gLoc.getStrand(),
              gLoc.getAccession(),
              gLoc.getHugoID(),
              gLoc.getLocusLinkID(),
              gLoc.isTarget());
        geneLoc = gLoc;

        styleClass = "class=\"AltGene\"";
        style="";
        // Target genes get the "Gene" class and all others get "AltGene"; the overview and
        // sequence draw methods repeat this choice for the children.
        if(_target) {
            styleClass = "class=\"Gene\"";
            style="";
        }
        setName(gLoc.getName());
        accnStart = gLoc.getStart();
        accnEnd = gLoc.getEnd();
        // The raw location list is kept on the inherited side, while the lines below build the
        // drawable wrappers from the same list.
        setExonList(gLoc.getExonList());

        if(gLoc.getType() == null) {
            setExons(gLoc.getExonList());
        }
        else {
            setType(gLoc.getType());
            // Each mature RNA entry goes back through this constructor, so its own type decides
            // how its own children are built.
            setMatureRNA(gLoc.getExonList());
        }
        // Chromosome coordinates are copied straight into the inherited fields after the super
        // call.
        _ch_start = gLoc.getChStart();
        _ch_end = gLoc.getChEnd();
    }

    /**
     * Wraps each ExonLocation in an Exon whose accession pair starts equal to its start and end; a
     * null or empty list leaves an empty list, not null.
     */
    private void setExons(List exonList) {
        exons = new LinkedList();

        if(exonList == null || exonList.size() == 0)
            return;

        Exon exon;

        ListIterator i = exonList.listIterator();
        while(i.hasNext()) {
            ExonLocation eLoc = (ExonLocation)i.next();
            exon = new Exon(eLoc);
            exon.setAccnStart(eLoc.getStart());
            exon.setAccnEnd(eLoc.getEnd());
            exons.add(exon);
        }
    }

    private void setMatureRNA(List exonList) {
        exons = new LinkedList();
        if(exonList == null || exonList.size() == 0)
            return;

        Gene m;

        ListIterator i = exonList.listIterator();
        while(i.hasNext()) {
            GeneLocation ml = (GeneLocation)i.next();
            // Recursive construction; the child's accession pair is then reset to its own start
            // and end.
            m = new Gene(ml);
            m.setAccnStart(ml.getStart());
            m.setAccnEnd(ml.getEnd());
            exons.add(m);
        }

    }

    public List getExons() {
        return this.exons;
    }


    /**
     * Draws at x = rStart with width getRLength(), so the offsets must already be set. A target
     * gene with an empty style gets the appearance class="Gene" followed by a trailing space.
     */
    public String drawGene(double posY, double geneHeight) {
        String returnStr="";
        String appearance = new StringBuffer().append(styleClass).append(" ")
            .append(style).toString();

        Rectangle rect = new Rectangle(_id, _hugoid, rStart,posY,geneHeight,getRLength(), appearance);
        returnStr = rect.drawRect();

        return returnStr;
    }


    /**
     * Closed-range overlap, so a shared end base counts: gene 100-200 and interval 200-300 give
     * true.
     */
    public boolean inInterval(Interval in) {

        if(_start <= in.getEnd() && _end >= in.getStart())
            return true;

        return false;
    }

    /**
     * Converts to 1-based offsets from the interval start. With the interval starting at 1000 and
     * length 500, gene 1200-1700 gives rs 201 and re 701, and re is clamped to 500. A start at or
     * before the interval, or at or past its length, becomes 0.
     */
    public void setDisplayPositions(Interval interval) {
        int rs = getStart();
        int re = getEnd();

        rs = rs - interval.getStart()+1;
        re = re - interval.getStart()+1;

        if(rs<=0 || rs >= interval.getLength())
            rs = 0;

        if(re >= interval.getLength())
            re = interval.getLength();

        setRStart(rs);
        setREnd(re);
    }

    public LinkedList drawOverViewExons(Interval interval, double ypos,
                                      double height, double scale) {
        LinkedList returnList = new LinkedList();
        Exon eFeat;

        ListIterator i = exons.listIterator();
        while(i.hasNext()) {
            eFeat = (Exon)i.next();
            if(_target)
                eFeat.setStyleClass("class=\"ovGene\"");
            else
                eFeat.setStyleClass("class=\"ovAltGene\"");
            // Offsets here are 0-based (start minus interval start, no +1), unlike
            // setDisplayPositions; exon 1010 with the interval starting at 1000 gets rStart 10.
            eFeat.setRStart(eFeat.getStart()-interval.getStart());
            eFeat.setREnd(eFeat.getEnd()-interval.getStart());
            // The exon-number label is built first and passed to drawExon, so each exon's pieces
            // come back together and are flattened into one list.
            String exonNum = eFeat.drawExonNum(height, scale);
            LinkedList exonRectAndText = eFeat.drawExon(ypos,height,exonNum);

            ListIterator e = exonRectAndText.listIterator();
            while(e.hasNext())
                returnList.add(e.next());
        }

        return returnList;
    }


    /**
     * Counterpart of drawOverViewExons for mature RNA children; each child's offsets are set
     * relative to the interval and it is drawn as a single rectangle.
     */
    public LinkedList drawOverViewMatureRNA(Interval interval, double ypos,
                                          double height, double scale) {
        LinkedList returnList = new LinkedList();
        Gene g;

        ListIterator i = exons.listIterator();
        while(i.hasNext()) {
            g = (Gene)i.next();
            if(_target)
                g.setStyleClass("class=\"ovGene\"");
            else
                g.setStyleClass("class=\"ovAltGene\"");

            g.setRStart(g.getStart()-interval.getStart());
            g.setREnd(g.getEnd()-interval.getStart());
            LinkedList exonRectAndText = g.drawMature(ypos,height);

            ListIterator e = exonRectAndText.listIterator();
            while(e.hasNext())
                returnList.add(e.next());
        }

        return returnList;
    }


    public LinkedList drawMature(double posY, double exonHeight) {
        LinkedList returnList = new LinkedList();

        // Style comes before styleClass here, the reverse of drawGene, and the label is _name
        // rather than the HUGO id.
        String appearance = new StringBuffer().append(style).append(" ")
            .append(styleClass).toString();
        Rectangle rect = new Rectangle(_id,_name,rStart,posY,exonHeight,getRLength(),appearance);

        returnList.add(rect.drawRect());
        return returnList;
    }

    public LinkedList drawSeqViewExons(Interval barInterval,
                                     double height,
                                     double exonYPos) {
        LinkedList returnList = new LinkedList();
        Exon splitExon = null;
        Exon currExon;


        ListIterator i = exons.listIterator();
        while(i.hasNext()) {
            currExon = (Exon)i.next();
            // Only the first piece from splitExon is drawn; an empty result means the exon lies
            // off the bar and it is skipped.
            LinkedList splitExons =  Exon.splitExon(currExon,barInterval);

            splitExon = null;
            if(splitExons.size() != 0) {
                splitExon = (Exon)splitExons.getFirst();
            }

            // each exon in the bar is drawn
            if(splitExon != null) {

                if(_target)
                    splitExon.setStyleClass("class=\"Gene\"");
                else
                    splitExon.setStyleClass("class=\"AltGene\"");

                // Bar start 500 and a piece starting at 520 with length 30 give rStart 20 and rEnd
                // 50; the double-to-int conversion truncates.
                double newStart = splitExon.getStart() - barInterval.getStart();
                int oldLength = splitExon.getLength();
                splitExon.setRStart(new Double(newStart).intValue());
                splitExon.setREnd(new Double(newStart + oldLength).intValue());

                LinkedList exonDrawnList = splitExon.drawExon(exonYPos, height,null);
                ListIterator e = exonDrawnList.listIterator();
                while (e.hasNext())
                    returnList.add(e.next());
            }
        }

        return returnList;
    }


    public LinkedList drawSeqViewMatureRNA(Interval barInterval,
                                         double height, double exonYPos) {

        LinkedList returnList = new LinkedList();
        Gene g;

        ListIterator i = exons.listIterator();
        while (i.hasNext()) {
            g = (Gene) i.next();

            // splitGene never returns null, so every child is drawn; its offsets are then
            // recomputed below from the copy's unclipped start and length.
            Gene splitGene = splitGene(g, barInterval);
            if(_target)
                splitGene.setStyleClass("class=\"Gene\"");
            else
                splitGene.setStyleClass("class=\"AltGene\"");

            double newStart = splitGene.getStart() - barInterval.getStart();
            int oldLength = splitGene.getLength();
            splitGene.setRStart(new Double(newStart).intValue());
            splitGene.setREnd(new Double(newStart + oldLength).intValue());

            LinkedList exonDrawnList = splitGene.drawMature(exonYPos,height);
            ListIterator e = exonDrawnList.listIterator();
            while (e.hasNext())
                returnList.add(e.next());
        }
        return returnList;
    }

    /**
     * Offsets are 0-based from the interval start. For interval 100-200, gene 50-150 gives 0..50
     * and gene 150-250 gives 50..100. Every other case uses raw offsets, so gene 50-250 gives
     * -50..150.
     */
    public void setRelativeGeneInterval(Interval interval) {
        int start;
        int end;

        int leftGeneStart = interval.getStart() - _start;
        int leftGeneEnd = _end - interval.getEnd();

        if (leftGeneStart > 0 && leftGeneEnd < 0) { // gene on left side
            start = 0;
            end = _end - interval.getStart();
        } else if (leftGeneStart < 0 && leftGeneEnd > 0) { // gene on right side
            start = _start - interval.getStart();
            end = interval.getEnd() - interval.getStart();
        } else {
            start = _start - interval.getStart();
            end = _end - interval.getStart();
        }

        rStart = start;
        rEnd = end;
    }

    /**
     * Returns either an empty list or exactly three strings: the count "1", the locus id and the
     * tag "LocusID"; an id of 0 means there is no reference.
     */
    public LinkedList getReferences() {
        LinkedList returnList = new LinkedList();
        String Xrefs = "";
        String XrefTags = "";
        int numOfRefs = 0;

        if(_locuslink_id != 0) {
            Xrefs = Xrefs + _locuslink_id;
            XrefTags = XrefTags + "LocusID";
            numOfRefs++;
            returnList.add(new Integer(numOfRefs).toString());
            returnList.add(Xrefs);
            returnList.add(XrefTags);
        }
        return returnList;
    }

    /**
     * True when the closed ranges share any base, including containment either way.
     */
    public boolean overlapsInterval(Interval in) {
        int s = getStart();
        int e = getEnd();

        if((s <= in.getEnd() && e >= in.getStart())
           || (s >= in.getStart() && e <= in.getEnd())
           || (s < in.getStart() && e > in.getEnd()))
            return true;

        return false;
    }
    /*
      Create a child object that contains the portion of the parent
      object that is contained in the given Interval.
    */
        public static Gene splitGene(Gene gene, Interval interval) {
        /*
          Create a copy of the original gene
        */
        Gene subGene = Duplicate(gene);

        int fs = gene.getStart();
        int fe = gene.getEnd();
        int is = interval.getStart();
        int ie = interval.getEnd();
        // Used as the right edge whenever the gene runs past the interval end.
        int in = interval.getLength();

        //if the start and end aren't in the interval, return the unmodified copy
        if (fe < is || fs > ie)
            return subGene;

        //if start in interval
        if (fs >= is) {
            // For interval 100-199, gene 150-180 gives 50..80 (no +1 here, unlike the branch below
            // and Hit.split).
            subGene.setRStart(fs - is);
            if (fe > ie)
                subGene.setREnd(in);
            else
                subGene.setREnd(fe - is);

            //if start is not in interval, end must be in interval
        } else if (fs < is && fe < ie) {
            subGene.setRStart(0);
            // Gene 80-120 in interval 100-199 gives 0..21. A gene ending exactly at the interval
            // end falls to the else branch instead and gets the full length.
            subGene.setREnd(fe - is + 1);

            //if start and end is not in interval, but outside interval
        } else {
            subGene.setRStart(0);
            subGene.setREnd(in);
        }

        return subGene;
    }

    /**
     * Rebuilds a GeneLocation field by field and wraps it. The twin's accession pair is taken from
     * g's current start and end, not from g's accession pair.
     */
    static Gene Duplicate(Gene g) {
        GeneLocation twinLoc = new GeneLocation(g.getID(),
                                    g.getStart(),
                                    g.getEnd(),
                                    g.getStrand(),
                                    g.getAccession());
        twinLoc.setHugoID(g.getHugoID());
        twinLoc.setTarget(g.isTarget());
        twinLoc.setName(g.getName());
        twinLoc.setExonList(g.getExonList());
        twinLoc.setChStart(g.getChStart());
        twinLoc.setChEnd(g.getChEnd());
        twinLoc.setType(g.getType());

        Gene twin = new Gene(twinLoc);
        // Replaces the children the constructor built from the raw list with new wrappers around
        // g's already-wrapped children.
        if(twin.getType()==null)
            twin.setExons(g.getExons());
        else
            twin.setMatureRNA(g.getExons());

        return twin;
    }

    // sorts a linkedList of interval objects by their geneHugoID
    public static void sortIntervalsByGeneSymbol(LinkedList intervalList) {
        Collections.sort(intervalList, new Comparator() {
            public int compare(Object o1, Object o2) {
                Interval i1 = (Interval) o1;
                Interval i2 = (Interval) o2;

                GeneLocation g1 = i1.getGeneLocation();
                GeneLocation g2 = i2.getGeneLocation();

                // Compares with compareTo on the two HUGO ids; an interval with no gene location
                // compares equal to everything.
                if(g1 != null && g2 != null)
                    return g1.getHugoID().compareTo(g2.getHugoID());
                else
                    return 0;
            }
        });
    }

    //returns true if any pairs of the genes overlap
    // sequential genes must be given or the code won't work
    public static boolean doGenesOverlap(LinkedList gl) {
        // Every ordered pair is checked, whatever the list order, and the loop does not stop at
        // the first overlap. Touching ends count, and lists of 0 or 1 genes give false.
        boolean value = false;

        if (gl.size() > 1) {
            ListIterator i = gl.listIterator();
            while (i.hasNext()) {
                Gene g1 = (Gene) i.next();
                ListIterator j = gl.listIterator();
                while (j.hasNext()) {
                    Gene g2 = (Gene) j.next();
                    if (g1 == g2 || g1.getStart() > g2.getEnd() || g1.getEnd() < g2.getStart())
                        continue;
                    else
                        value = true;
                }
            }
        }
        return value;
    }

    /**
     * Inclusive base count: 100-199 gives 100, whereas getRLength has no +1.
     */
    public int getLength() {
        return _end - _start + 1;
    }


    public int getRStart() {
        return rStart;
    }

    public void setRStart(int rStart) {
        this.rStart = rStart;
    }

    public int getREnd() {
        return rEnd;
    }

    public void setREnd(int rEnd) {
        this.rEnd = rEnd;
    }

    public int getRLength() {
        return rEnd - rStart;
    }

    /**
     * Mirrors within the interval as start + end - old, swapping the ends: in interval 100-200,
     * gene 120-150 becomes 150-180. rStart and rEnd are not changed.
     */
    public void reverseComp(Interval interval) {
        int oldStart = _start;
        int oldEnd = _end;
        _start = interval.getEnd() - oldEnd + interval.getStart();
        _end = interval.getEnd() - oldStart + interval.getStart();

        Exon e;
        Gene g;

        if(_type == null) {
            LinkedList newOrder = new LinkedList();
            ListIterator i = exons.listIterator();
            while(i.hasNext()) {
                e = (Exon)i.next();
                e.reverseComp(interval);
                // Children are mirrored recursively, and addFirst reverses the list so it stays
                // ordered by the new starts.
                newOrder.addFirst(e);
            }
            exons = newOrder;
        }
        else {
            LinkedList newOrder = new LinkedList();
            ListIterator i = exons.listIterator();
            while(i.hasNext()){
                g = (Gene)i.next();
                g.reverseComp(interval);
                newOrder.addFirst(g);
            }
            exons = newOrder;
        }
    }


    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getAccnEnd() {
        return accnEnd;
    }

    public void setAccnEnd(int accnEnd) {
        this.accnEnd = accnEnd;
    }

    public int getAccnStart() {
        return accnStart;
    }

    public void setAccnStart(int accnStart) {
        this.accnStart = accnStart;
    }

    public GeneLocation getGeneLoc() {
        return geneLoc;
    }

    public void setGeneLoc(GeneLocation geneLoc) {
        this.geneLoc = geneLoc;
    }

    //this should be move to GeneLocation
    public void print(PrintStream out) {
        out.println("/**************  GENE PRINT OUT  ****************/");
        out.println("id:" + _id +
                ", hugoid:" + _hugoid +
                ", name:" + _name +
                ", strand:" + _strand +
                ", target?:" + _target
        );
        out.println("start:" + _start + ", end:" + _end +
                ", chstart:" + _ch_start +
                ", chend:" + _ch_end);

        //print out the exon locations
        if(exons != null) {
            // Mature RNA children are Gene objects, so the cast fails for each of them and one
            // stderr line is printed per child instead of aborting.
            Iterator i = exons.iterator();
            while(i.hasNext()) {
                try {
                    Exon e = (Exon)i.next();
                    e.print(out);
                } catch(ClassCastException e) {
                    System.err.println(_hugoid + " doesnt have exons");
                }
            }
        }
     }

}
