package com.example.yxphd.net;

/**
 * The API's addresses: one service each, on the server at HOST.
 */
public class CallUrls {

    /** The API server: here, the stand-in on this machine. */
    public static final String HOST = "http://127.0.0.1:18765/";

    /**
     * The name after service= is also hashed into each request's sign, so both must agree.
     */
    public static final String INDEXDATA = HOST + "?service=Index.getIndexData";
    public static final String HOTLIST = HOST + "?service=Prod.gethotList";
    public static final String GETLIST = HOST + "?service=Prod.getList";
    public static final String GETDETAIL = HOST + "?service=Prod.getDetail";
}
