// Stand-in for the QQ / WeChat sign-in SDKs: authorising hands back an openid and an access token.
package com.social.signin;

import java.util.UUID;

public class SocialSignIn {

    private static String nextOpenid;

    /** The openid the next authorisation hands back (once); otherwise a random one. */
    public static void setNextOpenid(String openid) {
        nextOpenid = openid;
    }

    /** Returns {openid, access token} for the platform ("qq" or "wx"). */
    public static String[] authorize(String platform) {
        String openid = nextOpenid != null ? nextOpenid : UUID.randomUUID().toString().replace("-", "");
        nextOpenid = null;
        return new String[] {openid, platform + "-" + UUID.randomUUID()};
    }
}
