/*
 * Reads genomic annotation features for one sequence accession from a relational database through
 * the inherited connection _conn and turns the rows into location objects: variations with their
 * alleles, mutations, frequencies, sources, cross references and submitters, plus bioseq, CDS,
 * exon, gene, miRNA hairpin and mature features, flank sequences and peptide sequences. Most query
 * methods prepare a statement, walk its result set, close both in finally, and rethrow SQL errors
 * as a new SQLException that carries only the message text. getVariationLocationSet is the richest
 * path: one polymorphism/allele join plus four keyed side queries over the same interval, rows
 * grouped per polymorphism, then submitter handles attached. Two pieces of state outlive a call:
 * getCDSLocationSet records a CDS id that getDefaultPolyPeptide later reads, and the submitter
 * tally keeps growing across calls until read with getSubmitterMap.
 */
package nci.cgf.annotator.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import nci.cgf.annotator.detail.PolyPeptide;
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

import java.sql.Clob;


/**
 * Every query here runs on the _conn connection inherited from DBAccessor, so an instance must be
 * created before use and dispose called when it is no longer needed; the instance fields make it
 * stateful between calls.
 */
public class FeatureSetExporter extends DBAccessor
{
  /**
   * CDS id used by getDefaultPolyPeptide. It starts at 0 and is overwritten by getCDSLocationSet
   * for each row with transcript_order 1, the last such row in accn_start order winning, so that
   * method must run first or the peptide lookup asks for id 0.
   */
  int _defaultCDSID = 0;
  
  /**
   * One-letter residue strings mapped to the three-letter codes that getPolyPeptide writes; filled
   * once in the constructor and only read afterwards.
   */
  HashMap _residueCode = new HashMap();

  /**
   * Tally of submitter handle to occurrence count, shared by both setSubmitters overloads. It
   * stays null until the first handle is counted, so getSubmitterMap can return null, and counts
   * keep adding up across calls on the same instance.
   */
  HashMap _submitter = null;


  /**
   * Builds the 21-entry residue table; nothing else happens here, and the connection handling
   * belongs to DBAccessor.
   */
  public FeatureSetExporter()
      throws SQLException
  {
    _residueCode.put("A", "Ala");
    _residueCode.put("R", "Arg");
    _residueCode.put("N", "Asn");
    _residueCode.put("D", "Asp");
    _residueCode.put("C", "Cys");
    _residueCode.put("E", "Glu");
    _residueCode.put("Q", "Gln");
    _residueCode.put("G", "Gly");
    _residueCode.put("H", "His");
    _residueCode.put("I", "Ile");
    _residueCode.put("L", "Leu");
    _residueCode.put("K", "Lys");
    _residueCode.put("M", "Met");
    _residueCode.put("F", "Phe");
    _residueCode.put("P", "Pro");
    _residueCode.put("S", "Ser");
    _residueCode.put("T", "Thr");
    _residueCode.put("W", "Trp");
    _residueCode.put("Y", "Tyr");
    _residueCode.put("V", "Val");
    // O is mapped to STP, outside the twenty standard three-letter names, and getPolyPeptide
    // translates it like any other entry.
    _residueCode.put("O", "STP");
  }


  /**
   * Delegates to DBAccessor.dispose; a failure is printed and then rethrown as a new SQLException
   * built from its text, so the caller sees the message but not the original SQLState or vendor
   * code.
   */
  public void dispose()
      throws SQLException
  {
    try {
      super.dispose();
    }
    catch (SQLException e) {
      e.printStackTrace();
      throw new SQLException(e.toString());
    }
  }

  /**
   * Retrives a list of VariationLocation objects according to interval
   *
   * @param interval, an Interval object representing
   * the locaatin on human chromosome sequence
   * @returns List, return a list of VariationLocation
   * @throws SQLException
   */
  public List getVariationLocationSet(Interval interval) throws SQLException {
        // All four bounds come from the Interval; start and stop are used inclusively by every
        // query of this method and by the submitter lookup that follows.
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // Selects one row per allele of each undeleted polymorphism whose accn_start lies in
        // [start, stop]; the mapweight condition keeps rows that have a polymorphism_lid, have no
        // mapweight, or have mapweight below 3. Ordering by accn_start and then polymorphism_id
        // keeps all allele rows of one polymorphism next to each other, which the grouping loop
        // below depends on.
        String getVariationLocs_sql =
                   "select /*+ ALL_ROWS */ p.polymorphism_id, dbsnpid, cgf_alias, "
                  +" accn_start, accn_end, heterozygosity, polymorphism_lid, mapweight, polytype, "
                  +" a.allele_id, allele_obs, allele_ref, allele_seq, a.cgf_obs, p.usercomment, "
                  +"  p.protsys, p.genomic_region, p.cgf_status, p.problem, p.mutationtype, p.cgf_start, p.cgf_end, p.cgftype, p.active_status "
                  +" from polymorphism p, allele a "
                  +" where accession = ? and "
                  +" (accn_start between ? and "
                  +" ?) "
                  +" and (p.polymorphism_lid is not null or mapweight is null or mapweight < 3) "
                  +" and p.polymorphism_id = a.polymorphism_id "
                  +" and p.deleted is null and a.deleted is null "
                  +" order by accn_start, polymorphism_id";
        PreparedStatement getVariationLocs = null;
        ResultSet rs = null;

        // Result list, in the query's accn_start order; each element is a VariationLocation
        // holding all its alleles.
        LinkedList list = new LinkedList();
        HashMap freq_map = null;
        HashMap mutation_map = null;
        HashMap source_map = null;
        HashMap xref_map = null;

        LinkedList a_list = null;
        VariationLocation location = null;

        try {
          getVariationLocs = _conn.prepareStatement(getVariationLocs_sql);
          getVariationLocs.setString(1, accession);
          getVariationLocs.setInt(2, start);
          getVariationLocs.setInt(3, stop);
          rs = getVariationLocs.executeQuery();

          // The four side queries use the same interval and mapweight filter and are run before
          // the loop; each returns a map keyed by the decimal string of an allele_id or
          // polymorphism_id, matching the Integer.toString lookups inside the loop.
          freq_map = this.getAlleleFreqSetHash(interval);
          mutation_map = this.getMutationSetHash(interval);
          source_map = this.getSourceHash(interval);
          xref_map = this.getXrefSetHash(interval);
          // Zero marks that no group is open yet; the grouping relies on no polymorphism_id being
          // 0.
          int current_poly_id = 0;
          while (rs.next()) {
            int poly_id = rs.getInt(1);

            // A changed polymorphism_id closes the previous group: its collected alleles are
            // attached and it is appended before the new location is built. Example: ids 5, 5, 7
            // give location 5 with two alleles, flushed when 7 arrives, and location 7, flushed
            // after the loop.
            if (poly_id != current_poly_id) {
              if (current_poly_id != 0) {
                location.setAlleleLights(a_list);
                list.add(location);
              }
              current_poly_id = poly_id;
              a_list = new LinkedList();

              int dbsnpid = rs.getInt(2);
              String cgf_alias = rs.getString(3);
              int accn_start = rs.getInt(4);
              int accn_end = rs.getInt(5);
              double heterozygosity = -1.0;
              // getObject is used so that SQL NULL stays distinguishable; getDouble would return 0
              // for NULL, whereas here a missing value leaves the -1.0 marker.
              Number heterozygosity_obj = (Number)rs.getObject(6);
              if (heterozygosity_obj != null)
                  heterozygosity = heterozygosity_obj.doubleValue();
              String poly_lid = rs.getString(7);
              int mapweight = rs.getInt(8);
              String polytype = rs.getString(9);
              String s_dbsnpid = null;
              // getInt returns 0 for NULL, so a NULL or zero dbsnpid gives no rs identifier;
              // otherwise 123 becomes "rs123".
              if (dbsnpid != 0) {
                s_dbsnpid = new StringBuffer().append("rs").append(Integer.toString(dbsnpid)).
                    toString();
              }
              String usercomment = rs.getString(15);
              String protSys = rs.getString(16);
              String genomicRegion = rs.getString(17);
              String cgf_status = rs.getString(18);
              String problem = rs.getString(19);
              String mutationtype = rs.getString(20);
              // cgf_start and cgf_end also read NULL as 0.
              int cgf_start = rs.getInt(21);
              int cgf_end = rs.getInt(22);
              String cgf_type = rs.getString(23);
              String active_status = rs.getString(24);
              // Maps stored cgf_status values to display groups: null or empty becomes public; no
              // results yet, too many genotypes and discordant become in progress; non-SNP becomes
              // not variable; good to use, triallelic and VNTR become variable. abandoned and any
              // unlisted value pass through unchanged, and the comparisons are case-sensitive.
              if ( (cgf_status == null) || (cgf_status.length() == 0)) {
                cgf_status = "public";
              }
              else if ( (cgf_status.equals("no results yet")) ||
                       (cgf_status.equals("too many genotypes")) ||
                       (cgf_status.equals("discordant"))) {
                cgf_status = "in progress";
              }
              else if (cgf_status.equals("non-SNP")) {
                cgf_status = "not variable";
              }
              else if ( (cgf_status.equals("good to use")) ||
                       (cgf_status.equals("triallelic")) ||
                       (cgf_status.equals("VNTR"))) {
                cgf_status = "variable";
              }
              else if (cgf_status.equals("abandoned")) {
                cgf_status = "abandoned";
              }

              // The fourth argument is the constant 1 for every variation built here and in the
              // light method.
              location = new VariationLocation( poly_id,
                                               accn_start, accn_end,
                                               1,
                                               accession, s_dbsnpid,
                                               heterozygosity);
              location.setCGFAlias(cgf_alias);
              location.setPolyLID(poly_lid);
              location.setMapWeight(mapweight);
              location.setPolyType(polytype);
              location.setUserComment(usercomment);
              location.setProtSys(protSys);
              location.setGenomicRegion(genomicRegion);
              location.setCGFStatus(cgf_status);
              location.setProblem(problem);
              location.setMutType(mutationtype);
              location.setCGFStart(cgf_start);
              location.setCGFEnd(cgf_end);

              location.setCGFType(cgf_type);

              //active_status
              HashMap flags = new HashMap();
              // Both flags are always present and at most one becomes true: MUTATION when
              // active_status is exactly mutation, RARE when it is exactly rare; NULL or any other
              // value leaves both false.
              flags.put("MUTATION", new Boolean(false));
              flags.put("RARE", new Boolean(false));

              if (active_status != null && active_status.equals("mutation")) {
                flags.put("MUTATION", new Boolean(true));
              }
              else if (active_status != null && active_status.equals("rare")) {
                flags.put("RARE", new Boolean(true));
              }
              location.setCGFFlags(flags);


              // Converts accession coordinates to chromosome coordinates through getChPosition,
              // read as a two-element array of start then end; this is one extra lookup per
              // polymorphism.
              int[] chPos = this.getChPosition(accession, accn_start, accn_end);
              int ch_start = chPos[0];
              int ch_end = chPos[1];
              location.setChStart(ch_start);
              location.setChEnd(ch_end);

              // A polymorphism without xref rows gets null here, passed on as is.
              HashMap xref = (HashMap) xref_map.get(Integer.toString(poly_id));
              location.setXrefs(xref);
            }

            // allele_id, allele_obs, allele_ref, allele_seq, cgf_obs
            int allele_id = rs.getInt(10);
            // Runs for every row, the first of a group included, so each allele row becomes one
            // AlleleLight in the current a_list.
            String allele_obs = rs.getString(11);
            int allele_ref = rs.getInt(12);
            String allele_seq = rs.getString(13);
            String cgf_obs = rs.getString(14);

            // Lookups by allele id give null when the side query found no mutation or frequency
            // rows for that allele; the null is handed to the allele unchanged.
            List mutations = (List) mutation_map.get(Integer.toString(allele_id));
            AlleleLight allele = new AlleleLight(allele_id, allele_seq, null, cgf_obs);
            allele.setMutationLights(mutations);

            HashMap freqs = (HashMap) freq_map.get(Integer.toString(allele_id));
            allele.setPopsymbolAndFreq(freqs);

            // The list taken from source_map is the same object stored there, so adding dbSNP
            // changes the map's entry too; a missing entry gets a fresh list. Example: sources [X]
            // with cgf_obs N end as [X, dbSNP]. cgf_obs is dereferenced, so a NULL cgf_obs column
            // stops the call with NullPointerException.
            List source = (List) source_map.get(Integer.toString(allele_id));
            if (source == null)
                source = new LinkedList();
            if (cgf_obs.equals("N"))
                source.add("dbSNP");
            allele.setSource(source);
            a_list.add(allele);
          }
          // Flushes the last group, which the in-loop check never reaches; when no rows came back
          // the marker is still 0, so an empty interval gives an empty list.
          if (current_poly_id != 0) {
            if (current_poly_id == 6583164) {
              System.out.println("set allele, current_poly_id: " + current_poly_id);
            }

            location.setAlleleLights(a_list);
            list.add(location);
          }
        }
        catch (SQLException se) {
          // The finally block still closes the result set and statement before this new exception
          // leaves the method.
          throw new SQLException(se.toString());
        }
        finally {
          // Close failures are swallowed so they cannot replace the query's own result or
          // exception.
          try {
            if (rs != null) {
              rs.close();
            }
            if (getVariationLocs != null) {
              getVariationLocs.close();
            }
          }
          catch (SQLException se) {}
        }

        // get submitters
        this.setSubmitters(list, accession, start, stop);

        // By now the four-argument setSubmitters has added handles to these locations and
        // increased the shared _submitter counts.
        return list;
  }

