package nci.cgf.genewindow.gui.features;

import java.io.PrintStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import nci.cgf.annotator.common.UserSession;
import nci.cgf.annotator.db.Interval;
import nci.cgf.annotator.location.BioSeqLocation;
import nci.cgf.genewindow.gui.Rectangle;
import nci.cgf.genewindow.gui.RelativeLocation;

public class BioSeq extends BioSeqLocation {

  // collection of objects making up this class
  private BioSeqLocation bsLoc;
  private String clickInfo;
  private Appearance app;
  private RelativeLocation rLoc;
  private int tilingNum;
  private String type; // targeted or sequenced, plus failed, unknown or validated.

  public BioSeq(BioSeqLocation loc) {
    super(loc.getID(), loc.getStart(), loc.getEnd(), loc.getStrand(), loc
        .getAccession(), loc.getContigLID(), loc.getSeqOrigin());
    bsLoc = loc;
    _analysis_protocol = loc.getAnalysisProtocol();
    _assay_lid = loc.getAssayLID();
    _clear_start = loc.getClearStart();
    _clear_stop = loc.getClearStop();
    _status = loc.getStatus();
    // A missing status counts as unknown. setBioSeqType also needs a non-null status to search.
    if (_status == null) {
      _status = "Unknown Validation";
    }

    app = new Appearance("", "", "class=\"BioSeq\"", "", "");
    rLoc = new RelativeLocation(0, 0);
    // Must run after rLoc is created, since it writes rLoc. The type is read from the original
    // location's clear positions.
    setBioSeqType();
  }

  public void setStyleClass(String prefix) {
    if (type.equals("targetedfailed")) {
      app.setStyleClass("class=\"" + prefix + "FailedBioSeq\"");
    } else if (type.equals("sequencedfailed")) {
      app.setStyleClass("class=\"" + prefix + "FailedAmplicon\"");
    } else if (type.equals("targetedunknown")) {
      app.setStyleClass("class=\"" + prefix + "UnkBioSeq\"");
    } else if (type.equals("sequencedunknown")) {
      app.setStyleClass("class=\"" + prefix + "UnkAmplicon\"");
    } else if (type.equals("sequencedvalidated")) {
      app.setStyleClass("class=\"" + prefix + "ValAmplicon\"");
    } else {
      // Reached for "targetedvalidated" and any other type not listed above.
      app.setStyleClass("class=\"" + prefix + "ValBioSeq\"");
    }
  }

  private void setBioSeqType() {
    // default the relative location to the actual start and end
    rLoc.setStart(this.getStart());
    rLoc.setEnd(this.getEnd());

    // set type and clickinfo

    if ((bsLoc.getClearStart() == 0) && (bsLoc.getClearStop() == 0)) {
      clickInfo = "cgf targeted region";
      type = "targeted";
    } else {
      clickInfo = "cgf sequenced region";
      type = "sequenced";
    }
    // "Failed" is tested first, so a status containing both words counts as failed. Matching is
    // case-sensitive. Only failed types get the "failed " click prefix.
    if (_status.indexOf("Failed") != -1) {
      // failed
      type = type + "failed";
      clickInfo = "failed " + clickInfo;
    } else if (_status.indexOf("Unknown") != -1) {
      // unknown
      type = type + "unknown";
    } else {
      // validated
      type = type + "validated";
    }
  } // end method setBioSeqType

  /**
   * Uses the relative start and relative length, unlike drawBioSeq's actual length.
   */
  public String drawGap(int h) {
    return "<rect id=\"" + _id + "\" x=\"" + rLoc.getStart() + "\" width=\""
        + rLoc.getLength() + "\" height=\"" + h + "\" />";
  }

  public LinkedList drawBioSeq(double posY, double bioseqHeight) {

    // return list.
    LinkedList returnList = new LinkedList();

    // setup the style
    String appearance = app.getStyle() + " " + app.getStyleClass() + " "
        + app.getUniqueStyle();

    // instantiate a rect graphic object to take care of building the rectangle
    // string.
    Rectangle rect = new Rectangle(_id, clickInfo, rLoc.getStart(), 0, // this
                                                                       // is the
                                                                       // y value
                                                                       // which
                                                                       // is 0
                                                                       // for
                                                                       // bioseqs.
        bioseqHeight, getLength(), appearance);

    // Animation only if bioseq y not equal to zero
    if (posY != 0) {

      // draw special animation
      String rectStr = "<rect id=\"" + _id + "\" name=\"" + clickInfo
          + "\" x=\"" + rLoc.getStart() + "\"" + " y=\"0\" width=\""
          + getLength() + "\" height=\"" + bioseqHeight + "\"" + " "
          + appearance + " >\n";

      // add string to return list.
      returnList.add(rectStr);

      // add amination to return list.
      returnList.add(drawAnimation(posY));

      // add end rect to return list.
      returnList.add("</rect>\n");

    } else {

      // add a standard rect to return list.
      returnList.add(rect.drawRect());

    }

    return returnList;

  }

