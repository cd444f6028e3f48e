// Stand-in for Umeng's share SDK (not served here): keeps the platform keys that App sets.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> configs = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        configs.put("weixin", new String[]{id, secret});
    }

    public static void setQQZone(String id, String key) {
        configs.put("qq", new String[]{id, key});
    }
}
