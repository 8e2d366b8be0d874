package nci.cgf.genewindow.gui.features;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.detail.PolyPeptide;
import nci.cgf.annotator.location.CDSLocation;
import nci.cgf.annotator.location.SpliceExonMapping;
import nci.cgf.genewindow.gui.Path;
import nci.cgf.genewindow.gui.Rectangle;

/**
 * Drawable coding sequence. Wraps a CDSLocation and keeps its splice exon mappings as a list of
 * SpliceExon objects, which drawCDS reads back as Exon objects, one rectangle each.
 */
public class CDS extends CDSLocation {
    /**
     * whether this cds is the target (transcript variant 1)
     */
    private boolean target = false;
    /**
     * exon map when splicing is done on cds
     */
    private LinkedList spliceExonMap;
    /**
     * exon length will be length of sum of spliced cds
     */
    private int spliceExonLength;
    /**
     * polypeptide element associated with this cds.
     */
    private Polypeptide peptide;
    /**
     * general style string, empty by default
     */
    private String style;
    /**
     * this is the style class... defaults to the "CDS" class
     */
    private String styleClass;
    /**
     * this is the unique style... defaults to a partial opacity
     */
    private String uniqueStyle;
    /**
     * cds exon start location on accession
     */
    private int accnStart;
    /**
     * cds exon end location on accession
     */
    private int accnEnd;
    /**
     * cds start location on drawing
     */
    private int rStart;
    /**
     * cds end location on drawing
     */
    private int rEnd;


    /**
     * Constructor
     * @param cLoc cdsLocation object that will contain cds info
     */
    public CDS(CDSLocation cLoc) {
        super(cLoc.getID(), cLoc.getStart(), cLoc.getEnd(), cLoc.getStrand(), cLoc.getAccession());
        _transcriptvariant = cLoc.getTranscriptVariant();
        _gi = cLoc.getGI();
        _protein_id = cLoc.getProteinID();
        _splice_exon_mappings = cLoc.getSpliceExonMappings();
        // Each mapping becomes a SpliceExon whose accession coordinates are the mapping's start
        // and stop. spliceExonLength adds up their lengths, so it is the spliced length rather
        // than end - start + 1 of the whole CDS.
        Iterator el = _splice_exon_mappings.iterator();
        spliceExonMap = new LinkedList();
        while (el.hasNext()) {
            SpliceExonMapping splice = (SpliceExonMapping)el.next();
            SpliceExon se = new SpliceExon(splice);
            se.setAccnStart(splice.getStart());
            se.setAccnEnd(splice.getStop());
            spliceExonLength += se.getLength();
            spliceExonMap.add(se);
        }

        // Only transcript variant 1 is marked as target here; Duplicate can override the flag
        // through setTarget.
        if (_transcriptvariant == 1) {
            target = true;
        }
        style = "";
        styleClass = "class=\"CDS\"";
        // Non-target CDSs are drawn at partial opacity; drawCDS clears this for the target.
        uniqueStyle = "opacity=\"0.8\"";
    }


    /**
     * Prints out relevant details of cds
     * @param out printstream indicating where output is directed (System.out, file stream)
     */
    public void print(PrintStream out) {
        out.println("/**************  CDS PRINT OUT  ****************/");
        out.println("id:" + _id + ", prot:" + _protein_id + ", xcript:" + _transcriptvariant + ", strand:" + _strand + ", target?:" + target);
        out.println("start:" + _start + ", end:" + _end + ", astart:" + accnStart + ", aend:" + accnEnd + ", rstart:" + rStart + ", rend:" + rEnd);
    }


    /**
     * Rotates this cds wrt the center of the interval and updates appropriate variables to reflect this change.
     * @param interval The interval that is being rotated about.
     */
    public void reverseComp(Interval interval) {
        // Both new bounds are computed from the old ones, so the old values are saved before
        // either is overwritten.
        int oldStart = _start, oldEnd = _end;

        // Mirror within the interval: start' = is + ie - end. With interval 100..200 and CDS
        // 120..150 the result is 150..180. Only _start and _end move; the spliced exon list is
        // left as it was.
        _start = interval.getEnd() - oldEnd + interval.getStart();
        _end = interval.getEnd() - oldStart + interval.getStart();
    }


    /**
     * Returns the length of spliced cds's
     */
    public int getSpliceLength() { return spliceExonLength; }


