/*
 * Runs one genewindow data export for a request, or hands a batch file to BatchExport. The request
 * constructor trims the parameters, sets the log level, finds or creates the target variation, and
 * builds a BioSeq either around that variation or over the ntstart..ntend range. It then gives the
 * BioSeq and the locus's target CDS to a DataExporter and calls one exporter operation chosen by
 * the "action" parameter. Each step records a Boolean outcome in the caller's results map, and the
 * exporter's own results are copied in at the end. A static logger, shared by every instance and
 * by BatchExport, writes to a daily log file.
 */
package nci.cgf.annotator.tools.export;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import nci.cgf.annotator.common.GWUtility;
import nci.cgf.annotator.common.PropertyManager;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.BioSeqLocation;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.Locus;
import nci.cgf.genewindow.gui.features.BioSeq;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Variation;

public class ExportManager {

    /**
     * Request parameters, read as String arrays whose element 0 is the value; trimParams replaces
     * element 0 in place.
     */
    HashMap params = null;
    Locus locus = null;
    DataExporter de = null;
    ExportData ed = null;
    UserSession user = null;
    /**
     * Caller-owned ordered map from step description to Boolean success, filled in place so the
     * caller sees the outcome once the constructor returns.
     */
    LinkedHashMap results = null;
    private static final Logger logger = Logger.getLogger("GWDataExportLogger");
    
    static {
        // Runs once when the class loads: the file is logDir, then "GWExport_", the yyyy.MM.dd
        // date and ".log", so each day gets its own file.
        try {
            String logDir;
            logDir = PropertyManager.getProperty("logDir"); 

            GWUtility.createDir(logDir);
            Calendar now = Calendar.getInstance();
            String date = new SimpleDateFormat("yyyy.MM.dd").format(now.getTime());

            String logFile = new StringBuffer().append(logDir).append(File.separator).append("GWExport_").append(date).append(".log").toString();
            
            // The true flag appends, so every export run on the same day adds to one file.
            FileHandler fileHandler = new FileHandler(logFile, true);
            // Each record becomes one line holding just the level and the formatted message, with
            // no time or source.
            fileHandler.setFormatter(new Formatter() {
                public String format(LogRecord rec) {
                    StringBuffer buf = new StringBuffer(1000);
                    buf.append(rec.getLevel());
                    buf.append(' ');
                    buf.append(formatMessage(rec));
                    buf.append('\n');
                    return buf.toString();
                }
            });

            logger.addHandler(fileHandler);
        } catch (SecurityException e) {
            logger.log(Level.SEVERE, "Security Problem", e);
        } catch (IOException e) {
            logger.log(Level.CONFIG, "IO Problem", e);
        }
    }

    /**
     * Does the whole export inside the constructor, and the order of steps matters: parameters are
     * trimmed before anything reads them, the level is set before the first info line, and the
     * variation is prepared before the BioSeq because the BioSeq is built from it. The
     * DataExporter needs that BioSeq, and its ExportData can only be fetched once the exporter
     * exists.
     */
    public ExportManager(UserSession user, Locus locus, HashMap params, LinkedHashMap r) {
        this.user = user;
        this.locus = locus;
        this.params = params;
        this.results = r;
        trimParams();  //first removes the white-space buffering from the parameter strings.
        
        //this sets the threashold for which messages are logged.
        setLoggingLevel(Level.parse(GWUtility.getParam("logging", params)));
        
        //just to log that someone is in the app.
        Calendar n1 = Calendar.getInstance();
        String t1 = new SimpleDateFormat("hh:mm:ss").format(n1.getTime());
        logger.info(new StringBuffer().append("-----------   Whatch out! ").append(user.getUserID()).append(" is trying break genewindow again at ").append(t1).append(". ").append(" -----------").toString());

        results.put("submission request received", new Boolean(true));

        writeParamsToLog();

        //1.) get gene object and prepare variation and/or bioseq
        CDS cds = locus.getTargetCDS();
        // v is null when no snpid is given, and then bs spans the plain ntstart..ntend range.
        Variation v = prepareVariation();
        BioSeq bs = prepareBioseq(v);


        //2.) get the DataExporter object, and tell it what to do.
        de = new DataExporter(user, bs, params, cds);

        ed = de.getExportData();

        // rare, mutation, abandon, deactivate, remove, update and egp dereference v, so those
        // actions need a snpid parameter.
        String action = GWUtility.getParam("action", params);

        if (action.equals("rare")) {
            rare(v);
        } else if (action.equals("mutation")) {
            mutation(v);
        } else if (action.equals("abandon")) {
            abandon(v);
        } else if (action.equals("deactivate")) {
            deactivate(v);
        } else if (action.equals("remove")) {
            remove(v);
        } else if (action.equals("update")) {
            updateInfo(v);
        } else if (action.equals("cgfalias")) {
            requestCGFAlias(v);
        } else if (action.equals("sequencing")) {
        	// Without a variation, the range BioSeq built by prepareBioseq is sequenced instead.
        	if (v == null) {
        		sequence(bs);
        	} else {
        		sequence(v);
        	}
        } else if (action.equals("egp")) {
            egpDesign(v);
        } else if (action.equals("assay")) {
            assayDesign(v);
        } else {
            logger.severe("What do you expect me to do? No action was provided for this submission.");
            // An unknown action is recorded as a failure, but the exporter's results are still
            // merged below.
            results.put("type of submission is clear", new Boolean(false));
        }
        consolidateResults();
        Calendar n2 = Calendar.getInstance();
        // Elapsed wall time in milliseconds, taken from the start time captured before the work
        // began.
        Long millsec = new Long(n2.getTime().getTime() - n1.getTime().getTime());
        logger.info(new StringBuffer().append("-----------   We made it! Completed Genewindow export in ").append(millsec).append(" ms. Whoohoo! I rock!").append("     -----------").toString());
    }


