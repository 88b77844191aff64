/*
 * Decides which role the running app plays among installed packages that share the aSTCore
 * library, stores that choice in ParentStatus and LoginManager, and hands a Role object to
 * callers. getRole answers synchronously from stored state and returns null when the stored parent
 * no longer matches the root package the core reports. createRoleAndUpdateResource fetches a
 * parent package list through ResourceManager and chooses a new parent in its listener, sometimes
 * first asking the core to migrate IDs through changeParent. Each path in that listener ends in
 * finishWithCallback, which saves the role type and parent, clears the updating flag and drains
 * the queued callbacks. The core and the Role objects are created lazily and cached in the
 * singleton.
 */
package com.lanretix.android.ast.client.role;

import android.content.Context;

import com.lanretix.android.ast.ASTaCore.aSTCore;
import com.lanretix.android.ast.ASTaCore.aSTCoreException;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;
import com.lanretix.android.ast.ASTaCore.aSTLibrary;
import com.lanretix.android.ast.ASTaCore.aSTLoginInfo;
import com.lanretix.android.ast.ASTaCore.interfaces.GenericCallback;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;
import com.lanretix.android.ast.client.auLoginManager;
import com.lanretix.android.ast.client.common.FileUtil;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.loginstatus.ParentStatus;
import com.lanretix.android.ast.client.loginstatus.ParentStatus.RoleType;
import com.lanretix.android.ast.client.resource.ResourceManager;
import com.lanretix.android.ast.client.resource.ResourceManager.ResourceManagerResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance holds the cached roles, the core and the update state, so every caller
 * sees the same decision.
 */
public class RoleFactory {
	public enum GetRoleResult {
		ERROR, 
		SUCCESS,
	}
    public interface IGetRoleCallback{
		/**
		 * role is null when the core could not be created or the resolved type has no role object
		 * (INIT); errorCode is one of the RoleGenerateResult constants.
		 */
		public void onResult(Role role, int errorCode);
	}
    /**
     * Asset file read in test environments; it must hold a JSON object with a "packages" array of
     * package names.
     */
    private static final String TEST_ENVIRONMENT_PACKAGE_NAME = "com.lanretix.android.ast.packages.json";
    private static RoleFactory mOwnInstance = new RoleFactory(); 
    private aSTCore mCore;
    /**
     * Set in each update from isCoreInALML and read by selectParentRole, selectChildRole and the
     * create*WithSetParents helpers, so it must be assigned before any of them run in that update.
     */
    private boolean mIsCoreInALML;
    /**
     * Each Role field caches one RoleType's object; it is built on first request and reused
     * afterwards, keeping the Context it was first given.
     */
    private Role mChild;
    private Role mParent;
    private Role mALML;
    private Role mParentSelf;
    private Role mChildInALML;
    private Role mParentInALML;
    /**
     * Candidate parents from the latest update; doLogout copies it, so it must be assigned before
     * changeParentInAU or changeParentInNonAU runs.
     */
    private ArrayList<String> mInstalledAndSupportAstCorePackageList;
    private ParentStatus mParentStatus;
    /**
     * Callbacks waiting for the current update, guarded by their own lock rather than the
     * RoleFactory monitor; added in createRoleAndUpdateResource and emptied by finishWithCallback.
     */
    private final ArrayList<IGetRoleCallback> mCallbacks = new ArrayList<RoleFactory.IGetRoleCallback>();
    
	private static final String AULINE = "0";
	private static final String NON_AULINE = "1";