    /**
     * Draws the current cds and puts it into returnlist with appropriate styles
     * @param posY found position in drawing space
     * @param cdsHeight height of cds in drawing
     * @param interval range view interval
     * @returns a LinkedList object containing the cds and associated identity trigger rectangle
     */
    public LinkedList drawCDS(double posY, double cdsHeight, Interval interval) {
        double x1, x2;
        double   apex, apexHeight;

        LinkedList cdsExonMap = new LinkedList();

        // For the target this overwrites uniqueStyle for good, not just for this call, and the
        // height argument is replaced by 5.
        if (target) {
            uniqueStyle = "";
            cdsHeight = 5;
        }

        // A ListIterator is used so the next exon can be looked at and the cursor stepped back.
        ListIterator sm = spliceExonMap.listIterator();


        while (sm.hasNext()) {
            Exon currExon = (Exon)sm.next();
            int relativeStart = currExon.getStart() - interval.getStart();

            String appearance = style + " " + styleClass + " " + uniqueStyle;
            Rectangle rect = new Rectangle(currExon.getID(), relativeStart, posY, cdsHeight, currExon.getLength(), appearance);
            cdsExonMap.add("\t" + rect.drawRect());

            // for the target cds, if exon not last -> draw an arc to the next exon
            if (target && sm.hasNext()) {
                // next() advances the cursor. The previous() call below moves it back, so the
                // outer loop still draws this exon.
                Exon nextExon = (Exon)sm.next();
                sm.previous();                  // set ourselves back to where we started
                x1 = relativeStart;
                x2 = nextExon.getStart() - interval.getStart();
                // The arc peak sits in the middle of the gap between the end of this exon and the
                // start of the next. For example, x1 = 10, length 20 and x2 = 50 give apex 40.
                apex = (x2 - (x1+currExon.getLength()))/2.0 + x1 + currExon.getLength();
                // The peak is cdsHeight above posY, because SVG y grows downward.
                apexHeight = posY - cdsHeight;

                Path p = new Path(_id, x1+currExon.getLength(), posY, apex, apexHeight, x2, posY, styleClass);

                cdsExonMap.add("\t" + p.drawPath());
            }
        }


        // The trigger rectangle spans the whole interval width and has no x attribute. Only the
        // target gets the showIdentity and hideIdentity mouse handlers.
        if (!target) {
            cdsExonMap.add("<rect name=\"" + _protein_id + "\" id=\"" + _id + "\" y=\"" + posY + "\" width=\"" + interval.getLength() + "\" height=\"" + cdsHeight + "\" " +
                                      "class=\"Trigger\" />\n");
        }
        else {
            cdsExonMap.add("<rect name=\"" + _protein_id + "\" id=\"" + _id + "\" y=\"" + posY + "\" width=\"" + interval.getLength() + "\" height=\"" + cdsHeight + "\" " +
                                      "class=\"Trigger\" onmousemove=\"showIdentity(evt)\" onmouseout=\"hideIdentity()\" />\n");
        }
        return cdsExonMap;
    }


    /**
     * Duplicates cds object.
     * @returns the duplicated cds object.
     */
    static CDS Duplicate(CDS c) {
        // The twin is built through the constructor, so its spliced length and SpliceExon list are
        // recomputed from the mappings.
        CDSLocation twinLoc = new CDSLocation(c.getID(), c.getStart(), c.getEnd(), c.getStrand(), c.getAccession());
        twinLoc.setTranscriptVariant(c.getTranscriptVariant());
        twinLoc.setGI(c.getGI());
        twinLoc.setReadFrame(c.getReadFrame());
        twinLoc.setProteinID(c.getProteinID());
        twinLoc.setSpliceExonMappings(c.getSpliceExonMappings());
        CDS twin = new CDS(twinLoc);
        twin.setAccnStart(c.getAccnStart());
        twin.setAccnEnd(c.getAccnEnd());
        // This replaces the rebuilt list with the original's, so both objects share one list
        // instance. Styles, drawing coordinates and the peptide are not copied.
        twin.setSpliceExonMap(c.getSpliceExonMap());
        twin.setTarget(c.isTarget());
        return twin;
    }


