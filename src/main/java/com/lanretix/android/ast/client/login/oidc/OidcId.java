/*
 * Stores the OIDC client id and scheme id in a private SharedPreferences file, each encrypted with
 * Blowfish in CBC mode with PKCS5 padding and saved as Base64 text, and decrypts them on read. The
 * public getters and setters of the single shared instance map each id to its own preference key
 * and go through the private get and set, which call decrypt and encrypt. A cipher failure makes
 * those helpers yield null, so a getter then returns null and a setter stores nothing.
 */
package com.lanretix.android.ast.client.login.oidc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanretix.android.ast.client.LogUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class OidcId {

    private static final String PREFERENCE_NAME = "com.lanretix.android.ast.oidc";

    private static final String KEY_CLIEND_ID = "client_id";
    private static final String KEY_SCHEME_ID = "scheme_id";

    /**
     * Key and IV bytes come from these strings through the platform default charset; the same key,
     * IV and mode serve every encrypt and decrypt, so changing any of them stops earlier stored
     * values from decrypting to their original text.
     */
    private static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";
    private static final String IV = "abcdefgh";
    private static final String MODE = "Blowfish/CBC/PKCS5Padding";
    private static final String ALGORITHM = "Blowfish";
    private static OidcId ownInstance = new OidcId();

    // シングルトン
    private OidcId() {
    }

    /**
     * Reverses encrypt: Base64-decodes the stored text, then decrypts it with the same key and IV;
     * each listed cipher exception is logged and yields null.
     */
    private String decrypt(String encodedData) {
        byte[] data = Base64.decode(encodedData, Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(SECRET_KEY.getBytes(), ALGORITHM);
        try {
            Cipher c = Cipher.getInstance(MODE);
            c.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
            return new String(c.doFinal(data));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
        } catch (NoSuchPaddingException e) {
            LogUtil.printStackTrace(e);
        } catch (InvalidKeyException e) {
            LogUtil.printStackTrace(e);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.printStackTrace(e);
        } catch (IllegalBlockSizeException e) {
            LogUtil.printStackTrace(e);
        } catch (BadPaddingException e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns Base64.DEFAULT text, which line-wraps long output; decrypt reads it back with the
     * same flag.
     */
    private String encrypt(String sourceData) {
        SecretKeySpec skeySpec = new SecretKeySpec(SECRET_KEY.getBytes(), ALGORITHM);
        try {
            Cipher c = Cipher.getInstance(MODE);
            c.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(IV.getBytes()));
            byte[] encryptData = c.doFinal(sourceData.getBytes());
            return Base64.encodeToString(encryptData, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
        } catch (NoSuchPaddingException e) {
            LogUtil.printStackTrace(e);
        } catch (InvalidKeyException e) {
            LogUtil.printStackTrace(e);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.printStackTrace(e);
        } catch (IllegalBlockSizeException e) {
            LogUtil.printStackTrace(e);
        } catch (BadPaddingException e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    private String get(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reads the stored text, with an empty default when the key is absent, and hands it to
        // decrypt, whose null on failure is returned as is.
        return decrypt(sharedPreferences.getString(key, ""));
    }

    public static OidcId getInstance() {
        return ownInstance;
    }

    private void set(Context context, String key, String value) {
        // A null key or value leaves the stored entry unchanged rather than removing it.
        if (key == null || value == null) {
            return;
        }
        String savedata = encrypt(value);
        // If encryption failed nothing is written, so the value stored earlier stays.
        if (savedata == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, savedata);
        editor.apply();
    }

    public String getClientId(Context context) {
        return get(context, KEY_CLIEND_ID);
    }

    public String getSchemeId(Context context) {
        return get(context, KEY_SCHEME_ID);
    }

    /**
     * Setters are synchronized on the shared instance; the getters are not.
     */
    public synchronized void setClientId(Context context, String clientId) {
        set(context, KEY_CLIEND_ID, clientId);
    }

    public synchronized void setSchemeId(Context context, String schemeId) {
        set(context, KEY_SCHEME_ID, schemeId);
    }
}
