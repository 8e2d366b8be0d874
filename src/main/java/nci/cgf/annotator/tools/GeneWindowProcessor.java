/*
 * Command-line batch tool that reads SNP identifiers from a tab-delimited file, resolves each to a
 * single database interval, and writes one line of variation and location fields per resolved
 * interval. main sets up file logging, then runs readInList, getIntervalsFromList and
 * printVariationsToFile in that order, passing plain LinkedLists between them. An id whose lookup
 * throws a null-pointer or SQL exception is logged and skipped, and the rest of the batch goes on.
 * The two remaining helpers build parallel variation and interval lists and remove polymorphisms
 * by id.
 */
package nci.cgf.annotator.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import nci.cgf.annotator.db.DataExtraction;
import nci.cgf.annotator.db.DataOperation;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.VariationLocation;
import nci.cgf.genewindow.gui.features.Variation;

public class GeneWindowProcessor
{
  
  public static void main(String[] args){

    Logger log = Logger.getLogger(GeneWindowProcessor.class.getName());
    FileHandler fh = null;
    
    try {
      // %h expands to the user's home directory and %u to a unique number that avoids clashes with
      // another running instance; if the handler cannot be made, messages still reach the logger's
      // default handlers.
      fh = new FileHandler("%h" + File.separator + "genewindow%u.log");
      fh.setFormatter(new SimpleFormatter());
      
    } catch (SecurityException e) {
      log.log(Level.SEVERE,"Security Problem", e);
    } catch (IOException e1) {
      log.log(Level.CONFIG,"IO Problem", e1);
    }

    if (fh != null) {
      log.addHandler(fh);
    }
    
    log.info("Beginning GeneWindowProcessor");
    if(args.length == 2) {
    
      String input = args[0].trim();
      String output = args[1].trim();
      
      // Set to FINE only for a real run, so the count summaries are logged while the per-id finer
      // and finest messages are dropped.
      log.setLevel(Level.FINE);
      PrintWriter out = null;
      
      try {
        // The output file is opened before the input is read, so a missing input still leaves an
        // empty output file; only a failure to create the output ends the run early.
        out = new PrintWriter(new FileOutputStream(output));
        
        LinkedList list = readInList(input);
        LinkedList intervals = getIntervalsFromList(list);
        printVariationsToFile(intervals, out);
        out.flush();
        out.close();
      }
      catch (FileNotFoundException e) {
        log.severe("Could not create output file: " + e);
      }

    }
    else{
      System.err.println("USAGE: GeneWindowProcessor snp_list_input.txt ouput.txt");
      System.err.println("INPUT FILE FORMAT: snpid <TAB> target_gene (snpid can either be LIMS Poly-# or SNP500Cancer)");
    }
    log.info("Completed GeneWindowProcessor");
    
  }
  
  /**
   * Resolves ids in input order: an id beginning with Poly is looked up by LID and kept only when
   * exactly one interval matches, and any other id is treated as an alias. Ids that match nothing,
   * match several, or throw are logged and left out, e.g. 10 ids with 2 misses give 8 intervals.
   */
  private static LinkedList getIntervalsFromList(LinkedList list){

    LinkedList returnList = new LinkedList();

    Interval inter;
    String id;
    Logger log = Logger.getLogger(GeneWindowProcessor.class.getName());
    ListIterator i = list.listIterator();

    while (i.hasNext()) {
      id = (String) i.next();
      log.finest("current line: " + id);
      
      inter = null;
      try {
        if(id.startsWith("Poly")){
          List found = DataExtraction.getIntervalByPolyLID(id);
          if (found.size() == 1) inter = (Interval) found.get(0);
        }
        else{
          inter = DataExtraction.getIntervalByCGFAlias(id); // a SNP500Cancer alias
          if (inter == null) log.warning("Invalid id: " + id);
        }
      }
      catch(NullPointerException e){
        log.log(Level.WARNING,"NullPointer from " + id + ".", e);
      }
      catch(SQLException e){
        log.log(Level.WARNING,"Cannot Find " + id + ".", e);
      }

      if (inter != null){
        returnList.add(inter);
      }
      else{
        log.finer("No single interval from db returned.");
      }
      
    }

    log.fine("Total intervals found:" + returnList.size() + " out of " + list.size() + " records in the list.");
    
    return returnList;

  }

