/*
 * Reads polymorphism id and gene symbol pairs, loads each gene's locus from the database with
 * optional flanks, and writes the genomic and protein systematics of each polymorphism to an
 * export file. Ids not found in the locus go to a redo file. getGeneFeatures builds the Locus that
 * every systematics method works on, and BioSystematic computes the two strings. The String-based
 * paths write one line per id, while the Variation-based paths store results in genSys and protSys
 * for the getters or the list export. polyInfo, forEachPolymorphisms and byHugoSymbol return maps
 * instead. The writers exist only after the three-argument constructor, and each export method
 * closes them, so one instance serves one export.
 */
package nci.cgf.annotator.tools.export;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import nci.cgf.annotator.common.PropertyManager;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.BioSystematic;
import nci.cgf.genewindow.Locus;
import nci.cgf.genewindow.LocusExtraction;
import nci.cgf.genewindow.gui.features.CDS;
import nci.cgf.genewindow.gui.features.Gene;
import nci.cgf.genewindow.gui.features.Sequence;
import nci.cgf.genewindow.gui.features.Variation;

/**
 * Exports genomic and protein systematics for polymorphisms. The output consists of the polymorphism id,
 * the genomic systematic and the protein systematic.
 *
 */

public class BioSystematicExport {

    /**
     * out receives one tab-separated line per processed polymorphism, and redo receives ids
     * missing from the locus. Both stay null unless the file constructor opened them.
     */
    PrintWriter out, redo;
    /**
     * Bases added to both ends of the gene interval by getGeneFeatures when both explicit flanks
     * are zero; it defaults to 0 for the other constructors.
     */
    int geneFlank;
    /**
     * Results of the latest Variation-based systematicsForVariation call. A call that never
     * reaches BioSystematic leaves the earlier values in place.
     */
    String protSys, genSys;

    /**
     * Shared by all instances and the static methods; the static block attaches a log file handler
     * to this logger at class load.
     */
    private static Logger logger = Logger.getLogger(BioSystematicExport.class.getName());

    public BioSystematicExport() {
        // Replaces the shared static logger for every instance, so later messages go to this
        // logger rather than the one that carries the file handler.
        logger = Logger.getLogger("GWDataLogger");
        geneFlank = 0;
    }

    /**
     * Opens the export file and the file for polymorphisms that could not be processed.
     * @param file
     * @param redoFile
     * @param flank
     */
    public BioSystematicExport(String file, String redoFile, int flank) {
        geneFlank = flank;

        // If either file cannot be opened, the failure is only logged, so the writer whose open
        // failed stays null.
        try {
            out = new PrintWriter(new FileOutputStream(file));
            redo = new PrintWriter(new FileOutputStream(redoFile));
        } catch (FileNotFoundException e) {
            logger.log(Level.SEVERE, "Cannot generate export file: " + file + " or" + redoFile, e);
        }
    }

    /**
     * Computes systematics for one variation against a gene. geneFlank is 0 here, so the interval
     * is not widened, no files are opened, and results are read with getGenSys and getProtSys.
     * Both stay null when the gene lookup fails.
     */
    public BioSystematicExport(VariationLocation varLoc, String geneSymbol) {

        protSys = null;
        genSys = null;

        Locus geneFeatures = getGeneFeatures(geneSymbol.trim(), 0, 0);
        Gene gene = geneFeatures != null ? geneFeatures.getTargetGene() : null;
        if (geneFeatures != null && gene != null) {
            Interval i = geneFeatures.getLocusInterval();
            Variation var = new Variation(varLoc);
            // For a minus-strand gene the variation is reverse-complemented against the locus
            // interval before the systematics are generated.
            if (gene.getStrand() == -1) {
                var.reverseComp(i);
            }
            systematicsForVariation(var, geneFeatures);
        }
    }

    /**
     * Returns the file's lines in order, skipping lines that are exactly empty; whitespace-only
     * lines are kept. A missing file gives an empty list, and a read error returns the lines read
     * so far.
     */
    private static LinkedList getList(String file) {

        LinkedList list = new LinkedList();
        BufferedReader bf;

        try {
            bf = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            bf = null;
            logger.log(Level.SEVERE, "File: " + file + " cannot be found: ", e);
        }

        if (bf == null) {
            return list;
        }

        try {
            String ln;
            while ((ln = bf.readLine()) != null) {

                if (ln != null && !ln.equals("")) {
                    list.add(ln);
                }
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "File could not be read. ", e);
        }

        return list;
    }

