/*
 * Loads features through the importer classes and checks the rows, either directly or through
 * DataExtraction. A helper writes a whole locus under one transaction id and accession, and passes
 * the ids it gets back into the rows that refer to them. Each test uses its own transaction id and
 * accession, 900 to 903, so loads from different tests stay apart. The tests also rename a gene
 * symbol, update polymorphisms and links through SNPImporter, fill a polypeptide through
 * ProteinImporter, and delete a transaction's rows through Deletion.
 */
package nci.cgf.annotator.db;

import static org.junit.Assert.*;

import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

import nci.cgf.TestData;
import nci.cgf.annotator.location.CDSLocation;
import nci.cgf.annotator.location.GeneLocation;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoadersTest {

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    /**
     * Builds a map from name, value pairs, and a null value such as ALLELE_LID is stored as null.
     */
    static HashMap map(String... kv) {
        HashMap m = new HashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Reads a single numeric result as a long, whatever Number type the driver returns.
     */
    static long count(String sql) throws Exception {
        return ((Number) TestData.query(sql)).longValue();
    }

    /** Loads a contig with a gene, one exon, its mRNA and CDS, a SNP with alleles and a mutation. */
    static int[] loadLocus(FeatureImporter fi, String tx, String acc, String hugo) throws Exception {
        int org = fi.insertOrganism(map("ORGANISM", "Mus musculus", "TAXID", "10090", "COMMON", "mouse"));
        fi.insertNT(map("ACCESSION", acc, "VERSION", "1", "BUILD", "36", "FILE_NAME", acc + ".gb", "CHROMOSOME", "5", "GI", "42"));
        String o = Integer.toString(org);
        // Gene and exon each get their own nuclocus row: 101..900 for the gene, and 201..300
        // inside it for the exon.
        int geneLocus = fi.insertNuclocus(map("CHROMOSOME", "5", "ACCESSION", acc, "ACCN_START", "101", "ACCN_END", "900", "ACCN_STRAND", "1", "ORGANISM_ID", o, "TRANSACTION_ID", tx));
        int gene = fi.insertGene(map("NUCLOCUS_ID", "" + geneLocus, "NAME", "test gene", "TRANSACTION_ID", tx, "HUGOID", hugo, "LOCUSLINK_ID", "99", "ACCESSION", acc, "ACCN_START", "101", "ACCN_STOP", "900", "ACCN_STRAND", "1"));
        int exonLocus = fi.insertNuclocus(map("CHROMOSOME", "5", "ACCESSION", acc, "ACCN_START", "201", "ACCN_END", "300", "ACCN_STRAND", "1", "ORGANISM_ID", o, "TRANSACTION_ID", tx));
        int exon = fi.insertExon(map("NUCLOCUS_ID", "" + exonLocus, "TRANSACTION_ID", tx, "EXON_GENOMIC_ORDER", "1"));
        int pep = fi.insertPolyPeptide(map("PROTEIN_ID", "NP_" + hugo, "TRANSACTION_ID", tx));
        // The CDS needs the polypeptide and gene ids, and the mRNA inserted next needs the CDS id,
        // so the inserts must keep this order.
        int cds = fi.insertCDS(map("GI", "7", "READ_FRAME", "1", "POLYPEPTIDE_ID", "" + pep, "TRANSACTION_ID", tx, "ACCN_START", "201", "ACCN_STOP", "300", "ACCN_STRAND", "1", "ACCESSION", acc, "GENE_ID", "" + gene));
        int mrna = fi.insertMRNA(map("TRANSCRIPT_ID", "NM_" + hugo, "GENE_ID", "" + gene, "CDS_ID", "" + cds, "TRANSACTION_ID", tx, "ACCN_START", "201", "ACCN_STOP", "300", "ACCN_STRAND", "1", "ACCESSION", acc));
        fi.insertMRNAExon(map("EXON_ID", "" + exon, "NUCLOCUS_ID", "" + exonLocus, "MRNA_ID", "" + mrna, "EXON_MRNA_ORDER", "1"));
        fi.insertCDSExon(map("EXON_ID", "" + exon, "NUCLOCUS_ID", "" + exonLocus, "CDS_ID", "" + cds));
        // The dbSNP id is 777 followed by the transaction id, so transaction 900 gives 777900 and
        // each load gets its own id.
        int poly = fi.insertPolymorphism(map("GENE_ID", "" + gene, "DBSNPID", "777" + tx, "IUPAC", "R", "L_FLANK", "ACGT", "R_FLANK", "TGCA", "TRANSACTION_ID", tx, "POLYTYPE", "SNP", "MAPWEIGHT", "1", "ACCESSION", acc, "ACCN_START", "250", "ACCN_END", "250"));
        int allele = fi.insertAllele(map("ALLELE_SEQ", "A", "POLYMORPHISM_ID", "" + poly, "ALLELE_ORDER", "1", "ALLELESIZE", "1", "CGF_OBS", "N", "ALLELE_LID", null));
        fi.insertAllele(map("ALLELE_SEQ", "G", "POLYMORPHISM_ID", "" + poly, "ALLELE_ORDER", "2", "ALLELESIZE", "1", "CGF_OBS", "N", "ALLELE_LID", null));
        fi.insertMutation(map("ALLELE_ID", "" + allele, "CDS_ID", "" + cds));
        fi.insertXref(map("EXTERNALNAME", "dbSNP", "EXTERNALID", "gs" + tx, "INTERNALID", "" + poly, "INTERNALOBJECT", "Polymorphism", "TRANSACTION_ID", tx));
        return new int[] { gene, cds, poly, allele };
    }

    @Test
    public void featureImporterLoadsWhatDataExtractionShows() throws Exception {
        FeatureImporter fi = new FeatureImporter();
        int[] ids = loadLocus(fi, "900", "NT_000900", "LOADG");
        fi.insertGeneAlias(map("HUGOID", "LOADG", "ALIAS", "LDG1"));
        fi.commit();
        fi.dispose();
        // The chromosome from the map lands on the exon's nuclocus row, found by transaction 900
        // and start 201.
        assertEquals("5", TestData.query("select chromosome from nuclocus where transaction_id = 900 and accn_start = 201"));

        HashMap set = DataExtraction.getLocationSet(new Interval(1, 1000, "NT_000900"), "LOADG");
        assertEquals("LOADG", ((GeneLocation) ((List) set.get("GENE")).get(0)).getHugoID());
        assertEquals(1, ((List) set.get("EXON")).size());
        assertEquals(ids[1], ((CDSLocation) ((List) set.get("CDS")).get(0)).getID());
        assertEquals(1, ((List) set.get("VARIATION")).size());
        assertEquals(1L, count("select count(*) from xref where externalid = 'gs900' and internalid = " + ids[2]));

        // a gene rename carries its aliases and its polymorphisms' CGF aliases along
        FeatureImporter fx = new FeatureImporter();
        int[] other = loadLocus(fx, "903", "NT_000903", "LOADGX"); // a symbol LOADG begins
        fx.commit();
        fx.dispose();
        FeatureImporter rename = new FeatureImporter();
        // The CGF aliases are set by hand so the rename has something to carry: LOADG-07 and
        // LOADGX-01.
        rename.getConnection().createStatement().executeUpdate("update polymorphism set cgf_alias = 'LOADG-07' where polymorphism_id = " + ids[2]);
        rename.getConnection().createStatement().executeUpdate("update polymorphism set cgf_alias = 'LOADGX-01' where polymorphism_id = " + other[2]);
        // All three updates take the new symbol first and the old one second, and one commit
        // covers them.
        rename.updateHugoID("LOADG2", "LOADG");
        rename.updateGeneAlias("LOADG2", "LOADG");
        rename.updateCGFAlias("LOADG2", "LOADG");
        rename.commit();
        assertTrue(rename.HUGOIdExists("LOADG2"));
        assertFalse(rename.HUGOIdExists("LOADG"));
        rename.dispose();
        assertEquals("LOADG2-07", TestData.query("select cgf_alias from polymorphism where polymorphism_id = " + ids[2]));
        // LOADG-07 became LOADG2-07, while LOADGX-01 stays as it was even though it begins with
        // LOADG.
        assertEquals("LOADGX-01", TestData.query("select cgf_alias from polymorphism where polymorphism_id = " + other[2]));
        assertEquals("LOADG2", TestData.query("select hugoid from genealias where alias = 'LDG1'"));
    }

    @Test
    public void snpImporterUpdatesPolymorphismsLinksAndMutations() throws Exception {
        SNPImporter si = new SNPImporter();
        // Three overloads write different columns of the polymorphism with dbSNP id 2000002:
        // heterozygosity and type from a map, the genomic region given with accession and
        // positions, and the map weight.
        si.updatePolymorphism(map("DBSNPID", "2000002", "HETEROZYGOSITY", "0.45", "POLYTYPE", "snp"));
        si.updatePolymorphism("exon", 2000002, "NT_000001", 1450, 1450);
        si.updatePolymorphism(2000002, 2);
        si.updateSNPSubSNPLink(map("SUBSNP_ID", "2", "VAR_ID", "55"));
        // The allele is looked up by dbSNP id, accession, start, end and base, and its id ties the
        // new mutation to it.
        int allele = si.searchAlleleID(1050450, "NT_000001", 1202, 1202, "C");
        int mut = si.insertMutation(map("MUTTYPE", "SYNONYMOUS", "CODING_REGION", "CDS", "CODON_POS", "1", "RESIDUE", "L", "RESIDUE_POS", "18", "ALLELE_ID", "" + allele, "CDS_ID", "1"));
        si.commit();
        si.dispose();
        assertEquals(0.45, ((Number) TestData.query("select heterozygosity from polymorphism where dbsnpid = 2000002")).doubleValue(), 1e-9);
        assertEquals("exon", TestData.query("select genomic_region from polymorphism where dbsnpid = 2000002"));
        assertEquals(2L, count("select mapweight from polymorphism where dbsnpid = 2000002"));
        assertEquals(55L, count("select var_id from snpsubsnplink where subsnp_id = 2"));
        assertEquals("L", TestData.query("select residue from mutation where mutation_id = " + mut + " and allele_id = " + allele));
    }

    @Test
    public void proteinImporterFillsThePolypeptide() throws Exception {
        FeatureImporter fi = new FeatureImporter();
        int[] ids = loadLocus(fi, "901", "NT_000901", "PROTG");
        fi.commit();
        fi.dispose();
        ProteinImporter pi = new ProteinImporter();
        // The polypeptide is matched by NP_PROTG from the load, and the one-letter BIOSEQ MKW
        // reads back in three-letter codes as MetLysTrp.
        pi.updatePolypeptide(map("PROTEIN_ID", "NP_PROTG", "BIOSEQ", "MKW", "NAME", "protein g"));
        pi.commit();
        pi.dispose();
        // getPolyPeptide is given the CDS id, ids[1], and reaches the polypeptide through it.
        assertEquals("MetLysTrp", DataExtraction.getPolyPeptide(ids[1]).getBioSeq());
        assertEquals("protein g", DataExtraction.getPolyPeptide(ids[1]).getName());
    }

    @Test
    public void deletionRemovesWhatATransactionLoaded() throws Exception {
        FeatureImporter fi = new FeatureImporter();
        loadLocus(fi, "902", "NT_000902", "DELG");
        fi.commit();
        fi.dispose();
        Deletion d = new Deletion();
        // Rows that refer to others go first: the polymorphism and its cross-reference, the mRNA
        // before the CDS it points to, the CDS before the gene and polypeptide, and the nuclocus
        // rows last.
        d.deletePolymorphism(902);
        d.deleteXREF(902);
        d.deleteMRNA(902);
        d.deleteCDS(902);
        d.deleteExon(902);
        d.deleteGene(902);
        d.deletePolyPeptide(902);
        d.deleteNuclocus(902);
        d.commit();
        d.dispose();
        for (String t : new String[] { "polymorphism", "xref", "mrna", "cds", "exon", "gene", "polypeptide", "nuclocus" })
            assertEquals(t, 0L, count("select count(*) from " + t + " where transaction_id = 902"));
        // Seeded gene 1 survives, so only transaction 902's rows were removed.
        assertEquals(1L, count("select count(*) from gene where gene_id = 1"));
    }
}
