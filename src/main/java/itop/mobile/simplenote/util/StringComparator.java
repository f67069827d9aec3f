/*
 * Orders elements by natural String order, casting both arguments to String.
 */
package itop.mobile.simplenote.util;

import java.util.Comparator;

final class StringComparator implements Comparator {
	@Override
	public final int compare(Object one, Object other) {
		return ((String) one).compareTo((String) other);
	}
}
