/*
 * Looks up, exports and imports seals. Export serializes the selected records to JSON. Import
 * takes two calls: importIdentity unzips the upload under a temp root, reads signet.json and
 * returns the unzip path with a message naming seals whose alias already exists.
 * confirmImportIdentity takes that path back, saves the seals and deletes the directory.
 * readSignets requires the path to resolve inside the unzip root for both calls.
 */
package com.branovik.sys.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.base.util.ZipUtil;
import com.branovik.sys.persistence.dao.SysSignetDao;
import com.branovik.sys.persistence.manager.SysSignetManager;
import com.branovik.sys.persistence.model.SysSignet;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 描述：印章管理实现
 */
@Service
public class SysSignetManagerImpl extends BaseManagerImpl<SysSignetDao, SysSignet> implements SysSignetManager {
	/**
	 * Name of the JSON file expected at the top of the unzipped directory.
	 */
	private static final String SIGNET_FILE = "signet.json";

	@Override
	public SysSignet getByAlias(String alias) {
		return getOne(new QueryWrapper<SysSignet>().eq("ALIAS_", alias), false);
	}

	@Override
	public String export(String[] ids) {
		return JsonUtil.toJson(listByIds(Arrays.asList(ids)));
	}

	@Override
	public CommonResult<String> importIdentity(MultipartHttpServletRequest request, HttpServletResponse response) {
		MultipartFile file = request.getFile("file");
		if (file == null) {
			return new CommonResult<>(false, "请选择要导入的文件");
		}
		String unZipFilePath = ZipUtil.unZipFile(file, unZipRoot().toString());
		List<SysSignet> signets;
		try {
			signets = readSignets(unZipFilePath);
		} catch (BaseException e) {
			// A rejected upload has its unzipped directory removed before the error propagates; an
			// accepted one is kept for the confirm call.
			FileSystemUtils.deleteRecursively(Paths.get(unZipFilePath).toFile());
			throw e;
		}
		// Existing seals are matched by alias, reported by name, and do not fail this step.
		List<String> exists = signets.stream().filter(signet -> getByAlias(signet.getAlias()) != null)
				.map(signet -> "印章【" + signet.getName() + "】").collect(Collectors.toList());
		String message = exists.isEmpty() ? "验证成功" : String.join("<br>", exists) + "<br>已存在";
		return new CommonResult<>(true, message, unZipFilePath);
	}

	/**
	 * New aliases are created with a fresh id. Existing ones are overwritten, keeping their id,
	 * only when status is "1", and skipped otherwise.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public CommonResult<String> confirmImportIdentity(String unZipFilePath, String status) {
		for (SysSignet signet : readSignets(unZipFilePath)) {
			SysSignet exist = getByAlias(signet.getAlias());
			if (exist == null) {
				signet.setId(UniqueIdUtil.getSuid());
				create(signet);
			} else if ("1".equals(status)) {
				signet.setId(exist.getId());
				update(signet);
			}
		}
		// The directory is deleted only after every seal has been saved.
		FileSystemUtils.deleteRecursively(Paths.get(unZipFilePath).toFile());
		return new CommonResult<>(true, "导入印章成功");
	}

	private static Path unZipRoot() {
		return Paths.get(FileUtil.getIoTmpdir(), "attachFiles", "unZip").toAbsolutePath().normalize();
	}

	/**
	 * 读取解压目录中的印章，目录须在解压根目录下
	 */
	private List<SysSignet> readSignets(String unZipFilePath) {
		// normalize removes ".." segments before the check, so a path like root/../x lands outside
		// the root and is rejected like a missing file.
		Path file = Paths.get(unZipFilePath).toAbsolutePath().normalize().resolve(SIGNET_FILE);
		if (!file.startsWith(unZipRoot()) || !Files.isRegularFile(file)) {
			throw new BaseException("导入文件格式不正确，请检查是否为印章导出文件");
		}
		try {
			return JsonUtil.getMapper().readValue(file.toFile(), new TypeReference<List<SysSignet>>() {
			});
		} catch (IOException e) {
			throw new BaseException("导入文件格式不正确：" + e.getMessage(), e);
		}
	}
}
