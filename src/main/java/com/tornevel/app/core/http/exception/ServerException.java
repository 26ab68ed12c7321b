package com.tornevel.app.core.http.exception;

/**
 * 服务端返回的业务异常（如 token 失效）。BaseObserver 收到它时把 message 交给 tokenError。
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
