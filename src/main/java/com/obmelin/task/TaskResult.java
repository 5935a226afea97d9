/*
 * Outcome of a GenericTask's background work, passed to its listener's onPostExecute.
 */
package com.obmelin.task;

public enum TaskResult {
    OK, FAILED
}
