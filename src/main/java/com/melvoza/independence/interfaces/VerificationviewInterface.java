/*
 * Declares the callback for the moment a verification code is requested.
 */
package com.melvoza.independence.interfaces;

public interface VerificationviewInterface {

    /**
     * 获取验证码时触发
     */
    public void yzm();

}
