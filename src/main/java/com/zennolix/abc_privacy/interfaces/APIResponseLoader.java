/*
 * Callback that receives a successful response as an untyped Object.
 */
package com.zennolix.abc_privacy.interfaces;

public interface APIResponseLoader {
    void dataOnSuccess(Object responseData);
}
