/*
 * Reads the seeded database through DataExtraction's static queries. The tests look intervals up
 * by gene, dbSNP id, LID, CGF alias and chromosome range. They also check the feature lists that a
 * location set groups by key, stretches of contig sequence, and user sessions. One test inserts a
 * polymorphism with a snpsubsnplink row and no alleles, commits it, and removes it in a finally
 * block so the seed stays as it was for later tests. Another works the Interval arithmetic with no
 * database.
 */
package nci.cgf.annotator.db;

import static org.junit.Assert.*;

import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

import nci.cgf.TestData;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.detail.PolyPeptide;
import nci.cgf.annotator.location.CDSLocation;
import nci.cgf.annotator.location.VariationLocation;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataExtractionTest {

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    @Test
    public void searchesFindTheSeededLocus() throws Exception {
        Interval gene = (Interval) DataExtraction.getIntervalsByGene("GPX1").get(0);
        assertEquals("NT_000001", gene.getAccession());
        assertEquals(1001, gene.getStart());
        assertEquals(3000, gene.getEnd());

        Interval rs = (Interval) DataExtraction.getIntervalsBySNPID(1050450).get(0);
        assertEquals("GPX1-29", rs.getCGFAlias());

        List byLid = DataExtraction.getIntervalByPolyLID("Poly-0035152");
        assertEquals(1050450, ((Interval) byLid.get(0)).getDBSNPID());

        List byAlias = DataExtraction.getIntervalsByCGFAlias("GPX1-02");
        assertEquals(2000002, ((Interval) byAlias.get(0)).getDBSNPID());

        // The range search takes chromosome coordinates: with the offset seen below (1001 on the
        // accession is 49001001 on chromosome 3), 49001100 is accession base 1100, inside the
        // 1001..3000 locus.
        List byPos = DataExtraction.getIntervalsByChrPos("3", 49001100, 49001300);
        assertEquals("NT_000001", ((Interval) byPos.get(0)).getAccession());
        assertTrue(DataExtraction.getIntervalsByGene("NOSUCHGENE").isEmpty());
    }

    @Test
    public void locationSetHoldsTheLocusFeatures() throws Exception {
        Interval interval = new Interval(1001, 3000, "NT_000001");
        HashMap set = DataExtraction.getLocationSet(interval, "GPX1");
        assertEquals(1, ((List) set.get("GENE")).size());
        assertEquals(3, ((List) set.get("EXON")).size());
        assertEquals(5, ((List) set.get("VARIATION")).size());
        assertEquals(2, ((List) set.get("BIOSEQ")).size());
        CDSLocation cds = (CDSLocation) ((List) set.get("CDS")).get(0);
        assertEquals(1151, cds.getStart());
        // the polypeptide comes out of its CLOB, in three-letter codes
        PolyPeptide pep = (PolyPeptide) set.get("DEFAULTPOLYPEPTIDE");
        assertTrue(pep.getBioSeq(), pep.getBioSeq().startsWith("MetSerLeu"));
        // Building the location set fills in the interval's chromosome fields, which were unset
        // when it was made.
        assertEquals("3", interval.getChromosome());
        assertEquals(49001001, interval.getChrStart());

        Object nt = TestData.query("select bioseq from nt where accession = 'NT_000001'");
        String whole = nt instanceof java.sql.Clob ? ((java.sql.Clob) nt).getSubString(1, 4000) : (String) nt;
        // Positions are 1-based and inclusive: bases 1151..1153 are substring(1150, 1153) of the
        // stored contig text. The text is read as a Clob or as a String, depending on what the
        // driver returns.
        assertEquals(whole.substring(1150, 1153), DataExtraction.getSequence(new Interval(1151, 1153, "NT_000001")));
        assertEquals("ATG", DataExtraction.getSequence(new Interval(1151, 1153, "NT_000001")));
    }

    @Test
    public void aSubmittedPolymorphismWithNoAllelesIsLeftOut() throws Exception {
        DBAccessor db = new DBAccessor();
        Statement s = db.getConnection().createStatement();
        s.executeUpdate("INSERT INTO polymorphism (polymorphism_id, dbsnpid, iupac, transaction_id, polytype, mapweight, accession, accn_start, accn_end, cgf_obs) VALUES (90, 9000009, 'R', 1, 'SNP', 1, 'NT_000002', 300, 300, 'N')");
        s.executeUpdate("INSERT INTO snpsubsnplink VALUES (9000009, 3, 3, 0)");
        db.commit();
        try {
            List vars = (List) DataExtraction.getVariationLocationSet(new Interval(1, 500, "NT_000002")).get("VARIATIONS");
            // Two variations remain in 1..500, so the polymorphism inserted without alleles is not
            // among them.
            assertEquals(2, vars.size());
        } finally {
            s.executeUpdate("DELETE FROM snpsubsnplink WHERE snp_id = 9000009");
            s.executeUpdate("DELETE FROM polymorphism WHERE polymorphism_id = 90");
            db.commit();
            db.dispose();
        }
    }

    @Test
    public void intervalsExpandFromTheFirstBaseAndCopyWhole() {
        Interval in = new Interval(5, 10, "NT_000001");
        in.setChrStart(5);
        in.setChrEnd(10);
        in.setChromosome("3");
        // 10 bases each way would start at -5: it starts at 1 and the ends move out by the same 16
        in.expandInterval(10);
        assertEquals(26, in.getEnd());
        assertEquals(26, in.getChrEnd());
        // The copy carries the chromosome fields as well as the accession positions.
        Interval copy = in.Duplicate();
        assertEquals(1, copy.getChrStart());
        assertEquals("3", copy.getChromosome());
        // Zooming out from a start already at 1 keeps the start at 1.
        in.zoomOut(20);
        assertEquals(1, in.getStart());
    }

    @Test
    public void userSessionCarriesRoleAndEmail() throws Exception {
        UserSession user = DataExtraction.getUserSession("jdoe");
        assertEquals(5, user.getUserRole());
        assertEquals("jdoe@example.org", user.getUserEmail());
        assertEquals(0, DataExtraction.getUserRole("guest"));
    }
}
