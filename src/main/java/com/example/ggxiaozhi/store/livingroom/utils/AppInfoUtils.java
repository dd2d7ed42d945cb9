/*
 * Collects the user-installed apps, opens an app by package name, looks up whether a package is
 * installed, and shows a confirm dialog before leaving. Every method goes through the given
 * Context's PackageManager, or an AlertDialog built on that Context, and keeps no state between
 * calls.
 */
package com.example.ggxiaozhi.store.livingroom.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.example.ggxiaozhi.store.livingroom.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps: the list, opening one and the back-press notice.
 */
public class AppInfoUtils {

    /**
     * The installed apps that are not system apps.
     */
    public static List<AppInfo> getAppInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> appInfos = new ArrayList<>();
        // Flags 0 asks for the basic package data only; applicationInfo can still be null, so each
        // entry is checked before use.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // The FLAG_SYSTEM bit is tested with a mask, so any package carrying that bit is left
            // out of the list.
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // Label and icon are loaded through the PackageManager at this point, so every
                // call does that work once per kept package.
                appInfos.add(new AppInfo(app.loadLabel(pm).toString(), info.packageName, info.versionName, app.loadIcon(pm)));
            }
        }
        return appInfos;
    }

    public static void openApplication(Context context, String packageName) {
        // The launch intent is null for a package that is not installed or has no launcher entry;
        // in that case the method does nothing and reports nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the start work when the Context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The installed package, or null when it is not installed.
     */
    public static PackageInfo getInstalledPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Asks before leaving; OK calls the listener. Empty texts take the defaults.
     */
    public static void showBackPressNotice(Context context, String title, String message, String okText,
                                           String cancelText, DialogInterface.OnClickListener onOk) {
        // A null message leaves the dialog without a message area. Cancel has no listener, so it
        // only closes the dialog, and onOk runs only on the positive button.
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? "提示" : title)
                .setMessage(TextUtils.isEmpty(message) ? null : message)
                .setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, onOk)
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, null)
                .show();
    }
}
