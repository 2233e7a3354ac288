/*
 * VoActionResult with nothing added; dingArticle and tryDing deliver it asynchronously.
 */
package com.dormevio.zhiyue.android.api.model.meta;

public class VoDingActionResult extends VoActionResult {

}
