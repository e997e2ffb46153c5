/*
 * Decides, from a server version string and version code, whether to tell the user the app is
 * current, install an already downloaded package or show UpdateDialog to download a new one, and
 * then launches the system installer. A downloaded file counts as usable only when PackageManager
 * can parse it and its versionCode equals the expected one; otherwise the download directory is
 * cleared and the dialog is shown. Installing first opens the unknown-sources settings screen when
 * installs may not be requested, and then goes on to the installer intent.
 */
package com.dorromex.reader.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.dorromex.reader.App;
import com.dorromex.reader.R;
import com.dorromex.reader.update.entity.UpdateEntity;
import com.dorromex.reader.utils.ResourceHelper;
import com.dorromex.reader.utils.ToastUtils;

import java.io.File;

public class ApkInstaller
{
	private Context context;
	
	/**
	 * 检查是否可以安装apk
	 * @return 是否可以安装
	 */
	public static boolean canRequestPackageInstalls()
	{
		// Below Android O there is no per-app install permission to query, so installs are taken
		// as allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			return App.getAppContext().getPackageManager().canRequestPackageInstalls();
		} else
			return true;
	}
	
	public ApkInstaller(Context context)
	{
		this.context = context;
	}
	
	public void checkVersion(String lastVersion, int lastVersionCode, String downloadVersionName, UpdateEntity
			updateEntity)
	{
		// This compares the installed version name, not the code; the downloaded file's
		// versionCode is checked only further down.
		if (compareVersion(AppUtils.getAppVersionName(), lastVersion) >= 0)
		{//本地apk最新
			ToastUtils.showToast(ResourceHelper.getString(R.string.update_version_already_lastest, AppUtils.getAppVersionName()));
			
		} else
		{//本地版本不是最新
			if (!ApkFileHelper.apkFileExists(downloadVersionName))
			{//是否下载
				//未下载
				showUpdateDialog(updateEntity);
				
			} else
			{//已下载
				PackageInfo packageInfoOfFile = ApkFileHelper.getPackageInfoOfFile(context, downloadVersionName);
				if (packageInfoOfFile != null)
				{
					if (packageInfoOfFile.versionCode == lastVersionCode)
					{
						//已下载可用
						// 安装
						installApk(downloadVersionName);
					} else
					{
						//已下载,但版本号不正确
						showUpdateDialog(updateEntity);
					}
				} else
				{
					//已下载,但无法读取安装包信息
					showUpdateDialog(updateEntity);
				}
			}
		}
	}
	
	/**
	 * 逐段按数字比较版本号（1.10 比 1.9 新）
	 */
	private static int compareVersion(String local, String remote)
	{
		// Segments are compared as numbers, by length first and then as text. For "1.10" against
		// "1.9", the lengths give 2 - 1 = 1, so the local version is newer. A missing segment
		// counts as "0", so "1.2" equals "1.2.0". Only the sign matters to checkVersion.
		String[] a = local.split("\\."), b = remote.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
			int diff = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			if (diff != 0)
				return diff;
		}
		return 0;
	}
	
	/**
	 * 展示更新版本的弹出框。
	 */
	private void showUpdateDialog(UpdateEntity updateEntity)
	{
		ApkFileHelper.clearDownloadDir();
		UpdateDialog.Builder builder = new UpdateDialog.Builder(context, updateEntity);
		builder.setTitle(context.getResources().getString(R.string.upgrade_app_title));
		builder.setCancelText(context.getResources().getString(R.string.cancel));
		builder.setConfirmText(context.getResources().getString(R.string.download));
		builder.create().show();
	}
	
	public void installApk(String downloadVersionName)
	{
		// 先检查一下权限是否允许安装未知应用，被拒绝的话去设置页引导用户打开
		if (!canRequestPackageInstalls())
		{
			Uri packageUri = Uri.parse("package:" + context.getPackageName());
			Intent intentSettings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
			context.startActivity(intentSettings);
		}
		
		// Returns without feedback when the file is missing or is not a parsable package; the
		// settings screen above may already have been opened by then.
		if (ApkFileHelper.getPackageInfoOfFile(context, downloadVersionName) == null)
			return;
		File apk = new File(StoragePaths.getSubDir(1) + "/" + downloadVersionName);
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri data;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			// 文件作为一个Content给Uri
			data = FileProvider.getUriForFile(context, "com.dorromex.reader.fileprovider", new File(apk.getPath()));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else
		{
			data = Uri.fromFile(new File(apk.getPath()));
		}
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	public void installDownloadedApk()
	{
		// 先检查一下权限是否允许安装未知应用，被拒绝的话去设置页引导用户打开
		if (!canRequestPackageInstalls())
		{
			Uri packageUri = Uri.parse("package:" + context.getPackageName());
			Intent intentSettings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
			context.startActivity(intentSettings);
		}
		
		// Uses the static path set by ApkFileHelper.prepareApkFile in this process; when none was
		// set, getApkPath gives an empty path.
		if (ApkFileHelper.getPackageInfoOfApk(context) == null)
			return;
		File apk = new File(ApkFileHelper.getApkPath());
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri data;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			// 文件作为一个Content给Uri
			data = FileProvider.getUriForFile(context, "com.dorromex.reader.fileprovider", new File(apk.getPath()));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else
		{
			data = Uri.fromFile(new File(apk.getPath()));
		}
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
