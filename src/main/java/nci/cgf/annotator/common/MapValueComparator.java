package nci.cgf.annotator.common;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the keys of a map by their (Integer) values, largest first;
 * keys with equal values are ordered by the keys themselves, so none is lost.
 */
public class MapValueComparator implements Comparator {

    Map _map;

    public MapValueComparator(Map m) {
	_map = m;
    }

    public int compare(Object o1, Object o2) {
	int c = ((Comparable) _map.get(o2)).compareTo(_map.get(o1));
	return (c != 0) ? c : ((Comparable) o1).compareTo(o2);
    }
}
