/*
 * Plain data holder for one category row: a nullable Long key, the name, an int sort position and
 * a time string, with an all-argument constructor and a getter and setter for each field.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

/**
 * A category of books, shown as a shelf tab in sortNum order: greenDAO entity of table
 * RANGE_BEAN (RangeBeanDao).
 */
public class RangeBean {
    /**
     * Null until inserted; RangeBeanDao writes the new row id back here after the insert.
     */
    private Long id;
    private String rangeName;
    /**
     * Primitive and stored NOT NULL, so an unset value is saved as 0.
     */
    private int sortNum;
    private String time;

    public RangeBean(Long id, String rangeName, int sortNum, String time) {
        this.id = id;
        this.rangeName = rangeName;
        this.sortNum = sortNum;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
}
