package nci.cgf.genewindow;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpSession;

import nci.cgf.Sessions;
import nci.cgf.TestData;
import nci.cgf.annotator.common.UserOptions;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.BioSeqLocation;
import nci.cgf.annotator.tools.LocusTool;
import nci.cgf.genewindow.gui.OverView;
import nci.cgf.genewindow.gui.SeqView;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.Hit;
import nci.cgf.genewindow.gui.features.Variation;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives search, locus extraction, views, filters and tools the way the GeneWindow pages do.
 */
public class GeneWindowTest {

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    /**
     * Each search gets its own empty results map.
     */
    static Search search(UserSession user, String q) {
        return new Search(user, Sessions.params("q", q), new LinkedHashMap());
    }

    /** The locus of a gene, as the page builds it: search, then LocusExtraction with the request's parameters. */
    static Locus locus(UserSession user, String gene, String... params) throws Exception {
        return locus(Sessions.session(user), gene, params);
    }

    /** The page keeps the interval and its locus in the session: a later request on it gets the same locus. */
    static Locus locus(HttpSession session, String gene, String... params) throws Exception {
        // The interval is searched only when the session has none, so later calls on the same
        // session reuse interval "1" whatever gene they pass.
        LinkedHashMap intervals = (LinkedHashMap) session.getAttribute("userIntervals");
        if (intervals.isEmpty()) intervals.put("1", search((UserSession) session.getAttribute("UserSession"), gene).getInterval());
        String[] p = new String[params.length + 2];
        p[0] = "locus"; p[1] = "1";
        System.arraycopy(params, 0, p, 2, params.length);
        LocusExtraction le = new LocusExtraction(session, Sessions.params(p));
        // Storing the locus under its interval's text lets a later extraction on this session
        // return the same Locus.
        session.setAttribute(le.getInterval().toString(), le.getLocus());
        return le.getLocus();
    }

    static String all(List drawn) {
        return drawn.toString();
    }

    @Test
    public void searchFindsEachKindOfQuery() throws Exception {
        UserSession anonymous = new UserSession("anonymous", 0);
        // GPX1 starts at 1001 on NT_000001 in the test data.
        assertEquals(1001, search(anonymous, "GPX1").getInterval().getGeneLocation().getStart());
        assertEquals(1050450, search(anonymous, "rs1050450").getInterval().getDBSNPID());
        assertEquals("GPX1-29", search(anonymous, "gpx1-29").getInterval().getCGFAlias());
        // an NT position shorter than 2000 bases is padded to about 2000 around it
        Interval nt = search(anonymous, "NT_000001:1200-1300").getInterval();
        // 1200-1300 centres on 1250, and 1250 - 999 = 251 to 1250 + 999 = 2249.
        assertEquals(251, nt.getStart());
        assertEquals(2249, nt.getEnd());
        // A chromosome position on 3 finds its contig, NT_000001.
        assertEquals("NT_000001", search(anonymous, "3:49001200-49001300").getInterval().getAccession());
        // a Poly LID is a search only for a user of role 5 or more
        assertEquals("Poly-0035152", search(new UserSession("jdoe", 5), "Poly-0035152").getInterval().getVariationLocation().getPolyLID());
        assertNull(search(anonymous, "Poly-0035152").getInterval());
        // an rs number on two contigs gives both to choose from
        Search two = search(anonymous, "rs3000003");
        assertNull(two.getInterval());
        assertEquals(2, two.getIntervals().size());
        Search none = search(anonymous, "NOSUCH");
        // A query that finds nothing is kept in results under its own text with false.
        assertEquals(new Boolean(false), none.getResults().get("NOSUCH"));
        // ids and positions that find nothing
        assertNull(new Search(anonymous, Sessions.params("id", "999", "t", "snp"), new LinkedHashMap()).getInterval());
        assertEquals(new Boolean(false), search(anonymous, "5:100-200").getResults().get("5:100-200"));
        // with no target given, the gene longest in the window is the target and the other stays drawn
        Locus genes = locus(anonymous, "NT_000001:3000-4000");
        assertEquals("REVG1", genes.getTargetGene().getHugoID());
        assertEquals(2, genes.getGeneList().size());
    }

    @Test
    public void locusTargetsAndOverview() throws Exception {
        UserSession user = new UserSession("anonymous", 0);
        Locus locus = locus(user, "GPX1", "geneid", "1", "cds", "1", "snpid", "3");
        assertEquals("GPX1", locus.getTargetGene().getHugoID());
        assertEquals(1, locus.getTargetCDS().getID());
        assertEquals(3, locus.getTargetVariation().getID());
        assertTrue(locus.getVariation(3).isTarget());
        assertTrue(locus.getSubmitters().containsKey("CSHL-HAPMAP"));

        // The overview is built from the interval before it can be read.
        locus.createOverView(locus.getInterval());
        OverView ov = locus.getOverView();
        assertTrue(all(ov.drawGeneSet()), all(ov.drawGeneSet()).contains("name=\"Exon 3\""));
        assertTrue(all(ov.drawTargetCDS()).contains("NP_000572"));
        assertTrue(all(ov.drawBioSeqSet()).contains("class=\"ovValAmplicon\""));
        assertTrue(all(ov.drawBioSeqSet()).contains("cgf targeted region"));
        assertTrue(all(ov.drawVariationSet(user.getUserOptions())).contains("name=\"GPX1-29\""));
        assertTrue(all(ov.drawMutations()).contains("class=\"ovMutation\""));
        assertTrue(all(ov.drawGeneIDTriggers()).contains("(GPX1)"));
    }

