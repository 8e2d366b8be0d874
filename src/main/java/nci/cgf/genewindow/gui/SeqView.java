package nci.cgf.genewindow.gui;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

import nci.cgf.annotator.common.UserOptions;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.Locus;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * The sequence view: the bases of a zoomed range of the locus, with the features on it.
 */
public class SeqView extends View {

    // the locus this view is a part of
    private Locus locus;
    // the number of bases on each bar of sequence
    private int numOfBases;
    // the sequence of the range
    private Sequence seq;

    public SeqView(HashMap features, double ch, double bh, double gh, double vh,
                   double sh, double sc, Interval range, int numOfBases,
                   CDS tCDS, Gene tGene, Locus locus) {
        super(features, ch, bh, gh, vh, sh, sc);
        targetCDS = tCDS;
        targetGene = tGene;
        this.locus = locus;
        this.numOfBases = numOfBases;
        this.interval = range;
        subDivideFeatures(range);
    }

    /**
     * Sets the variations of the range.
     * @param vars the variations of the range
     * @param u the user, whose options colour them
     * @param fromLocations true when vars are the database's VariationLocations, to be made
     *        into Variations; false when they are the locus's Variations, already filtered
     */
    public void setVariations(LinkedList vars, UserSession u, boolean fromLocations) {
        user = u;
        vFeatures = new LinkedList();
        if (vars == null) return;
        UserOptions uo = u.getUserOptions();
        Variation target = locus.getTargetVariation();
        ListIterator i = vars.listIterator();
        while (i.hasNext()) {
            VariationLocation vl = (VariationLocation) i.next();
            Variation v = (fromLocations) ? new Variation(vl) : (Variation) vl;
            if (fromLocations) {
                v.createDisplayNames(u);
                if (uo != null) v.setUserColor(uo);
                if (targetGene != null && targetGene.getStrand() == -1) v.reverseComp(locus.getInterval());
                v.setTarget(target != null && target.getID() == v.getID());
            }
            vFeatures.add(v);
        }
    }

    public void setSeqViewSequence(Sequence s) {
        seq = s;
    }

    /**
     * Marks the reference allele of each variation from the sequence.
     */
    public void setReferenceAlleles() {
        if (seq == null) return;
        ListIterator i = vFeatures.listIterator();
        while (i.hasNext()) {
            Variation v = (Variation) i.next();
            seq.setRefAlleleFor(v, v.getPriorityAlleles(), targetGene);
        }
    }
}
