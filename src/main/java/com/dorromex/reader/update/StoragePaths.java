/*
 * Builds the app's folders on external storage: a root named by rootDirName that holds a marker
 * file, and beneath it an apk or file subdirectory. Each lookup creates any folder that is
 * missing, so callers can write at once.
 */
package com.dorromex.reader.update;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class StoragePaths
{
	private static String rootDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.getPath();
	public static String rootDirName = "com.dorromex.reader";
	/**
	 * 设置app文件根目录
	 * @param dirName 目录名
	 */
	public static void setRootDirName(String dirName)
	{
		//过滤空字符
		if (!TextUtils.isEmpty(dirName))
			rootDirName = dirName;
	}
	/**
	 * The path is rebuilt from rootDirName on every call, so a name set later applies to later
	 * calls; it always ends with a separator.
	 */
	public static String getRootDir()
	{
		String rootDirPath = Environment.getExternalStorageDirectory() + File.separator + rootDirName + File
				.separator;
		try
		{
			new File(rootDirPath).mkdirs();
			new File(rootDirPath, ".dorromex").createNewFile();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return rootDirPath;
	}
	public static String getSubDir(int type)
	{
		String subDirPath = "";
		String dirRoot = getRootDir();
		// Type 1 gives the root plus "apk/"; every other value gives the root plus "file/".
		switch (type)
		{
			case 1://apk文件
				subDirPath = dirRoot + "apk";
				break;
			default://同一的文件
				subDirPath = dirRoot + "file";
				break;
		}
		subDirPath = subDirPath + File.separator;//文件夹
		if (!new File(subDirPath).exists())
		{//自动创建未创建的文件夹
			new File(subDirPath).mkdirs();
		}
		return subDirPath;
	}
}