  private String drawAnimation(double y) {
    // begin="indefinite" means the move from y=0 to y does not start by itself; it has to be
    // started by id "anim" + _id.
    String anim = "  <animate id=\"anim" + _id + "\" attributeName=\"y\""
        + " attributeType=\"XML\" values=\"0;" + y + "\""
        + " restart=\"whenNotActive\" begin=\"indefinite\""
        + " fill=\"freeze\" dur=\"2s\" />\n";
    return anim;
  }

  /**
   * Determine whether or not this bioseq extends into the clicked-on region
   */
  public boolean inInterval(Interval in) {
    int s = getStart();
    int e = getEnd();

    // Inclusive at both ends, and uses clear positions when they are set.
    if (s > in.getEnd() || e < in.getStart()) return false;
    return true;
  } // end method inInterval

  /**
   * Determine whether or not this bioseq extends into the clicked-on region
   */
  public boolean overlapsInterval(Interval in) {
    int s = getStart();
    int e = getEnd();

    // Returns false only when the ranges are disjoint. Touching ends count as overlap.
    if ((s > in.getEnd() || e < in.getStart())
        && (s < in.getStart() || e > in.getEnd())
        && !(s < in.getStart() && e > in.getEnd())) return false;
    return true;
  } // end method overlapsInterval

  public String drawBioSeq(double posY, double bioseqHeight, String sty) {
    // setup the style
    app.setStyle(app.getStyle() + sty);
    // The given style is appended to the stored style, so it carries into every later draw of this
    // bioseq.
    app.setUniqueStyle("onmouseover=\"showIdentity(evt)\" "
        + "onmouseout=\"hideIdentity()\"");
    String appearance = app.getStyle() + " " + app.getStyleClass() + " "
        + app.getUniqueStyle();

    // instantiate a rect graphic object to take care of building the rectangle
    // string.
    Rectangle rect = new Rectangle(_id, clickInfo, rLoc.getStart(), posY,
        bioseqHeight, rLoc.getLength(), appearance);

    // return the result.
    return rect.drawRect();
  }

  public boolean isAmplicon() {
    boolean result = false;
    // True for any origin other than "External", including null.
    if (!"External".equals(_seq_origin)) result = true;
    return result;
  }

  public int getLength() {
    int s = getStart();
    int e = getEnd();
    // Inclusive: 100-104 has length 5.
    return (e - s + 1); // length is end position minus start position plus one
  }

  /****************************************************************************
   * METHOD filterByType *
   ***************************************************************************/
  // filters out a list of bioseq objects based on type.
  private static LinkedList filterByType(String t, LinkedList l) {
    LinkedList r = new LinkedList(); // return list
    ListIterator i = l.listIterator();
    while (i.hasNext()) {
      BioSeq bs = (BioSeq) i.next();
      if (bs.getType().indexOf(t) != -1) {
        r.add(bs);
      }
    }
    return r;
  } // end method filterByType

  /****************************************************************************
   * METHOD excludeFromList *
   ***************************************************************************/
  private static void excludeFromList(LinkedList l, LinkedList r) {
    ListIterator i = r.listIterator();
    while (i.hasNext()) {
      BioSeq bs = (BioSeq) i.next();
      // remove takes out only the first element equal to bs.
      if (l.contains(bs)) {
        l.remove(bs);
      }
    }
  } // end method excludeFromList

  /****************************************************************************
   * BioSeq static Method: getExcludedByUser Returns a list of bioseqs that must
   * be excluded by a user based on their role. If the user role is 5 or below
   * then return a list of bioseqs that should be excluded.
   ***************************************************************************/
  private static LinkedList getExcludedByUser(UserSession u, LinkedList l) {
    LinkedList returnList = new LinkedList();
    ListIterator i = l.listIterator();
    while (i.hasNext()) {
      BioSeq bs = (BioSeq) i.next();
      // Roles above 5 never exclude anything. Roles 5 and below lose failed and unknown bioseqs.
      if (u.getUserRole() <= 5
          && (bs.getType().indexOf("failed") != -1 || bs.getType().indexOf(
              "unknown") != -1)) {
        returnList.add(bs);
      }
    }
    return returnList;

  } // end method getExcludedByUser

