package com.britetix.liepinbusiness.bean;

/**
 * 筛选项标记接口
 */
public interface TypeInter {
}