    @Test
    public void sequenceViewDrawsBarsAndHits() throws Exception {
        UserSession user = new UserSession("anonymous", 0);
        // zoom to 120 bases from 1181 (the interval starts at 1), 60 bases a bar, match a sequence
        Locus locus = locus(user, "GPX1", "zoomstart", "1180", "zoomview", "119", "bases", "60", "seqmatch", "TCTTACTTTGAG");
        locus.updateSeqView(0);
        SeqView sv = locus.getSeqView();
        // 120 bases at 60 a bar make two bars.
        assertEquals(2, sv.getBars().size());
        String bar1 = ((List) sv.drawSequence().get(0)).get(0).toString();
        assertTrue(bar1, bar1.contains("TCTTACTTTGAGTAGC"));
        assertTrue(all(sv.drawExons()).contains("Exon 1"));
        assertTrue(all(sv.drawTargetCDS()).contains("Leu"));
        assertTrue(all((List) sv.drawVariationSet().get(0)).contains("GPX1-29"));
        assertTrue(all((List) sv.drawBioSeqSet().get(0)).contains("sequenced region"));
        // the match TCTTACTTTGAG is at 1195-1206: bases 14 to 26 of the first bar
        assertEquals("[[<rect id=\"1\" x=\"14\" width=\"12\" height=\"7.5\" fill=\"red\" />], []]", all(sv.drawHits()));
        // a match across two bars is drawn in each, clipped to it
        locus = locus(user, "GPX1", "zoomstart", "1180", "zoomview", "119", "bases", "60", "seqmatch", "AGGGCTAAGTCC");
        locus.updateSeqView(0);
        // The 12-base match ends the first bar at 54 + 6 = 60 and goes on 6 bases into the second.
        assertEquals("[[<rect id=\"1\" x=\"54\" width=\"6\" height=\"7.5\" fill=\"red\" />], [<rect id=\"1\" x=\"0\" width=\"6\" height=\"7.5\" fill=\"red\" />]]",
            all(locus.getSeqView().drawHits()));
        // one bar of 800 bases holds both exons 1 and 2
        locus = locus(user, "GPX1", "zoomstart", "1050", "zoomview", "799", "bases", "800");
        locus.updateSeqView(0);
        String exons = all(locus.getSeqView().drawExons());
        // The bar starts at 1051, so exon 1 at x 50 starts at 1101 and exon 2 at x 550 at 1601.
        assertTrue(exons, exons.contains("name=\"Exon 1\" x=\"50\""));
        assertTrue(exons, exons.contains("name=\"Exon 2\" x=\"550\""));
    }

    @Test
    public void filtersChooseAndColourTheVariations() throws Exception {
        UserSession user = new UserSession("anonymous", 0);
        HttpSession session = Sessions.session(user);
        Locus locus = locus(session, "GPX1");
        // Kept to show that the next extraction restores every variation.
        int unfiltered = locus.getVariations().size();
        UserOptions uo = user.getUserOptions();
        // dbSNP heterozygosity above 25%: GPX1-29, -02 and -03 (0.3), not -04 and -05 (0.1)
        uo.getFreqOptions().put("cFreqUsed", "dbsnp");
        uo.getFreqOptions().put("cFreqCut", "25");
        locus.filterPolymorphisms(false);
        assertEquals("[rs1050450, rs2000002, rs3000003]", dbsnps(locus.getVariations()));

        // the next request starts again from all the variations of the locus
        assertSame(locus, locus(session, "GPX1"));
        assertEquals(unfiltered, locus.getVariations().size());

        // only CSHL-HAPMAP's submissions, and GPX1-03 coloured green
        uo = user.getUserOptions();
        LinkedList sub = new LinkedList();
        sub.add("CSHL-HAPMAP");
        sub.add(new Integer(1));
        // The submitter list is cleared first so CSHL-HAPMAP is the only one kept.
        uo.getUserSubmitters().clear();
        uo.getUserSubmitters().add(sub);
        uo.getUserGreenList().add("GPX1-03");
        locus.filterPolymorphisms(false);
        assertEquals("[rs3000003]", dbsnps(locus.getVariations()));
        assertEquals("GreenVar", ((Variation) locus.getVariations().getFirst()).getStyleClass());

        // a blue list alone keeps its variations too
        locus(session, "GPX1");
        // The options object is still the user's, so the green list and submitters set above stay
        // in effect.
        user.getUserOptions().getUserBlueList().add("GPX1-02");
        locus.filterPolymorphisms(false);
        assertEquals("[rs2000002]", dbsnps(locus.getVariations()));
    }

