/*
 * Pairs a dictionary category (SysType) with the DataDict entries under it, so that one response
 * hands the client both the category and its entries. Both fields are null until they are set.
 */
package com.branovik.portal.params.dataDict;

import com.branovik.sys.persistence.model.DataDict;
import com.branovik.sys.persistence.model.SysType;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 数据字典分类及字典列表对象
 */
public class MoibleComBoVo {
    @ApiModelProperty(name = "dictType", notes = "总分类表")
    private SysType dictType;
    @ApiModelProperty(name = "dataDictList", notes = "数据字典列表")
    private List<DataDict> dataDictList;

    public SysType getDictType() {
        return dictType;
    }

    public void setDictType(SysType dictType) {
        this.dictType = dictType;
    }

    public List<DataDict> getDataDictList() {
        return dataDictList;
    }

    public void setDataDictList(List<DataDict> dataDictList) {
        this.dataDictList = dataDictList;
    }
}
