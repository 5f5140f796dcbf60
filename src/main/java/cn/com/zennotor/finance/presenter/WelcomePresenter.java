/*
 * Requests initialization data when the welcome screen starts and stores each response in App's
 * shared data map. Only the first response seen by either presenter starts the start-ad download
 * and reaches the view.
 */
package cn.com.zennotor.finance.presenter;

import cn.com.zennotor.finance.App;
import cn.com.zennotor.finance.model.AdBean;
import cn.com.zennotor.finance.model.AdDao;
import cn.com.zennotor.finance.model.InitializationBean;
import cn.com.zennotor.finance.model.InitializationDao;
import cn.com.zennotor.lib.core.model.RbMap;
import cn.com.zennotor.lib.core.presenter.BasePresenter;

public class WelcomePresenter extends BasePresenter<WelcomeContract.View> implements WelcomeContract.Presenter {

	public WelcomePresenter(WelcomeContract.View view) {
		super(view);
	}
	
	@Override
	public void start() {
		// The static download flag is reset before each new request.
		AdDao.adPictureDownloaded = false;
		InitializationDao dao = new InitializationDao();
		dao.requestInitial(new InitializationDao.IInitialBack() {
			@Override
			public void onInitialBack(InitializationBean response) {
				//封装到DataMap的initialization中
				RbMap map = App.getAppInstance().getDataMap();
				// The bean is stored on every response, even after the received flag is set.
				map.put("key_initialization_bean", response);
				
				boolean received = Boolean.valueOf(String.valueOf((Object) map.get("key_initialization_receive")));
				// If MainPresenter's retry has already set the flag, this response neither
				// downloads the ad nor updates the view.
				if (received == false) {
					map.put("key_initialization_receive", true);
					downloadAd(response.getStartAd());
					view.showInitialization(response);
				}
			}
		});
	}

	private void downloadAd(AdBean adBean) {
		new AdDao(context).downloadImage(adBean);
	}
}
