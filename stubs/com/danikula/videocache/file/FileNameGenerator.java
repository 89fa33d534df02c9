// Stands in for AndroidVideoCache's com.danikula.videocache.file.FileNameGenerator (not served).
package com.danikula.videocache.file;

/**
 * Names the cache file of a URL, relative to the cache directory.
 */
public interface FileNameGenerator {

    String generate(String url);
}
