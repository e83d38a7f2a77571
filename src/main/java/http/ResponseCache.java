/*
 * Shape of a cached HTTP response: the body, ETag, server date, header map, and the expiry times
 * ttl and softTtl.
 */
package http;

import java.util.Map;

public interface ResponseCache {

	/**
	 * A cached response and how long it stays fresh (ttl and softTtl in epoch millis).
	 */
	class Entry {
		public byte[] data;
		public String etag;
		public long serverDate;
		public long ttl;
		public long softTtl;
		public Map<String, String> responseHeaders;
	}
}
