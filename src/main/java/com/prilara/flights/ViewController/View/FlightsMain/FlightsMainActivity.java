/*
 * Main screen: a navigation drawer whose list rows either put the flights fragment into the main
 * container or open other screens, dialogs, store pages or an email composer. onCreate must run
 * initView before initApp, because initApp opens the drawer and may call setMainPageView, and both
 * need the drawer and list views that initView assigns. A stored use count drives first-run
 * behaviour: the drawer opens on early launches, and the very first launch asks for a default
 * airport before any fragment is shown. From later launches a once-a-day background load of server
 * info may show an update dialog and a server message. Leaving needs two back presses within two
 * seconds.
 */
package com.prilara.flights.ViewController.View.FlightsMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Common.LoadedAsyncTask;
import com.prilara.flights.Core.System.SystemManager;
import com.prilara.flights.Model.System.SystemInfo;
import com.prilara.flights.Model.UserData.SystemConfig;
import com.prilara.flights.R;
import com.prilara.flights.Util.AppUtil;
import com.prilara.flights.Util.TimeFormat;
import com.prilara.flights.Util.View.BaseFragment;
import com.prilara.flights.ViewController.Adapter.DrawerMenuAdapter;
import com.prilara.flights.ViewController.View.Airport.AirportInfoActivity;
import com.prilara.flights.ViewController.View.Airport.AirportWeatherActivity;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowTabFragment;
import com.prilara.flights.ViewController.View.Other.AboutAppActivity;
import com.prilara.flights.ViewController.View.Other.AppSetActivity;

import java.util.ArrayList;

