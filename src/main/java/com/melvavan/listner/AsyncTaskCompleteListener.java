package com.melvavan.listner;

/**
 * Told when a downloaded test's questions are stored, so that the test can be opened.
 */
public interface AsyncTaskCompleteListener {
    void onTaskComplete();
}