    /**
     * Extracts features of a gene of interest. The gene interval is expanded by geneFlank on both sides
     * when no 5' and 3' flanks are given.
     *
     */
    private Locus getGeneFeatures(String geneSymbol, int prime5, int prime3) {

        HashMap featureMap = null;
        Locus features = null;
        Interval interval = null;
        HashMap vars = null;

        try {

            // Exactly one match is required: zero or several matches only log a warning and leave
            // featureMap null, so the method returns null.
            LinkedList resultList = (LinkedList) DataExtraction.getGeneInterval(geneSymbol);

            if (resultList.size() == 1) {

                interval = (Interval) resultList.get(0);
                GeneLocation gene = interval.getGeneLocation();

                if (gene != null) {
                    // With both flanks zero, geneFlank widens both sides, for example by 4000 from
                    // main. Otherwise the explicit values are used even if one is zero. On the
                    // minus strand they are swapped: prime5=1000, prime3=200 calls
                    // expand5Prime(200) and expand3Prime(1000).
                    if (prime5 == 0 && prime3 == 0) {
                        interval.expandInterval(geneFlank);
                    } else {
                        if (gene.getStrand() == -1) {
                            interval.expand5Prime(prime3);
                            interval.expand3Prime(prime5);
                        } else {
                            interval.expand5Prime(prime5);
                            interval.expand3Prime(prime3);
                        }
                    }
                    featureMap = DataExtraction.getLocationSet(interval, geneSymbol);
                    vars = DataExtraction.getVariationLocationSet(interval);
                }
            } else if (resultList.size() == 0){
                logger.warning(geneSymbol + " is not in the database.");
            } else {
                logger.warning("More than one gene was found with the HUGOID of: " + geneSymbol);
            }

            // featureMap and vars are set together, so vars is non-null whenever this branch runs.
            if (featureMap != null) {
                features = new Locus(interval, new UserSession("anonymous", 0));
                features.setFeatures(featureMap);
                LinkedList varLocs = (LinkedList) vars.get("VARIATIONS");
                // The variation list is passed through LocusExtraction.removePolymorphisms with a
                // level-9 session before it is attached to the Locus.
                LocusExtraction.removePolymorphisms(varLocs, new UserSession("biosystematicexport", 9), null);
                features.setVariationList(varLocs, false);
                CDS targetCDS = features.getTargetCDS();

                if (targetCDS != null) {
                    // A polypeptide is attached only when the locus has a target CDS.
                    targetCDS.setPolypeptide(DataExtraction.getPolyPeptide(targetCDS.getID()));
                }
            }
        } catch (SQLException sql) {
            logger.log(Level.SEVERE, "Error in DB access", sql);
        } catch (IOException io) {
            logger.log(Level.SEVERE, "Error in DB package access", io);
        }

        return features;
    }
    
    /**
     * Generates systematics for all variations in a list
     *
     * @param l
     * @param loc
     */
    public void systematicsForVariations(List l, Locus loc) {

        // Each element must be a polymorphism id String, and each id writes one line to out or
        // redo.
        for (int i = 0; i < l.size(); i++) {

            String snpid = (String) l.get(i);
            systematicsForVariation(snpid, loc);
        }
    }
    
