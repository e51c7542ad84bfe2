package com.melvavan.webservice;

/**
 * Callback that receives the result of an asynchronous web service call.
 */
public interface AsyncResponse {
    /**
     * Its only abstract method, so callers can pass a lambda or method reference.
     */
    void processFinish(long result);
}
