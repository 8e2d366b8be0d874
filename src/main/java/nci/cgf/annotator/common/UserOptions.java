/*
 * Holds one user's display options behind plain getters and setters: two option maps, a submitter
 * list, three colour-named lists, and a width that defaults to 8. The getters return the
 * collections themselves and the setters store the ones passed in, so callers share and can change
 * this object's state. Static helpers prepare submitter-count maps: mergeCGFPolyBySubmitter folds
 * one key's count into another, removeSubmitters drops names already placed in an ordered list,
 * and the two sort methods return TreeMaps.
 */
package nci.cgf.annotator.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class UserOptions {

    HashMap freqOptions = new HashMap();
    HashMap genomicOptions = new HashMap();

    /*
     * Each element is a LinkedList holding a submitter name
     * followed by its Integer count.
     */
    List userSubmitters = new LinkedList();
    List userGreenList = new LinkedList();
    List userBlueList = new LinkedList();
    List userRedList = new LinkedList();
    int varWidth = 8;
  
  
    public HashMap getFreqOptions() {
	return freqOptions;
    }
    public void setFreqOptions(HashMap freqOptions) {
	this.freqOptions = freqOptions;
    }
    public HashMap getGenomicOptions() {
	return genomicOptions;
    }
    public void setGenomicOptions(HashMap genomicOptions) {
	this.genomicOptions = genomicOptions;
    }
    public List getUserSubmitters() {
	return userSubmitters;
    }
    public void setUserSubmitters(List userSubmitters) {
	this.userSubmitters = userSubmitters;
    }
    public List getUserGreenList() {
	return userGreenList;
    }
    public void setUserGreenList(List userGreenList) {
	this.userGreenList = userGreenList;
    }
    public List getUserBlueList() {
	return userBlueList;
    }
    public void setUserBlueList(List userBlueList) {
	this.userBlueList = userBlueList;
    }
    public List getUserRedList() {
	return userRedList;
    }
    public void setUserRedList(List userRedList) {
	this.userRedList = userRedList;
    }
    public int getVarWidth() {
	return varWidth;
    }
    public void setVarWidth(int varWidth) {
	this.varWidth = varWidth;
    }

    /* 
     * Set a default submitter list.  One line called "all".
     * The number is the sum of the list of submitters passed to this method.
     */
    public void setDefaultSubmitters( Map subs ) {

	// Clearing first leaves exactly one entry, e.g. counts {x=3, y=5} give [[all, 8]] and an empty
	// map gives [[all, 0]]; every value must be an Integer or the cast throws.
	userSubmitters.clear();
	Set k = subs.keySet();
	Iterator keysIt = k.iterator();
	int total=0;
	while( keysIt.hasNext() ) {
	    String key = (String)keysIt.next();
	    Integer value = (Integer)subs.get(key);
	    total+=value.intValue();
	}
	LinkedList ll = new LinkedList();	
	ll.add("all");
	ll.add(new Integer(total));

	userSubmitters.add(ll);
	return;
    } 

    public static void removeSubmitters( LinkedList order, SortedMap subs ) {

	// Each element of order is an inner list whose first item is a submitter name; that name's key
	// is removed from subs, so only submitters not already in order remain, while order itself is
	// left unchanged.
	ListIterator i = order.listIterator();

	while(i.hasNext()) {
	    LinkedList ll =(LinkedList)i.next();
	    String sub=(String)ll.getFirst();
	    subs.remove(sub);
	}
	return;

    }

    public static void mergeCGFPolyBySubmitter( Map subs ) {

	if (subs!=null) {
	    // With both keys present their counts are summed under SNP500CANCER, e.g. 2 and 5 give 7;
	    // with only the NOTSUBMITTED key its value moves over unchanged; otherwise the map is
	    // untouched.
	    if( subs.containsKey("SNP500CANCER_NOTSUBMITTED") &&
		subs.containsKey( "SNP500CANCER" ) ) {
		Integer cgfUnSubCount = (Integer)subs.remove("SNP500CANCER_NOTSUBMITTED");
		Integer cgfSubCount = (Integer)subs.remove("SNP500CANCER");
		subs.put("SNP500CANCER", new Integer(cgfUnSubCount.intValue()+cgfSubCount.intValue()) );
	    } else if( subs.containsKey("SNP500CANCER_NOTSUBMITTED") &&
		       !subs.containsKey( "SNP500CANCER" ) ) {

		subs.put( "SNP500CANCER", subs.remove("SNP500CANCER_NOTSUBMITTED") );
	    }
	} 
	return;
    }

    public static TreeMap sortSubsByNumber(HashMap m) {

	// The comparator is built from m itself, and a TreeMap keeps one entry per key the comparator
	// ranks equal, so such keys would collapse.
	TreeMap tm = new TreeMap(new MapValueComparator(m));
	tm.putAll(m);
	return tm;
    }

    public static TreeMap sortSubsBySubHandle(HashMap m) {

	TreeMap tm = new TreeMap();
	// A null map yields an empty TreeMap; otherwise keys follow their natural order.
	if (m!=null) tm.putAll(m);
	return tm;
    }
}
