/*
 * Callback that receives whether the drawer is open; BaseFragment stores one.
 */
package com.prilara.flights.Util.View.Interface;

public interface OnMenuClickListener {
    void onDrawerOpen(boolean isOpen);
}