	/**
	 * ERROR_NETWORK_ROLE_CREATED means the list fetch failed but a stored role could be rebuilt;
	 * ERROR_NETWORK_ROLE_NOT_CREATED means the fetch failed while the stored type was INIT, so the
	 * role is null.
	 */
	public class RoleGenerateResult{
		public static final int SUCCESS 					= 0;
		public static final int ERROR_NETWORK_ROLE_CREATED 	= 1;
		public static final int ERROR_NETWORK_ROLE_NOT_CREATED 	= 2;
		public static final int ERROR_CORE_NULL 				= 3;
	}
    /**
     * Only ParentStatus is bound here; the core and the roles are created on first use.
     */
    private RoleFactory() {
    	mParentStatus = ParentStatus.getInstance();
    }
    public static RoleFactory getInstance() {
        return mOwnInstance;
    }

    /**
     * Reads the stored parent straight from ParentStatus, without touching the factory's cached
     * state.
     */
    public static String getParentName(Context context){
    	return ParentStatus.getInstance().getParent(context);
    }
    
    /**
     * Returns the cached role only while stored state still agrees with the core; a null result
     * tells the caller the role is missing or stale and an update is needed. For a non-core app it
     * always returns the ALML role, which also overwrites the stored state.
     */
    public synchronized Role getRole(Context context) {
    	if(!Util.isCore(context)) {
    		return createALML(context.getApplicationContext());
    	}
    	context = context.getApplicationContext();
    	String parent = mParentStatus.getParent(context);
    	RoleType type = mParentStatus.getRoleType(context);
    	
    	// An empty parent means no update has completed, or the last one ended with a null role,
    	// since finish stores "" in that case.
    	if(!Util.isStringValid(parent)){
    		LogUtil.i("debug-role","getRole parentPackage == null or Empty");
    		return null;
    	}
    	
    	// Built from the stored type; a stored INIT yields null here.
    	Role role = createCurrentRole(context, type);
    	if(role == null){
    		LogUtil.i("debug-role","getRole role == null");
    		return null;
    	}
    	
    	aSTCore core = getCore(context);
    	if(core == null){
    		LogUtil.e("debug-role","getRole aSTCore == null");
    		return null;
    	}
    	String ownPackage = context.getPackageName();
    	
    	//get root
    	String rootApplicationPackage = getRootApplicationPackageName(core, Collections.singletonList(parent));
    	
        // The core is asked for a root using only the stored parent; an empty answer leaves
        // nothing to compare against.
        if(!Util.isStringValid(rootApplicationPackage)){
    		LogUtil.i("debug-role","getRole rootApplicationPackage == null or Empty");
    		return null;
    	}

        // au機種でかつIdUnification対応アプリを見つけられない場合はroleをそのまま返す
        if(isParentUpdateNeededInAu(context)){
        	LogUtil.i("debug-role","getRole isParentUpdateNeededInAu == true");
        	return role;
        }
        // The own library supports IdUnification (version 9 or higher) while the stored parent's
        // does not, so the stored role is treated as stale.
        if(isParentUpdateForIdUnification(core, ownPackage, parent)){
        	LogUtil.i("debug-role","getRole isParentUpdateForIdUnification == true");
        	return null;
        }

    	// For example, stored parent A with reported root A returns the role; reported root B
    	// returns null.
    	if(rootApplicationPackage.equals(parent)){
    		LogUtil.i("debug-role","getRole Parent is not change");
    		return role;
    	}else{
    		LogUtil.i("debug-role","getRole Parent is change");
    		return null;
    	}
    }
    
