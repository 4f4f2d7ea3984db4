package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.sys.persistence.dao.SysTagDao;
import com.branovik.sys.persistence.manager.SysTagManager;
import com.branovik.sys.persistence.manager.SysTypeManager;
import com.branovik.sys.persistence.model.SysTag;
import com.branovik.sys.persistence.model.SysType;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：系统标签管理实现
 */
@Service
public class SysTagManagerImpl extends BaseManagerImpl<SysTagDao, SysTag> implements SysTagManager {
	/**
	 * This is the name the file must have inside the unzipped package.
	 */
	private static final String TAGS_FILE = "sysTags.json";

	@Resource
	SysTypeManager sysTypeManager;

	@Override
	public void createWithCheck(SysTag sysTag) {
		if (getByKey(sysTag.getTypeId(), sysTag.getKey()) != null) {
			throw new BaseException("标签key【" + sysTag.getKey() + "】已存在");
		}
		create(sysTag);
	}

	@Override
	public void removeByTypeId(String typeId) {
		remove(new QueryWrapper<SysTag>().eq("TYPE_ID_", typeId));
	}

	@Override
	public List<SysTag> getTagsByTypeId(String typeId) {
		return list(new QueryWrapper<SysTag>().eq("TYPE_ID_", typeId).orderByAsc("SN_"));
	}

	@Override
	public CommonResult<String> importSysTag(String typeId, MultipartHttpServletRequest request) {
		MultipartFile file = request.getFile("file");
		if (file == null) {
			return new CommonResult<>(false, "请选择要导入的文件");
		}
		// The unzip directory goes back to the caller in the result and returns through
		// importFileData. Only a failed read deletes it here.
		String unZipFilePath = ZipUtil.unZipFile(file, unZipRoot().toString());
		List<SysTag> tags;
		try {
			tags = readTags(unZipFilePath);
		} catch (BaseException e) {
			// An unreadable package is removed right away, because no later call will receive its
			// path.
			FileSystemUtils.deleteRecursively(Paths.get(unZipFilePath).toFile());
			throw e;
		}
		List<String> exists = tags.stream().filter(tag -> getByKey(typeId, tag.getKey()) != null)
				.map(tag -> "标签【" + tag.getName() + "】").collect(Collectors.toList());
		// The state is still true when tags exist. The message lists them, for example
		// "标签【A】<br>已存在", so the user can choose to overwrite or skip.
		String message = exists.isEmpty() ? "验证成功" : String.join("<br>", exists) + "<br>已存在";
		return new CommonResult<>(true, message, unZipFilePath);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public CommonResult<String> importFileData(String unZipFilePath, String status, String typeId) {
		// The directory is deleted only after the import. If the import throws, the transaction
		// rolls back and the directory stays.
		importTags(typeId, readTags(unZipFilePath), status);
		FileSystemUtils.deleteRecursively(Paths.get(unZipFilePath).toFile());
		return new CommonResult<>(true, "导入成功");
	}

	@Override
	public List<SysType> getTagsByTypeAlias(List<String> typeAlias) {
		List<SysType> types = new ArrayList<>();
		for (String alias : typeAlias) {
			SysType type = sysTypeManager.getByKey(alias);
			if (type != null) {
				type.setTags(getTagsByTypeId(type.getId()));
				types.add(type);
			}
		}
		return types;
	}

	@Override
	public List<SysType> getTypeTags(String typeKey) {
		SysType root = sysTypeManager.getByKey(typeKey);
		if (root == null) {
			return new ArrayList<>();
		}
		// Without a group key the condition is dropped and every type is loaded. Either way root
		// itself matches, so the IN list below is never empty.
		List<SysType> types = sysTypeManager.list(new QueryWrapper<SysType>().eq(root.getGroupKey() != null, "GROUP_KEY_", root.getGroupKey()).orderByAsc("SN_"));
		Map<String, List<SysTag>> tags = list(new QueryWrapper<SysTag>().in("TYPE_ID_", types.stream().map(SysType::getId).collect(Collectors.toList()))
				.orderByAsc("SN_")).stream().collect(Collectors.groupingBy(SysTag::getTypeId));
		types.forEach(type -> type.setTags(tags.getOrDefault(type.getId(), new ArrayList<>())));
		BeanUtils.listToTree(types);
		// Ids are unique, so this returns at most the root as a single element.
		return types.stream().filter(type -> type.getId().equals(root.getId())).collect(Collectors.toList());
	}

	@Override
	public void importCheck(List<SysType> types, Consumer<SysType> consumer) {
		for (SysType type : types) {
			SysType exist = sysTypeManager.getByKey(type.getTypeKey());
			// A type is reported only if it exists by key and at least one of its tags already
			// exists under it.
			if (exist != null && type.getTags() != null && type.getTags().stream().anyMatch(tag -> getByKey(exist.getId(), tag.getKey()) != null)) {
				consumer.accept(type);
			}
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void importData(List<SysType> types, String status) {
		for (SysType type : types) {
			SysType exist = sysTypeManager.getByKey(type.getTypeKey());
			if (exist == null) {
				// Clearing the id makes create insert a new row. Assigning exist afterwards lets
				// the tags use the new id.
				type.setId(null);
				sysTypeManager.create(type);
				exist = type;
			}
			// A type without tags still gets created when missing.
			importTags(exist.getId(), type.getTags() == null ? Collections.emptyList() : type.getTags(), status);
		}
	}

	private void importTags(String typeId, List<SysTag> tags, String status) {
		for (SysTag tag : tags) {
			SysTag exist = getByKey(typeId, tag.getKey());
			if (exist == null) {
				tag.setId(null);
				tag.setTypeId(typeId);
				create(tag);
			} else if ("1".equals(status)) {
				exist.setName(tag.getName());
				exist.setSn(tag.getSn());
				update(exist);
			}
		}
	}

	private SysTag getByKey(String typeId, String key) {
		// With false, getOne returns the first row when more than one matches instead of throwing.
		return getOne(new QueryWrapper<SysTag>().eq("TYPE_ID_", typeId).eq("KEY_", key), false);
	}

	private static Path unZipRoot() {
		return Paths.get(FileUtil.getIoTmpdir(), "attachFiles", "unZip").toAbsolutePath().normalize();
	}

	/**
	 * 读取解压目录中的标签，目录须在解压根目录下
	 */
	private List<SysTag> readTags(String unZipFilePath) {
		// The path is normalized before the check so that ".." segments cannot place it outside
		// unZipRoot.
		Path file = Paths.get(unZipFilePath).toAbsolutePath().normalize().resolve(TAGS_FILE);
		if (!file.startsWith(unZipRoot()) || !Files.isRegularFile(file)) {
			throw new BaseException("导入文件格式不正确，请检查是否为标签导出文件");
		}
		try {
			return JsonUtil.getMapper().readValue(file.toFile(), new TypeReference<List<SysTag>>() {
			});
		} catch (IOException e) {
			throw new BaseException("导入文件格式不正确：" + e.getMessage(), e);
		}
	}

	@Override
	public List<SysTag> getByAppId(String appId) {
		// {0} is bound as a parameter, not concatenated into the SQL.
		return list(new QueryWrapper<SysTag>().apply("ID_ IN (SELECT TAG_ID_ FROM sys_app_tags_relation WHERE APP_ID_ = {0})", appId));
	}
}
