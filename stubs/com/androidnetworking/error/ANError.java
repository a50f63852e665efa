// Stand-in for Fast Android Networking's ANError, written from its callers in com.seltatec: the
// error handed to onError for a non-2xx reply, an I/O failure, a bad bitmap or a cancel.
package com.androidnetworking.error;

import okhttp3.Response;

/**
 * The library's ANError also gives the HTTP status through getErrorCode(); here only
 * getResponse().code() gives it.
 */
public class ANError extends Exception {
    private static final long serialVersionUID = 1L;
    private String errorBody;
    private String errorDetail;
    private Response response;

    public ANError(String message, Throwable cause) { super(message, cause); }

    /**
     * A reply with a non-2xx status; errorBody is the body text already read from it (the
     * response body itself is closed). Used by ANRequest, which lives in another package.
     */
    public ANError(Response response, String errorBody) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
        this.errorBody = errorBody;
        this.errorDetail = "responseFromServerError";
    }

    public String getErrorBody() { return errorBody; }

    public Response getResponse() { return response; }

    public String getErrorDetail() { return errorDetail; }

    public void setErrorDetail(String errorDetail) { this.errorDetail = errorDetail; }
}
