/*
 * Holds the details of a failed request as plain strings for B4A under the name ResponseError.
 * GetBitmapReQuest fills each field from the library error in its own try block. Any field whose
 * source fails stays null while the rest are set.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

@BA.ShortName("ResponseError")
public class Error {

    /**
     * Error body text from the failed response, as returned by ANError.getErrorBody.
     */
    private String ErrorBody;
    private String ResponseBody;
    private String ErrorDetails;
    private String ErrorLocalizedMsage;
    private String ErrorMsage;
    /**
     * Message of the underlying cause. It stays null when the cause or its message is missing.
     */
    private String CauseMessage;

    public String getErrorBody() {
        return ErrorBody;
    }

    public void setErrorBody(String errorBody) {
        ErrorBody = errorBody;
    }

    public String getResponseBody() {
        return ResponseBody;
    }

    public void setResponseBody(String responseBody) {
        ResponseBody = responseBody;
    }

    public String getErrorDetails() {
        return ErrorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        ErrorDetails = errorDetails;
    }

    public String getErrorMsage() {
        return ErrorMsage;
    }

    public void setErrorMsage(String errorMsage) {
        ErrorMsage = errorMsage;
    }

    public String getErrorLocalizedMsage() {
        return ErrorLocalizedMsage;
    }

    public void setErrorLocalizedMsage(String errorLocalizedMsage) {
        ErrorLocalizedMsage = errorLocalizedMsage;
    }

    public String getCauseMessage() {
        return CauseMessage;
    }

    public void setCauseMessage(String causeMessage) {
        CauseMessage = causeMessage;
    }
}
