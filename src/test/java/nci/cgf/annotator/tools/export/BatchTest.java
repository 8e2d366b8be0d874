/*
 * Runs BatchExportBean's illumina, assay and egp batch actions, plus ExportManager's command-line
 * entry, against the shared test data. A GreenMail SMTP server is provided by the JUnit rule. The
 * run helper builds the parameter map and the ordered polymorphism list the bean needs, runs it on
 * the calling thread, and returns the bean. Tests then read its percent, problem and completion
 * maps. Results are checked in the files written under target/test-data and in the mail the bean
 * sends.
 */
package nci.cgf.annotator.tools.export;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.mail.internet.MimeMessage;

import nci.cgf.TestData;
import nci.cgf.annotator.common.UserSession;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class BatchTest {

    /**
     * The rule starts a test SMTP server around each test, so the messages a test counts are only
     * the ones it sent.
     */
    @Rule
    public GreenMailRule mail = new GreenMailRule(ServerSetupTest.SMTP);

    @BeforeClass
    public static void seed() throws Exception {
        TestData.load();
    }

    /**
     * Every given id is mapped to GPX1 in insertion order. Both batchaction and action carry the
     * same value. The order id order7 reappears in the mail subject and in the output folder path.
     */
    static BatchExportBean run(String action, UserSession user, String... rs) {
        LinkedHashMap list = new LinkedHashMap();
        for (int i = 0; i < rs.length; i++) list.put(rs[i], "GPX1");
        HashMap params = new HashMap();
        params.put("batchaction", action);
        params.put("userSession", user);
        params.put("action", action);
        params.put("hugoid", "GPX1");
        params.put("logging", "INFO");
        params.put("orderid", "order7");
        BatchExportBean bean = new BatchExportBean();
        bean.setBatchParams(params);
        bean.setBatchList(list);
        // run is called directly rather than started as a thread, so the bean has finished when
        // this returns.
        bean.run();
        return bean;
    }

    @Test
    public void illuminaBatchWritesDesignFilesAndMailsTheReport() throws Exception {
        UserSession user = new UserSession("batcher", 8);
        user.setUserEmail("batcher@example.org");
        // rs99 has no genome location, so only one of the two polymorphisms can be exported.
        BatchExportBean bean = run("illumina", user, "rs1050450", "rs99");
        // Progress still reaches 100 when one polymorphism fails.
        assertEquals(100, bean.getPercent());
        String design = new String(Files.readAllBytes(new File("target/test-data/illumina/batcher/illuminadesignfile.csv").toPath()));
        // The design file goes into a folder named after the user, and its SNP count includes the
        // failed id.
        assertTrue(design, design.contains("Number_of_SNPs,2"));
        assertTrue(design, design.contains("rs1050450,"));
        assertTrue(design, design.contains("[T/C]"));
        assertTrue(new File("target/test-data/illumina/batcher/nciilluminadesignfile.csv").exists());
        assertEquals("found in 0 genome locations", bean.getProblems().get("rs99"));
        MimeMessage[] got = mail.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("GW batch export report for order7", got[0].getSubject());
        // The report body states successes over the total, here 1/2.
        assertTrue(((String) got[0].getContent()).contains("1/2 polymorphisms have been exported successfully."));
    }

    @Test
    public void aBatchWhoseDesignFilesCannotBeMadeEndsWithTheReport() throws Exception {
        new File("target/test-data/illumina").mkdirs();
        // An empty file sits where the user's folder would be created, so the folder cannot be
        // made.
        Files.write(new File("target/test-data/illumina/blocked").toPath(), new byte[0]); // a file where the user's folder goes
        UserSession user = new UserSession("blocked", 8);
        user.setUserEmail("blocked@example.org");
        BatchExportBean bean = run("illumina", user, "rs1050450");
        // The failure is recorded as FALSE under a descriptive key, and the report mail is still
        // sent.
        assertEquals(Boolean.FALSE, bean.getProblems().get("creating export file on disk"));
        assertEquals(1, mail.getReceivedMessages().length);
    }

    @Test
    public void limsBatchCuratesEachPolymorphismThroughExportManager() throws Exception {
        UserSession user = new UserSession("limsbatch", 8);
        user.setUserEmail("limsbatch@example.org");
        // assay hands each polymorphism to ExportManager, which writes one file per id under
        // export, user, batch and order folders.
        BatchExportBean bean = run("assay", user, "rs1050450");
        assertEquals(100, bean.getPercent());
        assertEquals(Boolean.TRUE, bean.getComplete().get("rs1050450"));
        assertTrue(new File("target/test-data/export/limsbatch/batch/order7/rs1050450.txt").exists());
    }

    @Test
    public void egpBatchTakesTheGenesTaggedSnps() throws Exception {
        UserSession user = new UserSession("egpbatch", 8);
        user.setUserEmail("egpbatch@example.org");
        // For egp the list holds a gene symbol rather than rs numbers. Results are keyed by the
        // bare number, without the rs prefix.
        BatchExportBean bean = run("egp", user, "GPX1");
        // the tag file names rs1050450 (gs number 001) and rs3000003 (003, on two contigs)
        assertEquals(Boolean.TRUE, bean.getComplete().get("1050450"));
        // A SNP on two contigs ends up as a problem instead of being exported.
        assertEquals("found in 2 genome locations", bean.getProblems().get("3000003"));
        String file = new String(Files.readAllBytes(new File("target/test-data/export/egpbatch/batch/order7/1050450.txt").toPath()));
        assertTrue(file, file.contains("external_id=gs001"));
        assertTrue(file, file.contains("NA10830|"));
    }

    @Test
    public void exportManagerMainWritesTheBatchFile() throws Exception {
        File batch = File.createTempFile("batch", ".txt");
        Files.write(batch.toPath(), "rs1050450\n".getBytes());
        // main takes a batch file of rs numbers and a user name, and writes myexample.csv into
        // that user's illumina folder.
        ExportManager.main(new String[] { batch.getPath(), "mainuser" });
        String design = new String(Files.readAllBytes(new File("target/test-data/illumina/mainuser/myexample.csv").toPath()));
        assertTrue(design, design.contains("rs1050450,"));
    }
}
