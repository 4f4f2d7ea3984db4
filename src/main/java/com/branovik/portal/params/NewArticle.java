/*
 * Carries the statistics of one article as a plain bean: a title, a msgid string, seven int
 * counters for reads, shares and favourites, and a refDate timestamp. Each field is protected and
 * has a getter and setter whose names keep the field's underscores. The Swagger annotations
 * document each property under that same name.
 */
package com.branovik.portal.params;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

/**
 * 描述：最新的文章信息
 */
public class NewArticle {
    /**
     * title and msgid are String references, so they stay null until a setter is called.
     */
    @ApiModelProperty(name = "title", notes = "标题")
    protected String title;
    @ApiModelProperty(name = "msgid", notes = "作者")
    protected String msgid;
    /**
     * The counters are primitive ints, so an unset counter reads as 0 rather than null and cannot
     * show that a value is absent.
     */
    @ApiModelProperty(name = "int_page_read_user", notes = "")
    protected int int_page_read_user;
    @ApiModelProperty(name = "int_page_read_count", notes = "")
    protected int int_page_read_count;
    @ApiModelProperty(name = "ori_page_read_count", notes = "")
    protected int ori_page_read_count;
    @ApiModelProperty(name = "share_user", notes = "")
    protected int share_user;
    @ApiModelProperty(name = "share_count", notes = "")
    protected int share_count;
    @ApiModelProperty(name = "add_to_fav_user", notes = "")
    protected int add_to_fav_user;
    @ApiModelProperty(name = "add_to_fav_count", notes = "")
    protected int add_to_fav_count;
    /**
     * LocalDateTime holds no time zone, so refDate is only the local date and time that the
     * producer set.
     */
    @ApiModelProperty(name = "refDate", notes = "更新时间")
    protected LocalDateTime refDate;

    public String getTitle() {
        return title;
    }

    public String getMsgid() {
        return msgid;
    }

    public int getInt_page_read_user() {
        return int_page_read_user;
    }

    public int getInt_page_read_count() {
        return int_page_read_count;
    }

    public int getOri_page_read_count() {
        return ori_page_read_count;
    }

    public int getShare_user() {
        return share_user;
    }

    public int getShare_count() {
        return share_count;
    }

    public int getAdd_to_fav_user() {
        return add_to_fav_user;
    }

    public int getAdd_to_fav_count() {
        return add_to_fav_count;
    }

    public LocalDateTime getRefDate() {
        return refDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setInt_page_read_user(int int_page_read_user) {
        this.int_page_read_user = int_page_read_user;
    }

    public void setInt_page_read_count(int int_page_read_count) {
        this.int_page_read_count = int_page_read_count;
    }

    public void setOri_page_read_count(int ori_page_read_count) {
        this.ori_page_read_count = ori_page_read_count;
    }

    public void setShare_user(int share_user) {
        this.share_user = share_user;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setAdd_to_fav_user(int add_to_fav_user) {
        this.add_to_fav_user = add_to_fav_user;
    }

    public void setAdd_to_fav_count(int add_to_fav_count) {
        this.add_to_fav_count = add_to_fav_count;
    }

    public void setRefDate(LocalDateTime refDate) {
        this.refDate = refDate;
    }
}
