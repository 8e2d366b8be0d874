/*
 * Mutable record of one allele's frequency in a named population, kept together with a count and a
 * total. Nothing here computes or checks freq against count divided by total, so callers must keep
 * them consistent; for example, count 3 and total 12 match freq 0.25. The constructor takes total
 * before the population name.
 */
package nci.cgf.annotator.location;

public class AlleleFreq 
{
	int _id;

	double _freq;

	int _count;

	String _popname;

	int _total;

	public AlleleFreq(int id, double freq, int count, int total, String popname) {
		_id = id;
		_freq = freq;
		_count = count;
		_total = total;
		_popname = popname;
	}

	public int getID() {
		return _id;
	}

	public double getFreq() {
		return _freq;
	}

	public int getCount() {
		return _count;
	}

	public int getTotal() {
		return _total;
	}

	public String getPopName() {
		return _popname;
	}

	public void setID(int id) {
		_id = id;
	}

	public void setFreq(double freq) {
		_freq = freq;
	}

	public void setCount(int count) {
		_count = count;
	}

	public void setTotal(int total) {
		_total = total;
	}

	public void setPopName(String popname) {
		_popname = popname;
	}
}
