package com.dorvetra.pad.moudle.pay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the RSA signature that Alipay puts on its answers, against the Alipay public key the
 * caller passes (Base64 of an X.509 SubjectPublicKeyInfo).
 */
public class AlipaySignature {
    /**
     * The "RSA" sign type of Alipay: SHA1 with RSA (RSA2 would be SHA256 with RSA).
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private AlipaySignature() {
    }

    /**
     * Verifies sign (Base64) over content, encoded with charset (the platform default when it is
     * empty), with SHA1 with RSA.
     *
     * @return true only when the signature matches
     * @throws AlipayApiException when the key, the signature or the charset cannot be used
     */
    public static boolean rsaCheckContent(String content, String sign, String publicKey, String charset)
            throws AlipayApiException {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            if (charset == null || charset.length() == 0) {
                signature.update(content.getBytes());
            } else {
                signature.update(content.getBytes(charset));
            }
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            throw new AlipayApiException("RSAcontent = " + content + "; sign = " + sign + "; charset = " + charset, e);
        }
    }
}
