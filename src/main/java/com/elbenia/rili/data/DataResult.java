/*
 * Built only through success or error. A success carries the row count and both flags. An error
 * carries the message and dataEmpty, leaving count at 0 and noMoreData false.
 */
package com.elbenia.rili.data;

/**
 * The outcome of one load of a data accessor.
 */
public class DataResult {
    /** The server's message, when the load failed. */
    public String errorMessage;
    /** How many rows this load brought. */
    public int count;
    private boolean error;
    private boolean noMoreData;
    private boolean dataEmpty;

    public static DataResult success(int count, boolean noMoreData, boolean dataEmpty) {
        DataResult result = new DataResult();
        result.count = count;
        result.noMoreData = noMoreData;
        result.dataEmpty = dataEmpty;
        return result;
    }

    public static DataResult error(String errorMessage, boolean dataEmpty) {
        DataResult result = new DataResult();
        result.error = true;
        result.errorMessage = errorMessage;
        result.dataEmpty = dataEmpty;
        return result;
    }

    public boolean isError() {
        return error;
    }

    public boolean isSuccess() {
        return !error;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public boolean isDataEmpty() {
        return dataEmpty;
    }

    @Override
    public String toString() {
        // Gives, for example, "count 7, no more", or "error: " followed by the message; dataEmpty
        // is never shown.
        return error ? "error: " + errorMessage : "count " + count + (noMoreData ? ", no more" : "");
    }
}
