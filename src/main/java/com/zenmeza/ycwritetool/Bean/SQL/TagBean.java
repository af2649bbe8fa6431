/*
 * Plain data holder for one tag row: a nullable Long key, a name and a time string, with an
 * all-argument constructor and a getter and setter each.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

/**
 * A quick phrase of the chapter editor: greenDAO entity of table TAG_BEAN (TagBeanDao).
 */
public class TagBean {
    /**
     * Null until stored; TagBeanDao sets it from the new row id after insert, and
     * TagBeanSqlUtil.delByID deletes by this key.
     */
    private Long id;
    private String name;
    private String time;

    public TagBean(Long id, String name, String time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
