/*
 * Stand-in for HMS agent's pay signature helper, here since HMS can't be had. Signs and verifies
 * a pay result's fields with SHA256withRSA, keys given in Base64 (X.509 public, PKCS#8 private).
 */
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public final class PaySignUtil {
    private static final String ALGORITHM = "SHA256withRSA";

    /** The signed content: the result's fields as key=value pairs, sorted by key, joined by '&'. */
    public static String getSignData(PayResultInfo info) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("returnCode", String.valueOf(info.getReturnCode()));
        fields.put("orderID", info.getOrderID());
        fields.put("amount", info.getAmount());
        fields.put("requestId", info.getRequestId());
        fields.put("time", info.getTime());
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                content.append(content.length() == 0 ? "" : "&")
                        .append(field.getKey()).append('=').append(field.getValue());
            }
        }
        return content.toString();
    }

    public static String rsaSign(String content, String privateKey) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(ALGORITHM);
        signature.initSign(KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /** True when the result's sign verifies against the public key; false for any bad input. */
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        if (info.getSign() == null || publicKey == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(getSignData(info).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(info.getSign()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
