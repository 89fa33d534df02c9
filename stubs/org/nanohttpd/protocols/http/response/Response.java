// Stands in for NanoHTTPD 3.x's org.nanohttpd.protocols.http.response.Response (not served: the served
// nanohttpd 2.3.1 has it as fi.iki.elonen.NanoHTTPD.Response). Only WebServerPlugin's signature names
// it, and no member is called.
package org.nanohttpd.protocols.http.response;

/**
 * The answer to one HTTP request.
 */
public class Response {
}
