/*
 * Stand-in for Alibaba Cloud HttpDns (com.alibaba.sdk.android.httpdns), which no registry serves:
 * hands out one HttpDnsService per account. The cloud resolver can't be reached, so the service
 * knows no IP and callers go on with the host name and the system's DNS.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HttpDns {
    private static final Map<String, HttpDnsService> SERVICES = new HashMap<>();

    /**
     * 获取账号对应的解析服务，同一账号返回同一个实例
     */
    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = SERVICES.get(accountId);
        if (service == null) {
            service = new HttpDnsService();
            SERVICES.put(accountId, service);
        }
        return service;
    }
}
