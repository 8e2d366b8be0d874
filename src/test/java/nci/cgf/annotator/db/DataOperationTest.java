/*
 * Drives DataOperation's curation writes against the seeded database and checks each result with a
 * direct query. A helper builds an unsaved SNP detail at one position on NT_000001 with two
 * alleles. The test inserts it and is refused a second insert at the same place. It then updates
 * the row with a comment and a third allele, marks it deleted, and removes a second polymorphism.
 */
package nci.cgf.annotator.db;

import static org.junit.Assert.*;

import java.util.LinkedList;

import nci.cgf.TestData;
import nci.cgf.annotator.detail.VariationDetail;
import nci.cgf.annotator.location.AlleleLight;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataOperationTest {

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    /**
     * The alias carries the position, so novel(1500) is GPX1-N1500, with alleles A and G.
     */
    static VariationDetail novel(int start) {
        VariationDetail v = new VariationDetail(0, start, start, 1, "NT_000001");
        v.setCGFAlias("GPX1-N" + start);
        v.setGenomicRegion("INTRONIC");
        v.setMapWeight(1);
        v.setPolyType("SNP");
        v.setCGFType("SNP");
        v.setCGFStatus("no results yet");
        LinkedList alleles = new LinkedList();
        alleles.add(new AlleleLight(0, "A", null, "Y"));
        alleles.add(new AlleleLight(0, "G", null, "Y"));
        v.setAlleleLights(alleles);
        return v;
    }

    @Test
    public void curationWritesChangeTheRows() throws Exception {
        int id = DataOperation.insertPolymorphism(novel(1500));
        assertEquals("GPX1-N1500", TestData.query("select cgf_alias from polymorphism where polymorphism_id = " + id));
        assertEquals(2L, ((Number) TestData.query("select count(*) from allele where polymorphism_id = " + id)).longValue());
        try {
            DataOperation.insertPolymorphism(novel(1500));
            fail("a second polymorphism at the same place is refused");
        } catch (java.sql.SQLException expected) {
        }

        VariationDetail update = novel(1500);
        // Giving the update the id returned by the insert makes it address that row.
        update.setID(id);
        update.setUserComment("checked");
        ((LinkedList) update.getAlleleLights()).add(new AlleleLight(0, "T", null, "Y"));
        DataOperation.updatePolymorphism(update);
        assertEquals("checked", TestData.query("select usercomment from polymorphism where polymorphism_id = " + id));
        assertEquals(3L, ((Number) TestData.query("select count(*) from allele where polymorphism_id = " + id)).longValue());

        DataOperation.markPolymorphismDeleted(id);
        // Marking keeps the row and sets its deleted column.
        assertNotNull(TestData.query("select deleted from polymorphism where polymorphism_id = " + id));

        int other = DataOperation.insertPolymorphism(novel(1510));
        DataOperation.removePolymorphism(other);
        assertNotNull(TestData.query("select deleted from polymorphism where polymorphism_id = " + other));
        // removePolymorphism also leaves the row in place with a deleted mark, and leaves none of
        // its alleles unmarked.
        assertEquals(0L, ((Number) TestData.query("select count(*) from allele where polymorphism_id = " + other + " and deleted is null")).longValue());
    }
}
