/*
 * Holds one numbering rule as a MyBatis-Plus entity bound to table oa_bhgz, with a Jackson name
 * and a Swagger label on each persisted field. Besides the column fields (template, minimum,
 * maximum and current sequence, step, last generation time and so on), it carries a static set of
 * template token names and a reset flag that lives only in memory. Values move between database
 * rows and JSON through the plain getters and setters, and pkVal gives gzid to the BaseModel
 * parent.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.branovik.base.entity.BaseModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;

/**
 * <pre>
 * 描述：OaBhgz实体对象
 * </pre>
 */
@ApiModel(value = "OaBhgz对象", description = "编号规则表")
@TableName("oa_bhgz")
public class OaBhgz extends BaseModel<OaBhgz> {

    /**
     * Ten template token names shared by every instance: nine date-pattern fragments plus "seq".
     * Being a HashSet, a contains check on it takes constant time. The final modifier only fixes
     * the reference, so the set's contents can still change through add or remove at runtime.
     */
    public final static HashSet<String> PLACE_HOLDER = new HashSet<String>(Arrays.asList(new String[] { "yyyy", "yy", "MM", "M", "dd", "d", "yyyyMMdd", "yyyyMM", "MMdd","seq" }));

    private static final long serialVersionUID = 1L;

    /**
     * 规则ID
     */
    @ApiModelProperty(value = "规则ID")
    @TableId(value = "GZID", type = IdType.ASSIGN_ID)
    @JsonProperty(value = "gzid")
    private String gzid;

    /**
     * 序号
     */
    @ApiModelProperty(value = "序号")
    @TableField(value = "XH")
    @JsonProperty(value = "xh")
    private Integer xh;

    /**
     * 规则名称
     */
    @ApiModelProperty(value = "规则名称")
    @TableField(value = "GZMC")
    @JsonProperty(value = "gzmc")
    private String gzmc;

    /**
     * 规则标识
     */
    @ApiModelProperty(value = "规则标识")
    @TableField(value = "GZBS")
    @JsonProperty(value = "gzbs")
    private String gzbs;

    /**
     * 最小序号
     */
    @ApiModelProperty(value = "最小序号")
    @TableField(value = "ZXXH")
    @JsonProperty(value = "zxxh")
    private Integer zxxh;

    /**
     * 最大序号
     */
    @ApiModelProperty(value = "最大序号")
    @TableField(value = "ZDXH")
    @JsonProperty(value = "zdxh")
    private Integer zdxh;

    /**
     * 步长
     */
    @ApiModelProperty(value = "步长")
    @TableField(value = "BC")
    @JsonProperty(value = "bc")
    private Integer bc;

    /**
     * 上一序号生成时间
     */
    @ApiModelProperty(value = "上一序号生成时间")
    @TableField(value = "SYXHSCSJ")
    @JsonProperty(value = "syxhscsj")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime syxhscsj;

    /**
     * 说明
     */
    @ApiModelProperty(value = "说明")
    @TableField(value = "SM")
    @JsonProperty(value = "sm")
    private String sm;

    /**
     * 当前序号
     */
    @ApiModelProperty(value = "当前序号")
    @TableField(value = "DQXH")
    @JsonProperty(value = "dqxh")
    private Integer dqxh;

    /**
     * 版本ID
     */
    @ApiModelProperty(value = "版本ID")
    @TableField(value = "BBID")
    @JsonProperty(value = "bbid")
    private String bbid;

    /**
     * 规则模板
     */
    @ApiModelProperty(value = "规则模板")
    @TableField(value = "GZMB")
    @JsonProperty(value = "gzmb")
    private String gzmb;

    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    @TableField(value = "XGSJ")
    @JsonProperty(value = "xgsj")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime xgsj;

    /**
     * 删除标志
     */
    @ApiModelProperty(value = "删除标志")
    @TableField(value = "SCBZ")
    @JsonProperty(value = "scbz")
    private String scbz;

    /**
     * 规则类型
     */
    @ApiModelProperty(value = "规则类型")
    @TableField(value = "GZLX")
    @JsonProperty(value = "gzlx")
    private Integer gzlx;

    /**
     * 年份
     */
    @ApiModelProperty(value = "年份")
    @TableField(value = "YEAR")
    @JsonProperty(value = "year")
    private String year;

    /**
     * 答复情况
     */
    @ApiModelProperty(value = "答复情况")
    @TableField(value = "KZZD")
    @JsonProperty(value = "kzzd")
    private String kzzd;

    /**
     * 自动重置序列号类型
     */
    @ApiModelProperty(value = "自动重置序列号类型")
    @TableField(value = "ZDCZXHLX")
    @JsonProperty(value = "zdczxhlx")
    private String zdczxhlx = "year";

