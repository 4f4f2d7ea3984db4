/*
 * Carries one data source connection as a selectable option holding only its id, code, name and
 * type, built from PortalDatasourceConnect entities.
 */
package com.branovik.portal.params;

import com.branovik.portal.model.PortalDatasourceConnect;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.stream.Collectors;

/**
 * <pre>
 * 描述：数据源连接选项（不含账号密码）
 * </pre>
 */
@Getter
@Setter
@ApiModel(value = "DatasourceConnectVo对象", description = "数据源连接选项")
public class DatasourceConnectVo {

	@ApiModelProperty("主键")
	private String id;

	@ApiModelProperty("编码")
	private String code;

	@ApiModelProperty("名称")
	private String name;

	@ApiModelProperty("数据库类型")
	private String type;

	/**
	 * Copies exactly these four fields from each connection into a new option, keeping list order;
	 * nothing else from the entity is carried over, and an empty list gives an empty list.
	 */
	public static List<DatasourceConnectVo> transList(List<PortalDatasourceConnect> list) {
		return list.stream().map(connect -> {
			DatasourceConnectVo vo = new DatasourceConnectVo();
			vo.setId(connect.getId());
			vo.setCode(connect.getCode());
			vo.setName(connect.getName());
			vo.setType(connect.getType());
			return vo;
		}).collect(Collectors.toList());
	}
}
