/*
 * Holds a response's body and headers; the constructor keeps the given array and map as they are,
 * without copying.
 */
package http;

import java.util.Map;

/**
 * A server's answer: its body and its headers.
 */
public class ServerResponse {
	public final byte[] data;
	public final Map<String, String> headers;

	public ServerResponse(byte[] data, Map<String, String> headers) {
		this.data = data;
		this.headers = headers;
	}
}
