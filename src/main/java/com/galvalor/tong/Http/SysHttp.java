/*
 * Declares a person lookup and the interface callbacks, but every method body is empty, so calling
 * person sends no request.
 */
package com.galvalor.tong.Http;

public class SysHttp implements ErrorfailHttp {
    public void person(String personID, String userid, String token) {

    }

    @Override
    public void execute() {

    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onlogout() {

    }
}
