// Stand-in for Umeng's share SDK (not served here): takes the platform keys that App sets.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
