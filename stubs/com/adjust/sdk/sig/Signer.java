package com.adjust.sdk.sig;

import android.content.Context;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for Adjust's request-signature library (com.adjust.signature:adjust-android-signature,
 * not served by Maven Central; the Adjust SDK 5 starts only when it finds this class). Each request's
 * parameters are signed with HMAC-SHA256 under a key made once per process. The SDK sends the output
 * parameters in place of its own, so they hold the request's parameters (package and extra ones, among
 * them the endpoint the SDK takes back out) and the signature.
 */
public final class Signer {
    private static final byte[] KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(KEY);
    }

    public Signer() {
    }

    public void onResume() {
    }

    public void sign(Context context, Map<String, String> packageParams, Map<String, String> extraParams,
            Map<String, String> outputParams) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            // parameters in key order, so equal requests get equal signatures
            for (Map.Entry<String, String> e : new TreeMap<>(packageParams).entrySet()) {
                mac.update((e.getKey() + "=" + e.getValue() + "&").getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal()) hex.append(String.format("%02x", b));
            outputParams.putAll(packageParams);
            outputParams.putAll(extraParams);
            outputParams.put("signature", hex.toString());
            outputParams.put("algorithm", "sha256");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
