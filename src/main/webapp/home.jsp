<%@ page contentType="text/html; charset=UTF-8" import="java.util.*, nci.cgf.annotator.common.*, nci.cgf.annotator.db.*, nci.cgf.genewindow.*, nci.cgf.genewindow.gui.*" %><%!
    /** Prints a draw method's SVG elements in a group at the y offset. */
    static void group(JspWriter out, List drawn, double y) throws java.io.IOException {
        out.println("<g transform=\"translate(0," + y + ")\">");
        if (drawn != null) for (Iterator i = drawn.iterator(); i.hasNext(); ) out.println(i.next());
        out.println("</g>");
    }
    static String esc(String s) {
        return (s == null) ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
%><%
    // the session attributes the gene window's classes read
    UserSession user = (UserSession) session.getAttribute("UserSession");
    if (user == null) {
        user = new UserSession("anonymous", 0);
        user.initializeUser(request.getHeader("User-Agent"));
        session.setAttribute("UserSession", user);
    }
    LinkedHashMap results = new LinkedHashMap();
    session.setAttribute("requestresults", results);
    LinkedHashMap userIntervals = (LinkedHashMap) session.getAttribute("userIntervals");
    if (userIntervals == null) {
        userIntervals = new LinkedHashMap();
        session.setAttribute("userIntervals", userIntervals);
    }
    HashMap params = new HashMap(request.getParameterMap());

    // sign-in: the directory finds the user's DN and binds with the password; the role comes from user_role
    String login = request.getParameter("login");
    if (login != null && login.length() > 0) {
        boolean signedIn = false;
        try {
            Authenticator auth = new Authenticator(PropertyManager.getProperty("ldap_url"));
            List dns = auth.getUsers(PropertyManager.getProperty("ldap_base"), login);
            UserSession signed = (dns.size() == 1 && auth.authenticateUser((String) dns.get(0), request.getParameter("password")))
                ? DataExtraction.getUserSession(login) : null;
            if (signed != null) {
                signed.initializeUser(request.getHeader("User-Agent"));
                session.setAttribute("UserSession", signed);
                user = signed;
                signedIn = true;
            }
        } catch (Exception e) {
            log("signing in " + login, e);
        }
        results.put("signing in as " + esc(login), Boolean.valueOf(signedIn));
    }

    // a query, or a choice from a hit list, goes to Search; one interval opens its window
    String locusKey = request.getParameter("locus");
    List hitList = null;
    if (request.getParameter("q") != null || request.getParameter("id") != null) {
        Search search = new Search(user, params, results);
        if (search.getInterval() != null) {
            locusKey = Integer.toString(userIntervals.size() + 1);
            userIntervals.put(locusKey, search.getInterval());
        } else {
            hitList = search.getIntervals();
        }
    }
    Locus locus = null;
    if (locusKey != null && userIntervals.containsKey(locusKey)) {
        params.put("locus", new String[] { locusKey });
        LocusExtraction le = new LocusExtraction(session, params);
        locus = le.getLocus();
        session.setAttribute(le.getInterval().toString(), locus);
    }
%><!DOCTYPE html>
<html>
<head>
<title>GeneWindow</title>
<link rel="stylesheet" type="text/css" href="<%= user.getStyle() %>">
</head>
<body>
<h1>GeneWindow</h1>
<form action="home.jsp" method="get">
  <input name="q" size="30" value="<%= esc(request.getParameter("q")) %>"> <input type="submit" value="Search">
  gene, rs number, CGF alias, NT_...:start-end, chr:start-end<%= user.getUserRole() >= 5 ? " or Poly LID" : "" %>
</form>
<form action="home.jsp" method="post">
  <% if (user.getUserRole() > 0) { %>signed in as <%= esc(user.getUserID()) %> (role <%= user.getUserRole() %>)
  <% } else { %>user <input name="login" size="10"> password <input name="password" type="password" size="10">
  <input type="submit" value="Sign in"><% } %>
</form>
<%
    if (hitList != null && !hitList.isEmpty()) {
        out.println("<p>Several places match; choose one:</p><ul>");
        for (Iterator i = hitList.iterator(); i.hasNext(); ) {
            Interval in = (Interval) i.next();
            boolean snp = in.getVariationLocation() != null;
            int id = snp ? in.getVariationLocation().getID() : in.getGeneLocation().getID();
            String name = snp ? in.getVariationLocation().getDBSNPID() : in.getGeneLocation().getHugoID();
            out.println("<li><a href=\"home.jsp?t=" + (snp ? "snp" : "gene") + "&id=" + id + "\">" + esc(name) + " "
                + in.getAccession() + ":" + in.getStart() + "-" + in.getEnd() + "</a></li>");
        }
        out.println("</ul>");
    }
    if (locus != null) {
        Interval in = locus.getInterval();
        locus.createOverView(in);
        OverView ov = locus.getOverView();
        double top = ov.getViewTop();
%>
<h2><%= locus.getTargetGene() == null ? "" : esc(locus.getTargetGene().getHugoID()) %> <%= in.getAccession() %>:<%= in.getStart() %>-<%= in.getEnd() %></h2>
<form action="home.jsp" method="get">
  <input type="hidden" name="locus" value="<%= locusKey %>">
  gene id <input name="geneid" size="4"> CDS id <input name="cds" size="4"> variation id <input name="snpid" size="4">
  zoom start <input name="zoomstart" size="5" value="<%= locus.getZoomViewStart() %>"> length <input name="zoomview" size="5" value="<%= locus.getZoomViewLength() %>">
  bases a line <input name="bases" size="3" value="<%= locus.getNumOfBases() %>"> match <input name="seqmatch" size="12">
  <input type="submit" value="Show">
</form>
<svg id="overview" xmlns="http://www.w3.org/2000/svg" xmlns:xlink="http://www.w3.org/1999/xlink" width="700" height="<%= ov.getViewBottom() + 20 %>"
     viewBox="0 0 <%= in.getLength() %> <%= ov.getViewBottom() + 20 %>" preserveAspectRatio="none">
<%
        group(out, ov.drawAltCDSSet(), top);
        group(out, ov.drawTargetCDS(), top);
        group(out, ov.drawMutations(), top);
        group(out, ov.drawBioSeqSet(), top + ov.getBioseqTop());
        group(out, ov.drawGeneSet(), top + ov.getExonTop());
        group(out, ov.drawVariationSet(user.getUserOptions()), top + ov.getVarTop());
        group(out, ov.drawGeneIDTriggers(), top);
%>
</svg>
<%
        locus.updateSeqView(0);
        SeqView sv = locus.getSeqView();
        List bars = sv.getBars();
        List[] rows = { sv.drawVariationSet(), sv.drawExons(), sv.drawTargetCDS(), sv.drawBioSeqSet(), sv.drawGaps(), sv.drawHits(), sv.drawSequence() };
        double[] tops = { sv.getVarTop(), sv.getExonTop(), sv.getCDSTop(), sv.getBioseqTop(), sv.getBioseqTop(), sv.getSeqTop(), sv.getSeqTop() + sv.getSeqHeight() };
%>
<svg id="sequence" xmlns="http://www.w3.org/2000/svg" xmlns:xlink="http://www.w3.org/1999/xlink" width="<%= 12 * locus.getNumOfBases() %>" height="<%= locus.getPageHeight() %>"
     viewBox="0 0 <%= locus.getNumOfBases() %> <%= locus.getPageHeight() %>" preserveAspectRatio="none">
<%
        for (int b = 0; b < bars.size(); b++) {
            Interval bar = (Interval) bars.get(b);
            out.println("<g transform=\"translate(0," + (b * sv.getViewHeight()) + ")\"><title>" + bar.getStart() + "-" + bar.getEnd() + "</title>");
            for (int r = 0; r < rows.length - 1; r++) group(out, (List) rows[r].get(b), tops[r]);
            // the bases keep their shape: one base is 12 units of a group scaled back by 12
            out.println("<g transform=\"translate(0," + tops[rows.length - 1] + ") scale(" + (1.0 / 12) + ",1)\">");
            group(out, (List) rows[rows.length - 1].get(b), 0);
            out.println("</g></g>");
        }
%>
</svg>
<%
    }
    GWUtility.printResults(results, out);
%>
</body>
</html>