    /**
     * The return value is SUCCESS whenever the method returns; the real outcome arrives through
     * the callback. The callback is queued before anything else, so a caller arriving while an
     * update runs is still notified when that update finishes.
     */
    public synchronized GetRoleResult createRoleAndUpdateResource(Context context, final String url, boolean fromRss, IGetRoleCallback callbcak){
    	synchronized (mCallbacks) {
    		if(callbcak!=null){
    			mCallbacks.add(callbcak);
    		} 
    		
		}
    	if(!Util.isCore(context)) {
    		finishWithCallback(context,createALML(context.getApplicationContext()),
                            RoleType.ALML,
                            context.getPackageName(),
                            RoleGenerateResult.SUCCESS);
    		return GetRoleResult.SUCCESS;
    	}
    	// The callback was already queued above, so this caller is served by the running update's
    	// finishWithCallback.
    	if(mRoleUpdateState == RoleUpdateState.UPDATING){
			// 親情報取得ロジックが動作中なので待機・・・
    		return GetRoleResult.SUCCESS;
    	}
    	// Only finish() sets the state back to END, so every branch in the listener below must end
    	// in finishWithCallback or later calls will keep just queueing.
    	mRoleUpdateState = RoleUpdateState.UPDATING;
    	final Context appContext = context.getApplicationContext();
        final ResourceManager resourceManager = ResourceManager.getInstance(appContext);
        // The parent decision is made in this listener; whether it runs before or after this
        // method returns depends on ResourceManager.
        resourceManager.getResourceVersionAndParentsList(appContext, url, new ResourceManager.IGetResourceVersionAndParentsListCallback() {
            
            @Override
            public void onResult(ResourceManagerResult managerResult, String version, final ArrayList<String> parentPackageList) {
                final String currentParentPackage = mParentStatus.getParent(appContext);
                RoleType currentType = mParentStatus.getRoleType(appContext);
                // On a failed fetch the stored role is rebuilt and stored again unchanged; the two
                // codes differ only by whether the stored type was INIT.
                if(managerResult != ResourceManagerResult.SUCCESS){
                	if(!currentType.equals(RoleType.INIT)){
                		LogUtil.i("debug-role","createRoleAndUpdateResource Fail to get parentList from server ERROR_NETWORK_ROLE_CREATED");
                		finishWithCallback(appContext,createCurrentRole(appContext, currentType),
                                currentType,
                                currentParentPackage,
                                RoleGenerateResult.ERROR_NETWORK_ROLE_CREATED);
                	}else{
                		LogUtil.i("debug-role","createRoleAndUpdateResource Fail to get parentList from server ERROR_NETWORK_ROLE_NOT_CREATED");
                		finishWithCallback(appContext,createCurrentRole(appContext, currentType),
                                currentType,
                                currentParentPackage,
                                RoleGenerateResult.ERROR_NETWORK_ROLE_NOT_CREATED);
                	}
                    return;
                }else if(fromRss){
                    // A successful fetch triggered by RSS also starts a resource update for the
                    // returned version with no callback; the role decision continues regardless.
                    resourceManager.updateResource(appContext, url, version, null);
                }

                final aSTCore core = getCore(appContext);
                if (core == null) {
                    LogUtil.e("debug-role", "aSTCore == null");
                    // With no core the stored state is reset to INIT with an empty parent.
                    finishWithCallback(appContext,null,
                            RoleType.INIT,
                            "",
                            RoleGenerateResult.ERROR_CORE_NULL);
                    return;
                }
                // Parentsを取得
                final String ownPackage = appContext.getPackageName();
                // In a test environment the fetched list is replaced in place, so later steps see
                // the test packages.
                changeParentsForTest(appContext, ownPackage, parentPackageList);
                // If the own package is absent from the list, the app becomes PARENT_SELF and this
                // update is finished inside judgeAndCreateParentSelf.
                if(judgeAndCreateParentSelf(appContext, core, currentType, parentPackageList, ownPackage)){
                	LogUtil.i("debug-role","selfParent");
                	return;
                }
                // Recomputed on each update because the role selectors and setParents calls below
                // depend on it.
                mIsCoreInALML = isCoreInALML(context);
                // Only installed packages that also expose the content provider stay candidates;
                // the core then reports which of them is the root.
                mInstalledAndSupportAstCorePackageList = getInstalledAndSupportAstCorePackageList(appContext,
                        parentPackageList);
                String rootApplicationPackage = getRootApplicationPackageName(core,
                		mInstalledAndSupportAstCorePackageList);


                // 親状態更新不必要のケース
                if (Util.isStringValid(rootApplicationPackage)
                        && !isParentUpdateForIdUnification(core, ownPackage, rootApplicationPackage)) {
                    // The root exists and IdUnification forces no change, so the existing
                    // arrangement is re-registered: the app is parent if it is the root, otherwise
                    // child of the root.
                    if (ownPackage.equals(rootApplicationPackage)) {
                        LogUtil.i("debug-role","Parent is not changed: own Parent");
                        finishWithCallback(appContext,createParentWithSetParents(appContext, core, ownPackage),
                                selectParentRole(),
                                ownPackage,
                                RoleGenerateResult.SUCCESS);
                    } else {
                        LogUtil.i("debug-role","Parent is not changed: own Child");
                        finishWithCallback(appContext,createChildWithSetParents(appContext, core,
                                rootApplicationPackage),
                                selectChildRole(),
                                rootApplicationPackage,
                                 RoleGenerateResult.SUCCESS);
                    }
                    return;
                }

                // Outside the au selection the own package always becomes parent; IDs are migrated
                // first only when a root exists, has an ID set and both libraries are version 8 or
                // higher.
                if (!isSelectAuParents(appContext)) {
                    LogUtil.i("debug-role","not auPhone or CoreInALML or TestEnvironment");
                    if (!Util.isStringValid(rootApplicationPackage)
                            || !isIdSet(core, rootApplicationPackage)
                            || !canDataMigration(core, rootApplicationPackage, ownPackage)) {
                        // Without migration doLogout logs out every candidate, including the own
                        // package, and clears the login cache.
                        changeParentInNonAU(appContext, core, currentParentPackage, ownPackage, false);
                        return;
                    }
                    // nonAuPhone親更新
                    if (core.changeParent(rootApplicationPackage, ownPackage,
                            // IdUnification更新
                            new GenericCallback<Void>() {
                                @Override
                                public void onSuccess(Void ignored) {
                                    changeParentInNonAU(appContext, core, currentParentPackage, ownPackage, true);
                                }

                                @Override
                                public void onFailure(aSTCoreResult result) {
                                    changeParentInNonAU(appContext, core, currentParentPackage, ownPackage, false);
                                }
                            }) != aSTCoreResult.OK) {
                        // A non-OK return from changeParent is handled right away as a failed
                        // migration.
                        changeParentInNonAU(appContext, core, currentParentPackage, ownPackage, false);
                    }
                    return;
                }
                // IdUnification対応親登録順序決定
                String newParentPackage = getIdUnificationSupportParentInAuPhone(core);
                // The first of the fixed packages whose library supports IdUnification becomes the
                // new parent; if none does, the current role is kept and reported as SUCCESS.
                if (newParentPackage == null) {
                    LogUtil.i("debug-role","No packages to support idUnification");
                    finishWithCallback(appContext, createCurrentRole(appContext, currentType),
                            currentType,
                            currentParentPackage,
                            RoleGenerateResult.SUCCESS);
                	return;
                }
                // Final copy so the anonymous callback below can use it.
                final String finalNewParentPackage = newParentPackage;
                // 移行判断
                if (!Util.isStringValid(rootApplicationPackage)
                        || !isIdSet(core, rootApplicationPackage)
                        || !canDataMigration(core, rootApplicationPackage, newParentPackage)) {
                    // No migration is possible, so the new parent is logged out too and the login
                    // cache is cleared.
                    changeParentInAU(appContext, core, currentParentPackage, ownPackage, finalNewParentPackage, false);
                    return;
                }
                // 親更新
                if (core.changeParent(rootApplicationPackage, newParentPackage,
                        // ID連携更新
                        new GenericCallback<Void>() {
                            @Override
                            public void onSuccess(Void ignored) {
                                // Migration succeeded, so doLogout keeps the new parent logged in.
                                changeParentInAU(appContext, core, currentParentPackage, ownPackage, finalNewParentPackage, true);
                            }

                            @Override
                            public void onFailure(aSTCoreResult result) {
                                changeParentInAU(appContext, core, currentParentPackage, ownPackage, finalNewParentPackage, false);
                            }
                        }) != aSTCoreResult.OK) {
                    changeParentInAU(appContext, core, currentParentPackage, ownPackage, finalNewParentPackage, false);
                }
            }
        });
    	// Returned before, or regardless of, the listener's decision.
    	return GetRoleResult.SUCCESS;
    }
    
    
    /**
     * The list becomes the asset's packages, or just the own package when the file is missing or
     * its array is empty; with only the own package, judgeAndCreateParentSelf returns false and
     * the app can become root.
     */
    private void changeParentsForTest(Context context, String ownPackage, ArrayList<String> parentPackageList) {
        if (Util.isTestEnvironment(context)) {
            ArrayList<String> packages = new ArrayList<String>();
            if(existTestEnvironmentPackageFile(context)) {
            	packages = getTestEnvironmentPackageList(context);
                if (packages.size() == 0) {
                	packages.add(ownPackage);
                }
            } else {
            	packages.add(ownPackage);
            }
            parentPackageList.clear();
            parentPackageList.addAll(packages);
        }
    }



