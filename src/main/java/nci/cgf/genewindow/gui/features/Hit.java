/*
 * Represents a matched range drawn as a red rectangle. It keeps three coordinate pairs: the
 * accession pair from the input array, an absolute start and end that reverseComp mirrors, and
 * relative offsets used for drawing. Call reverseComp before setRelativePosition, because the
 * mirror formula assumes absolute values; split returns a shifted copy, or null when there is no
 * overlap.
 */
package nci.cgf.genewindow.gui.features;

import nci.cgf.annotator.db.Interval;

public class Hit {

    int id;
    int accnStart;
    int accnEnd;
    int start;
    int end;
    int relStart;
    int relEnd;
    Appearance app;
    String sequence;

    /**
     * Requires an array of at least two ints, read as start then end; all three coordinate pairs
     * start equal and the id is 0.
     */
    public Hit(int[] hit) {
        id =0;
        accnStart = hit[0];
        accnEnd = hit[1];

        start = relStart = accnStart;
        end = relEnd = accnEnd;
    }

    public Hit(int i, int[] hit) {
        id = i;
        accnStart = hit[0];
        accnEnd = hit[1];

        start = relStart = accnStart;
        end = relEnd = accnEnd;
    }

    public String draw(Interval interval, double height) {
        double fraction = (interval.getLength()) * 0.01;

        // Emits a rect element at x = relStart with width relEnd - relStart and the given height;
        // no y position is written.
        String returnStr = new StringBuffer().append("<rect id=\"")
            .append(id).append("\" x=\"")
            .append(relStart).append("\" width=\"")
            .append(relEnd - relStart).append("\" height=\"")
            .append(height).append("\" fill=\"red\" />")
            .toString();
        return returnStr;
    }

    public void reverseComp(Interval interval) {
        int oldStart = start;
        int oldEnd = end;
        int oldRelStart = relStart;
        int oldRelEnd = relEnd;

        start = interval.getEnd() - oldEnd + interval.getStart();
        end = interval.getEnd() - oldStart + interval.getStart();

        // The relative pair is mirrored with the same absolute formula, so it is only meaningful
        // before setRelativePosition: in interval 100-200, 120-150 becomes 150-180.
        relStart = interval.getEnd() - oldRelEnd + interval.getStart();
        relEnd = interval.getEnd() - oldRelStart + interval.getStart();
    }

    /**
     * Subtracts in place, so each call shifts again; with the interval starting at 1000, a
     * relStart of 1120 becomes 120.
     */
    public void setRelativePosition(Interval interval) {
        relStart = relStart - interval.getStart();
        relEnd = relEnd - interval.getStart();
    }

    /**
     * True on any closed-range overlap; the first test already covers the cases in the two tests
     * after it.
     */
    public boolean inInterval(Interval in) {
        if (start <= in.getEnd() && end >= in.getStart())
            return true;

        if (start < in.getEnd() && start >= in.getStart())
            return true;

        if (end <= in.getEnd() && end > in.getStart())
            return true;

        return false;
    }

    public static Hit split(Hit hit, Interval interval) {
        Hit returnHit = null;
        Hit subHit = Duplicate(hit);
        int fs = hit.getStart();
        int fe = hit.getEnd();
        int is = interval.getStart();
        int ie = interval.getEnd();
        int in = interval.getLength();

        //if the start and end aren't in the interval, return null
        if (fe < is || fs > ie)
            return returnHit;

        //if start in interval
        if (fs >= is) {
            // Inclusive end: in interval 100-199, hit 150-180 gives 50..81, one more than
            // Gene.splitGene gives for the same range.
            subHit.setRelStart(fs - is);
            if (fe > ie)
                subHit.setRelEnd(in);
            else
                subHit.setRelEnd(fe - is + 1);

            //if start is not in interval, end must be in interval
        } else if (fs < is && fe < ie) {
            subHit.setRelStart(0);
            subHit.setRelEnd(fe - is + 1);

            //if start and end is not in interval, but outside interval
        } else {
            subHit.setRelStart(0);
            subHit.setRelEnd(in);
        }
        returnHit = subHit;

        return returnHit;
    }

    /**
     * Copies the id, the accession pair, the sequence, start and end; the relative pair restarts
     * at the accession values and app is left null.
     */
    static Hit Duplicate(Hit h) {
        int[] hitArray = new int[2];
        hitArray[0] = h.getAccnStart();
        hitArray[1] = h.getAccnEnd();

        Hit hit = new Hit(h.getId(), hitArray);
        hit.setSequence(h.getSequence());
        hit.setStart(h.getStart());
        hit.setEnd(h.getEnd());
        return hit;
    }

    public void print() {
        System.out.println(id + " " + sequence);
        System.out.println("Accn: " + accnStart + " " + accnEnd);
        System.out.println("    " + start + " " + end);
        System.out.println("Rel: " + relStart + " " + relEnd);
    }

    /**
     * Inclusive length taken from the accession pair, so mirroring does not change it.
     */
    public int getLength() {
        return accnEnd - accnStart + 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getRelStart() {
        return relStart;
    }

    public void setRelStart(int relStart) {
        this.relStart = relStart;
    }

    public int getRelEnd() {
        return relEnd;
    }

    public void setRelEnd(int relEnd) {
        this.relEnd = relEnd;
    }

    public Appearance getApp() {
        return app;
    }

    public void setApp(Appearance app) {
        this.app = app;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
