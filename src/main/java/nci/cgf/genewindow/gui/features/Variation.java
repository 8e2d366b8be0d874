package nci.cgf.genewindow.gui.features;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import nci.cgf.annotator.common.UserOptions;
import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.AlleleFreq;
import nci.cgf.annotator.location.AlleleLight;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.gui.Rectangle;

/**
 * Drawable form of a VariationLocation. It copies the location's fields, groups alleles by source
 * name, and writes SVG fragments for the gene window.
 */
public class Variation extends VariationLocation {
    
    private String eNumber;
    private String style;
    private String styleClass;
    private String uniqueStyle;
    
    private String displayName; // the display name is one out of the displayNames
    private String displayNames; // a long line of cgfalias, dbsnpid and polyid
      
    /**
     * Maps source name to a list of Allele; the same allele can appear under several sources.
     */
    private HashMap alleles;
    
    // the relative start and end are the locations of the variation on a canvas,
    // measured from the start of the displayed interval
    private int rStart;
    private int rEnd;
    private int accnStart; // these are the actual locations on an accession
    private int accnEnd;
    /**
     * Row index assigned by calculateVarTiling.
     */
    private int varTilingNum;
    private double displayWidth;
    private boolean target;
    private double cgfMinorAlleleFreq; // the frequency of the minority allele in the ALL population
    
    // the variation location this variation was created from
    private VariationLocation varLoc;
    
    private String abandonComment;
    
    // gene system, set up on the fly
    private String genSys = null;
    
    public Variation(VariationLocation vl) {
        super(vl.getID(),vl.getStart(),vl.getEnd(),vl.getStrand(),vl.getAccession(),vl.getDBSNPID(),vl.getHeterozygosity(),vl.getCGFAlias());
        varLoc = vl;
        
        // if there is no dbsnpid, and no cgfstart and cgfend, use the start and end
        if (_dbsnpid == null && vl.getCGFStart() == 0 && vl.getCGFEnd() == 0) {
            // A CGF coordinate of 0 means "not set" throughout this class. With no dbsnpid, the
            // accession coordinates are copied in, so later "CGF start/end != 0" tests see a
            // position.
            _cgf_start = vl.getStart();
            _cgf_end = vl.getEnd();
        }
        else {
            _cgf_start = vl.getCGFStart();
            _cgf_end = vl.getCGFEnd();
        }
        _cgf_type = vl.getCGFType();
        _ch_start = vl.getChStart();
        _ch_end = vl.getChEnd();
        setMapWeight(vl.getMapWeight());
        setPolyType(vl.getPolyType());
        setCGFType(vl.getCGFType());
        setPolyLID(vl.getPolyLID());
        setGenomicRegion(vl.getGenomicRegion());
        setProtSys(vl.getProtSys());
        setRflank(vl.getRflank());
        setLflank(vl.getLflank());
        
        setAccnStart(vl.getStart());
        setAccnEnd(vl.getEnd());
        
        // initialize the vartilingnum to 0
        varTilingNum = 0;
        // Starts as the base length; calculateVarTiling's padding is scaled from this value.
        displayWidth = getLength();
        
        _cgf_flags = vl.getCGFFlags();
        
        setUserComment(vl.getUserComment());
        setCGFStatus(vl.getCGFStatus());
        
        abandonComment = null;
        target = false;
        
        style = "";
        styleClass = "";
        uniqueStyle = "";

        // Set before setAlleles, because recordMinorAlleleFreq only lowers this value. The value
        // 2.0 also keeps the opacity test in setStyleClass from firing when there is no frequency
        // data.
        cgfMinorAlleleFreq = 2.0;

        // setAlleles tests _allele_light_list, so this assignment must come first. Without it, no
        // allele map is built.
        _allele_light_list = vl.getAlleleLights();
                
        _xrefs = vl.getXrefs();
        
        // if dbsnpid is set, set it on the xref as well
        if (_dbsnpid != null) {
            if (_xrefs == null) {
                _xrefs = new HashMap();
            }
            // The dbsnpid is also stored among the xrefs under the key "dbsnpid".
            _xrefs.put("dbsnpid",_dbsnpid);
        }
        
        setAlleles(vl);
        // Runs after setAlleles, since it looks for "GW" alleles in the map. It also runs after
        // the CGF coordinates are set, since it reads them.
        checkForNewSubmission();
        
        // Called last so that both the names and cgfMinorAlleleFreq are final before the style
        // class and opacity are chosen.
        setStyleClass("");
    }
    
    private void checkForNewSubmission() {
        // if there is no cgfalias and polylid, it cannot be present in lims,
        // need to fix its display, if it was submitted
        boolean newSub = false;
        if (_cgf_alias == null && _polymorphism_lid == null) {
            if (getCGFType() != null) {
                newSub = true;
            }
            HashMap als = getAlleles();
            if (als != null && als.get("GW") != null) {
                newSub = true;
            }
            // With no dbsnpid, the constructor copies start and end into the CGF coordinates. Such
            // a variation therefore reaches this test with nonzero CGF coordinates whenever its
            // start or end is nonzero.
            if (getCGFStart() != 0 || getCGFEnd() != 0) {
                newSub = true;
            }
            if (newSub) {
                setDisplayName("not in lims");
            }
        }
    }
    
    /**
     * Builds the source-to-alleles map. An allele with several sources is stored in several lists,
     * and each list holds it only once.
     */
    private void setAlleles(VariationLocation vl) {
        if (_allele_light_list != null) {
            setSNP500Submitters(vl);
            alleles = new HashMap();
            LinkedList als = vl.getAlleleLights();
            ListIterator i = als.listIterator();
            while (i.hasNext()) {
                Allele a = new Allele((AlleleLight)i.next());
                setSourceForAlleles(a);
                recordMinorAlleleFreq(a);
            }            
        }
    }
    
    /**
     * Files the allele under each of its sources. An allele with an empty source list goes under
     * "nosource". Requires the alleles map to exist already.
     */
    private void setSourceForAlleles(Allele a) {
        LinkedList sources = (LinkedList)a.getSource();
        if (sources.size() != 0) {
            ListIterator j = sources.listIterator();
            while (j.hasNext()) {
                String s = (String)j.next();
                if (!alleles.containsKey(s)) {
                    List l = new LinkedList();
                    l.add(a);
                    alleles.put(s,l);
                }
                else {
                    List l = (List)alleles.get(s);
                    if (!l.contains(a)) {
                        l.add(a);
                    }
                }
            }
        }
        else {
            // this should have been taken care of in the constructor for allele
            System.err.println("ALLELE SOURCE SIZE IS ZERO: THIS SHOULD HAVE BEEN TAKEN CARE OF IN ALLELE CONSTRUCTOR");
            if (alleles.containsKey("nosource")) {
                List l = (List)alleles.get("nosource");
                l.add(a);
            }
            else {
                List l = new LinkedList();
                l.add(a);
                alleles.put("nosource",l);
            }
        }
    }
    
    /**
     * Requires setAlleles(VariationLocation) or setAlleles(HashMap) to have created the map first,
     * because setSourceForAlleles writes into it.
     */
    public void setAlleles(List l) {
        ListIterator i = l.listIterator();
        while (i.hasNext()) {
            Allele a = new Allele((AlleleLight)i.next());
            setSourceForAlleles(a);
        }
    }
    
    public void setAlleles(HashMap a) {
        this.alleles = a;
    }
    
