package de.weldetia.zennolin.external;

import java.util.Comparator;

/** This class is an implementation of the <code>Comparator</code>
 *  interface. This particular implementation
 *  was designed for comparing <code>String</code>s containing
 *  both alphabetical and numerical characters. It does not
 *  use a locale-sensitive comparison.
 *  <p>
 *  If one of the compared objects is not a <code>String</code>, 0 is returned.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked", "StringEquality"})
public class AlphanumComparator implements Comparator 	{

	/** This method returns true if the specified character
	 *  is an ASCII digit (0-9), and false otherwise.
	 */
	private final boolean isDigit(char ch) {
		// 48 to 57 are the char codes of '0' to '9', so only ASCII digits count as numeric; other
		// Unicode digits are treated as text.
		return ch >= 48 && ch <= 57;
	}

	/** Length of string is passed in for improved efficiency (only need to calculate it once) **/
	private final String readChunk(String s, int pos, int length) {

		// Reads one maximal run of all digits or all non-digits starting at pos. pos must be below
		// length, so the chunk always holds at least one char.
		StringBuilder build = new StringBuilder();
		char c = s.charAt(pos);
		build.append(c);
		pos++;

		if (isDigit(c)) {
			while (pos < length) {
				c = s.charAt(pos);
				if (!isDigit(c)) {
					break;
				}
				build.append(c);
				pos++;
			}
		} else {
			while (pos < length) {
				c = s.charAt(pos);
				if (isDigit(c)) {
					break;
				}
				build.append(c);
				pos++;
			}
		}

		return build.toString();
	}

	@Override
	public int compare(Object o1, Object o2) {
		// If either argument is not a String, the two compare as equal, even against a String.
		if (!(o1 instanceof String) || !(o2 instanceof String)) {
			return 0;
		}


		String s1 = (String) o1;
		String s2 = (String) o2;


		int thisMarker = 0;
		int thatMarker = 0;
		int s1Length = s1.length();
		int s2Length = s2.length();

		while (thisMarker < s1Length && thatMarker < s2Length) {
			String thisChunk = readChunk(s1, thisMarker, s1Length);
			thisMarker += thisChunk.length();

			String thatChunk = readChunk(s2, thatMarker, s2Length);
			thatMarker += thatChunk.length();

			// If both chunks contain numeric characters, sort them numerically
			int result = 0;
			if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
				// Simple chunk comparison by length.
				int thisChunkLength = thisChunk.length();
				// For numeric chunks, the longer digit run is larger: "10" vs "9" gives 1. Leading
				// zeros add length, so "007" sorts after "10".
				result = thisChunkLength - thatChunk.length();
				// If equal, the first different number counts
				if (result == 0) {
					for (int i = 0; i < thisChunkLength; i++) {
						result = thisChunk.charAt(i) - thatChunk.charAt(i);
						if (result != 0) {
							return result;
						}
					}
				}
			} else {
				// Case-insensitive order is tried first, and exact case only breaks ties, so "a"
				// and "A" still get a fixed order.
				result = String.CASE_INSENSITIVE_ORDER.compare(thisChunk, thatChunk);
				if (result == 0) {
					result = thisChunk.compareTo(thatChunk);
				}
			}

			if (result != 0)
				return result;
		}

		// Every chunk so far is equal, so the shorter string sorts first.
		return s1Length - s2Length;
	}
};
