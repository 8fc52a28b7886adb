/*
 * Callback contract for receiving the newly selected EnvironmentType value.
 */
package com.telbezo.environment;

public interface OnEnvironmentChangeListener {
    void onEnvironmentChanged(@EnvironmentType int newEnv);
}
