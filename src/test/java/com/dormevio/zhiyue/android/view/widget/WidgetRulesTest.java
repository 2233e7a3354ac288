/*
 * Exercises shared widgets in plain activities: phone and price dialogs, voice playback, the
 * auto-scroll pager, a list dialog and a wheel popup. The idle helper moves the paused main
 * looper's clock forward, so delayed posts such as alpha restores, playback end and pager ticks
 * run without real waiting. Callbacks write into one-element arrays that start at a sentinel, so a
 * listener that was never called can be detected.
 */
package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared widgets' rules, in a plain activity. */
@RunWith(AppTestRunner.class)
public class WidgetRulesTest {

	static Activity activity() {
		// setup takes the new activity through its lifecycle up to resumed.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void idle(long ms) {
		// Runs every task that falls due within ms of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The phone dialog takes the server's word on the code: a wrong code stays, the sent one verifies. */
	@Test
	public void phoneDialogVerifiesByServer() {
		Activity home = TestApp.startHome();
		final String[] verified = new String[1];
		new PhoneVerifyDialog(home, home.getLayoutInflater(), phone -> verified[0] = phone).showVerifyDialog("13600000000", true);
		TestApp.pump(500);
		// The server's code for this phone is 4321, so 9999 must fail.
		UiDriver.http("sms", "phone=13600000000&code=4321");
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText code = (EditText) dialog.findViewById(R.id.edit_verify_code);
		code.setText("9999");
		dialog.findViewById(R.id.btn_verify).performClick();
		TestApp.pump(500);
		// A wrong code leaves the dialog open and never calls the listener.
		assertEquals(null, verified[0]);
		code.setText("4321");
		dialog.findViewById(R.id.btn_verify).performClick();
		TestApp.pump(500);
		assertEquals("13600000000", verified[0]);
	}

	/** The price dialog refuses a price of zero or no number, keeps two decimals and no leading zero. */
	@Test
	public void priceDialogRefusesBadPrices() {
		Activity a = activity();
		// -1 marks that onPriceSet has not been called.
		final double[] set = {-1};
		new PriceDialog(a, a.getLayoutInflater(), new PriceDialog.PriceListener() {
			@Override
			public void onPriceSet(double price) {
				set[0] = price;
			}
		}).showPriceDialog(0, true);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText price = (EditText) d.findViewById(R.id.price);
		// With true as the second argument the price_limit note is shown.
		assertEquals(View.VISIBLE, d.findViewById(R.id.price_limit).getVisibility());
		// While the dialog shows, the activity window is dimmed to 0.7 alpha.
		assertEquals(0.7f, a.getWindow().getAttributes().alpha, 0.01f);
		// "0", "" and "0.00" each get the same toast, and the dialog stays open.
		for (String bad : new String[] {"0", "", "0.00"}) {
			price.setText(bad);
			d.findViewById(R.id.text_ok).performClick();
			assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
			assertTrue(d.isShowing());
		}
		price.setText("12.345");
		// The third decimal is dropped, not rounded: 12.345 becomes 12.34.
		assertEquals("12.34", price.getText().toString());
		price.setText(".");
		assertEquals("0.", price.getText().toString());
		price.setText("05");
		// A leading zero takes no digit after it: "05" becomes "0".
		assertEquals("0", price.getText().toString());
		// None of the edits above reached the listener.
		assertEquals(-1, set[0], 0);

		price.setText("12.5");
		d.findViewById(R.id.text_ok).performClick();
		assertEquals(12.5, set[0], 0.001);
		assertFalse(d.isShowing());
		// The alpha goes back to 1 only after 400 ms of looper time.
		idle(400);
		assertEquals(1f, a.getWindow().getAttributes().alpha, 0.01f);
	}

	/** A voice comment plays from its file, a tap pauses it (pause icon), a tap resumes, the end resets it. */
	@Test
	public void voiceCommentSwitchesPlayAndPause() throws Exception {
		Activity a = activity();
		File audio = File.createTempFile("voice", ".amr");
		// The player's shadow gets a 3000 ms duration for the empty temp file, so it can prepare
		// and play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The view gets its child views by hand, with no layout inflated.
		VoiceCommentView v = new VoiceCommentView();
		v.clickArea = new View(a);
		v.animationView = new ImageView(a);
		v.pauseIcon = new ImageView(a);
		v.recordIcon = new ImageView(a);
		v.progressBar = new ProgressBar(a);
		v.durationText = new TextView(a);
		v.loadDefaultFrames(a);
		v.setDuration(12);
		// A duration of 12 shows as 12".
		assertEquals("12\"", v.durationText.getText().toString());
		VoicePlayer player = new VoicePlayer();
		v.init(a, player, audio.getAbsolutePath(), null, false);
		assertEquals(View.VISIBLE, v.recordIcon.getVisibility());
		assertEquals(View.INVISIBLE, v.animationView.getVisibility());

		v.clickArea.performClick();
		TestApp.pump(300);
		assertEquals(View.GONE, v.recordIcon.getVisibility());
		assertEquals(View.VISIBLE, v.animationView.getVisibility());
		assertEquals(View.INVISIBLE, v.pauseIcon.getVisibility());
		// The player for a file is looked up by its path.
		assertTrue(player.getPlayer(audio.getAbsolutePath()).isPlaying());

		v.clickArea.performClick();
		assertEquals(View.VISIBLE, v.pauseIcon.getVisibility());
		assertTrue(player.getPlayer(audio.getAbsolutePath()).isPaused());
		v.clickArea.performClick();
		assertEquals(View.INVISIBLE, v.pauseIcon.getVisibility());
		assertTrue(player.getPlayer(audio.getAbsolutePath()).isPlaying());

		// 3.5 s is past the 3000 ms duration, so completion runs; afterwards the player holds no
		// entries.
		idle(3500);
		assertEquals(View.VISIBLE, v.recordIcon.getVisibility());
		assertEquals(View.INVISIBLE, v.animationView.getVisibility());
		assertEquals(0, player.size());
	}

	static int dot(AutoScrollPager<?> p, int i) {
		// The resource id that the indicator's background drawable was created from.
		return shadowOf(p.indicators[i].getBackground()).getCreatedFromResId();
	}

	/** One interval; then the frames a screen would draw finish the page's scroll. */
	static void tick(AutoScrollPager<?> p) {
		idle(4000);
		p.viewPager.computeScroll();
		p.viewPager.computeScroll();
	}

	/** The pager advances every 4 s and wraps; a finger on it or a swipe holds it; pause stops it. */
	@Test
	public void autoScrollPagerAdvances() {
		Activity a = activity();
		LinearLayout box = new LinearLayout(a);
		a.setContentView(box);
		AutoScrollPager<String> p = new AutoScrollPager<String>(box, a, Arrays.asList("a1.png", "a2.png", "a3.png"),
				new LinearLayout.LayoutParams(-1, 200)) {
			@Override
			public ImageView createItemView(Context context, ViewGroup container, int position, List<String> list) {
				ImageView v = new ImageView(context);
				container.addView(v);
				return v;
			}
		};
		UninterceptableViewPager pager = p.getViewPager();
		assertEquals(3, p.indicators.length);
		idle(700); // each check comes 0.7 s after a tick, when the page has slid in
		tick(p);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.indicator_headline_pager_focus, dot(p, 1));
		assertEquals(R.drawable.indicator_headline_pager_normal, dot(p, 0));

		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		tick(p);
		// A finger held on the pager stops the tick: it stays on page 1.
		assertEquals(1, pager.getCurrentItem());
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		tick(p);
		assertEquals(2, pager.getCurrentItem());
		tick(p);
		// After release it goes on to 2, then wraps from the last of 3 pages back to 0.
		assertEquals(0, pager.getCurrentItem());

		pager.setCurrentItem(2); // a swipe: the next tick only takes it in
		tick(p);
		assertEquals(2, pager.getCurrentItem());
		tick(p);
		assertEquals(0, pager.getCurrentItem());
		p.onPause();
		// Two full intervals pass while paused, and the page stays 0.
		idle(8000);
		assertEquals(0, pager.getCurrentItem());
		p.onResume();
		tick(p);
		// After resume the next tick moves 0 to 1.
		assertEquals(1, pager.getCurrentItem());
	}

