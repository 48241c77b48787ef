package com.melderex.common.jsonp;

public interface JsonpResponse {

    /**
     * @param callback {@link String} values
     */
    public void setCallback(String callback);

    public String getCallback();
}
