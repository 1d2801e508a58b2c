package com.calvatro.architecture.caddy.martin;

/**
 * Standard Base64, the token's encoding on the wire; handed on to java.util.Base64.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
