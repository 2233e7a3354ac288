/*
 * Shows a list of regions to choose from and lets the member try locating again when it fails. On
 * start it shows a locating dialog and starts LocationHelper, handing the dialog and a Handler to
 * RegionLocationCallback. A region load takes the lbs string to RegionListLoader, which reports to
 * RegionListCallback; that callback is what updates regionAdapter. Each row's click goes to the
 * RegionSelector listener for its region. Tapping the failure area opens a dialog whose two
 * buttons, RegionLoadClickListener and RegionReloadClickListener, share the app's user settings.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区: the regions near the member's position fix, or the whole list when there is no fix.
 * The chosen region comes back as "PORTAL_REGION" JSON, or the app switches to the region's app.
 */
public class PortalRegionListActivity extends FrameActivity {

    /** "lng,lat" of the last fix; empty without one. */
    String lbs = "";
    RegionAdapter regionAdapter;
    RegionSelector selector;
    LocationHelper locationHelper;

    /**
     * The "title" extra replaces the default header text. The "regionId" extra marks which row is
     * drawn in the selected colour.
     */
    public static void start(Activity activity, String title, String regionId) {
        Intent intent = new Intent(activity, PortalRegionListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("regionId", regionId);
        activity.startActivity(intent);
    }

    /** The region a result intent carries, or null. */
    public static PortalRegion getRegion(Intent data) {
        // A missing or blank extra returns null. A parse error is swallowed and also returns null,
        // so callers only need a null check. The data intent itself must not be null, or
        // getStringExtra throws.
        String json = data.getStringExtra("PORTAL_REGION");
        if (StringUtils.isBlank(json))
            return null;
        try {
            return JsonUtils.parse(json, PortalRegion.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.region_list);
        initHeader();
        // A blank or missing title falls back to R.string.region_list_title.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.header_title)).setText(StringUtils.isNotBlank(title) ? title
                : getString(R.string.region_list_title));
        // The selector must exist before the adapter draws any row, because getView takes each
        // row's click listener from it.
        selector = new RegionSelector(this);
        regionAdapter = new RegionAdapter();
        ((ListView) findViewById(R.id.region_list)).setAdapter(regionAdapter);
        Dialog dialog = DialogUtils.createDialog(this, getLayoutInflater(), R.string.region_locating);
        // The callback holds the same dialog that is shown below, so whatever ends the locating
        // phase can reach it.
        locationHelper = new LocationHelper(this, new RegionLocationCallback(this, new Handler(), dialog));
        findViewById(R.id.lay_region_failed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(getActivity(), getLayoutInflater(), getString(R.string.region_failed),
                        "", getString(R.string.region_locate_again), getString(R.string.region_show_all), true,
                        new RegionLoadClickListener(PortalRegionListActivity.this, app.getUserSettings()),
                        new RegionReloadClickListener(PortalRegionListActivity.this, app.getUserSettings()));
            }
        });
        // The dialog is shown before locating starts, so it is already up when the first result
        // arrives.
        dialog.show();
        locationHelper.start();
    }

    @Override
    protected void onDestroy() {
        // Locating is stopped before the activity is torn down, so no fix arrives after
        // destruction.
        locationHelper.stop();
        super.onDestroy();
    }

    /** locate: find the position again first; otherwise the list loads at once. */
    void load(boolean locate) {
        // With true, locating runs again. With false, the list loads with the last lbs, which is
        // "" when there was never a fix; RegionListLoader then sends empty lat and lng.
        if (locate)
            locationHelper.retry();
        else
            loadRegion(lbs);
    }

    void loadRegion(String lbs) {
        // A new loader is made for each call, and each load clears the region manager before
        // asking again.
        new RegionListLoader(app.getModel()).load(lbs, new RegionListCallback(this));
    }

    class RegionAdapter extends BaseAdapter {
        final List<PortalRegion> items = new ArrayList<PortalRegion>();

        /**
         * When replace is true the old rows are dropped first. A null list adds nothing but still
         * refreshes the view, so updateItems(null, true) empties the list.
         */
        void updateItems(List<PortalRegion> regions, boolean replace) {
            if (replace)
                items.clear();
            if (regions != null)
                items.addAll(regions);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PortalRegion getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across updates.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused. The casts below rely on the root of search_history_item
            // being a TextView.
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.search_history_item, parent, false);
            PortalRegion region = getItem(position);
            ((TextView) view).setText(region.getName());
            // the member's current region stands out
            ((TextView) view).setTextColor(getResources().getColor(StringUtils.equals(region.getId(),
                    getIntent().getStringExtra("regionId")) ? R.color.orders_selected : R.color.iOS7_a));
            // A new listener is set on each bind, so a recycled row always selects the region it
            // now shows.
            view.setOnClickListener(selector.selectListener(region));
            return view;
        }
    }
}
