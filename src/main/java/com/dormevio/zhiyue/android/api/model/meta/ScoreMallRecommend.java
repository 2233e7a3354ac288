/*
 * Wrapper whose items list holds ScoreMallRecommendGift entries; RemoteApi.getScoreMallRecommend
 * returns it.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class ScoreMallRecommend implements Serializable {

	private List<ScoreMallRecommendGift> items;

	public List<ScoreMallRecommendGift> getItems() { return items; }
}