	/**
	 * 是否重置自增序号
	 */
	@TableField(exist = false)
	private boolean reset;
	
	

	/**
	 * The reset flag is marked exist=false, so MyBatis-Plus leaves it out of every generated SQL
	 * statement. It starts false and changes only through setReset, and Jackson treats getReset as
	 * the accessor for a property named reset.
	 */
	public boolean getReset() {
		return reset;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}

	/**
	 * zdczxhlx starts as "year" on every new instance, so an insert built from a fresh object
	 * writes "year" to ZDCZXHLX unless setZdczxhlx replaced it first; setting null drops that
	 * default.
	 */
	public String getZdczxhlx() {
        return zdczxhlx;
    }

    public void setZdczxhlx( String zdczxhlx ) {
        this.zdczxhlx = zdczxhlx;
    }

    public String getGzid() {
        return gzid;
    }

    /**
     * A gzid set before insert is kept as the key; left null, IdType.ASSIGN_ID makes MyBatis-Plus
     * generate one during the insert.
     */
    public void setGzid( String gzid ) {
        this.gzid = gzid;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh( Integer xh ) {
        this.xh = xh;
    }

    public String getGzmc() {
        return gzmc;
    }

    public void setGzmc( String gzmc ) {
        this.gzmc = gzmc;
    }

    public String getGzbs() {
        return gzbs;
    }

    public void setGzbs( String gzbs ) {
        this.gzbs = gzbs;
    }

    /**
     * The sequence bounds, the step (getBc) and the current value (getDqxh) are boxed Integers, so
     * each is null when its column is null, and unboxing it then throws NullPointerException.
     */
    public Integer getZxxh() {
        return zxxh;
    }

    public void setZxxh( Integer zxxh ) {
        this.zxxh = zxxh;
    }

    public Integer getZdxh() {
        return zdxh;
    }

    public void setZdxh( Integer zdxh ) {
        this.zdxh = zdxh;
    }

    public Integer getBc() {
        return bc;
    }

    public void setBc( Integer bc ) {
        this.bc = bc;
    }

    /**
     * Jackson reads and writes this value with the field's pattern yyyy-MM-dd HH:mm:ss, to the
     * second; xgsj uses the same pattern.
     */
    public LocalDateTime getSyxhscsj() {
        return syxhscsj;
    }

    public void setSyxhscsj( LocalDateTime syxhscsj ) {
        this.syxhscsj = syxhscsj;
    }

    public String getSm() {
        return sm;
    }

    public void setSm( String sm ) {
        this.sm = sm;
    }

    public Integer getDqxh() {
        return dqxh;
    }

    public void setDqxh( Integer dqxh ) {
        this.dqxh = dqxh;
    }

    public String getBbid() {
        return bbid;
    }

    public void setBbid( String bbid ) {
        this.bbid = bbid;
    }

    public String getGzmb() {
        return gzmb;
    }

    public void setGzmb( String gzmb ) {
        this.gzmb = gzmb;
    }

    public LocalDateTime getXgsj() {
        return xgsj;
    }

    public void setXgsj( LocalDateTime xgsj ) {
        this.xgsj = xgsj;
    }

    public String getScbz() {
        return scbz;
    }

    public void setScbz( String scbz ) {
        this.scbz = scbz;
    }

    public Integer getGzlx() {
        return gzlx;
    }

    public void setGzlx( Integer gzlx ) {
        this.gzlx = gzlx;
    }

    public String getYear() {
        return year;
    }

    public void setYear( String year ) {
        this.year = year;
    }

    public String getKzzd() {
        return kzzd;
    }

    public void setKzzd( String kzzd ) {
        this.kzzd = kzzd;
    }

    /**
     * Returns gzid as the key value that the BaseModel parent asks for; it is null until it is set
     * or an insert assigns it.
     */
    @Override
    protected Serializable pkVal() {
        return this.gzid;
    }

    @Override
    public String toString() {
        // Lists the seventeen mapped fields other than zdczxhlx and also leaves out the reset
        // flag; null fields print as the text null through string concatenation.
        return "OaBhgz{" +
            "gzid=" + gzid +
            ", xh=" + xh +
            ", gzmc=" + gzmc +
            ", gzbs=" + gzbs +
            ", zxxh=" + zxxh +
            ", zdxh=" + zdxh +
            ", bc=" + bc +
            ", syxhscsj=" + syxhscsj +
            ", sm=" + sm +
            ", dqxh=" + dqxh +
            ", bbid=" + bbid +
            ", gzmb=" + gzmb +
            ", xgsj=" + xgsj +
            ", scbz=" + scbz +
            ", gzlx=" + gzlx +
            ", year=" + year +
            ", kzzd=" + kzzd +
        "}";
    }
}
