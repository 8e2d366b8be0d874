package nci.cgf.genewindow.gui;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Function;

import nci.cgf.annotator.common.UserOptions;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.Locus;
import nci.cgf.genewindow.gui.features.Allele;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Hit;
import nci.cgf.genewindow.gui.features.Mutation;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.SpliceExon;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * The sequence view: the bases of a zoomed range of the locus, with the features on it.
 */
public class SeqView extends View {

    // the page draws a base SCALE_BACK pixels wide and a unit of height one pixel high:
    // text, sized in bases, is scaled back by this in y to keep its shape
    public static final double SCALE_BACK = 12;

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
        this.viewBox = numOfBases;

        // one bar of sequence is drawn under the other; within a bar, from the top:
        // variations, sequence, exons, the target CDS, bioseqs
        this.varTop = 0;
        this.varBottom = varTop + varHeight + 5;
        this.seqTop = varBottom + featureSpacer;
        this.seqBottom = seqTop + seqHeight;
        this.exonTop = seqBottom + featureSpacer;
        this.exonBottom = exonTop + geneHeight;
        this.cdsTop = exonBottom + featureSpacer;
        this.cdsBottom = cdsTop + cdsHeight + mutHeight + 4;
        this.bioseqTop = cdsBottom + featureSpacer;
        this.bioseqBottom = bioseqTop + bioseqHeight;
        this.viewHeight = bioseqBottom + featureSpacer * 2;
        locus.setPageHeight(viewHeight * getBars().size());
    }

    /**
     * @return the bars of numOfBases bases that the range is drawn in, one under the other
     */
    public LinkedList getBars() {
        LinkedList bars = new LinkedList();
        for (int s = interval.getStart(); s <= interval.getEnd(); s += numOfBases)
            bars.add(new Interval(s, Math.min(s + numOfBases - 1, interval.getEnd()), interval.getAccession()));
        return bars;
    }

    // each draw method returns a list for each bar, of the SVG elements of that bar,
    // with x in bases from the start of the bar and y from the top of its group

    private LinkedList eachBar(Function<Interval, List> drawBar) {
        LinkedList returnList = new LinkedList();
        for (ListIterator b = getBars().listIterator(); b.hasNext(); )
            returnList.add(drawBar.apply((Interval) b.next()));
        return returnList;
    }

    public LinkedList drawSequence() {
        return eachBar(bar -> (seq == null) ? new LinkedList() : new LinkedList(Collections.singletonList(seq.drawSequence(bar))));
    }

    public LinkedList drawExons() {
        return eachBar(bar -> {
            LinkedList drawn = new LinkedList();
            ListIterator i = gFeatures.listIterator();
            while (i.hasNext()) {
                Gene g = (Gene) i.next();
                if (g.getType() == null) drawn.addAll(g.drawSeqViewExons(bar, geneHeight, 0));
                else drawn.addAll(g.drawSeqViewMatureRNA(bar, geneHeight, 0));
            }
            return drawn;
        });
    }

    /** The target CDS's exons in each bar, with their peptide fragments and the mutations on them. */
    public LinkedList drawTargetCDS() {
        return eachBar(bar -> {
            LinkedList drawn = new LinkedList();
            if (targetCDS != null) {
                ListIterator i = targetCDS.getSpliceExonMap().listIterator();
                while (i.hasNext()) {
                    ListIterator j = SpliceExon.splitExon((SpliceExon) i.next(), bar).listIterator();
                    while (j.hasNext()) {
                        SpliceExon sub = (SpliceExon) j.next();
                        drawn.add(sub.drawExon(cdsHeight));
                        drawn.add("<g transform=\"translate(0," + (cdsHeight - 1.5) + ") scale(1," + SCALE_BACK + ")\">" + sub.drawPeptideFrag() + "</g>");
                    }
                }
                drawn.addAll(drawMutations(bar));
            }
            return drawn;
        });
    }

    private LinkedList drawMutations(Interval bar) {
        LinkedList drawn = new LinkedList();
        ListIterator vi = vFeatures.listIterator();
        while (vi.hasNext()) {
            Variation v = (Variation) vi.next();
            LinkedList alleles = (v.getAlleles() == null) ? null : (LinkedList) v.getAlleles().get("dbSNP");
            if (alleles == null) continue;
            ListIterator ai = alleles.listIterator();
            while (ai.hasNext()) {
                ListIterator mi = ((Allele) ai.next()).getMutations().listIterator();
                while (mi.hasNext()) {
                    Mutation mut = (Mutation) mi.next();
                    if (mut.getMuttype().equals("REFERENCE_ALLELE") || mut.getCDSID() != targetCDS.getID()) continue;
                    // the mutation covers its codon
                    int codonStart = v.getStart() - Math.max(mut.getCodonPos() - 1, 0);
                    mut.setGenomeStart(codonStart);
                    mut.setGenomeEnd(codonStart + 2);
                    ListIterator si = Mutation.splitMutation(v, mut, bar).listIterator();
                    while (si.hasNext()) {
                        Mutation sub = (Mutation) si.next();
                        sub.setRStart(sub.getGenomeStart() - bar.getStart());
                        sub.setREnd(sub.getGenomeEnd() - bar.getStart());
                        drawn.addAll(sub.drawMutation(mutHeight, SCALE_BACK, cdsHeight + mutHeight + 4, null));
                    }
                }
            }
        }
        return drawn;
    }

    public LinkedList drawVariationSet() {
        return eachBar(bar -> {
            LinkedList drawn = new LinkedList();
            ListIterator vi = vFeatures.listIterator();
            while (vi.hasNext()) {
                Variation v = (Variation) vi.next();
                if (!v.inInterval(bar)) continue;
                v.setDisplayPositions(bar, user, targetGene);
                drawn.add(v.drawVariation(0, varHeight, Math.max(v.getLength(), 1), SCALE_BACK));
            }
            return drawn;
        });
    }

    public LinkedList drawBioSeqSet() {
        return drawBioSeqs(bFeatures, false);
    }

    /** The locus's gaps (LocusTool), in the bioseq row. */
    public LinkedList drawGaps() {
        return drawBioSeqs((locus.getGaps() == null) ? new LinkedList() : locus.getGaps(), true);
    }

    private LinkedList drawBioSeqs(List bioseqs, boolean gaps) {
        return eachBar(bar -> {
            LinkedList drawn = new LinkedList();
            ListIterator i = bioseqs.listIterator();
            while (i.hasNext()) {
                BioSeq bs = (BioSeq) i.next();
                if (!bs.inInterval(bar)) continue;
                RelativeLocation rl = bs.getRelativeLoc();
                rl.setStart(Math.max(bs.getStart(), bar.getStart()) - bar.getStart());
                rl.setEnd(Math.min(bs.getEnd(), bar.getEnd()) - bar.getStart());
                bs.setStyleClass("");
                drawn.add(gaps ? bs.drawGap((int) bioseqHeight) : bs.drawBioSeq(0, bioseqHeight, ""));
            }
            return drawn;
        });
    }

    /** The sequence matches (Locus.setHits) over the sequence. */
    public LinkedList drawHits() {
        return eachBar(bar -> {
            LinkedList drawn = new LinkedList();
            ListIterator i = (locus.getHits() == null) ? new LinkedList().listIterator() : locus.getHits().listIterator();
            while (i.hasNext()) {
                Hit h = Hit.split((Hit) i.next(), bar);
                if (h != null) drawn.add(h.draw(bar, seqHeight));
            }
            return drawn;
        });
    }

    public double getSeqTop() {
        return seqTop;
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