public class FlightsMainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Set by the first back press and cleared by the timer after two seconds; a second press while
     * it is true finishes the activity.
     */
    private boolean isExit = false;
    /**
     * Only ever set to 0, so rows 1 to 6 run every time they are tapped, while tapping row 0 again
     * only closes the drawer.
     */
    private int lastPosition;
    private Activity mActivity;
    /**
     * Created on each first back press; the exit branch cancels it, relying on the earlier press
     * having set it.
     */
    private CountDownTimer countDownTimer;
    private DrawerLayout mDrawerLayout;
    private NavigationView layDrawerLeft;
    private ListView lvDrawerMenu;
    private DrawerMenuAdapter menuAdapter;

    private ProgressBar pbLoading;
    private TextView tvMenuSponsorAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_flights_main);
        // Assigned before initView because the settings click listener starts its activity from
        // mActivity.
        mActivity = this;
        initView();
        initApp();

        // A launch intent may carry a "URL" extra; getStringExtra gives null when it is absent,
        // hence the null check. Any failure to open the link is printed and ignored so the main
        // screen still appears.
        String strUrl = "";
        if (getIntent() != null) {
            strUrl = getIntent().getStringExtra("URL");
        }
        if (strUrl != null && strUrl.contains("http")) {
            try {
                Toast.makeText(this, getString(R.string.text_open_push_link), Toast.LENGTH_SHORT).show();
                Intent intentWeb = new Intent(Intent.ACTION_VIEW);
                intentWeb.setData(Uri.parse(strUrl));
                startActivity(intentWeb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Read after initApp has raised the count, so the first launch (0 stored, then 1) skips
        // the check and the second launch (1, then 2) runs it.
        if (AppData.getUseCount(this) > 1) {
            checkMsgInfo();
        }
    }

    private void initApp() {
        // Holds the count from before this launch. Example: stored 0 opens the drawer, stores 1
        // and shows the airport chooser; stored 1 and 2 open the drawer and increment; from 3 on
        // nothing here changes.
        int UseCount = AppData.getUseCount(this);
        if (UseCount < 3) {
            if (AppData.getIsSubscribeNews(this)) {
                FirebaseMessaging.getInstance().subscribeToTopic("News");
            }
            mDrawerLayout.openDrawer(layDrawerLeft);
            AppData.setUseCount(this, UseCount + 1);
        }

        // On the first launch the fragment is loaded only from the chooser dialog's callbacks,
        // once the user picks an airport or skips.
        if (UseCount == 0) {
            showSetDefaultAirport();
        } else {
            setMainPageView(0);
        }
    }

    private void initView() {
        pbLoading = (ProgressBar) findViewById(R.id.FlightsMain_pbLoading);

        // The settings row opens settings and then closes the drawer behind it.
        findViewById(R.id.FlightsMain_layMenuSetting).setOnClickListener(v -> {
            startActivity(new Intent(mActivity, AppSetActivity.class));
            mDrawerLayout.closeDrawer(layDrawerLeft);
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.FlightsMain_layDrawerMain);
        // Assigns layDrawerLeft and lvDrawerMenu, which initApp and every drawer call depend on.
        setDrawerMenu();

        NavigationView navigationView = (NavigationView) findViewById(R.id.FlightsMain_layDrawerLeft);
        // Only the first header gets the version text; if the package lookup fails the error is
        // printed and the header keeps its layout text.
        if (navigationView.getHeaderCount() > 0) {
            View header = navigationView.getHeaderView(0);
            try {
                String strVersionName = " v " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                TextView tvVersionName = (TextView) header.findViewById(R.id.FlightsMainMenu_tvVersionName);
                tvVersionName.setText(strVersionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void initInterstitialAd2() {
    }

    private void initInterstitialAd3() {
    }

    private void checkMsgInfo() {
        // Today's date as yyyy/MM/dd is compared with the stored last check date. That date is
        // stored only after a successful load, so a failed or incomplete load is retried on the
        // next launch the same day. The three callbacks run as show progress, fetch, then handle
        // result.
        String date = TimeFormat.getTodayNow("yyyy/MM/dd");
        if (!date.equals(AppData.getLastCheckDate(this))) {
            new LoadedAsyncTask<>(
                    () -> System_onPreDataLoader(),
                    () -> System_getData(),
                    (data, isConnected) -> System_onDataLoaded(data, isConnected))
                    .execute();
        }
    }

    private void showSystemInfo(SystemInfo data) {
        // The update dialog and the server message dialog can both appear, one over the other.
        if (data.Ver.IsUpdate) {
            showVersionUpdata(data.Ver.VerNow);
        }
        // The message is shown only when it is non-empty and differs from the saved one; saving it
        // first means each distinct text is shown once.
        if (!data.Msg.equals("") && !data.Msg.equals(AppData.getSystemInfoMsg(this))) {
            AppData.setSystemInfoMsg(this, data.Msg);
            showServerMsg(data.Msg);
        }
    }

    private void showServerMsg(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getResources().getString(R.string.dialog_system_msg_title));

        // A custom TextView is used so web URLs in the message become links; LinkMovementMethod is
        // what makes those links respond to taps.
        TextView messageView = new TextView(this);
        messageView.setTextSize(15);//設置msg字大小
        messageView.setPadding(30, 30, 30, 30);
        SpannableString s = new SpannableString(msg);
        Linkify.addLinks(s, Linkify.WEB_URLS);
        messageView.setText(s);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        alertDialog.setView(messageView);

        // Tries the market: URI first and falls back to the web store page when no app handles it.
        DialogInterface.OnClickListener updataClick = (dialog, which) -> {
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        };

        // Shares a fixed promotional text through a chooser rather than the server message.
        DialogInterface.OnClickListener shareClick = (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");//分享文本
            String shareContent = "【台灣航班通】" + "\n" +
                    "下載網址：https://play.google.com/store/apps/details?id=com.example.flights";
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");//頭部
            intent.putExtra(Intent.EXTRA_TEXT, shareContent);
            intent.putExtra(Intent.EXTRA_TITLE, "分享給朋友");//選擇頁面標題
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "請選擇"));//標題
        };

        // The negative button has no listener and only dismisses; the dialog cannot be cancelled
        // by back or an outside tap.
        alertDialog.setNegativeButton(getResources().getString(R.string.text_enter), null);
        alertDialog.setPositiveButton(getResources().getString(R.string.text_give_praised), updataClick);
        alertDialog.setNeutralButton(getResources().getString(R.string.text_share), shareClick);
        alertDialog.show();
    }

    private void showVersionUpdata(String Ver) {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Combines the installed versionName with the server's version string Ver; if anything
            // here throws, the error is printed and no dialog appears.
            String msg = getString(R.string.dialog_version_updata_now) + pInfo.versionName + " ，\n"
                    + getString(R.string.dialog_version_updata_new) + Ver + " 。\n"
                    + getString(R.string.dialog_version_updata_isupdate);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getResources().getString(R.string.dialog_version_updata_title));
            alertDialog.setMessage(msg);
            DialogInterface.OnClickListener updataClick = (dialog, which) -> {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            };
            alertDialog.setNegativeButton(getResources().getString(R.string.text_goto), updataClick);
            alertDialog.setNeutralButton(getResources().getString(R.string.text_cancel), null);
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSetDefaultAirport() {
        // The list index the user taps is stored as dfAirport, so it must match the order of the
        // airports list.
        final ArrayList<String> mArray = AppCommon.getAirports(this);
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.text_set_default_airport))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.text_skip), (dialogInterface, i) -> {
                    setMainPageView(0);
                })
                .setItems(mArray.toArray(new String[mArray.size()]), (dialog, which) -> {
                    // A fresh SystemConfig holding only the chosen index is passed to
                    // setSystemConfig.
                    SystemConfig config = new SystemConfig();
                    config.dfAirport = which;
                    AppData.setSystemConfig(this, config);
                    setMainPageView(0);
                })
                .show();
    }

    private void setDrawerMenu() {
        layDrawerLeft = (NavigationView) findViewById(R.id.FlightsMain_layDrawerLeft);
        lvDrawerMenu = (ListView) findViewById(R.id.FlightsMain_lvDrawerMenu);
        lvDrawerMenu.setOnItemClickListener(this);

        menuAdapter = new DrawerMenuAdapter(this);
        // The menu list is static and built once from resources, then reused by later activity
        // instances.
        if (AppCommon.MenuList == null) {
            AppCommon.initMenuList(getResources());
        }
        menuAdapter.updataArrayData(AppCommon.MenuList);
        lvDrawerMenu.setAdapter(menuAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps on the current fragment row do nothing but close the drawer.
        if (lastPosition != position) {
            setMainPageView(position);
        }
        mDrawerLayout.closeDrawer(layDrawerLeft);
    }

    private void setMainPageView(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        BaseFragment fragment = null;
        boolean goBack = false;
        Intent intent = null;
        // Only index 0 builds a fragment; indexes 1 to 6 start activities, store pages, dialogs or
        // email and leave the current fragment in place. Any other index only resets the list
        // selection.
        switch (index) {
            case 0:
                fragment = new FlightsNowTabFragment();
                break;
            case 1:
                startActivity(new Intent(this, AirportInfoActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, AirportWeatherActivity.class));
                break;
            case 3:
                openRateAlertApp();
                break;
            case 4:
                startActivity(new Intent(this, AboutAppActivity.class));
                break;
            case 5:
                MarketAlertDialog();
                break;
            case 6:
                GetReturns();
                break;
        }

        if (index == 0) {
            lastPosition = index;
        }

        if (fragment != null) {
            // Lets the fragment's own menu button open this activity's drawer.
            fragment.setMenuClickListener(isOpen -> mDrawerLayout.openDrawer(layDrawerLeft));
            ft.replace(R.id.FlightsMain_layMainBase, fragment).commit();
        } else if (goBack != false) {
            mActivity.startActivity(intent);
        }

        // Moves the drawer list selection back to the first item after any headers.
        lvDrawerMenu.setSelectionAfterHeaderView();
    }

    private void openRateAlertApp() {
        // Records the screen view, then launches the other app if installed, otherwise opens its
        // store page with the same market-then-web fallback.
        AppAnalytics.sendScreenNameTracker(this, "/RateAlertApp");

        String packageName = "com.example.ratealert";
        if (AppUtil.isPackageExisted(this, packageName)) {
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    public void MarketAlertDialog() {
        AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
        MyAlertDialog.setTitle(getResources().getString(R.string.dialog_give_encourage));
        MyAlertDialog.setMessage(getResources().getString(R.string.dialog_give_encourage_msg));
        // The only button opens this app's store page; unlike the other dialogs this one can be
        // cancelled normally.
        DialogInterface.OnClickListener OkClick = (dialog, which) -> {
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        };
        MyAlertDialog.setNegativeButton(getResources().getString(R.string.text_enter), OkClick);
        MyAlertDialog.show();
    }

    private void GetReturns() {
        Intent intent = new Intent();
        // ACTION_SENDTO with a mailto URI limits the choice to email apps; the subject is preset
        // and the body left empty.
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "台灣航班通－使用者意見回報");
        intent.putExtra(Intent.EXTRA_TEXT, "");// you can insert anything here
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Example: press at 0 s shows the toast and opens the drawer; a press at 1.5 s exits; a
        // press at 2.5 s starts the cycle again because onFinish has cleared the flag.
        if (!isExit) {
            isExit = true;
            Toast toast = Toast.makeText(this, getResources().getString(R.string.dialog_back_exit_app), Toast.LENGTH_SHORT);
            toast.show();
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.openDrawer(layDrawerLeft);
            }
            // Interval equals the total time, so the empty onTick does no work and only onFinish
            // matters.
            countDownTimer = new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    isExit = false;
                }
            };
            countDownTimer.start();
        } else {
            countDownTimer.cancel();
            finish();
        }
    }

    final void System_onPreDataLoader() {
        // Null-checked because the loader callbacks can run while views are not set.
        if (pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }
    }

    final SystemInfo System_getData() {
        // Delegates the fetch to SystemManager; its result goes to System_onDataLoaded.
        return SystemManager.getResponse(this);
    }

    final void System_onDataLoaded(SystemInfo data, boolean isConnected) {
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        // showSystemInfo dereferences Ver and Msg, so all of these must hold before the date is
        // stored and the dialogs are shown.
        if (isConnected
                && data != null
                && data.Msg != null
                && data.Ver != null) {
            AppData.setLastCheckDate(this);
            showSystemInfo(data);
        }
    }
}
