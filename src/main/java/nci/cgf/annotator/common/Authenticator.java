package nci.cgf.annotator.common;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Checks user credentials against an LDAP server and looks up user entries with the connection
 * settings built in the constructor.
 */
public class Authenticator {

    String _url;
    String _suffix;
    Hashtable _env = new Hashtable();

    /**
     * 
     * @param url - a string contaning the url of the ldap server
     */
    public Authenticator( String url ) {
        _url = url;
        _env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        _env.put(Context.PROVIDER_URL, _url); 
        _env.put(Context.SECURITY_AUTHENTICATION, "simple");  
        // SSL is turned on whenever the text "636" appears anywhere in the URL, not only as the
        // port.
        if( _url.indexOf( "636" ) != -1 ) {
        _env.put(Context.SECURITY_PROTOCOL, "ssl");
        }

    }

    /**
     * 
     * @param userDN - the distinguished name of ther user
     * @param password - the password of the user cannot be null
     * @return true if the bind with these credentials succeeded
     */
    public boolean authenticateUser( String userDN, String password ) throws NamingException {
        // An empty password never reaches the server, because LDAP may accept a simple bind with
        // no password as an unauthenticated bind.
        if( userDN == null || password == null || userDN.length() == 0 || password.length() == 0 ) return false;

        // the user's credentials go only into this bind, not into the lookups' environment
        Hashtable env = (Hashtable) _env.clone();
        env.put(Context.SECURITY_PRINCIPAL, userDN);
        env.put(Context.SECURITY_CREDENTIALS, password);  
        try {
            // Creating the context performs the bind. Only a rejected bind yields false; other
            // naming errors, such as an unreachable server, reach the caller.
            DirContext ctx = new InitialDirContext(env);
            ctx.close();
            return true;
        } catch( AuthenticationException ae ) {
            return false;
        }

    }



    /**
     * 
     * @param subTree - sub tree to look in for user common names
     * @return the distinguished names of the users found
     */
    public List getUsers( String subTree ) throws NamingException {

        LinkedList list = new LinkedList();
        // Lookups use the shared environment, which carries no principal or credentials.
        DirContext ctx = new InitialDirContext( _env );
        String[] attrIDs = {"cn"};
        // Matches every entry under the subtree that has a surname attribute.
        String searchFilter = "(sn=*)";   
        SearchControls ctls = new SearchControls();
        ctls.setReturningAttributes(attrIDs);
        ctls.setSearchScope(ctls.SUBTREE_SCOPE);      
        String stReturnVal = null;

        NamingEnumeration searchEnum = ctx.search(subTree, searchFilter, ctls);
        while(searchEnum.hasMore()) {
            SearchResult sr = (SearchResult) searchEnum.next();
            // The search result name is relative to the search base, so the base is appended to
            // form a full DN, e.g. "cn=jdoe,ou=team" + "," + "ou=dept,o=org".
            stReturnVal = sr.getName() + "," + subTree;
            list.add( stReturnVal );
        }
        ctx.close();
        return list;
    }

    /**
     * 
     * @param subTree - sub tree to look in for user common names
     * @param userCN - common name of the user
     * @return the distinguished names of the matching users
     */
    public List getUsers( String subTree, String userCN ) throws NamingException {

        LinkedList list = new LinkedList();
        DirContext ctx = new InitialDirContext( _env );
        String[] attrIDs = {"cn"};
        // userCN is passed as a filter argument so that it gets escaped
        String searchFilter = "(cn={0})";   
        SearchControls ctls = new SearchControls();
        ctls.setReturningAttributes(attrIDs);
        ctls.setSearchScope(ctls.SUBTREE_SCOPE);      
        String stReturnVal = null;

        NamingEnumeration searchEnum = ctx.search(subTree, searchFilter, new Object[] { userCN }, ctls);
        while(searchEnum.hasMore()) {
            SearchResult sr = (SearchResult) searchEnum.next();
            stReturnVal = sr.getName() + "," + subTree;
            list.add( stReturnVal );
        }
        ctx.close();
        return list;
    }


    /**
     * 
     * @param userDN - distinguished name of the user
     * @return a text with the first name, last name, e-mail and phone number of the user
     */
    public String getUserInfo( String userDN ) throws NamingException {
        String familyName = null;
        String firstName = null;
        String email=null;
        String phoneNum = null;
        DirContext ctx = new InitialDirContext( _env );
        String[] addIds = { "givenName","sn","mail", "telephoneNumber", "nciSupportID", "title" };
        // Any requested attribute the entry lacks is absent from the result and stays null below.
        Attributes attrs = ctx.getAttributes( userDN, addIds );
        Attribute attribTmp = attrs.get("sn");
        // Only the first value of a multi-valued attribute is used.
        if( attribTmp != null ) familyName = ((String) attribTmp.get()).trim();

        attribTmp = attrs.get("givenName");
        if( attribTmp != null ) firstName = ((String) attribTmp.get()).trim();

        attribTmp = attrs.get("mail");
        if( attribTmp != null ) email = ((String) attribTmp.get()).trim();

        attribTmp = attrs.get("telephoneNumber");
        if( attribTmp != null ) phoneNum = ((String) attribTmp.get()).trim();
        
        ctx.close();
        // Missing attributes appear as the text "null" in the returned string.
        return "first: " + firstName + "  last: " + familyName + "  email: " + email + " phone: " + phoneNum;
        
    }

   

    private Vector fromEnumerationToVector(NamingEnumeration ne) throws NamingException{
        Vector v=new Vector();
        while(ne.hasMore()) {
            v.add(ne.next());
        }
        return v;
    }

    public static void main(String[] args) {
        String stLdapProviderUrl = "Ldaps://ldap-b.example";
        String stBindUserDN = "cn=binduser,ou=dept,o=org";
        String stCredentials = "<PASSWORD>";
        try {
             Authenticator client = new Authenticator( "ldap://ldap-a.example:636/" );

             // The empty password makes this return false without contacting the server.
             boolean ok = client.authenticateUser( "cn=jdoe,ou=team,ou=dept,o=org","" );
             if( ok ) {
                  System.out.println( "authentication ok" );
             } else {
                  System.out.println( "authentication failed" );
             }

        } catch( Exception e ) {
             e.printStackTrace();
        }


    }

}
