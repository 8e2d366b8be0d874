package nci.cgf.genewindow.gui.features;

import java.io.PrintStream;
import java.util.LinkedList;

import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.ExonLocation;
import nci.cgf.genewindow.gui.Rectangle;

/**
 * Drawable exon: an ExonLocation plus drawing coordinates (rStart, rEnd), accession coordinates
 * (accnStart, accnEnd) and the style strings used for its SVG rectangle.
 */
public class Exon extends ExonLocation {

    /** Draw related information **/

    /**
     * Rendering information of feature is tracked by two strings (a style, and a styleClass)
     */
    protected String style;
    protected String uniqueStyle;
    protected String styleClass;

    /**
     * rStart: start position in rendered sequence
     * rEnd: end position in rendered sequence
     */
    protected int rStart;
    protected int rEnd;

    /**
     * String containing feature name. This text will appear on the svg.
     */
    protected String      name;

    /**
     * Start and end coordinates.
     * accnStart: Coordinates on the accession sequence.
     * accnEnd:   Coordinates on the accession sequence.
     */
    protected int accnStart;
    protected int accnEnd;


    /**
     * Constructor using a locus IDed object
     * @param eLoc the exon look up which contains information about this exon.
     */
    public Exon(ExonLocation eLoc) {
        super(eLoc.getID(), eLoc.getStart(), eLoc.getEnd(), eLoc.getStrand(), eLoc.getAccession() );
        _exon_genomic_order = eLoc.getExonGenomicOrder();
        style = "";
        uniqueStyle = "";
        styleClass = "class=\"Exon\"";
        // The label follows genomic order; order 3 gives "Exon 3".
        name = "Exon " + Integer.toString(_exon_genomic_order);
    }


    /**
     * Constructor for IDed elements.
     * @param id id of exon
     * @param start start range of exon
     * @param end end range of exon
     * @param strand strand of exon
     * @param accession accession of exon
     */
    public Exon(int id, int start, int end, int strand, String accession) {
        super(id, start, end, strand, accession);
        // Without a location the order is 0, and the style strings and the name are all empty.
        _exon_genomic_order = 0;
        style = "";
        uniqueStyle = "";
        styleClass = "";
        name = "";
    }


    /**
     * Blank consructor.
     */
    public Exon() {
        // Leaves style, styleClass, uniqueStyle and name null. String concatenation in drawExon
        // would then write "null" into the appearance.
        super(0, 0, 0, 0, "");
    }


    /**
     * Sets the style string of the object
     */
    public void setStyle(String s) {
        style = s;
    }


    /**
     * Printout all pertinent information on the exon.
     * @param out printstream indicating where output is directed (System.out, file stream)
     */
    public void print(PrintStream out) {
        out.println("/**************  EXON PRINT OUT  ****************/");
        out.println("id:" + _id + ", order:" + _exon_genomic_order + ", start:" + _start + ", end:" + _end);
    }


    /**
     * Draws the current exon and returns it in a list with appropriate styles
     * @param posY found position in drawing space
     * @param exonHeight height of exon in drawing
     * @param exonNum number of exon (eg. 1 or 2 or 3 etc)
     * @returns a LinkedList containing the exon rectangle and, if given, the exon number
     */
    public LinkedList drawExon(double posY, double exonHeight, String exonNum) {
        LinkedList returnList = new LinkedList();
        String appearance = style + " " + styleClass + " " + uniqueStyle;
        Rectangle rect = new Rectangle(_id, name, rStart, posY, exonHeight, getRLength(), appearance);
        returnList.add(rect.drawRect());

        // A null exonNum adds nothing, so the list holds only the rectangle.
        if (exonNum != null) {
            returnList.add(exonNum);
        }
        return returnList;
    }


