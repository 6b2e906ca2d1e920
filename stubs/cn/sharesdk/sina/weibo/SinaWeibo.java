/* Stand-in for ShareSDK's SinaWeibo platform name (cn.sharesdk.sina.weibo), which no registry serves. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
