package com.zenravio.commons.callback;

/**
 * Receives the server's answer to a request that RequestSender.send made.
 */
public interface ResultListener {

    /**
     * The answer's body, or null when the request failed.
     */
    void onResult(String response);
}
