package com.dratetro.ummd.table;

import java.util.Comparator;

/**
 * Compares strings the way a person reads them: runs of digits compare by their numeric value,
 * so "disk2" sorts before "disk10"; other characters compare ignoring case.
 */
public class IntuitiveStringComparator implements Comparator<String>
{
	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(String left, String right)
	{
		int i = 0, j = 0;
		while (i < left.length() && j < right.length()) {
			char l = left.charAt(i), r = right.charAt(j);
			if (Character.isDigit(l) && Character.isDigit(r)) {
				int iEnd = digitsEnd(left, i), jEnd = digitsEnd(right, j);
				// Compare the digit runs by value: leading zeros aside, the longer run is larger.
				String lDigits = stripZeros(left.substring(i, iEnd));
				String rDigits = stripZeros(right.substring(j, jEnd));
				// Digit runs are compared as strings, not parsed, so runs too long for any integer
				// type still order correctly: "9" against "10" gives 1 - 2, so "9" sorts first.
				int result = lDigits.length() != rDigits.length()
					? lDigits.length() - rDigits.length()
					: lDigits.compareTo(rDigits);
				if (result != 0)
					return result;
				i = iEnd;
				j = jEnd;
			} else {
				int result = Character.toLowerCase(l) - Character.toLowerCase(r);
				if (result != 0)
					return result;
				i++;
				j++;
			}
		}
		// When one string runs out, the one with less left sorts first, so "disk" precedes
		// "disk2". Strings equal under these rules, such as "File01" and "file1", fall back to
		// compareTo so distinct strings never compare equal.
		int result = (left.length() - i) - (right.length() - j);
		return result != 0 ? result : left.compareTo(right);
	}

	private static int digitsEnd(String s, int start)
	{
		int end = start;
		while (end < s.length() && Character.isDigit(s.charAt(end)))
			end++;
		return end;
	}

	private static String stripZeros(String digits)
	{
		int k = 0;
		// Keeps at least one digit, so "000" becomes "0", not "".
		while (k < digits.length() - 1 && digits.charAt(k) == '0')
			k++;
		return digits.substring(k);
	}
}
