package com.dorvetra.pad.moudle.cache;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache file names for the media proxy. The query string (signatures and tokens that change from
 * one request to the next) is left out, so a file fetched once keeps being found. The orid
 * parameter that MusicService appends is the exception: it is kept, so two items that share one
 * address still get their own files.
 * Name: MD5 (hex) of the address without its query, then "_" and the orid when there is one, then
 * the extension of the path. For example "http://h/a/b.mp3?t=1&orid=12" becomes
 * "<md5 of http://h/a/b.mp3>_12.mp3".
 */
public class XFileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String address = url;
        String query = null;
        int queryStart = url.indexOf('?');
        if (queryStart >= 0) {
            address = url.substring(0, queryStart);
            query = url.substring(queryStart + 1);
        }
        int fragmentStart = address.indexOf('#');
        if (fragmentStart >= 0) {
            address = address.substring(0, fragmentStart);
        }
        StringBuilder name = new StringBuilder(md5(address));
        String orid = getQueryParameter(query, "orid");
        if (orid != null && orid.length() > 0) {
            name.append('_').append(orid.replaceAll("[^A-Za-z0-9_-]", "_"));
        }
        String extension = getExtension(address);
        if (extension.length() > 0) {
            name.append('.').append(extension);
        }
        return name.toString();
    }

    /**
     * The text after the last dot of the last path segment, when it is a short plain extension;
     * otherwise "".
     */
    private static String getExtension(String address) {
        int scheme = address.indexOf("://");
        int pathStart = address.indexOf('/', scheme >= 0 ? scheme + 3 : 0);
        if (pathStart < 0) {
            // A bare host has no file name.
            return "";
        }
        int slash = address.lastIndexOf('/');
        int dot = address.lastIndexOf('.');
        if (dot <= slash || dot == address.length() - 1) {
            return "";
        }
        String extension = address.substring(dot + 1);
        if (extension.length() > MAX_EXTENSION_LENGTH || !extension.matches("[A-Za-z0-9]+")) {
            return "";
        }
        return extension;
    }

    /**
     * The raw value of the first parameter with that name, or null.
     */
    private static String getQueryParameter(String query, String key) {
        if (query == null) {
            return null;
        }
        int fragmentStart = query.indexOf('#');
        if (fragmentStart >= 0) {
            query = query.substring(0, fragmentStart);
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals >= 0 ? pair.substring(0, equals) : pair;
            if (key.equals(name)) {
                return equals >= 0 ? pair.substring(equals + 1) : "";
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
