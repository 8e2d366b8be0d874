/*
 * Static entry point for annotation queries. Each querying method creates one short-lived helper
 * (FeatureDetailExporter, FeatureSetExporter, IntervalSearcher or UserRoles), delegates a single
 * lookup to it and disposes of it in a finally block. A SQLException from the lookup is rethrown
 * as a new SQLException built from the original's toString, while failures in dispose are dropped.
 * A few methods combine these lookups. getHits searches an interval's sequence for a motif.
 * getPolysAndSequence pairs each interval near a SNP with its sequence and variations.
 * getLocationSet gathers several feature sets over one interval into a string-keyed HashMap and
 * fills in missing chromosome coordinates. No state is kept between calls, and main runs a batch
 * of lookups and prints timings.
 */
package nci.cgf.annotator.db;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.detail.BioSeqDetail;
import nci.cgf.annotator.detail.CDSDetail;
import nci.cgf.annotator.detail.PolyPeptide;
import nci.cgf.annotator.detail.VariationDetail;
import nci.cgf.annotator.location.AlleleFreq;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.BioSeqLocation;
import nci.cgf.annotator.location.CDSLocation;
import nci.cgf.annotator.location.ExonLocation;
import nci.cgf.annotator.location.GeneLocation;
import nci.cgf.annotator.location.MutationLight;
import nci.cgf.annotator.location.NT;
import nci.cgf.annotator.location.SpliceExonMapping;
import nci.cgf.annotator.location.VariationLocation;

/**
 * Declares no fields and only static methods, so the public no-argument constructor yields an
 * instance with nothing to initialise; callers use the class directly.
 */
public class DataExtraction{

    public DataExtraction(){
    }

    public static VariationDetail getVariationDetail(int variation_id){
        return null;
    }
    
