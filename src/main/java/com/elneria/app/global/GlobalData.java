/*
 * Static fields shared by the account and profile screens: one screen sets them and a later step
 * or request reads them; nothing here resets them.
 */
package com.elneria.app.global;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration and reset-password state collected across the account screens.
 */
public class GlobalData {
    public static String nickName;
    public static int sex;
    public static int grade;
    public static byte[] image1Data;
    public static byte[] image2Data;
    /**
     * The profile save empties this list before sending.
     */
    public static List<String> forumIds = new ArrayList<String>();
    public static String username;
    public static String verifyCode;
}
