package com.tornevel.app.core.bean.third;

/**
 * Reply of WeChat's sns/oauth2/access_token. No caller reads any field, so none is declared.
 */
public class WXOpenIDBean {
}
