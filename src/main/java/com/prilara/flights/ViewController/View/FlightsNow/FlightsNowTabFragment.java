/*
 * Shows a flights screen for one airport as a toolbar plus two tabs, departure first and arrival
 * second. Each tab is a sub-fragment that receives the current airport type in its arguments. The
 * airport type starts from the stored default and can be changed from a dialog opened by the
 * airport button; a change updates the title and rebuilds both pages. showMode and focusePage are
 * shared state: showMode must be set before the default page index is computed, and setupViewPager
 * uses focusePage once and then resets it. initView must run before setupViewPager, because the
 * pager and tabs it finds are used there.
 */
package com.prilara.flights.ViewController.View.FlightsNow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.R;
import com.prilara.flights.Util.View.Adapter.FragPagerAdapter;
import com.prilara.flights.Util.View.BaseFragment;

import java.util.ArrayList;

public class FlightsNowTabFragment extends BaseFragment implements View.OnClickListener {

    //Layout
    private View view;
    private Toolbar toolbar;
    private TabLayout tabs;
    private ViewPager viewPager;
    private FragPagerAdapter adapter;
    private FlightsNowArrivalByIFragment arrivalFragment;
    private FlightsNowDepartureByIFragment departureFragment;
    //Parameter
    private App.AirportType showMode = null;
    /**
     * Page to select on the next pager rebuild, or -1 for none; it may exceed the page count,
     * because it is reduced modulo the count when applied.
     */
    private int focusePage = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_flights_now_tab, container, false);
        // showMode may be null here; getDefaultPageIndex and updateToolbarTitle both handle a null
        // value.
        showMode = AppData.getDefaultAirportType(mContext);
        // Must follow the line above, because the default page depends on showMode.
        focusePage = getDefaultPageIndex();
        initToolBar();
        initView();
        setupViewPager();
        return view;
    }

    //取得預設首頁分頁
    private int getDefaultPageIndex() {
        // Stored in/out default; in the branches below, 0 selects the departure page and any other
        // value selects arrival.
        int immigration = AppData.getDefaultImmigration(mContext);//入出境預設
        //未指定機場或AT03 直接依入出境預設
        if (showMode == null || showMode == App.AirportType.AT03) return immigration;
        // Route matters only for the airports tested below; for any route other than 1 the result
        // is 0 or 1, as for the remaining airports.
        int route = AppData.getDefaultRoute(mContext);//航線預設
        if(route == 1){
            if(showMode == App.AirportType.AT02 || showMode == App.AirportType.AT04 || showMode == App.AirportType.AT07 || showMode == App.AirportType.AT06){
                // Example: AT04 with route 1 and immigration 1 gives 3. setupViewPager adds only
                // two pages and shows 2 and 3 on the departure and arrival pages.
                return (immigration == 0) ? 2 : 3;
            }else if(showMode == App.AirportType.AT089){
                // With route 1, AT089 goes to page 3 for a non-zero immigration, which 3 % 2 turns
                // into the arrival page, and stays on page 0 otherwise.
                return (immigration == 0) ? 0 : 3;
            }else {
                return (immigration == 0) ? 0 : 1;
            }
        }else {
            return (immigration == 0) ? 0 : 1;
        }
    }

    private void initToolBar() {
        toolbar = (Toolbar) view.findViewById(R.id.FlightsNowTab_Toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_menu);
        // The navigation icon asks the listener held in menuClickListener to open the drawer;
        // nothing happens if no listener is set.
        toolbar.setNavigationOnClickListener(v -> {
            if (menuClickListener != null) menuClickListener.onDrawerOpen(true);
        });
        // The title depends on showMode, so it is set only after onCreateView has read the stored
        // airport.
        updateToolbarTitle();
    }

    private void updateToolbarTitle() {
        // A null showMode leaves whatever title the toolbar already has.
        if (showMode != null) {
            switch (showMode) {
                case AT02: toolbar.setTitle(R.string.text_airport_02); break;
                case AT03: toolbar.setTitle(R.string.text_airport_03); break;
                case AT04: toolbar.setTitle(R.string.text_airport_04); break;
                case AT07: toolbar.setTitle(R.string.text_airport_07); break;
                case AT06: toolbar.setTitle(R.string.text_airport_06); break;
                case AT06_Penghu: toolbar.setTitle(R.string.text_airport_06_penghu); break;
                case AT082: toolbar.setTitle(R.string.text_airport_082); break;
                case AT0836_Beigan: toolbar.setTitle(R.string.text_airport_0836_beigan); break;
                case AT0836_Nangan: toolbar.setTitle(R.string.text_airport_0836_nangan); break;
                case AT038: toolbar.setTitle(R.string.text_airport_038); break;
                case AT089: toolbar.setTitle(R.string.text_airport_089); break;
                case AT089_Lanyu: toolbar.setTitle(R.string.text_airport_089_lanyu); break;
                case AT089_Lyudao: toolbar.setTitle(R.string.text_airport_089_lyudao); break;
                case AT05: toolbar.setTitle(R.string.text_airport_05); break;
            }
        }

    }

    private void initView() {
        // Only this button is wired to onClick, which is why onClick checks just this one id.
        view.findViewById(R.id.FlightsNowTab_btnAirport).setOnClickListener(this);
        tabs = (TabLayout) view.findViewById(R.id.FlightsNowTab_Tabs);
        viewPager = (ViewPager) view.findViewById(R.id.FlightsNowTab_viewpager);
        // A limit of 4 is more than the two pages, so both pages stay created while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.FlightsNowTab_btnAirport:
                showAirportDialog();
                break;
        }
    }

    //詢問機場
    private void showAirportDialog() {
        // The rows come from the same list as the settings screen's airport spinner. The switch
        // below maps a row position to an airport type, so it relies on this list order, and a
        // position past 13 selects nothing.
        ArrayList<String> airports = AppCommon.getAirports(mContext);
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.text_select_airport))
                .setItems(airports.toArray(new String[airports.size()]), (DialogInterface dialog, int which) -> {
                    switch (which) {
                        case 0:  updateAirportMode(App.AirportType.AT02);break;
                        case 1:  updateAirportMode(App.AirportType.AT03);break;
                        case 2:  updateAirportMode(App.AirportType.AT04);break;
                        case 3:  updateAirportMode(App.AirportType.AT07);break;
                        case 4:  updateAirportMode(App.AirportType.AT06);break;
                        case 5:  updateAirportMode(App.AirportType.AT06_Penghu);break;//澎湖
                        case 6:  updateAirportMode(App.AirportType.AT082);break;
                        case 7:  updateAirportMode(App.AirportType.AT0836_Beigan);break;//北竿
                        case 8:  updateAirportMode(App.AirportType.AT0836_Nangan);break;//南竿
                        case 9:  updateAirportMode(App.AirportType.AT038);break;
                        case 10: updateAirportMode(App.AirportType.AT089);break;
                        case 11: updateAirportMode(App.AirportType.AT089_Lanyu);break;//蘭嶼
                        case 12: updateAirportMode(App.AirportType.AT089_Lyudao);break;//綠島
                        case 13: updateAirportMode(App.AirportType.AT05);break;
                    }
                }).show();
    }

    private void updateAirportMode(App.AirportType mode) {
        // Choosing the current airport again, or null, does nothing, so the pages are not rebuilt.
        if (mode != null && mode != showMode) {
            showMode = mode;
            // For example, AT02 with route 1 and immigration 0 gives 2, which setupViewPager turns
            // into page 0.
            focusePage = getDefaultPageIndex();//重新計算首頁分頁
            updateToolbarTitle();
            tabs.setTabMode(TabLayout.MODE_FIXED);//確保Tab的FixedMode
            setupViewPager();
        }
    }

    //Page
    private void setupViewPager() {
        // Nothing happens until initView has found the pager.
        if (viewPager != null) {
            if(adapter == null) {
                // The adapter is created once, on the activity's fragment manager, and reused on
                // later rebuilds.
                adapter = new FragPagerAdapter(mActivity.getSupportFragmentManager());
            }else if(adapter.getCount() > 0){
                // On a rebuild, the old pages are dropped and the old fragment references cleared
                // before new ones are made.
                adapter.clearAllFragment();
                arrivalFragment = null;
                departureFragment = null;
            }
            // New instances are made on every rebuild so that each carries the current showMode.
            // Departure is added first, so it is page 0 and arrival is page 1.
            departureFragment = new FlightsNowDepartureByIFragment();//離出
            arrivalFragment = new FlightsNowArrivalByIFragment();//離入
            adapter.addFragment(initSubFragment(departureFragment, showMode), getString(R.string.text_flight_departure));
            adapter.addFragment(initSubFragment(arrivalFragment, showMode), getString(R.string.text_flight_arrival));
            viewPager.setAdapter(adapter);
            // The tabs take their labels from the adapter's page titles, so this must follow
            // setAdapter.
            tabs.setupWithViewPager(viewPager);
            // A value of -1 leaves the page as is; 2 and 3 (domestic departure and arrival) fall
            // on the departure and arrival pages. The value is reset after use, so the default page
            // is applied once per rebuild.
            if (focusePage != -1) {
                viewPager.setCurrentItem(focusePage % adapter.getCount());
                focusePage = -1;
            }
        }
    }

    /**
     * Stores the airport type under the key ShowMode in a new argument Bundle and returns the same
     * fragment, so the result can go straight into addFragment.
     */
    private Fragment initSubFragment(Fragment fragment, App.AirportType mode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ShowMode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same as the two-argument form, but also stores a second airport type under ToShowMode.
     */
    private Fragment initSubFragment(Fragment fragment, App.AirportType mode, App.AirportType toMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ShowMode",mode);
        bundle.putSerializable("ToShowMode",toMode);
        fragment.setArguments(bundle);
        return fragment;
    }
}
