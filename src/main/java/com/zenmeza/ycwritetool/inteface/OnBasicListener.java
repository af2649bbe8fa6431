package com.zenmeza.ycwritetool.inteface;

/**
 * 描述：基础结果回调接口
 */

public interface OnBasicListener {
    /**
     * 操作是否成功的回调
     */
    void result(boolean success, String error);
}
