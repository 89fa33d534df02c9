package com.dorvetra.pad.moudle.pay.alipay;

/**
 * Thrown when an Alipay signature cannot be checked at all (bad public key, unknown algorithm,
 * unsupported charset, malformed signature), as opposed to a signature that does not match.
 */
public class AlipayApiException extends Exception {

    public AlipayApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
