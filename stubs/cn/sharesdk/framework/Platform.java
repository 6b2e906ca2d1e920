/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. A platform is
 * its client app: it is valid when that app is installed, and sharing hands the image file to that
 * app with ACTION_SEND, reporting back through the listener.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;

    public Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        Context ctx = MobSDK.getContext();
        if (ctx == null) {
            return false;
        }
        try {
            ctx.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(Context ctx, String imagePath, PlatformActionListener listener) {
        try {
            File file = new File(imagePath);
            if (!file.isFile()) {
                throw new IllegalArgumentException("no image file " + imagePath);
            }
            Intent it = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(clientPackage)
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(it);
            if (listener != null) {
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("imagePath", imagePath);
                listener.onComplete(this, ACTION_SHARE, res);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
        }
    }
}
