package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's view library: the signing keys an app may be checked against.
 */
public enum SignEnum {
    alijia2021
}
