/*
 * Gives tests servlet-side doubles: an HttpSession built as a dynamic proxy whose attribute
 * methods read and write one HashMap, seeded with the user and two empty LinkedHashMaps, and a
 * parameter map in the name to String[] shape.
 */
package nci.cgf;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpSession;

import nci.cgf.annotator.common.UserSession;

/** An HttpSession over a map, with the attributes the gene window reads, and request parameters. */
public class Sessions {

    public static HttpSession session(UserSession user) {
        final HashMap attrs = new HashMap();
        attrs.put("UserSession", user);
        attrs.put("requestresults", new LinkedHashMap());
        attrs.put("userIntervals", new LinkedHashMap());
        return (HttpSession) Proxy.newProxyInstance(Sessions.class.getClassLoader(), new Class[] { HttpSession.class },
            (proxy, m, a) -> {
                switch (m.getName()) {
                    case "getAttribute": return attrs.get(a[0]);
                    case "setAttribute": attrs.put(a[0], a[1]); return null;
                    case "removeAttribute": attrs.remove(a[0]); return null;
                    case "getAttributeNames": return Collections.enumeration(attrs.keySet());
                    // Any other method answers null, which the proxy cannot hand back for a method
                    // with a primitive result.
                    default: return null;
                }
            });
    }

    /** Request parameters as GWUtility.getParam reads them: name to String[]. */
    public static HashMap params(String... kv) {
        HashMap p = new HashMap();
        // Arguments are read as name, value pairs in turn: params("q", "GPX1") maps q to {"GPX1"},
        // and an odd count fails on the last name.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], new String[] { kv[i + 1] });
        return p;
    }
}