    /**
     * Merges alleles by sequence. A new allele whose sequence is already present is not added. If
     * the two share no source, the new sources are appended to the existing allele, which is then
     * filed under them. If they share any source, the new allele's other sources are dropped.
     */
    public void addAlleles(List l) {
        LinkedList all = getAllAlleles();
        ListIterator i = l.listIterator();
        while (i.hasNext()) {
            Allele n = (Allele)i.next();
            boolean alleleSet = false;
            ListIterator j = all.listIterator();
            while (j.hasNext()) {
                Allele a = (Allele)j.next();
                if (n.getAlleleSeq().equals(a.getAlleleSeq()) && !alleleSet) {
                    alleleSet = true;
                    
                    // check to see if the alleles have the same sources
                    if (!allelesContainSameSource(n,a)) {
                        List s = a.getSource();
                        List ns = n.getSource();
                        s.addAll(ns);
                        setSourceForAlleles(a);
                    }
                    break;
                }
            }           
            if (!alleleSet) {
                setSourceForAlleles(n);
            }
        }
    }
    
    /**
     * True when at least one source is shared, not only when all are.
     */
    private boolean allelesContainSameSource(Allele a1, Allele a2) {
        List s1 = a1.getSource();
        List s2 = a2.getSource();
        boolean r = false;
        Iterator i = s1.iterator();
        while (i.hasNext()) {
            String s = (String)i.next();
            if (s2.contains(s)) {
                r = true;
            }
        }
        return r;
    }
    
    /**
     * Keeps the lowest frequency seen in the "ALL" population. The starting value of 2.0 lies
     * above any frequency, so the first ALL value always replaces it. If no allele has ALL data,
     * it stays at 2.0.
     */
    private void recordMinorAlleleFreq(Allele a) {
        HashMap freq_map = a.getPopsymbolAndFreq();
        if (freq_map != null) {
            // go through the hashmap of population freq data
            Set keySet = freq_map.keySet();
            Iterator key_it = keySet.iterator();
            while (key_it.hasNext()) {
                String key = (String)key_it.next();
                AlleleFreq afreq = (AlleleFreq)freq_map.get(key);
                // A frequency of 1.0 is stored as 0.0, but only if it passes the "<" test. That
                // means no lower ALL frequency can have been stored before it, and the outcome
                // depends on the iteration order of the HashMap.
                if (afreq.getPopName().equals("ALL") && afreq.getFreq() < cgfMinorAlleleFreq) {
                    if (afreq.getFreq() == 1.0) {
                        cgfMinorAlleleFreq = 0.0; // set it to zero
                        // if any of the ALL populations are 1.0
                    }
                    else {
                        cgfMinorAlleleFreq = afreq.getFreq();
                    }
                }
            }
        }
    }
    
    /**
     * A missing submitter list becomes a list holding only "SNP500CANCER". The NOTSUBMITTED marker
     * is replaced by the plain name.
     */
    private void setSNP500Submitters(VariationLocation vl) {
        if (vl.getSubmitters() == null) {
            LinkedList sl = new LinkedList();
            sl.add("SNP500CANCER");
            setSubmitters(sl);
        }
        else {
            LinkedList subs = (LinkedList)vl.getSubmitters();
            if (subs.contains("SNP500CANCER_NOTSUBMITTED")) {
                subs.remove("SNP500CANCER_NOTSUBMITTED");
                subs.add("SNP500CANCER");
            }
            setSubmitters(subs);
        }
    }
    
    public void setStyleClass(String s) {
        // if a user has not set the color yet, specify that it is a public
        // or private variation
        if (s.equals("")) {
            // if this polymorphism does not have a cgfalias, then it is a
            // public variation, add a class to it
            if (_cgf_alias == null &&
                    (_cgf_alias != null || _dbsnpid != null || _polymorphism_lid != null)) {
                // PublicVar applies only when there is no cgfalias and at least one of dbsnpid or
                // polylid is set. A variation with no names at all gets CGFVar.
                styleClass = "PublicVar";
            }
            else {
                styleClass = "CGFVar";
            }

            //if the cgf minor allele frequency is 0% or if there is no assigned heterozygosity
            //then that variation is 80% transparent
            //TO DO - should the hetero condition be there?
            if (cgfMinorAlleleFreq == 0.0 || _heterozygosity <= 0) {
                // uniqueStyle is only ever set here, never cleared. A later call with "" cannot
                // remove the opacity.
                uniqueStyle = "opacity=\"0.8\"";
            }

        }
        // else set to whatever string the user is setting
        else {
            styleClass = s;
        }
    }
    
    // sets a special style class for users who have specified some as red, blue or green
    public void setUserColor(UserOptions uo) {
        // The lists are checked red, then blue, then green, so a name on several lists ends up
        // with the last match: green over blue over red.
        LinkedList g = (LinkedList)uo.getUserGreenList();
        LinkedList b = (LinkedList)uo.getUserBlueList();
        LinkedList r = (LinkedList)uo.getUserRedList();
        if (r.contains(_cgf_alias) || r.contains(_dbsnpid)) {
            styleClass = "RedVar";
        }
        if (b.contains(_cgf_alias) || b.contains(_dbsnpid)) {
            styleClass = "BlueVar";
        }
        if (g.contains(_cgf_alias) || g.contains(_dbsnpid)) {
            styleClass = "GreenVar";
        }
    }
    
    // tests whether the variation is within an interval
    public boolean inInterval(Interval in) {
        // Closed-interval overlap on start and end, ignoring the CGF coordinates.
        if (this._start <= in.getEnd() && this._end >= in.getStart()) {
            return true;
        }
        else return false;
    }
    
    // it is used to test if the variation is in the search window
    // but can also be used to test if the variation is in an exon
    public boolean overlapsInterval(Interval in) {
        // get the start and end used (assume that the start and end in the database
        // are correct, and not the cgf start and stop
        int s = this.getStart();
        int e = this.getEnd();
        // get the cgf start and end if they are set
        if (this.getCGFStart() != 0 && this.getCGFEnd() != 0) {
            // The CGF pair replaces start and end only when both are nonzero.
            s = this.getCGFStart();
            e = this.getCGFEnd();
        }
        
        if ((s <= in.getEnd() &&
             e >= in.getStart()) ||
            (s >= in.getStart() &&
             e <= in.getEnd()) ||
            (s < in.getStart() && e > in.getEnd())) {
            return true;
        }
        else {
            return false;
        }
    }
        
    /**
     * The default name is accession_start-end. Roles 5 and above see every identifier; lower roles
     * never see an abandoned cgfalias. For lower roles, an abandoned variation without a dbsnpid
     * keeps the default name. _cgf_status must be non-null for roles below 5.
     */
    public void createDisplayNames(UserSession u) {
        displayName = displayNames = _accession+"_"+accnStart+"-"+accnEnd;
        if (u.getUserRole() >= 5) {
            // if there is a cgfalias, use that as the shown
            // if any other names exist, add them on
            if (_cgf_alias != null) {
                displayName = displayNames = _cgf_alias;
                if (_polymorphism_lid != null) {
                    displayNames = displayNames + ", " + _polymorphism_lid;
                }
                if (_dbsnpid != null) {
                    displayNames = displayNames + ", " + _dbsnpid;
                }
            }
            // if there is no cgfalias, use the dbsnpid
            else if (_dbsnpid != null) {
                displayName = displayNames = _dbsnpid;
                if (_polymorphism_lid != null) {
                    displayNames = displayNames + ", " + _polymorphism_lid;
                }
            }
            // if there is no dbsnp id and no cgf alias, set it to
            // the polyid
            else if (_polymorphism_lid != null) {
                displayName = displayNames = _polymorphism_lid;
            }
            // if there is no info, set it to not in lims
            else {
                // displayNames keeps the default accession_start-end here; only the short name
                // changes.
                displayName = "not in lims";
            }
        // users below role 5 should not see the cgfalias if it is abandoned
        } else {
            if (_cgf_status.equals("abandoned")) {
                if (_dbsnpid != null) {
                displayName = displayNames = _dbsnpid;
                } 
            } else {
                if (_cgf_alias != null) {
                    displayName = displayNames = _cgf_alias;
                    if (_dbsnpid != null) {
                        displayNames = displayNames + ", " + _dbsnpid;
                    }
                }
                // if there is no cgfalias, display the dbsnpid as the name
                else if (_dbsnpid != null) {
                    displayName = displayNames = _dbsnpid;
                }
                //if there is no cgfalias and no dbsnpid, display name is new cgf variation
                else {
                    displayName = "new cgf snp";
                }
            }       
            
        }
    }
    