    /**
     * Batch entry point: here the parameters hold plain objects (a UserSession and a file name
     * String), not String arrays, and they are neither trimmed nor used to set a log level. If the
     * file cannot be found or read, the error is logged and no batch runs.
     */
    public ExportManager(HashMap params) {
        this.params = params;
        this.user = (UserSession) params.get("userSession");
        String fname = (String) params.get("batchfile");
        List l = null;
        try {
            l = GWUtility.getListFromFile(fname);
        } catch (FileNotFoundException fnfe) {
            logger.log(Level.SEVERE, new StringBuffer().append("File: ").append(fname).append(" cannot be found: ").toString(), fnfe);
        } catch (IOException ioe) {
            logger.log(Level.SEVERE, "File could not be read. ", ioe);
        }
        if (l != null) {
            new BatchExport(l, params, logger);
        }
    }

    /**
     * Appends the exporter's outcomes after this class's own. A key already present keeps its
     * first position in the LinkedHashMap but takes the exporter's value.
     */
    private void consolidateResults() {
        LinkedHashMap moreResults = (LinkedHashMap) de.getResults();
        Set keys = moreResults.keySet();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String k = (String) i.next();
            results.put(k, moreResults.get(k));
        }
    }

    /**
     * Logged at FINEST, so the parameters show only at that level; only element 0 of each value
     * array is printed.
     */
    private void writeParamsToLog() {
        Set keys = params.keySet();
        logger.finest("======= params ===========");
        Iterator j = keys.iterator();
        while (j.hasNext()) {
            String key = (String) j.next();
            String[] value = (String[]) params.get(key);
            logger.finest(new StringBuffer().append(key).append("=").append(value[0]).toString());
        }
        logger.finest("======= end params ===========");
    }

    private void rare(Variation v) {
        v.setUserComment(GWUtility.getParam("comment", params));
        de.rare(v);
    }

    private void mutation(Variation v) {
        v.setUserComment(GWUtility.getParam("comment", params));
        de.mutation(v);
    }

    private void abandon(Variation v) {
        v.setAbandonComment(GWUtility.getParam("comment", params));
        de.abandon(v);
    }

    private void deactivate(Variation v) {
        v.setUserComment(GWUtility.getParam("comment", params));
        // The ExportData view is updated before the exporter acts on the variation; remove below
        // follows the same order.
        ed.deactivateVar(v);
        de.deactivate(v);
    }

    private void remove(Variation v) {
        v.setUserComment(GWUtility.getParam("comment", params));
        ed.removeVar(v);
        de.remove(v);
    }

    /**
     * Looks for the exporter's own copy of the variation by ID and updates that copy, not v; if
     * several match, the last one wins. With no match nothing is exported, and a false flag is
     * stored under "updateing " plus the display name.
     */
    private void updateInfo(Variation v) {
        Variation var = null;
        LinkedList vars = ed.getVars();
        Iterator i = vars.iterator();
        while (i.hasNext()) {
            Variation n = (Variation) i.next();
            if (v.getID() == n.getID()) {
                var = n;
            }
        }
        if (var != null) {
            de.update(var);
        } else {
            logger.severe(new StringBuffer().append("Could not update polymorphism: ").append(v.getDisplayName()).toString());
            results.put(new StringBuffer().append("updateing ").append(v.getDisplayName()).toString(), new Boolean(false));
        }

    }

    private void requestCGFAlias(Variation v) {
        de.requestCGFAlias(v);
    }

    /**
     * Makes sure a cross-reference map exists, then stores external_id under "gssnp", replacing
     * any earlier value, before the EGP design export.
     */
    private void egpDesign(Variation v) {
        HashMap xrefs = v.getXrefs();
        if (xrefs == null) {
            xrefs = new HashMap();
            v.setXrefs(xrefs);
        }
        xrefs.put("gssnp", GWUtility.getParam("external_id", params));
        de.egpDesign(v);
    }

    private void assayDesign(Variation v) {
        de.assayDesign(v);
    }

    private void sequence(Variation v) {
        de.sequenceThis(v);
    }
    
    private void sequence(BioSeq bs) {
        de.sequenceThis(bs);
    }    

    /**
     * A snpid of "0" means a new polymorphism: it is generated and then inserted, and each step
     * stores its own flag. Any other value must parse as an int and is looked up in the locus;
     * with no snpid the result is null. Any variation found is marked as the target and given
     * display names for the user.
     */
    private Variation prepareVariation() {
        Variation v = null;
        String id = GWUtility.getParam("snpid", params);
        if (id != null && id.equals("0")) {
            try {
                v = generateVar();
                results.put("generating novel polymorphism",new Boolean(true));
            } catch (SQLException sql) {
                logger.severe("Could not generate a novel polymorphism.");
                results.put("generating novel polymorphism", new Boolean(false));
            }
            try {
                ExportData.insertVar(v);
                logger.severe("polymorphism inserted into database.");
                results.put("inserting polymorphism into database", new Boolean(true));
            } catch (Exception e) {
                logger.severe("could not intert polymorphism into database.");
                results.put("inserting polymorphism into database", new Boolean(false));
            }
        } else if (id != null) {
            v = locus.getDetailVar( Integer.parseInt(id) );
        }
        
        if (v != null) {
            v.setTarget(true);
            v.createDisplayNames(user);
        }
        return v;
    }

    /**
     * Builds a location with ID 0 and strand 1 on the locus's accession, spanning ntstart to ntend
     * and typed by type0. The comment is applied only when it is non-empty, and the E-number and
     * the "gssnp" cross-reference only when they are given.
     */
    private Variation generateVar() throws SQLException {
        Variation v = null;

        GeneLocation g = ExportData.extractGene(GWUtility.getParam("targetgene", params), GWUtility.getParam("genetype", params));
        Interval interval = locus.getInterval();

        VariationLocation vl = new VariationLocation(0,
                Integer.parseInt(GWUtility.getParam("ntstart", params)),
                Integer.parseInt(GWUtility.getParam("ntend", params)),
                1,
                interval.getAccession());

        vl.setCGFStatus("no results yet");
        vl.setCGFType(GWUtility.getParam("type0", params));
        generateAlleles(vl, g);  //builds the allele list and sets it on the location.

        v = new Variation(vl);

        String comment = GWUtility.getParam("comment", params);
        if (comment != null && !comment.equals("")) {
            v.setUserComment(GWUtility.getParam("comment", params));
        }
        
        String eNumber = GWUtility.getParam("enumber", params);
        if (eNumber != null) {
            v.setENumber(eNumber);
        }
               
        String external = GWUtility.getParam("external_id", params);
        if (external != null) {
            HashMap xrefs = v.getXrefs();
            if (xrefs == null) {
                xrefs = new HashMap();
                v.setXrefs(xrefs);
            }
            xrefs.put("gssnp", external);
        }
        
        return v;
    }

    /**
     * When the exporter's gene lies on strand -1, the variation's allele lights are
     * reverse-complemented to match it.
     */
    private void postProcessVar(Variation v) {
        if (v != null) {
            ExportData ed = de.getExportData();
            Gene g = ed.getGene();
            if (g.getStrand() == -1) {
                v.reverseCompAlleleLights();
            }
        }
    }

    /**
     * For VNTR types the repeat length is counted inclusively, so start 100 and end 129 give 30.
     */
    private void generateAlleles(VariationLocation vl, GeneLocation g) {
        String als = GWUtility.getParam("alleles0", params);
        LinkedList alleleList = null;
        if (vl.getCGFType().equals("VNTR")) {
            alleleList = ExportData.generateVNTRAlleles(als, vl.getEnd() - vl.getStart() + 1, g);
        } else {
            alleleList = ExportData.generateAlleles(als, g);
        }
        vl.setAlleleLights(alleleList);
    }

    /**
     * With a variation, the BioSeq follows its coordinates and strand plus any flanks. Otherwise
     * it covers ntstart..ntend on the locus's accession.
     */
    private BioSeq prepareBioseq(Variation v) {
        BioSeq bs = null;
        if (v != null) {
            bs = generateBioSeq(v, GWUtility.getParam("flanks", params), "true");
        } else {
            String s = GWUtility.getParam("ntstart", params);
            String e = GWUtility.getParam("ntend", params);
            Interval i = locus.getInterval();
            bs = generateBioSeq(new Interval(Integer.parseInt(s), Integer.parseInt(e), i.getAccession()));
        }
        return bs;
    }

    /**
     * flanks defaults to 0 when the parameter is absent; the interval is built from the
     * variation's accession coordinates and passed to expandInterval with that count.
     */
    private BioSeq generateBioSeq(Variation var, String f, String sequencing) {
        int flanks = 0;
        if (f != null) {
            flanks = Integer.parseInt(f);
        }
        Interval interval = new Interval(var.getAccnStart(), var.getAccnEnd(), var.getAccession());
        interval.expandInterval(flanks);
        BioSeqLocation bioseqLoc = new BioSeqLocation(0, interval.getStart(), interval.getEnd(), var.getStrand(), interval.getAccession());
        BioSeq bioseq = new BioSeq(bioseqLoc);
        return bioseq;
    }


    /**
     * The strand is fixed at 1 for a plain range.
     */
    private BioSeq generateBioSeq(Interval interval) {
        BioSeqLocation bioseqLoc = new BioSeqLocation(0, interval.getStart(), interval.getEnd(), 1, interval.getAccession());
        BioSeq bioseq = new BioSeq(bioseqLoc);
        return bioseq;
    }

    /**
     * Sets the level on each handler as well as on the logger, because handlers filter records on
     * their own level too.
     */
    public void setLoggingLevel(Level l) {
        Handler[] handlers = logger.getHandlers();
        for (int i=0;i<handlers.length;i++) {
            Handler h = handlers[i];
            h.setLevel(l);
        }
        logger.setLevel(l);
    }

    /**
     * Detaches every handler from the shared static logger, so no later record from any instance
     * reaches the log file.
     */
    public void closeLogger() {
        Handler[] handlers = logger.getHandlers();
        for (int i=0;i<handlers.length;i++) {
            Handler h = handlers[i];
            logger.removeHandler(h);
        }
    }

    /**
     * Replaces element 0 of each value array in place, so every value must be a String array with
     * at least one element.
     */
    private void trimParams() {
        Set keys = params.keySet();
        Iterator i = keys.iterator();
        while(i.hasNext()) {
            String k = (String) i.next();
            String[] s = (String[]) params.get(k);
            s[0] = s[0].trim(); 
        }
    }

    public HashMap getParams() {
        return params;
    }

    public Locus getLocus() {
        return locus;
    }

    public DataExporter getDe() {
        return de;
    }

    public UserSession getUser() {
        return user;
    }

    public LinkedHashMap getResults() {
        return results;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Takes a batch file and a user name and builds the object-valued parameters that the batch
     * constructor expects, including 100 flanks and the "illumina" batch action.
     */
    public static void main(String[] args) {
        if ( args.length != 2 ) {
            System.out.println("usage: java -classpath ExportManager <batchfile> <username>");
        } else {
            String file = args[0].trim();
            String u = args[1].trim();
            UserSession user = new UserSession(u, 8);
            HashMap params = new HashMap();
            //need to check that user is in CGF!
            params.put("batchfile",file);
            params.put("userSession", user);
            params.put("flanks", new Integer(100)); //set flanks.
            params.put("exportname", "myexample");
            params.put("batchaction", "illumina");
            new ExportManager(params);
        } 

    }


}
