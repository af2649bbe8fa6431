package com.xiaoyi.richeditlibrary.RichEdit;

/**
 * Stand-in for the maker's rich editor: one block of the editor's text.
 */
public class EditDataBean {
    private String inputStr;

    public String getInputStr() {
        return inputStr;
    }
}
