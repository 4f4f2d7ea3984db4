/*
 * Represents one document number record as a MyBatis-Plus entity, with a Jackson name and a
 * Swagger label on each column field and a table name taken from the class name. It holds drafting
 * details (title, office, draft date, drafter, recipients, document type and category) and the
 * document-number fields (agency code, office short name, file number). Its rule id, rule
 * identifier, current sequence and year share their names and labels with OaBhgz fields. Two
 * unpersisted strings, whztDesc and bht, carry extra values, and cjsj defaults to the moment the
 * object is built.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * <pre>
 * 描述：OaWhxx实体对象
 * </pre>
 */
@ApiModel(value = "OaWhxx对象", description = "文号信息表")
public class OaWhxx extends BaseModel<OaWhxx> {

    private static final long serialVersionUID = 1L;

    /**
     * 文号ID
     */
    @ApiModelProperty(value = "文号ID")
    @TableId(value = "WHID", type = IdType.ASSIGN_ID)
    @JsonProperty(value = "whid")
    private String whid;

    /**
     * 标题
     */
    @ApiModelProperty(value = "标题")
    @TableField(value = "BT")
    @JsonProperty(value = "bt")
    private String bt;

    /**
     * 主办处室
     */
    @ApiModelProperty(value = "主办处室")
    @TableField(value = "ZBCS")
    @JsonProperty(value = "zbcs")
    private String zbcs;

    /**
     * 拟稿日期
     */
    @ApiModelProperty(value = "拟稿日期")
    @TableField(value = "NGRQ")
    @JsonProperty(value = "ngrq")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDate ngrq;

    /**
     * 拟稿人名称
     */
    @ApiModelProperty(value = "拟稿人名称")
    @TableField(value = "NGRMC")
    @JsonProperty(value = "ngrmc")
    private String ngrmc;

    /**
     * 主送机关
     */
    @ApiModelProperty(value = "主送机关")
    @TableField(value = "ZSJG")
    @JsonProperty(value = "zsjg")
    private String zsjg;

    /**
     * 发文类型
     */
    @ApiModelProperty(value = "发文类型")
    @TableField(value = "FWLX")
    @JsonProperty(value = "fwlx")
    private String fwlx;

    /**
     * 发文类型子项
     */
    @ApiModelProperty(value = "发文类型子项")
    @TableField(value = "FWLXZX")
    @JsonProperty(value = "fwlxzx")
    private String fwlxzx;

    /**
     * 文件类别
     */
    @ApiModelProperty(value = "文件类别")
    @TableField(value = "WJLB")
    @JsonProperty(value = "wjlb")
    private String wjlb;

    /**
     * 机关代字
     */
    @ApiModelProperty(value = "机关代字")
    @TableField(value = "JGDZ")
    @JsonProperty(value = "jgdz")
    private String jgdz;

    /**
     * 处室简称
     */
    @ApiModelProperty(value = "处室简称")
    @TableField(value = "CSJC")
    @JsonProperty(value = "csjc")
    private String csjc;

    /**
     * 文件编号
     */
    @ApiModelProperty(value = "文件编号")
    @TableField(value = "WJBH")
    @JsonProperty(value = "wjbh")
    private String wjbh;

    /**
     * 规则标识
     */
    @ApiModelProperty(value = "规则标识")
    @TableField(value = "GZBS")
    @JsonProperty(value = "gzbs")
    private String gzbs;

    /**
     * 规则ID
     */
    @ApiModelProperty(value = "规则ID")
    @TableField(value = "GZID")
    @JsonProperty(value = "gzid")
    private String gzid;

    /**
     * 业务ID
     */
    @ApiModelProperty(value = "业务ID")
    @TableField(value = "YWID")
    @JsonProperty(value = "ywid")
    private String ywid;

    /**
     * 文号状态
     */
    @ApiModelProperty(value = "文号状态")
    @TableField(value = "WHZT")
    @JsonProperty(value = "whzt")
    private String whzt;

    /**
     * whztDesc is exist=false and has no JsonProperty, so it is never stored, and Jackson names it
     * whztDesc from its getter; it stays null unless a caller sets it.
     */
    @TableField( exist = false )
    private String whztDesc;

    /**
     * 当前序号
     */
    @ApiModelProperty(value = "当前序号")
    @TableField(value = "DQXH")
    @JsonProperty(value = "dqxh")
    private Integer dqxh;

    /**
     * 年份
     */
    @ApiModelProperty(value = "年份")
    @TableField(value = "YEAR")
    @JsonProperty(value = "year")
    private String year;

    /**
     * 编号头
     */
    @ApiModelProperty(value = "编号头")
    @TableField(exist = false)
    private String bht;