    // get the mutation type, and returns it as a string with the "must be" condition 
    // for the naming in mind 
    public String getMutationType(CDS targetCDS) {
        // _muttype wins when set. Otherwise the result is the type of the last non-reference dbSNP
        // mutation on targetCDS, or null if there is none.
        Mutation mutAA = null;
        String mutType = null;
        List l = (List)alleles.get("dbSNP");
        if (l != null) {
            ListIterator ai = l.listIterator();
            while (ai.hasNext()) {
            Allele al = (Allele)ai.next();
            LinkedList muts = (LinkedList)al.getMutations();
            ListIterator mi = muts.listIterator();
            while (mi.hasNext()) {
                Mutation mut = (Mutation)mi.next();
                    if (mut.getCDSID() == targetCDS.getID() && 
                            !mut.getMuttype().equals("REFERENCE_ALLELE")) {
                        mutAA = mut;
                    }
            }
            }
        }
        // if the mutation type is set, it should have being set from the cgftype
        // else, set it to the mut type for that refallele
        if (_muttype != null) {
            mutType = _muttype;
        }
        else if (mutAA != null) {
            mutType = mutAA.getMuttype();
        }
        return mutType;
    }
    
    /***
    //called on load to find out if there is protein systematic
    ***/
   public String getAllProteinSystematics(CDS targetCDS) {
       // Uses the last reference mutation on targetCDS as the base residue and names every other
       // mutation on that CDS against it, joined by "|" (two mutations give "X|Y"). Without a
       // reference mutation, it falls back to _prot_sys, then to the text "NULL".
       Mutation refMut = null;
       LinkedList mutMuts = new LinkedList();
       String sys = "";
       ListIterator i = this.getAllAlleles().listIterator();
       while (i.hasNext()) {
            Allele al = (Allele)i.next();
            LinkedList muts = (LinkedList)al.getMutations();
            ListIterator m = muts.listIterator();
            while (m.hasNext()) {
                Mutation mut = (Mutation)m.next();
                if (mut.getMuttype().equals("REFERENCE_ALLELE") && mut.getCDSID() == targetCDS.getID()) {
                    refMut = mut;
                }
                else if (mut.getCDSID() == targetCDS.getID()) {
                    mutMuts.add(mut);
                }
            }
        }
        
        ListIterator s = mutMuts.listIterator();
        while (refMut != null && s.hasNext()) { // no reference residue: no names from the mutations
            Mutation mut = (Mutation)s.next();
            mut.createProteinSystematic(refMut.getResidue());
            sys = sys + mut.getMutationSystematic() + "|";
        }
        // if the sys is not empty, strip off the trailing "|" before returning it
        if (sys.length() != 0) {
            return sys.substring(0,sys.length() - 1 );
        }
        // if the sys is empty, check to see if _prot_sys is set, if so, use that
        else if (_prot_sys != null) {
            return _prot_sys;
        }
        else {
            return "NULL";
        } 
   }
    
    /***
    //called on load to find out if there is protein systematic
    ***/
    public String getStoredProteinSystematic(CDS targetCDS) {
    // Builds a name only when the dbSNP list holds exactly two alleles, taken as one reference and
    // one alternate. A null targetCDS goes straight to the _prot_sys fallback.
    Mutation refMut = null;
    Mutation mutMut = null;
    String protSys = null;
    if (targetCDS != null) {
        List l = (List)alleles.get("dbSNP");
        if (l != null && l.size() == 2) {
            ListIterator i = l.listIterator();
            while (i.hasNext()) {
                Allele al = (Allele)i.next();
                LinkedList muts = (LinkedList)al.getMutations();
                ListIterator m = muts.listIterator();
                while (m.hasNext()) {
                    Mutation mut = (Mutation)m.next();
                    if (mut.getMuttype().equals("REFERENCE_ALLELE") && mut.getCDSID() == targetCDS.getID()) {
                        refMut = mut;
                    }
                    else if (mut.getCDSID() == targetCDS.getID()) {
                        mutMut = mut;
                    }
                }
            }
        }

        if (refMut != null && mutMut != null) {
            mutMut.createProteinSystematic(refMut.getResidue());
            protSys = mutMut.getMutationSystematic();
        }
    }
    if (protSys == null && _prot_sys != null) {
        protSys = _prot_sys;
    }
    return protSys;
    }
    
    
    // take the start and ends coordinates and reverse complement them
    // it is important that when you are reverse compling the coord, it is done
    // on the parent before the coords are recalculated as that will mess up
    // the calculation
    public void reverseComp(Interval interval) {
        // first reverse the coords
        int oldStart = _start;
        int oldEnd = _end;
        // Mirrors positions inside the interval: new = intervalStart + intervalEnd - old, with
        // start and end swapping roles. For example, interval 100-200 and variation 110-115 give
        // 185-190. Calling again with the same interval restores the positions and the strand.
        // accnStart and accnEnd are not mirrored.
        _start = interval.getEnd() - oldEnd + interval.getStart();
        _end = interval.getEnd() -  oldStart + interval.getStart();
        
        // An unset CGF pair stays 0 instead of being mirrored into a bogus position.
        if (_cgf_start != 0 && _cgf_end != 0) {
            int oldCGFStart = _cgf_start;
            int oldCGFEnd = _cgf_end;
            
            _cgf_start = interval.getEnd() - oldCGFEnd + interval.getStart();
            _cgf_end = interval.getEnd() -  oldCGFStart + interval.getStart();
        }
        // reverse complement the alleles
        reverseComp();
        
        // flip the strand
        _strand *= -1;  
    }
    
    // reverse complement the sequences of all of the alleles
    public void reverseComp() {

         // Each allele is complemented once even if it is listed under several sources, because
         // getAllAlleles drops duplicates. The AlleleLight list is not touched here; see
         // reverseCompAlleleLights.
         LinkedList all = this.getAllAlleles();
        if (all != null) {
            ListIterator i = all.listIterator();
            while (i.hasNext()) {
                Allele allele = (Allele)i.next();
                StringBuffer stringBuff = Sequence.RevCompl(new StringBuffer(allele.getAlleleSeq()));
                allele.setAlleleSeq(stringBuff.toString());
            }
        }
    }
    
    /**
     * Reverse-complements the raw AlleleLight list separately from the Allele objects. Requires
     * _allele_light_list to be non-null.
     */
    public void reverseCompAlleleLights() {
        ListIterator i = _allele_light_list.listIterator();
        while (i.hasNext()) {
            AlleleLight a = (AlleleLight)i.next();
            StringBuffer stringBuff = Sequence.RevCompl(new StringBuffer(a.getAlleleSeq()));
            a.setAlleleSeq(stringBuff.toString());
        }
    }
    
