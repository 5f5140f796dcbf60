/*
 * Shows the app's QR code image with a caption naming the app, and on long press opens a bottom
 * popup offering to save the image or cancel. initView inflates the layout, fills both views from
 * the AppInfo singleton and installs the long-press handler. The popup is built on the first long
 * press and reused after that. Building it lowers the host activity window's alpha to 0.4, and
 * every dismissal sets the alpha back to 1. Saving copies the raw QR resource bytes into a
 * timestamp-named .jpg under StoragePaths.imageDir.
 */
package cn.com.zennotor.lib.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.config.AppInfo;
import cn.com.zennotor.lib.core.config.StoragePaths;
import cn.com.zennotor.lib.core.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QrCodeDownloadView extends FrameLayout {
    TextView tipView;
    ImageView qrImageView;
    PopupWindow popupWindow;

    public QrCodeDownloadView(Context context) {
        super(context);
        initView(context);
    }

    public QrCodeDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called from both constructors; getLayoutContent may be overridden, and the layout it names
     * must contain iv_qr_code_download and tv_qr_code_download.
     */
    protected void initView(Context context) {
        inflate(context, getLayoutContent(), this);

        qrImageView = (ImageView)findViewById(R.id.iv_qr_code_download);
        tipView = (TextView)findViewById(R.id.tv_qr_code_download);

        AppInfo appInfo = AppInfo.getInstance();
        qrImageView.setImageResource(appInfo.getQrCodeResId());

        // Caption is built from a string resource id returned by getAppNameResId.
        String text = String.format("扫描二维码下载%s客户端", getContext().getString(appInfo.getAppNameResId()));
        tipView.setText(text);

        // Long-pressing anywhere on this frame opens the save popup.
        setOnLongClickListener(new LongClickHandler());
    }

    protected int getLayoutContent() {
        return R.layout.rb_ui_qr_code_download;
    }

    // 长按弹出菜单
    private class LongClickHandler implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Creates the popup lazily on first use; later long presses show the same instance.
            if (popupWindow == null) {
                popupWindow = createLongClickPopup();
            }
            // Shown at the bottom of the window that holds this view, spanning the full width
            // given by MATCH_PARENT.
            popupWindow.showAtLocation(QrCodeDownloadView.this, Gravity.BOTTOM, 0, 0);
            return true;
        }
    }

    private PopupWindow createLongClickPopup() {
        View view = View.inflate(getContext(), R.layout.rb_qr_code_long_click_popup, null);
        // The last argument makes the popup focusable, so it takes focus while shown.
        PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // A background is set together with outside touchability so that touches outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new PaintDrawable());

        // 设置背景变暗
        final Activity activity = (Activity)getContext();
        // The context must be an Activity, since it is cast to reach the window attributes; the
        // 0.4 alpha applies to that whole window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);

        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Restoring alpha to 1 here undoes the dimming for every kind of dismissal: save, cancel
        // or an outside touch.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });

        TextView saveButton = (TextView)view.findViewById(R.id.tv_save);
        TextView cancelButton = (TextView)view.findViewById(R.id.tv_cancel);

        // 保存二维码
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A 14-digit timestamp to the second, so two saves within the same second write
                // the same path and the later one overwrites the earlier.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String fileName = format.format(new Date(System.currentTimeMillis()));
                fileName = fileName + ".jpg";

                String path = StoragePaths.imageDir + File.separator + fileName;

                Resources resources = getContext().getResources();
                // Opens the same resource id shown in the image view as a raw byte stream.
                InputStream stream = resources.openRawResource(AppInfo.getInstance().getQrCodeResId());
                // If opening or writing the file fails, the error is only printed and no toast is
                // shown; both streams are closed either way.
                try (InputStream input = stream; FileOutputStream outputStream = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    int size;
                    // read returns -1 at end of stream, and the loop stops on that or on a
                    // zero-byte read.
                    while((size = input.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, size);
                    }
                    // The toast appears only after every byte has been written.
                    ToastUtil.show(getContext(), String.format("图片已保存至%s", path));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Dismisses whether or not the save succeeded.
                window.dismiss();
            }
        });

        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        return window;
    }
}