    static String dbsnps(List vars) {
        LinkedList ids = new LinkedList();
        for (int i = 0; i < vars.size(); i++) ids.add(((Variation) vars.get(i)).getDBSNPID());
        return ids.toString();
    }

    @Test
    public void systematicNamesOfAVariationInACDS() throws Exception {
        UserSession user = new UserSession("anonymous", 0);
        Locus locus = locus(user, "GPX1", "snpid", "1");
        Interval gene = new Interval(locus.getTargetGene().getStart(), locus.getTargetGene().getEnd(), "NT_000001");
        // The sequence view is built before BioSystematic is made from the locus.
        locus.updateSeqView(0);
        BioSystematic bs = new BioSystematic(locus, gene);
        Variation v = locus.getDetailVar(1);
        bs.generateGenomicFor(v, locus.getTargetCDS());
        bs.generateProteinFor(v, locus.getTargetCDS());
        assertEquals("Ex1-99", bs.getGenomicSys());
        assertEquals("L18L", bs.getProteinSys());
    }

    @Test
    public void minusStrandGenesAreReversed() throws Exception {
        UserSession user = new UserSession("anonymous", 0);
        Locus locus = locus(user, "REVG1", "seqmatch", "GATGCGAACACT");
        assertEquals(-1, locus.getTargetGene().getStrand());
        Interval in = locus.getInterval();
        Variation v = locus.getVariation(7);
        // position 3400 counted from the other end of the interval
        assertEquals(in.getEnd() - 3400 + in.getStart(), v.getStart());
        // so are the match at 3395-3406, and the gaps between the submitted polymorphisms, 10 bases around
        // each: one ends at GPX1-03 (2500)
        assertEquals(in.getEnd() - 3406 + in.getStart(), ((Hit) locus.getHits().getFirst()).getStart());
        // The gap tool with type "sub" and 20 bases sets the locus gaps that are read next.
        new LocusTool(locus, Sessions.params("type", "sub", "bps", "20"), user);
        LinkedList ends = new LinkedList();
        for (Object gap : locus.getGaps()) ends.add(((BioSeq) gap).getEnd());
        assertTrue(ends.toString(), ends.contains(in.getEnd() - 2510 + in.getStart()));
        // the targeted region 2301-2600, which has no clear range, is mirrored by its start and end
        BioSeq targeted = (BioSeq) ((List) locus.getAllFeatures().get("BIOSEQ")).get(0);
        assertEquals(in.getEnd() - 2600 + in.getStart(), targeted.getStart());

        // filtered, the sequence view over 3400 (mirrored) still shows the variation there
        locus = locus(user, "REVG1", "zoomstart", "5150", "zoomview", "119");
        user.getUserOptions().getUserGreenList().add("rs7000007");
        locus.filterPolymorphisms(false);
        locus.updateSeqView(0);
        assertEquals("[rs7000007]", dbsnps(locus.getSeqView().getvFeatures()));
    }

    @Test
    public void sequencedRegionsCoverTheTargetedRegionBetweenThem() {
        // Clear ranges 100-200 and 185-290 merge into 100-290, 291-400 stays separate though
        // adjacent, and the targeted 250-350 adds no entry of its own.
        LinkedList l = new LinkedList();
        l.add(bioseq(100, 200, 100, 200));
        l.add(bioseq(180, 300, 185, 290)); // overlaps the first: the two make 100-290
        l.add(bioseq(291, 400, 291, 400)); // adjoins it
        l.add(bioseq(250, 350, 0, 0)); // targeted, covered by the two
        LinkedList merged = BioSeq.mergeBioSeqs(new UserSession("curator", 8), l);
        assertEquals(2, merged.size());
        assertEquals(100, ((BioSeq) merged.get(0)).getStart());
        assertEquals(290, ((BioSeq) merged.get(0)).getEnd());
    }

    static BioSeq bioseq(int start, int end, int clearStart, int clearStop) {
        // A clear range of 0-0 stands for a targeted region with no clear range.
        BioSeqLocation loc = new BioSeqLocation(start, start, end, 1, "NT_000001");
        loc.setClearStart(clearStart);
        loc.setClearStop(clearStop);
        loc.setStatus("validated");
        return new BioSeq(loc);
    }

    @Test
    public void gapToolSetsTheGapsBetweenRegions() throws Exception {
        UserSession user = new UserSession("anonymous", 0);
        Locus locus = locus(user, "GPX1");
        // The gap tool must run before getGaps has anything to return.
        new LocusTool(locus, Sessions.params("type", "sub", "bps", "20"), user);
        List gaps = locus.getGaps();
        assertFalse(gaps.isEmpty());
        locus.updateSeqView(0);
        assertTrue(all(locus.getSeqView().drawGaps()).contains("<rect id="));
    }
}
