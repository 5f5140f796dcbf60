/*
 * Forwards connectivity changes. On each CONNECTIVITY_ACTION broadcast it looks up the network
 * type, sets the static disconnected flag when the type is -1, and passes the type to the
 * listener.
 */
package cn.com.zennotor.finance.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.com.zennotor.lib.core.util.NetworkUtil;

public class NetworkReceiver extends BroadcastReceiver {
	// 判断是否曾经disconnected过
	public static boolean disconnected = false;
	private NetworkListener listener;

	public NetworkReceiver(NetworkListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			int type = NetworkUtil.getNetworkType(context);
			if (type == -1) {
				disconnected = true;
			}
			// A null listener is allowed; the flag is then the only effect.
			if (listener != null) {
				listener.onNetworkChanged(type);
			}
		}
	}

	/**
	 * 网络变化监听事件
	 */
	public interface NetworkListener {
		/**
		 * 网络变化时执行的方法
		 * 
		 * @param type
		 *            网络类型
		 */
		void onNetworkChanged(int type);
	}
}
