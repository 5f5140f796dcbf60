/*
 * Shows an update prompt from a VersionBean, downloads the new APK into the cache directory when
 * the user accepts, and hands it to the system installer only if its package name and signatures
 * match the running app. During the download the dialog is held open by clearing its internal
 * showing flag, and the positive button shows the percentage; the success, failure and
 * early-return paths set the flag back before dismissing. When mustUpdate is "1" the negative
 * button ends the process and the dialog cannot be cancelled.
 */
package cn.com.zennotor.finance.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppSettings;
import cn.com.zennotor.finance.model.VersionBean;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.http.DownloadTask;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

public class AppUpdater {
    private Activity activity;
    private AppSettings appSettings;
    /**
     * Set by showDialog; the listeners and onProgress read their buttons from it.
     */
    private AlertDialog dialog;
    private VersionBean versionBean;
    private String mustUpdate;
    final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };
    /**
     * Clearing the showing flag makes the dismiss that follows a button click a no-op, so the
     * dialog stays up; the pressed button is then disabled so the download cannot start twice.
     */
    final DialogInterface.OnClickListener downloadListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
            setDialogShowing(dialog, false);
            getDialog().getButton(whichButton).setEnabled(false);
            downloadApk(dialog);
        }
    };

    /**
     * Restores the flag first so dismissDialog really closes the dialog; a forced update then
     * kills the process, otherwise the offered version is stored through setIgnoreVersion.
     */
    final DialogInterface.OnClickListener ignoreListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            setDialogShowing(dialog, true);
            dismissDialog();
            if ("1".equals(mustUpdate)) {
                int myPid = android.os.Process.myPid();
                android.os.Process.killProcess(myPid);
            } else if (versionBean != null) {
                appSettings.setIgnoreVersion(versionBean.getVersion());
            }
        }
    };

    public AppUpdater(Activity activity) {
        this.activity = activity;
        appSettings = AppSettings.getInstance(activity);
    }

    // sets the dialog's private mShowing flag so a button click does not close it
    public void setDialogShowing(DialogInterface dialogInterface, Boolean showing) {
        try {
            // For AlertDialog the superclass is Dialog, which declares the field; any lookup
            // failure is only logged and the dialog keeps its normal behaviour.
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, showing);
        } catch (

                Exception e) {
            e.printStackTrace();
        }

    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void dismissDialog() {
        //activity不为空&&界面没关闭&&dialog不为空
        if (activity != null && !activity.isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示更新对话框
     *
     * @param versionBean 版本数据
     */
    public void showUpdateDialog(final VersionBean versionBean) {
        this.versionBean = versionBean;
        mustUpdate = versionBean.getMustUpdate();
        // The negative label becomes exit for forced updates, and showDialog derives cancelability
        // from that same label id.
        showDialog(R.string.version_title, versionBean.getExplain(), R.string.version_download, mustUpdate.equals("1") ? R.string.version_exit : R.string.version_ignore_update, downloadListener, ignoreListener, dismissListener);
    }


    /**
     * 下载最新版本客户端
     *
     * @param dialogInterface 对话框
     */
    public void downloadApk(final DialogInterface dialogInterface) {
        //没有sdcard
        if (!DeviceUtils.hasSdCard()) {
            ToastUtil.show(activity, R.string.version_no_sdcard);
            // Each early return restores the flag so the dismiss actually closes the dialog.
            setDialogShowing(dialogInterface, true);
            dismissDialog();
            return;
        }
        //没有“获取最新版本的地址”
        if (versionBean == null || TextUtils.isEmpty(versionBean.getFilePath())) {
            ToastUtil.show(activity, R.string.rb_net_broken_retry);
            setDialogShowing(dialogInterface, true);
            dismissDialog();
            return;
        }
        // A fixed path; both the signature check and the install intent read this same file.
        final String apkPath = StoragePaths.cacheDir + "/app/gxzw.apk";
        new DownloadTask(activity, apkPath, new DownloadTask.DownloadListener() {
            @Override
            public void onSuccess(String result, String filePath) {
                // Waits 1500 ms on a Handler bound to the looper of the thread calling onSuccess
                // before closing the dialog and checking the file.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setDialogShowing(dialogInterface, true);
                        dismissDialog();
                        // A file that fails the check is deleted and never offered to the
                        // installer.
                        if (!isSignedLikeThisApp(apkPath)) {
                            new File(apkPath).delete();
                            ToastUtil.show(activity, activity.getString(R.string.version_failure));
                            return;
                        }
                        //安装apk
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile((new File(apkPath))), "application/vnd.android.package-archive");
                        // NEW_TASK lets the installer activity start in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }, 1500);
            }

            @Override
            public void onProgress(Integer... values) {
                // values[0] is shown as a whole percentage, e.g. 42 becomes "42%" on the download
                // button.
                String progressText = values[0] + "%";
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(progressText);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed() {
                setDialogShowing(dialogInterface, true);
                dismissDialog();
                ToastUtil.show(activity, activity.getString(R.string.version_failure));
            }
        }).execute(versionBean.getFilePath());
    }


    /**
     * The archive must declare this app's package name and a signature array equal element by
     * element, in order, to the installed one. An unreadable archive or an empty signature set on
     * either side counts as a mismatch.
     */
    private boolean isSignedLikeThisApp(String path) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return activity.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 显示提示对话框
     *
     * @param title               对话框标题
     * @param message             对话框信息
     * @param positive            肯定按钮文本
     * @param negative            否定按钮文本
     * @param positiveListener    肯定按钮监听
     * @param negativeListener    否定按钮监听
     * @param onDismissListener  对话框关闭监听
     */
    public void showDialog(int title, String message, int positive, int negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnDismissListener onDismissListener) {
        //activity不为空&&界面没关闭
        if (activity != null && !activity.isFinishing()) {
            // Only the non-forced dialog, whose negative label is ignore-update, can be cancelled
            // with back; the dismiss listener is attached after show().
            dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener).setCancelable(negative == R.string.version_ignore_update).show();
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
        }
    }
}