    /**
     * Generates the systematics for the given variation (by ID) and gene location (locus)
     *
     * @param snpid
     * @param locus
     */
    private void systematicsForVariation(String snpid, Locus locus) {

        //get the variation
        Variation var = locus.getDetailVar(snpid);
        Gene targetGene = locus.getTargetGene();
        CDS targetCDS = locus.getTargetCDS();

        // targetGene is dereferenced on both branches, so the locus must have a target gene even
        // when the id is not found.
        if (var != null) { 
            var.createDisplayNames(new UserSession("biosystematicexport", 9));

            Interval i = locus.getLocusInterval();
            // The sequence covers only the target gene's own coordinates, not the flanked locus
            // interval, on the locus accession.
            Interval targetInterval = new Interval(targetGene.getStart(), targetGene.getEnd(), i.getAccession());
            Sequence seq = null;

            // If the sequence query fails, seq stays null and is still passed to BioSystematic.
            try {
                seq = new Sequence(targetInterval);
            } catch (SQLException sql) {
                logger.log(Level.SEVERE, "Could not get nucleotide sequence from database.", sql);
            }

            BioSystematic bs = new BioSystematic(var, targetGene, targetCDS, seq, i);

            // This local protSys hides the field, so this path never updates getProtSys. Column
            // choice: generated "p.V5M" is used as is; generated "p." gives "NULL"; if generated
            // is null, stored "R100W" becomes "p.R100W" and stored "p.R100W" is kept; if both are
            // null the result is "NULL".
            String protSys = "NULL";
            String storedProtSys = var.getStoredProteinSystematic(targetCDS);
            String generatedProtSys = bs.getProteinSys();

            // Printed to standard output in addition to the log entry below.
            System.out.println("generated: " + bs.getGenomicSys() + " " + generatedProtSys);
            System.out.println("stored: " + storedProtSys);

            if (generatedProtSys == null && storedProtSys != null) {
                if (storedProtSys.indexOf("p.") != -1) {
                    protSys = storedProtSys;
                } else {
                    protSys = "p." + storedProtSys;
                }
            } else {
                if (generatedProtSys != null && !generatedProtSys.equals("p.")) {
                    protSys = generatedProtSys;
                }
            }

            String genSys = bs.getGenomicSys();
            out.println(snpid + "\t" + genSys + "\t" + protSys);
            logger.info("Processed: " + snpid + " " + genSys + " " + protSys);
        } else {
            logger.warning(snpid + " not found in interval.");
            // The redo line has the same id-tab-gene layout that
            // exportSystematicsForPolymorphisms(String) reads.
            redo.println(snpid + "\t" + targetGene.getHugoID());
        }
    }
    
    /**
     * Generates the systematics for the given variation and stores them in genSys and protSys.
     *
     * @param var
     * @param locus
     */
    private void systematicsForVariation(Variation var, Locus locus) {

        // A null var leaves genSys and protSys unchanged.
        Gene targetGene = locus.getTargetGene();
        CDS targetCDS = locus.getTargetCDS();

        if (var != null) { 
            var.createDisplayNames(new UserSession("biosystematicexport", 9));

            Interval i = locus.getLocusInterval();
            Interval targetInterval = new Interval(targetGene.getStart(), targetGene.getEnd(), i.getAccession());
            Sequence seq = null;

            try {
                seq = new Sequence(targetInterval);
            } catch (SQLException sql) {
                logger.log(Level.SEVERE, "Could not get nucleotide sequence from database.", sql);
            }

            BioSystematic bs = new BioSystematic(var, targetGene, targetCDS, seq, i);
            genSys = bs.getGenomicSys();
            protSys = bs.getProteinSys();
        }
    }

    /*
     * Exports systematics for a tab-separated file of polymorphism id and gene symbol
     *
     */
    public void exportSystematicsForPolymorphisms(String varListFile) {
        
        // Each line must hold a polymorphism id and gene symbol separated by a tab. A line without
        // a tab makes lineArray[1] throw and stops the export before the writers are closed.
        LinkedList lines = getList(varListFile);

        String poly;
        String g;
        String line;
        String lineArray[];
        Gene gene = null;
        Locus geneFeatures = null;
        ListIterator i = lines.listIterator();

        while (i.hasNext()) {
            line = (String) i.next();
            lineArray = line.split("	");

            //for polymorphism file: polyid, genesymbol
            poly = lineArray[0].trim();
            g = lineArray[1].trim().toUpperCase();

            // The locus is reused only for consecutive lines of the same gene. For the sequence
            // GPX1, GPX1, TP53, GPX1 there are three lookups. The symbol is upper-cased to match
            // getHugoID.
            if (gene == null || !gene.getHugoID().equals(g)) {
                geneFeatures = getGeneFeatures(g, 0, 0);
            }
            if (geneFeatures != null) {
                gene = geneFeatures.getTargetGene();

                systematicsForVariation(poly, geneFeatures);
            } else {
                // Clearing gene makes the next line query the database again instead of reusing a
                // null locus.
                gene = null; // so the next line of this gene looks it up again
                logger.warning("Could not retreive genomic features for " + g);
            }

            // Flushing after every line keeps finished output on disk if a later line fails.
            out.flush();
            redo.flush();
        }

        // Closes both writers, so a second export on the same instance writes to closed streams.
        out.close();
        redo.close();
    }