    /**
     * Splits cds.
     * @returns a linked list of new cds object.
     */
    static LinkedList splitCDS(CDS cds, Interval interval) {
        LinkedList subCDSSet = new LinkedList();
        // Two independent copies: one is clipped to the interval, the other becomes the part
        // beyond it.
        CDS subCDS = CDS.Duplicate(cds);
        CDS remainderCDS = CDS.Duplicate(cds);
        int fs = cds.getStart();
        int fe = cds.getEnd();
        int is = interval.getStart();
        int ie = interval.getEnd();
        int in = interval.getLength();


        // Inclusive overlap test; a CDS that misses the interval yields an empty list.
        if ((fe >= is) && (fs <= ie)) {
            if (fs >= is) {
                subCDS.setRStart(fs - is);

                // The CDS runs past ie. The sub-CDS ends at ie, and the remainder covers ie + 1 to
                // the original end and is added second.
                if (fe > ie) {
                    subCDS.setEnd(ie);
                    remainderCDS.setStart(ie + 1);
                    subCDS.setREnd(in + 1);
                    subCDSSet.add(subCDS);
                    subCDSSet.add(remainderCDS);
                }
                else {
                    subCDS.setREnd(fe - is);
                    subCDSSet.add(subCDS);
                }
            }
            else {
                // The CDS starts before the interval, so it is clipped to is and its drawing start
                // is 0.
                subCDS.setStart(is);
                subCDS.setRStart(0);

                if (fe > ie) {
                    subCDS.setEnd(ie);
                    remainderCDS.setStart(ie + 1);
                    subCDS.setREnd(in + 1);
                    subCDSSet.add(subCDS);
                    subCDSSet.add(remainderCDS);
                }
                else { // ends inside the interval: no remainder
                    subCDS.setREnd(fe - is + 1);
                    subCDSSet.add(subCDS);
                }
            }
        }
        return subCDSSet;
    }



    /**
     * Checks if current cds is within a given interval
     * @returns true if the cds overlaps with the interval, false otherwise.
     */
    public boolean inInterval(Interval in) {
        // True for any overlap, even a single shared base; full containment is not required.
        if ((_start <= in.getEnd()) && (_end >= in.getStart()))
        return true;
        else
        return false;
    }


    /**
     * returns exon-like map for spliced cds
     */
    public LinkedList getSpliceExonMap() { return spliceExonMap; }


    /**
     * sets exon-like map for spliced cds
     */
    public void setSpliceExonMap(LinkedList map) { spliceExonMap = map; }

    /**
     * sets cds-is-target flag
     * @param t  whether the cds is target or not
     */
    public void setTarget(boolean t) { target = t; }


    /**
     * returns target flage
     */
    public boolean isTarget() { return target; }


    /**
     * returns the polypeptide associated with this cds
     */
    public Polypeptide getPolypeptide()  { return peptide; }


    /**
     * sets cds's polypeptide
     * @param peptide the new poly peptide for this cds.
     */
    public void setPolypeptide(PolyPeptide peptide) {
        // The annotator's PolyPeptide is wrapped in this package's Polypeptide using the current
        // _start, _end and spliced length. Later changes to the coordinates are not passed on.
        this.peptide = new Polypeptide(peptide, _start, _end, spliceExonLength);
    }


    /**
     * returns the cds style
     */
    public String getStyle()   { return style; }


    /**
     * sets this cds's style
     */
    public void setStyle(String style)  { this.style = style; }


    /**
     * returns cds style's class
     */
    public String getStyleClass()  { return styleClass; }


    /**
     * sets cds class style
     */
    public void setStyleClass(String styleClass)  { this.styleClass = styleClass; }


    /**
     * returns cds unique style.
     */
    public String getUniqueStyle()   { return uniqueStyle; }


    /**
     * sets cds unique style.
     */
    public void setUniqueStyle(String uniqueStyle)  { this.uniqueStyle = uniqueStyle; }


    /**
     * returns cds start on acession
     */
    public int getAccnStart() { return accnStart; }


    /**
     * sets cds start on acccession
     * @param accnStart new accession start coordinates.
     */
    public void setAccnStart(int accnStart)  { this.accnStart = accnStart; }


    /**
     * gets cds end on accession
     */
    public int getAccnEnd() { return accnEnd; }


    /**
     * sets cds end on accession
     */
    public void setAccnEnd(int accnEnd)  { this.accnEnd = accnEnd; }


    /**
     * returns cds start in drawing
     */
    public int getRStart() { return rStart; }


    /**
     * sets cds start in drawing
     * @param rStart new rStart coordinates.
     */
    public void setRStart(int rStart)  { this.rStart = rStart; }


    /**
     * gets cds end in drawing
     * @return The rEnd value
     */
    public int getREnd() { return rEnd; }


    /**
     * sets cds end in drawing
     * @param rEnd The new rEnd value
     */
    public void setREnd(int rEnd)  { this.rEnd = rEnd; }


}
