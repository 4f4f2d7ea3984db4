/*
 * Manages attachment records whose content lives as files on disk, mostly under the attachment
 * root. saveFile is the common last step: it takes a file already written, fills the id,
 * extension, root-relative path and size, and persists the record, and both uploadFile and
 * wordPrint write their file first and then call it. getFileBytesById resolves a stored path
 * against the root and reads the whole file into memory; downloadFile and wordPrint (for its
 * template) both read through it. parseFileId pulls an id out of the JSON shapes clients send.
 */
package com.branovik.file.persistence.manager.impl;

import com.branovik.base.exception.BaseException;
import com.branovik.base.groovy.GroovyScriptEngine;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.FileUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.file.model.DefaultFile;
import com.branovik.file.model.UploadResult;
import com.branovik.file.persistence.dao.FileDao;
import com.branovik.file.persistence.manager.FileManager;
import com.branovik.file.print.model.WordPrintParam;
import com.branovik.file.util.AppFileUtil;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;
import com.deepoove.poi.XWPFTemplate;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileManagerImpl extends BaseManagerImpl<FileDao, DefaultFile> implements FileManager {

	/**
	 * Tries three places in order: a top-level fileId, then fileId inside a nested response
	 * object, then a top-level id; for {"response":{"fileId":"f1"},"id":"x"} it returns f1.
	 */
	@Override
	public String parseFileId(ObjectNode fileObj) {
		String fileId = JsonUtil.getString(fileObj, "fileId");
		if (StringUtil.isEmpty(fileId)) {
			fileId = JsonUtil.getString(fileObj.get("response"), "fileId");
		}
		return StringUtil.isEmpty(fileId) ? JsonUtil.getString(fileObj, "id") : fileId;
	}

	@Override
	public String saveFile(DefaultFile file, String fullPath) {
		File local = new File(fullPath);
		if (!local.isFile()) {
			throw new BaseException("文件不存在：" + fullPath);
		}
		// A caller-supplied id is kept, so passing a record that already exists updates that row
		// instead of adding one.
		if (StringUtil.isEmpty(file.getId())) {
			file.setId(UniqueIdUtil.getSuid());
		}
		String name = local.getName();
		// Takes the text after the last dot: report.final.docx gives docx, and README gives an
		// empty extension.
		file.setExtensionName(name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
		// A name set by the caller wins; only when it is empty does the name on disk, such as the
		// generated id.docx, become the display name.
		if (StringUtil.isEmpty(file.getFileName())) {
			file.setFileName(name);
		}
		file.setFilePath(toRelativePath(fullPath));
		file.setTotalBytes(local.length());
		// Insert or update is decided by saveOrUpdate from the id, which is always set by this
		// point.
		saveOrUpdate(file);
		return file.getId();
	}

	@Override
	public byte[] getFileBytesById(String fileId) throws Exception {
		DefaultFile file = get(fileId);
		if (file == null) {
			throw new BaseException("附件不存在：" + fileId);
		}
		return Files.readAllBytes(Paths.get(AppFileUtil.getAttachPath()).resolve(file.getFilePath()));
	}

	/**
	 * 附件根目录下的文件存相对路径，其他位置的文件存完整路径
	 */
	private String toRelativePath(String fullPath) {
		// Both sides are made absolute and normalized so that a path containing ".." or a relative
		// root still compares correctly in startsWith.
		Path root = Paths.get(AppFileUtil.getAttachPath()).toAbsolutePath().normalize();
		Path path = Paths.get(fullPath).toAbsolutePath().normalize();
		// With root /srv/attach, /srv/attach/admin/m/x.docx becomes admin/m/x.docx, while
		// /data/a.txt is kept whole.
		return path.startsWith(root) ? root.relativize(path).toString() : path.toString();
	}

	/**
	 * 套打数据为 boData 与其各个对象的字段（模板中可直接写字段名），有脚本时并入脚本返回的 Map
	 */
	@Override
	@SuppressWarnings("unchecked")
	public String wordPrint(WordPrintParam param) throws Exception {
		// An empty boData is read as an empty JSON object, so a template can still be rendered
		// from script output alone.
		Map<String, Object> boData = JsonUtil.toMap(StringUtil.isEmpty(param.getBoData()) ? "{}" : param.getBoData());
		Map<String, Object> data = new HashMap<>();
		// Nested objects are flattened first so their fields can be named directly in the
		// template; if two nested objects share a field name, the one put last in the parsed map's
		// iteration order wins.
		boData.values().stream().filter(Map.class::isInstance).forEach(value -> data.putAll((Map<String, Object>) value));
		// Top-level entries go in after the flattened fields, so with
		// {"main":{"name":"A"},"name":"B"} the template sees name as B and main as the nested map.
		data.putAll(boData);
		if (StringUtil.isNotEmpty(param.getScriptStr())) {
			// The script receives the merged data, and a Map it returns is merged last, so its
			// keys override both top-level and nested fields; any other return value is ignored.
			Object result = AppUtil.getBean(GroovyScriptEngine.class).execute(param.getScriptStr(), data);
			if (result instanceof Map) {
				data.putAll((Map<String, Object>) result);
			}
		}
		// The template is read before any output is created, so an unknown template id throws
		// before a folder or file is made.
		byte[] template = getFileBytesById(param.getFileId());
		DefaultFile file = new DefaultFile();
		file.setId(UniqueIdUtil.getSuid());
		file.setFileName(param.getSubject());
		// Without a logged-in account, the generated document is filed under the folder name
		// system.
		String account = ContextUtil.getCurrentAccount() == null ? "system" : ContextUtil.getCurrentAccount();
		// The output lands at root/account/yyyyMM/id.docx, with the new record's id as the file
		// name so names cannot collide.
		String fullPath = AppFileUtil.getAttachPath() + File.separator + AppFileUtil.createFilePath(account, file.getId() + ".docx");
		FileUtil.createFolderFile(fullPath);
		// Try-with-resources closes the rendered template and the output stream even when
		// rendering or writing fails.
		try (XWPFTemplate doc = XWPFTemplate.compile(new ByteArrayInputStream(template)).render(data);
				OutputStream out = new FileOutputStream(fullPath)) {
			doc.write(out);
		}
		// The record is stored only after the document is written, because saveFile requires the
		// file to exist and takes its size from it.
		return saveFile(file, fullPath);
	}

	@Override
	public UploadResult uploadFile(DefaultFile file, List<MultipartFile> files, String path, IUser user, String name) {
		UploadResult result = new UploadResult(false, "没有上传的文件", null, null, 0);
		DefaultFile record = file == null ? new DefaultFile() : file;
		for (MultipartFile upload : files) {
			// When no name is given, the client's original name is cut to its last path segment,
			// so a name such as dir/a.txt is stored as a.txt.
			String fileName = StringUtil.isEmpty(name) ? Paths.get(String.valueOf(upload.getOriginalFilename())).getFileName().toString() : name;
			// Only the first file can reuse the id of the record passed in; later iterations start
			// from a fresh record and get new ids.
			String id = StringUtil.isEmpty(record.getId()) ? UniqueIdUtil.getSuid() : record.getId();
			// Files are stored as id_name, either under the account/yyyyMM folder for the user
			// (anonymous when there is no user) or under the given path.
			String relative = StringUtil.isEmpty(path) ? AppFileUtil.createFilePath(user == null ? "anonymous" : user.getAccount(), id + "_" + fileName)
					: Paths.get(path, id + "_" + fileName).toString();
			Path root = Paths.get(AppFileUtil.getAttachPath()).toAbsolutePath().normalize();
			Path target = root.resolve(relative).normalize();
			// A relative path that resolves outside the attachment root, for example through "..",
			// returns a failure at once; files already stored earlier in the loop stay saved.
			if (!target.startsWith(root)) {
				return new UploadResult(false, "文件路径不合法：" + relative, null, null, 0);
			}
			// The parent folders are created before transferring, and a failure here returns its
			// message without writing a record.
			try {
				Files.createDirectories(target.getParent());
				upload.transferTo(target);
			} catch (Exception e) {
				return new UploadResult(false, "文件上传失败：" + e.getMessage(), null, null, 0);
			}
			record.setId(id);
			record.setFileName(fileName);
			saveFile(record, target.toString());
			// Totals come from saveFile, which set them from the file's length just before.
			result = new UploadResult(true, "上传成功", id, fileName, record.getTotalBytes());
			// The next file starts from a new record so it cannot overwrite this one's row.
			record = new DefaultFile();
		}
		return result;
	}

	@Override
	public DefaultFile downloadFile(String fileId, OutputStream outputStream) throws Exception {
		DefaultFile file = get(fileId);
		if (file != null) {
			outputStream.write(getFileBytesById(fileId));
		}
		return file;
	}
}
