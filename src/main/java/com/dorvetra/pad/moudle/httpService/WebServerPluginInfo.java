/*
 * Lists the supported MIME types, the index file names for each type, and the plugin that serves
 * each.
 */
package com.dorvetra.pad.moudle.httpService;

public interface WebServerPluginInfo {

    String[] getMimeTypes();        

    String[] getIndexFilesForMimeType(String mime);

    WebServerPlugin getWebServerPlugin(String mimeType);

}
