package com.elneria.app.global;

/**
 * Avatar and background picked locally, shown instead of the server URLs until they are uploaded.
 */
public class ProfileImageCache {
    public static byte[] avatarBytes;
    public static byte[] backgroundBytes;
}