    /**
     * Logs out first, then stores the role: parent when the chosen package is the own one,
     * otherwise child of the chosen package.
     */
    private void changeParentInAU(final Context context, final aSTCore core, final String parentPackage, final String ownPackage, final String newParentPackage, boolean bMigration) {
    	doLogout(core, parentPackage, newParentPackage, bMigration);
        if (newParentPackage.equals(ownPackage)) {
        	LogUtil.i("debug-role", "In au support idUnification own -> Parent");
        	finishWithCallback(context, createParentWithSetParents(context,core,  ownPackage),
        			selectParentRole(), 
        			ownPackage,
        			RoleGenerateResult.SUCCESS);
        } else {
        	LogUtil.i("debug-role", "In au support idUnification other -> Child");
        	finishWithCallback(context, createChildWithSetParents(context, core, newParentPackage),
        			selectChildRole(), 
        			newParentPackage, 
        			RoleGenerateResult.SUCCESS);
        }

    }

    /**
     * Example: candidates [A, B], current parent C, new parent A. With migration the logout list
     * is [B, C]; without it, [A, B, C] is logged out and the app login cache is notified.
     */
    private void doLogout(final aSTCore core, final String currentParentPackage,
            final String newParentPackage, boolean bMigration) {

        ArrayList<String> packageList = new ArrayList<String>(
                mInstalledAndSupportAstCorePackageList);
        if (Util.isStringValid(currentParentPackage)
                && !packageList.contains(currentParentPackage)) {
            packageList.add(currentParentPackage);
        }
        // ログアウト
        if (bMigration) {
            packageList.remove(newParentPackage);
        }
        core.auIDLogout(packageList);
        // キャッシュクリア
        if (!bMigration) {
            auLoginManager.getInstance().notifyAppLogout();
        }
    }


