/*
 * Stand-in for Alibaba Cloud HttpDns's HttpDnsService (com.alibaba.sdk.android.httpdns), which no
 * registry serves. It keeps the settings the callers make; with no cloud resolver to ask, no host
 * has an IP, so getIpByHostAsync answers null and callers keep the host name and the system's DNS.
 */
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsService {
    private boolean preResolveAfterNetworkChanged;
    private boolean httpsRequestEnabled;
    private boolean expiredIPEnabled;
    private final List<String> preResolveHosts = new ArrayList<>();

    HttpDnsService() {
    }

    /**
     * 网络切换后是否重新解析预解析的域名
     */
    public synchronized void setPreResolveAfterNetworkChanged(boolean enable) {
        preResolveAfterNetworkChanged = enable;
    }

    /**
     * 是否通过https访问解析服务
     */
    public synchronized void setHTTPSRequestEnabled(boolean enable) {
        httpsRequestEnabled = enable;
    }

    /**
     * 是否允许返回已过期的IP
     */
    public synchronized void setExpiredIPEnabled(boolean enable) {
        expiredIPEnabled = enable;
    }

    /**
     * 设置预解析的域名
     */
    public synchronized void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts.clear();
        preResolveHosts.addAll(hosts);
    }

    /**
     * 返回已解析的IP；解析服务不可用，总是null（调用者继续用域名）
     */
    public String getIpByHostAsync(String host) {
        return null;
    }
}
