package com.galvalor.tong.Activity.trtc.debug;

/**
 * Plain stand-in: the real-time video service (TRTC) and its signing key can't be had here, so no
 * real signature is made. Only the member the callers use is present.
 */
public class GenerateTestUserSig {
    public static String genTestUserSig(String userId) {
        return "";
    }
}
