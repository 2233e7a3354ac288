/*
 * Draws each card of a list column as one row. ListColumnController does the loading and the
 * adapter, and this subclass only supplies getAtomView, which fills home_card_item from the atom's
 * article and sizes the picture from the screen width.
 */
package com.dormevio.zhiyue.android.view.activity.main.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;

/**
 * A column's cards one to a row: a wide picture with the title and summary below it.
 */
public class CardColumnController extends ListColumnController {

	public CardColumnController(ArticleRepository dataRepo, ClipListParams params, CardOpener host,
			ViewGroup container, MainCallbacks callbacks) {
		super(null, dataRepo, params, host, container, callbacks, 0, 1);
	}

	@Override
	protected View getAtomView(CardMetaAtom atom, View convertView) {
		// A recycled row is reused as it is, so every field below is set on each call; leaving one
		// unset would show the previous card's text or picture.
		View card = convertView != null ? convertView : host.getInflater().inflate(R.layout.home_card_item, null);
		TextView title = (TextView) card.findViewById(R.id.home_item_title);
		TextView summary = (TextView) card.findViewById(R.id.home_item_summary);
		ImageView image = (ImageView) card.findViewById(R.id.home_item_image);
		// An atom without an article blanks the texts and hides the picture, so no stale content
		// from a reused row stays visible.
		if (atom.getArticle() == null) {
			title.setText("");
			summary.setText("");
			image.setVisibility(View.GONE);
			return card;
		}
		title.setText(atom.getArticle().getTitle());
		// An article without a content object gets an empty summary instead of a null dereference.
		summary.setText(atom.getArticle().getContent() != null ? atom.getArticle().getContent().getSummary() : "");
		boolean hasImage = StringUtils.isNotBlank(atom.getArticle().getImageId());
		image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
		if (hasImage) {
			// The picture is half as tall as the screen is wide: on a screen 1080 px wide it is
			// 540 px tall.
			image.getLayoutParams().height = host.getDisplayMetrics().widthPixels / 2;
			ImageLoader.getInstance().displayUrlLarge(atom.getArticle().getImageId(), image,
					ImageLoader.getSquareOptions());
		}
		return card;
	}
}
