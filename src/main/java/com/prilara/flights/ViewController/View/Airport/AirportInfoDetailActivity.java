/*
 * Shows one airline's contact details read from the launching Intent: an int "TYPE" picks the
 * toolbar title from App.AirportName, and a JSON string "AirlineInfo" is parsed with Gson into an
 * AirlineInfoBase. updateView stores that object in mInfo and fills only the rows whose fields are
 * set. Tapping the booking, service or fax row dials that number through callPhone, which relies
 * on the CALL_PHONE permission that initPermission requests at startup. Without the JSON extra,
 * the screen shows an error toast and closes.
 */
package com.prilara.flights.ViewController.View.Airport;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.R;

/**
 * 航空公司資訊
 * Other:
 * - Dexter 讓開發人員在次執行中得到允許的行動。
 * - PermissionListener 處理Permission callbacks.
 */
public class AirportInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
	private Toolbar toolbar;
	private NestedScrollView scrollView;
	private ImageView imgLogo;
	private TextView tvAirlineName, tvAirlineCode, tvLocation, tvBooking, tvService, tvFax, tvNote;
	private LinearLayout layLocation, layPhone, layBooking, layService, layFax, layNote;

	/**
	 * Set only by updateView; it stays null when no data arrived, and onClick then ignores taps.
	 */
	private AirlineInfoBase mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before setViweData, which writes the title and rows into the views
		// that initView finds.
		super.onCreate(savedInstanceState);

		// 設定畫面原始資訊
		setContentView(R.layout.lay_airport_info_detail);

		//初始化權限 (電話
		initPermission();

		// 取得元件 (外型、事件)
		initView();

		//設定畫面資料
		setViweData();

		// 設定 toolbar
		setToolBar();

		AppAnalytics.sendScreenNameTracker(AirportInfoDetailActivity.this, "/AirportInfoDetail");
	}

	/**
	 * 初始化 電話權限
	 * Dexter 讓開發人員在次執行中得到允許的行動。
	 * PermissionListener 處理Permission callbacks.
	 */
	private void initPermission() {
		// Requests CALL_PHONE when the screen opens; only a denial gets a response, a short toast,
		// and callPhone separately catches a missing grant.
		Dexter.checkPermission(new PermissionListener() {
			@Override
			public void onPermissionGranted(PermissionGrantedResponse response) {
			}

			@Override
			public void onPermissionDenied(PermissionDeniedResponse response) {
				Toast.makeText(AirportInfoDetailActivity.this, "未取得「撥打電話」權限。", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
				PermissionToken token) {
			}
		}, Manifest.permission.CALL_PHONE);
	}

	/**
	 * 取得元件 (外型、事件)
	 */
	private void initView() {
		//set Toolbar
		toolbar = findViewById(R.id.AirportInfoDetail_Toolbar);
		scrollView = findViewById(R.id.AirportInfoDetail_scrollView);
		imgLogo = findViewById(R.id.AirportInfoDetail_imgLogo);
		tvAirlineName = findViewById(R.id.AirportInfoDetail_tvAirlineName);
		tvAirlineCode = findViewById(R.id.AirportInfoDetail_tvAirlineCode);
		tvLocation = findViewById(R.id.AirportInfoDetail_tvLocation);
		tvBooking = findViewById(R.id.AirportInfoDetail_tvBooking);
		tvService = findViewById(R.id.AirportInfoDetail_tvService);
		tvFax = findViewById(R.id.AirportInfoDetail_tvFax);
		tvNote = findViewById(R.id.AirportInfoDetail_tvNote);
		layLocation = findViewById(R.id.AirportInfoDetail_layLocation);
		layPhone = findViewById(R.id.AirportInfoDetail_layPhone);
		layBooking = findViewById(R.id.AirportInfoDetail_layBooking);
		layService = findViewById(R.id.AirportInfoDetail_layService);
		layFax = findViewById(R.id.AirportInfoDetail_layFax);
		layNote = findViewById(R.id.AirportInfoDetail_layNote);

		//set onClick
		layBooking.setOnClickListener(this);
		layService.setOnClickListener(this);
		// Only the three number rows are clickable, and onClick maps each one to its own field.
		layFax.setOnClickListener(this);
	}

	/**
	 * 設定 toolbar
	 */
	private void setToolBar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onClick(View view) {
		// Before data is set mInfo is null, so taps do nothing.
		if (mInfo != null) {
			switch (view.getId()) {
				//撥電話
				case R.id.AirportInfoDetail_layBooking:
					callPhone(mInfo.BookingNum);
					break;
				//撥電話
				case R.id.AirportInfoDetail_layService:
					callPhone(mInfo.ServiceNum);
					break;
				//撥電話
				case R.id.AirportInfoDetail_layFax:
					callPhone(mInfo.FaxNum);
					break;
			}
		}
	}

	/**
	 * 開啟撥打電話介面
	 *
	 * @param num 電話號碼
	 */
	private void callPhone(String num) {
		// A null number is skipped. Parentheses and hyphens are removed, so "(12)345-678" becomes
		// "12345678"; spaces and other characters are kept.
		if (num != null) {
			// 去除分隔符號
			String number = num.replace("(", "").replace(")", "").replace("-", "");
			try {
				// ACTION_CALL dials directly and throws SecurityException when CALL_PHONE is not
				// granted; any other failure is only printed.
				Intent intentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
				startActivity(intentDial);
			} catch (SecurityException e) {
				// 權限未取得
				Toast.makeText(AirportInfoDetailActivity.this, "未取得「撥打電話」權限。", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 設定畫面資料
	 */
	private void setViweData() {
		//取得傳入 index、Model
		Intent intent = getIntent();
		// -1 is the default when TYPE is absent and leaves the toolbar title unchanged; any other
		// value indexes App.AirportName and must be within its bounds.
		int index = intent.getExtras().getInt("TYPE", -1);
		if (index > -1) {
			// 設定標趣名稱 為 機場名稱
			toolbar.setTitle(getString(App.AirportName[index]));
		}
		// 取得航空資料並更新畫面
		if (intent.getStringExtra("AirlineInfo") != null) {
			// Parsed into a local, which updateView copies into the field that onClick reads.
			AirlineInfoBase mInfo = new Gson().fromJson(intent.getStringExtra("AirlineInfo"), AirlineInfoBase.class);
			updateView(mInfo);
		} else {
			// 資料錯誤,關閉入面
			Toast.makeText(AirportInfoDetailActivity.this, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
			// Without the JSON extra, the screen closes right after the toast.
			finish();
		}
	}

	/**
	 * 更新畫面
	 */
	private void updateView(AirlineInfoBase mInfo) {
		if (mInfo != null) {
			this.mInfo = mInfo;
			//設定 Logo
			if (mInfo.LogoRes != -1) {
				imgLogo.setImageResource(mInfo.LogoRes);
				imgLogo.setVisibility(View.VISIBLE);
			} else {
				imgLogo.setVisibility(View.GONE);
			}

			//設定 航空公司名稱 : 搜尋
			tvAirlineName.setText(mInfo.AirlineName);
			//設定 航空公司代碼 : 搜尋
			if (mInfo.AirlineCode != null) {
				// The code is shown after a separator dot; without a code its view is hidden.
				tvAirlineCode.setText("．" + mInfo.AirlineCode);
			} else {
				tvAirlineCode.setVisibility(View.GONE);
			}

			//設定 位置 : 搜尋
			if (mInfo.Location != null) {
				tvLocation.setText(mInfo.Location);
				layLocation.setVisibility(View.VISIBLE);
			} else {
				layLocation.setVisibility(View.GONE);
			}
			//設定 電話號碼 : 搜尋
			if (mInfo.BookingNum == null && mInfo.ServiceNum == null && mInfo.FaxNum == null) {
				// When all three numbers are null the whole phone block is hidden; otherwise each
				// missing number hides only its own row.
				layPhone.setVisibility(View.GONE);
			} else {
				//設定 訂位電話 : 搜尋 (開放撥號)
				if (mInfo.BookingNum != null) {
					tvBooking.setText(mInfo.BookingNum);
				} else {
					layBooking.setVisibility(View.GONE);
				}
				//設定 服務電話 : 搜尋 (開放撥號)
				if (mInfo.ServiceNum != null) {
					tvService.setText(mInfo.ServiceNum);
				} else {
					layService.setVisibility(View.GONE);
				}
				//設定 傳真號碼 : 搜尋 (開放撥號)
				if (mInfo.FaxNum != null) {
					tvFax.setText(mInfo.FaxNum);
				} else {
					layFax.setVisibility(View.GONE);
				}
				layPhone.setVisibility(View.VISIBLE);
			}

			//設定 補充說明 : 搜尋
			if (mInfo.Note != null) {
				tvNote.setText(mInfo.Note);
			} else {
				layNote.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Any menu item, including the Up arrow, closes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		finish();
		return super.onOptionsItemSelected(item);
	}
}
