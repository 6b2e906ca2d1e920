/*
 * Stand-in for ShareSDK's one-key share UI (cn.sharesdk.onekeyshare), which no registry serves: it
 * shares the image file on the chosen platform, or offers the system chooser when none is chosen.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private PlatformActionListener callback;
    private String platform;
    private String imagePath;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Sign-in is the client app's own here, so there is no SSO step to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void show(Context context) {
        Platform plat = platform == null ? null : ShareSDK.getPlatform(platform);
        if (plat != null) {
            plat.share(context, imagePath, callback);
        } else {
            Intent it = new Intent(Intent.ACTION_SEND).setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            context.startActivity(Intent.createChooser(it, null));
        }
    }
}
