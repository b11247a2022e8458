package com.velvizo.bean;

/**
 * 商品信息（福粮详情页只声明了字段，未使用）
 */
public class ProductInfo {
}
