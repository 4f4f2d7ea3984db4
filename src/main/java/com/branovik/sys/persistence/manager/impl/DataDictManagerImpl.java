/*
 * Manages data dictionary entries, which form a tree per category. A first-level entry's parent id
 * is its type id, deeper entries point at another entry, and lists are ordered by SN_. Saves
 * reject a key that is already used within the type. importData loads Excel sheets in two passes,
 * saving entries first and linking parents afterwards. getByDictKey is the shared lookup by type
 * and key.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.StringUtil;
import com.branovik.sys.persistence.dao.DataDictDao;
import com.branovik.sys.persistence.manager.DataDictManager;
import com.branovik.sys.persistence.model.DataDict;
import com.branovik.sys.persistence.model.SysType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 描述：数据字典管理实现
 */
@Service
public class DataDictManagerImpl extends BaseManagerImpl<DataDictDao, DataDict> implements DataDictManager {

	/**
	 * When adding (isAdd 1), id is the future parent. With isRoot 1 it is the type id itself;
	 * otherwise it is an entry whose type is inherited, e.g. entry d5 of type t1 gives typeId t1,
	 * parentId d5. When editing, id is the entry itself. A null flag counts as not 1.
	 */
	@Override
	public Map<String, Object> edit(String id, Integer isAdd, Integer isRoot) {
		Map<String, Object> map = new HashMap<>();
		map.put("isAdd", isAdd);
		if (Integer.valueOf(1).equals(isAdd)) {
			String typeId = id;
			if (!Integer.valueOf(1).equals(isRoot)) {
				DataDict parent = get(id);
				if (parent == null) {
					throw new BaseException("上级字典不存在");
				}
				typeId = parent.getTypeId();
			}
			map.put("typeId", typeId);
			map.put("parentId", id);
		} else {
			DataDict dataDict = get(id);
			if (dataDict == null) {
				throw new BaseException("字典不存在");
			}
			map.put("typeId", dataDict.getTypeId());
			map.put("parentId", dataDict.getParentId());
			map.put("dataDict", dataDict);
		}
		return map;
	}

	/**
	 * When needRoot is set, a synthetic root whose id is the type id and whose parent id is "0" is
	 * put first, so first-level entries hang under it.
	 */
	@Override
	public List<DataDict> getDataDict(SysType sysType, boolean needRoot) {
		if (sysType == null) {
			return new ArrayList<>();
		}
		List<DataDict> list = getByTypeId(sysType.getId());
		if (needRoot) {
			DataDict root = new DataDict();
			root.setId(sysType.getId());
			root.setTypeId(sysType.getId());
			root.setName(sysType.getName());
			root.setParentId("0");
			list.add(0, root);
		}
		return list;
	}

	/**
	 * A found entry with another id rejects the save, and so does any found entry when the
	 * incoming id is null. An id means update, which keeps the given parent and sn.
	 */
	@Override
	public CommonResult<String> saveDataDict(DataDict dataDict) {
		DataDict exist = getByDictKey(dataDict.getTypeId(), dataDict.getKey());
		if (exist != null && !exist.getId().equals(dataDict.getId())) {
			return new CommonResult<>(false, "字典key【" + dataDict.getKey() + "】已存在");
		}
		if (StringUtil.isNotEmpty(dataDict.getId())) {
			update(dataDict);
			return new CommonResult<>(true, "更新字典成功");
		}
		if (StringUtil.isEmpty(dataDict.getParentId())) {
			dataDict.setParentId(dataDict.getTypeId());
		}
		// A new entry is appended after the type's existing entries: with 3 entries, sn becomes 4.
		if (dataDict.getSn() == null) {
			dataDict.setSn(count(new QueryWrapper<DataDict>().eq("TYPE_ID_", dataDict.getTypeId())) + 1);
		}
		create(dataDict);
		return new CommonResult<>(true, "添加字典成功");
	}

	/**
	 * Array positions become SN_ values from 1, e.g. [b, a] sets b to 1 and a to 2. Ids not listed
	 * keep their SN_, and an empty array still reports success.
	 */
	@Override
	public CommonResult<String> sort(String[] ids) {
		for (int i = 0; i < ids.length; i++) {
			update(new UpdateWrapper<DataDict>().set("SN_", i + 1).eq("ID_", ids[i]));
		}
		return new CommonResult<>(true, "排序成功");
	}