	/**
	 * A list dialog reports the tapped row's index and a backdrop tap cancels it; the wheel popup
	 * dims the screen, preselects the third item from the end and hands the centred one on OK.
	 */
	@Test
	public void listAndWheelChoices() {
		Activity a = activity();
		// picked[0] gets the tapped row's index; picked[1] counts cancels.
		final int[] picked = {-1, 0};
		Dialog d = ListDialogFactory.showListDialog(a, a.getLayoutInflater(), "分享到", new CharSequence[] {"微信", "QQ"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						picked[0] = which;
					}
				}, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						picked[1]++;
					}
				});
		// The factory returns the dialog without showing it.
		d.show();
		ViewGroup rows = (ViewGroup) d.findViewById(R.id.names_list);
		// Rows follow the given labels in order, so row 1 is QQ.
		TextView qq = (TextView) rows.getChildAt(1).findViewById(R.id.action_name);
		assertEquals("QQ", qq.getText().toString());
		qq.performClick();
		assertEquals(1, picked[0]);
		// A tap on the lay_preview backdrop cancels once and closes the dialog.
		d.findViewById(R.id.lay_preview).performClick();
		assertEquals(1, picked[1]);
		assertFalse(d.isShowing());

		RadiusWheelPopup popup = new RadiusWheelPopup(a);
		final IdNameMeta[] level = {null};
		popup.setOnSelectListener(new RadiusWheelPopup.OnRadiusSelectListener() {
			@Override
			public void onSelected(IdNameMeta meta) {
				level[0] = meta;
			}
		});
		ArrayList<IdNameMeta> levels = new ArrayList<IdNameMeta>();
		// Five items, 5成新 to 9成新; the third from the end is 7成新.
		for (int i = 5; i <= 9; i++)
			levels.add(new IdNameMeta("" + i, i + "成新"));
		popup.show(a.getWindow().getDecorView(), levels);
		assertTrue(popup.isShowing());
		assertEquals(0.7f, a.getWindow().getAttributes().alpha, 0.01f);
		// OK without scrolling hands on the preselected item.
		popup.getContentView().findViewById(R.id.btn_ok).performClick();
		assertEquals("7成新", level[0].getName());
		assertFalse(popup.isShowing());
		// Closing the popup restores full alpha.
		assertEquals(1f, a.getWindow().getAttributes().alpha, 0.01f);
	}
}
