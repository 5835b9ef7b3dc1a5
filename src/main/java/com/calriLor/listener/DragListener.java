/*
 * Two callbacks, each taking one boolean flag: delete state and drag state.
 */
package com.calriLor.listener;

public interface DragListener {
    void deleteState(boolean isDelete);
    void dragState(boolean isStart);
}