    /*
     * Splits tab-separated lines of polymorphism id and gene symbol into a list of genes and a list of polymorphisms
     *
     */
    public List getGeneAndVarLists(List l) {

        String lineArray[];
        String line;
        String geneSymbol;
        String poly;
        String s;

        // The result holds two parallel lists, genes at index 0 and ids at index 1, so equal
        // positions form one input pair.
        List returns = new LinkedList();
        List genes = new LinkedList();
        List vars = new LinkedList();

        returns.add(genes);
        returns.add(vars);

        for (int i = 0; i < l.size(); i++) {

            s = (String) l.get(i);

            line = (String) l.get(i);
            lineArray = line.split("	");

            poly = lineArray[0].trim();
            geneSymbol = lineArray[1].trim().toUpperCase();

            // Lines with a blank id or blank gene symbol are skipped. The warning reports i as a
            // zero-based position in the list.
            if (poly != null && !poly.equals("") && geneSymbol != null && !geneSymbol.equals("")) {
                vars.add(poly);
                genes.add(geneSymbol);
            } else {
                logger.warning("Incorrrect format detected on line " + i);
            }
        }
        return returns;
    }

    /*
     * this function exports systematics for a list of polymorphism objects
     *
     */
    public void exportSystematicsForPolymorphisms(LinkedList ll, Locus locus) {

        Variation v;
        ListIterator i = ll.listIterator();

        while (i.hasNext()) {
            v = (Variation) i.next();

            // When locus is null, the line below still prints the previous genSys and protSys
            // values.
            if (locus != null) {
                systematicsForVariation(v, locus);
            } else {
                logger.warning("No systematics where generated for: " + v.getDisplayName());
            }

            // A line is written only for variations with a poly LID, which serves as the output
            // id.
            if (v.getPolyLID() != null) {
                out.println(v.getPolyLID() + "\t" + genSys + "\t" + protSys);
                System.out.println(v.getDisplayNames() + ":::: " + genSys + " " + protSys);
            }
        }
        // Closes both writers, so redo must also have been opened even though this method never
        // writes to it.
        out.flush();
        out.close();
        redo.flush();
        redo.close();
    }
    
    /*retrieve information on a poly*/
    public HashMap polyInfo(Variation var, Locus locus) {
        // Returns an empty map for a null var. Otherwise it fills the keys gene, genestrand,
        // proteinid, chr, chrstart, gensys and protsys. Unlike systematicsForVariation, the
        // sequence spans the whole locus interval, and display names are not created here.
        HashMap hm = new HashMap();
        
        Gene targetGene = locus.getTargetGene();
        CDS targetCDS = locus.getTargetCDS();

        if (var != null) { 
             
            Interval i = locus.getLocusInterval();
            Sequence seq = null;

            try {
                seq = new Sequence(i);
            } catch (SQLException sql) {
                logger.log(Level.SEVERE, "Could not get nucleotide sequence from database.", sql);
            }
            hm.put("gene",targetGene.getHugoID());
            hm.put("genestrand", new Integer(targetGene.getStrand()));
            // proteinid is stored as null when the locus has no target CDS.
            hm.put("proteinid", targetCDS != null ? targetCDS.getProteinID() : null);
            
            hm.put("chr", i.getChromosome());
            hm.put("chrstart",new Integer(var.getChStart()));
            
            BioSystematic bs = new BioSystematic(var, targetGene, targetCDS, seq, i);
            hm.put("gensys", bs.getGenomicSys());
            hm.put("protsys", bs.getProteinSys());
            
        }
        return hm;
        
    }
    
    /*
     * Loop through all polymorphisms for info
     * 
     *
     */
    public HashMap forEachPolymorphisms(LinkedList ll, Locus locus) {

        Variation v;
        HashMap hm = new HashMap();
        
        ListIterator i = ll.listIterator();
        int c = 0;

        while (i.hasNext()) {
            
            v = (Variation) i.next();            
            // Display names are built before the id lookup and before the warning that reads
            // getDisplayName.
            v.createDisplayNames(new UserSession("cgfadmin", 7));
            
            // The map key falls back from the dbSNP id to the CGF alias and then to the poly LID.
            // Variations that share a key overwrite earlier entries.
            String id = v.getDBSNPID();
            if (id == null && v.getCGFAlias() != null){
                id = v.getCGFAlias();
            } else if (id == null) {
                id = v.getPolyLID();
            }
            
            if (locus != null) {
                hm.put(id, polyInfo(v, locus));
            } else {
                hm.put(id, new HashMap());
                logger.warning("No systematics where generated for: " + v.getDisplayName());
            }
            c++;
        }        
        return hm;
    }
    
    
    
