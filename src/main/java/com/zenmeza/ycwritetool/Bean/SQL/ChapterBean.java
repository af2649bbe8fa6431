/*
 * Plain data holder for one chapter: its id, name, number, time, display settings and written
 * text. Only the name and text can change after construction. Gson fills the fields directly by
 * their names when the list is read back, so renaming a field would leave that value unread from
 * rows already stored.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

/**
 * One chapter of a book; a book stores its chapters as one JSON column (ChapterBeanList_Converter).
 */
public class ChapterBean {
    private String chapterID;
    private String chapterName;
    private int chapterNum;
    private String time;
    /**
     * bgColor, textColor, showType and textSize have no accessors here, so they are set only
     * through the constructor or the JSON round trip.
     */
    private int bgColor;
    private int textColor;
    private int showType;
    private int textSize;
    private String inputString;

    /**
     * Takes every field in order; Gson does not call this constructor when it reads chapters back.
     */
    public ChapterBean(String chapterID, String chapterName, int chapterNum, String time, int bgColor,
                       int textColor, int showType, int textSize, String inputString) {
        this.chapterID = chapterID;
        this.chapterName = chapterName;
        this.chapterNum = chapterNum;
        this.time = time;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.showType = showType;
        this.textSize = textSize;
        this.inputString = inputString;
    }

    public String getChapterID() {
        return chapterID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getInputString() {
        return inputString;
    }

    public void setInputString(String inputString) {
        this.inputString = inputString;
    }
}