  /**
   * Faster variant with one query and no allele join or side maps: each row is one polymorphism,
   * and the locations carry id, coordinates, rs identifier, heterozygosity, status, alias and
   * flags, but no alleles, chromosome positions, cross references or submitters.
   */
  public List getVariationLocationSet_light(Interval interval) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // Same interval, deleted and mapweight filter as the full query but without the allele
        // table, so a polymorphism with no allele rows still appears here; the order is by
        // accn_start alone.
        String getVariationLocs_sql =
                   "select /*+ ALL_ROWS */ p.polymorphism_id, dbsnpid, cgf_alias,"
                  +" accn_start, accn_end, cgf_status, active_status, heterozygosity "
                  +" from polymorphism p "
                  +" where accession = ? and "
                  +" (accn_start between ? and "
                  +" ?) "
                  + "   and p.deleted is null and (p.polymorphism_lid is not null or mapweight is null or mapweight < 3) order by accn_start";
        PreparedStatement getVariationLocs = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        LinkedList a_list = null;
        VariationLocation location = null;

        try {
          getVariationLocs = _conn.prepareStatement(getVariationLocs_sql);
          getVariationLocs.setString(1, accession);
          getVariationLocs.setInt(2, start);
          getVariationLocs.setInt(3, stop);
          rs = getVariationLocs.executeQuery();

          int num = 0;
          while (rs.next()) {
            int poly_id = rs.getInt(1);
            int dbsnpid = rs.getInt(2);
            String cgf_alias = rs.getString(3);
            int accn_start = rs.getInt(4);
            int accn_end = rs.getInt(5);
            String cgf_status = rs.getString(6);
            String active_status = rs.getString(7);
            double heterozygosity = -1.0;
            // Same NULL handling as the full method: a missing heterozygosity stays -1.0.
            Number heterozygosity_obj = (Number)rs.getObject(8);
            if (heterozygosity_obj != null)
                heterozygosity = heterozygosity_obj.doubleValue();

            // Same status grouping as getVariationLocationSet; for example triallelic becomes
            // variable and an empty status becomes public.
            if ( (cgf_status == null) || (cgf_status.length() == 0)) {
              cgf_status = "public";
            }
            else if ( (cgf_status.equals("no results yet")) ||
                     (cgf_status.equals("too many genotypes")) ||
                     (cgf_status.equals("discordant"))) {
              cgf_status = "in progress";
            }
            else if (cgf_status.equals("non-SNP")) {
              cgf_status = "not variable";
            }
            else if ( (cgf_status.equals("good to use"))
                     || (cgf_status.equals("triallelic"))
                     || (cgf_status.equals("VNTR"))
                     ) {
              cgf_status = "variable";
            }
            else if (cgf_status.equals("abandoned")) {
              cgf_status = "abandoned";
            }
            String s_dbsnpid = null;
              // As in the full method, dbsnpid 0 leaves the rs identifier null.
              if (dbsnpid != 0) {
                s_dbsnpid = new StringBuffer().append("rs").append(Integer.toString(dbsnpid)).
                    toString();
              }
            location = new VariationLocation( poly_id,
                                              accn_start, accn_end,
                                              1,
                                              accession, s_dbsnpid,
                                              heterozygosity);
            location.setCGFStatus(cgf_status);
            location.setCGFAlias(cgf_alias);

            //active_status
			HashMap flags = new HashMap();
			// Flags follow the same rule as the full method: both present, at most one true.
			flags.put("MUTATION", new Boolean(false));
			flags.put("RARE", new Boolean(false));

			if (active_status != null && active_status.equals("mutation")) {
				flags.put("MUTATION", new Boolean(true));
			}
			else if (active_status != null && active_status.equals("rare")) {
				flags.put("RARE", new Boolean(true));
			}
			location.setCGFFlags(flags);
            list.add(location);
            num++;
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getVariationLocs != null) {
              getVariationLocs.close();
            }
          }
          catch (SQLException se) {}
        }
        return list;
  }

  /**
   * Overload that finds handles by listing the locations' ids instead of repeating the interval
   * filter. Ids are written into the SQL as polymorphism_id IN groups of at most 1000, joined by
   * OR; the rest matches the four-argument version below.
   */
  private void setSubmitters(List list) throws SQLException {
        if ( (list == null) || (list.size() == 0))
            return;
        int m = 0;
        boolean is_first = true;
        String sub_sql = "";
        HashMap temp_map = new HashMap();
        for (int i = 0; i < list.size(); i++) {
          String id;
          VariationLocation vl = (VariationLocation) list.get(i);
          id = Integer.toString(vl.getID());
          // m counts ids in the open group: m 0 opens a new IN list, m 999 writes the group's
          // 1000th id and closes it, anything else appends id and comma. Trace: ids 0 to 999 of
          // the list fill the first group, id 1000 opens "or polymorphism_id in ( ...".
          if (m == 0) {
            if (is_first) {
              sub_sql = new StringBuffer().append(sub_sql).append("polymorphism_id in ( ").
                  append(id).append(",").toString();
            }
            else {
              sub_sql = new StringBuffer().append(sub_sql).append(" or polymorphism_id in ( ").
                  append(id).append(",").toString();
            }
            is_first = false;
            m++;
          }
          else if (m == 999) {
            sub_sql = new StringBuffer().append(sub_sql).append(id).append(")").toString();
            m = 0;
          }
          else {
            sub_sql = new StringBuffer().append(sub_sql).append(id).append(",").toString();
            m++;
          }

          // temp_map
          temp_map.put(id, vl);
        }
        // Closes a partly filled last group by dropping the trailing comma and adding the
        // parenthesis. Example: ids 4, 9, 12 give polymorphism_id in ( 4,9,12). When the list size
        // is a multiple of 1000 the last group is already closed and both steps are skipped.
        if (sub_sql.endsWith(",")) {
          sub_sql = sub_sql.substring(0, sub_sql.length() - 1);
        }
        if (! (sub_sql.endsWith(")"))) {
          sub_sql = new StringBuffer().append(sub_sql).append(")").toString();
        }

        // Joins each polymorphism to its handles via dbsnpid = snp_id and the subsnp link and
        // batch tables; one polymorphism yields one row per linked submission, so one handle can
        // be counted and listed several times for one location.
        String getHandle_sql =
            new StringBuffer().
            append(
            "select polymorphism_id, handle from polymorphism p, snpsubsnplink ssl, subsnp s, batch b ").
            append(" where dbsnpid = snp_id and ssl.subsnp_id = s.subsnp_id and s.batch_id = ").
            append(" b.batch_id ").
            append(" and ( ").append(sub_sql).append(" ) ").
            toString();
        PreparedStatement getHandle = null;
        ResultSet rs = null;
        try {
          getHandle = _conn.prepareStatement(getHandle_sql);
          rs = getHandle.executeQuery();

          while (rs.next()) {
            // The tally map is created lazily on the first row, which is why it stays null when no
            // row comes back.
            if (_submitter == null) {
              _submitter = new HashMap();
            }
            int poly_id = rs.getInt(1);
            String handle = rs.getString(2);
            Integer count = (Integer) _submitter.get(handle);
            if (count == null) {
              _submitter.put(handle, new Integer(1));
            }
            else {
              _submitter.put(handle, new Integer(count.intValue() + 1));
            }

            // Every returned id was in the IN list, so the lookup finds a location here.
            VariationLocation vl = (VariationLocation) temp_map.get(Integer.toString(poly_id));
            String cgf_alias = vl.getCGFAlias();
            List submitters = vl.getSubmitters();

            if (submitters == null) {
              submitters = new LinkedList();
              vl.setSubmitters(submitters);
              submitters.add(handle);
            }
            else {
              submitters.add(handle);
            }
          }

          // any members of SNP500CANCER w/o submission?
          Iterator it = list.iterator();
          // Second pass: a location whose cgf_alias is non-empty and whose submitters do not
          // include SNP500CANCER gets the marker handle SNP500CANCER_NOTSUBMITTED, counted in the
          // tally like any other handle. Example: alias set and handles [A] end as [A,
          // SNP500CANCER_NOTSUBMITTED]; an empty alias never gets the marker.
          while (it.hasNext()) {
            boolean not_sub = false;
            VariationLocation vl = (VariationLocation) it.next();
            String cgf_alias = vl.getCGFAlias();
            if (cgf_alias != null && cgf_alias.length() != 0) {
              not_sub = true;
            }
            List submitters = vl.getSubmitters();
            if (submitters != null) {
              Iterator sub_it = submitters.iterator();
              while (sub_it.hasNext()) {
                String handle = (String) sub_it.next();
                if (handle.equals("SNP500CANCER")) {
                  not_sub = false;
                }
              }
            }
            if (not_sub) {
              if (_submitter == null) {
                _submitter = new HashMap();
              }
              Integer count = (Integer) _submitter.get("SNP500CANCER_NOTSUBMITTED");
              if (count == null) {
                _submitter.put("SNP500CANCER_NOTSUBMITTED", new Integer(1));
              }
              else {
                _submitter.put("SNP500CANCER_NOTSUBMITTED", new Integer(count.intValue() + 1));
              }
              if (submitters == null) {
                submitters = new LinkedList();
                vl.setSubmitters(submitters);
                submitters.add("SNP500CANCER_NOTSUBMITTED");
              }
              else {
                submitters.add("SNP500CANCER_NOTSUBMITTED");
              }
            }
          }

        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getHandle != null) {
              getHandle.close();
            }
          }
          catch (SQLException se) {}
        }

   }

  /**
   * Used by getVariationLocationSet. Repeats the interval and mapweight filter on the submission
   * join instead of listing ids, so handles are counted for every matching polymorphism in the
   * interval, including ones absent from list; those are tallied but not attached to any location.
   */
  private void setSubmitters(List list, String accession, int start, int stop) throws SQLException {
        if ( (list == null) || (list.size() == 0))
            return;
        // Keys are decimal id strings to match the Integer.toString lookups on result rows.
        HashMap temp_map = new HashMap();
        for (int i = 0; i < list.size(); i++) {
          VariationLocation vl = (VariationLocation) list.get(i);
          String id = Integer.toString(vl.getID());
          // temp_map
          temp_map.put(id, vl);
        }

        // Placeholders are bound in the order accession, start, stop; start and stop are inclusive
        // as in the variation query.
        String getHandle_sql =
            "select /*+ ALL_ROWS */ polymorphism_id, handle from polymorphism p, snpsubsnplink ssl, subsnp s, batch b  "
            +" where dbsnpid = snp_id and ssl.subsnp_id = s.subsnp_id and s.batch_id = "
            +" b.batch_id "
            +" and "
            +" accession = ? and (accn_start between ? and  ?)"
            + " and deleted is null and (p.polymorphism_lid is not null or mapweight is null or mapweight< 3 )";
        PreparedStatement getHandle = null;
        ResultSet rs = null;
        try {
          getHandle = _conn.prepareStatement(getHandle_sql);
          getHandle.setString(1, accession);
          getHandle.setInt(2, start);
          getHandle.setInt(3, stop);
          rs = getHandle.executeQuery();

          while (rs.next()) {
            // Counting happens before the list lookup, so rows for polymorphisms skipped just
            // below still raise the tally.
            if (_submitter == null) {
              _submitter = new HashMap();
            }
            int poly_id = rs.getInt(1);
            String handle = rs.getString(2);
            Integer count = (Integer) _submitter.get(handle);
            if (count == null) {
              _submitter.put(handle, new Integer(1));
            }
            else {
              _submitter.put(handle, new Integer(count.intValue() + 1));
            }

            VariationLocation vl = (VariationLocation) temp_map.get(Integer.toString(poly_id));
            if (vl == null) continue; // no undeleted allele, so not in the list
            String cgf_alias = vl.getCGFAlias();
            List submitters = vl.getSubmitters();

            // The first handle creates and attaches the location's list; later handles append to
            // it in row order.
            if (submitters == null) {
              submitters = new LinkedList();
              vl.setSubmitters(submitters);
              submitters.add(handle);
            }
            else {
              submitters.add(handle);
            }
          }

          // any members of SNP500CANCER w/o submission?
          Iterator it = list.iterator();
          // Same marker pass as the other overload: an aliased location without a SNP500CANCER
          // handle gets SNP500CANCER_NOTSUBMITTED added and counted.
          while (it.hasNext()) {
            boolean not_sub = false;
            VariationLocation vl = (VariationLocation) it.next();
            String cgf_alias = vl.getCGFAlias();
            if (cgf_alias != null && cgf_alias.length() != 0) {
              not_sub = true;
            }
            List submitters = vl.getSubmitters();
            if (submitters != null) {
              Iterator sub_it = submitters.iterator();
              while (sub_it.hasNext()) {
                String handle = (String) sub_it.next();
                if (handle.equals("SNP500CANCER")) {
                  not_sub = false;
                }
              }
            }
            if (not_sub) {
              if (_submitter == null) {
                _submitter = new HashMap();
              }
              Integer count = (Integer) _submitter.get("SNP500CANCER_NOTSUBMITTED");
              if (count == null) {
                _submitter.put("SNP500CANCER_NOTSUBMITTED", new Integer(1));
              }
              else {
                _submitter.put("SNP500CANCER_NOTSUBMITTED", new Integer(count.intValue() + 1));
              }
              if (submitters == null) {
                submitters = new LinkedList();
                vl.setSubmitters(submitters);
                submitters.add("SNP500CANCER_NOTSUBMITTED");
              }
              else {
                submitters.add("SNP500CANCER_NOTSUBMITTED");
              }
            }
          }

        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getHandle != null) {
              getHandle.close();
            }
          }
          catch (SQLException se) {}
        }

   }


   /**
    * Returns the field itself, not a copy, or null when nothing was counted yet; its counts cover
    * every setSubmitters call made on this instance so far.
    */
   public HashMap getSubmitterMap() {
    return _submitter;
  }

   /**
   * Retrives a list of AlleleLight objects according to ploymophismID
   *
   * @param polymorphismID
   * @returns List, return a list of AlleleLight
   * @throws SQLException
   */
  private List getAlleleSet(int polymorphismID) throws SQLException {
        // Single-polymorphism allele lookup; each AlleleLight gets null in its third argument and
        // no mutations, frequencies or sources, unlike the alleles built by
        // getVariationLocationSet.
        String getAlleles_sql =
            "select allele_id, allele_obs, allele_ref, allele_seq, cgf_obs from "
                  +" allele "
                  +" where polymorphism_id = ?";
        PreparedStatement getAlleles = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        try {
          getAlleles = _conn.prepareStatement(getAlleles_sql);
          getAlleles.setInt(1, polymorphismID);
          rs = getAlleles.executeQuery();

          while (rs.next()) {
            int allele_id = rs.getInt(1);
            String allele_obs = rs.getString(2);
            int allele_ref = rs.getInt(3);
            String allele_seq = rs.getString(4);
            String cgf_obs = rs.getString(5);

            AlleleLight allele = new AlleleLight(allele_id, allele_seq, null, cgf_obs);
            list.add(allele);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getAlleles != null) {
              getAlleles.close();
            }
          }
          catch (SQLException se) {}
        }
        return list;
  }

  /**
   * Retrives a list of MutationLight objects according to alleleID
   *
   * @param alleleID
   * @returns List, return a list of MutationLight
   * @throws SQLException
   */
  private List getMutationSet(int alleleID) throws SQLException {
        // Per-allele counterpart of getMutationSetHash: only mutations with both residue and
        // residue_pos present are returned, and codon_pos is not set here.
        String getMutations_sql =
                   "select mutation_id, muttype, residue, residue_pos, cds_id from "
                  +" mutation "
                  +" where allele_id = ? and residue is not null and residue_pos is not null";
        PreparedStatement getMutations = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        try {
          getMutations = _conn.prepareStatement(getMutations_sql);
          getMutations.setInt(1, alleleID);
          rs = getMutations.executeQuery();

          while (rs.next()) {
            int mutation_id = rs.getInt(1);
            String muttype = rs.getString(2);
            String residue = rs.getString(3);
            int residue_pos = rs.getInt(4);
            int cds_id = rs.getInt(5);

            MutationLight mutation = new MutationLight(mutation_id, muttype, residue, residue_pos,
                                                       cds_id);
            list.add(mutation);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getMutations != null) {
              getMutations.close();
            }
          }
          catch (SQLException se) {}
        }
        return list;
  }

  /**
   * Retrives a list of MutationLight objects according to Interval
   *
   * @param interval, an Interval object representing
   * the locaatin on human chromosome sequence
   * @returns HashMap, return a HashMap of MutationLights, key is allele_id
   * @throws SQLException
   */
  private HashMap getMutationSetHash(Interval interval) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // Joins polymorphism, allele and mutation for the interval with the same mapweight filter,
        // keeping mutations with residue and residue_pos; sorting by allele_id makes each allele's
        // mutations arrive together so they form one list.
        String getMutations_sql =
            "select a.allele_id, mutation_id, muttype, residue, residue_pos, cds_id, codon_pos "
                  +" from polymorphism p, allele a, mutation m  "
                  +" where accession = ? and "
                  +" (accn_start between ? and "
                  +" ?) and (p.polymorphism_lid is not null or mapweight is null or mapweight < 3 ) "
                  +" and p.polymorphism_id = a.polymorphism_id and a.allele_id = m.allele_id "
                  +" and residue is not null and residue_pos is not null "
                  +" order by allele_id ";
        PreparedStatement getMutations = null;
        ResultSet rs = null;

        HashMap map = new HashMap();
        List list = null;
        try {
          getMutations = _conn.prepareStatement(getMutations_sql);
          getMutations.setString(1, accession);
          getMutations.setInt(2, start);
          getMutations.setInt(3, stop);
          rs = getMutations.executeQuery();

          // current_alias_id holds the allele_id of the open group, 0 meaning none; a changed id
          // stores the finished list, and the last list is stored after the loop.
          int current_alias_id = 0;
          while (rs.next()) {
            int allele_id = rs.getInt(1);
            if (allele_id != current_alias_id) {
              if (current_alias_id != 0) {
                map.put(Integer.toString(current_alias_id), list);
              }
              current_alias_id = allele_id;
              list = new LinkedList();
            }
            int mutation_id = rs.getInt(2);
            String muttype = rs.getString(3);
            String residue = rs.getString(4);
            int residue_pos = rs.getInt(5);
            int cds_id = rs.getInt(6);
            // getInt turns a NULL codon_pos into 0.
            int codon_pos = rs.getInt(7);

            MutationLight mutation = new MutationLight(mutation_id, muttype, residue, residue_pos,
                                                       cds_id);
            mutation.setCodonPos(codon_pos);
            list.add(mutation);
          }
          if (current_alias_id != 0) {
            map.put(Integer.toString(current_alias_id), list);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getMutations != null) {
              getMutations.close();
            }
          }
          catch (SQLException se) {}
        }
        return map;
  }

  /**
   * Retrives a HashMap object of sources according to interval
   *
   * @param interval, an Interval object representing
   * the locaatin on human chromosome sequence
   * @returns HashMap, return a HashMap of sources, key is allele_id
   * @throws SQLException
   */
  private HashMap getSourceHash(Interval interval) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // Builds allele_id string to list of source strings, one entry per allelesource row of an
        // undeleted allele. Example: rows (7, X), (7, Y), (9, Z) give {"7": [X, Y], "9": [Z]}.
        String getSource_sql =
            "select a.allele_id, s.source "
                  +" from polymorphism p, allele a, allelesource s  "
                  +" where accession = ? and "
                  +" (accn_start between ? and "
                  +" ?) and (p.polymorphism_lid is not null or mapweight is null or mapweight < 3 ) "
                  +" and p.polymorphism_id = a.polymorphism_id and a.allele_id = s.allele_id "
                  + " and p.deleted is null and a.deleted is null "
                  +" order by a.allele_id ";
        PreparedStatement getSource = null;
        ResultSet rs = null;

        HashMap map = new HashMap();
        List list = null;
        try {
          getSource = _conn.prepareStatement(getSource_sql);
          getSource.setString(1, accession);
          getSource.setInt(2, start);
          getSource.setInt(3, stop);
          rs = getSource.executeQuery();

          // Same consecutive-run grouping by allele_id as getMutationSetHash; 0 means no group
          // open.
          int current_alias_id = 0;
          while (rs.next()) {
            int allele_id = rs.getInt(1);
            if (allele_id != current_alias_id) {
              if (current_alias_id != 0) {
                map.put(Integer.toString(current_alias_id), list);
              }
              current_alias_id = allele_id;
              list = new LinkedList();
            }
            String source = rs.getString(2);

            list.add(source);
          }
          if (current_alias_id != 0) {
            map.put(Integer.toString(current_alias_id), list);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getSource != null) {
              getSource.close();
            }
          }
          catch (SQLException se) {}
        }
        return map;
  }

  /**
   * Retrives a HashMap object of cross references according to interval
   *
   * @param interval, an Interval object representing
   * the locaatin on human chromosome sequence
   * @returns HashMap, return a HashMap of cross references, key is polymorphism_id
   * @throws SQLException
   */
  private HashMap getXrefSetHash(Interval interval) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // Builds polymorphism_id string to a map of externalName to externalid, taken from xref
        // rows whose internalObject is Polymorphism and whose internalid is the polymorphism id.
        String getXrefs_sql =
            "select p.polymorphism_id, "
                  + " externalName, externalid from polymorphism p, xref x  "
                  +" where accession = ? and "
                  +" (accn_start between ? and "
                  +" ?) and (p.polymorphism_lid is not null or mapweight is null or mapweight < 3 ) "
                  + " and p.deleted is null and p.polymorphism_id = internalid and internalObject='Polymorphism' "
                  +" order by polymorphism_id";
        PreparedStatement getXrefs = null;
        ResultSet rs = null;

        HashMap map = new HashMap();
        HashMap xrefMap = null;
        try {
          getXrefs = _conn.prepareStatement(getXrefs_sql);
          getXrefs.setString(1, accession);
          getXrefs.setInt(2, start);
          getXrefs.setInt(3, stop);
          rs = getXrefs.executeQuery();

          int current_poly_id = 0;
          while (rs.next()) {
            int poly_id = rs.getInt(1);
            if (poly_id != current_poly_id) {
              if (current_poly_id != 0) {
                map.put(Integer.toString(current_poly_id), xrefMap);
              }
              current_poly_id = poly_id;
              xrefMap = new HashMap();
            }
            String external_name = rs.getString(2);
            String external_id = rs.getString(3);
            // Keyed by externalName, so two rows with the same name for one polymorphism keep only
            // the later externalid.
            xrefMap.put(external_name, external_id);

          }
          if (current_poly_id != 0) {
            map.put(Integer.toString(current_poly_id), xrefMap);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getXrefs != null) {
              getXrefs.close();
            }
          }
          catch (SQLException se) {}
        }
        return map;
  }

  /**
   * Retrives a HashMap object of allele frequencies according to interval
   *
   * @param interval, an Interval object representing
   * the locaatin on human chromosome sequence
   * @returns HashMap, return a HashMap of allele frequencies, key is allele_id
   * @throws SQLException
   */
  private HashMap getAlleleFreqSetHash(Interval interval) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // Builds a nested map: allele_id string, then population name, then AlleleFreq; rows
        // arrive grouped by allele_id thanks to the order by.
        String getFreqs_sql =
            "select /*+ ALL_ROWS */ af.allele_id, af.allelefreq_id, af.count, af.total, af.freq, po.popname "
            +" from polymorphism p, allele a, allelefreq af, population po  "
            +" where accession = ? and "
            +" (accn_start between ? and "
            +" ?) "
            +" and (p.polymorphism_lid is not null or mapweight is null or mapweight < 3 ) and p.polymorphism_id = a.polymorphism_id"
            +" and a.allele_id = af.allele_id and af.population_id = po.population_id"
            +" order by allele_id ";
        PreparedStatement getFreqs = null;
        ResultSet rs = null;

        HashMap map = new HashMap();
        HashMap freqMap = null;
        try {
          getFreqs = _conn.prepareStatement(getFreqs_sql);
          getFreqs.setString(1, accession);
          getFreqs.setInt(2, start);
          getFreqs.setInt(3, stop);
          rs = getFreqs.executeQuery();

          int current_alias_id = 0;
          while (rs.next()) {
            // af.allele_id, af.allelefreq_id, af.count, af.total, af.freq, po.popname
            int allele_id = rs.getInt(1);
            if (allele_id != current_alias_id) {
              if (current_alias_id != 0) {
                map.put(Integer.toString(current_alias_id), freqMap);
              }
              current_alias_id = allele_id;
              freqMap = new HashMap();
            }
            int id = rs.getInt(2);
            int count = rs.getInt(3);
            int total = rs.getInt(4);
            double freq = rs.getDouble(5);
            // count, total and freq are taken as stored; freq is not recomputed from count and
            // total.
            String popname = rs.getString(6);

            AlleleFreq afreq = new AlleleFreq(id, freq, count, total, popname);
            // Keyed by popname, so a second row for the same allele and population replaces the
            // first.
            freqMap.put(popname, afreq);
          }
          if (current_alias_id != 0) {
            map.put(Integer.toString(current_alias_id), freqMap);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getFreqs != null) {
              getFreqs.close();
            }
          }
          catch (SQLException se) {}
        }
        return map;
  }

  /**
   * Retrives a PolyPeptide objec according to a CDS identifier
   *
   * @param cdsID, int representing the CDS identifier
   * @returns a PolyPeptide object, or null if none is found
   * @throws SQLException
   * @throws IOException
   */
  public PolyPeptide getPolyPeptide(int cdsID) throws SQLException, IOException {
      // Joins the CDS to its polypeptide; only the first row is used, and the method returns null
      // when no row matches the CDS id.
      String getPolyPeptide_sql =
          "select p.name, p.protein_id, "
          +" p.bioseq from polypeptide p , cds c where c.cds_id =?"
          +" and  c.polypeptide_id = p.polypeptide_id";
      ResultSet rs = null;
      PreparedStatement getPolyPeptide = null;
      BufferedReader reader = null;
      PolyPeptide polypeptide = null;
      try {
          getPolyPeptide = _conn.prepareStatement(getPolyPeptide_sql);
          getPolyPeptide.setInt(1, cdsID);
          rs = getPolyPeptide.executeQuery();
          if (rs.next()) {

              ResultSet ors = rs;

              String name = ors.getString(1);
              String protein_id = ors.getString(2);
              String bioseq = null;
              Clob clob = ors.getClob(3);
              if (clob != null) {
                  // The character buffer is sized from the CLOB's reported length; if the stream
                  // ends before filling it, the remaining slots stay as the NUL character, which
                  // the translation below turns into Xaa.
                  int length = (int) clob.length();

                  reader = new BufferedReader
                      (clob.getCharacterStream());
                  char[] chars = new char[length];

                  for (int n = 0, r; n < length && (r = reader.read(chars, n, length - n)) != -1; n += r); // a read may return less

                  // translate one-letter residue codes to three-letter codes
                  StringBuffer sb = new StringBuffer();
                  // Example: "MKV" becomes "MetLysVal". Every character yields exactly three
                  // letters, either its table entry or Xaa for anything not in the table such as
                  // lowercase letters or whitespace, so the output is three times the CLOB length.
                  for (int i = 0; i < length; i++) {
                      Character c = new Character(chars[i]);
                      String s = c.toString();
                      String code = (String) this._residueCode.get(s);
                      sb.append(code != null ? code : "Xaa"); // an unknown residue keeps its three letters
                  }
                  bioseq = sb.toString();
              }

              // A NULL bioseq column still yields a PolyPeptide, with a null sequence.
              polypeptide = new PolyPeptide(name, protein_id, bioseq);

          }
      }
      catch (SQLException se) {
          throw new SQLException(se.toString());
      }
      finally {
          try {
              if (rs != null) {
                  rs.close();
              }
              // The reader is closed here as well; the catch takes Exception because closing it
              // can throw IOException.
              if (reader != null) {
                  reader.close();
              }
              if (getPolyPeptide != null) {
                  getPolyPeptide.close();
              }
          }
          catch (Exception se) {}
      }

      return polypeptide;
  }

  /**
   * Retrives a default PolyPeptide object
   * @returns a PolyPeptide object
   * @throws SQLException
   * @throws IOException
   */

  public PolyPeptide getDefaultPolyPeptide() throws SQLException, IOException {
     // Relies on getCDSLocationSet having run on this instance; before that the lookup uses CDS id
     // 0.
     return getPolyPeptide(this._defaultCDSID);
  }


  public List getBioSeqLocationSet(Interval interval) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();

        // The three OR'ed conditions select every bioseq overlapping [start, stop]: one starting
        // inside, one ending inside, or one spanning the whole interval. Example: for 100 to 200,
        // records at 50 to 150, 150 to 300 and 50 to 300 all match, 10 to 90 does not.
        String getBioSeqLocs_sql =
                   "select bioseq_id, bioseq_lid, seqorigin,"
                  +" accn_start,  accn_stop,  accn_strand,"
                  +" contig_lid, gene_id, analysis_protocol,"
                  +" clear_start, clear_stop, assay_lid, status"
                  +" from bioseq where accession = ? and( (accn_start "
                  +" between ? and "
                  +" ?) or (accn_stop between ? and "
                  +" ?)  or ( accn_start<= ? and accn_stop >=?) )"
                  + " order by contig_lid, seqorigin, accn_start";
        PreparedStatement getBioSeqLocs = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        try {
          getBioSeqLocs = _conn.prepareStatement(getBioSeqLocs_sql);
          getBioSeqLocs.setString(1, accession);
          // Placeholders two to seven are the start and stop pair bound three times, once for each
          // overlap condition.
          getBioSeqLocs.setInt(2, start);
          getBioSeqLocs.setInt(3, stop);
          getBioSeqLocs.setInt(4, start);
          getBioSeqLocs.setInt(5, stop);
          getBioSeqLocs.setInt(6, start);
          getBioSeqLocs.setInt(7, stop);
          rs = getBioSeqLocs.executeQuery();

          while (rs.next()) {
            int bioseq_id = rs.getInt(1);
            String bioseq_lid = rs.getString(2);
            String seqorigin = rs.getString(3);
            int accn_start = rs.getInt(4);
            int accn_end = rs.getInt(5);
            int accn_strand = rs.getInt(6);
            String contig_lid = rs.getString(7);

            int gene_id = rs.getInt(8);
            String analysis_protocol = rs.getString(9);
            int clear_start = rs.getInt(10);
            int clear_stop = rs.getInt(11);
            String assay_lid = rs.getString(12);
            String status = rs.getString(13);

            BioSeqLocation location = new BioSeqLocation(bioseq_id, accn_start, accn_end,
                                                         accn_strand, accession, contig_lid,
                                                         seqorigin);
            location.setAnalysisProtocol(analysis_protocol);
            location.setClearStart(clear_start);
            location.setClearStop(clear_stop);
            location.setAssayLID(assay_lid);
            location.setStatus(status);

            // Each bioseq row triggers its own chromosome position lookup.
            int[] chPos = this.getChPosition(accession, accn_start, accn_end);
            int ch_start = chPos[0];
            int ch_end = chPos[1];
            location.setChStart(ch_start);
            location.setChEnd(ch_end);

            list.add(location);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getBioSeqLocs != null) {
              getBioSeqLocs.close();
            }
          }
          catch (SQLException se) {}
        }
        return list;
  }

  /**
   * Resolves targetGene to a gene id through getGeneIDFromHugoID, then returns that gene's CDS
   * records overlapping the interval, each with splice exon mappings and chromosome positions.
   * Side effect: any row with transcript_order 1 sets _defaultCDSID; with several such rows the
   * last in accn_start order wins, and with none the previous value stays.
   */
  public List getCDSLocationSet(Interval interval, String targetGene) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // get geneID from hugoid
        int gene_id = getGeneIDFromHugoID(targetGene, accession);

         // Same three-way overlap test as the bioseq query, restricted to the gene and joined to
         // polypeptide for protein_id, so a CDS without a polypeptide row is left out.
         String getCDSLocs_sql =
                   "select cds_id, gi, transcript_order, accn_start, accn_stop,"
                  +" accn_strand, read_frame, protein_id"
                  +" from cds, polypeptide where gene_id = ? and accession = ? "
                  +" and ((accn_start between ? and ?) "
                  +" or (accn_stop between ? and ?) "
                  +" or ( accn_start<= ? and accn_stop >=?))"
                  + " and polypeptide.polypeptide_id = cds.polypeptide_id order by accn_start";

        PreparedStatement getCDSLocs = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        try {
          getCDSLocs = _conn.prepareStatement(getCDSLocs_sql);
          getCDSLocs.setInt(1, gene_id);
          getCDSLocs.setString(2, accession);
          getCDSLocs.setInt(3, start);
          getCDSLocs.setInt(4, stop);
          getCDSLocs.setInt(5, start);
          getCDSLocs.setInt(6, stop);
          getCDSLocs.setInt(7, start);
          getCDSLocs.setInt(8, stop);
          rs = getCDSLocs.executeQuery();

          while (rs.next()) {
            int cds_id = rs.getInt(1);
            String gi = rs.getString(2);
            int transcript_order = rs.getInt(3);
            int accn_start = rs.getInt(4);
            int accn_end = rs.getInt(5);
            int accn_strand = rs.getInt(6);
            int read_frame = rs.getInt(7);
            String polypeptide_id = rs.getString(8);
            if (transcript_order == 1) {
              this._defaultCDSID = cds_id;
            }

            // Each CDS row runs its own mapping query, and each mapping runs its own exon query,
            // so the number of queries grows with CDS count times exon count.
            LinkedList mappings = (LinkedList) getSpliceExonMappings(cds_id);
            CDSLocation location = new CDSLocation(cds_id, accn_start, accn_end,
                                                   accn_strand, accession, transcript_order,
                                                   mappings);

            location.setReadFrame(read_frame);
            location.setSpliceExonMappings(mappings);
            location.setGI(gi);
            location.setProteinID(polypeptide_id);

            int[] chPos = this.getChPosition(accession, accn_start, accn_end);
            int ch_start = chPos[0];
            int ch_end = chPos[1];
            location.setChStart(ch_start);
            location.setChEnd(ch_end);

            list.add(location);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getCDSLocs != null) {
              getCDSLocs.close();
            }
          }
          catch (SQLException se) {}
        }
        return list;
  }

  /**
   * Returns all CDS records of one gene without any interval limit; accession comes from each row
   * rather than from the caller, and _defaultCDSID is left untouched here.
   */
  public List getCDSLocationSetFromGeneID(int geneid) throws SQLException {
    String getCDSLocs_sql = "select cds_id, gi, transcript_order, accn_start, accn_stop, "
        + " accn_strand, read_frame, protein_id, accession from cds, polypeptide "
        + "  where gene_id = ? "
        + " and polypeptide.polypeptide_id = cds.polypeptide_id order by accn_start ";

    PreparedStatement getCDSLocs = null;
    ResultSet rs = null;

    LinkedList list = new LinkedList();

    try {
      getCDSLocs = _conn.prepareStatement(getCDSLocs_sql);
      getCDSLocs.setInt(1, geneid);
      rs = getCDSLocs.executeQuery();

      while (rs.next()) {
        int cds_id = rs.getInt(1);
        String gi = rs.getString(2);
        int transcript_order = rs.getInt(3);
        int accn_start = rs.getInt(4);
        int accn_end = rs.getInt(5);
        int accn_strand = rs.getInt(6);
        int read_frame = rs.getInt(7);
        String polypeptide_id = rs.getString(8);
        String accession = rs.getString(9);

        // Mappings are fetched per CDS as in getCDSLocationSet.
        LinkedList mappings = (LinkedList) getSpliceExonMappings(cds_id);
        CDSLocation location = new CDSLocation(cds_id, accn_start, accn_end,
                                               accn_strand, accession, transcript_order,
                                               mappings);

        location.setReadFrame(read_frame);
        location.setSpliceExonMappings(mappings);
        location.setGI(gi);
        location.setProteinID(polypeptide_id);

        int[] chPos = this.getChPosition(accession, accn_start, accn_end);
        int ch_start = chPos[0];
        int ch_end = chPos[1];
        location.setChStart(ch_start);
        location.setChEnd(ch_end);

        list.add(location);
      }
    }
    catch (SQLException se) {
      throw new SQLException(se.toString());
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (getCDSLocs != null) {
          getCDSLocs.close();
        }
      }
      catch (SQLException se) {}
    }
    return list;
  }

  /**
   * Each cds_exon row gives a mapping whose own coordinates come from its nuclocus, plus an
   * ExonLocation fetched separately by exon_id; mappings are ordered by nuclocus accn_start.
   */
  private List getSpliceExonMappings(int cdsID) throws SQLException {
          String getMappings_sql =
                     "select e.exon_id, n.accn_start, n.accn_end, "
                    +" n.accn_strand, n.accession "
                    +" from cds_exon e, nuclocus n where cds_id = ? and "
                    +" e.nuclocus_id = n.nuclocus_id order by accn_start";
          PreparedStatement getMappings = null;
          ResultSet rs = null;

          LinkedList list = new LinkedList();

          try {
            getMappings = _conn.prepareStatement(getMappings_sql);
            getMappings.setInt(1, cdsID);
            rs = getMappings.executeQuery();

            while (rs.next()) {
              int exon_id = rs.getInt(1);
              int accn_start = rs.getInt(2);
              int accn_end = rs.getInt(3);
              int accn_strand = rs.getInt(4);
              String accession = rs.getString(5);

              // getExonLocation returns null when the exon has no matching exon/nuclocus row, and
              // that null is stored in the mapping.
              ExonLocation elocation = this.getExonLocation(exon_id);
              SpliceExonMapping mapping = new SpliceExonMapping(accn_start, accn_end,
                  accn_strand, accession,
                  elocation);

              list.add(mapping);
            }
          }
          catch (SQLException se) {
            throw new SQLException(se.toString());
          }
          finally {
            try {
              if (rs != null) {
                rs.close();
              }
              if (getMappings != null) {
                getMappings.close();
              }
            }
            catch (SQLException se) {}
          }
          return list;
  }


  /**
   * Returns null when no row matches; only the first row is used, and its coordinates also give
   * the chromosome positions.
   */
  private ExonLocation getExonLocation(int exonID) throws SQLException {
        String getExon_sql =
            "select n.accn_start, n.accn_end, n.accn_strand, n.accession,  e.exon_genomic_order"
            +" from exon e, nuclocus n where e.exon_id = ? "
            +" and e.nuclocus_id = n.nuclocus_id";
        PreparedStatement getExon = null;
        ResultSet rs = null;
        ExonLocation location = null;
        try {
          getExon = _conn.prepareStatement(getExon_sql);
          getExon.setInt(1, exonID);
          rs = getExon.executeQuery();

          if (rs.next()) {
            int accn_start = rs.getInt(1);
            int accn_stop = rs.getInt(2);
            int accn_strand = rs.getInt(3);
            String accession = rs.getString(4);
            int genomic_order = rs.getInt(5);

            location = new ExonLocation(exonID, accn_start, accn_stop, accn_strand, accession);
            location.setExonGenomicOrder(genomic_order);

            int[] chPos = this.getChPosition(accession, accn_start, accn_stop);
            int ch_start = chPos[0];
            int ch_end = chPos[1];
            location.setChStart(ch_start);
            location.setChEnd(ch_end);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getExon != null) {
              getExon.close();
            }
          }
          catch (SQLException se) {}
        }
        return location;
  }

  /**
   * Resolves the gene by hugoid and accession, then lists the distinct exons of the gene's mRNAs;
   * the exon query filters only on gene_id, so every such exon is returned whatever the interval
   * bounds, in no set order.
   */
  public List getExonLocationSet(Interval interval, String targetGene) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();
        // get geneID from hugoid
        int gene_id = getGeneIDFromHugoID(targetGene, accession);
        String getExonLocs_sql =
            "select distinct(exon_id) from mrna_exon me, mrna m "
            +" where m.gene_id = ? and m.mrna_id = me.mrna_id";

            PreparedStatement getExonLocs = null;
            ResultSet rs = null;

            LinkedList list = new LinkedList();

            try {
              getExonLocs = _conn.prepareStatement(getExonLocs_sql);
              getExonLocs.setInt(1, gene_id);
              rs = getExonLocs.executeQuery();

              while (rs.next()) {
                int exon_id = rs.getInt(1);
                // One exon query per id; an exon without a nuclocus row adds a null element to the
                // list.
                ExonLocation location = getExonLocation(exon_id);

                list.add(location);
              }
            }
            catch (SQLException se) {
              throw new SQLException(se.toString());
            }
            finally {
              try {
                if (rs != null) {
                  rs.close();
                }
                if (getExonLocs != null) {
                  getExonLocs.close();
                }
              }
              catch (SQLException se) {}
            }
            return list;
  }

  /*
  list of gene locations gene_id, locuslink_id, accession, hugoid, accn_start,  accn_stop,   accn_strand)
 */
  public List getGeneLocationSet(Interval interval, String targetGene) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();

        // Same three-way overlap test as the bioseq query, applied to genes on the accession and
        // ordered by accn_start.
        String getGeneLocs_sql =
                   "select gene_id, locuslink_id, hugoid, accn_start,  accn_stop,"
                  +" accn_strand, name from gene where accession = ? "
                  +" and( (accn_start between ? and ?) or "
                  +" (accn_stop between ? and "
                  +" ?) or ( accn_start<= ? and accn_stop >=?) ) "
                  + " order by accn_start";
        PreparedStatement getGeneLocs = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        try {
          getGeneLocs = _conn.prepareStatement(getGeneLocs_sql);
          getGeneLocs.setString(1, accession);
          getGeneLocs.setInt(2, start);
          getGeneLocs.setInt(3, stop);

          getGeneLocs.setInt(4, start);
          getGeneLocs.setInt(5, stop);
          getGeneLocs.setInt(6, start);
          getGeneLocs.setInt(7, stop);
          rs = getGeneLocs.executeQuery();

          while (rs.next()) {
            int gene_id = rs.getInt(1);
            String locusid = rs.getString(2);
            int l_locusid = 0;
            // locuslink_id is text: NULL or empty becomes 0, and a non-numeric value makes
            // parseInt throw NumberFormatException, which the SQLException handler does not catch.
            if (locusid != null && locusid.length() != 0) {
              l_locusid = Integer.parseInt(locusid);
            }
            String hugoid = rs.getString(3);
            boolean is_target = false;
            // A gene is the target when its hugoid equals targetGene ignoring case; a null
            // targetGene marks none.
            if (targetGene != null && hugoid.equalsIgnoreCase(targetGene)) {
              is_target = true;
            }

            int accn_start = rs.getInt(4);
            int accn_end = rs.getInt(5);
            int accn_strand = rs.getInt(6);
            String name = rs.getString(7);
            GeneLocation location = new GeneLocation(gene_id, accn_start, accn_end, accn_strand,
                                                     accession, hugoid, l_locusid, is_target);
            location.setName(name);

            // get exons
            List exon_list = getExonLocationSet(interval, hugoid);
            location.setExonList(exon_list);

            int[] chPos = this.getChPosition(accession, accn_start, accn_end);
            int ch_start = chPos[0];
            int ch_end = chPos[1];
            location.setChStart(ch_start);
            location.setChEnd(ch_end);

            list.add(location);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getGeneLocs != null) {
              getGeneLocs.close();
            }
          }
          catch (SQLException se) {}
        }
        return list;
  }



  /*
  list of miRNA locations hairpin_id, locuslink_id, accession, hugoid, accn_start,  accn_stop,   accn_strand)
 */
  public List getMiRNASet(Interval interval, String targetGene) throws SQLException {
        String accession = interval.getAccession();
        int start = interval.getStart();
        int stop = interval.getEnd();

        // Reads hairpins by nt_accession with the same overlap test on nt_start and nt_stop. The
        // row's full_name becomes the location name, name becomes the single alias, and the
        // accession column is stored as the SANGER xref, while the location itself takes the
        // caller's accession.
        String getGeneLocs_sql =
                   "select hairpin_id, locuslink_id, hugoid, nt_start,  nt_stop, orientation, full_name, name, accession  from hairpin"
                  +" where nt_accession = ? "
                  +" and( (nt_start between ? and ?) or "
                  +" (nt_stop between ? and "
                  +" ?) or ( nt_start<= ? and nt_stop >=?) ) "
                  + " order by nt_start";
        PreparedStatement getGeneLocs = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        try {
          getGeneLocs = _conn.prepareStatement(getGeneLocs_sql);
          getGeneLocs.setString(1, accession);
          getGeneLocs.setInt(2, start);
          getGeneLocs.setInt(3, stop);

          getGeneLocs.setInt(4, start);
          getGeneLocs.setInt(5, stop);
          getGeneLocs.setInt(6, start);
          getGeneLocs.setInt(7, stop);
          rs = getGeneLocs.executeQuery();

          while (rs.next()) {
            int hairpin_id = rs.getInt(1);
            String locusid = rs.getString(2);
            int l_locusid = 0;
            if (locusid != null && locusid.length() != 0) {
              l_locusid = Integer.parseInt(locusid);
            }
            String hugoid = rs.getString(3);
            boolean is_target = false;
            if (targetGene != null && hugoid.equalsIgnoreCase(targetGene)) {
              is_target = true;
            }

            int nt_start = rs.getInt(4);
            int nt_stop = rs.getInt(5);
            int accn_strand = 0;
            String orientation = rs.getString(6);
            // Orientation "+" gives strand 1 and any other value gives -1; a NULL orientation
            // throws NullPointerException here.
            if (orientation.equals("+")) {
              accn_strand = 1;
            }
            else {
              accn_strand = -1;
            }
            String name = rs.getString(7);
            String alias = rs.getString(8);
            String sanger_id = rs.getString(9);
            LinkedList aliases = new LinkedList();
            aliases.add(alias);
            HashMap xrefs = new HashMap();
            xrefs.put("SANGER", sanger_id);

            GeneLocation location = new GeneLocation(hairpin_id, nt_start, nt_stop, accn_strand,
                                                     accession, hugoid, l_locusid, is_target);
            location.setName(name);
            location.setXREFs(xrefs);
            location.setAliases(aliases);
            location.setType("miRNA");

            // get matures
            List mature_list = getMatureSet(hairpin_id, accn_strand);
            location.setExonList(mature_list);

            int[] chPos = this.getChPosition(accession, nt_start, nt_stop);
            int ch_start = chPos[0];
            int ch_end = chPos[1];
            location.setChStart(ch_start);
            location.setChEnd(ch_end);

            list.add(location);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getGeneLocs != null) {
              getGeneLocs.close();
            }
          }
          catch (SQLException se) {}
        }
        return list;
  }

  /**
   * Each mature of the hairpin, ordered by nt_start, becomes a GeneLocation typed miRNA with null
   * hugoid, locus id 0 and target false; its own nt_accession is used for the chromosome
   * conversion and its name and accession become alias and SANGER xref.
   */
  public List getMatureSet(int hairpin_id, int strand) throws SQLException {
       String getGeneLocs_sql =
                   "select m.mature_id, nt_accession, nt_start, nt_stop,  name, accession from hairpin_mature hm, mature m"
                  +" where hm.mature_id = m.mature_id "
                  +" and hairpin_id = ? order by nt_start";
        PreparedStatement getGeneLocs = null;
        ResultSet rs = null;

        LinkedList list = new LinkedList();

        try {
          getGeneLocs = _conn.prepareStatement(getGeneLocs_sql);
          getGeneLocs.setInt(1, hairpin_id);

          rs = getGeneLocs.executeQuery();

          while (rs.next()) {
            int mature_id = rs.getInt(1);
            String nt_accession = rs.getString(2);
            int nt_start = rs.getInt(3);
            int nt_stop = rs.getInt(4);
            String alias = rs.getString(5);
            String sanger_id = rs.getString(6);
            LinkedList aliases = new LinkedList();
            aliases.add(alias);
            HashMap xrefs = new HashMap();
            xrefs.put("SANGER", sanger_id);

            GeneLocation location = new GeneLocation(mature_id, nt_start, nt_stop, strand,
                                                     nt_accession, null, 0, false);
            location.setXREFs(xrefs);
            location.setAliases(aliases);
            location.setType("miRNA");

            int[] chPos = this.getChPosition(nt_accession, nt_start, nt_stop);
            int ch_start = chPos[0];
            int ch_end = chPos[1];
            location.setChStart(ch_start);
            location.setChEnd(ch_end);

            list.add(location);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getGeneLocs != null) {
              getGeneLocs.close();
            }
          }
          catch (SQLException se) {}
        }
    return list;
  }

  /*
  NT Object (accession, build, version, chromosome, gi)
  */
  public NT getNT(String accession) throws SQLException {
        // Returns null when the accession has no nt row; otherwise the first matching row is used.
        String getNT_sql =
            "select build, version, chromosome, gi from nt where accession = ? ";
        PreparedStatement getNT = null;
        ResultSet rs = null;
        NT nt = null;
        try {
          getNT = _conn.prepareStatement(getNT_sql);
          getNT.setString(1, accession);
          rs = getNT.executeQuery();

          if (rs.next()) {
            String build = rs.getString(1);
            String version = rs.getString(2);
            String chromosome = rs.getString(3);
            String gi = rs.getString(4);

            nt = new NT(accession, build, version, chromosome, gi);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }
            if (getNT != null) {
              getNT.close();
            }
          }
          catch (SQLException se) {}
        }
        return nt;
  }

  public HashMap getFlankSequence(String accession, int start, int stop) throws SQLException {
        // Returns polymorphism_id string to a two-element array of l_flank then r_flank, under the
        // same inclusive interval, mapweight and deleted filter as the variation queries; either
        // element may be null.
        String getFlank_sql =
          "select polymorphism_id, l_flank, r_flank from polymorphism where accession = ? and accn_start"
            + " between ? and ?"
            + " and (polymorphism_lid is not null or mapweight is null or mapweight < 3 )"
            + " and deleted is null ";
        PreparedStatement getFlank = null;
        ResultSet rs = null;

        HashMap map = new HashMap();

        try {
          getFlank = _conn.prepareStatement(getFlank_sql);
          getFlank.setString(1, accession);
          getFlank.setInt(2, start);
          getFlank.setInt(3, stop);
          rs = getFlank.executeQuery();

          while (rs.next()) {
            int polyid = rs.getInt(1);
            String l_flank = rs.getString(2);
            String r_flank = rs.getString(3);

            String[] element = new String[2];
            element[0] = l_flank;
            element[1] = r_flank;
            map.put(Integer.toString(polyid), element);
          }
        }
        catch (SQLException se) {
          throw new SQLException(se.toString());
        }
        finally {
          try {
            if (rs != null) {
              rs.close();
            }

            if (getFlank != null) {
              getFlank.close();
            }
          }
          catch (SQLException se) {}
        }

        return map;
  }

  /**
   * Scans every nt row and prints each bioseq CLOB length and the largest one to standard output;
   * it returns nothing and, unlike the other methods, prints SQL errors instead of throwing them.
   */
  public void getBioseqLen() throws SQLException, IOException {
        String getPolyPeptide_sql =
            "select nt_id, bioseq "
          +"  from nt ";
        ResultSet rs = null;
        PreparedStatement getPolyPeptide = null;
        BufferedReader reader = null;
        PolyPeptide polypeptide = null;
        try {
            getPolyPeptide = _conn.prepareStatement(getPolyPeptide_sql);
            rs = getPolyPeptide.executeQuery( );
            int max_len = 0;
            while (rs.next() ) {

                ResultSet ors = rs;

                int nt_id = ors.getInt(1);
                Clob clob = ors.getClob(2);
                if (clob != null) {
                    int length = (int) clob.length();
                    System.out.println("nt_id"+nt_id +"  len: " + length);
                    if (length > max_len) max_len = length;
                }
            }
            System.out.println("max len: " + max_len);
        }
        catch (SQLException se) {
          se.printStackTrace();
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (getPolyPeptide != null) {
                    getPolyPeptide.close();
                }
            }
            catch (Exception se) {}
        }
  }

  // Test this class
  public static void main(String[] args) {
    try {
      // Manual check: fetches the variations of one fixed interval and prints each location's
      // fields, allele sequences, per-population frequencies and sources.
      FeatureSetExporter exporter = new FeatureSetExporter();

            Interval interval = new Interval(12603731, 12603931, "NT_011512");
            List list2 = exporter.getVariationLocationSet(interval);
             System.out.println(new StringBuffer().append("list2 size: ").append(list2.size()).
                           toString());
            Iterator it2 = list2.iterator();

            while (it2.hasNext()) {
              VariationLocation vlocation = (VariationLocation) it2.next();
              String dbsnpid = vlocation.getDBSNPID();
              String accession = vlocation.getAccession();
              int accn_start = vlocation.getStart();
              int accn_end = vlocation.getEnd();
              double heterozygosity = vlocation.getHeterozygosity();
              int mapweight = vlocation.getMapWeight();
              String polytype = vlocation.getPolyType();
              String polyLid = vlocation.getPolyLID();

              String protSys = vlocation.getProtSys();
              String genomic_region = vlocation.getGenomicRegion();
              System.out.println("----------------------------------");
              System.out.println(new StringBuffer().append("dbsnpid: ").append(dbsnpid).append(
                  "  accession: ").
                                 append(accession).append("  start: ").append(accn_start).append(
                  "  stop: ").
                                 append(accn_end).append(" heterozygosity: ").append(
                  heterozygosity).toString());
              System.out.println(new StringBuffer().append("mapweight: ").append(mapweight).append(
                  "  polytype: ").
                                 append(
                  polytype).append("  polylid: ").append(polyLid).toString());
              System.out.println(new StringBuffer().append("protSys: ").append(protSys).append(
                  " genomic_region: ").
                                 append(genomic_region).toString());

              List alleles = vlocation.getAlleleLights();
              Iterator it3 = alleles.iterator();

              while (it3.hasNext()) {
                AlleleLight allele = (AlleleLight) it3.next();
                System.out.println(new StringBuffer().append("allele seq: ").append(allele.
                    getAlleleSeq()).toString());

          // Frequencies may be null for an allele with no allelefreq rows, hence the check.
          HashMap freq_map = allele.getPopsymbolAndFreq();
          if (freq_map != null) {
            AlleleFreq afreq;
            Set keySet = freq_map.keySet();
            Iterator key_it = keySet.iterator();
            while (key_it.hasNext()) {
              String key = (String)key_it.next();
              afreq = (AlleleFreq)freq_map.get(key);
              System.out.println(
                  new StringBuffer().
                  append("popname: ").append(afreq.getPopName()).
                  append(" count: ").append(afreq.getCount()).
                  append(" total: ").append(afreq.getTotal()).
                  append(" freq: ").append(afreq.getFreq()).
                  toString());
            }
          }

                List source = allele.getSource();
                // getVariationLocationSet always passes a non-null list to setSource, so the
                // iteration here needs no null check.
                Iterator it4 = source.iterator();
                while (it4.hasNext()) {
                    String thesource  = (String)it4.next();
                    System.out.println("the source: "+thesource);
                }
              }
            }
      // Reached only when nothing above threw; on failure the catch just prints the stack trace.
      exporter.dispose();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
