/*
 * Base fragment that caches its host activity in onCreate, both as an AppCompatActivity and as a
 * Context. It also holds an OnMenuClickListener that callers set for subclasses to use.
 */
package com.prilara.flights.Util.View;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.prilara.flights.Util.View.Interface.OnMenuClickListener;

public class BaseFragment extends Fragment {

    protected Context mContext;

    protected AppCompatActivity mActivity;

    protected OnMenuClickListener menuClickListener;

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not an AppCompatActivity, and both
        // fields are null until onCreate has run.
        mActivity = (AppCompatActivity)getActivity();
        mContext = mActivity;
    }
}
