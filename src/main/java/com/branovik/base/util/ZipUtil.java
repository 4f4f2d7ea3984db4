/*
 * Unpacks an uploaded zip into a directory named after the file and packs a directory into a zip
 * beside it. Unpacking reads the upload twice: a first pass collects entry names to decide whether
 * one shared top-level folder should be dropped, and a second pass writes the files. The target
 * directory and every entry path are checked to stay inside their parent, and any failure removes
 * the partly written directory.
 */
package com.branovik.base.util;

import com.branovik.base.exception.BaseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.util.FileSystemUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 描述：压缩文件工具类
 */
public class ZipUtil {

	/**
	 * 把上传的 zip 解压到 dir 下以文件名（去掉扩展名）命名的目录；zip 内只有一个顶层目录时去掉该层
	 * @return 解压目录
	 */
	public static String unZipFile(MultipartFile file, String dir) {
		// Only the last path element of the client file name is kept and the text after the last
		// dot is dropped, so "a/b/report.v2.zip" becomes "report.v2"; a null name becomes "null".
		String name = Paths.get(String.valueOf(file.getOriginalFilename())).getFileName().toString();
		String baseName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
		Path root = Paths.get(dir).toAbsolutePath().normalize();
		Path target = root.resolve(baseName).normalize();
		// A name such as "..zip" gives baseName "." and would resolve to dir itself, and a name
		// that normalizes outside dir is rejected the same way.
		if (!target.startsWith(root) || target.equals(root)) {
			throw new BaseException("文件名不合法：" + name);
		}
		try {
			// Earlier content under the same name is removed first, so unpacking the same file
			// name twice starts fresh.
			FileSystemUtils.deleteRecursively(target);
			List<String> names = new ArrayList<>();
			try (ZipInputStream in = new ZipInputStream(file.getInputStream())) {
				for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
					names.add(entry.getName());
				}
			}
			// The top folder is taken from the first entry, so a first entry "site/index.html"
			// gives "site/".
			String top = names.isEmpty() ? null : names.get(0).split("/")[0] + "/";
			// Stripping applies only when every entry starts with that folder; if the first entry
			// is a plain file "a.txt", top becomes "a.txt/", nothing matches, and nothing is
			// stripped.
			boolean strip = top != null && names.stream().allMatch(n -> n.startsWith(top));
			Files.createDirectories(target);
			try (ZipInputStream in = new ZipInputStream(file.getInputStream())) {
				for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
					// The top folder's own entry "site/" becomes "" after stripping and resolves
					// to target itself.
					String entryName = strip ? entry.getName().substring(top.length()) : entry.getName();
					Path out = target.resolve(entryName).normalize();
					// Entries such as "../x" that normalize outside target are rejected.
					if (!out.startsWith(target)) {
						throw new BaseException("压缩包内的文件路径不合法：" + entry.getName());
					}
					if (entry.isDirectory()) {
						Files.createDirectories(out);
					} else {
						Files.createDirectories(out.getParent());
						// Files.copy reads the zip stream only up to the end of the current entry.
						Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
			return target.toString();
		} catch (IOException | RuntimeException e) {
			// The partly written directory is deleted on any IO or runtime failure; a
			// BaseException is rethrown unchanged and anything else is wrapped.
			FileSystemUtils.deleteRecursively(target.toFile());
			throw e instanceof BaseException ? (BaseException) e : new BaseException("解压文件失败：" + e.getMessage(), e);
		}
	}

	/**
	 * 压缩目录为同名 zip 文件（srcPath + ".zip"）
	 * @param srcPath 目录路径
	 * @param withSrcDir 压缩包内是否包含该目录本身
	 */
	public static void zip(String srcPath, boolean withSrcDir) {
		// Hutool writes srcPath + ".zip" next to the directory; with withSrcDir true the
		// directory's own name becomes the top folder inside the zip.
		cn.hutool.core.util.ZipUtil.zip(srcPath, srcPath + ".zip", withSrcDir);
	}
}