    // this method will return a linked list that contains following:
    // (1) 1 if any Xrefs are defined for this variation, else 0
    // (2) all accession / id numbers for Xrefs
    // (3) the reference name(s) associated with each XRef
    public LinkedList getReferences() {
        // Returns three strings: a flag "0" or "1" (not a count) telling whether any reference
        // exists, the ids joined by "&", and their tags joined by "&". "NULL" stands in when there
        // are none. For example, with no dbsnpid and xrefs {A->1, B->2}, the result is ["1",
        // "1&2", "A&B"] in map order.
        LinkedList returnList = new LinkedList();
        
        String Xrefs = "NULL";
        String XrefTags = "NULL";
        int numOfRefs = 0;
        
        // if the dbsnpid or the xrefs are set, add one to 
        // the number of references 
        if (_dbsnpid != null || (_xrefs != null && _xrefs.size() > 0)) {
            numOfRefs++;
        }
        
        // first check to see if the dbsnpid has been set, if so add it
        if (_dbsnpid != null) {
            Xrefs = _dbsnpid;
            XrefTags = "dbSNP";
        }
        
        // get the xrefs from the hashmap
        if (_xrefs != null) {
            Set keySet = _xrefs.keySet();
            Iterator key_it = keySet.iterator();
            while (key_it.hasNext()) {
                String key = (String)key_it.next();
                String ref = (String)_xrefs.get(key);
                // if this is the first xref added, just set it to the ref name and id
                if (Xrefs.equals("NULL")) {
                    Xrefs = ref;
                    XrefTags = key;
                }
                else {
                    Xrefs = Xrefs + "&" + ref;
                    XrefTags = XrefTags + "&" + key;
                }
            }
        }
        
        returnList.add(new Integer(numOfRefs).toString());
        returnList.add(Xrefs); 
        returnList.add(XrefTags);       
        return returnList;
    }
    
    /**
     * For "ALLELES", the result is the reference sequence followed by "|" and each alternate; for
     * example, ref A and alternates G and T give "A|G|T". Any other val returns "".
     */
    public String printAlleles(String val,List alleles) {
        String refAllele = "";
        String alleleStr = "";
        
        if (val.equals("ALLELES")) {
            ListIterator ai = alleles.listIterator();
            while (ai.hasNext()) {
                Allele currAllele = (Allele)ai.next();
                if(currAllele.isRefAllele()) {
                    refAllele = currAllele.getAlleleSeq();
                } else {
                    alleleStr = alleleStr + "|" + currAllele.getAlleleSeq();
                }
            }
        } else if (val.equals("TYPES")) {
            String polyType = getPolyType();
            if (getCGFType() != null) {
                polyType = getCGFType();
            }
            
            ListIterator ai = alleles.listIterator();
            while (ai.hasNext()) {
                Allele currAllele = (Allele)ai.next();
                if(currAllele.isRefAllele()) {
                    refAllele = "reference";
                } 
                else if (polyType.equals("INDEL")) {
                    alleleStr = "|NULL";
                }
                else if (polyType.equals("INSERTION")) {
                    alleleStr = alleleStr + "|insertion"; } 
               else if (polyType.equals("DELETION")) {
                    alleleStr = alleleStr + "|deletion";
                }
                else {
                    alleleStr = alleleStr + "|variation";
                }
            } 
        }

        String typeStr  = refAllele + alleleStr;
        return typeStr;
    }
    
    // get the preferred allele
    public LinkedList getPriorityAlleles() {
        // Source precedence is CGF, then GW, then dbSNP, then "nosource", then all alleles.
        // Returns null when there is no allele map.
        LinkedList alls = null;
        if (alleles != null) {
            LinkedList cgf = (LinkedList)alleles.get("CGF");
            LinkedList gw = (LinkedList)alleles.get("GW");
            LinkedList dbsnp = (LinkedList)alleles.get("dbSNP");
            LinkedList no = (LinkedList)alleles.get("nosource");
            if (cgf != null) {
                alls = cgf;
            }
            else if (gw != null) {
                alls = gw;
            }
            else if (dbsnp != null) {
                alls = dbsnp;
            }
            else if (no != null) {
                alls = no;
            }
            else { // alleles of other sources only
                alls = getAllAlleles();
            }
        }
        return alls;
    }
    
    /**
     * Returns the markup of the last allele drawn, or the default string when every allele is a
     * reference or empty. posX is not reset between alleles.
     */
    public String drawAllele(double posY, double varHeight, double scaleBack) {
        String alleleStr = "&#42;";
        double posX = 0;
        String shortAllele = null;
        LinkedList alls = getPriorityAlleles();
        // if there is no cgf and gw alleles and the dbsnp takes over, get all of 
        // the alleles associated with this variation
        if (alls.size() < 2) {
            // With fewer than two priority alleles, the dbSNP list, or else every allele, is drawn
            // instead.
            HashMap hm = getAlleles();
            LinkedList temp = (LinkedList)hm.get("dbSNP");
            if (temp != null) {
                alls = temp;
            }
            else {
                alls = getAllAlleles();
            }
        }
        String polyType = getPolyType();
        if (getCGFType() != null) {
            polyType = getCGFType();
        }
        // check to see if there are more than 2 alleles present
        if (alls.size() > 2 && !polyType.equals("VNTR")) {
            LinkedList mutalleles = new LinkedList();
            Allele refAllele = null;
            ListIterator j = alls.listIterator();
            while (j.hasNext()) {
                Allele a = (Allele)j.next();
                if (!a.isRefAllele()) {
                    mutalleles.add(a);
                }
                else {
                    refAllele = a;
                }
            }
            // With more than two alleles, the alternates are merged into one IUB code. Only SNP
            // drawing uses this code.
            shortAllele = Allele.getIUBCode(mutalleles);
        }
        
        // special condition for snps that are vntrs
        if (polyType.equals("VNTR")) {
            alleleStr = Allele.createVNTRString(alls);
        }
        
        // alter the regular snps
        else {
            ListIterator i = alls.listIterator();
            while (i.hasNext()) {
                Allele allele = (Allele)i.next();
                // skip the ref alleles and nulls
                if (allele.isRefAllele() || allele.getAlleleSeq().equals("")) {
                    continue;
                }
                // if it is a SNP, simply draw the snp and exit out
                if (polyType.equals("SNP")) {
                    if (shortAllele != null) {
                        allele.setShortAllele(shortAllele);
                    }
                    alleleStr = allele.drawAllele(_id,displayNames,posX,posY,varHeight,scaleBack);
                    
                    continue;
                }
                // a special case for insertions, draw a plus sign if the allele
                // is longer than the region
                else if (polyType.equals("INSERTION")) {
                    if (getAlleleLength() >= getRLength()) {
                        // the allele is longer than the region, draw a plus
                        if (getAlleleLength() > getRLength()) {
                            allele.setShortAllele("+");
                            posX = 0.5;
                        }
                        // the allele is as long as the region
                        else {
                            posX = 0;
                        }
                    }
                    else {
                        posX = 0.5;
                    }
                    alleleStr = allele.drawAllele(_id,displayNames,posX,scaleBack);
                    continue;
                }
                
                // DELETIONS
                else if (polyType.equals("DELETION")) {
                    allele.setShortAllele("-");
                    if (rStart != rEnd) {
                        if (getAlleleLength() < getRLength()) {
                            // getRLength()/2 is integer division; for example, a length of 3 gives
                            // 1 - 0.5 = 0.5. posX stays 0 when rStart equals rEnd.
                            posX = (getRLength()/2) - 0.5;
                        } else {
                            posX = getRLength()/2;
                        }
                    }
                    alleleStr = allele.drawAllele(_id,displayNames,posX,posY,varHeight,scaleBack);
                    continue;
                }
                    
                // these iterations of the loop will be indels, dannys and
                // cgf dans (that usually contain ns)
                // the letter n can be missed if the length of the indel is the same
                // as the number of n's in the reference, if it is only 1 nt - this only applies to indels
                else if (getAlleleLength() > getRLength() && getRLength() == 2) {
                    allele.setShortAllele("N");
                    posX = (getRLength()/2) - 0.5; // center size w/ fatty N
                }
                else if (getAlleleLength() > getRLength()) {
                    allele.setShortAllele("N");
                }
                else if (getAlleleLength() == 1 && getRLength() == 2) {
                    posX = (getRLength()/2) - 0.5; // center size w/ fatty N
                }
                else {
                    allele.setShortAllele("N");
                }
                alleleStr = allele.drawAllele(_id,displayNames,posX,posY,varHeight,scaleBack);
            }
        }
        return alleleStr;
    }
    
