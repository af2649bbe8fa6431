/*
 * Plain data holder for one book, with a nullable Long key, a separate string bookID used for
 * lookups, text fields, ordering and flag fields, and the chapter list. It has an all-argument
 * constructor plus a getter and setter per field; the boolean getters are named getIsTop, getIsFav
 * and getIsDel to match the field names. Setters store references as given, so a list passed in
 * stays shared with the caller.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

import java.util.List;

/**
 * A book: greenDAO entity of table BOOK_BEAN (BookBeanDao); Gson writes it into the backup file.
 */
public class BookBean {
    /**
     * Boxed Long so it can be null, unlike the primitive fields below.
     */
    private Long id;
    /**
     * The string key that BookBeanSqlUtil matches in searchByID and delByID, kept apart from id.
     */
    private String bookID;
    private String bookName;
    private String bookDetail;
    private String bookCoverImg;
    private String autor;
    /**
     * Links the book to a category by name rather than by RangeBean id, so
     * BookBeanSqlUtil.searchAllByName only finds books whose field equals the category's current
     * name.
     */
    private String rangeName;
    /**
     * Primitive, so it is never null and is 0 unless set.
     */
    private int sortNum;
    private String time;
    /**
     * The three flags are primitives and are false unless set.
     */
    private boolean isTop;
    private boolean isFav;
    private boolean isDel;
    private int colorType;
    /**
     * Kept as a list in memory; ChapterBeanList_Converter turns the whole list into one JSON
     * string for the row, so a chapter change is saved only by storing the whole book again.
     */
    private List<ChapterBean> chapterBeanList;

    /**
     * Stores each argument as given, including the list reference, so later changes to the
     * caller's list show in the book.
     */
    public BookBean(Long id, String bookID, String bookName, String bookDetail, String bookCoverImg,
                    String autor, String rangeName, int sortNum, String time, boolean isTop,
                    boolean isFav, boolean isDel, int colorType, List<ChapterBean> chapterBeanList) {
        this.id = id;
        this.bookID = bookID;
        this.bookName = bookName;
        this.bookDetail = bookDetail;
        this.bookCoverImg = bookCoverImg;
        this.autor = autor;
        this.rangeName = rangeName;
        this.sortNum = sortNum;
        this.time = time;
        this.isTop = isTop;
        this.isFav = isFav;
        this.isDel = isDel;
        this.colorType = colorType;
        this.chapterBeanList = chapterBeanList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(String bookDetail) {
        this.bookDetail = bookDetail;
    }

    public String getBookCoverImg() {
        return bookCoverImg;
    }

    public void setBookCoverImg(String bookCoverImg) {
        this.bookCoverImg = bookCoverImg;
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * Returns the held list itself, so changes made to it alter this book in memory until it is
     * stored.
     */
    public List<ChapterBean> getChapterBeanList() {
        return chapterBeanList;
    }

    public void setChapterBeanList(List<ChapterBean> chapterBeanList) {
        this.chapterBeanList = chapterBeanList;
    }
}
