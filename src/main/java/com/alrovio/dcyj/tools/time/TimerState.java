/*
 * The three timer states: started, paused and finished.
 */
package com.alrovio.dcyj.tools.time;

public enum TimerState {

    START,PAUSE,FINISH
}