  /**
   * The caller's list is changed: excluded bioseqs are removed and it is sorted. The merge also
   * widens the BioSeq objects themselves.
   */
  public static LinkedList mergeBioSeqs(UserSession user, LinkedList l) {

    // new list to return
    LinkedList returnList = new LinkedList();

    // exclude any bioseqs based on user role
    LinkedList e = getExcludedByUser(user, l); // excluded bioseqs

    // remove from main list.
    excludeFromList(l, e);

    // sort original bioseq list.
    sortBioSeqs(l);

    // group bioseqs by type:

    LinkedList t = filterByType("targeted", l); // targeted
    // Matching is by substring, so t and s also pick up failed types. Removing f below leaves
    // every failed bioseq, targeted or sequenced, merged as one group.
    LinkedList s = filterByType("sequenced", l); // sequenced
    LinkedList f = filterByType("failed", l); // failed
    excludeFromList(t, f);
    excludeFromList(s, f);

    // Every type contains "targeted" or "sequenced", so this holds only when l is empty after
    // exclusion.
    if (t.isEmpty() && s.isEmpty() && f.isEmpty())
      returnList.addAll(l); // don't make any changes
    else {

      // merge targeted
      LinkedList mergedT = null;
      if (!t.isEmpty()) {
        mergedT = BioSeq.mergeSmallerBioSeqs((BioSeq) t.removeFirst(),
            new LinkedList(), t);
      }

      // merge sequenced
      LinkedList mergedS = null;
      if (!s.isEmpty()) {
        mergedS = BioSeq.mergeSmallerBioSeqs((BioSeq) s.removeFirst(),
            new LinkedList(), s);
        // Sequenced bioseqs are added before targeted ones are filtered against them. Targeted
        // ones are added only after combineAndExcludeOverlaps has removed those covered by
        // sequenced spans.
        returnList.addAll(mergedS);
      }

      // combine and exclude overlaps
      if ((mergedT != null) && (mergedS != null))
        // the targeted bioseqs overlap with the sequenced bioseqs....
        // we do not want to see them
        combineAndExcludeOverlaps(mergedT, mergedS);
      if (mergedT != null)
        returnList.addAll(mergedT);

      // merge and add failed
      if (!f.isEmpty()) {
        LinkedList mergedF = BioSeq.mergeSmallerBioSeqs((BioSeq) f
            .removeFirst(), new LinkedList(), f);
        returnList.addAll(mergedF);
      }

      // sort final bioseq list.
      sortBioSeqs(returnList);

    }

    return returnList;
  } // end method mergeBioSeqs

  /****************************************************************************
   * BioSeq static Method: combineAndExcludeOverlaps Removes from the first list
   * any bioseqs covered by overlapping bioseqs of the second list.
   ***************************************************************************/
  private static void combineAndExcludeOverlaps(LinkedList ex, LinkedList in) {
    LinkedList exclude = new LinkedList();
    ListIterator i = ex.listIterator();
    while (i.hasNext()) {
      BioSeq ebs = (BioSeq) i.next(); // external bioseq
      int start = 0;
      int end = 0;
      BioSeq p = null; // previous
      ListIterator j = in.listIterator();
      while (j.hasNext()) {
        BioSeq ibs = (BioSeq) j.next(); // internal bioseq
        // don't support overlaps across two seq gaps
        if ((p != null) && areBioSeqsOverlaping(p, ebs, false)
            && p.getEnd() + 1 >= ibs.getStart()) { // p and ibs adjoin: one covered stretch
          // Zero marks the span as not yet set. Each qualifying pair widens it to the smallest
          // start and largest end seen.
          if (start == 0 || start >= p.getStart()) {
            start = p.getStart();
          }
          if (end == 0 || end <= ibs.getEnd()) {
            end = ibs.getEnd();
          }
        }
        p = ibs;
      }

      // Example: in = 100-200 and 201-300, ebs = 150-250. p = 100-200 overlaps ebs and adjoins
      // 201-300, so the span is 100-300 and ebs is excluded. If no pair qualified, end stays 0 and
      // ebs is kept.
      if (start <= ebs.getStart() && end >= ebs.getEnd()) {
        exclude.add(ebs);
      }
    }

    // now do the removal of any targetted bioseqs that are contained
    // in any of the sequenced bioseqs.
    ListIterator k = exclude.listIterator();
    while (k.hasNext()) {
      BioSeq b = (BioSeq) k.next();
      if (ex.contains(b)) {
        ex.remove(b);
      }
    }

  } // end method combineAndExcludeOverlaps

