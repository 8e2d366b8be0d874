package nci.cgf.annotator.tools;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.ListIterator;

import nci.cgf.TestData;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.tools.export.BatchExport;
import nci.cgf.genewindow.gui.features.Variation;

import org.junit.BeforeClass;
import org.junit.Test;

public class ToolsTest {

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    static String run(String lines, boolean processor) throws Exception {
        File in = File.createTempFile("ids", ".txt"), out = File.createTempFile("out", ".txt");
        Files.write(in.toPath(), lines.getBytes());
        if (processor) GeneWindowProcessor.main(new String[] { in.getPath(), out.getPath() });
        else BatchExport.main(new String[] { in.getPath(), out.getPath() });
        return new String(Files.readAllBytes(out.toPath()));
    }

    @Test
    public void geneWindowProcessorWritesPositionsOfFoundPolymorphisms() throws Exception {
        String out = run("Poly-0035152\tGPX1\nPoly-9999999\tGPX1\n", true);
        assertEquals("Poly-0035152  GPX1-29 rs1050450 NT_000001 1202 1202 3 49001202 49001202", out.trim());
    }

    @Test
    public void batchExportAnnotatesFlankingSequences() throws Exception {
        String[] lines = run("rs1050450\nrs8000008\nrs99\n", false).split("\n");
        assertTrue(lines[0], lines[0].startsWith("rs1050450\t"));
        assertTrue(lines[0], lines[0].contains("TTGTCTTACT[T/C]TGAGTAGCAC"));
        // an insertion between NT_000002 200 and 201: the brackets between those two bases
        assertTrue(lines[1], lines[1].contains("GAAGTGCGTG[-/GT]GACACTCGCT"));
        assertEquals("rs99 has the problem of: found in 0 genome locations", lines[2].trim());
    }

    @Test
    public void positionVerifierListsOnlyVariationsThatNeedReview() {
        // poly 4: a deletion allele that is not nucleotides (TN) and a dbSNP flank off by one base;
        // poly 5: a deletion that fits; polys 1-3: SNPs that fit
        PositionVerifier pv = new PositionVerifier(new Interval(1001, 3000, "NT_000001"), null);
        LinkedList ids = new LinkedList();
        for (ListIterator i = pv.getVarsNeedReview().listIterator(); i.hasNext();)
            ids.add(((Variation) i.next()).getDBSNPID());
        assertEquals("[rs11480092]", ids.toString());
        float[] idents = (float[]) pv.getIdentities().get(new Integer(4));
        assertEquals(24f / 25f, idents[0], 0.001);
        assertEquals(1f, idents[1], 0.001);
    }
}