    /**
     * Passes the own package as the new parent, so a successful migration keeps the own package
     * logged in.
     */
    private void changeParentInNonAU(final Context context, final aSTCore core, 
    		final String currentParentPackage, 
    		final String ownPackage, boolean bMigration) {
    	doLogout(core, currentParentPackage, ownPackage, bMigration);
    	LogUtil.i("debug-role", "In Non au support idUnification own -> Parent");
    	finishWithCallback(context, createParentWithSetParents(context,core,  ownPackage),
    			selectParentRole(), 
    			ownPackage,
    			RoleGenerateResult.SUCCESS);
    }

    /**
     * State is stored before callbacks run, so a callback that calls getRole sees the new role.
     * The queue is copied and emptied under the mCallbacks lock, and callbacks run after it is released.
     */
    private void finishWithCallback(Context context, Role role, RoleType type, String pkgName, int errorCode){
    	finish(context, role, type, pkgName);
    	List<IGetRoleCallback> callbacks;
		synchronized (mCallbacks) {
			callbacks = new ArrayList<IGetRoleCallback>(mCallbacks);
			mCallbacks.clear();
		}
		for(IGetRoleCallback callback : callbacks){
			// A callback that queues itself again during this loop lands in the emptied list and
			// waits for a later finish.
			callback.onResult(role, errorCode);
		}
    }
    
