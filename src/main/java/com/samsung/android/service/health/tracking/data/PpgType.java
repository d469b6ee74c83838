/*
 * PPG kinds that a caller passes as a set when requesting a PPG tracker.
 */
package com.samsung.android.service.health.tracking.data;

public enum PpgType {
    GREEN,
    RED,
    IR;

}
