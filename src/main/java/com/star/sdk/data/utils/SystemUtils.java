/*
 * Gathers device and app facts as display strings or lists: RAM figures from the activity service,
 * internal storage from filesystem stats on the data directory, the app's own version and label
 * from the package manager, installed package names, and the hardware line from /proc/cpuinfo.
 * Every memory and storage method passes its byte count through getFileSizeDescription, so they
 * all share one unit format. The methods are static and keep no state, so they can be called in
 * any order; the ones taking a Context only need a live Context.
 */
package com.star.sdk.data.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemUtils {

    /**
     * Returns free RAM from the system memory snapshot, formatted by getFileSizeDescription; for
     * example 1610612736 bytes / 1073741824 = 1.5, giving "1.5GB".
     */
    public static String getAvailMem(Context context) {// 获取手机可用内存
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return getFileSizeDescription(mi.availMem);
    }

    /**
     * Takes the same snapshot as getAvailMem but reads the total RAM figure instead of the free
     * one.
     */
    public static String getTotalMem(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return getFileSizeDescription(mi.totalMem);
    }

    /**
     * get the internal remaining Memory
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Free space is the free block count times the block size; multiplying two longs keeps the
        // byte count exact for volumes far beyond int range.
        return getFileSizeDescription(availableBlocks * blockSize);
    }

    /**
     * get the description capacity in GB,MB,KB,B
     *
     * @param size
     * @return get description capacity
     */
    public static String getFileSizeDescription(long size) {
        StringBuilder bytes = new StringBuilder();
        // The "###.0" pattern always prints one decimal, so exactly 1024 bytes gives "1.0KB";
        // forcing '.' as the separator keeps the output the same under locales that use a comma.
        DecimalFormat df = new DecimalFormat("###.0");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // Checks run from the largest unit down, so the first threshold met picks the unit:
        // 5242880 bytes fails the GB test, then 5242880 / 1048576 = 5.0 gives "5.0MB".
        if (size >= 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bytes.append(df.format(i)).append("GB");
        } else if (size >= 1024 * 1024) {
            double i = size / (1024.0 * 1024.0);
            bytes.append(df.format(i)).append("MB");
        } else if (size >= 1024) {
            double i = size / (1024.0);
            bytes.append(df.format(i)).append("KB");
        } else if (size <= 0) {
            bytes.append("0B");
        } else {
            bytes.append((int) size).append("B");
        }
        return bytes.toString();
    }

    /**
     * get the Total Internal Memory
     *
     * @return get total internal Memory
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Uses the total block count rather than the available one, so the result is the
        // partition's capacity whatever is stored on it.
        long totalBlocks = stat.getBlockCount();
        return getFileSizeDescription(totalBlocks * blockSize);
    }

    /**
     * Reads versionName of the calling app's own package; any lookup failure is printed and yields
     * an empty string.
     */
    public static String getVersion(Context context) {// 获取版本号
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /***
     * 获取应用名称
     *
     * @param context 上下文
     */
    public static String getAppName(Context context) {
        String applicationName = "";
        try {

            // labelRes is 0 when the manifest label is a literal string rather than a resource;
            // getString then throws, and the catch leaves the empty default.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            applicationName = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    /***
     * 获取应用包名
     *
     * @param context 上下文
     * @param isUser  是否为用户应用
     */
    public static ArrayList<String> getAllAppInfo(Context context, boolean isUser) {
        ArrayList<String> packageNames = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packagesInfos = pm.getInstalledPackages(0);

        for (PackageInfo packageInfo : packagesInfos) {
            // With isUser false nothing is skipped, so the list holds every installed package,
            // system ones included.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // Only display the user app info
                if (isUser) {
                    continue;
                }
            }
            packageNames.add(packageInfo.applicationInfo.packageName);
        }
        return packageNames;
    }

    /**
     * 获取非系統應用
     */
    public static List<Object> getNonSystemAppPackageNames(Context context) {
        // Each element is a one-entry map whose "app_name" key holds the package name, not the
        // visible label; only packages without the system flag are added.
        List<Object> listObj = new ArrayList<Object>();
        List<ApplicationInfo> installedApplications = context
                .getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : installedApplications) {
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("app_name", appInfo.packageName);
                listObj.add(map);
            }
        }
        return listObj;
    }

    public static String getCpuName() {
        String cpuName = "";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text = br.readLine();
            while (text != null) {
                if (!TextUtils.isEmpty(text)) {
                    // Splitting once on a colon plus whitespace gives key and value, e.g.
                    // "Hardware\t: abc" becomes ["Hardware\t", "abc"], and trim drops the tab from
                    // the key.
                    String[] array = text.split(":\\s+", 2);
                    // A line with a colon but no whitespace after it does not split, so array[1]
                    // throws; that RuntimeException is caught and the empty default is returned.
                    if (TextUtils.equals(array[0].trim(), "Hardware")) {
                        cpuName = array[1];
                        // Only the first Hardware line is used; reading stops there.
                        break;
                    }
                }
                text = br.readLine();
            }
            br.close();
            fr.close();
            return cpuName;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return cpuName;
    }
}