    /**
     * Draws one rect per variation. With a nonzero posY, the rect carries an animation that slides
     * it from y 0 to posY; otherwise it is a plain static rect.
     */
    public LinkedList drawVariation(double posY, double varHeight, int width) {
        LinkedList returnList = new LinkedList();
        String appearance = style + " class=\"ov"+styleClass+"\" "+uniqueStyle;
        Rectangle rect = new Rectangle(_id,displayName,rStart,0,varHeight,width,appearance);
        
        if (posY != 0) {
            String rectStr = "<rect id=\""+_id+"\" name=\""+displayName+"\" x=\""+rStart+"\"" +
                " y=\"0\" "+
                "width=\""+width+"\" height=\""+varHeight+"\"" +
                " "+appearance+" >\n";
            returnList.add(rectStr);
            // get the animation
            returnList.add(drawAnimation(posY));
            returnList.add("</rect>\n");
        }
        else {
            returnList.add(rect.drawRect());
        }
        
        return returnList;
    }
    
    /**
     * begin="indefinite" keeps the animation idle until script starts it; fill="freeze" holds the
     * final y afterwards.
     */
    public String drawAnimation(double posY) {
        String anim = "\t\t<animate attributeName=\"y\" attributeType=\"XML\" " +
        "values=\"0;"+posY+"\" restart=\"whenNotActive\" begin=\"indefinite\""+
        " fill=\"freeze\" dur=\"2s\" />\n";
        
        return anim;
    }
    
    // get a string of all of the alleles for this variation
    public String getStringAlleles(String s, boolean display, List als, String polyType) {
        String stringAlleles = "";
        if (als == null || als.isEmpty()) {
            return stringAlleles;
        }
        // if no type is given, use the priority sub poly type
        if (polyType == null) {
            // The VNTR test below expects lowercase, which is what getPrioritySubPolyType returns;
            // a caller passing "VNTR" takes the normal path.
            polyType = getPrioritySubPolyType();
        }
        
        // if it is a vntr, return the string returned by the VNTR function,
        // that is used for displaying the vntr alleles in the colored boxes
        // need to do this, as the separator is different
        if (polyType.equals("vntr")) {
            return Allele.createVNTRString(als);
        }
        
        // TO DO
        // do something different with the ref allele
        // return a RefID | var1 | var2 kind of thing
        
        String ref = "";
        ListIterator i = als.listIterator();
        while (i.hasNext()) {
            Allele allele = (Allele)i.next();
            if (allele.isRefAllele()) {
                String alStr = allele.getAlleleSeq();
                if (alStr.length() > 20 && display) {
                    alStr = allele.shortenAllele();
                }
                // Reference alleles are always joined with "/", while alternates use s. For
                // example, ref A and alternates G and T with s "/" give "A/G/T". Sequences over 20
                // characters are shortened only when display is set.
                ref = ref + "/" + alStr;
            }
            else {
                String alStr = allele.getAlleleSeq();
                if (alStr.length() > 20 && display) {
                    alStr = allele.shortenAllele();
                }
                stringAlleles = stringAlleles + s + alStr;
            }
        }
        if (!ref.equals("")) {
            stringAlleles = ref.substring(1) + stringAlleles;
        }
        else {
            // With no reference allele, one leading character is stripped, so s is expected to be
            // a single character.
            stringAlleles = stringAlleles.substring(1);
        }
        return stringAlleles;
    }
    
    // get a string of all of the alleles for this variation, for export
    public String exportAlleles(String s, boolean display, List l) {
        // For VNTR, all reference alleles come first, then the alternates, each joined with s. For
        // example, ref R1 and alternate X with s "," give "R1,X". Other types use
        // getStringAlleles.
        String stringAlleles = "";
        String polyType = getPrioritySubPolyType();
            
        // vntr alleles are joined with the given separator, ref alleles first
        if (polyType.equals("vntr")) {
            String refs = "";
            ListIterator i = l.listIterator();
            while (i.hasNext()) {
                Allele allele = (Allele)i.next();
                if (allele.isRefAllele()) {
                    String alStr = allele.getAlleleSeq();
                    if (alStr.length() > 20 && display) {
                        alStr = allele.shortenAllele();
                    }
                    refs = refs + s + alStr;
                }
                else {
                    String alStr = allele.getAlleleSeq();
                    if (alStr.length() > 20 && display) {
                        alStr = allele.shortenAllele();
                    }
                    stringAlleles = stringAlleles + s + alStr;
                }
            }
            if (!refs.equals("")) {
                refs = refs.substring(1);
            }
            else {
                stringAlleles = stringAlleles.substring(1);
            }
            return refs + stringAlleles;
        }        
        return getStringAlleles(s,display,l,null);
    }
    
    // get the type of each allele, separated by "/"
    public String getAlleleTypes(List als, String action) {
        // Gives one type per allele, joined by "/"; for example, ref plus insertion gives
        // "reference/insertion". INDEL alleles show as "unknown".
        String alleles = "";
        String polyType = this.getPolyType();
        String polySubType = this.getCGFType();
        // go through each of theses alleles and get the type
        ListIterator ai = als.listIterator();
        while (ai.hasNext()) {
            Allele a = (Allele)ai.next();
            String type = polyType;
            List source = a.getSource();
            // if the cgftype is set, use that information 
            // but only do so if the action is not update and the source
            // is neither dbSNP nor GW
            if (polySubType != null && !action.equals("update") && 
                !source.contains("dbSNP") && !source.contains("GW")) {
                // The CGF type overrides the polytype only outside "update", and only for alleles
                // with neither dbSNP nor GW as a source.
                type = polySubType;
            }
            if (a.isRefAllele()) {
                alleles = alleles + "/reference";
            }
            // at the time of naming, the user has opportunity to 
            // pick what type the allele is
            // if any changes are made, the cgf type is then set
            else if (type.equals("INDEL")) {
                alleles = alleles + "/unknown";
                continue;
            }
            else if (type.equals("INSERTION")) {
                alleles = alleles + "/insertion";
            } 
            else if (type.equals("DELETION")) {
                alleles = alleles + "/deletion";
            }
            else {
                alleles = alleles + "/variation";
            }
        }
        if (!alleles.equals("")) {
            alleles = alleles.substring(1);
        }
        return alleles;
    }

    /**
     * Sources are joined by "," within an allele and alleles by "/"; for example, [dbSNP, CGF] and
     * [GW] give "dbSNP,CGF/GW". Requires a non-empty list in which every allele has at least one
     * source.
     */
    public String getAlleleSources(List all) {
        String sources = "";
        ListIterator i = all.listIterator();
        while (i.hasNext()) {
            Allele a = (Allele)i.next();
            List l = a.getSource();
            Iterator j = l.iterator();
            while (j.hasNext()) {
                String s = (String)j.next();
                sources = sources + s + ",";
            }
            sources = sources.substring(0,sources.length() - 1) + "/";
        }
        return sources.substring(0,sources.length() -1);
    }
    
