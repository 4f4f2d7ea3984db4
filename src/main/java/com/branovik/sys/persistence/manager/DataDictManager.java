package com.branovik.sys.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.model.CommonResult;
import com.branovik.sys.persistence.model.DataDict;
import com.branovik.sys.persistence.model.SysType;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * 描述：数据字典管理接口
 * <p>第一级字典的上级ID为分类ID。</p>
 */
public interface DataDictManager extends BaseManager<DataDict> {

	/**
	 * 编辑页面数据：isAdd、typeId、parentId、dataDict
	 * @param id 添加时为上级（isRoot=1 时为分类）ID，编辑时为字典ID
	 */
	Map<String, Object> edit(String id, Integer isAdd, Integer isRoot);

	/**
	 * 分类下的字典，按序号排序；needRoot 时第一项为代表分类本身的根节点（ID 为分类ID，没有key）
	 */
	List<DataDict> getDataDict(SysType sysType, boolean needRoot);

	/**
	 * 添加或更新字典，同一分类下 key 唯一
	 */
	CommonResult<String> saveDataDict(DataDict dataDict);

	/**
	 * 按数组顺序设置序号
	 */
	CommonResult<String> sort(String[] ids);

	/**
	 * 删除分类（多个用逗号分隔）下的全部字典
	 */
	CommonResult<String> removeByTypeIds(String typeIds);

	/**
	 * 分类下的全部字典，按序号排序
	 */
	List<DataDict> getByTypeId(String typeId);

	/**
	 * 第一级子字典，按序号排序
	 */
	List<DataDict> getFirstChilsByParentId(String parentId);

	/**
	 * 从导出格式的 Excel（父节点key、分类key、分类名称）导入字典到分类下，已有的 key 更新名称和上级
	 */
	void importData(List<MultipartFile> files, String typeId);

	/**
	 * 按分类ID和key获取字典
	 */
	DataDict getByDictKey(String typeId, String key);

	/**
	 * 删除分类下的全部字典
	 */
	void delByDictTypeId(String typeId);
}