  /****************************************************************************
   * BioSeq static Method: filterBasedOnSeqorigin Filter out a list of bioseqs
   * from a parent list based on their origin status.
   ***************************************************************************/
  public static LinkedList filterBasedOnSeqorigin(String s, LinkedList l) {
    LinkedList r = new LinkedList(); // return list
    ListIterator i = l.listIterator();
    while (i.hasNext()) {
      BioSeq bs = (BioSeq) i.next();
      if (bs.getSeqOrigin().equals(s)) {
        r.add(bs);
      }
    }
    return r;

  } // end method filterBasedOnSeqorigin

  /****************************************************************************
   * BioSeq static Method: mergeSmallerBioSeqs Takes a parent bioseq and a
   * sorted list of remaining bioseqs. Each next bioseq that overlaps the
   * parent is merged into it by widening the parent's start and end (and its
   * relative location). When a bioseq does not overlap, the parent is added
   * to the merged list and that bioseq becomes the new parent. Note variable
   * m corresponds to the merged actual bioseqs list. Note the variable l
   * corresponds to the list of bioseqs passed in; it is consumed. Note the
   * variable bs1 is the parent bioseq. Note the variable bs2 is the second
   * bioseq to be compared with bs1. IMPORTANT TO NOTE: bs1 is modified in
   * place and may contain the merged info from more than one bioseq.
   ***************************************************************************/
  public static LinkedList mergeSmallerBioSeqs(BioSeq bs1, LinkedList m,
      LinkedList l) {
    // no parent left: merging is done
    if (bs1 == null) return m;
    // otherwise we can compare if there is another smaller bioseq
    if (l.size() >= 1) {
      // Relies on l being sorted by start, so each bs2 starts at or after bs1. Runs that merely
      // adjoin (e.g. 100-200 then 201-300) are not merged. Recursion goes one level deeper for
      // every item taken from l.
      BioSeq bs2 = (BioSeq) l.removeFirst();
      // if overlap progress recursively
      if (areBioSeqsOverlaping(bs1, bs2, false)) {
        BioSeq bs3 = null;
        int newStart = 0;
        int newEnd = 0;
        // calculate the new start position
        if (bs1.getStart() < bs2.getStart()) {
          newStart = bs1.getStart();
        } else {
          newStart = bs2.getStart();
        }
        // calculate the new end position
        if (bs1.getEnd() > bs2.getEnd()) {
          newEnd = bs1.getEnd();
        } else {
          newEnd = bs2.getEnd();
        }
        // now set the new largest bioseq the parent for the next recursive step
        // caution with this one: the original bioseq b1 had its start and end
        // positions updated.
        // but the actual merged list of bioseqs does not contain this parent.
        // it will get added to the merged list of bioseqs when there are
        // no more bioseqs to compare on this recursive process.
        bs3 = bs1;
        // bs1 itself is mutated; the caller's BioSeq objects are widened. Example: 100-200 merged
        // with 150-300 becomes 100-300.
        bs3.setStart(newStart);
        bs3.setEnd(newEnd);
        // Only a nonzero clear position is widened, because getStart/getEnd read it in place of
        // _start/_end; leaving it would hide the merge.
        if (bs3.getClearStart() != 0) bs3.setClearStart(newStart); // the getters read these
        if (bs3.getClearStop() != 0) bs3.setClearStop(newEnd);
        // The relative location is reset to actual positions here, replacing any display positions
        // set before.
        bs3.getRelativeLoc().setStart(newStart);
        bs3.getRelativeLoc().setEnd(newEnd);
        // recursively call method with the widened parent
        return mergeSmallerBioSeqs(bs3, m, l);
      } // otherwise they do not overlap therefore add the original parent
      // move on to the next recursive pass
      m.add(bs1);
      return mergeSmallerBioSeqs(bs2, // bs2 becomes new parent
          m, l);
    } // otherwise just add the most recent parent
    m.add(bs1);
    return mergeSmallerBioSeqs(null, m, l);
  } // end method mergeSmallerBiOSeqs