    /**
     * A null role is stored as INIT with an empty parent, which getRole then reads as having no
     * parent.
     */
    private void finish(Context context, Role role, RoleType type, String pkgName) {
    	if(role == null) {
    		type = RoleType.INIT;
    		pkgName = "";
    	}
    	setRole(context, type, pkgName);
    	mRoleUpdateState = RoleUpdateState.END;
    }
    
    /**
     * ParentStatus keeps the type and parent; LoginManager gets the parent only when an instance
     * exists.
     */
    private void setRole(Context context, RoleType type, String pkgName) {
    	mParentStatus.setRoleType(context, type);
    	mParentStatus.setParent(context, pkgName);
    	LoginManager loginManager = LoginManager.getInstance();
    	if(loginManager != null){
    		loginManager.setParentPackageName(pkgName);
    		
    	}
    	
    }

    /**
     * Keeps the server's order, which is what the core receives when resolving the root.
     */
    private ArrayList<String> getInstalledAndSupportAstCorePackageList(Context context,
            ArrayList<String> parentPackageList) {
        ArrayList<String> packageList = new ArrayList<String>();
        for(String pkg : parentPackageList) {
            if(Util.isPackageInstalled(context, pkg) && Util.isContentProviderExist(context, pkg)) {
                packageList.add(pkg);
            }
        }
        return packageList;
    }
        
    /**
     * Returns true only after finishing the update. If the app was attached under any parent or
     * child role, the own package is logged out and the login cache cleared before becoming
     * PARENT_SELF.
     */
    private boolean judgeAndCreateParentSelf(Context context, aSTCore core, RoleType currentType, ArrayList<String> packageList, String ownPackage) {
        if(!packageList.contains(ownPackage)) {
            if(currentType.equals(RoleType.PARENT)
                    || currentType.equals(RoleType.CHILD)
                    || currentType.equals(RoleType.PARENT_IN_ALML)
                    || currentType.equals(RoleType.CHILD_IN_ALML)) {
                core.auIDLogout(Collections.singletonList(ownPackage));
                auLoginManager.getInstance().notifyAppLogout();
            }
            finishWithCallback(context,createParentSelf(context), RoleType.PARENT_SELF, ownPackage, RoleGenerateResult.SUCCESS);
            return true;
        }
        return false;
    }
    

    /**
     * INIT, or any type without a case, yields null.
     */
    private Role createCurrentRole(Context context, RoleType roleType) {
        switch (roleType) {
        case ALML:
        	return createALML(context);
        case PARENT:
        	return createParent(context);
        case PARENT_SELF:
            return createParentSelf(context);
        case CHILD:
            return createChild(context);
        case PARENT_IN_ALML:
            return createParentInALML(context);
        case CHILD_IN_ALML:
            return createChildInALML(context);
        }
        return null;
    }

    /**
     * The flag pairs keep the cached ParentRole variants apart: (true, false) here, (false, true)
     * for PARENT_SELF and (false, false) for PARENT_IN_ALML.
     */
    private Role createParent(Context context) {
        if (mParent == null) {
            mParent = new ParentRole(context, true, false);
        }
        return mParent;
    }

    private Role createParentSelf(Context context) {
        if (mParentSelf == null) {
        	mParentSelf = new ParentRole(context, false, true);
        }
    	return mParentSelf;
    }

    private Role createChild(Context context) {
        if (mChild == null) {
            mChild = new ChildRole(context, true);
        }
        return mChild;
    }

