/*
 * Stand-in for the 3K tools' MD5 helper, which no registry serves: a real MD5 hex digest.
 */
package cn.kkk.tools.encryption;

import java.security.MessageDigest;

public class Md5Utils {

    public static String encodeByMD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
