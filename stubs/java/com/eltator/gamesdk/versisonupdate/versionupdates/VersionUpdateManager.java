package com.eltator.gamesdk.versisonupdate.versionupdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * Stand-in for the game SDK's version update: asks the server for the newest version and offers one
 * newer than the app's versionCode in a dialog whose button opens its download address.
 */
public class VersionUpdateManager {
    private static final VersionUpdateManager defaultInstance = new VersionUpdateManager();

    public static VersionUpdateManager getDefault() { return defaultInstance; }

    public void checkVersion(final Activity activity) {
        TwHttpUtils.getInstance().post().url(BaseService.VERSION_URL).addParams("app_id", TwBaseInfo.gAppId).build()
                .execute(new Callback<Version>(Version.class) {
                    @Override
                    protected void onNext(Version newest) {
                        try {
                            if (newest.version <= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) return;
                        } catch (PackageManager.NameNotFoundException e) {
                            return;
                        }
                        new AlertDialog.Builder(activity).setTitle("发现新版本 " + newest.version)
                                .setPositiveButton("下载", (dialog, which) ->
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.url)))).show();
                    }

                    @Override
                    protected void onError(int error, String msg) {
                        Log.i("eltator", "checkVersion failed: " + error + " " + msg);
                    }
                });
    }

    /** The server's answer: the newest version code and its download address. */
    static class Version {
        int version;
        String url;
    }
}
