// Stand-in for the lab's LDAP directory (a sign-in service that can't be had here): UnboundID's
// in-memory directory server, loaded from an LDIF file, listening on this machine only.
package directory;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class LocalDirectory {

    /** Starts a directory with base dc=example,dc=org on the port (0: any free one), loaded from the LDIF file. */
    public static InMemoryDirectoryServer start(int port, String ldif) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("local", InetAddress.getLoopbackAddress(), port, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, ldif);
        server.startListening();
        return server;
    }

    /** java directory.LocalDirectory [port [ldif]]: serves until stopped. */
    public static void main(String[] args) throws Exception {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 10389;
        String ldif = (args.length > 1) ? args[1] : "stubs/directory/users.ldif";
        start(port, ldif);
        System.out.println("directory listening on ldap://localhost:" + port + "/");
        Thread.currentThread().join();
    }
}
