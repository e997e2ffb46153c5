/*
 * Bottom dialog that offers an app update. Builder stores the title and button texts on a fresh
 * UpdateDialog, create builds the Android Dialog from a layout and the UpdateEntity, and show
 * displays it, so show needs create to have run first. Confirm leads, after storage and permission
 * checks from DownloadCheckUtils, to starting UpdateService with the download URL and a file name
 * taken from it; when direct download is not allowed, a CommonDialog asks again. Cancel, dismiss
 * and key events from the Dialog are forwarded to the optional listeners.
 */
package com.dorromex.reader.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.reader.update.entity.UpdateEntity;
import com.dorromex.reader.utils.DownloadCheckUtils;
import com.dorromex.reader.utils.ToastUtils;
import com.dorromex.reader.widget.dialog.ButtonClickListener;
import com.dorromex.reader.widget.dialog.CommonDialog;
import com.dorromex.reader.widget.dialog.DialogUtils;
import com.dorromex.reader.R;

public class UpdateDialog
        implements
        View.OnClickListener,
        DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener,
        DialogInterface.OnKeyListener {
 private Context context;
 /**
  * 标题
  */
 private TextView contentText;
 /**
  * 取消按钮
  */
 private Button cancelButton;
 /**
  * 确定按钮
  */
 private Button confirmButton;
 /**
  * 单个按钮
  */
 private Button singleButton;
 /**
  * 取消按钮下划线
  */
 private View buttonDivider;
 /**
  * 对话框
  */
 private Dialog dialog;
 private UpdateEntity updateEntity;
 
 private CharSequence title;
 private CharSequence cancelText;
 private CharSequence confirmText;
 private CharSequence singleText;
 /**
  * Integer.MIN_VALUE marks a color as unset, which leaves the layout's own color in place.
  */
 private int cancelTextColor = Integer.MIN_VALUE;
 private int confirmTextColor = Integer.MIN_VALUE;
 private int singleTextColor = Integer.MIN_VALUE;
 /**
  * Set by buildDialog; true only when singleText is non-empty.
  */
 private boolean singleButtonMode;
 private boolean cancelable = true;
 private boolean canceledOnTouchOutside = true;
 private DialogInterface.OnKeyListener keyListener;
 
 private CancelListener cancelListener;
 private DismissListener dismissListener;
 
 public UpdateDialog(Context context, UpdateEntity updateEntity) {
  this.context = context;
  this.updateEntity = updateEntity;
 }
 
 public void onCancel(DialogInterface dialogInterface) {
  if (cancelListener != null) {
   cancelListener.onCancelled(this);
  }
 }
 
 public void onClick(View view) {
  // In single-button mode the single button is the cancel button, so a click on it is ignored
  // instead of dismissing the dialog.
  if (singleButtonMode && view == singleButton) {
   // 单按钮模式下点击单个按钮不做处理
  } else if (view == cancelButton) {
   dismiss();
  } else if (view == confirmButton) {
   // The dialog closes before the checks, so every branch below ends with the update dialog gone.
   dismiss();
   if (DownloadCheckUtils.canDownload()) {
    if (DownloadCheckUtils.canDownloadDirectly(context)) {
     ToastUtils.showToast(context.getString(R.string.start_download_app));
     startDownloadService(updateEntity.getDownloadURL());
    } else {
     showMessageDialog(context.getString(R.string.permissions_set_tips));
    }
   } else {
    ToastUtils.showToast(context.getString(R.string.no_sdcard_reciprocity));
   }
  }
 }
 
 public void onDismiss(DialogInterface dialogInterface) {
  if (dismissListener != null) {
   dismissListener.onDismissed(this);
  }
 }
 
 public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
  if (keyListener != null) {
   return keyListener.onKey(dialogInterface, i, keyEvent);
  }
  return false;
 }
 
 private Dialog buildDialog() {
  final Dialog dialog = new Dialog(context, R.style.CommonDialogTheme);
  final LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_update_bottom, null);
  root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
  
  dialog.setContentView(root);
  
  contentText = root.findViewById(R.id.tv_content);
  cancelButton = root.findViewById(R.id.cancel_button);
  confirmButton = root.findViewById(R.id.confirm_button);
  // The single button reuses the cancel button view; single mode hides the confirm button and the
  // divider instead of showing another view.
  singleButton = cancelButton;
  buttonDivider = root.findViewById(R.id.button_divider);
  TextView update_version = root.findViewById(R.id.update_version);
  TextView version_info = root.findViewById(R.id.version_info);
  
  String versionNumberInfo = updateEntity.getUpdateVersionToast();
  // Falls back to the generic update title when the server sends no version message.
  if (versionNumberInfo == null || "".equals(versionNumberInfo)) {
   version_info.setText(context.getString(R.string.upgrade_app_title));
  } else {
   version_info.setText(versionNumberInfo);
  }
  
  update_version.setText(context.getString(R.string.new_version_info) + updateEntity.getLastVersion());
  
  if (cancelTextColor != Integer.MIN_VALUE) {
   cancelButton.setTextColor(cancelTextColor);
  }
  
  if (confirmTextColor != Integer.MIN_VALUE) {
   confirmButton.setTextColor(confirmTextColor);
  }
  
  if (singleTextColor != Integer.MIN_VALUE) {
   singleButton.setTextColor(singleTextColor);
  }
  
  if (!TextUtils.isEmpty(title)) {
   contentText.setText(title);
  } else {
   contentText.setVisibility(View.GONE);
  }
  
  // A non-empty singleText switches to single-button mode; otherwise both button texts are
  // applied, even null ones.
  if (!TextUtils.isEmpty(singleText)) {
   buttonDivider.setVisibility(View.GONE);
   confirmButton.setVisibility(View.GONE);
   singleButton.setText(singleText);
   singleButtonMode = true;
  } else {
   cancelButton.setText(cancelText);
   confirmButton.setText(confirmText);
   singleButtonMode = false;
  }
  cancelButton.setOnClickListener(this);
  confirmButton.setOnClickListener(this);
  singleButton.setOnClickListener(this);
  dialog.setOnDismissListener(this);
  dialog.setOnCancelListener(this);
  dialog.setOnKeyListener(this);
  // Both default to true, so a back press or an outside touch cancels the dialog and triggers
  // onCancel.
  dialog.setCancelable(cancelable);
  dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
  this.dialog = dialog;
  return dialog;
 }
 
 public void show() {
  // dialog stays null until create has run buildDialog. The window setup is applied after show.
  dialog.show();
  DialogUtils.setupWindow(dialog);
 }
 
 public void dismiss() {
  // Any exception from Dialog.dismiss is printed and swallowed.
  try {
   dialog.dismiss();
  } catch (Exception e) {
   e.printStackTrace();
  }
 }
 
 private void showMessageDialog(String tipsMessage) {
  CommonDialog.Builder builder = new CommonDialog.Builder(context);
  builder.setMessage(tipsMessage);
  // The positive slot carries the cancel label and the negative slot the download label;
  // downloadListener is the one that starts the download.
  builder.setPositiveButton(R.string.cancel, cancelClickListener);
  builder.setNegativeButton(R.string.download, downloadListener);
  builder.create().show();
 }
 
 private void startDownloadService(String url) {
  Intent intent = new Intent(context, UpdateService.class);
  
  // The last URL segment becomes app_name, which UpdateService passes to
  // ApkFileHelper.prepareApkFile as the file name: for ".../files/reader.apk" that is
  // "reader.apk". An empty URL uses the app_name string resource instead.
  if (!TextUtils.isEmpty(url)) {
   String[] sourceStrArray = url.split("/");
   intent.putExtra("app_name", sourceStrArray[sourceStrArray.length - 1]);
  } else {
   intent.putExtra("app_name", context.getResources().getString(R.string.app_name));
  }
  intent.putExtra("download_url", url);
  
  // From Android O a service started this way must call startForeground promptly; UpdateService
  // does so in onCreate.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
   context.startForegroundService(intent);
  } else {
   context.startService(intent);
  }
 }
 
 ButtonClickListener downloadListener = new ButtonClickListener() {
  public void onButtonClick(CommonDialog commonDialog, int id) {
   // A null dialog makes the click do nothing; an empty URL only shows a toast.
   if (commonDialog != null) {
    commonDialog.dismiss();
    if (!TextUtils.isEmpty(updateEntity.getDownloadURL())) {
     startDownloadService(updateEntity.getDownloadURL());
    } else {
     ToastUtils.showToast(context.getString(R.string.no_update_apk_url));
    }
   }
  }
 };
 /**
  * 取消按钮监听
  */
 ButtonClickListener cancelClickListener = new ButtonClickListener() {
  public void onButtonClick(CommonDialog commonDialog, int id) {
   commonDialog.dismiss();
  }
 };
 
 public static class Builder {
  private UpdateDialog dialog;
  
  public Builder(Context context, UpdateEntity updateEntity) {
   // Every Builder wraps its own UpdateDialog; the setters write its fields directly, and create
   // returns that same instance.
   this.dialog = new UpdateDialog(context, updateEntity);
  }
  
  public UpdateDialog.Builder setCancelText(CharSequence cancelText) {
   this.dialog.cancelText = cancelText;
   return this;
  }
  
  public UpdateDialog.Builder setConfirmText(CharSequence confirmText) {
   this.dialog.confirmText = confirmText;
   return this;
  }
  
  public UpdateDialog.Builder setTitle(CharSequence title) {
   this.dialog.title = title;
   return this;
  }
  
  public UpdateDialog create() {
   // buildDialog stores the Dialog in the field, so its return value is not needed here.
   this.dialog.buildDialog();
   return this.dialog;
  }
 }
}