  /****************************************************************************
   * BioSeq static Method: areBioSeqsOverlaping
   * 
   * returns true if two bioseqs overlap; otherwise false.
   * 
   * CASE 1: b1 starts before b2 and reaches b2's start: b1s < b2s && b1e >= b2s
   * 
   * CASE 2: b1 starts within b2: b1s >= b2s && b1s <= b2e
   * 
   * CASE 3: both have the same location: b1s == b2s && b1e == b2e
   * 
   * When relative is true the relative locations are compared.
   ***************************************************************************/
  public static boolean areBioSeqsOverlaping(BioSeq b1, BioSeq b2,
      boolean relative) {
    int b1s, b1e, b2s, b2e;
    if (relative) {
      b1s = b1.getRelativeLoc().getStart();
      b1e = b1.getRelativeLoc().getEnd();
      b2s = b2.getRelativeLoc().getStart();
      b2e = b2.getRelativeLoc().getEnd();
    } else {
      b1s = b1.getStart();
      b1e = b1.getEnd();
      b2s = b2.getStart();
      b2e = b2.getEnd();
    }
    // Ends are inclusive, so 100-200 and 200-250 overlap on base 200. Together cases 1 and 2 cover
    // overlap in either order.
    if ((b1s < b2s && b1e >= b2s) || // case 1
        (b1s >= b2s && b1s <= b2e) || // case 2
        (b1s == b2s && b1e == b2e)) { // case 3
      return true;
    } else {
      return false;
    }
  } // end method areBioSeqsOverlaping

  /****************************************************************************
   * BioSeq static method Sorts a list of bioseqs by start positions in
   * ascending order.
   ***************************************************************************/
  public static void sortBioSeqs(List bioseqs) {
    // Collections.sort is stable, so bioseqs with equal starts keep their input order.
    Collections.sort(bioseqs, new Comparator() {
      public int compare(Object o1, Object o2) {
        BioSeq b1 = (BioSeq) o1;
        BioSeq b2 = (BioSeq) o2;
        return compareStarts(b1, b2);
      } // end compare
    }); // end sort
  } // end method sortBioSeqs

  /****************************************************************************
   * BioSeq static Method: calculateTiling Takes in a bioseq object and a list
   * of lists. The list of lists contains the bioseq tiling information from all
   * BioSeqs. The bioseq is added to its level and the level is returned.
   ***************************************************************************/
  public static int calculateTiling(BioSeq bs, LinkedList levels, boolean rel) {
    int level = 0; // level positioning variable
    int firstEmptyLevel = 0; // first level with no bioseqs
    if (levels.isEmpty()) {
      // first entry, create a list and add it to the empty list of lists
      LinkedList bss = new LinkedList();
      bss.add(bs); // add it to the list.
      levels.add(0, // add it at the 0 level ---> in this case it is first
          bss // now we have a list of bss and level 0 added in.
      );
    } else {
      boolean leveled = false;
      for (int li = 0; li < levels.size(); li++) {
        LinkedList bssInLevel = (LinkedList) levels.get(li); // get the
                                                             // sequences in the
                                                             // level
        if (overlapingOthers(bs, bssInLevel, rel) && firstEmptyLevel >= li) {
          // Because firstEmptyLevel equals li only while every earlier level overlapped, level
          // ends up as the index of the first level holding nothing that overlaps bs, or
          // levels.size() if all do. Example: overlaps in levels 0 and 1, none in 2, gives level
          // 2.
          level++; // overlap --> increment current level
          firstEmptyLevel++; // increment firstemptylevel
        } else if (!overlapingOthers(bs, bssInLevel, rel)
            && firstEmptyLevel > 0) {
          firstEmptyLevel--; // decrement the first empty level
        }
      }
      if (level == levels.size()) {
        // add a new level with the current bioseq
        LinkedList newLevel = new LinkedList();
        newLevel.add(bs);
        levels.add(level, newLevel);
      } else if (level < levels.size()) {
        // add the current bioseq to an existing level
        LinkedList existingLevel = (LinkedList) levels.get(level);
        existingLevel.add(bs);
      }
    }
    // set the tiling number
    bs.setTilingNum(level);
    // return the level
    return level;
  } // end method calculate tiling

