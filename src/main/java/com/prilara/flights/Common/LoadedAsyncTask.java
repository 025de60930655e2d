/*
 * Generic one-shot AsyncTask. It runs the executor callback on the UI thread, calls the provider
 * on a background thread, then passes the result to the listener back on the UI thread. The result
 * is carried between threads in mDataType. doInBackground always returns true, so the listener's
 * isConnect is always true. Exceptions from the executor or listener are logged, not rethrown.
 */
package com.prilara.flights.Common;

import android.os.AsyncTask;
import android.util.Log;

public class LoadedAsyncTask<DataType> extends AsyncTask<Void, Void, Boolean> {

    private String TAG = "DataLoadedAsyncTask";

    private DataType mDataType = null;
    private OnDataProvider<DataType> mProvider = null;
    private OnDataLoaderExecutor mExecutor = null;
    private OnDataLoadedListener<DataType> mListener = null;

    public LoadedAsyncTask(OnDataLoaderExecutor executor, OnDataProvider<DataType> provider, OnDataLoadedListener<DataType> listener) {

        this.mExecutor = executor;
        this.mProvider = provider;
        this.mListener = listener;
    }

    public interface OnDataLoaderExecutor {

        void onPreDataLoader() throws Exception;
    }

    public interface OnDataProvider<DataType> {

        DataType getData();
    }

    public interface OnDataLoadedListener<DataType> {

        void onDataLoaded(DataType dataType, boolean isConnect) throws Exception;
    }

    @Override
    protected void onPreExecute() {

        try {

            if (mExecutor != null) {

                mExecutor.onPreDataLoader();
            }

        } catch (Exception exp) {

            Log.d(TAG, exp.toString());
        }

    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // The provider is required, while the executor and listener may be null.
        mDataType = mProvider.getData();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean isConnect) {

        try {

            if (mListener != null) {

                mListener.onDataLoaded(mDataType, isConnect);
            }

        } catch (Exception exp) {

            Log.d(TAG, exp.toString());
        }

    }
}
