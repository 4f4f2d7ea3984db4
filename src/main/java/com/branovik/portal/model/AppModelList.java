/*
 * Binds the appModels XML root to a list of AppModel entries, with Lombok generating the
 * accessors.
 */
package com.branovik.portal.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * 描述：移动端应用导出文件（appModels.portal.xml）的内容
 */
@Getter
@Setter
@XmlRootElement(name = "appModels")
@XmlAccessorType(XmlAccessType.FIELD)
public class AppModelList {
	/**
	 * Each AppModel is written as a repeated appModel element directly under the root, with no
	 * wrapper element; the list starts empty, not null.
	 */
	@XmlElement(name = "appModel")
	private List<AppModel> appModelList = new ArrayList<>();
}
