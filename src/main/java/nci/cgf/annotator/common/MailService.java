package nci.cgf.annotator.common;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends plain text e-mail through the SMTP host named in annotator.properties
 * (mail_host, mail_port). A message that cannot be sent is logged.
 */
public class MailService {

    /**
     * @param from - the sender's address
     * @param to - the recipient's address
     * @param subject - the subject line
     * @param body - the text of the message
     */
    public void send(String from, String to, String subject, String body) {
	Properties props = new Properties();
	props.put("mail.smtp.host", PropertyManager.getProperty("mail_host", "localhost"));
	props.put("mail.smtp.port", PropertyManager.getProperty("mail_port", "25"));
	try {
	    MimeMessage message = new MimeMessage(Session.getInstance(props));
	    message.setFrom(new InternetAddress(from));
	    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
	    message.setSubject(subject);
	    message.setText(body);
	    Transport.send(message);
	} catch (MessagingException e) {
	    System.err.println("mail to " + to + " not sent: " + e);
	}
    }
}
