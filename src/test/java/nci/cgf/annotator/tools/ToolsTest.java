/*
 * Exercises the annotator's command-line and batch tools against the test database, which is
 * loaded once before the tests. GeneWindowProcessor and BatchExport each read a temporary input
 * file and write an output file that the test reads back. BioSeqExport prints to standard output,
 * which the test captures. BioSystematicExport is called both directly and through a polymorphism
 * list file. PositionVerifier is checked on one NT_000001 interval.
 */
package nci.cgf.annotator.tools;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

import nci.cgf.TestData;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.tools.export.BatchExport;
import nci.cgf.annotator.tools.export.BioSeqExport;
import nci.cgf.annotator.tools.export.BioSystematicExport;
import nci.cgf.genewindow.gui.features.Variation;

import org.junit.BeforeClass;
import org.junit.Test;

public class ToolsTest {

    @BeforeClass
    public static void seed() throws Exception {
        // Every test in the class reads this shared data, so it has to be loaded before any of
        // them runs.
        TestData.load();
    }

    /**
     * The lines go into a fresh temporary input file, and the input and output paths are passed as
     * the two arguments to GeneWindowProcessor when processor is true, else to BatchExport. The
     * whole output file comes back as one string.
     */
    static String run(String lines, boolean processor) throws Exception {
        File in = File.createTempFile("ids", ".txt"), out = File.createTempFile("out", ".txt");
        Files.write(in.toPath(), lines.getBytes());
        if (processor) GeneWindowProcessor.main(new String[] { in.getPath(), out.getPath() });
        else BatchExport.main(new String[] { in.getPath(), out.getPath() });
        // Both reading here and getBytes when writing use the platform default charset, so the
        // text comes back unchanged.
        return new String(Files.readAllBytes(out.toPath()));
    }

    @Test
    public void geneWindowProcessorWritesPositionsOfFoundPolymorphisms() throws Exception {
        // The three input lines are a Poly LID, a Poly LID that does not exist, and a CGF alias,
        // each with its gene. Only two identical lines are expected, so the unknown id must add no
        // line between them.
        String out = run("Poly-0035152\tGPX1\nPoly-9999999\tGPX1\nGPX1-29\tGPX1\n", true);
        // Carriage returns are stripped before comparing, so the assertion holds whatever line
        // separator the processor writes.
        String line = "Poly-0035152  GPX1-29 rs1050450 NT_000001 1202 1202 3 49001202 49001202";
        // the SNP500Cancer alias finds the same polymorphism
        assertEquals(line + "\n" + line, out.trim().replace("\r", ""));
    }

    @Test
    public void batchExportAnnotatesFlankingSequences() throws Exception {
        // The three input rs numbers are a SNP, an insertion and one with no genome location. The
        // output is read as one line per input, in input order.
        String[] lines = run("rs1050450\nrs8000008\nrs99\n", false).split("\n");
        assertTrue(lines[0], lines[0].startsWith("rs1050450\t"));
        // Ten flanking bases sit on each side of the bracketed alleles.
        assertTrue(lines[0], lines[0].contains("TTGTCTTACT[T/C]TGAGTAGCAC"));
        // an insertion between NT_000002 200 and 201: the brackets between those two bases
        assertTrue(lines[1], lines[1].contains("GAAGTGCGTG[-/GT]GACACTCGCT"));
        // A polymorphism with no genome location gives a problem line instead of a sequence. The
        // trim also drops any trailing carriage return.
        assertEquals("rs99 has the problem of: found in 0 genome locations", lines[2].trim());
    }

    @Test
    public void bioSeqExportReadsOnlyTheRsaFilesOfKnownGenes() throws Exception {
        // The folder gets three files: one that is not FASTA, one for a gene the database lacks,
        // and one for GPX1. Only the GPX1 header should come out.
        File dir = new File("target/test-data/rsa");
        dir.mkdirs();
        Files.write(new File(dir, "notes.txt").toPath(), "not a FASTA file\n".getBytes());
        Files.write(new File(dir, "NOSUCH_rsa.fa").toPath(), ">RSA000900 / build=36 / chrom=3 / start=1 / stop=2\n".getBytes());
        Files.write(new File(dir, "GPX1_rsa.fa").toPath(), ">RSA000001 / build=36 / chrom=3 / start=1101 / stop=1300\nACGT\n".getBytes());
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream stdout = System.out;
        // Standard output is swapped for a buffer so the printed rows can be inspected. The
        // finally block restores it even if the export throws, so later tests print normally.
        System.setOut(new java.io.PrintStream(printed));
        try {
            BioSeqExport.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // The tab-separated row holds the RSA id, the gene, the contig, and the start and stop
        // from the FASTA header.
        assertTrue(printed.toString(), printed.toString().contains("RSA000001\tGPX1\tNT_000001\t1101\t1300"));
        assertFalse(printed.toString(), printed.toString().contains("RSA000900"));
    }

    @Test
    public void bioSystematicExportGoesOnPastGenesItCannotName() throws Exception {
        BioSystematicExport bse = new BioSystematicExport();
        // An unknown symbol gives an empty result instead of an exception. For REVG1 the result is
        // keyed by rs number, and each value is a map of fields.
        assertTrue(bse.byHugoSymbol("NOSUCH", 0, 0).isEmpty());
        // REVG1 has no coding sequence
        assertNull(((HashMap) bse.byHugoSymbol("REVG1", 0, 0).get("rs7000007")).get("proteinid"));
        // a gene that is not found, between two lines of GPX1
        File list = File.createTempFile("polys", ".txt"), out = File.createTempFile("sys", ".txt");
        Files.write(list.toPath(), "GPX1-29\tGPX1\nGPX1-77\tNOSUCH\nGPX1-02\tGPX1\n".getBytes());
        // The constructor takes the output path and a second temporary file path; the method then
        // reads the id and gene list.
        new BioSystematicExport(out.getPath(), File.createTempFile("redo", ".txt").getPath(), 0).exportSystematicsForPolymorphisms(list.getPath());
        String[] lines = new String(Files.readAllBytes(out.toPath())).split("\n");
        // Only two lines are expected: the NOSUCH entry writes nothing, and the GPX1-02 line after
        // it is still exported.
        assertEquals(2, lines.length);
        assertTrue(lines[1], lines[1].startsWith("GPX1-02\t"));
    }

    @Test
    public void positionVerifierListsOnlyVariationsThatNeedReview() {
        // poly 4: a deletion allele that is not nucleotides (TN) and a dbSNP flank off by one base;
        // poly 5: a deletion that fits; polys 1-3: SNPs that fit
        PositionVerifier pv = new PositionVerifier(new Interval(1001, 3000, "NT_000001"), null);
        LinkedList ids = new LinkedList();
        for (ListIterator i = pv.getVarsNeedReview().listIterator(); i.hasNext();)
            ids.add(((Variation) i.next()).getDBSNPID());
        // Of the five polymorphisms, only poly 4 is flagged, so its rs number is the single entry.
        assertEquals("[rs11480092]", ids.toString());
        // The map is keyed by boxed poly id. For poly 4 the first identity is 24 matching bases
        // out of 25, from the flank that is one base off, and the second is a full match.
        float[] idents = (float[]) pv.getIdentities().get(new Integer(4));
        assertEquals(24f / 25f, idents[0], 0.001);
        assertEquals(1f, idents[1], 0.001);
    }
}
