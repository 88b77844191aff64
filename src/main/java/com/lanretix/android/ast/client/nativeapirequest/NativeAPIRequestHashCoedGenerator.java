/*
 * Builds short text codes from the app's package name and its signing certificates.
 * getAppSignatures reads the signers from the PackageManager and passes each one to getHash, which
 * hashes "packageName signature" with SHA-256 and shortens the result to a fixed-length Base64
 * string. It returns one code per signer; signers whose hash fails are left out.
 */
package com.lanretix.android.ast.client.nativeapirequest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.lanretix.android.ast.client.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

class NativeAPIRequestHashCoedGenerator {
    private static final String HASH_TYPE = "SHA-256";
    /**
     * Nine bytes are 72 bits, so Base64 without padding gives exactly 12 characters.
     * NUM_BASE64_CHAR then cuts that to 11.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public NativeAPIRequestHashCoedGenerator() {

    }

    public static ArrayList<String> getAppSignatures(Context context) {
        ArrayList<String> appCodes = new ArrayList<>();
        try {

            String packageName = context.getPackageName();
            Signature[] signatures =
                    context.getPackageManager()
                            .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();

            // Each certificate is passed as its hex character string, so the same package and
            // certificate always give the same code.
            for (Signature signature : signatures) {
                String hash = getHash(packageName, signature.toCharsString());

                if (hash != null) {
                    appCodes.add(hash + "");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printStackTrace(e);
        }

        // If the package cannot be found, the exception is logged and an empty list is returned
        // rather than null.
        return appCodes;
    }

    private static String getHash(String packageName, String signature) {
        // The single space is part of the hashed input, so the codes depend on this exact format.
        String appInfo = packageName + " " + signature;
        try {

            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // Only the first 9 of the 32 digest bytes are kept. For example, the 12 Base64
            // characters "ABCDEFGHIJKL" become "ABCDEFGHIJK" at the return.
            hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES);
            String base64Hash =
                    Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);

            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
        }
        // Reached only when the SHA-256 MessageDigest is unavailable. The caller then skips that
        // signer.
        return null;
    }
}
