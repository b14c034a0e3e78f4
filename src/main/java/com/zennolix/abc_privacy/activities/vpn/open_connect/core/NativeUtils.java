/*
 * Declares two static native methods, bound at run time through JNI.
 */
package com.zennolix.abc_privacy.activities.vpn.open_connect.core;

public class NativeUtils {
    public static native byte[] rsasign(byte[] input, int pkey);

    public static native void jniclose(int fdint);

}