	@Override
	public CommonResult<String> removeByTypeIds(String typeIds) {
		String[] ids = StringUtil.getStringAryByStr(typeIds);
		// Nothing is deleted when the split yields no ids.
		if (ids.length == 0) {
			return new CommonResult<>(false, "请选择分类");
		}
		remove(new QueryWrapper<DataDict>().in("TYPE_ID_", Arrays.asList(ids)));
		return new CommonResult<>(true, "删除成功");
	}

	@Override
	public List<DataDict> getByTypeId(String typeId) {
		return list(new QueryWrapper<DataDict>().eq("TYPE_ID_", typeId).orderByAsc("SN_"));
	}

	@Override
	public List<DataDict> getFirstChilsByParentId(String parentId) {
		return list(new QueryWrapper<DataDict>().eq("PARENT_ID_", parentId).orderByAsc("SN_"));
	}

	/**
	 * Runs in one transaction rolled back on any exception, so a failure in any file undoes all
	 * files. It reads each file's first sheet from row 1, taking column 0 as parent key, 1 as key
	 * and 2 as name.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void importData(List<MultipartFile> files, String typeId) {
		DataFormatter formatter = new DataFormatter();
		for (MultipartFile file : files) {
			// key -> 父节点key，先保存全部字典，再设置上级
			Map<String, String> parentKeys = new LinkedHashMap<>();
			try (InputStream in = file.getInputStream(); Workbook workbook = WorkbookFactory.create(in)) {
				Sheet sheet = workbook.getSheetAt(0);
				for (int r = 1; r <= sheet.getLastRowNum(); r++) {
					Row row = sheet.getRow(r);
					String key = row == null ? "" : formatter.formatCellValue(row.getCell(1)).trim();
					if (key.isEmpty()) {
						continue;
					}
					// An existing key only gets its name updated. A new one gets the next sn,
					// which keeps growing because each row is saved before the next count.
					DataDict dataDict = getByDictKey(typeId, key);
					if (dataDict == null) {
						dataDict = new DataDict();
						dataDict.setTypeId(typeId);
						dataDict.setKey(key);
						dataDict.setSn(count(new QueryWrapper<DataDict>().eq("TYPE_ID_", typeId)) + 1);
					}
					dataDict.setName(formatter.formatCellValue(row.getCell(2)).trim());
					saveOrUpdate(dataDict);
					// A key repeated in one file keeps the last row's parent key.
					parentKeys.put(key, formatter.formatCellValue(row.getCell(0)).trim());
				}
			} catch (Exception e) {
				// Any reading or saving failure, including a file that is not a workbook, is
				// rethrown as BaseException.
				throw new BaseException("数据字典导入失败，请检查是否为字典导出的 Excel 文件：" + e.getMessage(), e);
			}
			// A blank parent key makes the entry first level (parent id = type id). The parent
			// lookup sees every entry of the type saved so far, earlier files included; a key not
			// found throws.
			parentKeys.forEach((key, parentKey) -> {
				DataDict parent = parentKey.isEmpty() ? null : getByDictKey(typeId, parentKey);
				if (!parentKey.isEmpty() && parent == null) {
					throw new BaseException("父节点key【" + parentKey + "】不存在");
				}
				update(new UpdateWrapper<DataDict>().set("PARENT_ID_", parent == null ? typeId : parent.getId()).eq("TYPE_ID_", typeId).eq("KEY_", key));
			});
		}
	}

	/**
	 * With false, several matches return one row instead of raising an error, and no match returns
	 * null.
	 */
	@Override
	public DataDict getByDictKey(String typeId, String key) {
		return getOne(new QueryWrapper<DataDict>().eq("TYPE_ID_", typeId).eq("KEY_", key), false);
	}

	@Override
	public void delByDictTypeId(String typeId) {
		remove(new QueryWrapper<DataDict>().eq("TYPE_ID_", typeId));
	}
}
