// Stand-in for the host platform: one condition on a property, which and/or extend in
// place, read from left to right; the store evaluates it against its records.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;
	private final List<Object[]> nests = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter and(QFilter filter) {
		nests.add(new Object[] { "AND", filter });
		return this;
	}

	public QFilter or(QFilter filter) {
		nests.add(new Object[] { "OR", filter });
		return this;
	}

	public boolean test(DynamicObject record) {
		boolean result = matches(record.get(property));
		for (Object[] nest : nests) {
			boolean other = ((QFilter) nest[1]).test(record);
			result = "AND".equals(nest[0]) ? result && other : result || other;
		}
		return result;
	}

	private boolean matches(Object actual) {
		switch (cp) {
		case "=":
			return same(actual, value);
		case "!=":
			return !same(actual, value);
		case "in":
			return values().stream().anyMatch(v -> same(actual, v));
		case "<=":
			return actual != null && compare(actual, value) <= 0;
		case ">=":
			return actual != null && compare(actual, value) >= 0;
		default:
			// Only =, !=, in, <= and >= are evaluated in this stub, and any other compare sign
			// throws UnsupportedOperationException, unlike the platform's QFilter, which also
			// accepts signs such as >, < and like.
			throw new UnsupportedOperationException(cp);
		}
	}

	private static boolean same(Object a, Object b) {
		return String.valueOf(a).equals(String.valueOf(b));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : a.toString().compareTo(b.toString());
	}

	private Collection<?> values() {
		return value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(property + " " + cp + " "
				+ ("in".equals(cp) ? values().stream().map(String::valueOf).collect(Collectors.joining(", ", "(", ")")) : value));
		String last = null;
		for (Object[] nest : nests) {
			if (last != null && !last.equals(nest[0])) {
				text.insert(0, '(').append(')');
			}
			QFilter filter = (QFilter) nest[1];
			text.append(' ').append(nest[0]).append(' ').append(filter.nests.isEmpty() ? filter : "(" + filter + ")");
			last = (String) nest[0];
		}
		return text.toString();
	}
}