  /**
   * Returns a two-element list whose index 0 holds Variations and index 1 the Interval each came
   * from, at matching positions. An alias counts only when exactly one interval comes back; for
   * Poly ids resultList stays null and the interval from the LID lookup is used.
   */
  private static LinkedList getVariationsFromList(LinkedList list){

    LinkedList returnList = new LinkedList();
    LinkedList varList = new LinkedList();
    LinkedList interList = new LinkedList();
    Variation var;
    Interval inter;
    VariationLocation varLoc;
    String id;
    Logger log = Logger.getLogger(GeneWindowProcessor.class.getName());
    ListIterator i = list.listIterator();
    LinkedList resultList;
    
    while (i.hasNext()) {
      var = null;
      inter = null;
      varLoc = null;
      resultList = null;
      id = (String) i.next();
      log.finest("current line: " + id);
      
      try {
        if(id.startsWith("Poly")){
          List found = DataExtraction.getIntervalByPolyLID(id);
          if (found.size() == 1) inter = (Interval) found.get(0);
        }
        else{
          resultList = new LinkedList(DataExtraction.getIntervalsByCGFAlias(id));
        }
      }
      catch(NullPointerException e){
        log.log(Level.WARNING,"NullPointer from " + id + ".", e);
      }
      catch(SQLException e){
        log.log(Level.WARNING,"Cannot Find " + id + ".", e);
      }

      if ((resultList != null) && (resultList.size() == 1)){
        inter = (Interval)resultList.getFirst();
        varLoc = inter.getVariationLocation();
      }
      else if(inter != null){
        varLoc = inter.getVariationLocation();
      }
      else{
        log.finer("No single interval from db returned.");
      }

      if (varLoc != null){
        var = new Variation(varLoc);
        varList.add(var);
        interList.add(inter);
      }
      else{
        log.finer("No variation returned from interval.");
      }

    }

    log.fine("Total polymorphisms found:" + varList.size() + " out of " + list.size() + " records in the list.");
    
    //set return list
    returnList.add(varList);
    returnList.add(interList);

    return returnList;

  }
  
  /**
   * Writes one line per interval in list order: LID, two spaces, then alias, dbSNP id, accession,
   * variation start and end, chromosome, and chromosome start and end, separated by single spaces.
   */
  private static void printVariationsToFile(LinkedList l, PrintWriter out){

    Interval inter;
    VariationLocation vl;
    ListIterator i = l.listIterator();

    Variation v;

    while (i.hasNext()) {

      inter = (Interval) i.next();
      vl = inter.getVariationLocation();
      v = new Variation (vl);
      out.println(v.getPolyLID() + "  " + v.getCGFAlias() + " " + v.getDBSNPID() + " " + inter.getAccession()
                  + " " + v.getStart() + " " + v.getEnd() + " " + inter.getChromosome()
                  + " " + v.getChStart() + " " + v.getChEnd());
    }
    
  }


  /**
   * Removes each variation's polymorphism from the database by id; an SQL failure is logged and
   * the loop continues with the next variation.
   */
  private static void deactivatePolymorphisms(LinkedList varList){

    
    Variation v;
    Logger log = Logger.getLogger(GeneWindowProcessor.class.getName());
    
    ListIterator i = varList.listIterator();
    
    while (i.hasNext()) {
      v = (Variation) i.next();
      try {
        log.finer("deactivating " + v.getDisplayNames());
        DataOperation.removePolymorphism(v.getID());
      }
      catch(SQLException e) {
        log.severe("Could not deactive Polymorphism: " + v.getDisplayNames() + "\n  " + e.getMessage());
      }
    }
    
  }

  /**
   * A missing file gives an empty list instead of an error; a read error keeps the lines read so
   * far, and the reader is closed either way.
   */
  private static LinkedList readInList(final String file){

    String ln;
    Logger log = Logger.getLogger(GeneWindowProcessor.class.getName());
    LinkedList list = new LinkedList();
    BufferedReader bf;
    
    try {
      bf = new BufferedReader(new FileReader(file));
    } catch (FileNotFoundException e) {
      bf = null;
      log.severe(file + " cannot be found: " + e);
    }

    if (bf == null) {
      return list;
    }

    try {
      while((ln = bf.readLine()) != null) {
        // Only the first tab-separated field is kept, so a line such as Poly-12 <TAB> GENE adds
        // just Poly-12.
        list.add(ln.trim().split("\t")[0]); // snpid <TAB> target_gene
      } 
    } catch (IOException e) {
      log.severe("Problems reading: " + file + ".  " + e);
    } finally {
      try { bf.close(); } catch (IOException e) { }
    }
    
    return list;
  }
  
}