    /**
     * Deletions get a pentagon pointing down 5 units below varHeight, insertions one pointing up,
     * and everything else a rectangle. Alleles are drawn at y 0 inside the translated group.
     */
    public String drawVariation(double posY, double varHeight, int w, double scaleBack) {
        double width = w;
        String appearance = style + " class=\"" + styleClass + "\" " + uniqueStyle;
        // get the string for all of the rects and polygons for the alleles
        String varAlleleStr = drawAllele(0,varHeight,scaleBack);
        String polyType = getPolyType();
        if (getCGFType() != null) {
            polyType = getCGFType();
        }
        String varGroup = "";
        
        if (polyType.equals("DELETION")) {
            varGroup = "<a id=\""+_id+"\" label=\""+displayName+"\" name=\""+
            displayNames+"\" transform=\"translate("+rStart+","+posY+")\" "+
            " onclick=\"showVarInfo(evt)\"" +
            " onmouseover=\"showIdentity(evt)\" onmouseout=\"hideIdentity()\" >\n";
            
            // main shape, pointing down
            String rect = "<polygon id=\""+_id+"\" name=\""+displayNames+"\""+
            " points=\"0,0 "+width+",0 "+width+","+varHeight+" "+(width/2)+","+(varHeight+5)+" 0,"+varHeight+"\" "+
            appearance+" />\n";
            
            varGroup = varGroup + "   "+rect+"   "+varAlleleStr+"</a>\n";
        }
        else if (polyType.equals("INSERTION")) {
            // The group is moved down by varHeight and the shape drawn at negative y, so the
            // insertion tip rises 5 units above posY.
            varGroup = "<a id=\""+_id+"\" label=\""+displayName+"\" name=\""+
            displayNames+"\" transform=\"translate("+rStart+","+(posY+varHeight)+")\" "+
            " onclick=\"showVarInfo(evt)\"" +
            " onmouseover=\"showIdentity(evt)\" onmouseout=\"hideIdentity()\" >\n";
            
            // main shape, pointing up
            String rect = "<polygon id=\""+_id+"\" name=\""+displayNames+"\""+
            " points=\"0,0 "+width+",0 "+width+",-"+varHeight+" "+(width/2)+",-"+(varHeight+5)+" 0,-"+varHeight+"\" "+
            appearance+" />\n";
            
            varGroup = varGroup + "   "+rect+"   "+varAlleleStr+"</a>\n";
        }
        else {
            varGroup = "<a id=\""+_id+"\" label=\""+displayName+"\" name=\""+
            displayNames+"\" transform=\"translate("+rStart+","+posY+")\" "+
            " onclick=\"showVarInfo(evt)\"" +
            " onmouseover=\"showIdentity(evt)\" onmouseout=\"hideIdentity()\" >\n";
            
            // main rect
            Rectangle rect = new Rectangle(_id,displayNames,0,0,varHeight,w,appearance);
            varGroup = varGroup + "   "+rect.drawRect() + "   "+varAlleleStr+"</a>\n"; 
            
        }
        
        return varGroup;
    }
    
    /**
     * Places cVar on the first level (row) in which it overlaps no variation, or on a new level
     * appended at the end if it overlaps a variation on every level. It adds cVar to that level's
     * list in levels and records the level as its tiling number. For example, if cVar overlaps
     * levels 0 and 1 but not level 2, it goes on level 2; if it overlaps all three, a level 3 is
     * created. An empty levels list gets a level 0 holding cVar.
     */
    public static int calculateVarTiling(Variation cVar, LinkedList levels, double mult, boolean rel) {
        int level = 0; // start at level 0
        // drop back level to set to be overwritten
        int firstEmptyLevel = 0;
        // if there are no levels, start the first level with this variation
        if (levels.isEmpty()) {
            LinkedList vars = new LinkedList();
            vars.add(cVar);
            levels.add(0,vars);
        }
        else {
            boolean leveled = false;
            // firstEmptyLevel only keeps up with level while every level so far overlaps. After
            // the first free level it drops below li, so later overlaps no longer move level.
            for (int li = 0; li < levels.size(); li++){
                LinkedList vars = (LinkedList)levels.get(li);
                boolean over = varOverlapingOthers(cVar,vars,mult,rel);
                if (over) {
                    // if that level is past the gap where innsertion should be done
                    // increase the level 1 and continue
                    if (firstEmptyLevel >= li) {
                        level++;
                        firstEmptyLevel++;
                    }
                }
                else if (!over) {
                    // check to see if the empty level should be set
                    if (firstEmptyLevel > 0) {
                        firstEmptyLevel -= 1;
                    }
                }
            }
            // if level is equal to the total number of levels, it means
            // that the current variation extends farther down than any
            // other regions, extend by 1
            if (level == levels.size()) {
                LinkedList newLevel = new LinkedList();
                newLevel.add(cVar);
                levels.add(level,newLevel);
            }
            // insert it into another level that already exists
            else if (level < levels.size()) {
                LinkedList existingLevel = (LinkedList)levels.get(level);
                existingLevel.add(cVar);
            }
        }
        cVar.setVarTilingNum(level);
        return level;
    }
    
