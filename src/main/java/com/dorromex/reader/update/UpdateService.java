/*
 * Foreground service that downloads the update package over HTTP into the file ApkFileHelper
 * prepares, shows progress in a notification and announces completion. onStartCommand reads the
 * URL and name from the intent, prepares the file, posts the notification and starts a worker
 * thread. The thread reports to a main-thread Handler: message 0 means failure and message 1
 * carries a percentage. Both endings stop the service and queue message 2, which removes the
 * notification two seconds later. A finished download also posts FlagEvent(true) on RxBus.
 */
package com.dorromex.reader.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.dorromex.reader.App;
import com.dorromex.reader.RxBus;
import com.dorromex.reader.R;
import com.dorromex.reader.event.FlagEvent;
import com.dorromex.reader.utils.ResourceHelper;
import com.dorromex.reader.utils.ToastUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service
{
	/**
	 * Id of the progress notification; the foreground notification from onCreate uses id 1 and
	 * stays separate.
	 */
	private static int NOTIFICATION_ID = 100000000;//notificationId 至关重要
	private String downloadUrl;//下载地址
	private String appName;//app名称
	private NotificationManager notificationManager;//通知管理器
	private NotificationCompat.Builder notificationBuilder;//通知器
	
	/**
	 * Built during service construction on the main thread, so toasts and notification updates run
	 * there.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0://下载失败
					showToast(getString(R.string.update_download_failed));
					stopSelf();
					handler.sendEmptyMessageDelayed(2, 2000);
					break;
				
				case 1://下载进度
					int progress = msg.arg1;
					
					// At 100 the bar stays full and the text changes; below 100, FLAG_NO_CLEAR
					// keeps users from swiping the notification away.
					notificationBuilder.setContentIntent(null);
					notificationBuilder.setProgress(100, progress, false);
					
					if (progress != 100)
					{
						Notification notification = notificationBuilder.build();
						notification.flags |= Notification.FLAG_NO_CLEAR;
						notificationManager.notify(NOTIFICATION_ID, notification);
					} else
					{
						notificationBuilder.setContentText(getString(R.string.update_download_success));
						notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
						stopSelf();
						// stopSelf does not stop the handler, so the delayed cancel still arrives.
						handler.sendEmptyMessageDelayed(2, 2000);
						RxBus.getInstance().post(new FlagEvent(true));
					}
					break;
				
				case 2://取消通知
					cancelNotification(NOTIFICATION_ID);
					break;
				
				default:
					break;
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	private void startDownloadThread()
	{
		new Thread(() ->
		{
			try
			{
				// Any exception here, including one from a null apkFile or an unreachable URL,
				// becomes message 0, the same as an incomplete download.
				boolean finish = downloadFile(downloadUrl, ApkFileHelper.apkFile.toString());
				if (!finish)
					handler.sendEmptyMessage(0);
			} catch (Exception e)
			{
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		NotificationManager notificationManager = (NotificationManager) App.getAppContext().getSystemService(Context
				.NOTIFICATION_SERVICE);
		// After startForegroundService the service must call startForeground promptly; this uses
		// its own channel and a blank notification under id 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel channel = new NotificationChannel("download_apk", "笔趣看免费小说", NotificationManager
					.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
			Notification notification = new Notification.Builder(getApplicationContext(), "download_apk").build();
			
			startForeground(1, notification);
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		stopSelf();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		downloadUrl = intent.getStringExtra("download_url");
		appName = intent.getStringExtra("app_name");
		
		ApkFileHelper.prepareApkFile(appName);
		
		showProgressNotification();
		
		startDownloadThread();
		
		// If the process is killed, the same intent is delivered again, which recreates the file
		// and starts the download over.
		return Service.START_REDELIVER_INTENT;
	}
	
	/**
	 * 显示notification
	 */
	private void showProgressNotification()
	{
		notificationManager = (NotificationManager) App.getAppContext().getSystemService(Context
				.NOTIFICATION_SERVICE);
		if (notificationManager == null)
			return;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			String NOTIFY_ID = "PUSH_NOTIFY_ID";
			String NOTIFY_NAME = "PUSH_NOTIFY_NAME";
			NotificationChannel channel = new NotificationChannel(NOTIFY_ID, NOTIFY_NAME, NotificationManager
					.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}
		
		notificationBuilder = new NotificationCompat.Builder(this);
		
		notificationBuilder.setSmallIcon(R.mipmap.app_icon);
		notificationBuilder.setTicker("开始下载");
		notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		notificationBuilder.setContentTitle("笔趣看免费小说更新");
		notificationBuilder.setContentText("正在下载");
		notificationBuilder.setProgress(100, 0, false);
		notificationBuilder.setAutoCancel(false);
		notificationBuilder.setColor(ResourceHelper.getColor(R.color.top_bg));
		notificationBuilder.setChannelId("PUSH_NOTIFY_ID");
		// The notification is ongoing and does not auto-cancel, so it stays until message 2
		// cancels it.
		notificationBuilder.setOngoing(true);
		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}
	
	public void cancelNotification(int notificationId)
	{
		if (notificationManager != null)
			notificationManager.cancel(notificationId);
	}
	
	/**
	 * 下载模块
	 */
	private boolean downloadFile(String downloadURL, String apkPath) throws Exception
	{
		
		HttpURLConnection httpConnection = (HttpURLConnection) new URL(downloadURL).openConnection();
		httpConnection.setConnectTimeout(60000);
		httpConnection.setRequestMethod("GET");
		httpConnection.setReadTimeout(60000);
		
		// getContentLength is -1 when the server sends no length; that case is handled after the
		// loop.
		long totalSize = httpConnection.getContentLength();
		int responseCode = httpConnection.getResponseCode();
		
		// Only 404 is rejected here; other error codes fail when getInputStream throws.
		if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
			throw new Exception("fail!");
		
		InputStream is = httpConnection.getInputStream();
		OutputStream os = new FileOutputStream(apkPath, false);
		
		byte buffer[] = new byte[1024];
		int readSize = 0;
		long downSize = 0L;
		int progress = 0;
		int tempProgress = 0;//存放临时百分比
		
		try
		{
			while ((readSize = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, readSize);
				downSize = downSize + readSize;
				//得到当前下载百分比（长度未知时为0）
				progress = totalSize > 0 ? (int) (((downSize * 100) / totalSize)) : 0;
				//没下载完成的每隔5%发一次通知
				if (progress - tempProgress >= 5 || progress >= 100)
				{
					// Progress updates are sent every 5 points. With a 2,000,000 byte body,
					// 100,000 bytes give (100,000*100)/2,000,000 = 5, so a message goes out and
					// tempProgress becomes 5; the next message waits for 10. Reaching 100 always
					// sends a message.
					tempProgress = progress;
					Message message = Message.obtain();
					message.what = 1;
					message.arg1 = progress;
					handler.sendMessage(message);
				}
			}
		} finally
		{
			httpConnection.disconnect();
			is.close();
			os.close();
		}
		
		//长度未知时，读完即下载完成
		if (totalSize <= 0)
			handler.sendMessage(handler.obtainMessage(1, 100, 0));
		// Returns true for an unknown length or when every announced byte arrived; a short read
		// returns false, and the caller then sends message 0.
		return totalSize <= 0 || downSize == totalSize;
	}
	
	private void showToast(String contentStr)
	{
		ToastUtils.showToast(contentStr);
	}
}
