/*
 * Checks outgoing mail against a GreenMail SMTP server that the JUnit rule starts before each test
 * and stops after it, then reads back what arrived. One test sends a plain message through
 * MailService. The other sends an error report through GWUtility.emailError, whose body must begin
 * with the given text and must also include the request parameters and the exception's stack
 * trace.
 */
package nci.cgf.annotator.common;

import static org.junit.Assert.*;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MailServiceTest {

    @Rule
    public GreenMailRule mail = new GreenMailRule(ServerSetupTest.SMTP);

    @Test
    public void sendDeliversToTheConfiguredHost() throws Exception {
        new MailService().send("app-errors@mail.example", "jdoe@example.org", "export done", "3 files");
        MimeMessage[] got = mail.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("export done", got[0].getSubject());
        assertEquals("3 files", ((String) got[0].getContent()).trim());
    }

    @Test
    public void errorMailsCarryTheMessageAndTheStackTrace() throws Exception {
        java.util.HashMap params = new java.util.HashMap();
        params.put("q", new String[] { "GPX1" });
        GWUtility.emailError("gw-support@mail.example", "genewindow error", "home.jsp failed", params, new IllegalStateException("boom"));
        MimeMessage[] got = mail.getReceivedMessages();
        assertEquals("genewindow error", got[0].getSubject());
        String body = (String) got[0].getContent();
        assertTrue(body, body.startsWith("home.jsp failed"));
        // The parameter map holds String arrays, yet the body shows the entry as plain name=value.
        assertTrue(body, body.contains("q=GPX1"));
        assertTrue(body, body.contains("java.lang.IllegalStateException: boom"));
    }
}
