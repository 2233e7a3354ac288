/*
 * Shows one place's details in a bottom panel over an AMap 2D map. start packs the item, and in
 * location mode the full item list, into intent extras as JSON. onCreate parses them back, marks
 * the other items in red, binds the target item in blue, and fits the camera to every plotted
 * point through the shared boundsBuilder. Tapping a red marker makes it the selected blue one and
 * turns the old selection red again. As the map's LocationSource, the activity requests location
 * fixes while active, draws its own position marker, and rotates it from the orientation sensor.
 * The selected item's id survives recreation through the saved state.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.helpers.SlidingMenuFactory;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class SpMapDetailActivity extends ZhiyueActivity implements
		SensorEventListener,AMapLocationListener, AMap.OnMarkerClickListener,LocationSource
{
	private MapView mapView;
	private AMap aMap;
	/**
	 * The blue marker of the item shown in the panel. Its object is that SpItem.
	 */
	private Marker selectedMarker;
	/**
	 * Collects every plotted position, so the camera can be fitted to all of them. It must exist
	 * before any marker is added.
	 */
	private LatLngBounds.Builder boundsBuilder;
	/**
	 * Non-null only between activate and deactivate. onLocationChanged ignores fixes while it is
	 * null.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private LocationManagerProxy locationManager;
	/**
	 * Last applied heading in degrees, kept in the range -180 to 180.
	 */
	private float bearing;
	private Marker myLocationMarker;
	 AMapLocation lastLocation;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	/**
	 * The camera is refitted only on the first fix after creation.
	 */
	private boolean isFirstLocate=true;
	private long lastTime=0;
	private final int sensorInterval=100; // 每隔100毫秒才处理一次传感器更新
	public static void start(Context context, String catName, SpItem item,
			boolean isLiked, boolean isLbs, List<SpItem> itemList,
			boolean fromList) {
		Intent i = new Intent(context, SpMapDetailActivity.class);
		// If serializing fails, the extra is an empty string, and getItemFromIntent then falls
		// back to an empty SpItem.
		String itemSer = "";
		try {
			itemSer = JsonUtils.ImageDraftJson.serialize(item);
		} catch (Exception e) {
		}
		i.putExtra("SPCAT", catName);
		i.putExtra("SPITEM", itemSer);
		i.putExtra("SPLIKED", isLiked);
		i.putExtra("FROMLIST", fromList);
		i.putExtra("SPLBS", isLbs);
		// The item list is sent only in location mode, which is also the only case where onCreate
		// reads it.
		if (isLbs) {
			try {
				itemSer = JsonUtils.ImageDraftJson.serialize(itemList);
			} catch (Exception e) {
			}
			i.putExtra("SPITEMLIST", itemSer);
		}
		context.startActivity(i);
	}

	static String getCatFromIntent(Intent intent) {
		return intent.getStringExtra("SPCAT");
	}

	static boolean isLikedFromIntent(Intent intent) {
		return intent.getBooleanExtra("SPLIKED", false);
	}

	static boolean isLbsFromIntent(Intent intent) {
		return intent.getBooleanExtra("SPLBS", false);
	}

	/**
	 * A parse failure gives an empty list instead of an exception.
	 */
	static List<SpItem> getItemListFromIntent(Intent intent) {
		List<SpItem> items = null;
		try {
			items = JsonUtils.HttpRequestHelper.parseList(
					intent.getStringExtra("SPITEMLIST"), SpItem.class);
		} catch (Exception e) {
			items = new ArrayList<SpItem>();
		}
		return items;
	}

	private static SpItem getItemFromIntent(Intent intent) {
		SpItem item = null;
		try {
			item = JsonUtils.HttpRequestHelper.parse(
					intent.getStringExtra("SPITEM"), SpItem.class);
		} catch (Exception e) {
			item = new SpItem();
		}
		return item;
	}

	static boolean isFromListFromIntent(Intent intent) {
		return intent.getBooleanExtra("FROMLIST", false);
	}

	/**
	 * 生命周期方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp_map_detail);

		new SlidingMenuFactory(getActivity()).createMenu(0);
		SpItem item = getItemFromIntent(getIntent());
		mapView = (MapView) this.findViewById(R.id.map);
		// The MapView must receive onCreate before initMap calls getMap on it.
		mapView.onCreate(savedInstanceState);
		initMap();
		mSensorManager= (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor=mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		boundsBuilder = new LatLngBounds.Builder();
		String targetItemId = (null == item) ? "" : item.getId();
		// On recreation, a non-blank id saved by onSaveInstanceState takes the place of the intent
		// item's id.
		if (null != savedInstanceState) {
			String selectedItemId = savedInstanceState.getString("CURRENTITEMID");
			if (StringUtils.isNotBlank(selectedItemId))
			{
				targetItemId = selectedItemId;
			}
		}
		SpItem theRet = null;
		// In location mode, findItemById plots every other list item in red and returns the one
		// matching the target id. If none matches, the intent item is used instead.
		if (isLbsFromIntent(getIntent())) {
			theRet = findItemById(getItemListFromIntent(getIntent()),
					targetItemId);
		}
		if (theRet == null) {
			theRet = item;
		}
		if (bindItem(theRet)) {
			try {
				// The second argument is the padding in pixels. Any exception from building the
				// bounds or moving the camera is ignored.
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
						boundsBuilder.build(), 16));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The matching item gets no red marker here, because bindItem draws it in blue. If several
	 * items match, the last one wins. The camera is refitted only when at least one red marker was
	 * added.
	 */
	private SpItem findItemById(List<SpItem> items, String id) {
		SpItem retItem = null;
		int added = 0;
		if (null != items) {
			for (SpItem item : items) {
				if (StringUtils.equals(item.getId(), id)) {
					retItem = item;
				} else {
					added += addItemMarker(item);
				}
			}
			if (added > 0) {
				try {
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
							boundsBuilder.build(), 16));
				} catch (Exception e) {
				}
			}
		}
		return retItem;
	}

	/**
	 * Returns 1 when a red marker was added, and 0 when either coordinate is blank or not a
	 * number. The item is stored as the marker's object so onMarkerClick can recover it.
	 */
	private int addItemMarker(SpItem item) {
		int add = 0;
		if (!StringUtils.isAnyBlank(item.getLat(), item.getLng())) {
			MarkerOptions option = new MarkerOptions();;
			try {
				option.position(new LatLng(Double
						.valueOf(item.getLat()), Double.valueOf(item.getLng())));
			} catch (Exception e) {
				return add;
			}
			option.title(item.getName());
			option.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.marker_ico_red));
			aMap.addMarker(option).setObject(item);
			boundsBuilder.include(option.getPosition());
			add++;
		}
		return add;
	}

	// 地图中标注item被点击
	@Override
	public boolean onMarkerClick(Marker marker) {
		Object obj = marker.getObject();
		// Markers with no SpItem object are ignored, such as the own-location marker, and so are
		// taps on the marker already selected.
		if (null != obj && obj instanceof SpItem && selectedMarker != marker) {
			// 还原之前选择的记录
			if(null != selectedMarker) {
				SpItem srcItem = (SpItem) (selectedMarker.getObject());
				// The old blue marker is replaced by a red one for the same item, and the tapped
				// red marker is replaced through bindItem by a blue one.
				selectedMarker.remove();
				addItemMarker(srcItem);
			}
			// 显示当前选择的记录
			SpItem targetItem = (SpItem) (marker.getObject());
			marker.remove();
			bindItem(targetItem); // 自动设置marker
		}
		// Returning false leaves the map's default marker click handling in place.
		return false;
	}

	/**
	 * Fills the panel from the item, then places its blue marker and records it as selectedMarker.
	 * Returns true only when that marker was placed. If a coordinate is blank or unparsable, the
	 * panel is still filled and false is returned.
	 */
	private boolean bindItem(final SpItem item) {
		boolean isAdd = false;
		if (null != item) {
			((TextView) findViewById(R.id.text_name)).setText(item.getName());
			if (StringUtils.isNotBlank(item.getTel())) {
				((TextView) findViewById(R.id.text_phone)).setText(item
						.getTel());
				findViewById(R.id.btn_call).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_call).setClickable(true);
				findViewById(R.id.btn_call).setOnClickListener(
						new CallClickListener(this, item));
			} else {
				((TextView) findViewById(R.id.text_phone))
						.setText(getString(R.string.no_comments));
				findViewById(R.id.btn_call).setVisibility(View.INVISIBLE);
			}
			((TextView) findViewById(R.id.text_callcount)).setText(String
					.format(getString(R.string.called_count), item.getTimes()));

			if ((item.getImage() != null)
					&& StringUtils.isNotBlank(item.getImage()
							.getImageId())) { // 有封面
				((ImageView) findViewById(R.id.ico_image))
						.setVisibility(View.VISIBLE);
			} else {
				((ImageView) findViewById(R.id.ico_image))
						.setVisibility(View.GONE);
			}

			if (!StringUtils.isAnyBlank(item.getLat(), item.getLng())) {
				((TextView) findViewById(R.id.text_address)).setText(item
						.getAddress());
			} else {
				((TextView) findViewById(R.id.text_address)).setText(item
						.getAddress());
			}

			// Only the latitude is checked for the location icon, unlike the marker step below,
			// which needs both coordinates.
			if (StringUtils.isNotBlank(item.getLat())) {
				findViewById(R.id.ico_loc).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.ico_loc).setVisibility(View.GONE);
			}

			findViewById(R.id.move_area).setOnClickListener(
					new ItemDetailClickListener(this, item));

			if (!StringUtils.isAnyBlank(item.getLat(), item.getLng())) {
				MarkerOptions option = new MarkerOptions();
				double lat;
				double lng;
				try {
					lat = Double.valueOf(item.getLat());
					lng = Double.valueOf(item.getLng());
				} catch (Exception e) {
					return isAdd;
				}
				option.position(new LatLng(lat, lng));
				option.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.marker_ico_blue));
				selectedMarker = aMap.addMarker(option);
				selectedMarker.setObject(item);
				boundsBuilder.include(option.getPosition());
				((TextView) findViewById(R.id.text_map_navigation)).setClickable(true);
				((TextView) findViewById(R.id.text_map_navigation))
						.setOnClickListener(new MapNavigationClickListener(this, item, lat, lng));
				isAdd = true;
			}
		}
		return isAdd;
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap()
	{
		if (aMap == null)
		{
			aMap = mapView.getMap();
		}
		// Registers this activity as the location source, so the map calls activate and deactivate
		// on it.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
		aMap.setOnMarkerClickListener(this);
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.my_location_ico));// 设置小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		registerSensor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Pausing also stops location updates and the sensor through deactivate.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
		String selectedId = "";
		// The id of the selected marker's item is saved, or the intent item's id if no marker is
		// selected. Nothing is written when the id is blank.
		if (null != selectedMarker && null != selectedMarker.getObject() && selectedMarker.getObject() instanceof SpItem ) {
			selectedId = ((SpItem)selectedMarker.getObject()).getId();
		} else {
			SpItem srcItem = getItemFromIntent(getIntent());
			if (null != srcItem) {
				selectedId = srcItem.getId();
			}
		}
		if (StringUtils.isNotBlank(selectedId)) {
			outState.putString("CURRENTITEMID", selectedId);
		}
	}

	@Override
	protected void onDestroy() {
		// The ImageView is recycled before super.onDestroy runs.
		BitmapUtils2.recycleImageView((ImageView)findViewById(R.id.image_sp));
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		VdsAgent.onLocationChanged(this, location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		VdsAgent.onLocationChanged(this, amapLocation);
		// The fix itself is never forwarded to the map's listener. Instead, a separate marker is
		// placed at the fix and moved on each later fix.
		if (locationChangedListener != null && amapLocation != null)
		{
			if(myLocationMarker!=null)
			{
				myLocationMarker.setPosition(new LatLng(
						amapLocation.getLatitude(), amapLocation.getLongitude()));
			}else
			{
				MarkerOptions option = new MarkerOptions();
				option.position(new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude()));
				option.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.my_location_ico));
				// Centering the anchor makes the sensor rotation turn the icon about its middle.
				option.anchor(0.5f, 0.5f);
				myLocationMarker=aMap.addMarker(option);
			}
			if (isFirstLocate) {
				isFirstLocate = false;
				lastLocation=amapLocation;
				// The first fix is added to the bounds, so the camera also fits the user's
				// position alongside the item markers.
				boundsBuilder.include(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 16));
			}
		
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener)
	{
		locationChangedListener = listener;
		if (locationManager == null)
		{
			locationManager = LocationManagerProxy.getInstance(this);
			// Asks for fixes at most every 2000 ms and after at least 10 m of movement. The
			// request is made only when no manager exists, so repeated activate calls do not
			// register twice.
			locationManager.requestLocationUpdates(
					"lbs", 2000, 10, this);
		}
		// If a position is already known, the camera is recentred on it without changing the zoom.
		if(myLocationMarker!=null&&aMap!=null)
		{
			CameraUpdate mCameraUpdate=CameraUpdateFactory.changeLatLng(myLocationMarker.getPosition());
			aMap.moveCamera(mCameraUpdate);
		}

	}

	@Override
	public void deactivate()
	{

		locationChangedListener = null;
		// The manager is destroyed and set to null, so the next activate creates a fresh one.
		if (locationManager != null)
		{
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		unregisterSensor();
	}

	
	public void registerSensor() {
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);

	}

	public void unregisterSensor() {
		mSensorManager.unregisterListener(this, mSensor);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// lastTime is reset only when the heading is actually applied. Ignored small changes
		// therefore do not delay the next update.
		if (System.currentTimeMillis() - lastTime < sensorInterval) {
			return;
		}
		switch (event.sensor.getType())
		{
			case Sensor.TYPE_ORIENTATION:
				// The heading is corrected for screen rotation and wrapped into the range -180 to
				// 180. For example, 350 at ROTATION_90 gives 440, then 80. An azimuth of 300 at
				// ROTATION_0 gives -60.
				float x = event.values[0];
				x += getDisplayRotation(this);
				x %= 360.0F;
				if (x > 180.0F)
					x -= 360.0F;
				else if (x < -180.0F)
					x += 360.0F;
				// Changes under 3 degrees are dropped to avoid jitter.
				if (Math.abs(bearing - x) < 3.0f) {
					break;
				}
				bearing=x;
				if(myLocationMarker!=null)
				{
					// The marker is turned by the negated heading, and the map is invalidated so
					// the change is redrawn.
					myLocationMarker.setRotateAngle(-bearing);
					aMap.invalidate();
				}
				lastTime = System.currentTimeMillis();
				break;
		}
	}
	/**
	 * Maps the display rotation to degrees. ROTATION_270 gives -90, which equals 270 modulo 360,
	 * and unknown values give 0.
	 */
	public static int getDisplayRotation(Context activity) {
		switch (((WindowManager) activity.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_0:
				return 0;
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return -90;
		}
		return 0;
	}
}
