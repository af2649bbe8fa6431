package com.zenmeza.ycwritetool.Util;

/**
 * The quick symbols of the chapter editor's bar, in the bar's order.
 */
public enum FaseInputEnum {
    COMMA("，"),
    PERIOD("。"),
    PAUSE("、"),
    SEMICOLON("；"),
    COLON("："),
    QUESTION("？"),
    EXCLAMATION("！"),
    QUOTES("“”"),
    SINGLE_QUOTES("‘’"),
    BRACKETS("（）"),
    BOOK_TITLE("《》"),
    SQUARE_BRACKETS("【】"),
    ELLIPSIS("……"),
    DASH("——"),
    DOT("·");

    private final String value;

    FaseInputEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
