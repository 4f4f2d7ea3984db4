/*
 * Maps one row of the portal_type table through MyBatis-Plus, with each annotated field bound to
 * an upper-case column ending in an underscore. The systems and flows lists are marked exist =
 * false, so they are never read from or written to the table; callers attach related CommonSystem
 * and CommonFlow records to them. The int constants name category kinds, while the type column
 * itself is held as a String.
 */
package com.branovik.portal.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.branovik.base.entity.AutoFillModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@TableName("portal_type")
@ApiModel(value="Type对象", description="类别管理")
public class Type extends AutoFillModel<Type> {
    private static final long serialVersionUID = 1L;
    /**
     * FLOW, SYSTEM and BI are ints but the type field is a String, so comparing the two needs a
     * conversion such as String.valueOf(FLOW), which gives "1".
     */
    public static final int FLOW = 1;
	public static final int SYSTEM = 2;
	public static final int BI = 3;
	@ApiModelProperty(value="主键")
	@TableId("ID_")
	private String id;
	@ApiModelProperty(value="类别编码")
	@TableField("CODE_")
	private String code;
	@ApiModelProperty(value="类别名称")
	@TableField("NAME_")
	private String name;
	@ApiModelProperty(value="类别种类（流程、系统等）")
	@TableField("TYPE_")
	private String type;
	@ApiModelProperty(value="图标")
    @TableField("IMG_")
    private byte[] img;
	@ApiModelProperty(value="是否有效")
    @TableField("IS_VALID_")
    private String isValid;
	@ApiModelProperty(value="排序")
    @TableField("SORT_")
    private Integer sort;
	@ApiModelProperty(value="分类说明")
    @TableField("DESC_")
    private String desc;

    /**
     * Not a column, so it stays null after a plain select until a caller fills it.
     */
    @TableField(exist = false)
    private List<CommonSystem> systems;

    @TableField(exist = false)
    private List<CommonFlow> flows;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

	public List<CommonSystem> getSystems() {
		return systems;
	}

	public void setSystems(List<CommonSystem> systems) {
		this.systems = systems;
	}

	public List<CommonFlow> getFlows() {
		return flows;
	}

	public void setFlows(List<CommonFlow> flows) {
		this.flows = flows;
	}

	public byte[] getImg() {
		return img;
	}

	public void setImg(byte[] img) {
		this.img = img;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
