package com.dormevio.zhiyue.android.view.activity.mommy;

import com.dormevio.zhiyue.android.view.navigation.VerticalMenuActivity;

/**
 * The home of a mommy app: its clips listed one under the other, under the member's bar.
 */
public class MommyActivity extends VerticalMenuActivity {
}
