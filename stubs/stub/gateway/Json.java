// Stand-in for the payment gateway's JSON handling (part of the gateway replacement, see
// GatewayServer): writes replies and reads the app's JSON-ish request values, which use single
// quotes ({'cardNo':'...'}). Plain Java, so the server also runs outside Android.
package stub.gateway;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Map (insertion order) with the given name/value pairs. */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	public static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private static void write(StringBuilder b, Object v) {
		if (v == null) {
			b.append("null");
		} else if (v instanceof Map) {
			b.append('{');
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> e = it.next();
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				if (it.hasNext()) b.append(',');
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			List<?> l = (List<?>) v;
			for (int k = 0; k < l.size(); k++) {
				if (k > 0) b.append(',');
				write(b, l.get(k));
			}
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			String t = v.toString();
			b.append('"');
			for (int k = 0; k < t.length(); k++) {
				char c = t.charAt(k);
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	/** Parses JSON that may quote with ' or "; numbers stay text. Returns Map, List or String. */
	public static Object parse(String text) {
		if (text == null || text.trim().isEmpty()) return null;
		return new Json(text).value();
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseObject(String text) {
		Object o = parse(text);
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> parseList(String text) {
		Object o = parse(text);
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
	}

	private void space() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
	}

	private Object value() {
		space();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			i++;
			space();
			while (s.charAt(i) != '}') {
				String k = String.valueOf(value());
				space();
				i++; // ':'
				m.put(k, value());
				space();
				if (s.charAt(i) == ',') i++;
				space();
			}
			i++;
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			i++;
			space();
			while (s.charAt(i) != ']') {
				l.add(value());
				space();
				if (s.charAt(i) == ',') i++;
				space();
			}
			i++;
			return l;
		}
		if (c == '\'' || c == '"') {
			StringBuilder b = new StringBuilder();
			i++;
			while (s.charAt(i) != c) {
				char d = s.charAt(i++);
				if (d == '\\') {
					d = s.charAt(i++);
					if (d == 'u') {
						d = (char) Integer.parseInt(s.substring(i, i + 4), 16);
						i += 4;
					} else if (d == 'n') d = '\n';
				}
				b.append(d);
			}
			i++;
			return b.toString();
		}
		int st = i;
		while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
		// true, false and numbers come back as strings; JSON would give booleans and numbers. Only
		// null is mapped.
		String t = s.substring(st, i);
		return "null".equals(t) ? null : t;
	}
}
