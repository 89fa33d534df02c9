/*
 * Contract for a NanoHTTPD file handler: it says whether it can serve a URI under a root
 * directory, takes options, and builds the Response for a file.
 */
package com.dorvetra.pad.moudle.httpService;

import java.io.File;
import java.util.Map;

import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.response.Response;

public interface WebServerPlugin  {      
    boolean canServeUri(String uri, File rootDir);

    void initialize(Map<String, String> commandLineOptions);

    Response serveFile(String uri, Map<String, String> headers, IHTTPSession session, File file, String mimeType);

}
