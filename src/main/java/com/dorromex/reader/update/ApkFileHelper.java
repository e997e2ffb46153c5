/*
 * Manages the update package file inside the apk subdirectory given by StoragePaths.
 * prepareApkFile fills the shared static directory and apkFile, which the download service writes
 * into and which getApkPath and getPackageInfoOfApk read back, so it has to run first in the
 * process; the by-name methods rebuild the path on each call. Package details come from
 * PackageManager.getPackageArchiveInfo, which gives null for a file it cannot parse.
 */
package com.dorromex.reader.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ApkFileHelper
{
	public static File directory;
	public static File apkFile;
	
	/**
	 * Does nothing when external storage is not mounted, leaving the static fields as they were.
	 * Otherwise any file with the same name is deleted and an empty one is created; an IOException
	 * is only printed.
	 */
	public static void prepareApkFile(String appName)
	{
		// 获取SdCard状态
		String state = Environment.getExternalStorageState();
		
		// 判断SdCard是否存在并且是可用的
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			directory = new File(StoragePaths.getSubDir(1));
			apkFile = new File(directory + "/" + appName);
			if (directory.exists())
				directory.delete();
			
			if (!directory.exists())
				directory.mkdirs();
			
			if (apkFile.exists())
				apkFile.delete();
			
			try
			{
				apkFile.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static boolean apkFileExists(String downloadVersionName)
	{
		File tmp = new File(StoragePaths.getSubDir(1) + "/" + downloadVersionName);
		return tmp.exists();
	}
	
	public static String getApkPath()
	{
		// Gives an empty string until prepareApkFile has assigned apkFile.
		return apkFile != null ? apkFile.getAbsolutePath() : "";
	}
	
	public static void clearDownloadDir()
	{
		// 获取SdCard状态
		String state = android.os.Environment.getExternalStorageState();
		
		// 判断SdCard是否存在并且是可用的
		if (android.os.Environment.MEDIA_MOUNTED.equals(state))
		{
			directory = new File(StoragePaths.getSubDir(1));
			if (directory.exists())
				directory.delete();
		}
	}
	
	public static PackageInfo getPackageInfoOfApk(Context context)
	{
		String apkPath = getApkPath();
		return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
	}
	
	public static PackageInfo getPackageInfoOfFile(Context context, String downloadVersionName)
	{
		File tmp = new File(StoragePaths.getSubDir(1) + File.separator + downloadVersionName);
		
		return context.getPackageManager().getPackageArchiveInfo(tmp.getPath(), PackageManager.GET_ACTIVITIES);
	}
}