    /**
     * Unlike the other creators, each call also stores ALML with an empty parent.
     */
    private Role createALML(Context context) {
        if (mALML == null) {
        	mALML = new ALMLEmuRole(context);
        }
        setRole(context, RoleType.ALML, "");
    	return mALML;
    }

    private Role createChildInALML(Context context) {
        if (mChildInALML == null) {
            mChildInALML = new ChildRole(context, false);
        }
        return mChildInALML;
    }

    private Role createParentInALML(Context context) {
        if (mParentInALML == null) {
            mParentInALML = new ParentRole(context, false, false);
        }
        return mParentInALML;
    }
    
    /**
     * Registers the package as parent with the core before returning the role; the ALML case uses
     * the overload with false.
     */
    private Role createParentWithSetParents(Context context, aSTCore core, String packageName) {
        if (mIsCoreInALML) {
            core.setParents(packageName, false);
            return createParentInALML(context);
        } else {
            core.setParents(packageName);
            return createParent(context);
        }
    }

    private Role createChildWithSetParents(Context context, aSTCore core, String packageName) {
        if (mIsCoreInALML) {
            core.setParents(packageName, false);
            return createChildInALML(context);
        } else {
            core.setParents(packageName);
            return createChild(context);
        }
    }

    private ParentStatus.RoleType selectParentRole() {
        if (mIsCoreInALML) {
            return ParentStatus.RoleType.PARENT_IN_ALML;
        } else {
            return ParentStatus.RoleType.PARENT;
        }
    }

    private ParentStatus.RoleType selectChildRole() {
        if (mIsCoreInALML) {
            return ParentStatus.RoleType.CHILD_IN_ALML;
        } else {
            return ParentStatus.RoleType.CHILD;
        }
    }

    /**
     * True only on ALML when either core mode or the manifest setting marks the core as running
     * inside it.
     */
    private boolean isCoreInALML(Context context) {
        return (Util.isALMLStatic(context) && (Util.isAstCoreMode(context) || Util.isCoreInALMLByManifest(context)));

    }

    /**
     * All four conditions must hold: au phone, core not in ALML, not a test environment, and not
     * set as parent-self.
     */
    private boolean isSelectAuParents(Context context) {
        return Util.isauPhone(context) && !isCoreInALML(context) && !Util.isTestEnvironment(context) && !Util.isParentSelf(context);
    }

    /**
     * A failed construction is logged and mCore stays null, so the next call tries again.
     */
    private aSTCore getCore(Context context) {
        if (mCore == null) {
            try {
                mCore = new aSTCore(context);
            } catch (aSTCoreException e) {
            	LogUtil.printStackTrace(e);
                mCore = null;
            }
        }
        return mCore;
    }

    /**
     * Migration needs both libraries at version 8 or higher; for example versions 8 and 9 pass, 7
     * and 9 do not.
     */
    private boolean canDataMigration(aSTCore core, String rootApplicationPackage, String newRootApplicationPackage) {
        aSTLibrary.Info sourcePackageInfo = core.getLibraryInfo(rootApplicationPackage);
        aSTLibrary.Info destPackageInfo = core.getLibraryInfo(newRootApplicationPackage);
        if (sourcePackageInfo.version < 8 || destPackageInfo.version < 8) {
            return false;
        }
        return true;
    }

    /**
     * Asks the core about this single package only.
     */
    private boolean isIdSet(aSTCore core, String packageName) {
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        core.getLoginState(Collections.singletonList(packageName), loginInfo);
        int loginState = loginInfo.getLoginState();
        // 状態0と5はID未設定として扱う
        return loginState != 0 && loginState != 5;
    }