    /**
     * Fetches one BioSeqDetail by its bioseq id from a fresh FeatureDetailExporter and returns the
     * exporter's result as is, with no null check.
     */
    public static BioSeqDetail getBioSeqDetail(int bioseq_id)
        throws SQLException{
        // Stays null until construction succeeds, so the finally block calls dispose only on an
        // exporter that was actually created; the same pattern is used by every wrapper below.
        FeatureDetailExporter fetail = null;
        BioSeqDetail bioseq = null;
        try{
            fetail = new FeatureDetailExporter();
            bioseq = fetail.getBioSeqDetail(bioseq_id);
        }catch(SQLException ex){
            // The new exception carries the original's toString, which is its class name plus
            // message, as its own message. Callers see a plain SQLException whatever subclass was
            // thrown.
            throw new SQLException(ex.toString());
        }finally{
            // A SQLException thrown by dispose is caught and discarded here. It therefore cannot
            // replace the value being returned or the exception already propagating from the try
            // block.
            try{
                if(fetail != null){
                    fetail.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return bioseq;
    }



    /**
     * Reads the bases covered by an interval through FeatureDetailExporter. getHits and
     * getPolysAndSequence both call this, and each call opens and disposes of its own exporter.
     */
    public static String getSequence(Interval interval)
        throws SQLException{
        FeatureDetailExporter fetail = null;
        // The empty-string start value is overwritten by the exporter's result on success. On
        // failure the method throws instead of returning it.
        String sequence = "";
        try{
            fetail = new FeatureDetailExporter();
            sequence = fetail.getSequence(interval);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(fetail != null){
                    fetail.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return sequence;
    }


    /**
     * Passes chromosome coordinates to FeatureSetExporter.getFlankSequence and returns its HashMap
     * unchanged; the keys and contents are defined by the exporter.
     */
    public static HashMap getFlankSequence(String chromosome, int start, int stop)
        throws SQLException{
        FeatureSetExporter featuretail = null;
        HashMap result = null;
        try{
            featuretail = new FeatureSetExporter();
            result = featuretail.getFlankSequence(chromosome, start, stop);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(featuretail != null){
                    featuretail.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return result;
    }

    /**
     * Finds every occurrence of str in the interval's sequence, ignoring case, and returns a list
     * of two-element int arrays holding the inclusive start and end of each match. The positions
     * are in the interval's accession coordinates.
     */
    public static List getHits(Interval interval, String str)
        throws SQLException{

        // The offsets returned by indexOf are shifted by this value, so the first character of the
        // returned sequence is treated as position interval.getStart().
        int acc_start = interval.getStart();
        String sequence = getSequence(interval);
        // Both sides are upper-cased so that lower-case (soft-masked) bases in the stored sequence
        // still match, and so does a lower-case query.
        sequence = sequence.toUpperCase();
        // Taken before upper-casing; toUpperCase does not change the length for the nucleotide
        // letters this is used with.
        int len = str.length();
        str = str.toUpperCase();
        List hits = new LinkedList();
        int head = 0;
        while(true){
            // Searching resumes at head, so the loop ends as soon as indexOf finds no match at or
            // after the last match's start plus one.
            int start = sequence.indexOf(str, head);
            if(start == -1){
                break;
            }
            int[] a = new int[2];
            // Example: with interval start 100, sequence "ACGTACG" and str "acg", matches at
            // offsets 0 and 4 give [100,102] and [104,106].
            a[0] = start + acc_start;
            a[1] = start + acc_start + len - 1;
            hits.add(a);
            // Advancing by one rather than by len keeps overlapping matches. For example, "AA" in
            // "AAAA" starting at 100 yields [100,101], [101,102] and [102,103].
            head = start + 1;
        }
        return hits;
    }

    /**
     * Asks IntervalSearcher for the intervals linked to a dbSNP id, passing sequence_len through
     * untouched. getPolysAndSequence casts every element of the returned list to Interval.
     */
    public static List getIntervalLight(int dbsnpid, int sequence_len)
      throws SQLException{
          IntervalSearcher isearcher = null;
          List list = null;
          try{
              isearcher = new IntervalSearcher();
              list = isearcher.getIntervalLight(dbsnpid, sequence_len);

          }catch(SQLException ex){
              throw new SQLException(ex.toString());
          }finally{
              try{
                  if(isearcher != null){
                      isearcher.dispose();
                  }
              }catch(SQLException ex){
              }
          }
          return list;
      }

    /**
     * Builds one HashMap per interval returned by getIntervalLight, in the same order. Each map
     * holds the interval's sequence under "SEQUENCE" and its variation list under "VARIATIONS". No
     * intervals gives an empty list.
     */
    public static List getPolysAndSequence(int dbsnpid, int sequence_len)
        throws Exception{
        List intervals = getIntervalLight(dbsnpid, sequence_len);
        List result = new LinkedList();
        Iterator itt = intervals.iterator();
        while(itt.hasNext()){
            Interval interval = (Interval)itt.next();
            // Each iteration opens two separate database helpers, one here for the sequence and
            // one inside getVariationLocationSet, so the cost grows with the number of intervals.
            String sequence = getSequence(interval);
            HashMap hitHash = getVariationLocationSet(interval);
            // Only the variation list is kept. The submitter map that getVariationLocationSet
            // returns alongside it is dropped.
            List variations = (List)hitHash.get("VARIATIONS");
            HashMap map = new HashMap();
            map.put("VARIATIONS", variations);
            map.put("SEQUENCE", sequence);
            result.add(map);
        }
        return result;
    }



    public static CDSDetail getCDSDetail(int cds_id){
        return null;
    }

    /**
     * Returns the NT record that FeatureSetExporter builds for an accession string; the exporter's
     * result is passed back unchecked.
     */
    public static NT getNT(String accession)
        throws SQLException{
        FeatureSetExporter fset = null;
        NT nt = null;
        try{
            fset = new FeatureSetExporter();
            nt = fset.getNT(accession);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(fset != null){
                    fset.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return nt;
    }

    /**
     * Loads the PolyPeptide for a CDS id. Unlike most wrappers, it also declares IOException,
     * which is rewrapped the same way as SQLException.
     */
    public static PolyPeptide getPolyPeptide(int currCDS)
        throws SQLException, IOException{
        FeatureSetExporter fset = null;
        PolyPeptide polypep = null;
        try{
            fset = new FeatureSetExporter();
            polypep = fset.getPolyPeptide(currCDS);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }catch(IOException ioe){
            throw new IOException(ioe.toString());
        }finally{
            try{
                if(fset != null){
                    fset.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return polypep;
    }

    /**
     * Gathers all feature sets overlapping an interval into one HashMap. The keys are CDS, BIOSEQ,
     * GENE, EXON, VARIATION (singular, unlike getVariationLocationSet), INTERVAL,
     * DEFAULTPOLYPEPTIDE and SUBMITTERS. str is a HUGO gene symbol or null.
     */
    public static HashMap getLocationSet(Interval interval, String str)
        throws SQLException, IOException{
        FeatureSetExporter fset = null;
        HashMap resultHash = new HashMap();
        try{
            fset = new FeatureSetExporter();
            // Variation and bioseq locations are always fetched. The CDS, exon and default
            // polypeptide values stay null, and are stored as null, unless str resolves to a gene.
            List vlocationset = fset.getVariationLocationSet(interval);
            List blocationset = fset.getBioSeqLocationSet(interval);
            List clocationset = null;
            List elocationset = null;
            PolyPeptide defaultPolyPep = null;
            boolean is_gene = false;
            // A null str skips the gene lookup, so is_gene stays false. Otherwise
            // getGeneIDFromHugoID is checked against the interval's accession, and -1 means no
            // matching gene.
            if(str != null){
                int gene_id = fset.getGeneIDFromHugoID(str, interval.getAccession());
                if(gene_id != -1){
                    is_gene = true;
                }
            }

            if(is_gene){
                // The timestamps printed around each query go to standard output and record when
                // each lookup starts and ends.
                System.out.println("before c: " + (new java.util.Date()).toString());
                clocationset = fset.getCDSLocationSet(interval, str);
                System.out.println("after c: " + (new java.util.Date()).toString());

                System.out.println("before e: " + (new java.util.Date()).toString());
                elocationset = fset.getExonLocationSet(interval, str);
                System.out.println("after e: " + (new java.util.Date()).toString());
                System.out.println("before p: " + (new java.util.Date()).toString());
                // Called with no arguments on the same exporter, after the CDS and exon queries
                // and only on the gene branch.
                defaultPolyPep = fset.getDefaultPolyPeptide();
                System.out.println("after p: " + (new java.util.Date()).toString());


            }
            System.out.println("before g: " + (new java.util.Date()).toString());
            // Unlike the CDS and exon sets, this runs for every call and receives str even when it
            // is null.
            List glocationset = fset.getGeneLocationSet(interval, str);
            System.out.println("after g: " + (new java.util.Date()).toString());

            List miRnaSet = fset.getMiRNASet(interval, str);
            // The miRNA entries are appended to the gene list, so the GENE value mixes both kinds
            // of result. This needs the list returned by getGeneLocationSet to support addAll.
            glocationset.addAll(miRnaSet);

            // Read from the same exporter after its variation query, mirroring the order used in
            // getVariationLocationSet.
            HashMap submitterMap = fset.getSubmitterMap();

            String chromosome = interval.getChromosome();
            // Chromosome coordinates are looked up only when the interval lacks a chromosome. An
            // interval that already has one keeps its existing chrStart and chrEnd.
            if(chromosome == null){
                String accession = interval.getAccession();
                int nt_start = interval.getStart();
                int nt_stop = interval.getEnd();
                chromosome = fset.getChromosome(accession);
                // Converts the accession positions start and end to chromosome positions; index 0
                // of the result becomes chrStart and index 1 becomes chrEnd.
                int[] ch_pos = fset.getChPosition(accession, nt_start, nt_stop);
                // These setters change the caller's Interval object, which is also the one stored
                // under "INTERVAL".
                interval.setChromosome(chromosome);
                interval.setChrStart(ch_pos[0]);
                interval.setChrEnd(ch_pos[1]);
            }

            resultHash.put("CDS", clocationset);
            resultHash.put("BIOSEQ", blocationset);
            resultHash.put("GENE", glocationset);
            resultHash.put("EXON", elocationset);
            resultHash.put("VARIATION", vlocationset);
            resultHash.put("INTERVAL", interval);
            resultHash.put("DEFAULTPOLYPEPTIDE", defaultPolyPep);
            resultHash.put("SUBMITTERS", submitterMap);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }catch(IOException ioe){
            throw new IOException(ioe.toString());
        }finally{
            try{
                if(fset != null){
                    fset.dispose();
                }
            }catch(SQLException ex){

            }
        }
        return resultHash;
    }

    /**
     * Returns the variation locations of an interval under "VARIATIONS" together with the
     * exporter's submitter map under "SUBMITTERS". The map is read from the same exporter after
     * the variation query.
     */
    public static HashMap getVariationLocationSet(Interval interval)
        throws SQLException{
        FeatureSetExporter fsetexporter = null;
        List locationSet = null;
        HashMap submitterHash = null;
        HashMap result = new HashMap();
        try{
            fsetexporter = new FeatureSetExporter();
            locationSet = fsetexporter.getVariationLocationSet(interval);
            submitterHash = fsetexporter.getSubmitterMap();
            result.put("VARIATIONS", locationSet);
            result.put("SUBMITTERS", submitterHash);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(fsetexporter != null){
                    fsetexporter.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return result;
    }

    /**
     * Looks up the intervals for a gene symbol; the overload below also passes a shift value
     * through unchanged.
     */
    public static List getIntervalsByGene(String geneSymbol)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;

        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalsByGene(geneSymbol);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }

    /**
     * Same as the one-argument form except that shift goes to IntervalSearcher.getIntervalsByGene;
     * its effect is decided by the searcher.
     */
    public static List getIntervalsByGene(String geneSymbol, int shift)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalsByGene(geneSymbol, shift);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }

    /**
     * Delegates to IntervalSearcher.getIntervalsBySNP, so the public name differs from the
     * searcher method it calls.
     */
    public static List getIntervalsBySNPID(int dbsnpid)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalsBySNP(dbsnpid);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }


    /**
     * Finds intervals by a GS number string such as the one used in main; the string is passed to
     * the searcher without changes.
     */
    public static List getIntervalsByGSNumber(String number)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalsByGSNumber(number);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }

    /**
     * Returns a list, not a single Interval, for a numeric poly id.
     */
    public static List getIntervalByPolyID(int polyid)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalByPolyID(polyid);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }

    /**
     * String-keyed counterpart of getIntervalByPolyID, passing the poly LID to the searcher.
     */
    public static List getIntervalByPolyLID(String polylid)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalByPolyLID(polylid);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }



    /**
     * Returns every interval for a CGF alias. main picks one of them by comparing HUGO IDs.
     */
    public static List getIntervalsByCGFAlias(String cgf_alias)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalsByCGFAlias(cgf_alias);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }



    /**
     * Single-interval form of the alias lookup, returning whatever one Interval the searcher
     * yields.
     */
    public static Interval getIntervalByCGFAlias(String cgf_alias)
        throws SQLException{
        IntervalSearcher isearcher = null;
        Interval interval = null;
        try{
            isearcher = new IntervalSearcher();
            interval = isearcher.getIntervalByCGFAlias(cgf_alias);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
       return interval;

    }


    /**
     * Searches by chromosome name and a start/end range, and returns the searcher's list as is.
     */
    public static List getIntervalsByChrPos(String chromosome, int start, int end)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getIntervalsByChrPos(chromosome, start, end);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
       return list;
    }


    /**
     * Returns the list IntervalSearcher.getGeneInterval produces for a gene symbol.
     */
    public static List getGeneInterval(String geneSymbol)
        throws SQLException{
        IntervalSearcher isearcher = null;
        List list = null;
        try{
            isearcher = new IntervalSearcher();
            list = isearcher.getGeneInterval(geneSymbol);
        }catch(SQLException ex){
            throw new SQLException(ex.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException ex){
            }
        }
        return list;
    }


    /**
     * Hands a free-text string to IntervalSearcher.getLiveResults and returns its HashMap; the
     * keys are defined by the searcher.
     */
    public static HashMap getLiveResults(String str)
        throws SQLException{
        IntervalSearcher isearcher = null;
        HashMap map = null;

        try{
            isearcher = new IntervalSearcher();
            map = isearcher.getLiveResults(str);
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
            }catch(SQLException se){
            }
        }
        return map;
    }

    /**
     * Loads the interval for a gene id, then attaches that gene's exon locations to the interval's
     * GeneLocation. It uses the gene's own HUGO ID as the symbol for the exon query.
     */
    public static Interval getIntervalFromGeneID(int geneid)
        throws SQLException{

        IntervalSearcher isearcher = null;
        FeatureSetExporter fexporter = null;

        Interval interval = null;
        try{
            isearcher = new IntervalSearcher();
            interval = isearcher.getIntervalFromGeneID(geneid);
            fexporter = new FeatureSetExporter();
            // Depends on the searcher having set a GeneLocation on the returned interval; the exon
            // list is written into that object, so the returned interval carries it.
            GeneLocation relatedGene = interval.getGeneLocation();
            String hugoid = relatedGene.getHugoID();
            List clocationSet = fexporter.getExonLocationSet(interval,hugoid);
            relatedGene.setExonList(clocationSet);
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            // Both helpers are disposed of inside one try. A SQLException from the searcher's
            // dispose is dropped along with the rest of that block.
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
                if(fexporter != null){
                    fexporter.dispose();
                }
            }catch(SQLException e){

            }
        }
        return interval;
    }



    /**
     * Loads the interval for a miRNA hairpin id. It then stores the hairpin's mature set, fetched
     * using the gene's strand, as the GeneLocation's exon list.
     */
    public static Interval getIntervalFromMiRNAID(int hairpin_id)
        throws SQLException{
        IntervalSearcher isearcher = null;
        FeatureSetExporter fexporter = null;

        Interval interval = null;
        try{
            isearcher = new IntervalSearcher();
            interval = isearcher.getIntervalFromHairpinID(hairpin_id);
            fexporter = new FeatureSetExporter();
            GeneLocation relatedGene = interval.getGeneLocation();
            // The strand of the related gene is passed to getMatureSet together with the hairpin
            // id, so the interval lookup must finish first.
            int gene_strand = relatedGene.getStrand();
            List mirnasetList = fexporter.getMatureSet(hairpin_id, gene_strand);
            relatedGene.setExonList(mirnasetList);
        }catch(SQLException se){
            throw new SQLException(se.toString());
        }finally{
            try{
                if(isearcher != null){
                    isearcher.dispose();
                }
                if(fexporter != null){
                    fexporter.dispose();
                }
            }catch(SQLException e){

            }
        }
        return interval;
    }



       /**
        * Returns the role code UserRoles reports for a username. The -1 start value is replaced by
        * the helper's result, or an exception is thrown.
        */
       public static int getUserRole(String username) throws SQLException{
           UserRoles user_roles = null;
           int status = -1;
            try{
                user_roles = new UserRoles();
                status = user_roles.getUserRole(username);
            }catch(SQLException sqe){
                throw new SQLException(sqe.toString());
            }finally{
                try{
                    if(user_roles != null){
                        user_roles.dispose();
                    }
                }catch(SQLException sqe){

                }
            }
           return status;
       }

       /**
        * Builds the UserSession for a username through a short-lived UserRoles helper, which is
        * disposed of afterwards.
        */
       public static UserSession getUserSession(String username) throws SQLException{
           UserSession session = null;
            UserRoles user_roles = null;
            try{
                user_roles = new UserRoles();
                session = user_roles.getUserSession(username);
            }catch(SQLException sqe){
                throw new SQLException(sqe.toString());
            }finally{
                try{
                    if(user_roles != null){
                        user_roles.dispose();
                    }
                }catch(SQLException sqe){

                }
            }
           return session;
       }

    /**
     * Returns the CDS locations for a gene id straight from
     * FeatureSetExporter.getCDSLocationSetFromGeneID.
     */
    public static List getCDSSetFromGeneID(int geneId)
    throws SQLException{
            List list = null;
            FeatureSetExporter exporter = null;
        try{
            exporter = new FeatureSetExporter();
            list = exporter.getCDSLocationSetFromGeneID(geneId);
        }catch(SQLException exception){
            throw new SQLException(exception.toString());
        }finally{
            try{
                if(exporter != null){
                    exporter.dispose();
                }
            }catch(SQLException sqle){

            }
        }
        return list;
    }


    /**
     * Command-line driver that runs getPolysAndSequence for a fixed set of dbSNP ids with
     * sequence_len 100, printing a timestamp before and after. Any exception is printed as a stack
     * trace.
     */
    public static void main(String[] args){
        try{
            System.out.println("before: " + (new java.util.Date()).toString());
            int len = 100;
            List resultList = getPolysAndSequence(9405496, len);
            // Prints the sequence and, for each variation, its dbSNP id and CGF alias for the
            // first id's intervals.
            for(int i = 0; i < resultList.size(); i++){
                HashMap map = (HashMap)resultList.get(i);
                String seq = (String)map.get("SEQUENCE");
                System.out.println("seq: " + seq);
                List l = (List)map.get("VARIATIONS");
                System.out.println("vest size: " + l.size());
                for(int k = 0; k < l.size(); k++){
                    VariationLocation vloc = (VariationLocation)l.get(k);
                    System.out.println("dbsnpid: " + vloc.getDBSNPID() + "  alias: " + vloc.getCGFAlias());
                }

            }
            List list1 = getPolysAndSequence(6928414, len);
            List list2 = getPolysAndSequence(8187669, len);
            List list3 = getPolysAndSequence(10490920, len);
            List list4 = getPolysAndSequence(11294851, len);
            List list5 = getPolysAndSequence(17033, len);
            List list6 = getPolysAndSequence(9894355, len);
            List list7 = getPolysAndSequence(27770, len);
            List list8 = getPolysAndSequence(6670713, len);
            List list9 = getPolysAndSequence(2066702, len);

            System.out.println("after: " + (new java.util.Date()).toString());
            // Ends the process with exit status 1 once the closing timestamp is printed.
            System.exit(1);


            List list50 = getIntervalsByGSNumber("gs6040");
            System.out.println("list50 size: " + list50.size());
            Interval interval_333 = (Interval)list50.get(0);
            System.out.println("!!!!!!!!!!!Accession: " + interval_333.getAccession() + "  start: " + interval_333.getStart() + "  stop: " + interval_333.getEnd() + " hugoid: " + interval_333.getHUGOID() + "  cgf_alias: " +interval_333.getCGFAlias() + "  dbsnpid: " + interval_333.getDBSNPID());
            System.out.println("chStart: " + interval_333.getChrStart() + "  chEnd: " + interval_333.getChrEnd());
            System.out.println("chromosome: " + interval_333.getChromosome());
            GeneLocation g_location = interval_333.getGeneLocation();
            if(g_location == null){
                System.out.println("gene location is null");
            }else{
                System.out.println("gene name is: " + g_location.getName());
                System.out.println("locaus id: " + g_location.getLocusLinkID());
            }

            VariationLocation v_location = interval_333.getVariationLocation();
            if(v_location == null){
                System.out.println("var location is null");
            }else{
                String type = v_location.getPolyType();
                System.out.println("var type is: " + type);

                String poly_lid = v_location.getPolyLID();
                System.out.println("poly_lid: " + poly_lid);
                System.out.println("cgf_status" + v_location.getCGFStatus());
                HashMap cgf_flag = v_location.getCGFFlags();
                System.out.println("MUTATION: " + cgf_flag.get("MUTATION") + " REAR: " + cgf_flag.get("RARE"));
                System.out.println("chr start: " + v_location.getChStart() + " ch stop: " + v_location.getChEnd() + "  ch: " + v_location.getChromosome());
            }


            System.exit(0);

            System.out.println("started: " + (new java.util.Date()).toString());
            String hugoid = "NAT1";
            List list_333 = getIntervalsByCGFAlias("NAT1-24");

            System.out.println("intervalsize: " + list_333.size());

            Interval interval_333_222 = null;
           // Keeps the first interval whose HUGO ID equals hugoid; intervals with a null HUGO ID
           // are skipped without comparison.
           for(int i = 0; i < list_333.size(); i++){
               Interval inter = (Interval)list_333.get(i);
               String temp_hugo = inter.getHUGOID();
               if(temp_hugo != null){
                   if(temp_hugo.equals(hugoid)) {
                       interval_333_222 = inter;
                       break;
                   }
               }
           }

           System.out.println("interval: accession: " + interval_333_222.getAccession() + " start: " + interval_333_222.getStart() + "  end: " + interval_333_222.getEnd() + "hogoid: " + interval_333_222.getHUGOID());
           // Passing null as the gene symbol means the CDS, EXON and DEFAULTPOLYPEPTIDE entries
           // come back null.
           HashMap hashmap333 = getLocationSet(interval_333_222, null);
           List blocation333 = (List)hashmap333.get("BIOSEQ");

           System.out.println("blist size()" + blocation333.size());
           Iterator bit333 = blocation333.iterator();
           while(bit333.hasNext()){
               BioSeqLocation bsl = (BioSeqLocation)bit333.next();
               bsl.getAccession();
               bsl.getStart();
               bsl.getEnd();
               bsl.getStrand();
               bsl.getSeqOrigin();
               bsl.getContigLID();
               bsl.getClearStart();
               bsl.getClearStop();
               bsl.getAssayLID();
           }

           List vlocation11 = (List)hashmap333.get("VARIATION");
           System.out.println("vlist size: " + vlocation11.size());


             System.out.println("before get Interval " + (new java.util.Date()).toString());
            String sequence = getSequence(interval_333_222);
            System.out.println("after get Interval " + (new java.util.Date()).toString());
            Interval interval1 = interval_333_222;
            HashMap vhash11 = getVariationLocationSet(interval1);
            List variationlist11 = (List)vhash11.get("VARIATIONS");

            System.out.println("vlist size: " + variationlist11.size());

            Iterator itttt = variationlist11.iterator();
            while(itttt.hasNext()){
                VariationLocation vv = (VariationLocation)itttt.next();
                String poly_lid = vv.getPolyLID();
                // The null check comes first so that equals is never called on a missing poly LID.
                if(poly_lid != null && (poly_lid.equals("Poly-0020538") || poly_lid.equals("Poly-0007417"))){
                    System.out.println("poly_lid: " + poly_lid + "  start: " + vv.getStart() + "  end: " + vv.getEnd() + " cgf_alias" + vv.getCGFAlias());
                    List alllist = vv.getAlleleLights();
                    System.out.println(" a list size: " + alllist.size());
                    for(int n = 0; n < alllist.size(); n++){
                        AlleleLight al = (AlleleLight)alllist.get(n);
                        System.out.println(al.getAlleleSeq());
                    }
                }
            }

            System.exit(1);

           // Built directly from an accession and a start/end pair rather than from a search, so
           // its chromosome is filled in by getLocationSet.
           Interval interval = new Interval(394284, 456953, "NT_024477");
           HashMap hashmap = getLocationSet(interval, null);
           List vlocation = (List)hashmap.get("VARIATION");
           vhash11 = getVariationLocationSet(interval);
           variationlist11 = (List)vhash11.get("VARIATIONS");

           System.out.println("vlist size: " + variationlist11.size());

           Iterator vit = variationlist11.iterator();
           while(vit.hasNext()){
               VariationLocation vlocation1 = (VariationLocation)vit.next();
               int polyid = vlocation1.getID();
               String dbsnpid = vlocation1.getDBSNPID();
               String accession1 = vlocation1.getAccession();
               int accn_start1 = vlocation1.getStart();
               int accn_end1 = vlocation1.getEnd();
               double heterozygosity = vlocation1.getHeterozygosity();
               int mapweight = vlocation1.getMapWeight();
               String polytype = vlocation1.getPolyType();
               String polyLid = vlocation1.getPolyLID();
               String status = vlocation1.getCGFStatus();
               int ch_start = vlocation1.getChStart();
               int ch_end = vlocation1.getChEnd();
               String problem = vlocation1.getProblem();
               String mutationtype = vlocation1.getMutType();
               System.out.println("----------------------------------" );
               System.out.println(" polyid: " + polyid + "dbsnpid: " + dbsnpid + "  accession: " + accession1 + "  start: " + accn_start1 + "  stop: " + accn_end1 + " heterozygosity: " + heterozygosity);
               System.out.println("mapweight: " + mapweight + "  polytype: " + polytype  + "  polylid: " + polyLid + "  status: " + status + "  ch_start: " + ch_start + "  ch_end: " + ch_end + " problem: " + problem);
               System.out.println("mutationtype:"+ mutationtype );
               HashMap hash_test = vlocation1.getXrefs();
               if(hash_test != null){
                   Set keyset = hash_test.keySet();
                   Iterator hit = keyset.iterator();
                   while(hit.hasNext()){
                       String key = (String)hit.next();
                       String value = (String)hash_test.get(key);
                       System.out.println("xxxxxxxxxxxxxxref: key: " + key + "  value: " + value);
                   }
               }

               List allelelist = vlocation1.getAlleleLights();
               Iterator sit = allelelist.iterator();
               while(sit.hasNext()){
                   AlleleLight allelelight = (AlleleLight)sit.next();
                   System.out.println("allele seq: " + allelelight.getAlleleSeq());

                   List mutationlights = allelelight.getMutationLights();
                   if(mutationlights != null){
                       Iterator mit = mutationlights.iterator();
                       while(mit.hasNext()){
                           MutationLight mlight = (MutationLight)mit.next();
                           System.out.println("mutation id: " + mlight.getID() + " mutation type: " + mlight.getMuttype() + " residue: " + mlight.getResidue() + "  residuePos: " + mlight.getResiduePos() + " cdsID: " + mlight.getCDSID());
                           int codonPos = mlight.getCodonPos();
                           System.out.println("!!!!!!!!! codonpos: " + codonPos);
                       }
                   }

                   // Each value in this map is cast to AlleleFreq and printed with its population
                   // name, count, total and frequency.
                   HashMap hashmapp = allelelight.getPopsymbolAndFreq();
                   if(hashmapp != null){
                       Set keySet = hashmapp.keySet();
                       Iterator kit = keySet.iterator();
                       while(kit.hasNext()){
                           String key = (String)kit.next();
                           AlleleFreq allelefreq = (AlleleFreq)hashmapp.get(key);
                           System.out.println("popname: " + allelefreq.getPopName() + " count: " + allelefreq.getCount() + " total: " + allelefreq.getTotal() + " freq: " + allelefreq.getFreq());
                       }
                   }

               }
           }

           System.exit( 1);


           List blocationset = (List)hashmap.get("BIOSEQ");
           System.out.println("blist size()" + blocationset.size());
           Iterator it = blocationset.iterator();
           while(it.hasNext()){
               BioSeqLocation bsl = (BioSeqLocation)it.next();
               String accession = bsl.getAccession();
               int start = bsl.getStart();
               int stop = bsl.getEnd();
               int strand = bsl.getStrand();
               String seqOri = bsl.getSeqOrigin();
               String contig = bsl.getContigLID();
               System.out.println("accession: " + accession + "  accn_start: " + start + "  accn_stop: " + stop + "  accn_strand: " + strand + "seqOrigin: " + seqOri + " contig_lid: " + contig);
            }

           // With a null gene symbol this list is null, as set in getLocationSet.
           List clocationset = (List)hashmap.get("CDS");
           it = clocationset.iterator();
           while(it.hasNext()){
               CDSLocation cl = (CDSLocation)it.next();
               String accession = cl.getAccession();
               int start = cl.getStart();
               int stop = cl.getEnd();
               int strand = cl.getStrand();
               String gi = cl.getGI();
               int read_frame = cl.getReadFrame();
               List l_map = cl.getSpliceExonMappings();
               System.out.println("-----------------------------" );
               System.out.println("accession: " + accession + "  accn_start: " + start + "  accn_stop: " + stop + "  accn_strand: " + strand + "gi: " + gi + " read_frame: " + read_frame);

               Iterator mapit = l_map.iterator();
               while(mapit.hasNext()){
                   SpliceExonMapping spexon = (SpliceExonMapping)mapit.next();
                   String c_accession = spexon.getAccession();
                   int c_accn_start = spexon.getStart();
                   int c_accn_stop = spexon.getStop();
                   int c_accn_strand = spexon.getStrand();
                   System.out.println("c_accession: " + c_accession + "  c_accn_start: " + c_accn_start + "  c_accn_stop: " + c_accn_stop + "  c_accn_strand: " + c_accn_strand);
                   ExonLocation elocation = spexon.getExonLocation();
                   String e_accession = elocation.getAccession();

                    int e_accn_start = elocation.getStart();
                    int e_accn_stop = elocation.getEnd();
                    int e_accn_strand = elocation.getStrand();
                    int genomic_order = elocation.getExonGenomicOrder();
                    System.out.println("e_accession: " + e_accession + "  e_accn_start: " + e_accn_start + "  e_accn_stop: " + e_accn_stop + "  e_accn_strand: " + e_accn_strand + " genomic_order: " + genomic_order);
               }
           }

           List elocationset = (List)hashmap.get("EXON");
           it = elocationset.iterator();
           while(it.hasNext()){
               ExonLocation el = (ExonLocation)it.next();
               String accession = el.getAccession();
               int start = el.getStart();
               int stop = el.getEnd();
               int strand = el.getStrand();
               int genomic_order = el.getExonGenomicOrder();
               System.out.println("accession: " + accession + "  accn_start: " + start + "  accn_stop: " + stop + "  accn_strand: " + strand + " genomic_order: " + genomic_order);
           }

           // Every element is cast to GeneLocation, including the miRNA entries that
           // getLocationSet appended to this list.
           List glocationset = (List)hashmap.get("GENE");
           it = glocationset.iterator();
           while(it.hasNext()){
               GeneLocation gl = (GeneLocation)it.next();
               String accession = gl.getAccession();
               int start = gl.getStart();
               int stop = gl.getEnd();
               int strand = gl.getStrand();
               String hugoid1 = gl.getHugoID();
               int locusid = gl.getLocusLinkID();
               String name = gl.getName();
               boolean is_target = gl.isTarget();
               System.out.println("accession: " + accession + "  accn_start: " + start + "  accn_stop: " + stop + "  accn_strand: " + strand + " hugoid: " + hugoid1 + " locusid:" + locusid + " name" + name);
               if(is_target) System.out.println("is target");
               else    System.out.println("is not target");

           }

        }catch(Exception ex){
            ex.printStackTrace();
        }

    }




}
