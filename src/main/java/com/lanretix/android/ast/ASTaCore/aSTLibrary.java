/*
 * Loads the native core libraries and exposes them through one process-wide instance made by
 * getInstance, whose constructor runs init once. init loads three libraries in order, enables the
 * content provider component, reads an environment name from the app's manifest meta-data, and
 * passes it to native code after initNative. The isLoaded and isInitializeSuccess flags record how
 * far init got; isReady reports both, and getCPIDList and getCPKey refuse to run without a
 * successful init. initSecureStorage checks phone permissions only when native code asks for them.
 * getInfo gathers version and build details from native getters into an Info value that can travel
 * as a Parcel or as JSON.
 */
package com.lanretix.android.ast.ASTaCore;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.lanretix.android.ast.ASTaCore.internal.aSTNative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class aSTLibrary{

	/**
	 * Single shared instance, built lazily by getInstance; once set it is returned for every later
	 * context.
	 */
	private static aSTLibrary libraryInfo = null;

	public static final boolean isDebug = false;

	/**
	 * Manifest meta-data key whose string value init turns into an Env; when it is absent the
	 * environment is Release.
	 */
	private final static String ENV_META_NAME = "aSTaCoreEnv";

    private final static String KSL1_LIBRARY_NAME = "acorelibKSL1";
    private final static String KSL2_LIBRARY_NAME = "acorelibKSL2";

    private final static String LIBRARY_NAME = "aSTCore_acorelib";
    private final static String LIB_ORIG_NAME = "acorelib";
    final static String LIB_INFO = "v14.30.00a-core";
	/**
	 * True only after all three System.loadLibrary calls in init succeeded.
	 */
	private boolean isLoaded = false;

	/**
	 * Set when initNative and setCocoaEnvNative both return without SecurityException1; stays
	 * false if loading failed, because init returns before reaching them.
	 */
	private boolean isInitializeSuccess = false;

    /**
     * Caches a successful initSecureStorage so later calls return OK without checking permissions
     * or calling native code again.
     */
    private boolean isInitSecureStorage = false;

	public static class Info implements Parcelable{
		public final int version;
		public final int kslVersion;
		public final String libraryInfo;
		public final String buildMode;
		public final String bindInfo;
		public final String architectures;
		public final String currentArchitecture;

		private final static String KEY_VERSION = "version";
		private final static String KEY_KSL_VERSION = "kslVersion";
		private final static String KEY_LIBRARY_INFO = "libraryInfo";
		private final static String KEY_BUILD_MODE = "buildMode";
		private final static String KEY_BIND_INFO = "bindInfo";
		private final static String KEY_ARCHS = "architectures";
		private final static String KEY_CURRENT_ARCH = "currentArchitecture";

		/**
		 * Placeholder info with version 1, ksl version 0 and empty strings.
		 */
		static Info Version1 = new Info(1, 0, "", "","", "", "");

		private Info(int version, int kslVersion, String libraryInfo, String buildMode, String bindInfo, String architectures, String currentArchitecture) {
			this.version = version;
			this.kslVersion = kslVersion;
			this.libraryInfo = libraryInfo;
			this.buildMode = buildMode;
			this.bindInfo = bindInfo;
			this.architectures = architectures;
			this.currentArchitecture = currentArchitecture;
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them; changing one order without
		 * the other would shift values between fields.
		 */
		public Info(Parcel in){
			version = in.readInt();
			kslVersion = in.readInt();
			libraryInfo = in.readString();
			buildMode = in.readString();
			bindInfo = in.readString();
			architectures = in.readString();
			currentArchitecture = in.readString();
		}

		/**
		 * Every key must be present with the right type, or getInt or getString throws
		 * JSONException and no object is built.
		 */
		public Info(JSONObject json) throws JSONException {
			version = json.getInt(KEY_VERSION);
			kslVersion = json.getInt(KEY_KSL_VERSION);
			libraryInfo = json.getString(KEY_LIBRARY_INFO);
			buildMode = json.getString(KEY_BUILD_MODE);
			bindInfo = json.getString(KEY_BIND_INFO);
			architectures = json.getString(KEY_ARCHS);
			currentArchitecture = json.getString(KEY_CURRENT_ARCH);
		}

		public static final Creator<Info> CREATOR = new Creator<Info>() {
			@Override
			public Info createFromParcel(Parcel in) {
				return new Info(in);
			}

			@Override
			public Info[] newArray(int size) {
				return new Info[size];
			}
		};

		/**
		 * Uses the same keys the JSON constructor reads, so the output parses back; returns null
		 * if a put fails.
		 */
		public JSONObject toJson() {
			try {
				JSONObject json = new JSONObject();
				json.put(KEY_VERSION, version);
				json.put(KEY_KSL_VERSION, kslVersion);
				json.put(KEY_LIBRARY_INFO, libraryInfo);
				json.put(KEY_BUILD_MODE, buildMode);
				json.put(KEY_BIND_INFO, bindInfo);
				json.put(KEY_ARCHS, architectures);
				json.put(KEY_CURRENT_ARCH, currentArchitecture);
				return json;
			}catch (JSONException e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public String toString() {
			return String.format(Locale.JAPAN, "ver:%d, kslVer:%d, libInfo:%s, buildMode:%s, bindInfo:%s, archs:%s, curArch:%s", version, kslVersion, libraryInfo, buildMode, bindInfo, architectures, currentArchitecture);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeInt(version);
			parcel.writeInt(kslVersion);
			parcel.writeString(libraryInfo);
			parcel.writeString(buildMode);
			parcel.writeString(bindInfo);
			parcel.writeString(architectures);
			parcel.writeString(currentArchitecture);
		}
	}

	private aSTLibrary(Context context){
		init(context);
	}

	public static boolean isAvailable() {
    	return true;
	}

    /**
     * Loads only the main library, without the two KSL libraries or any native init; returns false
     * when it cannot be linked.
     */
    public static boolean loadLibrary() {
        try {
            System.loadLibrary(LIBRARY_NAME);
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * Only the context given on the first call reaches init; later calls ignore their argument.
	 */
	public static aSTLibrary getInstance(Context context){
		if (libraryInfo == null) {
			libraryInfo = new aSTLibrary(context);
		}
		return libraryInfo;
	}

	private  void init(Context context){
        try {
            // The two KSL libraries load before the main one; the first failure skips the rest and
            // leaves isLoaded false.
            System.loadLibrary(KSL1_LIBRARY_NAME);
            System.loadLibrary(KSL2_LIBRARY_NAME);
            System.loadLibrary(LIBRARY_NAME);
            isLoaded = true;
		}catch (UnsatisfiedLinkError e){
			e.printStackTrace();
			isLoaded = false;
		}

		// Without the libraries every native call would throw UnsatisfiedLinkError, so both init
		// flags stay false.
		if (!isLoaded) {
		    return;
        }

        // isAvailable returns true, so this enables the content provider.
        setComponentEnabledSetting(context,isAvailable());

        Env env;
        try {
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                aLog.d("meta is null");
                env = Env.Release;
            } else {
                String strEnv = bundle.getString(ENV_META_NAME);
                if (strEnv == null) {
                    aLog.d("env isn't set");
                    env = Env.Release;
                } else {
                    // Normalizes case to match an Env constant name: "TEST_K3" becomes "test_k3"
                    // and then "Test_k3", giving Test_k3; "RELEASE" gives Release.
                    strEnv = strEnv.toLowerCase();
                    strEnv = strEnv.substring(0, 1).toUpperCase() + strEnv.substring(1).toLowerCase();
                    aLog.d("env is " + strEnv);
                    // An unknown name such as "dev" becomes "Dev", valueOf throws
                    // IllegalArgumentException, and the catch below forces Release.
                    env = Env.valueOf(strEnv);
                }
            }
        } catch (IllegalArgumentException | PackageManager.NameNotFoundException e) {
            aLog.d(e.getMessage());
            aLog.e("Force env release");
            env = Env.Release;
        }

        try {
            initNative(context.getApplicationContext());
            // The environment is sent as its ordinal: Release 0, Test_k1 1, Test_k3 2.
            setCocoaEnvNative(env.ordinal());
            isInitializeSuccess = true;
        } catch (aSTNative.SecurityException1 e) {
            isInitializeSuccess = false;
        }
	}

    /**
     * DONT_KILL_APP keeps the running process alive when the state changes; an
     * IllegalArgumentException is printed and ignored, so init carries on.
     */
    private static void setComponentEnabledSetting(Context context, boolean isAvailable) {
        ComponentName name = new ComponentName(context, "com.lanretix.android.ast.ASTaCore.internal.aSTContentProvider");
        PackageManager manager = context.getPackageManager();
        try {
	        if (isAvailable) {
	        	manager.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			} else {
				manager.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public boolean isInitializeSuccess() {
		return isInitializeSuccess;
	}

	/**
	 * True only when the libraries loaded and native init succeeded; isAvailable adds nothing
	 * because it always returns true.
	 */
	public boolean isReady(){
		return isAvailable() && isLoaded() && isInitializeSuccess();
	}

	/**
	 * Throws UnsupportedOperationException when the native call reports false; it does not check
	 * isInitializeSuccess first.
	 */
	public void setCPID(String cpID, String cpKey) {
		if(!setCPIDNative(cpID, cpKey)) {
            throw new UnsupportedOperationException();
        }
	}

	public List<String> getCPIDList() {
		if(!isInitializeSuccess()) {
            throw new IllegalStateException();
        }
		List<String> list = new ArrayList<>();
		String tmp = getCPIDListNative();
		// Native code returns ids separated by tabs. A string with no tab, even one holding a
		// single id, gives an empty list; "a\tb" gives [a, b], and a trailing tab adds no empty
		// entry.
		if (tmp.contains("\t")) {
			list.addAll(Arrays.asList(tmp.split("\t")));
		}
		return list;
	}

	/**
	 * A null id is rejected before the initialization check.
	 */
	public String getCPKey(String cpID) {
		if (cpID == null) {
			throw new IllegalArgumentException();
		} else if(!isInitializeSuccess()) {
            throw new IllegalStateException();
        }
		return getCPKeyNative(cpID);
	}

	/**
	 * Each field comes from its own native getter, so the libraries must be loaded; the getters
	 * run even when native init failed.
	 */
	public Info getInfo() {
        return new Info(
                getVersion(),
                getKslVersion(),
                getLibraryInfo(),
                getBuildMode(),
                getBindInfo(),
                getArchitectures(),
                getCurrentArchitecture());
    }

    /**
     * Returns OK at once if already done. Otherwise, only when native code says phone state is
     * needed, it checks READ_PHONE_STATE below API 30 and READ_PHONE_NUMBERS from API 30 on,
     * returning NO_PERMISSION if that is not granted.
     */
    public aSTCoreResult initSecureStorage(Context context) {
		if(isInitSecureStorage) {
		    return aSTCoreResult.OK;
        } else if (requireReadPhoneStateNative()) {
            if (30 > Build.VERSION.SDK_INT) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return aSTCoreResult.NO_PERMISSION;
                }
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                    return aSTCoreResult.NO_PERMISSION;
                }
            }
		}
		// Any exception from native setup gives SECURITY_EXCEPTION2 and leaves the flag false, so
		// the next call tries again.
		try {
			initSecureStorageNative();
            isInitSecureStorage = true;
			return aSTCoreResult.OK;
		} catch (Exception e) {
			isInitSecureStorage = false;
			return aSTCoreResult.SECURITY_EXCEPTION2;
		}
	}

	private String getBindInfo() {
        return getBindInfoNative();
    }

    private String getCurrentArchitecture() {
        return getCurrentArchitectureNative();
    }

    private String getArchitectures() {
        return getArchitecturesNative();
    }

    private String getBuildMode() {
    	return getBuildModeNative();
    }

    private int getKslVersion() {
		return getKslVersionNative();
	}

    private String getLibraryInfo() {
    	return getLibraryInfoNative();
	}

    private int getVersion() {
    	return getVersionNative();
	}

    private native void initNative(Context context);

    private native void initSecureStorageNative();

    private native boolean requireReadPhoneStateNative();

    private native boolean setCPIDNative(String cpID, String cpKey);

	private native String getCPKeyNative(String cpID);

	private native String getCPIDListNative();

	private native int getVersionNative();

    private native String getLibraryInfoNative();

    private native int getKslVersionNative();

    private native String getBuildModeNative();

    private native String getBindInfoNative();

    private native String getCurrentArchitectureNative();

    private native String getArchitecturesNative();

    /**
     * Order matters because init sends ordinal() to native code; reordering or inserting constants
     * changes the numbers it receives.
     */
    public enum Env {
        Release,
        Test_k1,
        Test_k3
    }

    private static native void setCocoaEnvNative(int env);

    public static void setCocoaEnv(Env env) {
    }
}
