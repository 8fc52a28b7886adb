package com.branoto.main.bean;

/**
 * 不需要返回对象的方法可用这个bean
 */
public class BaseNullBean {

}
