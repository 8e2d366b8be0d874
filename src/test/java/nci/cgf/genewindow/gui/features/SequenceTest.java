/*
 * Checks sequence annotation and allele helpers against the shared test data. A 16-base NT_000001
 * window is annotated on either strand, with its variation shown either bracketed or as an IUB
 * code. A deletion's reference allele is resolved from the sequence, and IUB codes are derived for
 * sets of two and three alleles.
 */
package nci.cgf.genewindow.gui.features;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import nci.cgf.TestData;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.VariationLocation;

import org.junit.BeforeClass;
import org.junit.Test;

public class SequenceTest {

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    /**
     * The variations in 1195-1210 come from DataExtraction. When target is set, the first of them
     * is bracketed with [ and ]; otherwise each variation appears as its IUB code. reverse gives
     * the reverse complement.
     */
    static String annotated(boolean target, boolean reverse) throws Exception {
        Interval window = new Interval(1195, 1210, "NT_000001");
        HashMap hm = new HashMap();
        hm.put("VARIATION", DataExtraction.getVariationLocationSet(window).get("VARIATIONS"));
        VariationLocation t = target ? (VariationLocation) ((List) hm.get("VARIATION")).get(0) : null;
        return new Sequence(window).extractAnnotatedSequence(t, null, hm, "[", "]", reverse, false, null);
    }

    @Test
    public void annotatedSequenceMarksVariationsOnBothStrands() throws Exception {
        // the reference is TCTTACTTTGAGTAGC, rs1050450 (T/C) at its 8th base
        assertEquals("TCTTACT[T/C]TGAGTAGC", annotated(true, false));
        // On the reverse strand both bases and alleles are complemented, so T/C becomes A/G and
        // the bracket moves to the 9th base.
        assertEquals("GCTACTCA[A/G]AGTAAGA", annotated(true, true));
        // Without a target, T/C appears as Y; reversed, it appears as R.
        assertEquals("TCTTACTYTGAGTAGC", annotated(false, false));
        assertEquals("GCTACTCARAGTAAGA", annotated(false, true));
    }

    @Test
    public void referenceAlleleIsResolvedFromTheSequence() throws Exception {
        // The first entry is a list whose second item is the allele type and whose third is the
        // reference bases, here the two bases at 2101-2102.
        List found = (List) Sequence.resolveReferenceAlleleFor("rs5821407").get(0);
        assertEquals("deletion", found.get(1));
        assertEquals(DataExtraction.getSequence(new Interval(2101, 2102, "NT_000001")), found.get(2));
    }

    /**
     * Each bare sequence is wrapped in an Allele with an empty source list.
     */
    static LinkedList alleles(String... seqs) {
        LinkedList l = new LinkedList();
        for (int i = 0; i < seqs.length; i++) {
            AlleleLight a = new AlleleLight(0, seqs[i], null, "N");
            a.setSource(new LinkedList());
            l.add(new Allele(a));
        }
        return l;
    }

    @Test
    public void iubCodesOfTwoAndThreeAlleles() {
        // Two alleles give the two-base codes; three give the code for every base but the one left
        // out, as D for A, G and T.
        assertEquals("R", Allele.getIUBCode(alleles("A", "G")));
        assertEquals("Y", Allele.getIUBCode(alleles("T", "C")));
        assertEquals("D", Allele.getIUBCode(alleles("A", "G", "T")));
        assertEquals("B", Allele.getIUBCode(alleles("C", "G", "T")));
        assertEquals("V", Allele.getIUBCode(alleles("A", "C", "G")));
    }
}
