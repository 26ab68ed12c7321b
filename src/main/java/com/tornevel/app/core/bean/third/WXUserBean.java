package com.tornevel.app.core.bean.third;

/**
 * Reply of WeChat's sns/userinfo. No caller reads any field, so none is declared.
 */
public class WXUserBean {
}
