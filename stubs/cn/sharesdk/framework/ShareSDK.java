/* Stand-in for ShareSDK's entry point (cn.sharesdk.framework), which no registry serves: platforms by name. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, String> CLIENTS = new HashMap<String, String>();

    static {
        CLIENTS.put("Wechat", "com.tencent.mm");
        CLIENTS.put("WechatMoments", "com.tencent.mm");
        CLIENTS.put("QQ", "com.tencent.mobileqq");
        CLIENTS.put("SinaWeibo", "com.sina.weibo");
    }

    public static Platform getPlatform(String name) {
        String pkg = CLIENTS.get(name);
        return pkg == null ? null : new Platform(name, pkg);
    }
}
