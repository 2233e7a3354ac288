/*
 * Checks, through the application's model, that a shop category's item manager and the liked-shops
 * manager read and write one shared like status. A shop is liked and then unliked through the
 * liked manager, and its status is read back through the category manager.
 */
package com.dormevio.zhiyue.android.model.manager;

import static org.junit.Assert.assertEquals;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A shop category's items and the liked shops share one status map; the server's last page ends paging. */
@RunWith(AppTestRunner.class)
public class SpManagersTest {
	@Test
	public void categoryItemsAndLikesShareStatuses() throws Exception {
		SpManagers sp = ZhiyueApplication.getInstance().getModel().getSpManagers();
		SpItemsManager noodles = sp.getItemManagers().grab("c1");
		SpItemList items = noodles.getNew(new ApiResponse());
		assertEquals("老街面馆", items.getItems().get(0).getName());
		// A result of -1 from getMore is what this code treats as no page after the first.
		assertEquals(-1, noodles.getMore(new ApiResponse()));

		SpItem shop = items.getItems().get(0);
		sp.getLikedManager().like("c1", shop);
		assertEquals(SpItemsManager.Liked, noodles.getStatus(shop.getId()));
		sp.getLikedManager().getNewRemote();
		assertEquals(-1, sp.getLikedManager().getMore());
		sp.getLikedManager().unlike("c1", shop);
		// The status is read through a new grab of c1 rather than through noodles, so the unlike
		// made through the liked manager must show up on that lookup too.
		assertEquals(SpItemsManager.Unliked, sp.getItemManagers().grab("c1").getStatus(shop.getId()));
	}
}
