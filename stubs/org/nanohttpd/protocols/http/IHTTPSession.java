// Stands in for NanoHTTPD 3.x's org.nanohttpd.protocols.http.IHTTPSession (not served: the served
// nanohttpd 2.3.1 has it as fi.iki.elonen.NanoHTTPD.IHTTPSession). Only WebServerPlugin's signature
// names it, and no member is called.
package org.nanohttpd.protocols.http;

/**
 * One HTTP request being served.
 */
public interface IHTTPSession {
}
