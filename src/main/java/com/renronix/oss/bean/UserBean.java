package com.renronix.oss.bean;

/**
 * RequestImpl and CommonObserverListener use it only as a type argument.
 */
public class UserBean {
}
