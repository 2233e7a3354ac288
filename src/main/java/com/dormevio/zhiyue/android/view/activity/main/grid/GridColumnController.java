/*
 * Lays out a column's atoms two to a row. createAdapter makes an adapter whose row n holds the
 * atoms at 2n and 2n+1 from holder. bindCell fills one cell with its atom's title and small
 * picture and routes a tap to onAtomSelected. Loading and the list view itself come from
 * ListColumnController.
 */
package com.dormevio.zhiyue.android.view.activity.main.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;

/**
 * A column's cards two to a row, each a picture with its title under it unless showTitle is off.
 */
public class GridColumnController extends ListColumnController {

	/**
	 * Read on every bind, so it shows or hides the title of every cell.
	 */
	final boolean showTitle;

	public GridColumnController(ArticleRepository dataRepo, ClipListParams params, CardOpener host,
			ViewGroup container, MainCallbacks callbacks, boolean showTitle) {
		super(null, dataRepo, params, host, container, callbacks, 0, 1);
		this.showTitle = showTitle;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new BaseAdapter() {
			@Override
			public int getCount() {
				// Rounds up so an odd last atom still gets a row: 5 atoms give (5+1)/2 = 3 rows,
				// the last with one cell filled.
				return (holder.getAtomCount() + 1) / 2;
			}

			@Override
			public Object getItem(int position) {
				// Returns only the left atom of the row; the right one is reached only through
				// getView.
				return holder.getAtom(position * 2);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = (LinearLayout) (convertView != null ? convertView
						: host.getInflater().inflate(R.layout.home_grid_row, null));
				bindCell(row.getChildAt(0), holder.getAtom(position * 2));
				// The right cell uses index 2n+1, which on the last row of an odd count lies past
				// the last atom; when the lookup gives null there, bindCell makes the cell
				// invisible.
				bindCell(row.getChildAt(1), holder.getAtom(position * 2 + 1));
				return row;
			}
		};
	}

	final void bindCell(View cell, final CardMetaAtom atom) {
		// INVISIBLE rather than GONE keeps the empty cell's space in the row, so a lone left cell
		// keeps its half width.
		cell.setVisibility(atom == null ? View.INVISIBLE : View.VISIBLE);
		if (atom == null)
			return;
		TextView title = (TextView) cell.findViewById(R.id.home_item_title);
		title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		ImageView image = (ImageView) cell.findViewById(R.id.home_item_image);
		// The picture and title are cleared first so a recycled cell never shows its previous atom
		// while the new image loads, or when the atom has no article.
		image.setImageDrawable(null);
		title.setText("");
		if (atom.getArticle() != null) {
			title.setText(atom.getArticle().getTitle());
			ImageLoader.getInstance().displayUrlSmall(atom.getArticle().getImageId(), image,
					ImageLoader.getSquareOptions());
		}
		// A new listener is set on every bind, so a tap always refers to the atom now shown and
		// not to the one the recycled cell held before.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAtomSelected(atom);
			}
		});
	}
}
