/*
 * Declares an interface with no methods, so implementing it only tags a type.
 */
package com.telbezo.base.api;

public interface ICloseSlide {
}
