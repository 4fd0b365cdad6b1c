/*
 * Adds success and failure callbacks, each handed the server response, to the base view contract.
 */
package com.britetix.liepinbusiness.common;

public interface PostView extends BaseView {
    void success(BaseResponse result);

    void failed(BaseResponse result);
}
