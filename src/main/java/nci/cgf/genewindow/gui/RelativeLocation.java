package nci.cgf.genewindow.gui;

import nci.cgf.annotator.db.Interval;

/**
 * A feature's location relative to the drawn interval: an Interval with no accession.
 */
public class RelativeLocation extends Interval {

    public RelativeLocation(int start, int end) {
        super(start, end, null);
    }
}
