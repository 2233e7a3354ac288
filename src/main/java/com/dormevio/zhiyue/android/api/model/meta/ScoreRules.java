/*
 * Holds a list of ScoreRuleItem; the second constructor keeps the caller's list, not a copy.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class ScoreRules implements Serializable {

	private List<ScoreRuleItem> items;

	public List<ScoreRuleItem> getItems() { return items; }

	public ScoreRules() {
	}

	public ScoreRules(List<ScoreRuleItem> items) {
		this.items = items;
	}
}
