package com.android.billingclient.api;

/**
 * Stands in for Play Billing's constant results (obfuscated as q_2).
 */
public final class q_2 {
    public static final f_2 b = new f_2(-2, "Acknowledging purchases is not supported.");
    public static final f_2 c = new f_2(3, "Billing service unavailable on device.");
    public static final f_2 d = new f_2(5, "Client is already connecting.");
    public static final f_2 e = new f_2(5, "SKU type can't be empty.");
    public static final f_2 f = new f_2(5, "Product type can't be empty.");
    public static final f_2 h = new f_2(5, "Invalid purchase token.");
    public static final f_2 i = new f_2(6, "Service error.");
    public static final f_2 j = new f_2(0, "");
    public static final f_2 k = new f_2(-1, "Service disconnected.");
    public static final f_2 l = new f_2(-3, "Timeout communicating with service.");
    public static final f_2 m = new f_2(1, "User canceled.");
}
