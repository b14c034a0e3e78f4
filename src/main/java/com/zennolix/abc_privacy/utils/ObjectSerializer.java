/*
 * Turns a Serializable object into a string and back: Java serialization produces bytes, and each
 * byte becomes two letters from a to p, high nibble first. serialize returns an empty string on
 * null or failure, and deserialize returns null on null, empty or unreadable input.
 */
package com.zennolix.abc_privacy.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

    /**
     * Reverses encodeBytes two characters at a time. Example: "dm" gives (3 << 4) + 12 = 60. For
     * "pp", 15 << 4 = 240 wraps to -16 as a byte, and adding 15 gives -1. A string of odd length
     * throws on the last charAt.
     */
    public static byte[] decodeBytes(String in) {
        byte[] bytes = new byte[in.length() / 2];
        for (int i = 0; i < in.length(); i += 2) {
            char c = in.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = in.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }

    public static Object deserialize(String str) {
        if (str == null || str.length() == 0)
            return null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decodeBytes(str));
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: byte 60 has nibbles 3 and 12, giving "dm"; byte -1 gives "pp" because the 0xf mask
     * drops the sign bits.
     */
    public static String encodeBytes(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append((char) ((bytes[i] >> 4 & 0xf) + 'a'));
            stringBuffer.append((char) ((bytes[i] & 0xf) + 'a'));
        }
        return stringBuffer.toString();
    }

    public static String serialize(Serializable serializable) {
        if (serializable == null)
            return "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            objectOutputStream.close();
            return encodeBytes(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
