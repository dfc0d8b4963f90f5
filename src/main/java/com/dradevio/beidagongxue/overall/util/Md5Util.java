/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes. Both paths get a fresh
 * MessageDigest from newDigest and finish in toHex.
 */
package com.dradevio.beidagongxue.overall.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class Md5Util {
    public static String md5(String text) {
        MessageDigest digest = newDigest();
        try {
            // getBytes with a charset name declares UnsupportedEncodingException, an IOException.
            // Java requires UTF-8 support, so the catch only turns the checked exception into an
            // unchecked one.
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public static String md5File(String path) {
        File file = new File(path);
        // Missing paths and directories both fail isFile, so they return null before any stream is
        // opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // The file is read in 8 KB chunks, so a large file is never held whole. Only the n
            // bytes actually read go into the digest.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0..255, so byte -1 prints as ff. %02x pads single digits, so 0x0a
            // prints as 0a and 16 bytes always give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
