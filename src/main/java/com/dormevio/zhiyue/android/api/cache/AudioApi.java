/*
 * Downloads voice clips into the audio cache dir under a name from the URL's hash, and uploads a
 * recording to Qiniu before posting it as a voice comment. A download goes to a .tmp file first
 * and is renamed only after the stream finishes, so a failed download leaves nothing under the
 * final name.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.model.meta.image.QiniuUploadResult;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 语音：下载到音频缓存目录，上传录音
 */
public class AudioApi extends CacheApi {
	public AudioApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	/** 已下载过的直接返回本地文件 */
	public File getAudio(String url) throws HttpException {
		// Two URLs with equal hashCode map to the same file.
		File f = new File(systemManagers.getAudioCacheDir(), Integer.toHexString(url.hashCode()) + ".amr");
		// An empty file counts as missing and is fetched again.
		if (f.exists() && f.length() > 0) return f;
		File tmp = new File(f.getPath() + ".tmp");
		try (OutputStream out = new FileOutputStream(tmp)) {
			remote().getStream(url, out, null);
		} catch (IOException e) {
			throw new HttpException("保存语音失败", e);
		}
		if (!tmp.renameTo(f)) throw new HttpException("保存语音失败");
		return f;
	}

	/**
	 * 上传录音文件，在文章下发一条语音评论（type 1，commentId 为回复的评论）；
	 * 参数按调用方（AudioCommentUploadCallback）的次序
	 */
	public CommentBvo uploadAudio(String path, String commentType, String duration, String articleId, String commentId, String text)
			throws HttpException, ApiException {
		// Example: articleId "a1" and path "/x/rec.amr" give the key "a1_rec.amr".
		String key = articleId + "_" + new File(path).getName();
		QiniuUploadResult up = remote().uploadQiniu(path, null, key);
		// If the upload result is null, the locally built key is sent as audio.
		return remote().post(CommentBvo.class, "comments", "articleId", articleId, "parentCommentId", commentId, "text", text,
				"type", 1, "seconds", duration, "audio", up == null ? key : up.getKey(), "commentType", commentType);
	}
}
