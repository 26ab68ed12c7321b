/*
 * Callbacks for an upload's start, its server reply and its failure message.
 */
package com.tornevel.app.core.http.upload;

public interface UpProgressUpdate {

    void begin();

    void success(String result,boolean isSuccess);

    void error(String error);

}
