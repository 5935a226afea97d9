/*
 * Notices GenericTask sends before its background work and, with its TaskResult, after it.
 */
package com.obmelin.task;

/**
 * 后台任务开始前与结束后在主线程得到通知。
 */
public interface TaskListener {
    void onPreExecute(GenericTask task);

    void onPostExecute(GenericTask task, TaskResult result);
}
