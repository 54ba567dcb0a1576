package com.privavo.appzero.common.base;

/**
 * 带 Fragment 的 Activity 的基类（MainActivity）
 */
public class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void successHandle(Object obj, int netNum) {
    }

    /**
     * 点击空页面重新加载
     */
    protected void nullClick() {
    }
}
