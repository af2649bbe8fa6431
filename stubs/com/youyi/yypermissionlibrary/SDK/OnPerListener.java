package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the maker's permission library: whether the permissions are granted, else the
 * refused ones.
 */
public interface OnPerListener {
    void result(boolean isAllow, String rejectPermission);
}
