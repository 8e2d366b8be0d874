/*
 * Seeds the LIMS schema once and checks two paths: reading the rows through LIMSDBAccessor, and
 * copying them into the annotator tables through LIMSDataImporter. The seed links a locus, gene,
 * bioseq, a polymorphism with two alleles, an assay and mutation attributes. It also adds a bioseq
 * and a polymorphism whose locus is missing. Dates are stored with the MM/DD/YYYY HH24:MI:SS
 * layout that the ID queries take and that the max-date methods return. The import goes bioseq,
 * polymorphism with a gene id, its alleles, then an allele frequency, and ends with one commit.
 */
package nci.cgf.annotator.db;

import static org.junit.Assert.*;

import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nci.cgf.TestData;

import org.junit.BeforeClass;
import org.junit.Test;

public class LIMSTest {

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
        LIMSDBAccessor lims = new LIMSDBAccessor();
        Statement s = lims.getConnection().createStatement();
        String[] rows = {
            "insert into u_locus values ('L1', 3101, 'NT_000001', '3')",
            "insert into u_locus values ('L2', 3400, 'NT_000001', '3')",
            "insert into u_locus values ('L3', 3500, 'NT_000001', '3')",
            "insert into u_gene values ('G1', 'GPX1')",
            "insert into u_bioseq values ('B2', 'NT_000001', 'ACGTACGT', 'targeted', 'L2', 'L1', 'C2', 'R', to_date('03/04/2006 10:00:00', 'MM/DD/YYYY HH24:MI:SS'), 'G1')",
            "insert into u_polymorphism values ('P9', 'G1', 'L3', 'L3', 'rs4000004', 'GPX1-40', 'R', 'PLUS', 'SNP', null, to_date('03/05/2006 11:00:00', 'MM/DD/YYYY HH24:MI:SS'), 'lab note', '1')",
            "insert into u_allele values ('A91', 'P9', 'A', to_date('03/05/2006 11:00:00', 'MM/DD/YYYY HH24:MI:SS'))",
            "insert into u_allele values ('A92', 'P9', 'G', to_date('03/05/2006 11:00:00', 'MM/DD/YYYY HH24:MI:SS'))",
            "insert into u_assay values ('AS1', 'TaqMan', 'validated', 'B2', 'P9', 'Polymorphism', to_date('03/06/2006 12:00:00', 'MM/DD/YYYY HH24:MI:SS'))",
            "insert into u_mutattr values ('Polymorphism', 'P9', 'Protein_Systematic', 'p.L33P')",
            "insert into u_mutattr values ('Polymorphism', 'P9', 'Genomic_Systematic', 'g.1300A>G')",
            // a bioseq and a polymorphism whose locus L8 is not in u_locus
            "insert into u_bioseq values ('B3', 'NT_000001', 'ACGT', 'targeted', 'L8', 'L1', 'C3', 'F', to_date('03/04/2005 10:00:00', 'MM/DD/YYYY HH24:MI:SS'), 'G1')",
            "insert into u_polymorphism values ('P8', 'G1', 'L8', 'L8', 'rs4000005', 'GPX1-41', 'R', 'PLUS', 'SNP', null, to_date('03/05/2005 11:00:00', 'MM/DD/YYYY HH24:MI:SS'), null, '1')" };
        for (int i = 0; i < rows.length; i++) s.executeUpdate(rows[i]);
        lims.dispose();
    }

    @Test
    public void limsAccessorReadsTheLimsDatabase() throws Exception {
        LIMSDBAccessor lims = new LIMSDBAccessor();
        assertEquals("3101", lims.getLocus("L1").get("OFFSET"));
        assertEquals("GPX1", lims.getGeneSymbol("G1"));
        HashMap bioseq = lims.getBioSeq("B2");
        assertEquals("3101", bioseq.get("ACCN_START"));
        assertEquals("3400", bioseq.get("ACCN_STOP"));
        // Although the row lists L2 before L1, start and stop come out ascending, 3101 from L1 and
        // 3400 from L2, and the strand reads -1.
        assertEquals("-1", bioseq.get("ACCN_STRAND"));
        HashMap poly = lims.getPolymorphism("P9");
        // The dbSNP id loses its rs prefix: rs4000004 reads back as 4000004.
        assertEquals("4000004", poly.get("DBSNPID"));
        assertEquals("3500", poly.get("ACCN_START"));
        // PROTSYS is the u_mutattr value that P9 stores under Protein_Systematic.
        assertEquals("p.L33P", poly.get("PROTSYS"));
        assertEquals(2, ((List) poly.get("ALLELES")).size());
        assertEquals("P9", lims.getAssay("AS1").get("POLYMORPHISM_LID"));
        // The date string is a lower bound: B2 dates from 03/04/2006, after 01/01/2006 but before
        // 01/01/2007, and B3 from 2005 is never listed.
        assertEquals("[B2]", lims.getBioSeqIDs("01/01/2006 00:00:00").toString());
        assertEquals("[]", lims.getBioSeqIDs("01/01/2007 00:00:00").toString());
        // A bound equal to P9's own timestamp still returns P9, so the boundary is included.
        assertEquals("[P9]", lims.getPolymorphismIDs("03/05/2006 11:00:00").toString());
        assertEquals("[P9]", lims.getPolyIDsAtAllele("01/01/2006 00:00:00").toString());
        // Unlike the other ID queries, the assay query takes a java.sql.Date instead of a
        // formatted string.
        assertEquals("[AS1]", lims.getAssayIDs(java.sql.Date.valueOf("2006-01-01")).toString());
        // no locus, no position: nothing to import
        assertNull(lims.getBioSeq("B3"));
        assertNull(lims.getPolymorphism("P8"));
        lims.dispose();
    }

    @Test
    public void limsDataImporterWritesLimsRecordsIntoTheAnnotator() throws Exception {
        LIMSDBAccessor lims = new LIMSDBAccessor();
        LIMSDataImporter im = new LIMSDataImporter();

        HashMap bioseq = lims.getBioSeq("B2");
        bioseq.put("ANALYSIS_PROTOCOL", "sequencing");
        assertFalse(im.bioSeqExists("B2"));
        im.insertBioSeq(bioseq);
        assertTrue(im.bioSeqExists("B2"));

        HashMap poly = lims.getPolymorphism("P9");
        assertFalse(im.polymorphismExists("P9"));
        // The gene id is looked up with the lower-case symbol gpx1 and the accession, and stored
        // as a String like every other map value.
        poly.put("GENE_ID", Integer.toString(im.getGeneID("gpx1", "NT_000001")));
        int polyid = im.insertPolymorphism(poly);
        int order = 1;
        // Each allele map gets the new polymorphism id and an order counted from 1, so the two
        // alleles get 1 and 2 in list order.
        for (Iterator i = ((List) poly.get("ALLELES")).iterator(); i.hasNext();) {
            HashMap allele = (HashMap) i.next();
            allele.put("POLYMORPHISM_ID", Integer.toString(polyid));
            allele.put("ALLELE_ORDER", Integer.toString(order++));
            im.insertAllele(allele);
        }
        // The allele is found again by the polymorphism's LID and its base.
        int alleleid = im.getAlleleID("P9", "G");
        HashMap freq = new HashMap();
        freq.put("FREQ", "0.2"); freq.put("COUNT", "8"); freq.put("TOTAL", "40");
        freq.put("POPULATIONID", Integer.toString(im.getPopulationID("CEPH")));
        freq.put("ALLELEID", Integer.toString(alleleid)); freq.put("L_MODDT", "03/07/2006 09:00:00");
        int freqid = im.insertAlleleFreq(freq);
        im.commit();

        assertTrue(im.polymorphismExists("P9"));
        assertEquals(polyid, im.getPolymorphismIDFromLID("P9"));
        assertEquals(2, im.getAlleles(polyid).size());
        assertEquals(freqid, im.getAlleleFreqID(alleleid, 1));
        // the date marks the next import starts from
        assertEquals("03/04/2006 10:00:00", im.getMaxBioSeqCDT());
        // The newest frequency modification date is the L_MODDT given above, in the same layout.
        assertEquals("03/07/2006 09:00:00", im.getMaxAlleleFreqMDT());
        assertEquals("GPX1-40", TestData.query("select cgf_alias from polymorphism where polymorphism_id = " + polyid));
        // accn_start holds 3500, the offset of P9's locus L3.
        assertEquals(3500L, ((Number) TestData.query("select accn_start from polymorphism where polymorphism_id = " + polyid)).longValue());
        im.dispose();
        lims.dispose();
    }
}
