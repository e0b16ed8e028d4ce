// Stand-in for the host app: a gpipe request with the parser and callback of its reply.
package com.xiaomi.plugin;

public class Request<T> {
    private RequestParams requestParams;
    private Parser<T> parser;
    private Callback<T> callback;

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public Parser<T> getParser() {
        return parser;
    }

    public Callback<T> getCallback() {
        return callback;
    }

    public static class Buider<T> {
        private final Request<T> request = new Request<>();

        public Buider<T> setRequestParams(RequestParams requestParams) {
            request.requestParams = requestParams;
            return this;
        }

        public Buider<T> setParser(Parser<T> parser) {
            request.parser = parser;
            return this;
        }

        public Buider<T> setCallback(Callback<T> callback) {
            request.callback = callback;
            return this;
        }

        public Request<T> buider() {
            return request;
        }
    }
}
