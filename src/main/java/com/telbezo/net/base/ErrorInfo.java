package com.telbezo.net.base;

/**
 * <pre>
 *      概述：BaseOutput中error列表的元素
 * </pre>
 */
public class ErrorInfo {
}
