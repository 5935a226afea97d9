/*
 * Runs a subclass's _doInBackground off the main thread and forwards the start and the TaskResult
 * to an optional TaskListener; the listener must be set before execute for the start notice to
 * reach it.
 */
package com.obmelin.task;

import android.os.AsyncTask;

/**
 * 在后台执行_doInBackground，并把开始与结果告诉TaskListener。
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {
    private TaskListener mListener = null;

    protected abstract TaskResult _doInBackground(TaskParams... params);

    public void setListener(TaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        // With no listener both notices are dropped.
        if (mListener != null)
            mListener.onPreExecute(this);
    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {
        return _doInBackground(params);
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        if (mListener != null)
            mListener.onPostExecute(this, result);
    }
}
