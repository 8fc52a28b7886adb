/*
 * Limits annotated ints to 1 for development and 3 for release; the check is at source level only,
 * and at runtime any int passes.
 */
package com.telbezo.environment;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        EnvironmentType.Development,
        EnvironmentType.Release
})
@Retention(RetentionPolicy.SOURCE)
public @interface EnvironmentType {
    int Development = 1;
    int Release = 3;
}
