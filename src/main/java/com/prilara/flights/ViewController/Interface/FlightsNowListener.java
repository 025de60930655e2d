/*
 * Callback interface that tells implementers which airport type to show now.
 */
package com.prilara.flights.ViewController.Interface;

import com.prilara.flights.Common.App;

/**
 * 更新顯示機場的監聽介面
 */
public interface FlightsNowListener {

	void updateShowMode(App.AirportType newShowMode);
}
