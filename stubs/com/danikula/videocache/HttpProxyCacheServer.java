// Stands in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (not served). No local
// proxy server runs: a URL whose file is already complete in the cache directory is served from
// that file, and any other URL is handed back unchanged so the player streams it directly.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;

    private HttpProxyCacheServer(File cacheRoot, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
    }

    /**
     * A file:// URL of the cached copy when the whole file is in the cache directory, else the
     * URL itself.
     */
    public String getProxyUrl(String url) {
        File cacheFile = new File(cacheRoot, fileNameGenerator.generate(url));
        if (cacheFile.isFile() && cacheFile.length() > 0) {
            return Uri.fromFile(cacheFile).toString();
        }
        return url;
    }

    public static final class Builder {

        private File cacheRoot;
        private FileNameGenerator fileNameGenerator;

        /**
         * Defaults: the directory video-cache in the app's cache directory, and files named by the
         * MD5 of the URL.
         */
        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
            this.fileNameGenerator = new FileNameGenerator() {
                @Override
                public String generate(String url) {
                    return md5(url);
                }
            };
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, fileNameGenerator);
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