    /*for the given geneSymbol, return values*/
    public HashMap byHugoSymbol(String hugoid, int flank5, int flank3){
        
        // Passing 0 for both flanks widens the interval by geneFlank instead. An unknown gene
        // yields an empty list and so an empty map.
        Locus locus = getGeneFeatures(hugoid,flank5, flank3);
        LinkedList ll = locus != null ? locus.getDetailVars() : new LinkedList();
        return forEachPolymorphisms(ll, locus);
        
    }
      /*test systematics for poly ID*/
    public static void main(String[] args) {

        // Writes the result to a relative path and the redo file under the configured outputDir,
        // with the flank size in its name.
        int geneFlank = 4000;
        
        BioSystematicExport test = new BioSystematicExport("data_files/output/biosys_testcase.out",
                PropertyManager.getProperty("outputDir") + File.separator + "redo_testcase_biosys_not_in_" + geneFlank + ".txt", geneFlank);
        test.testCase("GPX1-29", "GPX1");

    }

    private static void novelTestCase() {

        // Builds an unstored SNP location with reference allele G and alternate T, then runs the
        // single-variation constructor on CYP1A1.
        VariationLocation varLoc = new VariationLocation(0, 45803305, 45803305, 1, "NT_010194");
        LinkedList alleleLightList = new LinkedList();

        varLoc.setPolyType("SNP");

        AlleleLight allele1 = new AlleleLight(0, "G", "N", "Y");
        allele1.setRefAllele(true);
        allele1.setSource(new LinkedList());
        alleleLightList.add(allele1);

        AlleleLight allele2 = new AlleleLight(0, "T", "N", "Y");
        allele2.setSource(new LinkedList());
        alleleLightList.add(allele2);

        varLoc.setAlleleLights(alleleLightList);

        BioSystematicExport bse = new BioSystematicExport(varLoc, "CYP1A1");
        String genosys = bse.getGenSys();
        String protsys = bse.getProtSys();
        System.out.println("NOVEL= genosys: " + genosys + "  protsys: " + protsys);

    }

    /**
     * Needs the file constructor's writers. It flushes but does not close out, so the instance can
     * run more cases.
     */
    private void testCase(String polyId, String geneSymbol) {

        Locus locus = getGeneFeatures(geneSymbol, 0, 0);
        if (locus != null) {                     
            systematicsForVariation(polyId, locus);
            out.flush();
        } else {
            logger.warning("Could not retreive genomic features for " + geneSymbol);
        }
    }

    /**
     * Sets the logging level for the handlers and the logger.
     * @param l
     */
    public static void setLoggingLevel(Level l) {

        // Only handlers attached directly to this logger are changed; handlers on parent loggers
        // keep their own levels.
        Handler[] handlers = logger.getHandlers();

        for (int i = 0; i < handlers.length; i++) {
            Handler h = handlers[i];
            h.setLevel(l);
        }

        logger.setLevel(l);

    }
    
      static {

        // Runs at class load, before any constructor. A failed handler creation is logged and the
        // class keeps working without the log file.
        FileHandler fileHandler = null;
        try {
            fileHandler = new FileHandler(PropertyManager.getProperty("logDir") + File.separator + "BioSystematicExport.log");
            fileHandler.setFormatter(new SimpleFormatter());
        } catch (SecurityException e) {
            logger.log(Level.SEVERE, "Security Problem", e);
        } catch (IOException e) {
            // An IO failure is logged only at CONFIG level, and fileHandler stays null.
            logger.log(Level.CONFIG, "IO Problem", e);
        }

        if (fileHandler != null) {
            logger.addHandler(fileHandler);
        }

    }

    /**
     * Set only by the Variation-based computation; it is null after the single-variation
     * constructor if the gene lookup failed.
     */
    public String getProtSys() {
        return protSys;
    }

    public String getGenSys() {
        return genSys;
    }
}