    /**
     * cjsj is set to LocalDateTime.now() when the object is constructed, so an insert from a new
     * instance writes that moment to CJSJ unless setCjsj replaced it. With no JsonProperty or
     * JsonFormat, Jackson names it cjsj and uses its default LocalDateTime handling.
     */
    @TableField( value = "CJSJ" )
    private LocalDateTime cjsj = LocalDateTime.now();

    public String getWhztDesc() {
        return whztDesc;
    }

    public void setWhztDesc(String whztDesc) {
        this.whztDesc = whztDesc;
    }

    public LocalDateTime getCjsj() {
        return cjsj;
    }

    public void setCjsj( LocalDateTime cjsj ) {
        this.cjsj = cjsj;
    }

    /**
     * bht is exist=false, so SQL never reads or writes it, and Jackson exposes it as bht through
     * this getter; it is null unless set.
     */
    public String getBht() {
        return bht;
    }

    public void setBht( String bht ) {
        this.bht = bht;
    }

    public String getWhid() {
        return whid;
    }

    public void setWhid( String whid ) {
        this.whid = whid;
    }

    public String getBt() {
        return bt;
    }

    public void setBt( String bt ) {
        this.bt = bt;
    }

    public String getZbcs() {
        return zbcs;
    }

    public void setZbcs( String zbcs ) {
        this.zbcs = zbcs;
    }

    /**
     * ngrq is a LocalDate with no time part, and Jackson reads and writes it with the pattern
     * yyyy-MM-dd.
     */
    public LocalDate getNgrq() {
        return ngrq;
    }

    public void setNgrq( LocalDate ngrq ) {
        this.ngrq = ngrq;
    }

    public String getNgrmc() {
        return ngrmc;
    }

    public void setNgrmc( String ngrmc ) {
        this.ngrmc = ngrmc;
    }

    public String getZsjg() {
        return zsjg;
    }

    public void setZsjg( String zsjg ) {
        this.zsjg = zsjg;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx( String fwlx ) {
        this.fwlx = fwlx;
    }

    public String getFwlxzx() {
        return fwlxzx;
    }

    public void setFwlxzx( String fwlxzx ) {
        this.fwlxzx = fwlxzx;
    }

    public String getWjlb() {
        return wjlb;
    }

    public void setWjlb( String wjlb ) {
        this.wjlb = wjlb;
    }

    public String getJgdz() {
        return jgdz;
    }

    public void setJgdz( String jgdz ) {
        this.jgdz = jgdz;
    }

    public String getCsjc() {
        return csjc;
    }

    public void setCsjc( String csjc ) {
        this.csjc = csjc;
    }

    public String getWjbh() {
        return wjbh;
    }

    public void setWjbh( String wjbh ) {
        this.wjbh = wjbh;
    }

    public String getGzbs() {
        return gzbs;
    }

    public void setGzbs( String gzbs ) {
        this.gzbs = gzbs;
    }

    /**
     * gzid is an ordinary column here, unlike OaBhgz, where GZID is the primary key; setting it
     * has no effect on whid.
     */
    public String getGzid() {
        return gzid;
    }

    public void setGzid( String gzid ) {
        this.gzid = gzid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid( String ywid ) {
        this.ywid = ywid;
    }

    /**
     * whzt is stored as given; nothing in this class derives whztDesc from it or keeps the two in
     * step.
     */
    public String getWhzt() {
        return whzt;
    }

    public void setWhzt( String whzt ) {
        this.whzt = whzt;
    }

    /**
     * dqxh is a boxed Integer, null when the DQXH column is null; unboxing that null throws
     * NullPointerException.
     */
    public Integer getDqxh() {
        return dqxh;
    }

    public void setDqxh( Integer dqxh ) {
        this.dqxh = dqxh;
    }

    public String getYear() {
        return year;
    }

    public void setYear( String year ) {
        this.year = year;
    }

    /**
     * Returns whid as the key value for BaseModel; with IdType.ASSIGN_ID, MyBatis-Plus generates
     * it on insert when it is null.
     */
    @Override
    protected Serializable pkVal() {
        return this.whid;
    }

    @Override
    public String toString() {
        // Prints the eighteen column fields other than cjsj and also leaves out the unpersisted
        // whztDesc and bht; nulls print as the text null.
        return "OaWhxx{" +
            "whid=" + whid +
            ", bt=" + bt +
            ", zbcs=" + zbcs +
            ", ngrq=" + ngrq +
            ", ngrmc=" + ngrmc +
            ", zsjg=" + zsjg +
            ", fwlx=" + fwlx +
            ", fwlxzx=" + fwlxzx +
            ", wjlb=" + wjlb +
            ", jgdz=" + jgdz +
            ", csjc=" + csjc +
            ", wjbh=" + wjbh +
            ", gzbs=" + gzbs +
            ", gzid=" + gzid +
            ", ywid=" + ywid +
            ", whzt=" + whzt +
            ", dqxh=" + dqxh +
            ", year=" + year +
        "}";
    }
}
