/*
 * Holds a process-wide singleton that fans login, logout and re-login events out to registered
 * listeners on the main thread. init must be called with a Context before getInstance, which
 * otherwise throws. Construction also initializes AppLoginStatus, ResourceManager and GAManager.
 * Listeners are held through weak references keyed by id, so registering does not keep them alive,
 * and each notification purges stale entries as it gathers the live ones.
 */
package com.lanretix.android.ast.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.ast.client.ga.GAManager;
import com.lanretix.android.ast.client.loginstatus.AppLoginStatus;
import com.lanretix.android.ast.client.resource.ResourceManager;
import com.lanretix.android.ast.client.role.Role;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class auLoginManager{
	/**
	 * Set by the first init call and never cleared; later init calls leave it unchanged.
	 */
	private static auLoginManager mOurInstance;

	/**
	 * A later registration under the same id replaces the earlier listener.
	 */
	private Map<String, WeakReference<auLoginInternalListener>> mAuLoginInternal = new HashMap<String, WeakReference<auLoginInternalListener>>();

	/**
	 * ログイン状態
	 */
	private final AppLoginStatus mAppLoginStatus;

	private auLoginManager(Context context){
		mAppLoginStatus = AppLoginStatus.getInstance();
		ResourceManager.getInstance(context);
		GAManager.init(context);
	}

	public static auLoginManager getInstance(){
		if(null != mOurInstance) {
			return mOurInstance;
		} else {
			throw new IllegalStateException("Instance of auLoginManager is null.");
		}
	}

	/**
	 * Collects live listeners and removes collected entries in a second pass, so the map is not
	 * modified while it is being iterated. Its callers hold the instance lock.
	 */
	private ArrayList<auLoginInternalListener> getListeners() {

		ArrayList<auLoginInternalListener> ret = new ArrayList<auLoginInternalListener>();

		ArrayList<String> deleteKeyArray = new ArrayList<String>();
		for (Map.Entry<String, WeakReference<auLoginInternalListener>> entry : mAuLoginInternal.entrySet()) {

			auLoginInternalListener listener = entry.getValue().get();
			if(listener != null) {
				ret.add(listener);
			} else {
				deleteKeyArray.add(entry.getKey());
			}
		}
		for(String key : deleteKeyArray){
			mAuLoginInternal.remove(key);
		}
		return ret;
	}

	public static void init(Context context){
		if(null == mOurInstance) {
			// The services initialized in the constructor receive the application context, not the
			// caller's.
			mOurInstance = new auLoginManager(context.getApplicationContext());
		}
	}

	public synchronized boolean isLogoutByUserActionInCore(Context context) {
		boolean ret = mAppLoginStatus.getLoginState(context).isLogoutByUserAction();
		LogUtil.d("#debugLogin", "auLoginManager.isLogoutByUserActionInCore logoutByUserAction=" + ret);
		return ret;
	}

	public boolean judgeAndUpdateAppLogin(Role role) {
		return role.judgeAndUpdateAppLogin();
	}

	public synchronized void notifyAppLogin(){

		// The snapshot is taken under the lock while the callbacks run later on the main thread,
		// so a listener registered after this call misses this event.
		final ArrayList<auLoginInternalListener> listeners = getListeners();

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (auLoginInternalListener listener : listeners) {
					listener.onLogin();
				}
			}
		});
	}

	public synchronized void notifyAppLogout(){
		LogUtil.dTrace("#debugLogin", "auLoginManager.notifyAppLogout");

		final ArrayList<auLoginInternalListener> listeners = getListeners();

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (auLoginInternalListener listener : listeners) {
					listener.onLogout();
				}
			}
		});
	}

	public synchronized void notifyAppReLogin(){

		final ArrayList<auLoginInternalListener> listeners = getListeners();

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (auLoginInternalListener listener : listeners) {
					listener.onReLogin();
				}
			}
		});
	}

	/**
	 * Logout is recorded on the role first, and then the listeners are queued for onLogout on the
	 * main thread.
	 */
	public synchronized void setAppLogoutAndNotify(Role role) {
		LogUtil.dTrace("#debugLogin", "auLoginManager.setAppLogoutAndNotify");
		role.setAppLogout();
		notifyAppLogout();
	}

	public synchronized void setAuLoginInternal(String id, auLoginInternalListener listener){
		mAuLoginInternal.put(id, new WeakReference<auLoginInternalListener>(listener));
	}

	public synchronized void setLogoutByUserActionInCore(Context context) {
		mAppLoginStatus.setLogoutByUserAction(context);
	}
}
