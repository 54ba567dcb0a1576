/*
 * An empty class with no fields or methods.
 */
package com.privavo.appzero.module.get.bean;

public class ProductInfoBean {
}
