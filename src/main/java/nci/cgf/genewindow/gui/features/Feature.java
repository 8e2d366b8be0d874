package nci.cgf.genewindow.gui.features;

import nci.cgf.annotator.db.Interval;

/**
 * Class that models a drawable feature with coordinates on an accession and drawing information.
 */

public class Feature {


    //-----------------------------------------------------------
    // Variables
    //-----------------------------------------------------------

    /** Biological id information **/

    /**
     * This is the database universal id of rna
     */
    protected int            id;

    /**
     * This is the biological id id of the rna, (aka. protein_id)
     */
    protected String         str_id;


    protected String         name = "";
    /**
     * Accession that this feature is associated with.  Can be a "_span" id.
     */
    protected String         accession;

    /**
     * Strand, and start and end coordinates on the accession sequence.
     */
    protected int strand;
    protected int start;
    protected int end;


    /** Draw related information **/

    /**
     * rStart: start position in rendered sequence
     * rEnd:   end position in rendered sequence
     */
    protected int rStart;
    protected int rEnd;


    /**
     * Height of the feature used for drawing.
     */
    protected double         height;


    /**
     * Coordinates of region to be shown on drawing.
     * This is basically a substring that is part of the rendered sequence
     * subStart: start coordinates
     * subEnd:   end coordinates
     */
    protected int subStart;
    protected int subEnd;
    protected int subLength;


    /**
     * Rendering information of feature is tracked by two strings (a style, and a styleClass)
     */
    protected String style;
    protected String styleClass;
    /**
     * Unlike style and styleClass, which start null, uniqueStyle starts empty.
     */
    protected String uniqueStyle = "";



    /**
     * Constructor using a primary id (int)
     * @param id id of rna
     * @param start start range of rna
     * @param end end range of rna
     * @param strand strand of rna
     */
    public Feature(int id, int start, int end, int strand) {
        // Leaves accession and str_id null; name stays "".
        this.id = id;
        this.strand = strand;
        this.start = start;
        this.end = end;
    }


    /**
     * Constructor using a primary id (int)
     * @param id id of rna
     * @param start start range of rna
     * @param end end range of rna
     * @param strand strand of rna
     * @param accession accession or accession span of rna
     */
    public Feature(int id, int start, int end, int strand, String accession) {
        this.id = id;
        this.strand = strand;
        this.start = start;
        this.end = end;
        this.accession = accession;
    }


    /**
     * Constructor using a name
     * @param id id of object
     * @param name name of object
     * @param start start of range
     * @param end end of range
     */
    public Feature(int id, String name, int start, int end) {
        // strand stays 0 and accession stays null.
        this.id = id;
        this.name = name;
        this.start = start;
        this.end = end;
    }


    /**
     * Constructor using a primary id (int).. this will basically be one similar to an exon... a feature that does not have
     * any children.
     * @param id id of object.
     * @param start start of object.
     * @param end end of object.
     */
    public Feature(int id, int start, int end) {
        // strand is 0 and accession null. No constructor sets style or styleClass, so both start
        // null.
        this.id = id;
        this.start = start;
        this.end = end;
    }


    /**
     * Constructor using a string id, like a protein id... this will be a feature that has children.
     * @param str_id the string id of this feature
     * @param start the start of this feature
     * @param end the end of this feature.
     */
    public Feature(String str_id, int start, int end) {
        // Only the string id is set; id is 0 and accession null.
        this.str_id = str_id;
        this.start = start;
        this.end = end;
    }


    /**
     * Rotates this feature wrt the center of the interval and updates appropriate variables to reflect this change.
     * @param interval The interval that is being rotated about.
     */
    public void reverseComp(Interval interval) {
        // Both new bounds depend on the old ones, so the old values are saved before either is
        // overwritten.
        int oldStart = start, oldEnd = end;

        // Mirror: start' = is + ie - end and end' = is + ie - start. Interval 100..200 maps
        // 120..150 to 150..180; the length is unchanged.
        start = interval.getEnd() - oldEnd + interval.getStart();
        end   = interval.getEnd() - oldStart + interval.getStart();
    }


    /**
     * Changes the style string of the object
     */
    public void setStyle(String style) {
        this.style = style;
    }


    /**
     * Returns current style
     */
    public String getStyle() {
        return style;
    }


    public void setUniqueStyle(String uniqueStyle) {
        this.uniqueStyle = uniqueStyle;
    }

    public String getUniqueStyle() {
        return uniqueStyle;
    }


    /**
     * Returns specified feature id
     */
    public int getID() { return id; }


    /**
     * Returns string based id
     */
    public String getProteinID() { return str_id; }


    /**
     * Returns name of feature
     */
    public String getName() { return name; }


    /**
     * Returns start of feature on accession
     */
    public int getStart() { return start; }


    /** returns strand **/
    public int getStrand() { return strand; }


    /** returns accession on which this feature is located **/
    public String getAccession() { return accession; }


    /** returns end of feature on accession **/
    public int getEnd() { return end; }


    /**
     * Sets the start of the feature on accession
     */
    public void setStart(int start) { this.start = start; }


    /**
     * Sets the end of the feature on accession
     */
    public void setEnd(int end) { this.end = end; }


    /**
     * sets start of feature in drawing domain
     */
    public void setRStart(int rStart) { this.rStart = rStart; }


    /**
     * sets end of feature in drawing domain
     */
    public void setREnd(int rEnd) { this.rEnd = rEnd; }


    public int getRStart() { return rStart; }


    public int getREnd() { return rEnd; }


    /**
     * Drawing width is exclusive: rStart 10 and rEnd 15 give 5.
     */
    public int getRLength() { return rEnd - rStart; }


    /**
     * Accession length is inclusive: 10..15 gives 6, so the two lengths differ by one for the same
     * span.
     */
    public int getLength() { return end - start + 1; }


    /**
     * Returns height of feature used for drawing
     */
    public double getHeight() { return height; }


    /**
     * Sets the height of the feature
     * @param height The new height value
     */
    public void setHeight(double height) { this.height = height; }


    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }


}
