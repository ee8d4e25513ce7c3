/*
 * Request contract: execute sends; onFail and onlogout report outcomes.
 */
package com.galvalor.tong.Http;

public interface MyHttp {
    void execute();
    void onFail();
    void onlogout();
}