    /**
     * The two variations overlap when their closed ranges share at least one position. With
     * relative set, the ranges are the canvas positions rStart..rEnd; otherwise they are
     * start..end. A null on either side counts as no overlap.
     */
    public static boolean compareVarOverlaping(Variation v1,Variation v2, double m, boolean relative) { 
        if (v1 != null && v2 != null) {
            // Padding is round(m * 1.5 * displayWidth), and each end is widened by half of it in
            // integer division. For example, displayWidth 4 with m 1 gives 6, so 3 positions are
            // added on each side.
            int l1 = new Double(Math.round(m*(v1.getDisplayWidth()+v1.getDisplayWidth()/2))).intValue();
            int l2 = new Double(Math.round(m*(v2.getDisplayWidth()+v2.getDisplayWidth()/2))).intValue();
            
            int v1s;
            int v1e;
            int v2s;
            int v2e;
            if (relative) {
                v1s = v1.getRStart();
                v1e = v1.getREnd();
                v2s = v2.getRStart();
                v2e = v2.getREnd();
            }
            else {
                v1s = v1.getStart();
                v1e = v1.getEnd();
                v2s = v2.getStart();
                v2e = v2.getEnd();
            }
            
            // if the multiplier is set, add a few extra bases to the variation so that when when
            // it is tiled, it should not overlap with it's neighbours
            if (m != 0) {
                v1s -= l1/2;
                v1e += l1/2;
                v2s -= l2/2;
                v2e += l2/2;
            }
            
            // check to see whether the two variations overlap
            if (v1s < v2s && v1e >= v2s ||
                v1s >= v2s && v1s <= v2e ||
                (v1s == v2s && v1e == v2e)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
    
    // return true if the variation is overlapping any other variations in a list of variations
    public static boolean varOverlapingOthers(Variation v2, LinkedList vars, double m, boolean rel) {
        // True if cVar overlaps any one variation in the list; every entry is checked.
        boolean value = false;
        ListIterator i = vars.listIterator();
        while (i.hasNext()) {
            Variation v1 = (Variation)i.next();
            if (compareVarOverlaping(v1,v2, m, rel)) {
                value = true;
            }
        }
        return value;
    }
    
    // get the longest allele for this variation
    public int getAlleleLength() {
        // Length of the longest allele sequence, 0 when there are no alleles.
        int alleleLength = 0;
        ListIterator ai =  this.getAllAlleles().listIterator();
        while (ai.hasNext()) {
            Allele allele = (Allele)ai.next();
            if (allele.getAlleleSeq().length() > alleleLength) {
                alleleLength = allele.getAlleleSeq().length();
            }
        }
        return alleleLength;
    }
    
    // get what is considered the ref allele
    public Allele getRefAllele() {
        // getAllAlleles puts references first, so this is the front reference allele.
        Allele returnAllele = null;
        ListIterator i = this.getAllAlleles().listIterator();
        while (i.hasNext()) {
            Allele a = (Allele)i.next();
            if (a.isRefAllele() && returnAllele == null) {
                returnAllele = a;
            }
        }
        return returnAllele;
    }
    
    // get the mutated allele
    public Allele getMutAllele() {
        Allele returnAllele = null;
        ListIterator i = this.getAllAlleles().listIterator();
        while (i.hasNext()) {
            Allele a = (Allele)i.next();
            if (!a.isRefAllele() && returnAllele == null) {
                returnAllele = a;
            }
        } 
        return returnAllele;
    }
    
    // set the ref allele by sequence again
    public void setRefAllele(Allele r) {
        // Marks every allele with the same sequence as reference; existing reference flags are not
        // cleared.
        ListIterator i = this.getAllAlleles().listIterator();
        while (i.hasNext()) {
            Allele a = (Allele)i.next();
            if (r.getAlleleSeq().equals(a.getAlleleSeq())) {
                a.setRefAllele(true);
            }
        }
    }
    
    /**
     * For roles below 5, a variation with no dbsnpid is hidden if it is rare, abandoned or not
     * variable. A null session shows everything. isRare is evaluated only once the role and
     * dbsnpid tests pass.
     */
    public static boolean includePoly (Variation v, UserSession u) {
        // if the user role is below 5
        // and the variation has no dbsnpid
        // and (it is rare or abandoned or not variable)
        // pretend the variation is not there by returning false
        if (u != null && 
            u.getUserRole() < 5 &&
            v.getDBSNPID() == null &&
         (v.isRare() || v.getCGFStatus().equals("abandoned") ||
         v.getCGFStatus().equals("not variable"))) {
            return false;   
        }
        else return true;
    }
    
    /**
     * On the assay page, the role is ignored and mutations are dropped instead of abandoned ones.
     */
    public static boolean includePoly (Variation v, UserSession u, String assay) {
        boolean include = true;
        // the user is currently on the create assay page, do other tests
        if (assay != null && assay.equals("assay")) {
            // leave out variations without a dbsnpid that are
            // rare, a mutation or set as being not variable
            if (v.getDBSNPID() == null &&
               (v.isRare() || v.isMutation() || v.getCGFStatus().equals("not variable"))) {
                include = false;
            }
        } else {
            include = includePoly(v,u);
        }
        return include;
    }
       
    // return the Variation Location from the hashmap that has the same id as vl
    public static VariationLocation getVarDetailFrom(VariationLocation vl, HashMap hm) {
        // Returns the last entry with a matching id, or null. Requires hm to hold a "VARIATION"
        // list.
        VariationLocation newvl = null;
        List vars = (LinkedList)hm.get("VARIATION");
        ListIterator i = vars.listIterator();
        while (i.hasNext()) {
            VariationLocation v = (VariationLocation)i.next();
        if (vl.getID() == v.getID()) {
            newvl = v;
        }
        }
        return newvl;
    }
    
    // check to see if the variation is flagged as a mutation
    public boolean isMutation() {
        // Requires a MUTATION entry in _cgf_flags; a missing entry cannot be unboxed.
        Boolean b = (Boolean)_cgf_flags.get("MUTATION");
        return b.booleanValue();
    }
    

    
    // check to see if the variation is flagged as rare
    public boolean isRare(){
        // Requires a RARE entry in _cgf_flags; a missing entry cannot be unboxed.
        Boolean ret = (Boolean)_cgf_flags.get("RARE");
        return ret.booleanValue();
           
    }
    
    /**
     * Any CGF type other than snp or vntr collapses to "indel"; for example, "DELETION" gives
     * "indel". getPrioritySubPolyType keeps the detailed type.
     */
    public String getPriorityPolyType() {
        // if the type has been manually set, use that, else
        // use the polytype
        String ct = getCGFType();
        if (ct != null) {
            // only go through the following if the polymorphism
            // has a cgf type, else just use whatever is in the polytype
            if (ct.toLowerCase().equals("snp") || ct.toLowerCase().equals("vntr")) {
                return ct.toLowerCase();
            }
            else {
                return "indel";
            }
            
        }
        if(getPolyType() != null) {
            return getPolyType().toLowerCase();
        }
        else {
            return "unknown"; 
        }
    }
    
    // get the subtype as the priority (manually set type)
    public String getPrioritySubPolyType() {
        // if the type is set, then use that, else use whatever is stored for the
        // polytype
        if (getCGFType() != null) {
            return getCGFType().toLowerCase();
        }
        else {
            return getPolyType().toLowerCase();
        }
    }
    
    // for the relative start and stop, but these return the actual locations on the 
    // accession, a priority to the cgf values if they exist
    public int getPriorityStart(boolean relative) {
        // CGF start and end are each used when nonzero on their own, unlike elsewhere, where both
        // must be set.
        if (relative) {
            return getStart();
        }
        else if (getCGFStart() != 0) {
            return getCGFStart();
        }
        else {
            return getAccnStart();
        }
    }
    
    public int getPriorityEnd(boolean relative) {
        if (relative) {
            return getEnd();
        }
        else if (getCGFEnd() != 0) {
            return getCGFEnd();
        }
        else {
            return getAccnEnd();
        }
    }
    
    // set the display positions for a variation, relative to the start of the interval
    public void setDisplayPositions(Interval interval, UserSession user, Gene g) {
        
        // use the cgf start and end if they are both set
        int rs = getStart();
        int re = getEnd();
        if (getCGFStart() != 0 && getCGFEnd() != 0) {
            rs = getCGFStart();
            re = getCGFEnd();
        }
        // Converts to canvas positions measured from the interval start. For example, interval
        // start 1000 and CGF 1005-1007 give rStart 5 and rEnd 7. The CGF pair is used only when
        // both values are nonzero.
        rs = rs - interval.getStart();
        re = re - interval.getStart();
       
        
        setRStart(rs); 
        setREnd(re);
    }
    
    // for type "cgf" display the cgf start and stop (null if not set),
    // else display the accn start and stop
    public String getDisplayNTPositions(String type, Interval i) {
        // With strand -1, the stored CGF coordinates were mirrored by reverseComp, so they are
        // mirrored back here to show positions on the accession. The accession coordinates were
        // never mirrored and are shown as stored. Returns null in "cgf" mode when either CGF
        // coordinate is 0.
        if (type.equals("cgf")) {
            int start = getCGFStart();
            int end = getCGFEnd();
            if (start != 0 && end != 0) {
                // need to reversecomp the start and end if they
                // are to different
                if (_strand == -1) {
                    int e = end;
                    int s = start;
                    end = i.getEnd() - s + i.getStart();
                    start = i.getEnd() - e + i.getStart();
                }
                if (start == end) {
                    return i.getAccession() + ":"+start;
                }
                else {
                    return i.getAccession() + ":"+start+" - "+end;
                }
            }
            else {
                return null;
            }
        }
        else {
            if (getAccnStart() == getAccnEnd()) {
                return i.getAccession() + ":"+getAccnStart();
            }
            else {
                return i.getAccession() + ":"+getAccnStart()+" - "+getAccnEnd();
            }
        }
    }
    
    public String getDisplayChrPositions(String type, Interval i) {
        if (type.equals("cgf")) {
            int start = getCGFStart();
            int end = getCGFEnd();
            if (start != 0 && end != 0) {
                // need to reversecomp the start and end if they
                // are to different
                if (_strand == -1) {
                    int e = end;
                    int s = start;
                    end = i.getEnd() - s + i.getStart();
                    start = i.getEnd() - e + i.getStart();
                }
                // find the difference between the start and accession start
                int start_dif = start - getAccnStart();
                // Shifts the chromosome coordinates by the offset between the CGF and accession
                // coordinates. For example, accnStart 500, CGF start 503 and chStart 10500 give
                // 10503.
                int end_dif = end - getAccnEnd();

                if (start == end) {
                    return i.getChromosome() + ":" + (getChStart()+start_dif);
                }
                else {
                    return i.getChromosome() + ":" + (getChStart()+start_dif)+" - "+(getChEnd()+end_dif);
                }
            }
            else {
                return null;
            }
        }
        else {
            if (getAccnStart() == getAccnEnd()) {
                return i.getChromosome() + ":" + getChStart();
            }
            else {
                return i.getChromosome() + ":" + getChStart() + " - " + getChEnd();
            }
        }
    }
    
    /**
     * type is a source key such as "dbSNP"; returns null when no alleles came from that source.
     */
    public String getDisplayAlleles(String type, String s) {
        List a = (List)alleles.get(type);
        if (a != null) {
            return getStringAlleles(s,true,a,null);
        }
        else {
            return null;
        }
    }
        
    // print out the objet, for debugging purposes
    public void print(PrintStream out) {
        out.println("/**************  VARIATION PRINT OUT  ****************/");
        out.println("id:"+_id+", dbsnpid:"+_dbsnpid+", cgfalias:"+_cgf_alias+
            ", polylid:"+_polymorphism_lid);
        out.println("start:"+_start+", end:"+_end+", astart:"+accnStart+
         ", aend:"+accnEnd+", chstart:"+_ch_start+", chend:"+_ch_end+" ch:"+_chromosome);
        out.println("rs:"+rStart+", re:"+rEnd+", cgfstart:"+_cgf_start+
         ", cgfend:"+_cgf_end);
        out.println("polytype:"+_polytype+", cgftype:"+_cgf_type+
         ", status:"+_cgf_status+", muttype:"+_muttype+", target:"+isTarget());
        LinkedList alls = this.getPriorityAlleles();
        if (alls != null) {
            ListIterator i = alls.listIterator();
            while (i.hasNext()) {
                Allele a = (Allele)i.next();
                a.print(out);
            }
        }
    }
    
    /**
     * Inclusive length; rStart 5 and rEnd 7 give 3.
     */
    public int getRLength() {
        return rEnd - rStart + 1;
    }
    
    /**
     * Inclusive length; start 110 and end 115 give 6.
     */
    public int getLength() {
        return _end - _start + 1;
    }
    
    /**
     * @return Returns the eNumber.
     */
    public String getENumber() {
        return eNumber;
    }
    
    /**
     * @param eNumber The eNumber to set.
     */
    public void setENumber(String eNumber) {
        this.eNumber = eNumber;
    }
    
    /**
     * @return Returns the style.
     */
    public String getStyle() {
        return style;
    }
    
    /**
     * @param style The style to set.
     */
    public void setStyle(String style) {
        this.style = style;
    }
    
    /**
     * @return Returns the styleClass.
     */
    public String getStyleClass() {
        return styleClass;
    }
    
    /**
     * @return Returns the uniqueStyle.
     */
    public String getUniqueStyle() {
        return uniqueStyle;
    }
    
    /**
     * @param uniqueStyle The uniqueStyle to set.
     */
    public void setUniqueStyle(String uniqueStyle) {
        this.uniqueStyle = uniqueStyle;
    }
    
    
    /**
     * @return Returns the displayName.
     */
    public String getDisplayName() {
        return displayName;
    }
    
    /**
     * @param displayName The displayName to set.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * @return Returns the displayNames.
     */
    public String getDisplayNames() {
        return displayNames;
    }
    
    /**
     * @param displayNames The displayNames to set.
     */
    public void setDisplayNames(String displayNames) {
        this.displayNames = displayNames;
    }
    
    // return all of the "different" alleles that are stored in the hashmap,
    // with the ref allele put first
    public LinkedList getAllAlleles() {
        // Gathers every allele from all source lists, skipping duplicates (by equals), so an
        // allele listed under several sources appears once. Returns null when the allele map was
        // never built.
        LinkedList alls = null;
        if (alleles != null) {
            alls = new LinkedList();
            Set s = alleles.keySet();
            Iterator i = s.iterator();
            while (i.hasNext()) {
                String k = (String)i.next();
                List l = (List)alleles.get(k);
                Iterator j = l.iterator();
                while (j.hasNext()) {
                    Allele a = (Allele)j.next();
                    if (!alls.contains(a)) {
                        // is there is a ref allele, force that to be the first allele
                        if (a.isRefAllele()) {
                            // Reference alleles go to the front. If there are several, the last
                            // one found ends up first.
                            alls.addFirst(a);
                        }
                        else {
                            alls.add(a);
                        }
                    }
                }
            }
        }
        return alls;
    }
    
  /**
   * @return Returns the alleles.
   */
  public HashMap getAlleles() {
    return alleles;
  }
  
    /**
     * @return Returns the rStart.
     */
    public int getRStart() {
        return rStart;
    }
    
    /**
     * @param rStart The rStart to set.
     */
    public void setRStart(int rStart) {
        this.rStart = rStart;
    }
    
    /**
     * @return Returns the rEnd.
     */
    public int getREnd() {
        return rEnd;

    }

    /**
     * @param rEnd The rEnd to set.
     */
    public void setREnd(int rEnd) {
        this.rEnd = rEnd;
    }
    
    /**
     * @return Returns the target.
     */
    public boolean isTarget() {
        return target;
    }
    
    /**
     * @param target The target to set.
     */
    public void setTarget(boolean target) {
        this.target = target;
    }
    
    /**
     * @return Returns the accnStart.
     */
    public int getAccnStart() {
        return accnStart;
    }
    
    /**
     * @param accnStart The accnStart to set.
     */
    public void setAccnStart(int accnStart) {
        this.accnStart = accnStart;
    }
    
    /**
     * @return Returns the accnEnd.
     */
    public int getAccnEnd() {
        return accnEnd;
    }
    
    /**
     * @param accnEnd The accnEnd to set.
     */
    public void setAccnEnd(int accnEnd) {
        this.accnEnd = accnEnd;
    }
    
    
    /**
     * @return Returns the cgfMinorAlleleFreq.
     */
    public double getCgfMinorAlleleFreq() {
        return cgfMinorAlleleFreq;
    }

    /**
     * @return Returns the varLoc.
     */
    public VariationLocation getVarLoc() {
        return varLoc;
    }
    /**
     * @param varLoc The varLoc to set.
     */
    public void setVarLoc(VariationLocation varLoc) {
        this.varLoc = varLoc;
    }
    /**
     * @return Returns the varTilingNum.
     */
    public int getVarTilingNum() {
        return varTilingNum;
    }
    /**
     * @param varTilingNum The varTilingNum to set.
     */
    public void setVarTilingNum(int varTilingNum) {
        this.varTilingNum = varTilingNum;
    }

    /**
     * @return Returns the displayWidth.
     */
    public double getDisplayWidth() {
        return displayWidth;
    }
    
    /**
     * @param displayWidth The displayWidth to set.
     */
    public void setDisplayWidth(double displayWidth) {
        this.displayWidth = displayWidth;
    }
    
    
    /**
     * @return Returns the abandonComment.
     */
    public String getAbandonComment() {
        return abandonComment;
    }
    
    /**
     * @param abandonComment The abandonComment to set.
     */
    public void setAbandonComment(String abandonComment) {
        this.abandonComment = abandonComment;
    }
    
    /**
     * @return Returns the genSys.
     */
    public String getGenSys() {
        return genSys;
    }
    
    /**
     * @param genSys The genSys to set.
     */
    public void setGenSys(String genSys) {
        this.genSys = genSys;
    }
}