  /****************************************************************************
   * BioSeq static method: overlapingOthers
   * 
   * Returns boolean true if a bioseq overlaps any other bioseq.
   ***************************************************************************/
  public static boolean overlapingOthers(BioSeq b2, LinkedList bss,
      boolean rel) {

    // An empty level never counts as overlapping.
    boolean value = false; // temp place holder
    ListIterator i = bss.listIterator();
    while (i.hasNext()) {
      BioSeq b1 = (BioSeq) i.next();

      if (areBioSeqsOverlaping(b1, b2, rel)) {
        value = true;
      }
    }
    return value;
  } // end method overlapingOthers

  /****************************************************************************
   * BioSeq class method: compareStarts
   * 
   * Compare two bioseqs and and return an int value based on the sort order.
   * Inputs: b1 (bioseq1) b2 (bioseq2)
   * 
   * Returns: an integer value -1 if b1 less than b2, +1 if b1 > b2 or 0 if b1
   * and b2 are equal
   * 
   ***************************************************************************/
  private static int compareStarts(BioSeq b1, BioSeq b2) {
    // Comparison for ascending sort order
    if (b1.getStart() < b2.getStart())
      return -1; // b1 less than b2 so return -1
    if (b1.getStart() > b2.getStart())
      return 1; // b1 greater than b2 so return +1
    return 0; // b1 and b2 are the same so return 0
  } // end method compareStarts

  /**
   * Reverse complement BioSeq clear start and stop positions, relative location,
   * and location, relative to the provided interval
   */
  public void reverseComp(Interval interval) {
    int start = _start;
    int end = _end;
    int clearStart = _clear_start;
    int clearEnd = _clear_stop;
    // Mirrors positions within the interval; start and end swap, so start stays at or below end.
    // Example: interval 1000-2000, bioseq 1100-1200 becomes 1800-1900.
    _start = interval.getEnd() - end + interval.getStart();
    _end = interval.getEnd() - start + interval.getStart();
    // Clear positions are mirrored only when both are set; otherwise they are left as they are.
    if (clearStart != 0 && clearEnd != 0) { // none set: the start and end stand
      _clear_start = interval.getEnd() - clearEnd + interval.getStart();
      _clear_stop = interval.getEnd() - clearStart + interval.getStart();
    }
    rLoc.reverseComp(interval);
  } // end method reverseComp

  /**
   * Set the display positions, or relative start and stop positions. The
   * display positions are relative to the start of the given interval and
   * clipped to its length.
   */
  public void setDisplayPositions(Interval interval) {
    int rs = getStart();
    int re = getEnd();
    // Converts to 1-based offsets within the interval: interval start 1000 and bioseq 1000-1049
    // give 1-50.
    rs = rs - interval.getStart() + 1; // must add one
    re = re - interval.getStart() + 1; // must add one
    // A start before the interval, or at or past its length, is shown as 0. An end past the
    // interval is clipped to its length.
    if (rs <= 0 || rs >= interval.getLength()) {
      rs = 0;
    }
    if (re >= interval.getLength()) {
      re = interval.getLength();
    }
    this.getRelativeLoc().setStart(rs);
    this.getRelativeLoc().setEnd(re);
  } // end method setDisplayPositions

  /*
   * Print out method for testing and debugging
   */
  public void print(PrintStream out) {
    out.println("/**************  BIOSEQ PRINT OUT  ****************/");
    out.println(_id + " " + _start + " " + _end + " " + _clear_start + " "
        + _clear_stop + " " + _assay_lid + " " + _status);
  } // end method print

  public Appearance getAppearance() {
    return app;
  }

  public RelativeLocation getRelativeLoc() {
    return rLoc;
  }

  public BioSeqLocation getBioseqLoc() {
    return bsLoc;
  }

  public void setBioseqLoc(BioSeqLocation bioseqLoc) {
    bsLoc = bioseqLoc;
  }

  public String getClickInfo() {
    return clickInfo;
  }

  public void setClickInfo(String clickInfo) {
    this.clickInfo = clickInfo;
  }

  public int getTilingNum() {
    return tilingNum;
  }

  public void setTilingNum(int tilingNum) {
    this.tilingNum = tilingNum;
  }

  public String getType() {
    return type;
  }

  /**
   * A nonzero clear start overrides the stored start, so zero means "no clear range"; a real
   * position of 0 cannot be told apart from unset. Every position check and merge in this class
   * goes through these two getters.
   */
  public int getStart() {
    if (_clear_start != 0) {
      return _clear_start;
    } else {
      return _start;
    }
  }

  public int getEnd() {
    if (_clear_stop != 0) {
      return _clear_stop;
    } else {
      return _end;
    }
  }

}
