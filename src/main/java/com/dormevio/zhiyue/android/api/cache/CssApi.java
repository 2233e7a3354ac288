/*
 * Keeps article CSS text in the copy "css" and mirrors it into article.css under the cache dir for
 * a WebView. storeCss and getCssFile both finish by regenerating the file from the stored text, so
 * the file follows the latest stored CSS.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoCss;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.File;
import java.io.IOException;

/**
 * 文章页样式：启动数据带来的 CSS 文本存本地，生成给 WebView 用的 CSS 文件
 */
public class CssApi extends CacheApi {
	private static final String FILE = "article.css";

	public CssApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public void storeCss(String css) throws IOException {
		write("css", css);
		genLocalCssFile();
	}

	public String getCssFileName() {
		// Returns the path even if the file has not been generated yet.
		return localCssFile().getAbsolutePath();
	}

	private File localCssFile() {
		return new File(systemManagers.getCacheDir(), FILE);
	}

	/** 没有时从服务器取 */
	public File getCssFile() throws HttpException, IOException {
		File f = localCssFile();
		// Only the file's presence is checked; an existing file is not refreshed here.
		if (!f.exists()) {
			try {
				VoCss css = remote().get(VoCss.class, "css");
				// Without article CSS from the server the file is still generated, from older
				// stored text or empty.
				if (css != null && css.getArticle() != null) write("css", css.getArticle());
			} catch (ApiException e) {
				// ApiException is rethrown as IOException with the original as cause.
				throw new IOException(e.getMessage(), e);
			}
			genLocalCssFile();
		}
		return f;
	}

	/** 用存下的 CSS 文本写出文件（没有时为空样式） */
	public void genLocalCssFile() throws IOException {
		String css = read("css");
		try (java.io.OutputStream out = new java.io.FileOutputStream(localCssFile())) {
			out.write((css == null ? "" : css).getBytes("UTF-8"));
		}
	}
}
