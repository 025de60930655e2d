/*
 * Shows information for one airport at a time: a toolbar title, a link button and up to two
 * airline lists, each in its own RecyclerView inside one scroll view. onCreate wires the views,
 * then selects the stored default airport type, and picking from the dialog goes through the same
 * updateAirportMode. That method acts only when the type differs from showMode: updateData asks
 * the matching manager for an AirportInfos, and updateView sets the title and pushes its lists
 * into the two adapters. mInfo is the state shared by the link button and updateView.
 */
package com.prilara.flights.ViewController.View.Airport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Core.AirportInfo.AirportInfo02Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo038Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo03Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo04Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo05Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo06Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo06_PenghuManager;
import com.prilara.flights.Core.AirportInfo.AirportInfo07Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo082Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo0836_BeiganManager;
import com.prilara.flights.Core.AirportInfo.AirportInfo0836_NanganManager;
import com.prilara.flights.Core.AirportInfo.AirportInfo089Manager;
import com.prilara.flights.Core.AirportInfo.AirportInfo089_LanyuManager;
import com.prilara.flights.Core.AirportInfo.AirportInfo089_LyudaoManager;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;
import com.prilara.flights.ViewController.Adapter.AirportInfoAdapter;

import java.util.ArrayList;

/**
 * 機場資訊
 * Adapter: AirportInfoAdapter
 */
public class AirportInfoActivity extends AppCompatActivity implements View.OnClickListener {
	private Toolbar toolbar;
	private NestedScrollView scrollView;
	/**
	 * rvMain holds the first airline list; rvMain2 holds the second one, which is filled only when
	 * the data has a second list.
	 */
	private RecyclerView rvMain, rvMain2;
	/**
	 * Headers that are made visible only while the second list is present.
	 */
	private LinearLayout layTitle1, layTitle2;
	/**
	 * One adapter per list, created once in initView and refilled through updataArrayData on every
	 * airport change.
	 */
	private AirportInfoAdapter mAdapter, mAdapter2;

	/**
	 * Currently shown airport type; it is null until the first updateAirportMode call, so any
	 * non-null default type passes the change check there.
	 */
	private App.AirportType showMode;
	/**
	 * Data for showMode, replaced by updateData; its Url drives the link button and its two
	 * airline lists feed the adapters.
	 */
	private AirportInfos mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps below must run in this order: views are found first, because the airport
		// update that follows sets the toolbar title and fills the adapters created in initView.
		super.onCreate(savedInstanceState);

		// 設定畫面原始資訊
		setContentView(R.layout.lay_airport_info);

		// 取得元件
		initView();

		//更新機場、資料及畫面
		updateAirportMode(AppData.getDefaultAirportType(AirportInfoActivity.this));

		// 設定 toolbar
		setToolBar();

