/*
 * Runs the sign-in steps against an in-memory LDAP directory loaded from an LDIF file, together
 * with the seeded database. The class setup loads the data once, starts the directory and builds
 * its URL, and the teardown shuts it down. The tests look a name up to a DN, bind with a password,
 * read the role from the database, and check how UserSession treats an IE6 user agent.
 */
package nci.cgf.annotator.common;

import static org.junit.Assert.*;

import java.util.List;

import nci.cgf.TestData;
import nci.cgf.annotator.db.DataExtraction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import directory.LocalDirectory;

/** Sign-in as home.jsp joins it: the directory finds the DN and binds, user_role gives the role. */
public class SignInTest {

    static InMemoryDirectoryServer directory;
    static String url;
    static final String BASE = "ou=people,dc=example,dc=org";

    @BeforeClass
    public static void start() throws Exception {
        TestData.load();
        // The URL is built from the port the running server reports, so it follows whatever port
        // the server listens on.
        directory = LocalDirectory.start(0, "stubs/directory/users.ldif");
        url = "ldap://localhost:" + directory.getListenPort() + "/";
    }

    @AfterClass
    public static void stop() {
        // With true, connections still open to the server are closed as well.
        directory.shutDown(true);
    }

    @Test
    public void aDirectoryUserSignsInWithTheRoleOfUserRole() throws Exception {
        Authenticator auth = new Authenticator(url);
        List dns = auth.getUsers(BASE, "jdoe");
        // Exactly one entry matches jdoe, so the list prints as its single DN.
        assertEquals("[cn=jdoe," + BASE + "]", dns.toString());
        assertTrue(auth.authenticateUser((String) dns.get(0), "jdoe-secret"));
        UserSession user = DataExtraction.getUserSession("jdoe");
        assertEquals(5, user.getUserRole());
    }

    @Test
    public void aWrongPasswordOrAnUnknownNameIsRefused() throws Exception {
        Authenticator auth = new Authenticator(url);
        assertTrue(auth.getUsers(BASE, "nobody").isEmpty());
        assertFalse(auth.authenticateUser("cn=jdoe," + BASE, "wrong"));
        assertFalse(auth.authenticateUser("cn=jdoe," + BASE, ""));
        // the refused bind leaves the lookups as they were
        assertEquals(1, auth.getUsers(BASE, "jdoe").size());
    }

    @Test
    public void internetExplorer6IsASupportedBrowser() {
        UserSession user = new UserSession("anonymous", 0);
        user.initializeUser("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
        assertFalse(user.isUnsupported());
        assertEquals("styles/gw2-style-ie6.css", user.getStyle());
    }
}
