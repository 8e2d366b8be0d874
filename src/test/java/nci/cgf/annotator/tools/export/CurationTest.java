/*
 * Runs curation actions through ExportManager the way the curation page hands them over. It checks
 * both the submission files written and the rows changed in the test database. gpx1 stores a GPX1
 * Search result as interval 1 in the curator's session, then has LocusExtraction build the locus
 * from it. curate joins fixed parameters with any extra pairs, runs ExportManager and returns the
 * submission text, or null when no file was written.
 */
package nci.cgf.annotator.tools.export;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;

import nci.cgf.Sessions;
import nci.cgf.TestData;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.genewindow.Locus;
import nci.cgf.genewindow.LocusExtraction;
import nci.cgf.genewindow.Search;

import org.junit.BeforeClass;
import org.junit.Test;

public class CurationTest {

    /**
     * One curator is shared by every test, so all submission files land in the same folder.
     */
    static UserSession curator = new UserSession("curator", 8);

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    static Locus gpx1() throws Exception {
        javax.servlet.http.HttpSession session = Sessions.session(curator);
        ((LinkedHashMap) session.getAttribute("userIntervals")).put("1",
            new Search(curator, Sessions.params("q", "GPX1"), new LinkedHashMap()).getInterval());
        // Interval 1 must already be in userIntervals before LocusExtraction is asked for locus 1.
        return new LocusExtraction(session, Sessions.params("locus", "1")).getLocus();
    }

    /** Runs one curation action as the page hands it to ExportManager; returns the submission file. */
    static String curate(String action, String snpid, String... more) throws Exception {
        // Fourteen slots hold the seven fixed name-value pairs, followed by the caller's pairs. A
        // repeated name such as flanks comes after the fixed one.
        String[] p = new String[more.length + 14];
        String[] base = { "action", action, "snpid", snpid, "submission", action + snpid, "logging", "INFO",
                          "targetgene", "1", "flanks", "50", "comment", "checked by hand" };
        System.arraycopy(base, 0, p, 0, 14);
        System.arraycopy(more, 0, p, 14, more.length);
        LinkedHashMap results = new LinkedHashMap();
        // The constructor does the curation; the results map is passed in but not read here.
        new ExportManager(curator, gpx1(), Sessions.params(p), results);
        // The file name is the action followed by the snpid, the same value sent as submission.
        File f = new File("target/test-data/export/curator/" + action + snpid + ".txt");
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : null;
    }

    @Test
    public void eachActionWritesItsSubmission() throws Exception {
        // Each action on snpid 2 must write a file that names both the user and the action.
        for (String a : new String[] { "rare", "mutation", "abandon", "update", "cgfalias", "sequencing", "assay" }) {
            String file = curate(a, "2");
            assertNotNull(a, file);
            assertTrue(a + "\n" + file, file.contains("user=curator"));
            assertTrue(a + "\n" + file, file.contains("action=" + a));
        }
    }

    @Test
    public void curationChangesTheDatabase() throws Exception {
        // a novel variant is inserted
        String novel = curate("update", "0", "ntstart", "1700", "ntend", "1700", "type0", "SNP", "alleles0", "A/G");
        assertNotNull(novel);
        // The inserted variant is looked up by contig start 1700 with cgf_obs set. It must carry
        // two allele rows, one each for A and G.
        Object id = TestData.query("select polymorphism_id from polymorphism where accession = 'NT_000001' and accn_start = 1700 and cgf_obs = 'Y'");
        assertNotNull(id);
        assertEquals(2L, ((Number) TestData.query("select count(*) from allele where polymorphism_id = " + id)).longValue());

        // deactivate takes the new polymorphism's id and marks the row deleted instead of removing
        // it.
        curate("deactivate", "" + id);
        assertEquals("Y", TestData.query("select deleted from polymorphism where polymorphism_id = " + id));
        // removing a dbSNP polymorphism clears the CGF data it carried
        curate("remove", "4");
        // After remove, polymorphism 4 keeps its row but loses its Poly LID and CGF alias.
        assertNull(TestData.query("select polymorphism_lid from polymorphism where polymorphism_id = 4"));
        assertNull(TestData.query("select cgf_alias from polymorphism where polymorphism_id = 4"));
    }

    @Test
    public void updatesOfSeveralVariationsAndARequestForOneLeftOut() throws Exception {
        // a position for one variation and a type for another
        String file = curate("update", "1", "flanks", "2000", "vars_to_change", "1,3", "pos1", "1202-1202", "type3", "SNP");
        // poly1 in the file is the first id in vars_to_change, with its start taken from pos1.
        assertTrue(file, file.contains("poly1_cgfstart=1202"));
        // the variation asked for is written on its own when the export list leaves it out
        file = curate("cgfalias", "2", "toremove", "2");
        // Variation 2 is asked for but left out of the export list, and it is still written as
        // poly1.
        assertTrue(file, file.contains("poly1_id=2"));
    }

    @Test
    public void egpDesignExportsTheGenotypesOfItsGsNumber() throws Exception {
        // with no index in the genotype folder, the lookup makes it
        new File("target/test-classes/egp/genotypes/gsIndex.txt").delete();
        // The index file is deleted first, so the lookup for gs001 has to build the index before
        // it can find genotypes.
        String file = curate("egp", "1", "external_id", "gs001");
        assertTrue(file, file.contains("genotype_"));
        assertTrue(file, file.contains("NA10830|"));
    }
}
