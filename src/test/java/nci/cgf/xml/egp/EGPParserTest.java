/*
 * Tests the genotype index, genotype lookup by gs number and population, a gene's full SNP data
 * and a gene's tagged SNPs, all against the files under target/test-classes/egp. The index is
 * built once before the tests run. Tests that add a non-XML file delete it in a finally block, so
 * the other tests see only the real data files even when an assertion fails.
 */
package nci.cgf.xml.egp;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import nci.cgf.xml.egp.haploview.BLOCK;
import nci.cgf.xml.egp.parser.ATTRIBUTE;
import nci.cgf.xml.egp.parser.POPULATION;
import nci.cgf.xml.egp.parser.SNP;
import nci.cgf.xml.egp.parser.SNPS;

import org.junit.BeforeClass;
import org.junit.Test;

/** The genotype and tag files are in src/test/resources/egp (dataDir of the test settings). */
public class EGPParserTest {

    @BeforeClass
    public static void index() {
        // Lookups by gs number go through this index, so it must exist before any test asks for
        // genotypes.
        GenotypeParser.buildIndex();
    }

    @Test
    public void buildIndexListsEachGsNumberWithItsFile() throws Exception {
        // a file that is not a genotype file is passed over
        File bad = new File("target/test-classes/egp/genotypes/BAD.NIEHsSNPs.xml");
        // The file's name looks like a genotype file but it holds no XML, so the rebuilt index
        // must skip it rather than fail or list it.
        Files.write(bad.toPath(), "not xml".getBytes());
        try {
            GenotypeParser.buildIndex();
        } finally {
            bad.delete();
        }
        String index = new String(Files.readAllBytes(new File("target/test-classes/egp/genotypes/gsIndex.txt").toPath()));
        // Both gs numbers map to the one gene file. Carriage returns are stripped so the
        // comparison holds for either line ending.
        assertEquals("gs001\tGPX1.NIEHsSNPs.xml\ngs003\tGPX1.NIEHsSNPs.xml\n", index.replace("\r", ""));
    }

    @Test
    public void genotypesOfAGsNumber() {
        HashMap gens = EGPParser.getGenotypesFor("gs001", "CEPH");
        assertEquals("T/C", gens.get("NA10830"));
        assertEquals("T/T", gens.get("NA10831"));
        assertNull(gens.get("NA17101")); // of PDR90 only
        // Besides the genotypes, the map holds a strand entry stored as an Integer. An unknown gs
        // number gives a map with an error entry instead of an exception.
        assertEquals(new Integer(-1), gens.get("strand"));
        assertEquals("Could not find file containing: gs999", EGPParser.getGenotypesFor("gs999", "CEPH").get("error"));
    }

    @Test
    public void allDataOfAGene() {
        SNPS snps = EGPParser.getAllDataFor("GPX1");
        List l = snps.getSNP();
        assertEquals(2, l.size());
        SNP second = (SNP) l.get(1);
        ATTRIBUTE gs = (ATTRIBUTE) second.getATTRIBUTES().getATTRIBUTE().get(0);
        assertEquals("GSSNP", gs.getNAME());
        assertEquals("gs003", gs.getVALUE());
        assertEquals("CAGCAGCAATCCRAGCCTGTG", second.getSEQUENCE());
        POPULATION pop = (POPULATION) second.getPOPULATIONS().getPOPULATION().get(0);
        assertEquals("0.10", pop.getPOPFREQ());
        assertEquals("G", pop.getPOPALLELE());
        // A missing genotype file makes parseFile return null rather than throw.
        assertNull(GenotypeParser.parseFile("target/test-classes/egp/genotypes/NOSUCH.NIEHsSNPs.xml"));
    }

    @Test
    public void taggedSnpsOfAGene() throws Exception {
        HashMap tags = EGPParser.getTaggedSNPs("GPX1", "CEPH");
        assertEquals(2, tags.size());
        // Keys are gs numbers without their "gs" prefix, and each value is a String array.
        String[] gs3 = (String[]) tags.get("003");
        assertEquals("3000003", gs3[0]);
        assertEquals("49002500", gs3[1]);
        assertNull(TagParser.getFileName("NOSUCH"));
        // no tag file, or one that cannot be read: no tags
        assertTrue(EGPParser.getTaggedSNPs("NOSUCH", "CEPH").isEmpty());
        File bad = new File("target/test-classes/egp/tags/BAD.block.xml");
        Files.write(bad.toPath(), "not xml".getBytes());
        try {
            assertTrue(EGPParser.getTaggedSNPs("BAD", "CEPH").isEmpty());
        } finally {
            bad.delete();
        }
        // the blocks hold their SNP elements
        BLOCK block = (BLOCK) TagParser.parseFile(TagParser.getFileName("GPX1")).getBLOCKS().getBLOCK().get(0);
        assertEquals("1", block.getBlockNumber());
        assertEquals(2, block.getSNP().size());
        // This SNP type is the one from the haploview package, not the parser's SNP imported
        // above, so it is named in full.
        assertEquals("true", ((nci.cgf.xml.egp.haploview.SNP) block.getSNP().get(0)).getISTAG());
    }
}
