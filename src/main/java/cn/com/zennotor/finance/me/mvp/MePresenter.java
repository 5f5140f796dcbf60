/*
 * Logs the user in on the server with an account from a third-party platform. autoLogin acts only
 * when no token is stored and a platform name was saved, and then passes that ShareSDK platform to
 * loginWithPlatform. loginWithPlatform posts the platform's stored profile, saves the returned
 * user and then tells the view.
 */
package cn.com.zennotor.finance.me.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zennotor.lib.core.presenter.BasePresenter;
import cn.com.zennotor.lib.core.http.OkHttpRequester;
import cn.com.zennotor.lib.core.http.ResponseCallback;
import cn.com.zennotor.lib.core.util.DeviceUtils;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.passport.model.PlatformDao;
import cn.com.zennotor.lib.passport.model.UserBean;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class MePresenter extends BasePresenter<MeContract.MeView> {
    private OkHttpRequester requestSender;
    private PlatformDao platformDao;

    public MePresenter(MeContract.MeView view) {
        super(view);
        requestSender = new OkHttpRequester();
        platformDao = new PlatformDao(context);
    }

    public void autoLogin(){
        String token = UserManager.getInstance(context).getToken();
        if (TextUtils.isEmpty(token)) {
            String platformName = platformDao.getPlatformName();
            if(!TextUtils.isEmpty(platformName)) {
                loginWithPlatform(ShareSDK.getPlatform(platformName));
            }
        }
    }

    public void loginWithPlatform(Platform platform) {
        Bundle data = new Bundle();
        // These values come from the platform's local database, which ShareSDK fills during
        // authorization, so the platform must be authorized before this runs.
        data.putString("relatedAccount", platform.getDb().getUserId());
        data.putString("wbName", platform.getDb().getUserName());
        data.putString("pichead", platform.getDb().getUserIcon());
        data.putString("wbType", platform.getName());
        data.putString("uuid", DeviceUtils.getUuid());

        RbLoadingDialog loadingDialog = new RbLoadingDialog(context);

        String platformLoginUrl = "https://passport.example/usercenter/platformlogin.do";
        requestSender.request(platformLoginUrl, data, loadingDialog, new ResponseCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean response) {
                handleResult(response);
            }

            public void handleResult(UserBean userBean) {
                // The user is saved before showUser runs, because the fragment's redraw reads the
                // name and avatar back from UserManager rather than from the bean passed in.
                UserManager.getInstance(context).login(userBean, 2);
                view.showUser(userBean);
            }
        });
    }
}