		// Reports this screen to analytics under the path /AirportInfo.
		AppAnalytics.sendScreenNameTracker(AirportInfoActivity.this, "/AirportInfo");
	}

	/**
	 * 設定 toolbar
	 */
	private void setToolBar() {
		// The toolbar becomes the action bar; the Up arrow enabled here is handled by
		// onOptionsItemSelected.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * 取得元件,設定事件
	 */
	private void initView() {
		//set Toolbar
		toolbar = findViewById(R.id.AirportInfo_Toolbar);
		scrollView = findViewById(R.id.AirportInfo_scrollView);
		layTitle1 = findViewById(R.id.AirportInfo_layTitle1);
		layTitle2 = findViewById(R.id.AirportInfo_layTitle2);

		//set onClick
		findViewById(R.id.AirportInfo_btnLink).setOnClickListener(this);
		// Both buttons are handled by onClick, which switches on the view id.
		findViewById(R.id.AirportInfo_btnAirport).setOnClickListener(this);

		//set rvMain
		LinearLayoutManager layoutManager = new LinearLayoutManager(AirportInfoActivity.this);
		// Nested scrolling is off so this list moves with the enclosing NestedScrollView instead
		// of scrolling on its own; each list gets its own LinearLayoutManager because one manager
		// cannot be attached to two RecyclerViews.
		rvMain = findViewById(R.id.AirportInfo_rvMain);
		rvMain.setNestedScrollingEnabled(false);
		// Tells the RecyclerView that adapter changes do not alter its own size.
		rvMain.setHasFixedSize(true);
		rvMain.setLayoutManager(layoutManager);

		//set rvMain2
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(AirportInfoActivity.this);
		rvMain2 = findViewById(R.id.AirportInfo_rvMain2);
		rvMain2.setNestedScrollingEnabled(false);
		rvMain2.setHasFixedSize(true);
		rvMain2.setLayoutManager(layoutManager2);

		//set adapter
		mAdapter = new AirportInfoAdapter(AirportInfoActivity.this);
		mAdapter2 = new AirportInfoAdapter(AirportInfoActivity.this);
		// The adapters are attached here and receive their rows later through updataArrayData in
		// updateView.
		rvMain.setAdapter(mAdapter);
		rvMain2.setAdapter(mAdapter2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//開啟網址
			case R.id.AirportInfo_btnLink:
				// The browser opens only when data is loaded and carries a Url; otherwise the tap
				// does nothing.
				if (mInfo != null && mInfo.Url != null) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mInfo.Url));
					startActivity(browserIntent);
				}
				break;
			//選擇機場
			case R.id.AirportInfo_btnAirport:
				showAirportDialog();
				break;
		}
	}

	/**
	 * 選擇機場
	 */
	private void showAirportDialog() {
		// Dialog positions are mapped to types by index below, so these names must stay in the
		// same order as the switch: position 3 selects AT07 and position 13 selects AT05, and any
		// position past 13 is ignored.
		ArrayList<String> airportsName = AppCommon.getAirports(AirportInfoActivity.this);
		new AlertDialog.Builder(AirportInfoActivity.this)
			.setTitle(getString(R.string.text_select_airport))
			.setItems(airportsName.toArray(new String[airportsName.size()]), (dialog, which) -> {
				// 選擇顯示機場
				switch (which) {
					case 0:
						updateAirportMode(App.AirportType.AT02);
						break;
					case 1:
						updateAirportMode(App.AirportType.AT03);
						break;
					case 2:
						updateAirportMode(App.AirportType.AT04);
						break;
					case 3:
						updateAirportMode(App.AirportType.AT07);
						break;
					case 4:
						updateAirportMode(App.AirportType.AT06);
						break;
					case 5:
						updateAirportMode(App.AirportType.AT06_Penghu);
						break;
					case 6:
						updateAirportMode(App.AirportType.AT082);
						break;
					case 7:
						updateAirportMode(App.AirportType.AT0836_Beigan);
						break;
					case 8:
						updateAirportMode(App.AirportType.AT0836_Nangan);
						break;
					case 9:
						updateAirportMode(App.AirportType.AT038);
						break;
					case 10:
						updateAirportMode(App.AirportType.AT089);
						break;
					case 11:
						updateAirportMode(App.AirportType.AT089_Lanyu);
						break;
					case 12:
						updateAirportMode(App.AirportType.AT089_Lyudao);
						break;
					case 13:
						updateAirportMode(App.AirportType.AT05);
						break;
				}
			}).show();
	}

	/**
	 * 選擇機場模式 - 檢查原來顯示機場是否和目標機場一樣
	 *
	 * @param type 目標機場
	 */
	private void updateAirportMode(App.AirportType type) {
		// Reselecting the airport already shown does nothing, so there is no refetch and no jump
		// back to the top; a null type is also skipped while showMode is still null.
		if (type != showMode) {
			// 更新顯示機場
			showMode = type;
			// 更新資料
			updateData();
			// 更新畫面
			updateView();
		}
	}

	/**
	 * 更新 資料
	 */
	private void updateData() {
		// Each type reads its own manager's getResponse; updateView handles a null result by
		// clearing both lists.
		if (showMode != null) {
			switch (showMode) {
				case AT02:
					mInfo = AirportInfo02Manager.getResponse();
					break;
				case AT03:
					mInfo = AirportInfo03Manager.getResponse();
					break;
				case AT04:
					mInfo = AirportInfo04Manager.getResponse();
					break;
				case AT07:
					mInfo = AirportInfo07Manager.getResponse();
					break;
				case AT06:
					mInfo = AirportInfo06Manager.getResponse();
					break;
				case AT06_Penghu:
					mInfo = AirportInfo06_PenghuManager.getResponse();
					break;
				case AT082:
					mInfo = AirportInfo082Manager.getResponse();
					break;
				case AT0836_Beigan:
					mInfo = AirportInfo0836_BeiganManager.getResponse();
					break;
				case AT0836_Nangan:
					mInfo = AirportInfo0836_NanganManager.getResponse();
					break;
				case AT038:
					mInfo = AirportInfo038Manager.getResponse();
					break;
				case AT089:
					mInfo = AirportInfo089Manager.getResponse();
					break;
				case AT089_Lanyu:
					mInfo = AirportInfo089_LanyuManager.getResponse();
					break;
				case AT089_Lyudao:
					mInfo = AirportInfo089_LyudaoManager.getResponse();
					break;
				case AT05:
					mInfo = AirportInfo05Manager.getResponse();
					break;
			}
		}
	}

	/**
	 * 更新畫面
	 */
	private void updateView() {
		// 更換標頭文字
		switch (showMode) {
			// The title comes from a per-type string resource and is set before the data check, so
			// it changes even when no data is available.
			case AT02:
				toolbar.setTitle(R.string.text_airport_info_02);
				break;
			case AT03:
				toolbar.setTitle(R.string.text_airport_info_03);
				break;
			case AT04:
				toolbar.setTitle(R.string.text_airport_info_04);
				break;
			case AT07:
				toolbar.setTitle(R.string.text_airport_info_07);
				break;
			case AT06:
				toolbar.setTitle(R.string.text_airport_info_06);
				break;
			case AT06_Penghu:
				toolbar.setTitle(R.string.text_airport_info_06_penghu);
				break;
			case AT082:
				toolbar.setTitle(R.string.text_airport_info_082);
				break;
			case AT0836_Beigan:
				toolbar.setTitle(R.string.text_airport_info_0836_beigan);
				break;
			case AT0836_Nangan:
				toolbar.setTitle(R.string.text_airport_info_0836_nangan);
				break;
			case AT038:
				toolbar.setTitle(R.string.text_airport_info_038);
				break;
			case AT089:
				toolbar.setTitle(R.string.text_airport_info_089);
				break;
			case AT089_Lanyu:
				toolbar.setTitle(R.string.text_airport_info_089_lanyu);
				break;
			case AT089_Lyudao:
				toolbar.setTitle(R.string.text_airport_info_089_lyudao);
				break;
			case AT05:
				toolbar.setTitle(R.string.text_airport_info_05);
				break;
		}

		// 更換資料
		if (mInfo != null) {
			// The first list always gets this airport's AirlineList; the second list and both
			// headers depend on whether AirlineList2 exists.
			mAdapter.updataArrayData(showMode, mInfo.AirlineList);
			if (mInfo.AirlineList2 != null) {
				mAdapter2.updataArrayData(showMode, mInfo.AirlineList2);
				layTitle1.setVisibility(View.VISIBLE);
				layTitle2.setVisibility(View.VISIBLE);
			} else {
				// Passing nulls clears the second adapter so that no rows from the previously
				// shown airport remain.
				mAdapter2.updataArrayData(null, null);
				layTitle1.setVisibility(View.GONE);
				layTitle2.setVisibility(View.GONE);
			}
			// Jumps back to the top so a newly chosen airport is not shown at the old scroll
			// position.
			scrollView.fullScroll(View.FOCUS_UP);
		} else {
			// Without data both lists are emptied, while the title set above still names the new
			// airport.
			mAdapter.updataArrayData(null, null);
			mAdapter2.updataArrayData(null, null);
		}
	}

	/**
	 * Any selected menu item, including the Up arrow, closes the screen before the default
	 * handling runs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		finish();
		return super.onOptionsItemSelected(item);
	}
}
