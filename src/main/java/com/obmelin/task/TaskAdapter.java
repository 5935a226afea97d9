/*
 * Empty TaskListener, so callers override only the callback they need.
 */
package com.obmelin.task;

/**
 * 什么都不做的TaskListener，按需覆盖。
 */
public class TaskAdapter implements TaskListener {
    public void onPreExecute(GenericTask task) {
    }

    public void onPostExecute(GenericTask task, TaskResult result) {
    }
}
