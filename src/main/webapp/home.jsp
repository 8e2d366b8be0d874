<%@ page contentType="text/html; charset=UTF-8" import="java.util.*, nci.cgf.annotator.common.*, nci.cgf.annotator.db.*, nci.cgf.annotator.tools.LocusTool, nci.cgf.annotator.tools.export.*, nci.cgf.genewindow.*, nci.cgf.genewindow.gui.*, nci.cgf.genewindow.gui.features.Gene" %><%!
    /** Prints a draw method's SVG elements in a group at the y offset. */
    static void group(JspWriter out, List drawn, double y) throws java.io.IOException {
        out.println("<g transform=\"translate(0," + y + ")\">");
        if (drawn != null) for (Iterator i = drawn.iterator(); i.hasNext(); ) out.println(i.next());
        out.println("</g>");
    }
    static List ids(String s) {
        return (s == null || s.trim().length() == 0) ? new LinkedList() : new LinkedList(Arrays.asList(s.trim().split("[\\s,]+")));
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
    HashMap params = new HashMap(); // the request's parameters as GWUtility.getParam reads them, empty ones left out
    for (Iterator i = request.getParameterMap().entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        if (((String[]) e.getValue())[0].trim().length() > 0) params.put(e.getKey(), e.getValue());
    }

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
    String names = null;
    try {
        if (locusKey != null && userIntervals.containsKey(locusKey)) {
            params.put("locus", new String[] { locusKey });
            LocusExtraction le = new LocusExtraction(session, params);
            locus = le.getLocus();
            session.setAttribute(le.getInterval().toString(), locus);
        }
        if (locus != null && request.getParameter("filter") != null) {
            // the filters: frequency source and cut-off, submitters, green/blue/red lists
            UserOptions uo = user.getUserOptions();
            uo.getFreqOptions().put("cFreqUsed", request.getParameter("cFreqUsed"));
            uo.getFreqOptions().put("cFreqCut", request.getParameter("cFreqCut"));
            String[] subs = request.getParameterValues("submitter");
            if (subs != null && !Arrays.asList(subs).contains("all")) {
                uo.getUserSubmitters().clear();
                for (int i = 0; i < subs.length; i++) uo.getUserSubmitters().add(new LinkedList(Arrays.asList(new Object[] { subs[i], locus.getSubmitters().get(subs[i]) })));
            }
            uo.setUserGreenList(ids(request.getParameter("green")));
            uo.setUserBlueList(ids(request.getParameter("blue")));
            uo.setUserRedList(ids(request.getParameter("red")));
            locus.filterPolymorphisms(false);
        }
        if (locus != null && params.containsKey("bps")) {
            new LocusTool(locus, params, user); // the gap tool
        }
        if (locus != null && locus.getTargetVariation() != null && locus.getTargetCDS() != null) {
            Gene g = locus.getTargetGene();
            BioSystematic bs = new BioSystematic(locus, new Interval(g.getStart(), g.getEnd(), g.getAccession()));
            bs.generateGenomicFor(locus.getTargetVariation(), locus.getTargetCDS());
            bs.generateProteinFor(locus.getTargetVariation(), locus.getTargetCDS());
            names = "g." + bs.getGenomicSys() + " p." + bs.getProteinSys();
        }
        if (locus != null && params.containsKey("action") && user.getUserRole() >= 5) {
            // curation: ExportManager writes the submission and changes the database
            if (!params.containsKey("logging")) params.put("logging", new String[] { "INFO" });
            if (!params.containsKey("targetgene") && locus.getTargetGene() != null) params.put("targetgene", new String[] { "" + locus.getTargetGene().getID() });
            new ExportManager(user, locus, params, results);
        }
        if (request.getParameter("batchaction") != null && user.getUserRole() >= 5) {
            LinkedHashMap list = new LinkedHashMap();
            for (Iterator i = ids(request.getParameter("batchlist")).iterator(); i.hasNext(); ) list.put(i.next(), request.getParameter("hugoid"));
            HashMap batchParams = new HashMap();
            String[] keys = { "batchaction", "hugoid", "orderid" };
            for (int i = 0; i < keys.length; i++) if (request.getParameter(keys[i]) != null) batchParams.put(keys[i], request.getParameter(keys[i]));
            batchParams.put("action", request.getParameter("batchaction"));
            batchParams.put("logging", "INFO");
            batchParams.put("userSession", user);
            batchParams.put("server", request.getRequestURL().toString().replace("/home.jsp", ""));
            BatchExportBean bean = new BatchExportBean();
            bean.setBatchParams(batchParams);
            bean.setBatchList(list);
            session.setAttribute("batchexport", bean);
            new Thread(bean).start();
        }
    } catch (Exception e) {
        results.put("showing the window", Boolean.FALSE);
        GWUtility.emailError("gw-support@mail.example", "genewindow error", "home.jsp failed", params, session, e);
    }
    BatchExportBean batch = (BatchExportBean) session.getAttribute("batchexport");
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
<% if (user.getUserRole() >= 5) { %>
<form action="home.jsp" method="post">
  batch export: <input name="batchlist" size="30" placeholder="rs numbers"> as <select name="batchaction"><option>illumina</option><option>assay</option><option>sequencing</option><option>egp</option></select>
  gene <input name="hugoid" size="6"> order <input name="orderid" size="6"> <input type="submit" value="Export">
  <%= batch == null ? "" : "(last batch " + batch.getPercent() + "% done, " + batch.getProblems().size() + " problems)" %>
</form>
<% } %>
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
<form action="home.jsp" method="get">
  <input type="hidden" name="locus" value="<%= locusKey %>"><input type="hidden" name="filter" value="on">
  frequency <select name="cFreqUsed"><option>dbsnp</option><option>cgf</option></select> above <select name="cFreqCut"><option>all</option><option>1</option><option>5</option><option>10</option><option>25</option></select>%
  submitters <select name="submitter" multiple size="2"><option selected>all</option><%
        for (Iterator i = locus.getSubmitters().keySet().iterator(); i.hasNext(); ) { String sub = (String) i.next(); %><option><%= esc(sub) %></option><% } %></select>
  green <input name="green" size="8"> blue <input name="blue" size="8"> red <input name="red" size="8"> <input type="submit" value="Filter">
</form>
<form action="home.jsp" method="get">
  <input type="hidden" name="locus" value="<%= locusKey %>">
  gaps between <select name="type"><option value="sub">submitted</option><option value="assayed">assayed</option></select> polymorphisms,
  <input name="bps" size="3" value="100"> bases around each, exons only <input type="checkbox" name="exonsonly"> <input type="submit" value="Gaps">
</form>
<% if (locus.getTargetVariation() != null) { %>
<p>target <%= esc(locus.getTargetVariation().getDisplayName()) %> (id <%= locus.getTargetVariation().getID() %>)<%= names == null ? "" : ": " + esc(names) %></p>
<% } if (user.getUserRole() >= 5) { %>
<form action="home.jsp" method="post">
  <input type="hidden" name="locus" value="<%= locusKey %>">
  curate variation id <input name="snpid" size="4" value="<%= locus.getTargetVariation() == null ? "" : "" + locus.getTargetVariation().getID() %>">
  (0: a novel one at <input name="ntstart" size="5">-<input name="ntend" size="5"> of type <input name="type0" size="4" value="SNP"> alleles <input name="alleles0" size="5">)
  <select name="action"><option>rare</option><option>mutation</option><option>abandon</option><option>deactivate</option><option>remove</option><option>update</option><option>cgfalias</option><option>sequencing</option><option>egp</option><option>assay</option></select>
  gs number <input name="external_id" size="6"> flanks <input name="flanks" size="3" value="100"> submission <input name="submission" size="8" value="submission"> comment <input name="comment" size="12">
  <input type="submit" value="Submit">
</form>
<% } %>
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
<svg id="sequence" xmlns="http://www.w3.org/2000/svg" xmlns:xlink="http://www.w3.org/1999/xlink" width="<%= SeqView.SCALE_BACK * locus.getNumOfBases() %>" height="<%= locus.getPageHeight() %>"
     viewBox="0 0 <%= locus.getNumOfBases() %> <%= locus.getPageHeight() %>" preserveAspectRatio="none">
<%
        for (int b = 0; b < bars.size(); b++) {
            Interval bar = (Interval) bars.get(b);
            out.println("<g transform=\"translate(0," + (b * sv.getViewHeight()) + ")\"><title>" + bar.getStart() + "-" + bar.getEnd() + "</title>");
            for (int r = 0; r < rows.length - 1; r++) group(out, (List) rows[r].get(b), tops[r]);
            // the bases keep their shape: text sized in bases, scaled back in y
            out.println("<g transform=\"translate(0," + tops[rows.length - 1] + ") scale(1," + SeqView.SCALE_BACK + ")\">");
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
