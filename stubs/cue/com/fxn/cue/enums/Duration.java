// Stand-in for the Cue message library (com.fxn.cue), which no registry serves: how long a message stays.
package com.fxn.cue.enums;

public enum Duration {
    SHORT, LONG
}