    /**
     * Draws the exon number on appropriate position wrt the exon
     * @param exonHeight height of exon
     * @param scale the scale of the drawing in Range View
     */
    public String drawExonNum(double exonHeight, double scale) {
        // center the number horizontally over the exon
        double halfWay = rStart + getRLength()/2;
        // The text sits at 0.7 of the exon height. halfWay above uses integer division of the
        // width: rStart 10 with width 7 gives 13, not 13.5.
        double textHeightDouble = exonHeight * 0.7;
        String textHeight = Double.toString(textHeightDouble);


        // The height string is cut to at most four characters, so 7.699999999999999 becomes 7.69;
        // Math.min keeps short values such as 7.0 intact. The text shows the genomic order, not
        // name, and fades in after the zoomTrigger click.
        String exonNum = "\t\t<text transform=\"translate(" + halfWay + "," + textHeight.substring(0, Math.min(4, textHeight.length())) + ")" + " scale(" + scale + ",1)\" " +
                              "opacity=\"0\" text-anchor=\"middle\" class=\"Exon\">\n" +
                          "\t\t\t\t\t\t<animate attributeName=\"opacity\" attributeType=\"XML\" to=\"1\" restart=\"whenNotActive\" begin=\"zoomTrigger.click+2s\" " +
                                  "fill=\"freeze\" dur=\"2s\" />\n" +
                          "\t\t\t\t\t" + _exon_genomic_order + "</text>\n";

        return exonNum;
    }


    /**
     * Splits exons
     * @returns a linked list containing split exons
     */
    static LinkedList splitExon(Exon exon, Interval interval) {
        LinkedList subExonSet = new LinkedList();
        Exon subExon = Duplicate(exon);
        int fs = exon.getStart();
        int fe = exon.getEnd();
        int is = interval.getStart();
        int ie = interval.getEnd();
        int in = interval.getLength();

        // Inclusive overlap test; no overlap gives an empty list. Unlike splitCDS, no remainder
        // piece is returned.
        if ((fe >= is) && (fs <= ie)) {
            if (fs >= is) {
                subExon.setRStart(fs - is);

                // The exon runs past the interval end: its end is clipped to ie and its drawing
                // end is set to the interval length.
                if (fe > ie) {
                    subExon.setEnd(ie);
                    subExon.setREnd(in);
                    subExonSet.add(subExon);
                }
                else {
                    subExon.setREnd(fe - is + 1);
                    subExonSet.add(subExon);
                }
            }
            else if (fs < is && fe < ie) {
                subExon.setStart(is);
                subExon.setRStart(0);
                subExon.setREnd(fe - is + 1);
                subExonSet.add(subExon);
            }
            else {
                subExon.setStart(is);
                subExon.setEnd(ie);
                subExon.setRStart(0);
                subExon.setREnd(in);
                subExonSet.add(subExon);
            }
        }
        return subExonSet;
    }



    /**
     * Checks if variation falls inside the exon. returns true if so
     */
    public boolean inExon(Variation v) {
        // Tested against the accession coordinates accnStart..accnEnd inclusive, not _start.._end.
        // Both stay 0 unless they have been set.
        int pos = v.getPriorityStart(false);
        if ((pos <= accnEnd) &&
            (pos >= accnStart))
            return true;
        else
            return false;
    }


    /**
     * Duplicates exon object.
     */
    static Exon Duplicate(Exon ex) {
        // Copies only the id, coordinates, strand, accession and genomic order. Styles come back
        // as constructor defaults, and the drawing and accession coordinates are 0.
        ExonLocation twinLoc = new ExonLocation(ex.getID(), ex.getStart(), ex.getEnd(), ex.getStrand(), ex.getAccession());
        twinLoc.setExonGenomicOrder(ex.getExonGenomicOrder());
        Exon twin = new Exon(twinLoc);
        return twin;
    }


    public void reverseComp(Interval interval) {
        int oldStart = _start, oldEnd = _end;

        // Same mirror as in CDS: interval 100..200 maps 120..150 to 150..180.
        _start = interval.getEnd() - oldEnd + interval.getStart();
        _end = interval.getEnd() - oldStart + interval.getStart();
    }


    //-----------------------------------------------------------
    // Getter setter methods
    //-----------------------------------------------------------

    public String getUniqueStyle() {
        return uniqueStyle;
    }

    public void setUniqueStyle(String uniqueStyle) {
        this.uniqueStyle = uniqueStyle;
    }


    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Inclusive length: 100..104 gives 5.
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


    /**
     * Drawing width is rEnd - rStart, not inclusive: rStart 0 and rEnd 5 give 5.
     */
    public int getRLength() {
        return rEnd - rStart;
    }


    public int getAccnStart() {
        return accnStart;
    }

    public void setAccnStart(int accnStart) {
        this.accnStart = accnStart;
    }


    public int getAccnEnd() {
        return accnEnd;
    }

    public void setAccnEnd(int accnEnd) {
        this.accnEnd = accnEnd;
    }

}
