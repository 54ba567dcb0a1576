package com.privavo.appzero.common.base;

/**
 * 登录后的 Fragment 的基类，同 BaseFragmentNoToken
 */
public abstract class BaseFragment extends BaseFragmentNoToken {
}
