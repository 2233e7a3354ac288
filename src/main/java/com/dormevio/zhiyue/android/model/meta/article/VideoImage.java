package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * A video's cover image as found in the article HTML.
 */
public class VideoImage implements Serializable {
}