    /**
     * Example: own library version 9 and root version 8 give true; both 9, or own version 8, give
     * false.
     */
    private boolean isParentUpdateForIdUnification(aSTCore core, String ownPackage, String rootApplicationPackage) {
        if (isSupportIdUnification(core, ownPackage) && !isSupportIdUnification(core, rootApplicationPackage)) {
            return true;
        }
        return false;
    }
    /**
     * True only when au selection applies, a core exists and none of the fixed packages supports
     * IdUnification; getRole then keeps the stored role as is.
     */
    public boolean isParentUpdateNeededInAu(Context context){
    	if(!isSelectAuParents(context)){
    		return false;
    	}
    	aSTCore core = getCore(context);
    	if(core == null){
    		return false;
    	}
    	if(getIdUnificationSupportParentInAuPhone(core) == null){
    		return true;
    	}
    	return false;
    }
    /**
     * The first supporting package in list order wins, so the list order is the priority.
     */
    private String getIdUnificationSupportParentInAuPhone(aSTCore core) {
        for (String parent : PARENT_PACKAGES_IN_AUPHONE_AND_AUSIM) {
            if (isSupportIdUnification(core, parent)) {
                return parent;
            }
        }
        return null;
    }

    /**
     * Fixed candidate parents for au selection, checked in insertion order.
     */
    private static final ArrayList<String> PARENT_PACKAGES_IN_AUPHONE_AND_AUSIM = new ArrayList<String>();
    static {
        PARENT_PACKAGES_IN_AUPHONE_AND_AUSIM.add("com.lanretix.android.astacore.top");
        PARENT_PACKAGES_IN_AUPHONE_AND_AUSIM.add("com.lanretix.market");
        PARENT_PACKAGES_IN_AUPHONE_AND_AUSIM.add("com.lanretix.cs.app001");
    }

    public boolean isRoleUpdating(){
    	return mRoleUpdateState == RoleUpdateState.UPDATING;
    }
    public enum RoleUpdateState{UPDATING,END}
    /**
     * Set to UPDATING by createRoleAndUpdateResource and back to END only by finish.
     */
    private RoleUpdateState mRoleUpdateState = RoleUpdateState.END;
    /**
     * The threshold of 9 also passes the version 8 check in canDataMigration.
     */
    private boolean isSupportIdUnification(aSTCore core, String rootApplicationPackage) {
        aSTLibrary.Info packageInfo = core.getLibraryInfo(rootApplicationPackage);
        if (packageInfo.version < 9) {
            return false;
        }
        return true;
    }

    /**
     * The core picks the root among the given packages; the parameter shadows the field of the
     * same name.
     */
    private String getRootApplicationPackageName(aSTCore core,
                                                 List<String> mInstalledAndSupportAstCorePackageList) {
        aSTLoginInfo loginInfo = new aSTLoginInfo();
        core.getLoginState(mInstalledAndSupportAstCorePackageList, loginInfo);
        return loginInfo.getRootApplicationPackageName();
    }

    private boolean existTestEnvironmentPackageFile(Context context){
        return FileUtil.existFile(context, TEST_ENVIRONMENT_PACKAGE_NAME, 2);
    }
    
    /**
     * On a JSON error the packages read so far are returned, possibly none, and
     * changeParentsForTest then falls back to the own package.
     */
    private ArrayList<String> getTestEnvironmentPackageList(Context context) {
        ArrayList<String> parentList = new ArrayList<String>();
        try {
            String data = FileUtil.loadTextFileFromAsset(context, TEST_ENVIRONMENT_PACKAGE_NAME);
            JSONObject json = new JSONObject(data);
            JSONArray packageListArray = json.getJSONArray("packages");
            for (int i = 0; i < packageListArray.length(); i++) {
                String packageName = packageListArray.getString(i);
                parentList.add(packageName);

            }

        } catch (JSONException e) {
        	LogUtil.printStackTrace(e);
        }
        return parentList;
    }

    
    /**
     * Does nothing when the core cannot be created.
     */
    public void auIDLogout(Context context, ArrayList<String> pkgList) {
    	aSTCore core = getCore(context);
    	if(core != null) {
    		core.auIDLogout(pkgList);
    	}
    }
}
