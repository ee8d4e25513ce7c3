/*
 * Adds to MyHttp a failure callback that carries an error message.
 */
package com.galvalor.tong.Http;

public interface ErrorfailHttp extends MyHttp{

    void onFail(String msg);
}
